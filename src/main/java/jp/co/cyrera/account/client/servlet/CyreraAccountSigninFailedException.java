/*
 * Checked exception for a failed callback exchange, wrapping both OAuthProblemException and
 * OAuthSystemException from reading the code or requesting the token.
 */
package jp.co.cyrera.account.client.servlet;

import jp.co.cyrera.account.client.core.CyreraAccountException;

public class CyreraAccountSigninFailedException extends CyreraAccountException {

	private static final long serialVersionUID = 1L;

	public CyreraAccountSigninFailedException() {
	}

	public CyreraAccountSigninFailedException(String message, Throwable cause) {
		super(message, cause);
	}

	public CyreraAccountSigninFailedException(String message) {
		super(message);
	}

	public CyreraAccountSigninFailedException(Throwable cause) {
		super(cause);
	}

}
