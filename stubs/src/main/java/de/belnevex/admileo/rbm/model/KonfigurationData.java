// Replacement for the maker's generated REST client model de.belnevex.admileo.rbm.model.KonfigurationData (not available): licences, releases and rights by structure element of the roles-and-rights service.
package de.belnevex.admileo.rbm.model;

import java.util.Map;

public class KonfigurationData {
	private Map<String, Boolean> lizenziertMap;
	private Map<String, Boolean> freigegebenMap;
	private Map<String, Map<String, Boolean>> berechtigtMap;

	public KonfigurationData lizenziertMap(Map<String, Boolean> lizenziertMap) {
		this.lizenziertMap = lizenziertMap;
		return this;
	}

	public Map<String, Boolean> getLizenziertMap() {
		return lizenziertMap;
	}

	public void setLizenziertMap(Map<String, Boolean> lizenziertMap) {
		this.lizenziertMap = lizenziertMap;
	}

	public KonfigurationData freigegebenMap(Map<String, Boolean> freigegebenMap) {
		this.freigegebenMap = freigegebenMap;
		return this;
	}

	public Map<String, Boolean> getFreigegebenMap() {
		return freigegebenMap;
	}

	public void setFreigegebenMap(Map<String, Boolean> freigegebenMap) {
		this.freigegebenMap = freigegebenMap;
	}

	public KonfigurationData berechtigtMap(Map<String, Map<String, Boolean>> berechtigtMap) {
		this.berechtigtMap = berechtigtMap;
		return this;
	}

	public Map<String, Map<String, Boolean>> getBerechtigtMap() {
		return berechtigtMap;
	}

	public void setBerechtigtMap(Map<String, Map<String, Boolean>> berechtigtMap) {
		this.berechtigtMap = berechtigtMap;
	}
}
