/*
 * Checks and builds the body of a logout message, which has four fields: result, sysID, userID and
 * tlrID. Unlike the login handler, problems are reported through
 * ClientTools.formatMessageExceptionOutput and no result code is set on the message.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

public class LogoutClientMsgHandler extends MessageCode {

	/**
	 * The method returns true after every branch. Whether a null or incomplete message stops here
	 * depends on formatMessageExceptionOutput.
	 */
	@Override
	public boolean checkMsg(ClientMsg cmsg) throws Exception {
		
		try{
			// 1、检查cmsg
			if (cmsg == null) {
				
				ClientTools.formatMessageExceptionOutput("checkMsg", "BUMS02",
						"报文对象不能为空！", null);

			}
			//2、判断强制项不能为空
			else if(cmsg.getSysID() == null
					|| "".equalsIgnoreCase(cmsg.getSysID())
					|| cmsg.getUserID() == null
					|| "".equalsIgnoreCase(cmsg.getUserID())
					|| cmsg.getTlrID() == null
					|| "".equalsIgnoreCase(cmsg.getTlrID())){
				
				ClientTools.formatMessageExceptionOutput("checkMsg", "BUMS02",
						"退出报文的强制项不能为空！", null);
				
			}else{	
				
				ClientTools.formatLogOutput("checkMsg", cmsg.getMsgType(),
						"查询报文强制项检查通过", null);
			
			}
			
			return true;
			
		}catch(Exception e){
			
			e.printStackTrace();
			throw e;
			
		}
		
	}

	/**
	 * Requires result, sysID, userID and tlrID to be non-empty. A failure is only reported; the
	 * message is not changed.
	 */
	@Override
	public void checkElements(ClientMsg cmsg) throws Exception {
		
		try{
			// 1、所有基本项不能为空
			if(cmsg.getResult() == null || "".equalsIgnoreCase(cmsg.getResult())
					|| cmsg.getSysID() == null || "".equalsIgnoreCase(cmsg.getSysID())
					|| cmsg.getUserID() == null || "".equalsIgnoreCase(cmsg.getUserID())
					|| cmsg.getTlrID() == null || "".equalsIgnoreCase(cmsg.getTlrID())){
				
				ClientTools.formatMessageExceptionOutput("checkElements", cmsg.getMsgType(),			
						"退出报文正文解析后的基本验证不通过！", null);
				
			}
			
		}catch(Exception e){
			
			e.printStackTrace();
			throw e;
			
		}
		
	}

	@Override
	public StringBuffer encoderBodyFormat(ClientMsg cmsg) throws Exception {
	
		StringBuffer message = new StringBuffer();
		
		//正文体的分隔符组包（定义退出报文正文体的组包格式）
		if(ClientValue.BODY_FORMART_T.equals(cmsg.getBodyFormat())){
			
			// These fields are appended without checks, so a null value is written as the text
			// null (StringBuffer.append behaviour). For example, a null result gives result:null;.
			message.append(new StringBuffer("result:").append(cmsg.getResult()).append(";").toString());
			message.append(new StringBuffer("sysID:").append(cmsg.getSysID()).append(";").toString());
			message.append(new StringBuffer("userID:").append(cmsg.getUserID()).append(";").toString());
			message.append(new StringBuffer("tlrID:").append(cmsg.getTlrID()).append(";").toString());
			
		}else if(ClientValue.BODY_FORMART_L.equals(cmsg.getBodyFormat())){
			
			//定长组码
			ClientTools.formatLogOutput("encoderBodyFormat", cmsg.getMsgType(), "定长组码功能尚未实现！", null);
		
		}else if(ClientValue.BODY_FORMART_X.equals(cmsg.getBodyFormat())){
			
			//XML
			ClientTools.formatLogOutput("encoderBodyFormat", cmsg.getMsgType(),
					"XML组码功能尚未实现", null);
		
		}else{
			
			ClientTools.formatMessageExceptionOutput("encoderBodyFormat", "BUMS03",
					"组退出报文时发现正文体数据格式不合法，非预定义范围的值！", cmsg.getBodyFormat());
			
		}
		
		return message;
		
	}

}
