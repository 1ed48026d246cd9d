package jp.co.cyrera.account.client.core;

/**
 * Unchecked. Base of the account service errors that callers need not declare.
 */
public class CyreraAccountRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CyreraAccountRuntimeException() {
	}

	public CyreraAccountRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public CyreraAccountRuntimeException(String message) {
		super(message);
	}

	public CyreraAccountRuntimeException(Throwable cause) {
		super(cause);
	}

}
