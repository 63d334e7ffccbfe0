// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.AdmileoKeyApi (not available): the admileo keys of the roles-and-rights service, optionally of one kind.
package de.belnevex.admileo.rbm.api;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.AdmileoKey;
import de.belnevex.admileo.rbm.model.AdmileoKeyType;
import de.belnevex.admileo.rest.ApiRequest;

public class AdmileoKeyApi {
	private final ApiClient apiClient;

	public AdmileoKeyApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public GetAllAdmileoKeysRequest getAllAdmileoKeys() {
		return new GetAllAdmileoKeysRequest(apiClient);
	}

	public static class GetAllAdmileoKeysRequest extends ApiRequest<List<AdmileoKey>> {
		GetAllAdmileoKeysRequest(ApiClient apiClient) {
			super(apiClient, "GET", "/admileokey", null, new TypeToken<List<AdmileoKey>>() {}.getType());
		}

		public GetAllAdmileoKeysRequest admileoKeyType(AdmileoKeyType admileoKeyType) {
			param("admileoKeyType", admileoKeyType);
			return this;
		}

		/** Only keys related to this key. */
		public GetAllAdmileoKeysRequest referenceKey(String referenceKey) {
			param("referenceKey", referenceKey);
			return this;
		}

		/** Whether the reference key is the parent (else the child) of the keys wanted. */
		public GetAllAdmileoKeysRequest referenceKeyIsParent(boolean referenceKeyIsParent) {
			param("referenceKeyIsParent", referenceKeyIsParent);
			return this;
		}

		/** Whether all levels below or above count, not only the next one. */
		public GetAllAdmileoKeysRequest recursive(boolean recursive) {
			param("recursive", recursive);
			return this;
		}
	}
}
