/* Replacement of leeloo's httpclient4 module, which Maven Central does not serve. */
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
import org.apache.http.client.methods.RequestBuilder;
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
		RequestBuilder builder = "POST".equals(requestMethod) ? RequestBuilder.post().setEntity(new StringEntity(request.getBody(), "UTF-8")) : RequestBuilder.get();
		builder.setUri(request.getLocationUri());
		for (Map.Entry<String, String> header : headers.entrySet()) {
			builder.setHeader(header.getKey(), header.getValue());
		}
		try {
			HttpResponse response = client.execute(builder.build());
			HttpEntity entity = response.getEntity();
			String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
			String contentType = entity == null || entity.getContentType() == null ? null : entity.getContentType().getValue();
			return OAuthClientResponseFactory.createCustomResponse(body, contentType, response.getStatusLine().getStatusCode(), responseClass);
		} catch (IOException e) {
			throw new OAuthSystemException(e);
		}
	}

}
