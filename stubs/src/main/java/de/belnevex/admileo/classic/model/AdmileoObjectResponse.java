// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoObjectResponse (not available): objects with the objects and dependencies sent along of the classic admileo server.
package de.belnevex.admileo.classic.model;

import java.util.List;
import java.util.Map;

public class AdmileoObjectResponse {
	private List<AdmileoObject> admileoObjects = new java.util.ArrayList<>();
	private List<AdmileoObject> inlineObjects = new java.util.ArrayList<>();
	private Map<String, java.util.Set<AdmileoDependency>> inlineDependencies = new java.util.HashMap<>();

	public List<AdmileoObject> getAdmileoObjects() {
		return admileoObjects;
	}

	public void setAdmileoObjects(List<AdmileoObject> admileoObjects) {
		this.admileoObjects = admileoObjects;
	}

	public List<AdmileoObject> getInlineObjects() {
		return inlineObjects;
	}

	public void setInlineObjects(List<AdmileoObject> inlineObjects) {
		this.inlineObjects = inlineObjects;
	}

	public Map<String, java.util.Set<AdmileoDependency>> getInlineDependencies() {
		return inlineDependencies;
	}

	public void setInlineDependencies(Map<String, java.util.Set<AdmileoDependency>> inlineDependencies) {
		this.inlineDependencies = inlineDependencies;
	}
}
