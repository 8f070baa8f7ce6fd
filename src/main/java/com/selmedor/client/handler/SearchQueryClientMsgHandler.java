/*
 * Checks and builds the text body of a query message on the client. checkElements requires a
 * non-empty result and sysID, and checkMsg requires a non-null message with a non-empty sysID and
 * logs success. encoderBodyFormat turns the message into key:value; pairs when the body format is
 * the text one. Each check hands a failure to ClientTools.formatMessageExceptionOutput, and any
 * exception raised inside a check is printed and rethrown unchanged.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

public class SearchQueryClientMsgHandler extends MessageCode {

    /**
     *客户端检查检查本条消息的一些基本验证（Element）
     * @throws Exception
     */
    public void checkElements(ClientMsg msg) throws Exception {
        try {
            // An empty string counts the same as null, since equalsIgnoreCase against "" matches
            // only the empty string. A null msg raises NullPointerException here, which the catch
            // prints and rethrows.
            if (msg.getResult() == null || "".equalsIgnoreCase(msg.getResult()) ||
                msg.getSysID() == null || "".equalsIgnoreCase(msg.getSysID())) {
                // Passes the message's own type as the code, whereas checkMsg below passes the
                // fixed code BUMS03.
                ClientTools.formatMessageExceptionOutput("checkElements",
                                               msg.getMsgType(),"查询报文正文解析后的基本验证不通过！",null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
    * 客户端解析返回报文对查询报文的一些强制项的一致性检查
    * @throws Exception
    */
    public boolean checkMsg(ClientMsg msg) throws Exception {
        try {
            if(msg == null) {
                ClientTools.formatMessageExceptionOutput("checkMsg",
                                               "BUMS03","报文对象不能为空！",null);
            } else if(msg.getSysID() == null || "".equalsIgnoreCase(msg.getSysID())) {
                ClientTools.formatMessageExceptionOutput("checkMsg",
                                               "BUMS03","查询报文的强制项不能为空！",null);
            } else {
                ClientTools.formatLogOutput("checkMsg",msg.getMsgType(),"查询报文强制项检查通过",null);
            }

            // Reached on every branch that does not throw, so the result is true whenever the call
            // returns normally and a failure is signalled only by an exception.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
    *组指定格式的正文报文
    * @param msg ClientMsg
    * @throws Exception
    * @return StringBuffer
    */
    public StringBuffer encoderBodyFormat(ClientMsg msg) throws Exception {
        StringBuffer message = new StringBuffer();
        if(ClientValue.BODY_FORMART_T.equals(msg.getBodyFormat())) {
            // Values are appended as they are, so a null result becomes the text null. For result
            // 0 and sysID S1 the body is result:0;sysID:S1;search:test;
            message.append(new StringBuffer("result:").append(msg.getResult()).append(";").toString());

            message.append(new StringBuffer("sysID:").append(msg.getSysID()).append(";").toString());

            message.append("search:test;");

        } else if(ClientValue.BODY_FORMART_L.equals(msg.getBodyFormat())){
             //定长格式组包
            ClientTools.formatLogOutput("encoderBodyFormat",msg.getMsgType(),
                    "定长组码功能尚未实现！",null);
        } else if(ClientValue.BODY_FORMART_X.equals(msg.getBodyFormat())){
             //XML格式组包
            ClientTools.formatLogOutput("encoderBodyFormat",msg.getMsgType(),
                    "XML组码功能尚未实现",null);
        } else {
            ClientTools.formatMessageExceptionOutput("encoderBodyFormat",
                                           "BUMS03",
                                           "组查询报文时发现正文体数据格式不合法，非预定义范围的值！",
                                           msg.getBodyFormat());
        }
        // For the fixed-length and XML formats nothing is appended, so an empty buffer comes back
        // after the log line.
        return message;
    }

}
