// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.FormValue (not available): a value of a selection form field of the workflow service.
package de.belnevex.admileo.workflow.model;

public class FormValue {
	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
