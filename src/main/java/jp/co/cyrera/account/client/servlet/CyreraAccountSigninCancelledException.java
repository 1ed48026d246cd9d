/*
 * Checked exception thrown by the callback handling when the request's error_code counts as a
 * cancel, so callers can tell a user cancel apart from a failed sign-in.
 */
package jp.co.cyrera.account.client.servlet;

import jp.co.cyrera.account.client.core.CyreraAccountException;

public class CyreraAccountSigninCancelledException extends CyreraAccountException {

	private static final long serialVersionUID = 1L;

	public CyreraAccountSigninCancelledException() {
	}

	public CyreraAccountSigninCancelledException(String message, Throwable cause) {
		super(message, cause);
	}

	public CyreraAccountSigninCancelledException(String message) {
		super(message);
	}

	public CyreraAccountSigninCancelledException(Throwable cause) {
		super(cause);
	}

}
