/*
 * Leaf of the policy tree, stored in a PolicyCoreItem; content is kept as raw text whatever the
 * contype.
 */
package com.jalnorio.core.dto;

import java.io.Serializable;

/**
 * 一条规则：规则类型（contype，如 qusNum、qusScore、qusDiff）及其内容
 */
public class PolicyCoreRuleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String contype;
	private String content;

	public String getContype() {
		return contype;
	}

	public void setContype(String contype) {
		this.contype = contype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
