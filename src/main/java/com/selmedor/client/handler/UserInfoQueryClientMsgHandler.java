/*
 * Validates and builds the text body of a user-information query message on the client.
 * checkElements requires a non-empty result and sysID, and checkMsg requires a non-null message
 * with a non-empty sysID. encoderBodyFormat always writes result and sysID, then appends each
 * remaining attribute only when it is non-null and non-empty. Rejections go through
 * ClientTools.formatMessageExceptionOutput, with code BUMS07 in checkMsg and the encoder, and an
 * exception raised inside either check is printed and rethrown unchanged.
 */
package com.selmedor.client.handler;

import com.selmedor.client.ClientMsg;
import com.selmedor.client.ClientTools;
import com.selmedor.client.ClientValue;

public class UserInfoQueryClientMsgHandler extends MessageCode {

    //客户端检查对方接收的这条消息的内容
    public void checkElements(ClientMsg msg) throws Exception {
        try {
            // The code passed on is the message's own type, unlike checkMsg, which passes BUMS07.
            // A null msg fails here with NullPointerException, which the catch prints and
            // rethrows.
            if (msg.getResult() == null || "".equalsIgnoreCase(msg.getResult()) ||
                msg.getSysID() == null || "".equalsIgnoreCase(msg.getSysID())) {
                ClientTools.formatMessageExceptionOutput("checkElements",msg.getMsgType(),"户信息查询报文正文解析后的基本验证不通过！",null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    public boolean checkMsg(ClientMsg msg) throws Exception {
        try {
            // The null test must come first because the later branches call getters on msg.
            if(msg == null) {
                ClientTools.formatMessageExceptionOutput("checkMsg","BUMS07","报文对象不能为空！",null);
            } else if(msg.getSysID() == null || "".equalsIgnoreCase(msg.getSysID())) {
                ClientTools.formatMessageExceptionOutput("checkMsg","BUMS07","户信息查询报文的强制项不能为空！",null);
            } else {
                ClientTools.formatLogOutput("checkMsg",msg.getMsgType(),"户信息查询报文强制项检查通过",null);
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
            // result and sysID are written unconditionally, so a null one appears as the text
            // null. Every later field is skipped when it is null or empty, which keeps absent
            // attributes out of the body.
            message.append(new StringBuffer("result:").append(msg.getResult()).append(";").toString());
            message.append(new StringBuffer("sysID:").append(msg.getSysID()).append(";").toString());
            // Example: with result 0, sysID S1, userID U1, deptID D2 and every other optional
            // field empty, the body is result:0;sysID:S1;userID:U1;deptID:D2;. Keys follow the
            // order of the checks below.
            if(msg.getUserID() != null && !"".equalsIgnoreCase(msg.getUserID()))
            message.append(new StringBuffer("userID:").append(msg.getUserID()).append(";").toString());
            if(msg.getUserName() != null && !"".equalsIgnoreCase(msg.getUserName()))
            message.append(new StringBuffer("userName:").append(msg.getUserName()).append(";").toString());
            if(msg.getDeptID() != null && !"".equalsIgnoreCase(msg.getDeptID()))
            message.append(new StringBuffer("deptID:").append(msg.getDeptID()).append(";").toString());
            if(msg.getWorkDeptID() != null && !"".equalsIgnoreCase(msg.getWorkDeptID()))
            message.append(new StringBuffer("workDeptID:").append(msg.getWorkDeptID()).append(";").toString());
            // Each condition and its append form one unbraced if, so the append on the next line
            // is the only statement guarded. Inserting a line between them would leave the append
            // unconditional.
            if(msg.getWorkPhone() != null && !"".equalsIgnoreCase(msg.getWorkPhone()))
            message.append(new StringBuffer("workPhone:").append(msg.getWorkPhone()).append(";").toString());
            if(msg.getHomePhone() != null && !"".equalsIgnoreCase(msg.getHomePhone()))
            message.append(new StringBuffer("homePhone:").append(msg.getHomePhone()).append(";").toString());
            if(msg.getMobPhone() != null && !"".equalsIgnoreCase(msg.getMobPhone()))
            message.append(new StringBuffer("mobPhone:").append(msg.getMobPhone()).append(";").toString());
            if(msg.getPostID() != null && !"".equalsIgnoreCase(msg.getPostID()))
            message.append(new StringBuffer("postID:").append(msg.getPostID()).append(";").toString());
            if(msg.getOnDuty() != null && !"".equalsIgnoreCase(msg.getOnDuty()))
            message.append(new StringBuffer("onDuty:").append(msg.getOnDuty()).append(";").toString());
            if(msg.getHomePhone() != null && !"".equalsIgnoreCase(msg.getHomePhone()))
            message.append(new StringBuffer("homePhone:").append(msg.getHomePhone()).append(";").toString());
            if(msg.getMobPhone() != null && !"".equalsIgnoreCase(msg.getMobPhone()))
            message.append(new StringBuffer("mobPhone:").append(msg.getMobPhone()).append(";").toString());
            if(msg.getWorkPhone() != null && !"".equalsIgnoreCase(msg.getWorkPhone()))
            message.append(new StringBuffer("workPhone:").append(msg.getWorkPhone()).append(";").toString());
            // Keys appear in the body in the exact order of these checks, with one append for each
            // check that passes, so reordering the checks changes the text produced.
            if(msg.getEmail() != null && !"".equalsIgnoreCase(msg.getEmail()))
            message.append(new StringBuffer("email:").append(msg.getEmail()).append(";").toString());
            if(msg.getNotesID() != null && !"".equalsIgnoreCase(msg.getNotesID()))
            message.append(new StringBuffer("notesID:").append(msg.getNotesID()).append(";").toString());
            if(msg.getSex() != null && !"".equalsIgnoreCase(msg.getSex()))
            message.append(new StringBuffer("sex:").append(msg.getSex()).append(";").toString());
            if(msg.getIdCard() != null && !"".equalsIgnoreCase(msg.getIdCard()))
            message.append(new StringBuffer("idCard:").append(msg.getIdCard()).append(";").toString());
            // birthDay, workDate, groupDate, companyDate and postDate are appended as the strings
            // ClientMsg returns, with no parsing or reformatting.
            if(msg.getBirthDay() != null && !"".equalsIgnoreCase(msg.getBirthDay()))
            message.append(new StringBuffer("birthDay:").append(msg.getBirthDay()).append(";").toString());
            if(msg.getAddress() != null && !"".equalsIgnoreCase(msg.getAddress()))
            message.append(new StringBuffer("address:").append(msg.getAddress()).append(";").toString());
            if(msg.getWorkDate() != null && !"".equalsIgnoreCase(msg.getWorkDate()))
            message.append(new StringBuffer("workDate:").append(msg.getWorkDate()).append(";").toString());
            if(msg.getGroupDate() != null && !"".equalsIgnoreCase(msg.getGroupDate()))
            message.append(new StringBuffer("groupDate:").append(msg.getGroupDate()).append(";").toString());
            if(msg.getCompanyDate() != null && !"".equalsIgnoreCase(msg.getCompanyDate()))
            message.append(new StringBuffer("companyDate:").append(msg.getCompanyDate()).append(";").toString());
            // age is a string here too, so a value such as 0 is appended as age:0; only null and
            // empty values are skipped.
            if(msg.getAge() != null && !"".equalsIgnoreCase(msg.getAge()))
            message.append(new StringBuffer("age:").append(msg.getAge()).append(";").toString());
            if(msg.getNativePlace() != null && !"".equalsIgnoreCase(msg.getNativePlace()))
            message.append(new StringBuffer("nativePlace:").append(msg.getNativePlace()).append(";").toString());
            if(msg.getNation() != null && !"".equalsIgnoreCase(msg.getNation()))
            message.append(new StringBuffer("nation:").append(msg.getNation()).append(";").toString());
            if(msg.getPolity() != null && !"".equalsIgnoreCase(msg.getPolity()))
            message.append(new StringBuffer("polity:").append(msg.getPolity()).append(";").toString());
            if(msg.getWorkType() != null && !"".equalsIgnoreCase(msg.getWorkType()))
            message.append(new StringBuffer("workType:").append(msg.getWorkType()).append(";").toString());
            if(msg.getPostDate() != null && !"".equalsIgnoreCase(msg.getPostDate()))
            message.append(new StringBuffer("postDate:").append(msg.getPostDate()).append(";").toString());
            // eduLevel, studyType, finishSchool and speciality are optional text attributes like
            // the rest and are written under keys that match their getters.
            if(msg.getEduLevel() != null && !"".equalsIgnoreCase(msg.getEduLevel()))
            message.append(new StringBuffer("eduLevel:").append(msg.getEduLevel()).append(";").toString());
            if(msg.getStudyType() != null && !"".equalsIgnoreCase(msg.getStudyType()))
            message.append(new StringBuffer("studyType:").append(msg.getStudyType()).append(";").toString());
            if(msg.getFinishSchool() != null && !"".equalsIgnoreCase(msg.getFinishSchool()))
            message.append(new StringBuffer("finishSchool:").append(msg.getFinishSchool()).append(";").toString());
            if(msg.getSpeciality() != null && !"".equalsIgnoreCase(msg.getSpeciality()))
            message.append(new StringBuffer("speciality:").append(msg.getSpeciality()).append(";").toString());
            if(msg.getPayLevel() != null && !"".equalsIgnoreCase(msg.getPayLevel()))
            message.append(new StringBuffer("payLevel:").append(msg.getPayLevel()).append(";").toString());
            if(msg.getPayType() != null && !"".equalsIgnoreCase(msg.getPayType()))
            message.append(new StringBuffer("payType:").append(msg.getPayType()).append(";").toString());
            // Values are appended without escaping, so a value that contains ; or : ends up inside
            // the pair text as it is.
            if(msg.getPpMatch() != null && !"".equalsIgnoreCase(msg.getPpMatch()))
            message.append(new StringBuffer("ppMatch:").append(msg.getPpMatch()).append(";").toString());
        } else if(ClientValue.BODY_FORMART_L.equals(msg.getBodyFormat())){
            //定长格式组包
            ClientTools.formatLogOutput("encoderBodyFormat",msg.getMsgType(),"定长组码功能尚未实现！",null);
        } else if(ClientValue.BODY_FORMART_X.equals(msg.getBodyFormat())){
             //XML格式组包
             ClientTools.formatLogOutput("encoderBodyFormat",msg.getMsgType(),"XML组码功能尚未实现",null);
        } else {
             // A body format other than the three known ones is rejected with BUMS07, and the
             // format value itself is passed as detail.
             ClientTools.formatMessageExceptionOutput("encoderBodyFormat",
                                            "BUMS07",
                                           "组用户信息查询报文时发现正文体数据格式不合法，非预定义范围的值！",
                                           msg.getBodyFormat());
        }
        // Empty for the fixed-length and XML formats, since only the text branch appends anything.
        return message;
    }
}
