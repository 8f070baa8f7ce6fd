/*
 * Builds and parses a framed text message: a fixed-layout head "{1:...}", a body "{2:...}", and a
 * tail "{C:...}" that carries a check code over head and body. handleMsg drives one exchange.
 * encoder assembles the frame and msgConfValidator checks its shape. MessageIO.sendMsg then
 * delivers it, and the reply is checked again and turned into a new ClientMsg by decoder. Progress
 * travels through the ClientMsg result field, and each stage runs only while that field holds
 * SUCCESS_RESULT. Body content and field checks come from overridable hooks (encoderBodyFormat,
 * checkMsg, checkElements), and zip and encryption are applied in a fixed order in both
 * directions.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Description: 报文的编码、解析及格式校验；报文由头部 {1:...}、正文体 {2:...} 和尾部校验码 {C:...} 组成
 */
public class MessageCode {
	/**
     * <p/>
     * Method Name: handleMsg
     *
     * @param msg
     * @return
     * @throws Exception
     */
	public ClientMsg handleMsg(ClientMsg msg) throws Exception {
		// Encoding comes first, and the send only goes ahead when msg's result already equals
		// SUCCESS_RESULT. When checkMsg returns false the frame is the empty string, which
		// msgConfValidator rejects with ERROR_MESSAGE_FORMAT.
		String sentMsg =  encoder(msg);
		String receiveMsg = null;
		if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult())) {
			if (this.msgConfValidator(msg, sentMsg)) {
				// Tries each configured server in turn. A null or empty reply, for example when
				// the server list is empty, is replaced below by ERROR_MESSAGE_NULL, which then
				// goes through the same four-character test.
				receiveMsg = MessageIO.sendMsg(msg, sentMsg);
				if (receiveMsg == null || "".equalsIgnoreCase(receiveMsg)) {
					receiveMsg = ClientValue.ERROR_MESSAGE_NULL;
					ClientTools.formatErrorOutput(ClientValue.ERROR_MESSAGE_NULL, null, msg.getMsgType(), "返回报文为空！", null);
				}
				// 四位长度的返回值为错误码
				if (receiveMsg.length() == 4) {
					msg.setResult(receiveMsg);
					return msg;
				}
				// The reply must pass the same shape check as the outgoing frame, and passing also
				// resets msg's result to SUCCESS_RESULT. Decoding then compares the reply against
				// the version and type that were sent.
				if (this.msgConfValidator(msg, receiveMsg)) {
					// decoder returns a new ClientMsg, so fields held only by the sent msg, such
					// as the server list, are not in the returned object.
					return decoder(receiveMsg, msg.getVersion(), msg.getMsgType());
				} else {
					return msg;
				}
			} else {
				return msg;
			}
		} else {
			return msg;
		}
	}



	/**
     * <p/>
     * <p/>
     * Method Name: encoder<P>
     *
     * @param msg
     * @return
     * @throws Exception
     */
	protected String encoder(ClientMsg msg) throws Exception {
		try {
			StringBuffer message = new StringBuffer("");
			StringBuffer head = null;
			StringBuffer body = null;
			StringBuffer tail = null;
			if (checkMsg(msg)) {
				head = encoderHead(msg);
				body = encoderBody(msg, head);
				// The tail starts as a placeholder of MSG_TAIL_CHECKCODE_LENGTH zeros so that its
				// size counts in the total length written into the head. The check code must have
				// that same length for the recorded total to stay right.
				tail = new StringBuffer(new StringBuffer("{C:").append(ClientTools.getValidateValue("0", ClientValue.MSG_TAIL_CHECKCODE_LENGTH, "0")).append(
						"}").toString());
				// The head's length field is patched before the check code is computed, because
				// the check code covers the finished head plus the body.
				message.append(replaceMsgLength(head.toString(), body.toString(), tail.toString()));
				message.append(body);
				// The check code covers head and body only, never the tail; decoderTail recomputes
				// it the same way over the received head and body.
				String checkCode = ClientTools.encryptMessage(message.toString(), 32);
				// Swaps the zeros between "{C:" and the closing brace for the computed code.
				message.append(tail.replace("{C:".length(), tail.length() - 1, checkCode));
			}
			return message.toString();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
     * <p/>
     * <p/>
     * Method Name: checkMsg<P>
     * 
     * 各类子类需要根据自己的类型，重写此方法進行检查
     *
     * @param msg
     * @return
     * @throws Exception
     */
	protected boolean checkMsg(ClientMsg msg) throws Exception {
		return true;
	}

	/**
     * <p/>
     * <p/>
     * <p/>
     * Method Name: decoder<P>
     *
     * @param cont
     * @param version
     * @param msgType
     * @return
     * @throws Exception
     */
	protected ClientMsg decoder(String cont, String version, String msgType) throws Exception {
		// A fresh message receives the parsed fields; nothing from the sent message is copied in.
		ClientMsg msg = new ClientMsg();

		try {
			// Order matters here. decoderHead stores the raw head, body and tail segments that
			// decoderTail and decoderBody read. Each later stage runs only while the result is
			// SUCCESS_RESULT, so a wrong check code stops body parsing.
			msg = decoderHead(cont, msg, version, msgType);
			if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult())) {
				msg = decoderTail(cont, msg);
			}
			if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult())) {
				msg = decoderBody(cont, msg);
				ClientTools.formatLogOutput("decoder", msg.getMsgType(), "报文正文解析完成！", null);
			}
			return msg;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
     * <p/>
     * <p/>
     * <p/>
     * Method Name: checkElements<P>
     * 
     * 由子类重写本方法进行逻辑验证
     *
     * @param msg
     * @throws Exception
     */
	protected void checkElements(ClientMsg msg) throws Exception {
	};

	/**
     * <p/>
     * <p/>
     * <p/>
     * Method Name: decoderTAG<P>
     *
     * @param bodyStr
     * @return
     * @throws Exception
     */
	protected ClientMsg decoderTAG(String bodyStr, ClientMsg msg) throws Exception {
		// The body text is a ";"-separated list of key:value pairs; for example "name:Tom;age:3;x"
		// gives {name=Tom, age=3}. The "x" has no colon and is dropped, a repeated key keeps its
		// last value, and only the text between the first and second colon is kept as the value.
		String[] props = bodyStr.split("\\;");
		HashMap propMap = new HashMap();
		String[] temp;
		try {
			for (int i = 0; i < props.length; i++) {
				temp = props[i].split("\\:");
				if (temp.length > 1)
					propMap.put(temp[0], temp[1]);
			}

			// BeanUtils.populate copies each entry into the msg property of the same name,
			// converting the text to that property's type; checkElements then runs on the filled
			// bean.
			BeanUtils.populate(msg, propMap);
			this.checkElements(msg);

			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
     * <p/>
     * <p/>
     * <p/>
     * Method Name: replaceMsgLength<P>
     *
     * @param head
     * @param body
     * @param tail
     * @return
     * @throws Exception
     */
	protected String replaceMsgLength(String head, String body, String tail) throws Exception {
		// The total counts head, body and tail together; for example a 61-character head, the
		// 7-character body "{2:abc}" and a 36-character tail give 104.
		StringBuffer sb = new StringBuffer(new StringBuffer(String.valueOf(head)).append(body).append(tail).toString());
		// The count is fitted into an eight-character field through getValidateValue, matching the
		// width of the placeholder that encoderHead writes.
		String msgLength = ClientTools.getValidateValue(String.valueOf(sb.length()), 8, "0");
		// Positions 5 to 13 follow the three characters of "{1:" and a two-character version. If
		// msgLength is not exactly eight characters, the head changes size and the recorded total
		// no longer matches the frame.
		head = new StringBuffer(head).replace(5, 13, msgLength).toString();
		return head;
	}

	/**
     * <p/>
     * <p/>
     * <p/>
     * Method Name: encoderHead<P>
     *
     * @param msg
     * @return
     * @throws Exception
     */
	protected StringBuffer encoderHead(ClientMsg msg) throws Exception {
		StringBuffer message = new StringBuffer();
		try {
			// Field order and widths must match the fixed offsets that decoderHead reads back:
			// version at 3–5, length at 5–13, type at 13–19, and the zip, encrypt and format flags
			// at 19, 20 and 21. The client and server addresses follow at 22–34 and 34–46, and the
			// send time at 46–60.
			message.append("{1:");
			message.append(msg.getVersion());
			// Eight-character placeholder for the total frame length, filled in later by
			// replaceMsgLength.
			message.append(ClientTools.getValidateValue("0", 8, "0"));
			message.append(msg.getMsgType());
			message.append(msg.getBodyZipFormat());
			message.append(msg.getBodyEncrypt());
			message.append(msg.getBodyFormat());
			message.append(msg.getClientAdd());
			message.append(msg.getServerAdd());

			// The send time is the local clock written as 14 digits (yyyyMMddHHmmss), which ends
			// the head at position 60 just before the closing brace.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			Calendar date = Calendar.getInstance();
			String currentDate = sdf.format(date.getTime());
			message.append(currentDate);
			message.append("}");
			return message;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
     * <p/>
     * <p/>
     * <p/>
     * Method Name: decoderHead<P>
     *
     * @param cont
     * @param msg
     * @param version
     * @param msgType
     * @return
     * @throws Exception
     */
	protected ClientMsg decoderHead(String cont, ClientMsg msg, String version, String msgType) throws Exception {
		try {
			// msgConfValidator has already confirmed the "{1:" start and the "}{2:" and "}{C:"
			// markers, so these searches find their targets.
			int begin = cont.indexOf("{1:");
			int end = cont.indexOf("}", begin);
			int msgLength = 0;
			int trueLength = 0;
			// end points at the closing brace; moving it on by one keeps the brace inside the
			// substring.
			if (end < cont.length()) {
				end++;
			}
			String msgHead = cont.substring(begin, end);// 取报文的头部
			msg.setMsgHead(msgHead);

			// Fields are read at fixed offsets from the start of the frame, so every head field
			// must have exactly its encoded width.
			msg.setVersion(cont.substring(3, 5));
			msg.setMsgLength(cont.substring(5, 13));
			msg.setMsgType(cont.substring(13, 19));
			msg.setBodyZipFormat(cont.substring(19, 20));
			msg.setBodyEncrypt(cont.substring(20, 21));
			msg.setBodyFormat(cont.substring(21, 22));
			msg.setClientAdd(cont.substring(22, 34));
			msg.setServerAdd(cont.substring(34, 46));
			msg.setSendTime(cont.substring(46, 60));
			// The declared length must equal the length of the entire received frame (head, body
			// and tail), as replaceMsgLength computed it on the sending side. A non-numeric length
			// field makes Integer.valueOf throw, and the exception is rethrown.
			msgLength = Integer.valueOf(msg.getMsgLength());
			trueLength = cont.length();

			String[] zipBound = { ClientValue.ZIP_FORMART_N, ClientValue.ZIP_FORMART_Y };
			String[] encrBound = { ClientValue.BODY_ENCRYPT_N, ClientValue.BODY_ENCRYPT_Y };
			String[] valueFormatBound = { ClientValue.BODY_FORMART_L, ClientValue.BODY_FORMART_X, ClientValue.BODY_FORMART_T };

			// Checks run in this order and only the first failure is recorded: version, then type,
			// then declared length, then the three flags against their allowed values.
			if (!version.equalsIgnoreCase(msg.getVersion())) {
				msg.setResult(ClientValue.ERROR_MSG_VERSION);
				ClientTools.formatErrorOutput(ClientValue.ERROR_MSG_VERSION, "Decode", msgType, "接收报文版本和Jar包版本不符！", msg.getMsgType());
			} else if (!msgType.equalsIgnoreCase(msg.getMsgType())) {
				msg.setResult(ClientValue.ERROR_MSG_TYPE);
				ClientTools.formatErrorOutput(ClientValue.ERROR_MSG_TYPE, "Decode", msgType, "接收报文类型和发送的报文类型不符！", msg.getMsgType());
			} else if (msgLength != trueLength || msgLength == 0 || trueLength == 0) {
				msg.setResult(ClientValue.ERROR_MSG_LENGTH);
				ClientTools.formatErrorOutput(ClientValue.ERROR_MSG_LENGTH, "Decode", msgType, "报文长度与报头定义不符！",
						new StringBuffer("默认长度:").append(msgLength).append(" 报文长度:").append(trueLength).toString());
			} else if (!ClientTools.valueBoundValidate(zipBound, msg.getBodyZipFormat())) {
				msg.setResult(ClientValue.ERROR_BODY_ZIP);
				ClientTools.formatErrorOutput(ClientValue.ERROR_BODY_ZIP, "Decode", msgType, "报文头部正文体压缩格式类型错误！", msg
						.getBodyZipFormat());
			} else if (!ClientTools.valueBoundValidate(encrBound, msg.getBodyEncrypt())) {
				msg.setResult(ClientValue.ERROR_BODY_ENCRYPT);
				ClientTools.formatErrorOutput(ClientValue.ERROR_BODY_ENCRYPT, "Decode", msgType, "报文头部加密格式类型错误！", msg.getBodyEncrypt());
			} else if (!ClientTools.valueBoundValidate(valueFormatBound, msg.getBodyFormat())) {
				msg.setResult(ClientValue.ERROR_BODY_FORMAT);
				ClientTools.formatErrorOutput(ClientValue.ERROR_BODY_FORMAT, "Decode", msgType, "报文头部报文格式类型错误！", msg.getBodyFormat());
			} else {
				// The tail and body segments are stored only after every head check passes. Each
				// segment includes its marker and closing brace, ready for decoderTail and
				// decoderBody.
				begin = cont.indexOf("{C:");
				end = cont.indexOf("}", begin);
				if (end < cont.length())
					end++;
				String msgTail = cont.substring(begin, end);
				msg.setMsgTial(msgTail);

				begin = cont.indexOf("{2:");
				end = cont.indexOf("}", begin);
				if (end < cont.length())
					end++;
				String msgBody = cont.substring(begin, end);
				msg.setMsgBody(msgBody);

				msg.setResult(ClientValue.SUCCESS_RESULT);
			}

			if (ClientValue.SUCCESS_RESULT.equalsIgnoreCase(msg.getResult())) {
				ClientTools.formatLogOutput("decoderHead", msg.getMsgType(), "报文头解析验证完成！", null);
			} else {
				ClientTools.formatLogOutput("decoderHead", msg.getMsgType(), "报文头解析验证失败！", msg.getResult());
			}

			return msg;

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
     * <p/>
     * Method Name: decoderTail
     *
     * @param cont
     * @param msg
     * @return
     * @throws Exception
     */
	protected ClientMsg decoderTail(String cont, ClientMsg msg) throws Exception {
		try {

			// Strips "{C:" and the final brace to leave the received code, then recomputes the
			// code over head plus body exactly as encoder did; the comparison ignores case.
			String msgTail = msg.getMsgTial().substring("{C:".length(), msg.getMsgTial().length() - 1);
			String code = ClientTools.encryptMessage(new StringBuffer(String.valueOf(msg.getMsgHead())).append(
					msg.getMsgBody()).toString(), 32);
			if (!msgTail.equalsIgnoreCase(code)) {
				msg.setResult(ClientValue.ERROR_CHECK_CODE);
				ClientTools.formatErrorOutput(ClientValue.ERROR_CHECK_CODE, "Decode", msg.getMsgType(), "尾部校验码错误！", code);
			}
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * <p/>
	 * <p/>
	 * <p/>
	 * Method Name: encoderBody<P>
	 *
	 * @param msg
	 * @param head
	 * @return
	 * @throws Exception
	 */
	protected StringBuffer encoderBody(ClientMsg msg, StringBuffer head) throws Exception {
		StringBuffer messageBody = new StringBuffer("");
		StringBuffer message = new StringBuffer("");
		try {
			// The body is built as content, then compressed, then encrypted, and decoderBody
			// undoes these steps in reverse. With the default empty content and both flags set to
			// N, the result is "{2:}".
			messageBody = encoderBodyFormat(msg);
			messageBody = encoderDataFrmt(messageBody, msg);
			messageBody = encoderDataEncr(messageBody, msg);
			message.append(new StringBuffer("{2:").append(messageBody).append("}").toString());
			return message;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * <p/>
	 * <p/>
	 * <p/>
	 * Decription: 报文正文体解析；解密、解压后，格式为1时按tag按键值对解析<P>
	 *                                      
	 * Method Name: decoderBody<P>
	 *
	 * @param cont
	 * @param msg
	 * @return
	 * @throws Exception
	 */
	protected ClientMsg decoderBody(String cont, ClientMsg msg) throws Exception {
		try {
			// Removes the "{2:" prefix and the closing brace, then decrypts before unzipping, the
			// reverse of encoderBody.
			String msgBody = msg.getMsgBody().substring("{2:".length(), msg.getMsgBody().length() - 1);
			msgBody = decoderDataEncr(msgBody, msg.getBodyEncrypt());
			msgBody = decoderDateFrmt(msgBody, msg.getBodyZipFormat());
			// Only the T format is parsed into msg properties. L and X bodies are left as stored
			// in msgBody, and any other value is reported.
			if (ClientValue.BODY_FORMART_T.equals(msg.getBodyFormat())) {
				decoderTAG(msgBody, msg);
			} else if (!ClientValue.BODY_FORMART_L.equals(msg.getBodyFormat()) && !ClientValue.BODY_FORMART_X.equals(msg.getBodyFormat())) {
				ClientTools.formatMessageExceptionOutput("decoderBody", msg.getMsgType(), "头部的正文体格式错误！", msg
						.getBodyFormat());
			}
			return msg;
		} catch (Exception e) {
			ClientTools.formatLogOutput("decoderBody", msg.getMsgType(), "报文正文体解析失败！出现异常！", null);
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 * <p/>
	 * <p/>
	 * <p/>
	 * Decription: 报文正文体格式化
	 * 
	 * 				创建者必须重写<P>
	 * Method Name: encoderBodyFormat<P>
	 *
	 * @param msg
	 * @return
	 * @throws Exception
	 */
	protected StringBuffer encoderBodyFormat(ClientMsg msg) throws Exception {
		StringBuffer message = new StringBuffer();
		return message;
	}

	/**
	 * <p/>
	 * <p/>
	 * <p/>
	 * Decription: 报文正文体加密编码
	 * 
	 * Method Name: encoderDataEncr<P>
	 *
	 * @param message
	 * @param msg
	 * @return
	 * @throws Exception
	 */
	protected StringBuffer encoderDataEncr(StringBuffer message, ClientMsg msg) throws Exception {
		try {
			// N leaves the body unchanged and Y encrypts it; any other flag is reported through
			// formatMessageExceptionOutput.
			if (!ClientValue.BODY_ENCRYPT_N.equals(msg.getBodyEncrypt())) {
				if (ClientValue.BODY_ENCRYPT_Y.equals(msg.getBodyEncrypt())) {
					message = ClientTools.encrypt(message);
				} else {
					ClientTools.formatMessageExceptionOutput("encoderDataEncr", msg.getMsgType(), "头部的正文体加密格式错误！", msg
							.getBodyEncrypt());
				}
			}
			return message;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * <p/>
	 * <p/>
	 * <p/>
	 * Decription: 报文正文体压缩编码
	 * 
	 * Method Name: encoderDataFrmt<P>
	 *
	 * @param message
	 * @param msg
	 * @return
	 * @throws Exception
	 */
	protected StringBuffer encoderDataFrmt(StringBuffer message, ClientMsg msg) throws Exception {
		try {
			// The zip flag follows the same three-way rule: N passes the body through and Y
			// compresses it.
			if (!ClientValue.ZIP_FORMART_N.equals(msg.getBodyZipFormat())) {
				if (ClientValue.ZIP_FORMART_Y.equals(msg.getBodyZipFormat())) {
					message = ClientTools.zip(message);
				} else {
					ClientTools.formatMessageExceptionOutput("encoderDataFrmt", msg.getMsgType(), "头部的正文体数据格式错误！", msg
							.getBodyZipFormat());
				}
			}
			return message;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * <p/>
	 * <p/>
	 * <p/>
	 * Decription: 报文正文体解密
	 * 
	 * Method Name: decoderDataEncr<P>
	 *
	 * @param msg
	 * @param bodyEncrypt
	 * @return
	 * @throws Exception
	 */
	protected String decoderDataEncr(String msg, String bodyEncrypt) throws Exception {
		try {
			// Decrypts only when the flag is Y; N returns the text as received.
			if (!ClientValue.BODY_ENCRYPT_N.equals(bodyEncrypt)) {
				if (ClientValue.BODY_ENCRYPT_Y.equals(bodyEncrypt)) {
					msg = ClientTools.decrypt(msg);
				} else {
					ClientTools.formatMessageExceptionOutput("decoderDataEncr", null, "头部的正文体加密格式错误！", bodyEncrypt);
				}
			}
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * <p/>
	 * <p/>
	 * <p/>
	 * Decription: 报文正文体解压缩
	 * 
	 * Method Name: decoderDateFrmt<P>
	 *
	 * @param msg
	 * @param zipFormat
	 * @return
	 * @throws Exception
	 */
	protected String decoderDateFrmt(String msg, String zipFormat) throws Exception {
		try {
			// Unzips only for Y, and runs after decoderDataEncr has removed any encryption.
			if (!ClientValue.ZIP_FORMART_N.equals(zipFormat)) {
				if (ClientValue.ZIP_FORMART_Y.equals(zipFormat)) {
					msg = ClientTools.unZip(msg);
				} else {
					ClientTools.formatMessageExceptionOutput("decoderDateFrmt", null, "头部的正文体加密格式错误！", zipFormat);
				}
			}
			return msg;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
     * <p/>
     * Method Name: msgConfValidator
     *
     * @param msg
     * @param msgStr
     * @return
     * @throws Exception
     */
	protected boolean msgConfValidator(ClientMsg msg, String msgStr) throws Exception {
		try {

			// This check serves both the outgoing frame and the reply; a null string fails here
			// before any pattern check.
			if (msgStr == null) {
				msg.setResult(ClientValue.ERROR_MESSAGE_FORMAT);
				ClientTools.formatErrorOutput(ClientValue.ERROR_MESSAGE_FORMAT, null, null, "报文格式错误！", null);
				return false;
			}
			// The frame must start with "{1:", end with "}", and contain "}{2:" before "}{C:". The
			// body must also start at or after MSG_HEAD_LENGTH, and at least MSG_TAIL_LENGTH
			// characters must run from "{C:" to the end.
			if (!msgStr.startsWith("{1:") || !msgStr.endsWith("}") || msgStr.indexOf("}{2:") == -1
					|| msgStr.indexOf("}{C:") == -1 || msgStr.indexOf("}{2:") >= msgStr.indexOf("}{C:")
					|| msgStr.indexOf("{2:") < ClientValue.MSG_HEAD_LENGTH || msgStr.length() - msgStr.indexOf("{C:") < ClientValue.MSG_TAIL_LENGTH) {
				msg.setResult(ClientValue.ERROR_MESSAGE_FORMAT);
				ClientTools.formatErrorOutput(ClientValue.ERROR_MESSAGE_FORMAT, null, null, "报文格式错误！", null);
				return false;
			}
			ClientTools.formatLogOutput("msgConfValuidator", msg.getMsgType(), "报文格式检查完成！", null);
			// A pass overwrites any earlier result with SUCCESS_RESULT.
			msg.setResult(ClientValue.SUCCESS_RESULT);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
