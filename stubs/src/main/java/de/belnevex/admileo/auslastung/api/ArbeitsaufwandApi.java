// Replacement for the maker's generated REST client de.belnevex.admileo.auslastung.api.ArbeitsaufwandApi (not available): the work efforts of the time data service.
package de.belnevex.admileo.auslastung.api;

import java.time.LocalDate;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import de.belnevex.admileo.auslastung.ApiClient;
import de.belnevex.admileo.auslastung.model.Arbeitsaufwand;
import de.belnevex.admileo.rest.ApiRequest;

public class ArbeitsaufwandApi {
	private final ApiClient apiClient;

	public ArbeitsaufwandApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ArbeitsaufwandGetRequest arbeitsaufwandGet() {
		return new ArbeitsaufwandGetRequest(apiClient);
	}

	public static class ArbeitsaufwandGetRequest extends ApiRequest<List<Arbeitsaufwand>> {
		ArbeitsaufwandGetRequest(ApiClient apiClient) {
			super(apiClient, "GET", "/arbeitsaufwand", null, new TypeToken<List<Arbeitsaufwand>>() {}.getType());
		}

		public ArbeitsaufwandGetRequest personId(Long personId) {
			param("personId", personId);
			return this;
		}

		public ArbeitsaufwandGetRequest objektId(Long objektId) {
			param("objektId", objektId);
			return this;
		}

		public ArbeitsaufwandGetRequest tag(LocalDate tag) {
			param("tag", tag);
			return this;
		}

		public ArbeitsaufwandGetRequest bis(LocalDate bis) {
			param("bis", bis);
			return this;
		}
	}
}
