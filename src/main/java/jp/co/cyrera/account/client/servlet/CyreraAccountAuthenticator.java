/*
 * Contract for an OAuth sign-in against the account service: build the URL to send the user to,
 * then turn the callback request into an authorization result.
 */
package jp.co.cyrera.account.client.servlet;

import javax.servlet.http.HttpServletRequest;

import jp.co.cyrera.account.client.core.CyreraAccountException;

public interface CyreraAccountAuthenticator {
	String getBaseURL();

	String buildSigninURL(String clientId, String redirectURI, String state);

	AuthorizationResult negotiateCallBack(HttpServletRequest request, String clientId, String clientSecret, String redirectURI) throws CyreraAccountException;
}
