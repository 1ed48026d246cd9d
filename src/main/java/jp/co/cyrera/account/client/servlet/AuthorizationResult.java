/*
 * Result of a completed sign-in: the session token and the signed-in account.
 */
package jp.co.cyrera.account.client.servlet;

import jp.co.cyrera.account.client.core.Account;

public interface AuthorizationResult {
	String getSessionToken();

	Account getAccount();
}
