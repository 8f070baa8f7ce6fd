/*
 * Validates and encodes the login management message. checkMsg requires sysID and userID on the
 * outgoing object and logs when they pass. encoderBodyFormat writes result, sysID and userID as
 * key:value; text. checkElements requires result, sysID and userID on a decoded reply. Problems go
 * to ClientTools.formatMessageExceptionOutput instead of being stored in the message.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

public class LoginManageClientMsgHandler extends MessageCode {
	/**
	 * 方法功能：登录管理报文强制项检查.
	 */
	public boolean checkMsg(ClientMsg msg) throws Exception {
		try {

			// Testing for null first keeps the getters below from being called on a null object.
			// The method returns true whenever no exception escapes.
			if (msg == null) {
				ClientTools.formatMessageExceptionOutput("checkMsg", "BUMS04",
						"报文对象不能为空！", null);
			} else if (msg.getSysID() == null
					|| "".equalsIgnoreCase(msg.getSysID())
					|| msg.getUserID() == null
					|| "".equalsIgnoreCase(msg.getUserID())) {
				ClientTools.formatMessageExceptionOutput("checkMsg", "BUMS04",
						"登录管理报文的强制项不能为空！", null);
			} else {
				ClientTools.formatLogOutput("checkMsg", msg.getMsgType(),
						"登录管理报文强制项检查通过", null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return true;
	}

	/**
	 * 方法功能：登录管理报文解析后基本检查项检查.
	 */
	public void checkElements(ClientMsg msg) throws Exception {

		try {
			if (msg.getResult() == null
					|| "".equalsIgnoreCase(msg.getResult())
					|| msg.getSysID() == null
					|| "".equalsIgnoreCase(msg.getSysID())
					|| msg.getUserID() == null
					|| "".equalsIgnoreCase(msg.getUserID())) {
				ClientTools.formatMessageExceptionOutput("checkElements", msg
						.getMsgType(), "登录管理报文正文解析后的基本验证不通过！", null);

			}
		} catch (Exception ex) {
			// The exception is rethrown unchanged, so the caller sees whatever the helper or a
			// getter threw.
			throw ex;
		}
	}

	/**
	 * 方法功能：根据登录管理报文出参数据对象组装成预定义格式的字符串.
	 */
	public StringBuffer encoderBodyFormat(ClientMsg msg) throws Exception {

		StringBuffer message = new StringBuffer();
		// Output comes only from the T format and includes all three fields even when null, which
		// StringBuffer writes as the text null: result 0, sysID A and no userID give
		// result:0;sysID:A;userID:null;.
		if (ClientValue.BODY_FORMART_T.equals(msg.getBodyFormat())) {

			message.append(new StringBuffer("result:").append(msg.getResult())
					.append(";").toString());
			message.append(new StringBuffer("sysID:").append(msg.getSysID())
					.append(";").toString());
			message.append(new StringBuffer("userID:").append(msg.getUserID())
					.append(";").toString());

		} else if (ClientValue.BODY_FORMART_L.equals(msg.getBodyFormat())) {

			ClientTools.formatLogOutput("encoderBodyFormat", msg.getMsgType(),
					"定长组码功能尚未实现！", null);

		} else if (ClientValue.BODY_FORMART_X.equals(msg.getBodyFormat())) {

			ClientTools.formatLogOutput("encoderBodyFormat", msg.getMsgType(),
					"XML组码功能尚未实现", null);

		} else {

			ClientTools.formatMessageExceptionOutput("encoderBodyFormat",
					"BUMS03", "组登录管理报文时发现正文体数据格式不合法，非预定义范围的值！", msg
							.getBodyFormat());
		}

		return message;
	}

}
