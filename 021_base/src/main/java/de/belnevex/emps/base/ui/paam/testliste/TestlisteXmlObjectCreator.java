/*
 * Reads a test-list XML file with root "root_xml_vorlage" during construction and turns it into
 * objects. The start, content and end callbacks share the current-object fields. A start tag
 * creates a fresh object, text is routed to it by the current container name, and the end tag
 * stores it and clears the field. Each TAG_PRM_BAUMELEMENT becomes an XmlPaamBaumelement, and a
 * nested TAG_PRM_ELEMENT is attached to it when that element closes. Each
 * TAG_PRM_TESTLISTEN_EINTRAEGE becomes an XmlPaamTestergebnis. The header supplies the creation
 * date and the status flag. Results are read through the iterator and getters after the
 * constructor returns.
 */
package de.belnevex.emps.base.ui.paam.testliste;

import de.belnevex.base.util.xml.XmlReader;
import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPaamBaumelement;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPaamElement;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPaamTestergebnis;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TestlisteXmlObjectCreator extends XmlReader implements Iterable<XmlPaamBaumelement>, XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {
	private static final Logger log = LoggerFactory.getLogger(TestlisteXmlObjectCreator.class);
	private boolean statusSet;
	private Date erstellungsdatum;
	/**
	 * Completed tree elements in the order their end tags appear; iterator() walks this list.
	 */
	private final List<XmlPaamBaumelement> xmlPaamBaumelementList = new ArrayList<XmlPaamBaumelement>();
	/**
	 * Each of the current-object fields is non-null only between its element's start and end tags.
	 */
	private XmlPaamBaumelement xmlPaamBaumelement;
	private XmlPaamElement xmlPaamElement;
	private XmlPaamTestergebnis xmlTestergebnis;
	private final List<XmlPaamTestergebnis> xmlTestergebnisList = new ArrayList<XmlPaamTestergebnis>();

	public TestlisteXmlObjectCreator(String xmlFilename) {
		super(xmlFilename, "root_xml_vorlage");
		try {
			// Parse exceptions are logged and not rethrown, so a broken or missing file yields an
			// object holding whatever was collected before the error.
			super.start();
		} catch (ParserConfigurationException e) {
			log.error("Caught Exception", e);
		} catch (SAXException e) {
			log.error("Caught Exception", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	protected void foundStartElement(String elementName, Attributes attributes) throws SAXException {
		// The calls that pass true are made for exactly the names foundContent later compares with
		// getAktuellerContainer.
		if ( elementName.equals("root_xml_vorlage") ) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		}
		else if ( elementName.equals("header") ) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
		}
		else if ( elementName.equals("TAG_PRM_TESTLISTEN_EINTRAEGE") ) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			// A new instance per entry ensures each end tag adds a separate object to the result
			// list.
			xmlTestergebnis = new XmlPaamTestergebnis();
		}
		else if ( elementName.equals("TAG_PRM_BAUMELEMENT") ) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlPaamBaumelement = new XmlPaamBaumelement();
		}
		else if ( elementName.equals("TAG_PRM_ELEMENT") ) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlPaamElement = new XmlPaamElement();
		}
		else {
			// Any other element is recorded as a plain tag under the current container, so its
			// text goes to that container's object.
			super.setAktuellerTag(elementName, super.getAktuellerContainer());
		}
	}

	@Override
	protected void foundContent(String content) throws SAXException {
		// Text is routed by container. For example, text inside <header><creation_date> is parsed
		// into the creation date, while text directly in the root or in an unlisted container is
		// dropped.
		if ( super.getAktuellerContainer().equals("TAG_PRM_BAUMELEMENT") ) {
			xmlPaamBaumelement.setContentOfTag(super.getAktuellerTag(), content);
		}
		else if ( super.getAktuellerContainer().equals("header") ) {
			if ( super.getAktuellerTag().equals("creation_date") ) {
				setErstellungsdatum(XmlStringParserHelper.getInstance().createDateFromString(content));
			}
			else if ( super.getAktuellerTag().equals("TAG_IST_STATUS_SET") ) {
				setStatusSet(XmlStringParserHelper.getInstance().createBooleanFromString(content));

			}
		}
		else if ( super.getAktuellerContainer().equals("TAG_PRM_TESTLISTEN_EINTRAEGE") ) {
			xmlTestergebnis.setContentOfTag(super.getAktuellerTag(), content);
		}
		else if ( super.getAktuellerContainer().equals("TAG_PRM_ELEMENT") ) {
			// Element text fills its own object, which is attached to the surrounding tree element
			// only at the TAG_PRM_ELEMENT end tag.
			xmlPaamElement.setContentOfTag(super.getAktuellerTag(), content);
		}

	}

	@Override
	protected void foundEndElement(String elementName) throws SAXException {
		if ( "TAG_PRM_BAUMELEMENT".equals(elementName) ) {
			xmlPaamBaumelementList.add(xmlPaamBaumelement);
			xmlPaamBaumelement = null;
		}
		else if ( "TAG_PRM_TESTLISTEN_EINTRAEGE".equals(elementName) ) {
			xmlTestergebnisList.add(xmlTestergebnis);
			xmlTestergebnis = null;
		}
		else if ( "TAG_PRM_ELEMENT".equals(elementName) ) {
			// This requires TAG_PRM_ELEMENT to appear inside an open TAG_PRM_BAUMELEMENT, because
			// xmlPaamBaumelement is dereferenced here.
			xmlPaamBaumelement.setPaamElement(xmlPaamElement);
			xmlPaamElement = null;
		}
	}

	@Override
	public Iterator<XmlPaamBaumelement> iterator() {
		return xmlPaamBaumelementList.iterator();
	}

	public void setStatusSet(boolean statusSet) {
		this.statusSet = statusSet;
	}

	public boolean isStatusSet() {
		return statusSet;
	}

	public void setErstellungsdatum(Date erstellungsdatum) {
		this.erstellungsdatum = erstellungsdatum;
	}

	public Date getErstellungsdatum() {
		return erstellungsdatum;
	}

	/**
	 * Returns the internal list itself, so changes made by the caller affect this reader's result.
	 */
	public List<XmlPaamTestergebnis> getTestergebnisList() {
		return xmlTestergebnisList;
	}
}
