/*
 * Parses an XML file of default MSE data with SAX while the object is being constructed. Each
 * default_data_mse element becomes one XmlStandarddatenMse, kept in a list, and the header's
 * creation_date becomes a Date. The three SAX callbacks share a small state machine:
 * aktuellerContainer holds the section that is open and aktuellerTag holds the innermost element.
 * startElement and endElement switch these, and characters routes the collected text to a setter
 * chosen by both. Callers read getXmlStandarddatenList and getErstellungsDatum once the
 * constructor returns.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlImportStandarddatenMse extends DefaultHandler implements XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {

	private static final Logger log = LoggerFactory.getLogger(XmlImportStandarddatenMse.class);

	private final DataServer server;
	/**
	 * Starts at the pseudo-container of the document level, so only header and default_data_mse
	 * can open a section.
	 */
	private String aktuellerContainer = "root_xml_vorlage";
	private String aktuellerTag;
	private Map<String, String> attributes;
	/**
	 * Text collected since the last start or end tag, which is where both callbacks reset it.
	 */
	private String tempCharacterString = "";
	private Date erstellungsDatum;
	private XmlStandarddatenMse xmlStandarddatenMse;
	private final List<XmlStandarddatenMse> xmlStandarddatenMseList;

	/**
	 * Parsing runs to completion inside the constructor, so the list and date are filled before
	 * the object is handed out; a parse failure surfaces as the thrown exception.
	 */
	public XmlImportStandarddatenMse(String xmlFilename, DataServer server) throws ParserConfigurationException, SAXException, IOException {
		this.server = server;
		xmlStandarddatenMseList = new ArrayList<>();

		File xmlDatei = new File(xmlFilename);
		final SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// external entities are not resolved
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		final SAXParser saxParser = saxParserFactory.newSAXParser();
		saxParser.parse(xmlDatei, this);

	}

	@Override
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes) {
		// Without namespace awareness localName is empty, so the qualified name is used instead.
		String elementName = "".equals(localName) ? qualifiedName : localName;
		tempCharacterString = "";

		// After a section opens here, the block below also runs for the same element, but it only
		// sets aktuellerTag to the section name, which characters ignores.
		if (aktuellerContainer.equals("root_xml_vorlage")) {
			if (elementName.equals("header")) {
				aktuellerTag = "header";
				aktuellerContainer = "header";
			}
			else if (elementName.equals("default_data_mse")){
				aktuellerTag = "default_data_mse";
				aktuellerContainer = "default_data_mse";
				// A fresh object per default_data_mse element; it is added to the list only when
				// that element closes.
				xmlStandarddatenMse = new XmlStandarddatenMse(server);
			}
		}

		if (aktuellerContainer.equals("header")) {
			aktuellerTag = elementName;

		}
		else if (aktuellerContainer.equals("default_data_mse")) {
			aktuellerTag = elementName;

			if (elementName.equals("message_type")) {
				aktuellerTag = "message_type";
				aktuellerContainer = "message_type";
			}
			else if (elementName.equals("message_data_type")) {
				aktuellerTag = "message_data_type";
				aktuellerContainer = "message_data_type";
			}
			else if (elementName.equals("message_priority")) {
				aktuellerTag = "message_priority";
				aktuellerContainer = "message_priority";
			}
			else if (elementName.equals("subject")) {
				aktuellerTag = "subject";
				aktuellerContainer = "subject";
				// The subject's attributes are kept for its nested text elements, whose language
				// key is read from here, not from the text element itself.
				this.attributes = getAttributes(attributes);
			}
			else if (elementName.equals("message")) {
				aktuellerTag = "message";
				aktuellerContainer = "message";
				this.attributes = getAttributes(attributes);
			}
		}
		else if (aktuellerContainer.equals("message_type")) {
			aktuellerTag = elementName;
		}
		else if (aktuellerContainer.equals("message_data_type")) {
			aktuellerTag = elementName;
		}
		else if (aktuellerContainer.equals("message_priority")) {
			aktuellerTag = elementName;
		}
		else if (aktuellerContainer.equals("subject")) {
			aktuellerTag = elementName;
		}
		else if (aktuellerContainer.equals("message")) {
			aktuellerTag = elementName;
		}
	}

	/**
	 * Keys use the local name, falling back to the qualified name when it is empty; entries whose
	 * local name is null are dropped. A null Attributes gives an empty map.
	 */
	public Map<String, String> getAttributes(Attributes attributes) {
		Map<String, String> attributeMap = new HashMap<String, String>();
		if (attributes != null) {
			for (int i = 0;i < attributes.getLength();i++) {
				String attributeName = attributes.getLocalName(i);
				if (attributeName != null) {
					if ("".equals(attributeName)) {
						attributeName = attributes.getQName(i);
					}
					attributeMap.put(attributeName, attributes.getValue(i));
				}
			}
		}

		return attributeMap;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qualifiedName) {
		String elementName = "".equals(localName) ? qualifiedName : localName;

		if (elementName.equals("header")) {
			aktuellerContainer = "root_xml_vorlage";
		}
		else if (elementName.equals("default_data_mse")) {
			aktuellerContainer = "root_xml_vorlage";
			// The object is added even if none of its fields were set.
			xmlStandarddatenMseList.add(xmlStandarddatenMse);
		}

		else if (elementName.equals("message_type")) {
			aktuellerContainer = "default_data_mse";
		}
		else if (elementName.equals("message_data_type")) {
			aktuellerContainer = "default_data_mse";
		}
		else if (elementName.equals("message_priority")) {
			aktuellerContainer = "default_data_mse";
		}
		else if (elementName.equals("subject")) {
			aktuellerContainer = "default_data_mse";
		}
		else if (elementName.equals("message")) {
			aktuellerContainer = "default_data_mse";
		}

		// Text after a closing tag belongs to the enclosing container, not to the closed element.
		aktuellerTag = aktuellerContainer;
		tempCharacterString = "";
	}


	@Override
	public void characters(char[] buf, int offset, int len) throws SAXException {
		String string = new String(buf, offset, len);

		// SAX may deliver one element's text in several chunks, so they are joined here. Each
		// setter below is called again after every chunk, and the last call, holding the full
		// text, wins.
		if (tempCharacterString.equals("")) {
			tempCharacterString = string;
		}
		else {
			tempCharacterString = tempCharacterString + string;
		}

		// Text directly inside a section tag is skipped because aktuellerTag then equals the
		// section name; only the named child elements reach a setter.
		if(aktuellerContainer.equals("header")) {
			if (!aktuellerTag.equals("header")) {
				if (aktuellerTag.equals("creation_date")) {
					setErstellungsDatum(tempCharacterString);
				}
			}
		}
		else if(aktuellerContainer.equals("default_data_mse")) {
			// The three flags are passed as raw strings; converting them is left to
			// XmlStandarddatenMse.
			if (!aktuellerTag.equals("default_data_mse")) {
				if (aktuellerTag.equals("is_active")) {
					xmlStandarddatenMse.setAktiv(tempCharacterString);
				}
				else if(aktuellerTag.equals("is_incoming")) {
					xmlStandarddatenMse.setKommend(tempCharacterString);
				}
				else if(aktuellerTag.equals("is_object_message")) {
					xmlStandarddatenMse.setObjektmeldung(tempCharacterString);
				}
			}
		}
		else if (aktuellerContainer.equals("message_type")) {
			if (!aktuellerTag.equals("message_type")) {
				// Only the java_constant child carries a value; other children of message_type are
				// ignored.
				if (aktuellerTag.equals("java_constant")) {
					xmlStandarddatenMse.setMeldeTyp(tempCharacterString);
				}
			}
		}
		else if (aktuellerContainer.equals("message_data_type")) {
			if (!aktuellerTag.equals("message_data_type")) {
				if (aktuellerTag.equals("java_constant")) {
					xmlStandarddatenMse.setMeldungsdatenTyp(tempCharacterString);
				}
			}
		}
		else if (aktuellerContainer.equals("message_priority")) {
			if (!aktuellerTag.equals("message_data_type")) {
				if (aktuellerTag.equals("java_constant")) {
					xmlStandarddatenMse.setMeldeprioritaet(tempCharacterString);
				}
			}
		}
		else if (aktuellerContainer.equals("subject")) {
			if (!aktuellerTag.equals("subject")) {
				if (aktuellerTag.equals("text")) {
					// Stores the text under the language code from the enclosing subject element;
					// if that attribute is absent the key passed is null.
					xmlStandarddatenMse.putBetreff(attributes.get("language_iso_2"), tempCharacterString);
				}
			}
		}
		else if (aktuellerContainer.equals("message")) {
			if (!aktuellerTag.equals("message")) {
				if (aktuellerTag.equals("text")) {
					xmlStandarddatenMse.putMeldetext(attributes.get("language_iso_2"), tempCharacterString);
				}
			}
		}
	}

	public void setErstellungsDatum(String erstellungsDatum) {
		this.erstellungsDatum = createDateFromString(erstellungsDatum);
	}

	public Date getErstellungsDatum() {
		return erstellungsDatum;
	}

	public List<XmlStandarddatenMse> getXmlStandarddatenList() {
		return xmlStandarddatenMseList;
	}

	/**
	 * Reads the text as milliseconds since the epoch. "-" means no date and gives null;
	 * non-numeric text is logged and also gives null.
	 */
	public Date createDateFromString(String longOderValueEmptyString) {
		Date datum = new Date();
		try {

			if (longOderValueEmptyString.equals("-")) {
				return null;
			}

			// For example "1000" yields a Date one second after the epoch, while "12a" throws
			// NumberFormatException and falls to the catch.
			datum.setTime(Long.parseLong(longOderValueEmptyString));
			return datum;

		}
		catch (NumberFormatException  ex) {
			log.error("Caught Exception", ex);
			return null;
		}
	}
}
