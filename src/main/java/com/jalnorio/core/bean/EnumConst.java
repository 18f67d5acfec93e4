/*
 * Hibernate entity for a named constant in a namespace; it is saved and queried through
 * GeneralService and GeneralDaoImpl. Its team and isDefault values are plain strings whose format
 * the class comment gives.
 */
package com.jalnorio.core.bean;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

/**
 * 枚举常量：按命名空间分组，team 为逗号分隔的站点列表（如 ",s1,s2,"），isDefault 为 '1' 时是该命名空间的默认项
 */
@Entity
public class EnumConst extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String namespace;
	private String team;
	private String isDefault;

	/**
	 * The mapping annotations sit on the getter, so Hibernate reads and writes the fields through
	 * these accessors. The "uuid" generator fills id on insert, and only when id is still null.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
