/*
 * Unchecked exception raised by the afinal database layer, keeping the cause when one is given.
 */
package com.here.business.db.afinal.exception;

/**
 * Thrown when a database cannot be opened or an entity cannot be mapped.
 */
public class DbException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DbException(String msg) {
		super(msg);
	}

	public DbException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
