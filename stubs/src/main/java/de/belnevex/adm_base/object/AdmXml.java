// Replacement for the maker's library (adm_base, not available): reading the values of an object of the offline time recording from its XML element, as attribute or child element.
package de.belnevex.adm_base.object;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.xml.XmlUtils;

final class AdmXml {

	private AdmXml() {
	}

	/** The value of the attribute, else of the first child element of that name; null if neither is there. */
	static String text(Node node, String name) {
		String value = XmlUtils.getAttr(node, name);
		if (value != null) {
			return value;
		}
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(n.getNodeName())) {
				return n.getTextContent();
			}
		}
		return null;
	}

	static long lng(Node node, String name) {
		String value = text(node, name);
		return value == null || value.isBlank() ? 0L : Long.parseLong(value.trim());
	}

	static Integer integer(Node node, String name) {
		String value = text(node, name);
		return value == null || value.isBlank() || "null".equals(value.trim()) ? null : Integer.valueOf(value.trim());
	}

	static boolean bool(Node node, String name) {
		String value = text(node, name);
		return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
	}

	/** A number written with a decimal comma or point. */
	static double number(Node node, String name) {
		String value = text(node, name);
		return value == null || value.isBlank() ? 0.0 : Double.parseDouble(value.trim().replace(".", "").replace(',', '.'));
	}

	static DateUtil date(Node node, String name) {
		String value = text(node, name);
		if (value == null || value.isBlank()) {
			return null;
		}
		Element holder = node.getOwnerDocument().createElement("d");
		holder.setAttribute("v", value.trim());
		return XmlUtils.getAttrDate(holder, "v");
	}
}
