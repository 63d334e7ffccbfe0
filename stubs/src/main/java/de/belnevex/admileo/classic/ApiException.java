// Replacement for the maker's generated REST client class de.belnevex.admileo.classic.ApiException (not available): a failed call of the classic admileo server, with the HTTP status and the answer.
package de.belnevex.admileo.classic;

public class ApiException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int code;
	private final String responseBody;

	public ApiException(int code, String message, String responseBody, Throwable cause) {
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
