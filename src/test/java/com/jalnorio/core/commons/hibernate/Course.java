/*
 * Test entity saved through the library's DAO and service. It holds a name, a code and a site id,
 * and Hibernate gives its string id a generated UUID when it is saved.
 */
package com.jalnorio.core.commons.hibernate;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.hibernate.annotations.GenericGenerator;

import com.jalnorio.core.bean.AbstractBean;

/**
 * A caller's own entity for the tests.
 */
@Entity
public class Course extends AbstractBean {

	private String id;
	private String name;
	private String code;
	private String siteId;

	public Course() {
	}

	public Course(String name, String code) {
		this.name = name;
		this.code = code;
	}

	/**
	 * The mapping annotations are on the getter, so Hibernate reads and writes every property
	 * through these accessors, not through the fields.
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSiteId() {
		return siteId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
}
