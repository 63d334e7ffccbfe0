/*
 * Reads an export-template XML file through XmlReader's callbacks and rebuilds it as object trees,
 * one per export type. On a start tag it creates a fresh object in the matching "current" field.
 * Text is routed to the object of the current container, and the end tag attaches the finished
 * object to its parent. The nesting therefore relies on each parent still sitting in its field
 * while its children close. It also collects the nodes of an arrangement tree (ok_baum) and the
 * highest level found. Parsing runs in the constructor, and callers then iterate over the export
 * types.
 */
package de.belnevex.emps.epe.data.importExport;

import de.belnevex.base.util.xml.XmlReader;
import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportfilter;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportrecht;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportzuweisung;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlFirmenrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlSystemrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlVorlage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlObjectCreator extends XmlReader implements Iterable<XmlExporttyp>, XmlVorlageTagAttributeNameConstants, XmlVorlageAttributeValueConstants {

	private final static Logger log = LoggerFactory.getLogger(XmlObjectCreator.class);
	
	/**
	 * An export type is added here only when its closing tag arrives, so it is complete by then.
	 */
	private final List<XmlExporttyp> xmlExporttypList = new ArrayList<XmlExporttyp>();

	/**
	 * The object currently being filled for each element kind. Each field is overwritten by the
	 * next start tag of that kind, so attachment must happen on the end tag before that.
	 */
	private XmlExporttyp xmlExporttyp;
	private XmlExport xmlExport;
	private XmlVorlage xmlVorlage;
	private XmlExportfilter xmlExportfilter;
	private XmlExportrecht xmlExportrecht;
	private XmlPerson xmlPerson;
	private XmlFirmenrolle xmlFirmenrolle;
	private XmlSystemrolle xmlSystemrolle;
	private XmlExportmodul xmlExportmodul;
	private XmlExportzuweisung xmlExportzuweisung;
	private XmlOrdnungsknoten	xmlOrdnungsknoten;

	/**
	 * Attributes of the latest leaf element, i.e. one that is not a container.
	 */
	private Map<String, String> attr;

	/**
	 * Set while inside a module element, so rights that close then are given to the module instead
	 * of the export.
	 */
	private boolean isXmlExportmodul;
	/**
	 * Separates arrangement nodes of the tree, which are collected into the list, from nodes
	 * inside an assignment, which are attached to it.
	 */
	private boolean isInsideOkBaum = false;

	private final List<XmlOrdnungsknoten> xmlOrdnungsknotenList = new ArrayList<XmlOrdnungsknoten>();
	/**
	 * Largest "level" value seen in any arrangement node, or 0 if none was seen.
	 */
	private int maxOkLevel = 0;

	public XmlObjectCreator(String xmlFilename) {
		super(xmlFilename, "root_xml_vorlage");

		try {
			// Parse exceptions are logged and swallowed, so the object is built even on failure
			// and keeps whatever was gathered before the error.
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
	public String toString() {
		// Builds "{...}" with one export type per line, using this object's own iterator.
		String string = "\n{";
		for (XmlExporttyp xmlExporttyp : this) {
			string += xmlExporttyp + "\n";
		}
		string += "}";
		return string;
	}

	@Override
	protected void foundStartElement(String elementName, Attributes _attributes) throws SAXException {
		if (elementName.equals("root_xml_vorlage")) {
			// Container elements use the three-argument form with true. Leaf elements, in the last
			// branch, use the two-argument form with the current container.
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);

		} else if (elementName.equals("ok_baum")) {
			isInsideOkBaum = true;
			// Clears the current node, so the first node in the tree does not add a leftover node
			// from outside.
			xmlOrdnungsknoten = null;

		} else if (elementName.equals("TAG_EXPORTTYP")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlExporttyp = new XmlExporttyp();

		} else if (elementName.equals("TAG_EXPORT")) { // Lade Export
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlExport = new XmlExport();

		} else if (elementName.equals("TAG_VORLAGE")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlVorlage = new XmlVorlage();

		} else if (elementName.equals("TAG_FILTER")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlExportfilter = new XmlExportfilter();

		} else if (elementName.equals("TAG_EXPORTRECHT")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlExportrecht = new XmlExportrecht();

		} else if (elementName.equals("person")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlPerson = new XmlPerson();

		} else if (elementName.equals("intern_role")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlFirmenrolle = new XmlFirmenrolle();

		} else if (elementName.equals("system_role")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlSystemrolle = new XmlSystemrolle();

		} else if (elementName.equals("TAG_EXPORTMODUL")) {
			isXmlExportmodul = true;
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlExportmodul = new XmlExportmodul();

		} else if (elementName.equals("TAG_EXPORTZUWEISUNG")) {
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlExportzuweisung = new XmlExportzuweisung();

		} else if (elementName.equals("arrangement_node")) {
			// A tree node is stored only when the next node starts, or when the tree ends. At that
			// point its content has been read.
			if(isInsideOkBaum && xmlOrdnungsknoten != null) {
				xmlOrdnungsknotenList.add(xmlOrdnungsknoten);
			}
			super.setAktuellerTag(elementName, super.getAktuellerContainer(), true);
			xmlOrdnungsknoten = new XmlOrdnungsknoten();

		} else {
			// Only leaf elements update attr, so later content reads the attributes of the element
			// it belongs to.
			attr = super.getAttributes(_attributes); // Attribute setzen
			super.setAktuellerTag(elementName, getAktuellerContainer());

		}
	}

	@Override
	protected void foundContent(String content) throws SAXException {
		// Ignores text seen before any container has been set.
		if (super.getAktuellerContainer() == null) {
			return;
		}

		// Exporttyp-Daten laden
		if (getAktuellerContainer().equals("TAG_EXPORTTYP")) {
			xmlExporttyp.setContentOfTag(super.getAktuellerTag(), content);

			// EXPORT laden
		} else if (getAktuellerContainer().equals("TAG_EXPORT")) {
			// The language of an export value comes from the attribute of the leaf element whose
			// text this is.
			xmlExport.setSpracheIso2(attr.get("TAG_SPRACHE"));
			xmlExport.setContentOfTag(super.getAktuellerTag(), content);

		} else if (getAktuellerContainer().equals("TAG_VORLAGE")) {
			xmlVorlage.setContentOfTag(super.getAktuellerTag(), content);

		} else if (getAktuellerContainer().equals("TAG_FILTER")) {
			xmlExportfilter.setContentOfTag(super.getAktuellerTag(), content);

		} else if (getAktuellerContainer().equals("TAG_EXPORTRECHT")) {
			xmlExportrecht.setContentOfTag(super.getAktuellerTag(), content);
		} else if (getAktuellerContainer().equals("person")) {
			xmlPerson.setContentOfTag(super.getAktuellerTag(), content);

		} else if (getAktuellerContainer().equals("intern_role")) {
			xmlFirmenrolle.setContentOfTag(super.getAktuellerTag(), content);

		} else if (getAktuellerContainer().equals("system_role")) {
			xmlSystemrolle.setContentOfTag(super.getAktuellerTag(), content);

		} else if (getAktuellerContainer().equals("TAG_EXPORTMODUL")) {
			xmlExportmodul.setContentOfTag(super.getAktuellerTag(), content);

		} else if (getAktuellerContainer().equals("TAG_EXPORTZUWEISUNG")) {
			xmlExportzuweisung.setContentOfTag(super.getAktuellerTag(), content);

		}  else if (getAktuellerContainer().equals("arrangement_node")) {
			xmlOrdnungsknoten.setContentOfTag(super.getAktuellerTag(), content);

			// Only the "level" tag's text also updates the maximum, e.g. levels 2, 5 and 3 leave
			// maxOkLevel at 5.
			if(super.getAktuellerTag().equals("level")) {
				Integer tempMaxLevel = XmlStringParserHelper.getInstance().createIntegerFromString(content);
				if(tempMaxLevel.intValue() > maxOkLevel) {
					maxOkLevel = tempMaxLevel.intValue();
				}
			}
		}
	}

	@Override
	protected void foundEndElement(String elementName) throws SAXException {
		if (elementName.equals("TAG_EXPORTTYP")) {
			xmlExporttypList.add(xmlExporttyp);
		} else if (elementName.equals("ok_baum")) {
			isInsideOkBaum = false;
			// Stores the last tree node, which no following node start would add.
			if (xmlOrdnungsknoten != null) {
				getXmlOrdnungsknotenList().add(xmlOrdnungsknoten);
			}

		} else if (elementName.equals("TAG_EXPORT")) { // exporteinstellung
			xmlExporttyp.addXmlExport(xmlExport);
		} else if (elementName.equals("TAG_VORLAGE")) { // exportvorlage
			xmlExport.addXmlVorlage(xmlVorlage);
		} else if (elementName.equals("TAG_FILTER")) { // ausfilterungsvorschrift
			xmlVorlage.addXmlExportfilter(xmlExportfilter);

		} else if (elementName.equals("TAG_EXPORTRECHT")) {
			// The flag is set on the module's start tag and cleared on its end tag, so a right's
			// owner depends on where it sits in the file.
			if (isXmlExportmodul) {
				xmlExportmodul.addXmlExportrecht(xmlExportrecht);
			} else {
				xmlExport.addXmlExportrecht(xmlExportrecht);
			}

		} else if (elementName.equals("person")) {
			// The person, company role and system role are set on the right that is currently
			// open.
			xmlExportrecht.setXmlPerson(xmlPerson);
		} else if (elementName.equals("intern_role")) {
			xmlExportrecht.setXmlFirmenrolle(xmlFirmenrolle);
		} else if (elementName.equals("system_role")) {
			xmlExportrecht.setXmlSystemrolle(xmlSystemrolle);

		} else if (elementName.equals("TAG_EXPORTMODUL")) {
			xmlExport.addXmlExportmodul(xmlExportmodul);
			isXmlExportmodul = false;
		} else if (elementName.equals("TAG_EXPORTZUWEISUNG")) {
			xmlExportmodul.addXmlExportzuweisung(xmlExportzuweisung);

		} else if (elementName.equals("arrangement_node")) {
			// Outside the tree, a node belongs to the assignment currently being filled.
			if(!isInsideOkBaum) {
				xmlExportzuweisung.setXmlOrdnungsknoten(xmlOrdnungsknoten);
			}
		}
	}

	@Override
	public Iterator<XmlExporttyp> iterator() {
		// Only meaningful after construction, since the list is filled during parsing.
		return xmlExporttypList.iterator();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<XmlOrdnungsknoten> getXmlOrdnungsknotenList() {
		return xmlOrdnungsknotenList;
	}

	public int getMaxOkLevel() {
		return maxOkLevel;
	}
}
