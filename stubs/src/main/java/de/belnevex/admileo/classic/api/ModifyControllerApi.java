// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.ModifyControllerApi (not available): the changes of objects of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.AdmileoChangeAttribute;
import de.belnevex.admileo.classic.model.AdmileoChangeAttributeAndLog;
import de.belnevex.admileo.classic.model.AdmileoObject;
import de.belnevex.admileo.classic.model.AdmileoObjectResponse;

public class ModifyControllerApi {
	private final ApiClient apiClient;

	public ModifyControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public Object changeAttribute(AdmileoChangeAttribute change) throws ApiException {
		return apiClient.invoke("POST", "/modify/attribute", null, change, apiClient.type(Object.class));
	}

	public Object changeAttributeAndLog(AdmileoChangeAttributeAndLog change) throws ApiException {
		return apiClient.invoke("POST", "/modify/attributeandlog", null, change, apiClient.type(Object.class));
	}

	public AdmileoObjectResponse createObject(AdmileoObject object) throws ApiException {
		return apiClient.invoke("POST", "/modify/object", null, object, apiClient.type(AdmileoObjectResponse.class));
	}

	public Object deleteObject(Long id) throws ApiException {
		return apiClient.invoke("DELETE", "/modify/object/" + id, null, null, apiClient.type(Object.class));
	}
}
