/*
 * Parses the CATIA check-in XML with the JDK DOM parser and turns it into one CatiaInstanz plus a
 * list of CatiaDokumentMetadaten. readXMLFile fills both fields, and getCatia and getProList then
 * hand them out. The list object is reused and cleared on every read, so callers holding it see
 * the newest contents. Until readXMLFile has run, getCatia returns null and the list is empty.
 */
package de.belnevex.emps.catia.xmlReader;

import de.belnevex.emps.server.dataModel.catia.dataObjekt.CADDokumentMetadatenAttribut;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CatiaDokumentMetadaten;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CatiaInstanz;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the XML file that CATIA writes into the check-in folder: the root element carries the
 * CATIA version, release and service pack, each "element" child one file of the structure with
 * its metadata as attributes and its parameters as "param" children (name, wert).
 */
public class CatiaXmlReader {

	/**
	 * One instance for the life of the reader; getProList returns this object directly, not a
	 * copy.
	 */
	private final ArrayList<CatiaDokumentMetadaten> proList = new ArrayList<CatiaDokumentMetadaten>();
	private CatiaInstanz catia;

	public void readXMLFile(File file) throws ParserConfigurationException, SAXException, IOException {
		// If parsing throws, catia and proList keep the results of the previous call, because they
		// are only touched afterwards.
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		catia = new CatiaInstanz(root.getAttribute("version"), root.getAttribute("release"), root.getAttribute("servicepack"));
		proList.clear();
		// getElementsByTagName matches descendants at any depth, in document order, not only
		// direct children of the root.
		NodeList elemente = root.getElementsByTagName("element");
		for (int i = 0; i < elemente.getLength(); i++) {
			Element element = (Element) elemente.item(i);
			CatiaDokumentMetadaten metadaten = new CatiaDokumentMetadaten();
			metadaten.setId(getInt(element, "id"));
			metadaten.setParentId(getInt(element, "parentId"));
			metadaten.setDateityp(getInt(element, "dateityp"));
			metadaten.setDateiname(getText(element, "dateiname"));
			metadaten.setTeilenr(getText(element, "teilenr"));
			metadaten.setParentTeilenr(getText(element, "parentTeilenr"));
			metadaten.setUeberarbeitung(getText(element, "ueberarbeitung"));
			metadaten.setDefinition(getText(element, "definition"));
			metadaten.setNomenklatur(getText(element, "nomenklatur"));
			metadaten.setQuelle(getText(element, "quelle"));
			metadaten.setBeschreibung(getText(element, "beschreibung"));
			ArrayList<CADDokumentMetadatenAttribut> paramList = new ArrayList<CADDokumentMetadatenAttribut>();
			// Also searches all descendants, so params of an element nested inside this one would
			// be collected here as well.
			NodeList params = element.getElementsByTagName("param");
			for (int j = 0; j < params.getLength(); j++) {
				Element param = (Element) params.item(j);
				paramList.add(new CADDokumentMetadatenAttribut(param.getAttribute("name"), param.getAttribute("wert")));
			}
			metadaten.setParamList(paramList);
			// last, because it also sets the write protection from the file
			metadaten.setPfad(getText(element, "pfad"));
			proList.add(metadaten);
		}
	}

	public ArrayList<CatiaDokumentMetadaten> getProList() {
		return proList;
	}

	public CatiaInstanz getCatia() {
		return catia;
	}

	private static String getText(Element element, String name) {
		// An absent attribute gives null and a present but empty one gives an empty string, so
		// callers can tell the two apart.
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	private static int getInt(Element element, String name) {
		String text = element.getAttribute(name);
		// DOM returns an empty string for an absent attribute, so a missing id, parentId or type
		// reads as 0; text that is not a number makes parseInt throw NumberFormatException out of
		// readXMLFile.
		return text.isEmpty() ? 0 : Integer.parseInt(text.trim());
	}
}
