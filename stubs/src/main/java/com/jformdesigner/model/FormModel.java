// Replacement for the JFormDesigner runtime class com.jformdesigner.model.FormModel (not served by a registry): a form read from a .jfd file: its properties and its XML description.
package com.jformdesigner.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

public class FormModel {
	private final Map<String, Object> properties = new LinkedHashMap<>();
	private final Element root;

	public FormModel(Element root) {
		this.root = root;
	}

	/** The properties of the form, for example "i18n.bundleName". */
	public Iterator<Map.Entry<String, Object>> getProperties() {
		return properties.entrySet().iterator();
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	/** The XML element that describes the form. */
	public Element getRoot() {
		return root;
	}
}
