// Replacement for the maker's generated REST client de.belnevex.admileo.auslastung.api.SollzeitApi (not available): the target working times of the time data service.
package de.belnevex.admileo.auslastung.api;

import java.time.LocalDate;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import de.belnevex.admileo.auslastung.ApiClient;
import de.belnevex.admileo.auslastung.model.Sollzeit;
import de.belnevex.admileo.rest.ApiRequest;

public class SollzeitApi {
	private final ApiClient apiClient;

	public SollzeitApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public SollzeitGetRequest sollzeitGet() {
		return new SollzeitGetRequest(apiClient);
	}

	/** The target times of a person from von to bis, net or gross, as the old server computed them. */
	public SollzeitOldGetRequest sollzeitPersonIdOldGet(long personId, LocalDate von, LocalDate bis, boolean netto,
			boolean balanceDayNeuRechnen, boolean ignoriereAusnahme) {
		SollzeitOldGetRequest request = new SollzeitOldGetRequest(apiClient, personId);
		request.param("von", von).param("bis", bis).param("netto", netto).param("balanceDayNeuRechnen", balanceDayNeuRechnen)
				.param("ignoriereAusnahme", ignoriereAusnahme);
		return request;
	}

	public static class SollzeitGetRequest extends ApiRequest<List<Sollzeit>> {
		SollzeitGetRequest(ApiClient apiClient) {
			super(apiClient, "GET", "/sollzeit", null, new TypeToken<List<Sollzeit>>() {}.getType());
		}

		public SollzeitGetRequest personId(Long personId) {
			param("personId", personId);
			return this;
		}

		public SollzeitGetRequest tag(LocalDate tag) {
			param("tag", tag);
			return this;
		}

		public SollzeitGetRequest bis(LocalDate bis) {
			param("bis", bis);
			return this;
		}
	}

	public static class SollzeitOldGetRequest extends ApiRequest<List<Sollzeit>> {
		SollzeitOldGetRequest(ApiClient apiClient, long personId) {
			super(apiClient, "GET", "/sollzeit/" + personId + "/old", null, new TypeToken<List<Sollzeit>>() {}.getType());
		}

		/** The vacation states that reduce the net target time. */
		public SollzeitOldGetRequest beruecksichtigeUrlaubszustandBeiNetto(List<String> zustaende) {
			param("beruecksichtigeUrlaubszustandBeiNetto", zustaende);
			return this;
		}
	}
}
