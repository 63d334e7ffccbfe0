// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.FormProperty (not available): a field of a form of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.util.List;

public class FormProperty {
	private String id;
	private String name;
	private FormPropertyType type;
	private String defaultValue;
	private String value;
	private String pattern;
	private Boolean required;
	private Boolean readable;
	private Boolean writeable;
	private List<FormValue> formValues;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FormPropertyType getType() {
		return type;
	}

	public void setType(FormPropertyType type) {
		this.type = type;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public Boolean getReadable() {
		return readable;
	}

	public void setReadable(Boolean readable) {
		this.readable = readable;
	}

	public Boolean getWriteable() {
		return writeable;
	}

	public void setWriteable(Boolean writeable) {
		this.writeable = writeable;
	}

	public List<FormValue> getFormValues() {
		return formValues;
	}

	public void setFormValues(List<FormValue> formValues) {
		this.formValues = formValues;
	}
}
