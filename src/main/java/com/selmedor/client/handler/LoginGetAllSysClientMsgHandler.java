/*
 * Checks, encodes and decodes the login message that returns the list of systems for a user.
 * checkMsg vets the request and, on failure, stores an error code in the message's result and
 * returns false. encoderBodyFormat writes the non-empty request fields as key:value; pairs. After
 * decoding, checkElements checks the reply and, on success, calls parseSysInfos to unpack the
 * system list string into Sys objects on the same message. The result field is shared state: both
 * checks write error codes into it, and checkElements reads it to decide whether to parse.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;
import com.selmedor.client.Sys;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class LoginGetAllSysClientMsgHandler extends MessageCode {

	/**
	 * 方法功能：登录获取系统数据列表报文检查.
	 */
	public boolean checkMsg(ClientMsg msg) throws Exception {
		try {
			// A null message is only reported, since there is no object to hold a result code.
			if (msg == null) {
				ClientTools.formatErrorOutput(ClientValue.ERROR_MSGOBJ_NULL, "Encode", "BUMS10",
						"报文对象为空！", null);
				return false;
			} else if (msg.getSysID() == null
					|| "".equalsIgnoreCase(msg.getSysID())
					|| msg.getUserID() == null
					|| "".equalsIgnoreCase(msg.getUserID())
					|| msg.getPassword() == null
					|| "".equalsIgnoreCase(msg.getPassword())
					|| msg.getLoginIP() == null
					|| "".equalsIgnoreCase(msg.getLoginIP())) {
				msg.setResult(ClientValue.ERROR_NEEDPROP_NULL);
				ClientTools.formatErrorOutput(ClientValue.ERROR_NEEDPROP_NULL, "Encode", "BUMS10",
						"登录报文的强制项为空！", null);
				return false;				
			} else if (ClientTools.checkIPFormat(msg.getLoginIP()) == false) {
				msg.setResult(ClientValue.ERROR_LOGIN_IP);
				ClientTools.formatErrorOutput(ClientValue.ERROR_LOGIN_IP, "Encode", "BUMS10",
						"客户机登录IP格式错误！", msg.getLoginIP());
				return false;			
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return true;
	}

	/**
	 * 方法功能：登录获取系统数据列表报文解析后基本检查项检查.
	 */
	public void checkElements(ClientMsg msg) throws Exception {

		try {
			// A reply carrying the wrong-user-or-password code skips every check. Putting the
			// constant first keeps a null result from throwing.
			if (!ClientValue.ERROR_LOGIN_USERORPASSWORD.equalsIgnoreCase(msg.getResult())) {					
				if(msg.getUserID() == null || "".equalsIgnoreCase(msg.getUserID())){
					msg.setResult(ClientValue.ERROR_MSG_BASE_CHECK);
					ClientTools.formatErrorOutput(ClientValue.ERROR_MSG_BASE_CHECK, "Decode",
						msg.getMsgType(), "登录报文正文解析后的基本验证不通过！", null);					
				}
				else
					if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult())) {
						//成功登陆，解析系统ID数组
						parseSysInfos(msg.getSysList(), msg);
					}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * 方法功能：根据登录获取系统数据列表报文出参数据对象组装成预定义格式的字符串.
	 */
	public StringBuffer encoderBodyFormat(ClientMsg msg) throws Exception {
		StringBuffer message = new StringBuffer();
		// Fields are written in a fixed order, and each is skipped when null or empty: with no
		// result, sysID A, userID u, password p and loginIP x the body is
		// sysID:A;userID:u;password:p;loginIP:x;.
		if (ClientValue.BODY_FORMART_T.equals(msg.getBodyFormat())) {
			if (msg.getResult() != null
					&& !"".equalsIgnoreCase(msg.getResult()))
				message.append(new StringBuffer("result:").append(
						msg.getResult()).append(";").toString());
			if (msg.getSysID() != null && !"".equalsIgnoreCase(msg.getSysID()))
				message.append(new StringBuffer("sysID:").append(
						msg.getSysID()).append(";").toString());
			if (msg.getUserID() != null
					&& !"".equalsIgnoreCase(msg.getUserID()))
				message.append(new StringBuffer("userID:").append(
						msg.getUserID()).append(";").toString());
			if (msg.getPassword() != null
					&& !"".equalsIgnoreCase(msg.getPassword()))
				message.append(new StringBuffer("password:").append(
						msg.getPassword()).append(";").toString());
			if (msg.getLoginIP() != null
					&& !"".equalsIgnoreCase(msg.getLoginIP()))
				message.append(new StringBuffer("loginIP:").append(
						msg.getLoginIP()).append(";").toString());
		} else if (ClientValue.BODY_FORMART_L.equals(msg.getBodyFormat())) {
			ClientTools.formatMessageExceptionOutput("encoderBodyFormat", msg
					.getMsgType(), "定长解析功能尚未实现！", ClientValue.BODY_FORMART_L);
		} else if (ClientValue.BODY_FORMART_X.equals(msg.getBodyFormat())) {
			ClientTools.formatMessageExceptionOutput("encoderBodyFormat", msg
					.getMsgType(), "XML解析功能尚未实现！", ClientValue.BODY_FORMART_X);
		} else {
			ClientTools.formatMessageExceptionOutput("encoderBodyFormat", msg
					.getMsgType(), "组登录报文时发现正文体数据格式不合法，非预定义范围的值！", msg
					.getBodyFormat());
		}
		return message;
	}
	
	/**
	 * 方法功能：将收到的系统信息数据字符串转变为ArrayList
	 */
	private void parseSysInfos(String sysList, ClientMsg msg){
		Sys sys = null;
		// The ^^ to colon replacement runs before splitting. StringUtils.split treats its
		// separator as a set of single characters and merges adjacent ones. Records therefore
		// break at every @, fields break at every #, and an empty field yields no token.
		sysList = StringUtils.replace(sysList, "^^", ":");
		String [] sysLists = StringUtils.split(sysList, "@@");
		ArrayList list = new ArrayList();
		for(int i = 0; i< sysLists.length; i++){
			String strSys[] = StringUtils.split(sysLists[i], "##");
			// Fields map to id, name and url by position, and the literal text null, in any case,
			// leaves that property unset. For example, S1##Pay##a^^b@@S2##HR##null gives Sys
			// S1/Pay/a:b and Sys S2/HR with no url.
			sys = new Sys();
			if(strSys[0] != null && !"null".equalsIgnoreCase(strSys[0]))
				sys.setSysID(strSys[0]);
			if(strSys[1] != null && !"null".equalsIgnoreCase(strSys[1]))
				sys.setSysName(strSys[1]);
			if(strSys[2] != null && !"null".equalsIgnoreCase(strSys[2]))
				sys.setSysUrl(strSys[2]);
			list.add(sys);
		}
		msg.setSysInfo(list);
	}
}
