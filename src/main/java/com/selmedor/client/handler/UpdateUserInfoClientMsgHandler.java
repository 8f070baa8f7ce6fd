/*
 * Validates and builds the text body of a user-information update message on the client.
 * checkElements requires a non-empty result and sysID. checkMsg also requires a non-empty userID
 * and passes both ids as detail when it rejects. encoderBodyFormat writes eight fixed key:value;
 * pairs in the text format. Failures go through ClientTools.formatMessageExceptionOutput, and an
 * exception raised inside a check is printed and rethrown unchanged.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

public class UpdateUserInfoClientMsgHandler extends MessageCode {

    //客户端检查对方接收的这条消息的内容
    public void checkElements(ClientMsg msg) throws Exception {
        try {
            if (msg.getResult() == null || "".equalsIgnoreCase(msg.getResult()) ||
                msg.getSysID() == null || "".equalsIgnoreCase(msg.getSysID())) {
                // A null msg fails on the first getter with NullPointerException, which the catch
                // prints and rethrows.
                ClientTools.formatMessageExceptionOutput("checkElements",msg.getMsgType(),"户信息更新报文正文解析后的基本验证不通过！",null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    public boolean checkMsg(ClientMsg msg) throws Exception {
        try {
            if(msg == null) {
                // The null test must come first because the next branch calls getters on msg.
                ClientTools.formatMessageExceptionOutput("checkMsg","BUMS08","报文对象不能为空！",null);
            } else if(msg.getSysID() == null || "".equalsIgnoreCase(msg.getSysID()) || msg.getUserID() == null || "".equalsIgnoreCase(msg.getUserID())) {
                // The detail carries both ids, for example sysID = S1 userID = null when only
                // userID is missing, so the output shows which mandatory field failed.
                ClientTools.formatMessageExceptionOutput("checkMsg","BUMS08","户信息更新报文的强制项不能为空！",new StringBuffer().append("sysID = ").append(msg.getSysID()).append(" userID = ").append(msg.getUserID()).toString());
            } else {
                ClientTools.formatLogOutput("checkMsg",msg.getMsgType(),"户信息更新报文强制项检查通过",null);
            }
            // Returns true whenever nothing propagates, so callers learn of a failure only through
            // an exception.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    public StringBuffer encoderBodyFormat(ClientMsg msg) throws Exception {
    StringBuffer message = new StringBuffer();
        if(ClientValue.BODY_FORMART_T.equals(msg.getBodyFormat())) {
            // Every field is written even when empty or null, and StringBuffer.append renders a
            // null as the text null, as in email:null;. The receiver therefore always gets all
            // eight keys in this fixed order.
            message.append(new StringBuffer("result:").append(msg.getResult()).append(";").toString());
            message.append(new StringBuffer("sysID:").append(msg.getSysID()).append(";").toString());
            message.append(new StringBuffer("userID:").append(msg.getUserID()).append(";").toString());
            message.append(new StringBuffer("email:").append(msg.getEmail()).append(";").toString());
            message.append(new StringBuffer("homePhone:").append(msg.getHomePhone()).append(";").toString());
            message.append(new StringBuffer("workPhone:").append(msg.getWorkPhone()).append(";").toString());
            message.append(new StringBuffer("address:").append(msg.getAddress()).append(";").toString());
            message.append(new StringBuffer("mobPhone:").append(msg.getMobPhone()).append(";").toString());
        } else if(ClientValue.BODY_FORMART_L.equals(msg.getBodyFormat())){
            //定长格式组包
            ClientTools.formatLogOutput("encoderBodyFormat",msg.getMsgType(),"定长组码功能尚未实现！",null);
        } else if(ClientValue.BODY_FORMART_X.equals(msg.getBodyFormat())){
             //XML格式组包
             ClientTools.formatLogOutput("encoderBodyFormat",msg.getMsgType(),"XML组码功能尚未实现",null);
        } else {
             ClientTools.formatMessageExceptionOutput("encoderBodyFormat",
                                            "BUMS08",
                                           "组用户信息更新报文时发现正文体数据格式不合法，非预定义范围的值！",
                                           msg.getBodyFormat());
        }
        // Empty unless the text-format branch ran.
        return message;
    }
}
