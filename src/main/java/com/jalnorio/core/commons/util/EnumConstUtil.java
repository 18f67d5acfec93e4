/*
 * Fixed flag values that pair a stored code with a namespace naming the flag group, a display
 * label and a group note. Codes repeat across namespaces (0 and 1 appear in three groups), so a
 * code identifies a constant only together with its namespace.
 */
package com.jalnorio.core.commons.util;

public enum EnumConstUtil {
	VALID_NO("0", "FlagIsvalid", "无效", "是否有效"),
	VALID_YES("1", "FlagIsvalid", "有效", "是否有效"),

	TOP_NO("0", "FlagIstop", "否", "是否置顶"),
	TOP_YES("1", "FlagIstop", "是", "是否置顶"),
	
	/**
	 * Homework status runs 0 to 3: not submitted, submitted, graded, returned.
	 */
	HW_STATUS_0("0", "FlagHomeworkStatus", "未提交", "作业状态"),
	HW_STATUS_1("1", "FlagHomeworkStatus", "已提交", "作业状态"),
	HW_STATUS_2("2", "FlagHomeworkStatus", "已批改", "作业状态"),
	HW_STATUS_3("3", "FlagHomeworkStatus", "已退回", "作业状态");
	
	
	private String code;
	private String namespace;
	private String name;
	private String note;

	EnumConstUtil(String code, String namespace, String name, String note) {
		this.code = code;
		this.namespace = namespace;
		this.name = name;
		this.note = note;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
