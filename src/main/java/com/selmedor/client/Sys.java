/*
 * Holds one system's details as string fields with getters and setters, serializable so instances
 * can be stored or sent whole. All fields start null; setRoleMode alone alters its input, trimming
 * surrounding whitespace, while the other setters store values as given.
 */
package com.selmedor.client;

import java.io.Serializable;

public class Sys implements Serializable {

	/**
	 * Fixed version ID so serialized instances stay readable while the class changes compatibly;
	 * changing it rejects data that was serialized under the old value.
	 */
	private static final long serialVersionUID = 7743002366856756399L;

	private String sysID = null; // 系统标识号

	private String sysName = null; // 系统中文名称

	private String roleMode = null; // 系统角色模式

	private String userType = null; // 用户类型

	private String onLine = null; // 系统是否在线

	private String manageDeptID = null;// 管理机构号

	private String sysUrl = null;// 系统地址

	private String operDeptID = null; // 操作机构号

	/**
	 * @return 返回 sysUrl
	 */
	public String getSysUrl() {
		return sysUrl;
	}

	/**
	 * @param sysUrl
	 *            要设置的 sysUrl
	 */
	public void setSysUrl(String sysUrl) {
		this.sysUrl = sysUrl;
	}

	public String getRoleMode() {
		return roleMode;
	}

	public void setRoleMode(String roleMode) {
		// Null is passed through unchanged because calling trim on it would throw; otherwise " A "
		// is stored as "A".
		if (roleMode != null)
			this.roleMode = roleMode.trim();
		else
			this.roleMode = roleMode;
	}

	public String getSysID() {
		return sysID;
	}

	public void setSysID(String sysID) {
		this.sysID = sysID;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getOnLine() {
		return onLine;
	}

	public void setOnLine(String onLine) {
		this.onLine = onLine;
	}

	public String getManageDeptID() {
		return manageDeptID;
	}

	public void setManageDeptID(String manageDeptID) {
		this.manageDeptID = manageDeptID;
	}

	public String getOperDeptID() {
		return operDeptID;
	}

	public void setOperDeptID(String operDeptID) {
		this.operDeptID = operDeptID;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
