/*
 * Holds one message exchanged between the client and the BUM server as a plain serializable bean:
 * header items such as type, version, length, compression, encryption, format, addresses and send
 * time; the raw head, body and tail strings; the response code; and the user, organisation and
 * system fields carried in the body. The fields are private and reached only through getters and
 * setters that store and return values as given, without validating, converting or deriving
 * anything. Every reference field starts as null and serverPort starts as 0 until a setter runs.
 * getServerIPs and setHomeAddress are the only members that do more than mirror one field of the
 * same name.
 */
package com.selmedor.client;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户端与BUM服务器之间收发的报文对象：报文头部各项、应答码及正文体各字段
 */
public class ClientMsg implements Serializable {

	/**
	 * Fixed value so that a serialized ClientMsg can still be read after the class is recompiled;
	 * if it changes, streams written with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3906113318327052482L;

	private String msgType = null; // 报文消息类型

	private String version = null; // 报文版本号

	/**
	 * Stored exactly as given: nothing in this class computes or checks it against msgHead,
	 * msgBody or msgTial, so it matches them only if the code filling the message sets it that
	 * way.
	 */
	private String msgLength = null; // 报文长度

	private String bodyZipFormat = null; // 正文体压缩标志

	private String bodyEncrypt = null; // 正文体加密标志

	private String bodyFormat = null; // 正文体格式

	/**
	 * clientIP and clientAdd are separate fields, and setting one never updates the other, so the
	 * header address and the client's own address can hold different values.
	 */
	private String clientIP = null; // 客户端地址

	private String clientAdd = null; // 报文头部的客户端地址

	/**
	 * Likewise independent of serverAdd; serverIP is the value getServerIPs puts in its returned
	 * list.
	 */
	private String serverIP = null; // 报文服务器地址（配置中）

	private String serverAdd = null; // 报文头部的服务器地址

	/**
	 * A primitive int, so it reads 0 rather than null until setServerPort is called.
	 */
	private int serverPort; // 报文服务器端口

	private String sendTime = null; // 发送时间

	/**
	 * The whole head, body and tail strings are kept beside the individual header and body fields,
	 * and no code here keeps the two forms in step.
	 */
	private String msgHead = null; // 报文头部

	private String msgBody = null; // 报文正文体

	private String msgTial = null; // 报文尾部

	/**
	 * Null until setResult is called, which lets a reader tell a message with no stored response
	 * code from one that has a code.
	 */
	private String result = null; // 报文应答码

	private String sysID = null; // 系统标识号

	private String userID = null; // 用户号

	private String tlrID = null; // 柜员号

	private String password = null; // 柜员密码

	private String loginIP = null; // 登录IP地址

	private String userName = null; // 用户姓名

	private String deptID = null; // 所属机构号

	private String workDeptID = null; // 工作机构号

	private String postID = null; // 岗位号

	private String onDuty = null; // 签到状态

	private String email = null; // 电子邮件

	private String homePhone = null; // 家庭电话

	private String workPhone = null; // 办公电话

	private String mobPhone = null; // 手机号码

	private String address = null; // 家庭住址

	private String notesID = null; // Notes标识

	private String sex = null; // 性别

	private String idCard = null; // 身份证号

	private String birthDay = null; // 出生日期

	private String workDate = null; // 参加工作日期

	private String groupDate = null; // 入集团日期

	private String companyDate = null; // 入公司日期

	/**
	 * Kept as its own string; nothing here derives it from birthDay, so the two can disagree.
	 */
	private String age = null; // 年龄

	private String nativePlace = null; // 籍贯

	private String nation = null; // 民族

	private String polity = null; // 政治面貌

	private String workType = null; // 用工类型

	private String postDate = null; // 任岗日期

	private String eduLevel = null; // 学历

	private String studyType = null; // 学习方式

	private String finishSchool = null; // 毕业学校

	private String speciality = null; // 专业

	private String payLevel = null; // 薪酬等级

	private String payType = null; // 薪酬类型

	private String ppMatch = null; // 人岗匹配

	/**
	 * The three old* fields are set only through their own setters; changing userID, deptID or
	 * workDeptID never copies the previous value into them.
	 */
	private String oldUserId = null; // 原用户号

	private String oldDeptId = null; // 原机构号

	private String oldWorkDeptId = null; // 原工作机构号

	private String cbsOrgId = null; // CBS机构号

	private String cbsOrgName = null; // CBS机构名称

	private String cbsDepId = null; // CBS部门号

	private String cbsDepName = null; // CBS部门名称

	private String cbsOrgLevel = null; // CBS机构级别

	/**
	 * Independent of sysInfo: no code in this class parses sysList into sysInfo or builds sysList
	 * from it, so each must be filled separately.
	 */
	private String sysList = null; // 系统列表（sysID##sysName##sysUrl，以@@分隔）

	/**
	 * A raw ArrayList, so the element type is not enforced at compile time; a reader that casts
	 * elements to Sys gets a ClassCastException at run time if something else was added.
	 */
	private ArrayList sysInfo = null; // 系统信息列表（Sys）

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMsgLength() {
		return msgLength;
	}

	public void setMsgLength(String msgLength) {
		this.msgLength = msgLength;
	}

	public String getBodyZipFormat() {
		return bodyZipFormat;
	}

	public void setBodyZipFormat(String bodyZipFormat) {
		this.bodyZipFormat = bodyZipFormat;
	}

	public String getBodyEncrypt() {
		return bodyEncrypt;
	}

	public void setBodyEncrypt(String bodyEncrypt) {
		this.bodyEncrypt = bodyEncrypt;
	}

	public String getBodyFormat() {
		return bodyFormat;
	}

	public void setBodyFormat(String bodyFormat) {
		this.bodyFormat = bodyFormat;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public String getClientAdd() {
		return clientAdd;
	}

	public void setClientAdd(String clientAdd) {
		this.clientAdd = clientAdd;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	/**
	 * @return 依次尝试连接的报文服务器地址列表
	 */
	public ArrayList getServerIPs() {
		// Builds a new list on every call, holding exactly one element, the current serverIP, even
		// when that is null. For example, after setServerIP("a") the result is ["a"], and without
		// that call it is [null]; either way the size is 1. Changes made to the returned list
		// never reach this object.
		ArrayList serverIPs = new ArrayList();
		serverIPs.add(serverIP);
		return serverIPs;
	}

	public String getServerAdd() {
		return serverAdd;
	}

	public void setServerAdd(String serverAdd) {
		this.serverAdd = serverAdd;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getMsgHead() {
		return msgHead;
	}

	public void setMsgHead(String msgHead) {
		this.msgHead = msgHead;
	}

	public String getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	public String getMsgTial() {
		return msgTial;
	}

	public void setMsgTial(String msgTial) {
		this.msgTial = msgTial;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSysID() {
		return sysID;
	}

	public void setSysID(String sysID) {
		this.sysID = sysID;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getTlrID() {
		return tlrID;
	}

	public void setTlrID(String tlrID) {
		this.tlrID = tlrID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoginIP() {
		return loginIP;
	}

	public void setLoginIP(String loginIP) {
		this.loginIP = loginIP;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDeptID() {
		return deptID;
	}

	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}

	public String getWorkDeptID() {
		return workDeptID;
	}

	public void setWorkDeptID(String workDeptID) {
		this.workDeptID = workDeptID;
	}

	public String getPostID() {
		return postID;
	}

	public void setPostID(String postID) {
		this.postID = postID;
	}

	public String getOnDuty() {
		return onDuty;
	}

	public void setOnDuty(String onDuty) {
		this.onDuty = onDuty;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getMobPhone() {
		return mobPhone;
	}

	public void setMobPhone(String mobPhone) {
		this.mobPhone = mobPhone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 查询条件 homeAddress 即家庭住址 address
	 */
	public void setHomeAddress(String homeAddress) {
		// Writes the same field as setAddress, so whichever of the two runs last decides what
		// getAddress returns; there is no separate homeAddress field or getter.
		this.address = homeAddress;
	}

	public String getNotesID() {
		return notesID;
	}

	public void setNotesID(String notesID) {
		this.notesID = notesID;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public String getGroupDate() {
		return groupDate;
	}

	public void setGroupDate(String groupDate) {
		this.groupDate = groupDate;
	}

	public String getCompanyDate() {
		return companyDate;
	}

	public void setCompanyDate(String companyDate) {
		this.companyDate = companyDate;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getPolity() {
		return polity;
	}

	public void setPolity(String polity) {
		this.polity = polity;
	}

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getEduLevel() {
		return eduLevel;
	}

	public void setEduLevel(String eduLevel) {
		this.eduLevel = eduLevel;
	}

	public String getStudyType() {
		return studyType;
	}

	public void setStudyType(String studyType) {
		this.studyType = studyType;
	}

	public String getFinishSchool() {
		return finishSchool;
	}

	public void setFinishSchool(String finishSchool) {
		this.finishSchool = finishSchool;
	}

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}

	public String getPayLevel() {
		return payLevel;
	}

	public void setPayLevel(String payLevel) {
		this.payLevel = payLevel;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPpMatch() {
		return ppMatch;
	}

	public void setPpMatch(String ppMatch) {
		this.ppMatch = ppMatch;
	}

	public String getOldUserId() {
		return oldUserId;
	}

	public void setOldUserId(String oldUserId) {
		this.oldUserId = oldUserId;
	}

	public String getOldDeptId() {
		return oldDeptId;
	}

	public void setOldDeptId(String oldDeptId) {
		this.oldDeptId = oldDeptId;
	}

	public String getOldWorkDeptId() {
		return oldWorkDeptId;
	}

	public void setOldWorkDeptId(String oldWorkDeptId) {
		this.oldWorkDeptId = oldWorkDeptId;
	}

	public String getCbsOrgId() {
		return cbsOrgId;
	}

	public void setCbsOrgId(String cbsOrgId) {
		this.cbsOrgId = cbsOrgId;
	}

	public String getCbsOrgName() {
		return cbsOrgName;
	}

	public void setCbsOrgName(String cbsOrgName) {
		this.cbsOrgName = cbsOrgName;
	}

	public String getCbsDepId() {
		return cbsDepId;
	}

	public void setCbsDepId(String cbsDepId) {
		this.cbsDepId = cbsDepId;
	}

	public String getCbsDepName() {
		return cbsDepName;
	}

	public void setCbsDepName(String cbsDepName) {
		this.cbsDepName = cbsDepName;
	}

	public String getCbsOrgLevel() {
		return cbsOrgLevel;
	}

	public void setCbsOrgLevel(String cbsOrgLevel) {
		this.cbsOrgLevel = cbsOrgLevel;
	}

	public String getSysList() {
		return sysList;
	}

	public void setSysList(String sysList) {
		this.sysList = sysList;
	}

	/**
	 * Returns the stored list itself rather than a copy, and null until setSysInfo is called, so
	 * callers must check for null before iterating.
	 */
	public ArrayList getSysInfo() {
		return sysInfo;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes the caller makes to that
	 * list are visible through getSysInfo, and passing null clears the field.
	 */
	public void setSysInfo(ArrayList sysInfo) {
		this.sysInfo = sysInfo;
	}
}
