// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoChangeAttribute (not available): the change of an attribute of the classic admileo server.
package de.belnevex.admileo.classic.model;

public class AdmileoChangeAttribute {
	private Long id;
	private String attribute;
	private SerializedData newValue;

	public AdmileoChangeAttribute id(Long id) {
		this.id = id;
		return this;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public AdmileoChangeAttribute attribute(String attribute) {
		this.attribute = attribute;
		return this;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public AdmileoChangeAttribute newValue(SerializedData newValue) {
		this.newValue = newValue;
		return this;
	}

	public SerializedData getNewValue() {
		return newValue;
	}

	public void setNewValue(SerializedData newValue) {
		this.newValue = newValue;
	}
}
