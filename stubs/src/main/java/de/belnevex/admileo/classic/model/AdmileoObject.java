// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoObject (not available): an object with its type and attribute values of the classic admileo server.
package de.belnevex.admileo.classic.model;

import java.util.Map;

public class AdmileoObject {
	private String type;
	private Map<String, Object> objectData;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Map<String, Object> getObjectData() {
		return objectData;
	}

	public void setObjectData(Map<String, Object> objectData) {
		this.objectData = objectData;
	}
}
