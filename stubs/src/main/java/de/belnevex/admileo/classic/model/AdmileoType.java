// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoType (not available): a type with its attributes and their types of the classic admileo server.
package de.belnevex.admileo.classic.model;

import java.util.List;

public class AdmileoType {
	private String typeName;
	private List<String> attributes;
	private List<String> attributeTypes;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public void setAttributes(List<String> attributes) {
		this.attributes = attributes;
	}

	public List<String> getAttributeTypes() {
		return attributeTypes;
	}

	public void setAttributeTypes(List<String> attributeTypes) {
		this.attributeTypes = attributeTypes;
	}
}
