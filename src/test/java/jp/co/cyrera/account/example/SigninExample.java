/*
 * Runs a small Jetty web app that signs a user in through the authenticator. GET /signin redirects
 * to the account service's sign-in URL with a random state. Every other GET is treated as the
 * callback: the authenticator turns its query into an AuthorizationResult, which is printed as
 * text lines, or as a cancel or failure message. start() wires together the servlet,
 * AccountServiceStub under /account, the callback URI, and the authenticator's HTTP client and
 * base URL.
 */
package jp.co.cyrera.account.example;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.co.cyrera.account.client.core.Account;
import jp.co.cyrera.account.client.core.CyreraAccountException;
import jp.co.cyrera.account.client.servlet.AuthorizationResult;
import jp.co.cyrera.account.client.servlet.CyreraAccountSigninCancelledException;
import jp.co.cyrera.account.client.servlet.HttpClientCyreraAccountAuthenticator;
import jp.co.cyrera.account.stub.AccountServiceStub;

import org.apache.http.impl.client.HttpClientBuilder;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * A web app's sign-in: GET /signin starts it, GET /callback finishes it.
 */
public class SigninExample extends HttpServlet {

	private final HttpClientCyreraAccountAuthenticator authenticator;
	/**
	 * Set in start() once the port is known, and passed both when building the sign-in URL and
	 * when negotiating the callback.
	 */
	private String redirectURI;

	private SigninExample(HttpClientCyreraAccountAuthenticator authenticator) {
		this.authenticator = authenticator;
	}

	public static void main(String[] args) throws Exception {
		start(new HttpClientCyreraAccountAuthenticator(), 8080).join();
	}

	/**
	 * Serves the example, with the account service stand-in under /account, on 127.0.0.1:port (0 for a
	 * free one), and configures the authenticator as a web app would.
	 */
	public static Server start(HttpClientCyreraAccountAuthenticator authenticator, int port) throws Exception {
		SigninExample servlet = new SigninExample(authenticator);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(servlet), "/*");
		context.addServlet(AccountServiceStub.class, "/account/*");
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		server.setHandler(context);
		server.start();
		// With port 0 the real port is known only after start(), so the callback URI is built here
		// rather than in the constructor.
		servlet.redirectURI = server.getURI() + "callback";
		authenticator.setHttpClientBuilder(HttpClientBuilder.create());
		authenticator.setBaseURL(server.getURI() + "account");
		return server;
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		if ("/signin".equals(request.getPathInfo())) {
			response.sendRedirect(authenticator.buildSigninURL("example-client", redirectURI, UUID.randomUUID().toString()));
			return;
		}
		response.setContentType("text/plain");
		try {
			// The client id and redirect URI must match the ones used in buildSigninURL above.
			AuthorizationResult result = authenticator.negotiateCallBack(request, "example-client", "example-secret", redirectURI);
			Account account = result.getAccount();
			response.getWriter().println("sessionToken: " + result.getSessionToken() + "\ncyreraId: " + account.getCyreraId()
					+ "\nuniqueId: " + account.getUniqueId() + "\nname: " + account.getName() + "\nemail: " + account.getEmail()
					+ "\nlanguage: " + account.getLanguage() + "\ntimezoneId: " + account.getTimezoneId()
					+ "\nverified: " + account.isVerified() + "\nuseMfa: " + account.isUseMfa());
		} catch (CyreraAccountSigninCancelledException e) {
			response.getWriter().println("sign-in cancelled");
		} catch (CyreraAccountException e) {
			// Failures show the exception's message, which is how the test sees invalid_grant from
			// the token endpoint.
			response.getWriter().println("sign-in failed: " + e.getMessage());
		}
	}

}
