// Replacement for the maker's generated REST client code (not available): a failed call of an admileo service, with the HTTP status and the answer.
package de.belnevex.admileo.rest;

public class RestApiException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int code;
	private final String responseBody;

	public RestApiException(int code, String message, String responseBody, Throwable cause) {
		super(message, cause);
		this.code = code;
		this.responseBody = responseBody;
	}

	public int getCode() {
		return code;
	}

	public String getResponseBody() {
		return responseBody;
	}
}
