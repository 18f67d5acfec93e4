/*
 * Serializable policy tree for building a paper. This top level holds PolicyCoreItem entries, and
 * each of those holds PolicyCoreRuleInfo rules. The class only stores values; it parses and checks
 * none of them.
 */
package com.jalnorio.core.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 组卷策略：知识点（lores）与题型（qusTypes）以 | 分隔，是否随机出题、随机选项，以及每种题型的策略项
 */
public class PolicyCoreInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lores;
	private String qusTypes;
	/**
	 * Boolean wrappers are used, so each flag can also be null, meaning unset, which is distinct
	 * from false.
	 */
	private Boolean isQusRandom;
	private Boolean isAnsRandom;
	/**
	 * One entry per question type, as the class comment describes; nothing here checks that the
	 * entries match qusTypes.
	 */
	private List<PolicyCoreItem> itemList;

	public String getLores() {
		return lores;
	}

	public void setLores(String lores) {
		this.lores = lores;
	}

	public String getQusTypes() {
		return qusTypes;
	}

	public void setQusTypes(String qusTypes) {
		this.qusTypes = qusTypes;
	}

	public Boolean getIsQusRandom() {
		return isQusRandom;
	}

	public void setIsQusRandom(Boolean isQusRandom) {
		this.isQusRandom = isQusRandom;
	}

	public Boolean getIsAnsRandom() {
		return isAnsRandom;
	}

	public void setIsAnsRandom(Boolean isAnsRandom) {
		this.isAnsRandom = isAnsRandom;
	}

	public List<PolicyCoreItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<PolicyCoreItem> itemList) {
		this.itemList = itemList;
	}
}
