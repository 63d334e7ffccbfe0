// Replacement for the maker's generated REST client class de.belnevex.admileo.classic.ApiClient (not available): the HTTP/JSON connection (JAX-RS client, Jackson, basic authentication) to the classic admileo server at its base path.
package de.belnevex.admileo.classic;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.Map;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import com.fasterxml.jackson.databind.JavaType;

public class ApiClient {

	private final JSON json = new JSON();
	private Client httpClient;
	private String basePath = "http://localhost";
	private Integer serverIndex;
	private int readTimeout;
	private String username;
	private String password;

	public synchronized Client getHttpClient() {
		if (httpClient == null) {
			httpClient = ClientBuilder.newClient();
			if (readTimeout > 0) {
				httpClient.property("jersey.config.client.readTimeout", readTimeout);
			}
		}
		return httpClient;
	}

	public JSON getJSON() {
		return json;
	}

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
	}

	/** The index of a predefined server; null means the base path is used. */
	public void setServerIndex(Integer serverIndex) {
		// This stub only stores the index; invoke never reads it and always calls the base path.
		this.serverIndex = serverIndex;
	}

	public Integer getServerIndex() {
		return serverIndex;
	}

	/** Milliseconds to wait for an answer; 0 waits without limit. */
	public synchronized void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
		if (httpClient != null) {
			httpClient.property("jersey.config.client.readTimeout", readTimeout);
		}
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Calls the server; query values that are null are left out, collections repeat the name. Returns the answer read as the given type, or null. */
	public <T> T invoke(String method, String path, Map<String, Object> query, Object body, JavaType returnType) throws ApiException {
		WebTarget target = getHttpClient().target(basePath).path(path);
		if (query != null) {
			for (Map.Entry<String, Object> entry : query.entrySet()) {
				if (entry.getValue() instanceof Collection) {
					target = target.queryParam(entry.getKey(), ((Collection<?>) entry.getValue()).toArray());
				} else if (entry.getValue() != null) {
					target = target.queryParam(entry.getKey(), entry.getValue());
				}
			}
		}
		Invocation.Builder request = target.request(MediaType.APPLICATION_JSON);
		if (username != null) {
			String credentials = username + ":" + (password == null ? "" : password);
			request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		try {
			Entity<String> entity = body == null ? null
					: Entity.entity(json.getContext(Object.class).writeValueAsString(body), MediaType.APPLICATION_JSON);
			try (Response response = request.method(method, entity)) {
				String answer = response.hasEntity() ? response.readEntity(String.class) : null;
				if (response.getStatus() / 100 != 2) {
					throw new ApiException(response.getStatus(), method + " " + path + " answered " + response.getStatus(), answer, null);
				}
				if (returnType == null || answer == null || answer.isEmpty()) {
					return null;
				}
				return json.getContext(Object.class).readValue(answer, returnType);
			}
		} catch (IOException | ProcessingException e) {
			throw new ApiException(0, method + " " + path + ": " + e.getMessage(), null, e);
		}
	}

	/** The Jackson type of a class. */
	public JavaType type(Class<?> type) {
		return json.getContext(Object.class).getTypeFactory().constructType(type);
	}

	/** The Jackson type of a list of a class. */
	public JavaType listOf(Class<?> type) {
		return json.getContext(Object.class).getTypeFactory().constructCollectionType(java.util.List.class, type);
	}
}
