// Replacement for the maker's utility library class de.belnevex.base.util.xml.AbstractXmlFileBuilder (not available): builds an XML document tag by tag, with a pointer to the tag that new tags go into.
package de.belnevex.base.util.xml;

import java.io.StringWriter;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;

public abstract class AbstractXmlFileBuilder {
	private final Document document;
	private Element root;
	private Element tagZeiger;

	public AbstractXmlFileBuilder() throws ParserConfigurationException {
		document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	/** Writes the content of the document below the root element. */
	public abstract void fillDocument() throws Exception;

	public void createRootElement(String name) {
		root = document.createElement(name);
		document.appendChild(root);
		tagZeiger = root;
	}

	/** Fills the document and returns it as text. */
	public String createXmlFileAsString() throws Exception {
		fillDocument();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(document), new StreamResult(writer));
		return writer.toString();
	}

	protected Document getDocument() {
		return document;
	}

	/** A new empty tag in the current one; with descend, later tags go into it. */
	public void insertTag(String name, boolean descend) {
		insertTag(name, null, descend);
	}

	/** A new tag with text in the current one. */
	public void insertTag(String name, String content) {
		insertTag(name, content, false);
	}

	public void insertTag(String name, String content, boolean descend) {
		Element element = document.createElement(name);
		if (content != null) {
			element.setTextContent(content);
		}
		tagZeiger.appendChild(element);
		if (descend) {
			tagZeiger = element;
		}
	}

	/** A new tag directly below the root element. */
	public void insertTagInRoot(String name, boolean descend) {
		tagZeiger = root;
		insertTag(name, descend);
	}

	/** An attribute of the current tag. */
	public void addAttribute(String name, String value) {
		tagZeiger.setAttribute(name, value == null ? "" : value);
	}

	/** Later tags go into the parent of the current tag. */
	public void setTagZeigerAufParent() {
		if (tagZeiger != root && tagZeiger.getParentNode() instanceof Element) {
			tagZeiger = (Element) tagZeiger.getParentNode();
		}
	}

	public void setTagZeigerAufRoot() {
		tagZeiger = root;
	}

	/** The text of a value; empty for null. */
	public String changeToString(Object value) {
		return value == null ? "" : value.toString();
	}

	/** A date as milliseconds since 1970; empty for null. */
	public String changeToMilliseconds(Date date) {
		return date == null ? "" : String.valueOf(date.getTime());
	}

	/** Decimal hours as milliseconds; empty for null. */
	public String changeToMilliseconds(Double hours) {
		return hours == null ? "" : String.valueOf(Math.round(hours * Duration.MILLIS_PER_HOUR));
	}

	/** A duration as milliseconds; empty for null. */
	public String changeToMilliseconds(Duration duration) {
		return duration == null ? "" : String.valueOf(duration.getMilliSekundenAbsolut());
	}

	/** A time of day as milliseconds since midnight; empty for null. */
	public String changeToMilliseconds(TimeUtil time) {
		return time == null ? "" : String.valueOf(time.getMilliSekundenAbsolut());
	}

	/** A duration as decimal hours; empty for null. */
	public String changeToDecimalHour(Duration duration) {
		return duration == null ? "" : String.valueOf(duration.getStundenDezimal());
	}
}
