// Replacement for the JFormDesigner runtime (not served by a registry): reading the elements and simple values of the XML of a form.
package com.jformdesigner.runtime;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class FormXml {

	private FormXml() {
	}

	static List<Element> elements(Element parent) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	static Element firstElement(Element parent) {
		List<Element> list = elements(parent);
		return list.isEmpty() ? null : list.get(0);
	}

	static Element firstChild(Element parent, String name) {
		for (Element e : elements(parent)) {
			if (name.equals(e.getNodeName())) {
				return e;
			}
		}
		return null;
	}

	static boolean isSimple(Element e) {
		switch (e.getNodeName()) {
		case "string": case "int": case "boolean": case "long": case "double": case "float": case "char":
			return true;
		default:
			return false;
		}
	}

	static Object value(Element e) {
		String text = e.getTextContent().trim();
		switch (e.getNodeName()) {
		case "int": return Integer.valueOf(text);
		case "long": return Long.valueOf(text);
		case "boolean": return Boolean.valueOf(text);
		case "double": return Double.valueOf(text);
		case "float": return Float.valueOf(text);
		// A char element gives its untrimmed text as a String here, where XMLDecoder gives a
		// Character.
		default: return e.getTextContent();
		}
	}
}
