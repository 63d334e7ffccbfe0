// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.WebObjectKey (not available): the key of an object a workflow relates to of the workflow service.
package de.belnevex.admileo.workflow.model;

public class WebObjectKey {
	private String webObjectId;
	private String webObjectClassName;

	public String getWebObjectId() {
		return webObjectId;
	}

	public void setWebObjectId(String webObjectId) {
		this.webObjectId = webObjectId;
	}

	public String getWebObjectClassName() {
		return webObjectClassName;
	}

	public void setWebObjectClassName(String webObjectClassName) {
		this.webObjectClassName = webObjectClassName;
	}
}
