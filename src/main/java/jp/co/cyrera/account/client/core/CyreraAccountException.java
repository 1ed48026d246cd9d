package jp.co.cyrera.account.client.core;

/**
 * Checked. Base of the exceptions that a sign-in through the account service reports.
 */
public class CyreraAccountException extends Exception {

	private static final long serialVersionUID = 1L;

	public CyreraAccountException() {
	}

	public CyreraAccountException(String message, Throwable cause) {
		super(message, cause);
	}

	public CyreraAccountException(String message) {
		super(message);
	}

	public CyreraAccountException(Throwable cause) {
		super(cause);
	}

}
