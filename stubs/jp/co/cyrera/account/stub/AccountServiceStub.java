/*
 * Stand-in of the account service, the outside sign-in service: a plain servlet with its sign-in page
 * and token endpoint, so that a sign-in runs here.
 */
package jp.co.cyrera.account.stub;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.codehaus.jettison.json.JSONObject;

/**
 * Serves the sign-in page ({base}/signin/oauth) on GET and the token endpoint on POST.
 */
public class AccountServiceStub extends HttpServlet {

	private final Map<String, Map<String, String>> accountsByCode = new ConcurrentHashMap<>();

	/**
	 * Name and email stand for what the person types; no name is a cancel.
	 */
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String location = request.getParameter("redirect_uri") + "?error_code=0";
		if (request.getParameter("name") != null) {
			String code = UUID.randomUUID().toString();
			Map<String, String> account = new HashMap<>();
			for (String id : new String[] { "access_token", "session_token", "cyrera_id", "unique_id" }) {
				account.put(id, id + "-" + code);
			}
			account.put("name", request.getParameter("name"));
			account.put("email", request.getParameter("email"));
			account.put("language", "ja");
			account.put("timezone_id", "Asia/Tokyo");
			account.put("verified", "true");
			account.put("use_mfa", "false");
			accountsByCode.put(code, account);
			location = request.getParameter("redirect_uri") + "?code=" + code;
		}
		response.sendRedirect(location + "&state=" + URLEncoder.encode(request.getParameter("state"), "UTF-8"));
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		Map<String, String> account = accountsByCode.remove(String.valueOf(request.getParameter("code")));
		response.setContentType("application/json");
		response.setStatus(account == null ? 400 : 200);
		response.getWriter().print(account == null ? "{\"error\":\"invalid_grant\"}" : new JSONObject(account));
	}

}
