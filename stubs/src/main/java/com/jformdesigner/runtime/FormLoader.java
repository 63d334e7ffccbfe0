// Replacement for the JFormDesigner runtime class com.jformdesigner.runtime.FormLoader (not served by a registry): reads a form (.jfd, the XML of java.beans.XMLEncoder) and its properties.
package com.jformdesigner.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.jformdesigner.model.FormModel;

public final class FormLoader {

	private FormLoader() {
	}

	public static FormModel load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			return load(in);
		}
	}

	public static FormModel load(InputStream in) throws IOException {
		Element document;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("not a form file", e);
		}
		Element form = FormXml.firstChild(document, "object");
		if (form == null) {
			throw new IOException("not a form file: no form object");
		}
		FormModel model = new FormModel(form);
		// Only simple values set directly on the first object element reach the model, as
		// properties or as two-argument method calls; nested objects are skipped, unlike the
		// JFormDesigner loader, which builds the whole component tree.
		for (Node n = form.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "void".equals(n.getNodeName())) {
				Element e = (Element) n;
				if (!e.getAttribute("property").isEmpty()) {
					Element value = FormXml.firstElement(e);
					if (value != null && FormXml.isSimple(value)) {
						model.setProperty(e.getAttribute("property"), FormXml.value(value));
					}
				} else if (!e.getAttribute("method").isEmpty()) {
					java.util.List<Element> args = FormXml.elements(e);
					if (args.size() == 2 && FormXml.isSimple(args.get(0)) && FormXml.isSimple(args.get(1))) {
						model.setProperty(String.valueOf(FormXml.value(args.get(0))), FormXml.value(args.get(1)));
					}
				}
			}
		}
		return model;
	}
}
