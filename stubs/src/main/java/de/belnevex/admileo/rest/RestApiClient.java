// Replacement for the maker's generated REST client code (de.belnevex.admileo.* ApiClient, not available): the common HTTP/JSON part of the clients of the admileo services (roles and rights, workflow, time data).
package de.belnevex.admileo.rest;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

public abstract class RestApiClient {

	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(LocalDate.class, (JsonSerializer<LocalDate>) (v, t, c) -> new JsonPrimitive(v.toString()))
			.registerTypeAdapter(LocalDate.class, (JsonDeserializer<LocalDate>) (j, t, c) -> LocalDate.parse(j.getAsString()))
			.registerTypeAdapter(OffsetDateTime.class, (JsonSerializer<OffsetDateTime>) (v, t, c) -> new JsonPrimitive(v.toString()))
			.registerTypeAdapter(OffsetDateTime.class, (JsonDeserializer<OffsetDateTime>) (j, t, c) -> OffsetDateTime.parse(j.getAsString()))
			.create();

	/** The stand-ins that answer in this process, by the class of the client whose calls they answer. */
	private static final Map<Class<?>, LocalService> LOCAL_SERVICES = new ConcurrentHashMap<>();

	/** A stand-in of a service: answers one call with an object of the answer's type (null for none). */
	public interface LocalService {
		Object answer(String method, String path, Map<String, Object> query, Object body, Type returnType);
	}

	/**
	 * From now on the calls of the clients of the given class whose base path names this machine are
	 * answered by the stand-in in this process instead of over HTTP.
	 */
	public static void serveLocally(Class<? extends RestApiClient> clientClass, LocalService service) {
		LOCAL_SERVICES.put(clientClass, service);
	}

	private String basePath = "http://localhost";
	private int readTimeout = 10_000;
	private int writeTimeout = 10_000;
	private Integer serverIndex;

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath.endsWith("/") ? basePath.substring(0, basePath.length() - 1) : basePath;
	}

	/** The index of a predefined server; null means the base path is used. */
	public void setServerIndex(Integer serverIndex) {
		this.serverIndex = serverIndex;
	}

	public Integer getServerIndex() {
		return serverIndex;
	}

	/** Milliseconds to wait for an answer. */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	/** Milliseconds to wait while sending. */
	public void setWriteTimeout(int writeTimeout) {
		this.writeTimeout = writeTimeout;
	}

	/**
	 * Calls the service: method and path (with the path parameters filled in), query parameters
	 * (null values are left out, collections repeat the name), a JSON body or null, and the type
	 * of the answer (null for none).
	 */
	@SuppressWarnings("unchecked")
	public <T> T invoke(String method, String path, Map<String, Object> query, Object body, Type returnType) {
		LocalService local = LOCAL_SERVICES.get(getClass());
		if (local != null && isThisMachine(URI.create(basePath).getHost())) {
			try {
				return (T) local.answer(method, path, query, body, returnType);
			} catch (RestApiException e) {
				throw e;
			} catch (RuntimeException e) {
				throw error(500, method + " " + basePath + path + ": " + e, null, e);
			}
		}
		StringJoiner params = new StringJoiner("&");
		if (query != null) {
			query.forEach((name, value) -> {
				if (value instanceof Collection) {
					((Collection<?>) value).forEach(v -> params.add(encode(name) + "=" + encode(String.valueOf(v))));
				} else if (value != null) {
					params.add(encode(name) + "=" + encode(String.valueOf(value)));
				}
			});
		}
		String uri = basePath + path + (params.length() == 0 ? "" : "?" + params);
		HttpRequest.BodyPublisher publisher = body == null ? HttpRequest.BodyPublishers.noBody()
				: HttpRequest.BodyPublishers.ofString(GSON.toJson(body), StandardCharsets.UTF_8);
		HttpRequest request = HttpRequest.newBuilder(URI.create(uri))
				.timeout(Duration.ofMillis(Math.max(1, readTimeout)))
				.header("Accept", "application/json")
				.header("Content-Type", "application/json")
				.method(method, publisher)
				.build();
		HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofMillis(Math.max(1, writeTimeout))).build();
		HttpResponse<String> response;
		try {
			response = client.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw error(0, method + " " + uri + ": " + e.getMessage(), null, e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw error(0, method + " " + uri + " interrupted", null, e);
		}
		if (response.statusCode() / 100 != 2) {
			throw error(response.statusCode(), method + " " + uri + " answered " + response.statusCode(), response.body(), null);
		}
		if (returnType == null || response.body() == null || response.body().isEmpty()) {
			return null;
		}
		return GSON.fromJson(response.body(), returnType);
	}

	/** The exception of this client for a failed call. */
	protected RestApiException error(int code, String message, String responseBody, Throwable cause) {
		return new RestApiException(code, message, responseBody, cause);
	}

	private static boolean isThisMachine(String host) {
		try {
			InetAddress address = InetAddress.getByName(host);
			return address.isLoopbackAddress() || address.isAnyLocalAddress() || NetworkInterface.getByInetAddress(address) != null;
		} catch (IOException e) {
			return false;
		}
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/** Encodes a value for a path segment. */
	public static String path(Object value) {
		return encode(String.valueOf(value)).replace("+", "%20");
	}
}
