/*
 * Unchecked exception: buildSigninURL throws it without declaring it, wrapping OAuth
 * request-building errors that arise before any callback is handled.
 */
package jp.co.cyrera.account.client.servlet;

import jp.co.cyrera.account.client.core.CyreraAccountRuntimeException;

public class CyreraAccountSigninException extends CyreraAccountRuntimeException {

	private static final long serialVersionUID = 1L;

	public CyreraAccountSigninException() {
	}

	public CyreraAccountSigninException(String message, Throwable cause) {
		super(message, cause);
	}

	public CyreraAccountSigninException(String message) {
		super(message);
	}

	public CyreraAccountSigninException(Throwable cause) {
		super(cause);
	}

}
