// Replacement for the maker's generated REST client class de.belnevex.admileo.auslastung.ApiClient (not available): the HTTP/JSON connection to the time data (workload) service at its base path.
package de.belnevex.admileo.auslastung;

import de.belnevex.admileo.rest.RestApiClient;
import de.belnevex.admileo.rest.RestApiException;

public class ApiClient extends RestApiClient {

	@Override
	protected RestApiException error(int code, String message, String responseBody, Throwable cause) {
		return new ApiException(code, message, responseBody, cause);
	}
}
