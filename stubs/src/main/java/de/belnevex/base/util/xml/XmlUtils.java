// Replacement for the maker's utility library class de.belnevex.base.util.xml.XmlUtils (not available): reads attributes of DOM nodes as values, and writes or picks XML files.
package de.belnevex.base.util.xml;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.time.FastDateFormat;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;

public final class XmlUtils {
	/** The line break in texts of the XML exchanged with the ADM (Windows style, kept as such by the XML writer). */
	public static final String XML_ZEILEN_UMBRUCH = "\r\n";
	/** Dates in the XML exchanged with the ADM. */
	public static final DateFormat admXmlTransferFormaterDate = new SimpleDateFormat("yyyy-MM-dd");
	/** Points in time in the XML exchanged with the ADM. */
	public static final FastDateFormat admXmlTransferFormaterDateTime = FastDateFormat.getInstance("yyyy-MM-dd'T'HH:mm:ss");

	private XmlUtils() {
	}

	/**
	 * The attribute's text; without such an attribute the text of the first child element of that
	 * name (the server writes some values of the ADM XML as child elements); else null.
	 */
	public static String getAttr(Node node, String name) {
		if (node == null || node.getAttributes() == null) {
			return null;
		}
		Node attr = node.getAttributes().getNamedItem(name);
		if (attr != null) {
			return attr.getNodeValue();
		}
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
				return n.getTextContent();
			}
		}
		return null;
	}

	/** The attribute's text, or null if it is missing or shorter than minLength. */
	public static String getAttr(Node node, String name, int minLength) {
		String value = getAttr(node, name);
		return value == null || value.length() < minLength ? null : value;
	}

	private static String getNonEmpty(Node node, String name) {
		String value = getAttr(node, name);
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}

	public static Long getAttrLong(Node node, String name) {
		String value = getNonEmpty(node, name);
		return value == null ? null : Long.valueOf(value);
	}

	public static Integer getAttrInteger(Node node, String name) {
		String value = getNonEmpty(node, name);
		return value == null ? null : Integer.valueOf(value);
	}

	/** "true" or "1" is true; a missing attribute is false. */
	public static boolean getAttrBool(Node node, String name) {
		String value = getNonEmpty(node, name);
		return value != null && ("true".equalsIgnoreCase(value) || "1".equals(value));
	}

	/** A date from milliseconds, "dd.MM.yyyy" or "yyyy-MM-dd"; null if missing. */
	public static DateUtil getAttrDate(Node node, String name) {
		String value = getNonEmpty(node, name);
		if (value == null) {
			return null;
		}
		if (value.matches("-?\\d+")) {
			return new DateUtil(Long.parseLong(value));
		}
		try {
			String pattern = value.contains(".") ? "dd.MM.yyyy" : value.contains("T") ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd";
			return new DateUtil(new SimpleDateFormat(pattern).parse(value));
		} catch (ParseException e) {
			throw new IllegalArgumentException("No date: " + value, e);
		}
	}

	/** A time of day from minutes since midnight (as the ADM XML holds it) or "h:mm"; null if missing. */
	public static TimeUtil getAttrTime(Node node, String name) {
		String value = getNonEmpty(node, name);
		if (value == null) {
			return null;
		}
		return value.matches("-?\\d+") ? new TimeUtil(Long.parseLong(value)) : new TimeUtil(value);
	}

	/** A duration from minutes; null if missing. */
	public static Duration getAttrDuration(Node node, String name) {
		String value = getNonEmpty(node, name);
		return value == null ? null : new Duration(Long.parseLong(value));
	}

	/** Checks the XML text and writes it (indented, UTF-8) to the file in the folder, which is made if needed. */
	public static void schreibeXML(String xml, String folder, String filename)
			throws NullPointerException, IOException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException {
		File dir = new File(folder);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create folder " + dir);
		}
		write(xml, new File(dir, filename));
	}

	/** Asks for the file to write, starting in lastPath; returns the path written, or lastPath if cancelled. */
	public static String schreibeXML(String xml, Component parent, String lastPath)
			throws NullPointerException, IOException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException {
		JFileChooser chooser = createChooser(lastPath);
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return lastPath;
		}
		File file = chooser.getSelectedFile();
		if (!file.getName().toLowerCase().endsWith(".xml")) {
			file = new File(file.getPath() + ".xml");
		}
		write(xml, file);
		return file.getPath();
	}

	/** Asks for an XML file to read, starting in lastPath; null if cancelled. */
	public static File loadXmlFile(Component parent, String lastPath) {
		JFileChooser chooser = createChooser(lastPath);
		return chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	private static JFileChooser createChooser(String lastPath) {
		JFileChooser chooser = new JFileChooser(lastPath);
		chooser.setFileFilter(new FileNameExtensionFilter("XML", "xml"));
		return chooser;
	}

	private static void write(String xml, File file) throws ParserConfigurationException, SAXException, IOException, TransformerException {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(file));
	}
}
