/*
 * Runs the client side of an OAuth authorization-code sign-in. buildSigninURL makes the redirect
 * location from signinURL. negotiateCallBack checks the callback for a cancel, reads the code,
 * posts it to tokenURL through the configured HttpClient, and maps the token response into an
 * Account plus session token. setBaseURL derives both URLs, so any setSigninURL or setTokenURL
 * override must come after it, and setHttpClientBuilder must be called before the first callback.
 */
package jp.co.cyrera.account.client.servlet;

import javax.servlet.http.HttpServletRequest;

import jp.co.cyrera.account.client.core.Account;
import jp.co.cyrera.account.client.core.CyreraAccountException;

import net.smartam.leeloo.client.OAuthClient;
import net.smartam.leeloo.client.request.OAuthClientRequest;
import net.smartam.leeloo.client.response.OAuthAuthzResponse;
import net.smartam.leeloo.client.response.OAuthJSONAccessTokenResponse;
import net.smartam.leeloo.common.exception.OAuthProblemException;
import net.smartam.leeloo.common.exception.OAuthSystemException;
import net.smartam.leeloo.common.message.types.GrantType;
import net.smartam.leeloo.httpclient4.HttpClient4;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

public class HttpClientCyreraAccountAuthenticator implements CyreraAccountAuthenticator {

	/**
	 * Compared with NumberUtils.toInt output, which is also 0 for text that isn't a number, so an
	 * error_code of "x" counts as a cancel.
	 */
	protected static final int ERROR_CODE_CANCEL = 0;

	private HttpClient httpClient;
	private String baseURL;
	private String signinURL;
	private String tokenURL;

	@Override
	public String getBaseURL() {
		return baseURL;
	}

	/**
	 * Appends a slash only when one is missing: "acct" and "acct/" both give "acct/signin/oauth"
	 * and "acct/signin/oauth/token".
	 */
	public void setBaseURL(String baseURL) {
		this.baseURL = baseURL;
		String base;
		if (StringUtils.endsWith(baseURL, "/")) {
			base = baseURL;
		} else {
			base = baseURL + "/";
		}
		this.signinURL = base + "signin/oauth";
		this.tokenURL = base + "signin/oauth/token";
	}

	/**
	 * Builds the client once; every later token exchange shares it.
	 */
	public void setHttpClientBuilder(HttpClientBuilder httpClientBuilder) {
		this.httpClient = httpClientBuilder.build();
	}

	/**
	 * Replaces the URL derived by setBaseURL; a later setBaseURL call overwrites it again.
	 */
	public void setSigninURL(String signinURL) {
		this.signinURL = signinURL;
	}

	public void setTokenURL(String tokenURL) {
		this.tokenURL = tokenURL;
	}

	@Override
	public String buildSigninURL(String clientId, String redirectURI, String state) {
		try {
			// Scope and response type are fixed; state is passed through unchanged so the caller
			// can match it on the callback.
			OAuthClientRequest oAuthClientRequest = OAuthClientRequest.authorizationLocation(signinURL)
					.setClientId(clientId)
					.setRedirectURI(redirectURI)
					.setScope("cyrera")
					.setState(state)
					.setResponseType("code")
					.buildQueryMessage();

			return oAuthClientRequest.getLocationUri();
		} catch (OAuthSystemException e) {
			throw new CyreraAccountSigninException(e.getMessage(), e);
		}
	}

	/**
	 * The cancel check runs before the code is read, so a cancelled callback never reaches the
	 * token endpoint.
	 */
	@Override
	public AuthorizationResult negotiateCallBack(HttpServletRequest request, String clientId, String clientSecret, String redirectURI) throws CyreraAccountException {
		String errorCodeText = request.getParameter("error_code");
		// A missing or empty error_code, or one that parses to a nonzero value, falls through to
		// the normal code exchange.
		if (!StringUtils.isEmpty(errorCodeText)) {
			int errorCode = NumberUtils.toInt(errorCodeText);
			if (errorCode == ERROR_CODE_CANCEL) {
				throw new CyreraAccountSigninCancelledException(errorCodeText);
			}
		}

		try {
			// A callback without a valid code raises OAuthProblemException and ends as a sign-in
			// failure.
			OAuthAuthzResponse oar = OAuthAuthzResponse.oauthCodeAuthzResponse(request);
			String code = oar.getCode();

			// Sends the parameters in the request body; redirectURI should be the one given to
			// buildSigninURL, as OAuth 2 requires.
			OAuthClientRequest oAuthClientRequest = OAuthClientRequest.tokenLocation(tokenURL)
					.setGrantType(GrantType.AUTHORIZATION_CODE)
					.setClientId(clientId)
					.setClientSecret(clientSecret)
					.setRedirectURI(redirectURI)
					.setCode(code)
					.buildBodyMessage();

			// A new OAuthClient per call, wrapping the shared HttpClient.
			OAuthClient oAuthClient = new OAuthClient(new HttpClient4(httpClient));
			OAuthJSONAccessTokenResponse oAuthResponse = oAuthClient.accessToken(oAuthClientRequest);

			String cyreraId = oAuthResponse.getParam("cyrera_id");
			String uniqueId = oAuthResponse.getParam("unique_id");
			String name = oAuthResponse.getParam("name");
			String email = oAuthResponse.getParam("email");
			String language = oAuthResponse.getParam("language");
			String timezoneId = oAuthResponse.getParam("timezone_id");
			String verified = oAuthResponse.getParam("verified");
			String useMfa = oAuthResponse.getParam("use_mfa");

			final Account account = new Account();
			account.setCyreraId(cyreraId);
			account.setUniqueId(uniqueId);
			account.setName(name);
			account.setEmail(email);
			account.setLanguage(language);
			account.setTimezoneId(timezoneId);
			// Boolean.parseBoolean gives true only for "true" in any case; an absent or other
			// value gives false.
			account.setUseMfa(Boolean.parseBoolean(useMfa));
			account.setVerified(Boolean.parseBoolean(verified));

			final String sessionToken = oAuthResponse.getParam("session_token");

			// The anonymous result holds the captured final values and has no further state.
			return new AuthorizationResult() {
				@Override
				public String getSessionToken() {
					return sessionToken;
				}

				@Override
				public Account getAccount() {
					return account;
				}
			};

		} catch (OAuthProblemException e) {
			throw new CyreraAccountSigninFailedException(e.getMessage(), e);
		} catch (OAuthSystemException e) {
			throw new CyreraAccountSigninFailedException(e.getMessage(), e);
		}
	}

}
