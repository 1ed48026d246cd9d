/*
 * Runs whole sign-ins against the example web app, with AccountServiceStub mounted under /account,
 * on a free local port. JUnit builds a new instance for each test method, so the constructor
 * starts a fresh server and authenticator per test, and stop() shuts the server down afterwards.
 * Each get() uses a new HttpClient that follows redirects, so one call walks signin URL, account
 * page and callback, and returns the callback's plain-text page.
 */
package jp.co.cyrera.account.client.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jp.co.cyrera.account.example.SigninExample;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.Test;

/**
 * Signs in through the example web app, which hands its callback request to negotiateCallBack.
 */
public class HttpClientCyreraAccountAuthenticatorTest {

	private final HttpClientCyreraAccountAuthenticator authenticator = new HttpClientCyreraAccountAuthenticator();
	private final Server server;
	private final String callbackURI;

	public HttpClientCyreraAccountAuthenticatorTest() throws Exception {
		server = SigninExample.start(authenticator, 0);
		callbackURI = server.getURI() + "callback";
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void buildsSigninURL() {
		String base = authenticator.getBaseURL();
		String url = authenticator.buildSigninURL("client", "http://127.0.0.1/cb", "s1");
		assertTrue(url.startsWith(base + "/signin/oauth?"));
		for (String param : new String[] { "response_type=code", "client_id=client", "redirect_uri=http%3A%2F%2F127.0.0.1%2Fcb", "scope=cyrera", "state=s1" }) {
			assertTrue(url.contains(param));
		}
		// A trailing slash on the base URL must not produce a doubled slash before signin/oauth.
		authenticator.setBaseURL(base + "/");
		assertTrue(authenticator.buildSigninURL("client", "http://127.0.0.1/cb", "s1").startsWith(base + "/signin/oauth?"));
	}

	@Test
	public void finishesSignin() throws Exception {
		String text = get(signinURL() + "&name=Hanako&email=hanako%40example.com");
		// The \1 back-reference requires every generated id to carry the same code suffix, which
		// shows that all of them came from one token exchange.
		assertTrue(text, text.matches("sessionToken: session_token-(\\S+)\ncyreraId: cyrera_id-\\1\nuniqueId: unique_id-\\1\nname: Hanako\n"
				+ "email: hanako@example.com\nlanguage: ja\ntimezoneId: Asia/Tokyo\nverified: true\nuseMfa: false\n"));
	}

	@Test
	public void cancelsOnlyOnErrorCodeThatParsesToZero() throws Exception {
		// Without a name the stub redirects with error_code=0; the test expects a non-numeric
		// error_code to be treated the same way, while 5 counts as a failure.
		assertEquals("sign-in cancelled\n", get(signinURL()));
		assertEquals("sign-in cancelled\n", get(callbackURI + "?error_code=cancel"));
		assertTrue(get(callbackURI + "?error_code=5").startsWith("sign-in failed"));
	}

	@Test
	public void failsOnRefusedCodeOrUnreachableService() throws Exception {
		// The stub never issued this code, so its token endpoint answers 400 with invalid_grant,
		// and that text reaches the page.
		assertEquals("sign-in failed: invalid_grant\n", get(callbackURI + "?code=unknown"));
		// Nothing is expected to listen on port 1, so the token request fails to connect. The new
		// URL only lasts for this test's authenticator.
		authenticator.setTokenURL("http://127.0.0.1:1/signin/oauth/token");
		assertTrue(get(signinURL() + "&name=Hanako").startsWith("sign-in failed"));
	}

	private String signinURL() {
		return authenticator.buildSigninURL("client", callbackURI, "s1");
	}

	/** Gets the URL, following redirects, and gives the text of the page that it ends on. */
	private static String get(String url) throws Exception {
		return EntityUtils.toString(HttpClientBuilder.create().build().execute(new HttpGet(url)).getEntity());
	}

}
