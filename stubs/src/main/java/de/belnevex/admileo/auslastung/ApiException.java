// Replacement for the maker's generated REST client class de.belnevex.admileo.auslastung.ApiException (not available): a failed call of the time data (workload) service.
package de.belnevex.admileo.auslastung;

import de.belnevex.admileo.rest.RestApiException;

public class ApiException extends RestApiException {
	private static final long serialVersionUID = 1L;

	public ApiException(int code, String message, String responseBody, Throwable cause) {
		super(code, message, responseBody, cause);
	}
}
