/*
 * Stand-in for leeloo's httpclient4 module, which Maven Central does not serve: a small working
 * replacement, written from its caller and the net.smartam.leeloo.client.HttpClient interface.
 */
package net.smartam.leeloo.httpclient4;

import java.io.IOException;
import java.util.Map;

import net.smartam.leeloo.client.request.OAuthClientRequest;
import net.smartam.leeloo.client.response.OAuthClientResponse;
import net.smartam.leeloo.client.response.OAuthClientResponseFactory;
import net.smartam.leeloo.common.exception.OAuthProblemException;
import net.smartam.leeloo.common.exception.OAuthSystemException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

/**
 * Sends OAuth client requests through an Apache HttpClient.
 */
public class HttpClient4 implements net.smartam.leeloo.client.HttpClient {

	private final HttpClient client;

	public HttpClient4(HttpClient client) {
		this.client = client;
	}

	@Override
	public <T extends OAuthClientResponse> T execute(OAuthClientRequest request, Map<String, String> headers, String requestMethod, Class<T> responseClass) throws OAuthSystemException, OAuthProblemException {
		HttpRequestBase req;
		if ("POST".equals(requestMethod)) {
			HttpPost post = new HttpPost(request.getLocationUri());
			post.setEntity(new StringEntity(request.getBody(), "UTF-8"));
			req = post;
		} else {
			req = new HttpGet(request.getLocationUri());
		}
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				req.setHeader(header.getKey(), header.getValue());
			}
		}
		try {
			HttpResponse response = client.execute(req);
			HttpEntity entity = response.getEntity();
			String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
			String contentType = entity == null || entity.getContentType() == null ? null : entity.getContentType().getValue();
			return OAuthClientResponseFactory.createCustomResponse(body, contentType, response.getStatusLine().getStatusCode(), responseClass);
		} catch (IOException e) {
			throw new OAuthSystemException(e);
		} finally {
			req.releaseConnection();
		}
	}

}
