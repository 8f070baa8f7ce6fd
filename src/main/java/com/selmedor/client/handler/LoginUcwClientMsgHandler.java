/*
 * Checks and builds the body of a login message. checkMsg tests a ClientMsg before encoding,
 * checkElements tests the base fields again after a body is decoded, and encoderBodyFormat builds
 * the body text. A failed check writes an error code into the message through setResult and
 * reports it with ClientTools.formatErrorOutput. Only the delimited body format produces text; the
 * fixed-length and XML formats are reported and return an empty buffer.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

public class LoginUcwClientMsgHandler extends MessageCode {

	/**
	 * Runs its steps in a fixed order: the null test, then the mandatory fields, then the IP
	 * format. It returns true only when all three pass. For example, loginIP "" fails at step 2
	 * with ERROR_NEEDPROP_NULL, so checkIPFormat is never called on it.
	 */
	@Override
	public boolean checkMsg(ClientMsg cmsg) throws Exception {

		try {
			// 1、检查cmsg
			if (cmsg == null) {

				// No setResult here, because there is no message object to hold the code.
				ClientTools.formatErrorOutput(ClientValue.ERROR_MSGOBJ_NULL, "Encode", "BUMS09",
						"报文对象为空！", null);
				return false;
			}

			// 2、检查cmsg中的强制项是否为空
			if (cmsg.getSysID() == null || "".equalsIgnoreCase(cmsg.getSysID())
					|| cmsg.getUserID() == null
					|| "".equalsIgnoreCase(cmsg.getUserID())
					|| cmsg.getTlrID() == null
					|| "".equalsIgnoreCase(cmsg.getTlrID())
					|| cmsg.getPassword() == null
					|| "".equalsIgnoreCase(cmsg.getPassword())
					|| cmsg.getLoginIP() == null
					|| "".equalsIgnoreCase(cmsg.getLoginIP())) {
				cmsg.setResult(ClientValue.ERROR_NEEDPROP_NULL);
				ClientTools.formatErrorOutput(ClientValue.ERROR_NEEDPROP_NULL, "Encode", "BUMS09",
						"登录报文的强制项为空！", null);
				return false;

			}
			// 3、检查报文中ip格式是否合法
			if (ClientTools.checkIPFormat(cmsg.getLoginIP())) {
				return true;
			} else {
				cmsg.setResult(ClientValue.ERROR_LOGIN_IP);
				ClientTools.formatErrorOutput(ClientValue.ERROR_LOGIN_IP, "Encode", "BUMS09",
						"客户机登录IP格式错误！", cmsg.getLoginIP());
				return false;
			}

		} catch (Exception e) {

			// The exception is printed and then rethrown, so the caller still sees the failure.
			e.printStackTrace();
			throw e;

		}
	}

	/**
	 * Unlike checkMsg, this check requires result and does not check password. It returns nothing,
	 * so the caller must read getResult to see a failure. A null cmsg throws NullPointerException,
	 * which is rethrown.
	 */
	@Override
	public void checkElements(ClientMsg cmsg) throws Exception {

		try {
			// 1、所有基本项，不能为空
			if (cmsg.getResult() == null
					|| "".equalsIgnoreCase(cmsg.getResult())
					|| cmsg.getSysID() == null
					|| "".equalsIgnoreCase(cmsg.getSysID())
					|| cmsg.getUserID() == null
					|| "".equalsIgnoreCase(cmsg.getUserID())
					|| cmsg.getTlrID() == null
					|| "".equalsIgnoreCase(cmsg.getTlrID())
					|| cmsg.getLoginIP() == null
					|| "".equalsIgnoreCase(cmsg.getLoginIP())) {

				// Replaces whatever result value was decoded from the body.
				cmsg.setResult(ClientValue.ERROR_MSG_BASE_CHECK);
				ClientTools.formatErrorOutput(ClientValue.ERROR_MSG_BASE_CHECK, "Decode",
						cmsg.getMsgType(), "登录报文正文解析后的基本验证不通过！", null);

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

	/**
	 * Each field is written as name:value; and only when it is not empty, so a missing field is
	 * left out rather than written empty. For example, with result null and sysID "S", userID "U",
	 * tlrID "T", password "P", loginIP "I", the body is
	 * sysID:S;userID:U;tlrID:T;password:P;loginIP:I;.
	 */
	@Override
	public StringBuffer encoderBodyFormat(ClientMsg cmsg) throws Exception {

		StringBuffer message = new StringBuffer();

		// 正文体的分隔符组包（定义登录报文正文体的组包格式）
		if (ClientValue.BODY_FORMART_T.equals(cmsg.getBodyFormat())) {

			// result:"";sysID:"";userID:"";tlrID:"";password:
			// "";loginIP:"";
			if (cmsg.getResult() != null
					&& !"".equalsIgnoreCase(cmsg.getResult()))
				message.append(new StringBuffer("result:")
						.append(cmsg.getResult()).append(";").toString());

			if (cmsg.getSysID() != null
					&& !"".equalsIgnoreCase(cmsg.getSysID()))
				message.append(new StringBuffer("sysID:")
						.append(cmsg.getSysID()).append(";").toString());
			if (cmsg.getUserID() != null
					&& !"".equalsIgnoreCase(cmsg.getUserID()))
				message.append(new StringBuffer("userID:")
						.append(cmsg.getUserID()).append(";").toString());
			if (cmsg.getTlrID() != null
					&& !"".equalsIgnoreCase(cmsg.getTlrID()))
				message.append(new StringBuffer("tlrID:")
						.append(cmsg.getTlrID()).append(";").toString());
			if (cmsg.getPassword() != null
					&& !"".equalsIgnoreCase(cmsg.getPassword()))
				message.append(new StringBuffer("password:")
						.append(cmsg.getPassword()).append(";").toString());
			if (cmsg.getLoginIP() != null
					&& !"".equalsIgnoreCase(cmsg.getLoginIP()))
				message.append(new StringBuffer("loginIP:")
						.append(cmsg.getLoginIP()).append(";").toString());

			// 暂不提供定长的拆分工作
		} else if (ClientValue.BODY_FORMART_L.equals(cmsg.getBodyFormat())) {

			// For this format and the two below, the format is reported and the returned buffer
			// stays empty.
			ClientTools.formatMessageExceptionOutput("encoderBodyFormat",
					cmsg.getMsgType(), "定长解析功能尚未实现！", ClientValue.BODY_FORMART_L);

			// 暂不提供XML串的解析工作
		} else if (ClientValue.BODY_FORMART_X.equals(cmsg.getBodyFormat())) {
			ClientTools.formatMessageExceptionOutput("encoderBodyFormat",
					cmsg.getMsgType(), "XML解析功能尚未实现！", ClientValue.BODY_FORMART_X);

		} else {

			ClientTools.formatMessageExceptionOutput("encoderBodyFormat",
					cmsg.getMsgType(), "组登录报文时发现正文体数据格式不合法，非预定义范围的值！",
					cmsg.getBodyFormat());

		}

		return message;

	}

}
