// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.MultilingualText (not available): a text in several languages of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.util.Map;

public class MultilingualText {
	private String defaultText;
	private Map<String, String> textMap;

	public String getDefaultText() {
		return defaultText;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}

	public Map<String, String> getTextMap() {
		return textMap;
	}

	public void setTextMap(Map<String, String> textMap) {
		this.textMap = textMap;
	}
}
