// Replacement for the maker's generated REST client class de.belnevex.admileo.rbm.ApiException (not available): a failed call of the roles-and-rights service.
package de.belnevex.admileo.rbm;

import de.belnevex.admileo.rest.RestApiException;

public class ApiException extends RestApiException {
	private static final long serialVersionUID = 1L;

	public ApiException(int code, String message, String responseBody, Throwable cause) {
		super(code, message, responseBody, cause);
	}
}
