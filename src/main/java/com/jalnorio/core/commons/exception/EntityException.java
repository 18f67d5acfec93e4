/*
 * Checked exception with the three usual constructors; GeneralDaoImpl.getById throws it when
 * several rows match.
 */
package com.jalnorio.core.commons.exception;

/**
 * 实体操作异常：GeneralDao、GeneralService 与 XMLOperateUtil 抛出的受检异常
 */
public class EntityException extends Exception {

	private static final long serialVersionUID = 1L;

	public EntityException() {
		super();
	}

	public EntityException(String message) {
		super(message);
	}

	public EntityException(Throwable cause) {
		super(cause);
	}
}
