/*
 * Checked exception that carries a failure text; RequestClient throws it when a reply cannot be
 * read as a JSON object.
 */
package com.quarilia.mit_atrade.commons.exception;

/** 请求失败 */
public class AppException extends Exception {
	public AppException(String message) {
		super(message);
	}
}
