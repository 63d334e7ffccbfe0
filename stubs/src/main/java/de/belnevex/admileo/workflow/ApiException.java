// Replacement for the maker's generated REST client class de.belnevex.admileo.workflow.ApiException (not available): a failed call of the workflow service.
package de.belnevex.admileo.workflow;

import de.belnevex.admileo.rest.RestApiException;

public class ApiException extends RestApiException {
	private static final long serialVersionUID = 1L;

	public ApiException(int code, String message, String responseBody, Throwable cause) {
		super(code, message, responseBody, cause);
	}
}
