// Replacement for the maker's utility library class de.belnevex.base.util.xml.XmlReader (not available): reads an XML file with SAX and keeps track of the current tag and the enclosing container tag.
package de.belnevex.base.util.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlReader {
	private final String xmlFilename;
	private final String rootElement;
	private final Deque<String> containers = new ArrayDeque<>();
	private String aktuellerTag;
	private String aktuellerContainer;
	private final StringBuilder content = new StringBuilder();
	private final Deque<String> elements = new ArrayDeque<>();
	private final Map<String, String> parents = new HashMap<>();

	/** rootElement is the outermost container, before any tag has been read. */
	public XmlReader(String xmlFilename, String rootElement) {
		this.xmlFilename = xmlFilename;
		this.rootElement = rootElement;
	}

	protected abstract void foundStartElement(String elementName, Attributes attributes) throws SAXException;

	/** The text of the current tag, once per element that has (non-blank) text. */
	protected abstract void foundContent(String content) throws SAXException;

	protected abstract void foundEndElement(String elementName) throws SAXException;

	/** Reads the whole file. */
	public void start() throws ParserConfigurationException, SAXException, IOException {
		containers.clear();
		elements.clear();
		parents.clear();
		aktuellerContainer = rootElement;
		aktuellerTag = null;
		SAXParserFactory.newInstance().newSAXParser().parse(new File(xmlFilename), new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				content.setLength(0);
				parents.put(qName, elements.peek());
				elements.push(qName);
				foundStartElement(qName, attributes);
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				content.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) throws SAXException {
				String text = content.toString();
				content.setLength(0);
				if (!text.trim().isEmpty()) {
					foundContent(text);
				}
				elements.poll();
				foundEndElement(qName);
				if (qName.equals(aktuellerContainer) && !containers.isEmpty()) {
					aktuellerContainer = containers.pop();
				}
			}
		});
	}

	/** The tag now read, inside the given container. */
	protected void setAktuellerTag(String tag, String container) {
		setAktuellerTag(tag, container, false);
	}

	/** The tag now read; a container tag becomes the container of the tags inside it until it ends. */
	protected void setAktuellerTag(String tag, String container, boolean isContainer) {
		this.aktuellerTag = tag;
		if (isContainer) {
			containers.push(container == null ? rootElement : container);
			this.aktuellerContainer = tag;
		} else {
			this.aktuellerContainer = container;
		}
	}

	protected String getAktuellerTag() {
		return aktuellerTag;
	}

	protected String getAktuellerContainer() {
		return aktuellerContainer;
	}

	/** The element that enclosed the last element with this name, null if none (or the root). */
	protected String getParent(String elementName) {
		return parents.get(elementName);
	}

	/** The attributes of a tag, by name, in document order. */
	protected Map<String, String> getAttributes(Attributes attributes) {
		Map<String, String> map = new LinkedHashMap<>();
		for (int i = 0; i < attributes.getLength(); i++) {
			map.put(attributes.getQName(i), attributes.getValue(i));
		}
		return map;
	}

	public String getXmlFilename() {
		return xmlFilename;
	}
}
