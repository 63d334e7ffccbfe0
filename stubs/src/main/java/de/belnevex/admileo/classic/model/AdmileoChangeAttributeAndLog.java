// Replacement for the maker's generated REST client model de.belnevex.admileo.classic.model.AdmileoChangeAttributeAndLog (not available): the change of an attribute with its log entry of the classic admileo server.
package de.belnevex.admileo.classic.model;

public class AdmileoChangeAttributeAndLog {
	private Long id;
	private String type;
	private String attribute;
	private String oldValue;
	private String person;
	private Boolean link;
	private SerializedData newValue;

	public AdmileoChangeAttributeAndLog id(Long id) {
		this.id = id;
		return this;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public AdmileoChangeAttributeAndLog type(String type) {
		this.type = type;
		return this;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public AdmileoChangeAttributeAndLog attribute(String attribute) {
		this.attribute = attribute;
		return this;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public AdmileoChangeAttributeAndLog oldValue(String oldValue) {
		this.oldValue = oldValue;
		return this;
	}

	public String getOldValue() {
		return oldValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public AdmileoChangeAttributeAndLog person(String person) {
		this.person = person;
		return this;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public AdmileoChangeAttributeAndLog link(Boolean link) {
		this.link = link;
		return this;
	}

	public Boolean getLink() {
		return link;
	}

	public void setLink(Boolean link) {
		this.link = link;
	}

	public AdmileoChangeAttributeAndLog newValue(SerializedData newValue) {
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
