// Replacement for the maker's generated REST client code (not available): one prepared call of an admileo service; optional query parameters are set before execute.
package de.belnevex.admileo.rest;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest<T> {
	private final RestApiClient client;
	private final String method;
	private final String path;
	private final Object body;
	private final Type returnType;
	protected final Map<String, Object> query = new LinkedHashMap<>();

	public ApiRequest(RestApiClient client, String method, String path, Object body, Type returnType) {
		this.client = client;
		this.method = method;
		this.path = path;
		this.body = body;
		this.returnType = returnType;
	}

	public ApiRequest<T> param(String name, Object value) {
		query.put(name, value);
		return this;
	}

	public T execute() {
		return client.invoke(method, path, query, body, returnType);
	}
}
