// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.XRolleBerechtigungsschemaApi (not available): the links of roles and rights schemes of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.XRolleBerechtigungsschema;
import de.belnevex.admileo.rest.ApiRequest;

public class XRolleBerechtigungsschemaApi {
	private final ApiClient apiClient;

	public XRolleBerechtigungsschemaApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<XRolleBerechtigungsschema> postXRolleBerechtigungsschema(XRolleBerechtigungsschema link) {
		return new ApiRequest<>(apiClient, "POST", "/xrolleberechtigungsschema", link, XRolleBerechtigungsschema.class);
	}

	public ApiRequest<XRolleBerechtigungsschema> getXRolleBerechtigungsschemaByRolleIdAndBerechtigungsschemaId(Long rolleId, Long berechtigungsschemaId) {
		ApiRequest<XRolleBerechtigungsschema> request = new ApiRequest<>(apiClient, "GET", "/xrolleberechtigungsschema", null, XRolleBerechtigungsschema.class);
		request.param("rolleId", rolleId);
		request.param("berechtigungsschemaId", berechtigungsschemaId);
		return request;
	}

	public ApiRequest<Void> deleteXRolleBerechtigungsschemaById(Long id) {
		return new ApiRequest<>(apiClient, "DELETE", "/xrolleberechtigungsschema/" + ApiClient.path(id), null, null);
	}
}
