/*
 * Middle level of the policy tree: it belongs to a PolicyCoreInfo and holds the PolicyCoreRuleInfo
 * rules for its type. It is a plain serializable holder with no checks.
 */
package com.jalnorio.core.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 一种题型（type）的策略项：知识点（lore）以 | 分隔，以及其规则
 */
public class PolicyCoreItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String lore;
	private List<PolicyCoreRuleInfo> ruleInfoList;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLore() {
		return lore;
	}

	public void setLore(String lore) {
		this.lore = lore;
	}

	public List<PolicyCoreRuleInfo> getRuleInfoList() {
		return ruleInfoList;
	}

	public void setRuleInfoList(List<PolicyCoreRuleInfo> ruleInfoList) {
		this.ruleInfoList = ruleInfoList;
	}
}
