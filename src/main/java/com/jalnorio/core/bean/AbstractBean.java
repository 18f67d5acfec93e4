/*
 * Serializable base for entities, each supplying its string identifier.
 */
package com.jalnorio.core.bean;

import java.io.Serializable;

public abstract class AbstractBean implements Serializable {

	public abstract String getId();

}
