/*
 * Validates and encodes the BUMS13 login message. checkMsg, reported under the stage label
 * "Encode", rejects a null message, any empty mandatory field, or a login IP that
 * ClientTools.checkIPFormat refuses; where a message exists it records 9003 or 9004 in its result.
 * encoderBodyFormat turns the non-empty fields into a "name:value;" body. checkElements, reported
 * under "Decode", re-checks a parsed message and overwrites its result with 9015 if a required
 * field is empty. Exceptions in either check are printed and rethrown unchanged.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

/**
 * Apart from the BUMS13 type constant used in its error reports, its checks, error texts and
 * encoding match LoginClientMsgHandler field for field.
 */
public class LoginCbsNewClientMsgHandler
	extends MessageCode
{

	/**
	 * Returns true only when every check passes; each failure reports through
	 * ClientTools.formatErrorOutput and returns false at once, so later checks are skipped.
	 */
	public boolean checkMsg(ClientMsg msg) throws Exception
	{
		try
		{
			// A null message has nowhere to store a result code, so this case only reports 9002
			// and returns false.
			if (msg == null)
			{
				ClientTools.formatErrorOutput(
						ClientValue.ERROR_MSGOBJ_NULL,
						"Encode",
						ClientValue.MSG_TYPE_LOGIN_CBS_NEW,
						"报文对象为空！",
						null);
				return false;
			}

			/*
			 * 登陆报文中强制项不能为空的校验
			 */
			if (msg.getSysID() == null
					|| "".equalsIgnoreCase(msg.getSysID())
					|| // 系统号
					msg.getUserID() == null
					|| "".equalsIgnoreCase(msg.getUserID())
					|| // 用户号
					msg.getTlrID() == null
					|| "".equalsIgnoreCase(msg.getTlrID())
					|| // 柜员号
					msg.getPassword() == null
					|| "".equalsIgnoreCase(msg.getPassword())
					|| // 柜员密码
					msg.getLoginIP() == null
					|| "".equalsIgnoreCase(msg.getLoginIP())) // IP地址
			{
				// A field counts as missing when it is null or has length zero; a value made of
				// spaces passes. Example: loginIP "" sets result 9003 and the IP format check
				// below never runs.
				msg.setResult(ClientValue.ERROR_NEEDPROP_NULL);

				ClientTools.formatErrorOutput(
						ClientValue.ERROR_NEEDPROP_NULL,
						"Encode",
						ClientValue.MSG_TYPE_LOGIN_CBS_NEW,
						"登录报文的强制项为空！",
						null);
				return false;
			}

			// 登陆报文IP地址格式检查
			if (!ClientTools.checkIPFormat(msg.getLoginIP()))
			{
				// Reached only once loginIP is known to be non-empty, so checkIPFormat is never
				// given null; the rejected IP goes in the last argument of the report.
				msg.setResult(ClientValue.ERROR_LOGIN_IP);

				ClientTools.formatErrorOutput(
						ClientValue.ERROR_LOGIN_IP,
						"Encode",
						ClientValue.MSG_TYPE_LOGIN_CBS_NEW,
						"客户机登录IP格式错误！",
						msg.getLoginIP());
				return false;
			}

		}
		catch (Exception ex)
		{
			// Printing then rethrowing the same exception keeps the original failure visible to
			// the caller.
			ex.printStackTrace();
			throw ex;
		}
		return true;
	}

	/**
	 * Checks a parsed message: result, sysID, userID, tlrID and loginIP must be non-empty, while
	 * password is not required. Nothing is returned, so the caller must read getResult afterwards
	 * to learn whether the check failed.
	 */
	public void checkElements(ClientMsg msg) throws Exception
	{
		try
		{
			/*
			 * 登陆报文中强制项不能为空的校验
			 */
			if (msg.getResult() == null
					|| "".equalsIgnoreCase(msg.getResult())
					|| // 报文应答码
					msg.getSysID() == null
					|| "".equalsIgnoreCase(msg.getSysID())
					|| // 系统号
					msg.getUserID() == null
					|| "".equalsIgnoreCase(msg.getUserID())
					|| // 用户号
					msg.getTlrID() == null
					|| "".equalsIgnoreCase(msg.getTlrID())
					|| // 柜员号
					msg.getLoginIP() == null
					|| "".equalsIgnoreCase(msg.getLoginIP())) // IP地址
			{
				// Overwrites whatever result was parsed; for example a result of "0101" with an
				// empty sysID becomes "9015", so the earlier code is no longer in the message.
				msg.setResult(ClientValue.ERROR_MSG_BASE_CHECK);
				ClientTools.formatErrorOutput(
						ClientValue.ERROR_MSG_BASE_CHECK,
						"Decode",
						msg.getMsgType(),
						"登录报文正文解析后的基本验证不通过！",
						null);
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
	}

	public StringBuffer encoderBodyFormat(ClientMsg msg) throws Exception
	{
		StringBuffer message = new StringBuffer();
		/*
		 * 字段名:值;格式的正文
		 */
		if (ClientValue.BODY_FORMART_T.equals(msg.getBodyFormat()))
		{
			// Result comes first only when present, so a message whose result is still unset
			// starts with sysID.
			if (msg.getResult() != null && !"".equalsIgnoreCase(msg.getResult()))
			{
				message.append(new StringBuffer("result:").append(
						msg.getResult()).append(";").toString());
			}
			if (msg.getSysID() != null && !"".equalsIgnoreCase(msg.getSysID()))
			{
				message.append(new StringBuffer("sysID:").append(msg.getSysID())
						.append(";").toString());
			}
			if (msg.getUserID() != null
					&& !"".equalsIgnoreCase(msg.getUserID()))
			{
				message.append(new StringBuffer("userID:").append(
						msg.getUserID()).append(";").toString());
			}
			if (msg.getTlrID() != null && !"".equalsIgnoreCase(msg.getTlrID()))
			{
				message.append(new StringBuffer("tlrID:").append(msg.getTlrID())
						.append(";").toString());
			}
			if (msg.getPassword() != null
					&& !"".equalsIgnoreCase(msg.getPassword()))
			{
				message.append(new StringBuffer("password:").append(
						msg.getPassword()).append(";").toString());
			}
			if (msg.getLoginIP() != null
					&& !"".equalsIgnoreCase(msg.getLoginIP()))
			{
				message.append(new StringBuffer("loginIP:").append(
						msg.getLoginIP()).append(";").toString());
			}

		}
		else if (ClientValue.BODY_FORMART_L.equals(msg.getBodyFormat()))
		{
			// Formats "0" and "2" build no body text; the format is passed to
			// ClientTools.formatMessageExceptionOutput, and if that call returns, the empty buffer
			// is returned below.
			ClientTools.formatMessageExceptionOutput(
					"encoderBodyFormat",
					msg.getMsgType(),
					"定长解析功能尚未实现！",
					ClientValue.BODY_FORMART_L);
		}
		else if (ClientValue.BODY_FORMART_X.equals(msg.getBodyFormat()))
		{
			ClientTools.formatMessageExceptionOutput(
					"encoderBodyFormat",
					msg.getMsgType(),
					"XML解析功能尚未实现！",
					ClientValue.BODY_FORMART_X);
		}
		else
		{
			// Any other format value, null included, also gets no body; the offending value itself
			// is handed on for the report.
			ClientTools.formatMessageExceptionOutput(
					"encoderBodyFormat",
					msg.getMsgType(),
					"组登录报文时发现正文体数据格式不合法，非预定义范围的值！",
					msg.getBodyFormat());
		}
		return message;
	}
}
