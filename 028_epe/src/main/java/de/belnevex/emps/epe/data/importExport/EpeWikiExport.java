/*
 * Turns the export types parsed from an XML file into one wiki page and writes it to a given path.
 * The constructor parses the XML at once through XmlObjectCreator, and createWikiExport then walks
 * each export type and each of its exports. For each export it appends fixed sections, three of
 * them built by helper methods that return ready-formatted text. The page is built in a single
 * string and written in one go, overwriting any existing file.
 */
package de.belnevex.emps.epe.data.importExport;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportrecht;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExportzuweisung;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlFirmenrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlSystemrolle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Extends WikiExport only to use its markup constants unqualified.
 */
public class EpeWikiExport extends WikiExport {
	private static final Logger log = LoggerFactory.getLogger(EpeWikiExport.class);

	private final String wikiPathAndFilename;
	/**
	 * Already holds the parsed export types once construction finishes, because XmlObjectCreator
	 * parses in its own constructor.
	 */
	private final XmlObjectCreator xmlObjectCreator;

	/**
	 * Parse errors inside XmlObjectCreator are logged there rather than thrown, so construction
	 * can succeed with few or no export types.
	 */
	public EpeWikiExport(String wikiPathAndFilename, String xmlFilename) throws ParserConfigurationException, SAXException, IOException {
		this.wikiPathAndFilename = wikiPathAndFilename;
		this.xmlObjectCreator = new XmlObjectCreator(xmlFilename);
	}

	public void createWikiExport() {
		// The page starts with a category link, "[[Kategorie:Exporte im Export-Editor (EPE)]]",
		// and everything else is appended to temp.
		String temp = CATEGORY_PRE + CATEGORY + "Exporte im Export-Editor (EPE)" + CATEGORY_SUF + "\n";

	    for(XmlExporttyp xmlExporttyp : xmlObjectCreator) {
		    // Each export type becomes a level-1 heading, e.g. "=Exporttyp X=".
		    temp += HAEDER_1_PRE_SUF + "Exporttyp " + xmlExporttyp.getName() + HAEDER_1_PRE_SUF + "\n\n";

			List<XmlExport> allXmlExport = xmlExporttyp.getAllXmlExport();

			for(XmlExport xmlExport : allXmlExport) {
		    	// Any missing scalar value is shown as "keine Angabe". Names and descriptions are
		    	// looked up with the language code "ger".
		    	String name = xmlExport.getName("ger") == null ? "keine Angabe" : xmlExport.getName("ger");
		    	String xmlDateiname = xmlExport.getXmlDateiname() == null ? "keine Angabe" : xmlExport.getXmlDateiname();
		    	// HTML is stripped and newlines become <br>, so a multi-line description stays on
		    	// the single space-indented line that forms the box.
		    	String beschreibung = xmlExport.getBeschreibung("ger") == null ? "keine Angabe" : StringUtils.entferneHTML(xmlExport.getBeschreibung("ger")).replaceAll("\n", NEW_LINE);

				String aktiv = xmlExport.isActive() ? "aktiv" : "inaktiv";
				String module = getModule(xmlExport);
				String ascKundenExport = getAscKundenExport(xmlExport);
				String ascKundenProgramm = getAscKundenProgramm(xmlExport);
				String programmDateiname = xmlExport.getProgramm() == null ? "keine Angabe" : xmlExport.getProgramm();
				String parameter = xmlExport.getParameter() == null ? "keine Angabe" : xmlExport.getParameter();

				// Each export gets a level-2 heading, followed by five sections: Basisdaten,
				// Konfiguration, Rechte, Ebenenauswahl and Exportzuweisung.
				temp += HAEDER_2_PRE_SUF + name + HAEDER_2_PRE_SUF + "\n";
				temp += BOX + BOLD_PRE_SUF + ITALIC_PRE_SUF + "Basisdaten" + ITALIC_PRE_SUF + BOLD_PRE_SUF + NEW_LINE + "\n";
				// Each label is wrapped in bold markers and followed by its plain value, e.g.
				// "'''Name: '''abc".
				temp += BOX + BOLD_PRE_SUF + "Name: " + BOLD_PRE_SUF + name + BOLD_PRE_SUF + ", Dateiname: " + BOLD_PRE_SUF + xmlDateiname + BOLD_PRE_SUF + ", Beschreibung: " + BOLD_PRE_SUF + beschreibung + "\n\n";
				
				temp += BOX + BOLD_PRE_SUF + ITALIC_PRE_SUF + "Konfiguration" + ITALIC_PRE_SUF + BOLD_PRE_SUF + NEW_LINE + "\n";
				// Lines ending in "<br>\n" continue the current block, while "\n\n" closes a
				// section with a blank line.
				temp += BOX + BOLD_PRE_SUF + "Export ist aktiv/inaktiv: " + BOLD_PRE_SUF + aktiv + BOLD_PRE_SUF + ", Module: " + BOLD_PRE_SUF + module + NEW_LINE + "\n";
				temp += BOX + BOLD_PRE_SUF + "Export ist ein ASC-/Kunden-Export: " + BOLD_PRE_SUF + ascKundenExport + BOLD_PRE_SUF + ", Programm ist ein ASC-/Kunden-Programm: " + BOLD_PRE_SUF + ascKundenProgramm + BOLD_PRE_SUF + ", Programm-Dateiname: " + BOLD_PRE_SUF + programmDateiname + NEW_LINE + "\n";
				temp += BOX + BOLD_PRE_SUF + "Parameter: " + BOLD_PRE_SUF + parameter + "\n\n";
				
				temp += BOX + BOLD_PRE_SUF + ITALIC_PRE_SUF + "Rechte" + ITALIC_PRE_SUF + BOLD_PRE_SUF + NEW_LINE + "\n";
				// The three helpers below return complete, space-indented lines, including their
				// own trailing blank lines.
				temp += getRechte(xmlExport);

				temp += BOX + BOLD_PRE_SUF + ITALIC_PRE_SUF + "Ebenenauswahl" + ITALIC_PRE_SUF + BOLD_PRE_SUF + NEW_LINE + "\n";
				temp += getEbenenauswahl(xmlExport);

				temp += BOX + BOLD_PRE_SUF + ITALIC_PRE_SUF + "Exportzuweisung" + ITALIC_PRE_SUF + BOLD_PRE_SUF + NEW_LINE + "\n";
				temp += getExportzuweisung(xmlExport);
			}
		}
		
		try {
			File file = new File(wikiPathAndFilename);
			// createNewFile returns false when the file already exists. FileOutputStream then
			// truncates it, so the old content is replaced.
			boolean createNewFile = file.createNewFile();
			if(!createNewFile) {
				log.info("Vorhandene Datei wird überchrieben.");
			}

			FileOutputStream fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(temp.getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (IOException e) {
			// Write errors are only logged, and the caller gets no sign that the page was not
			// written.
			log.error("Caught Exception", e);
		}
	}

	private String getAscKundenExport(XmlExport xmlExport) {
		// Maps the boolean flag to "ASC" when it is set and to "Kunde" otherwise.
		if(xmlExport.isSaExort()) {
			return "ASC";
		} else {
			return "Kunde";
		}
	}

	private String getAscKundenProgramm(XmlExport xmlExport) {
		if(xmlExport.isAscProgramm()) {
			return "ASC";
		} else {
			return "Kunde";
		}
	}
	
	/**
	 * Joins the module codes with ", ". For example, codes A and B give "A, B, ", which is trimmed
	 * to "A, B".
	 */
	private String getModule(XmlExport xmlExport) {
		List<String> modulKuerzelList = new ArrayList<String>();
		for(XmlExportmodul xmlExportmodul : xmlExport.getAllXmlExportmodul()) {
			modulKuerzelList.add(xmlExportmodul.getModulkuerzel());
		}

		String temp = "";
		if(!modulKuerzelList.isEmpty()) {
			for(String modulKuerzel : modulKuerzelList) {
				temp += modulKuerzel + ", ";
			}
			// Removes the final ", " added by the loop. The list is non-empty here, so the string
			// has at least two characters.
			temp = temp.substring(0, temp.length()-2);
		} else {
			temp = "keine Angabe\n\n";
		}
		return temp;
	}

	/**
	 * Makes three passes over the same list of rights, one each for persons, company roles and
	 * system roles. A right contributes only the parts that are set on it.
	 */
	private String getRechte(XmlExport xmlExport) {
		String temp = "";
		boolean rechtEnthalten = false;
		
		temp += BOX + BOLD_PRE_SUF + ITALIC_PRE_SUF + "Personen: " + ITALIC_PRE_SUF + BOLD_PRE_SUF;
		for(XmlExportrecht xmlExportrecht : xmlExport.getAllXmlExportrecht()) {
			XmlPerson xmlPerson = xmlExportrecht.getXmlPerson();
			if(xmlPerson != null) {
				rechtEnthalten = true;
				// Persons are listed as "Nachname, Vorname", and entries are separated by "; ".
				temp += xmlPerson.getNachname() + ", " + xmlPerson.getVorname() + "; ";
			}
		}
		// The trailing "; " is cut only if an entry was appended. Otherwise the label alone is
		// kept, with nothing removed.
		temp = rechtEnthalten ? temp.substring(0, temp.length()-2) : temp;
		temp += NEW_LINE + "\n";

		
		// The flag must be reset before each pass, or an earlier pass would make the trim cut
		// characters from the label.
		rechtEnthalten = false;
		temp += BOX + BOLD_PRE_SUF + ITALIC_PRE_SUF + "Firmenrollen: " + ITALIC_PRE_SUF + BOLD_PRE_SUF;
		for(XmlExportrecht xmlExportrecht : xmlExport.getAllXmlExportrecht()) {
			XmlFirmenrolle xmlFirmenrolle = xmlExportrecht.getXmlFirmenrolle();
			if(xmlFirmenrolle != null) {
				rechtEnthalten = true;
				temp += xmlFirmenrolle.getName() + "; ";
			}
		}
		temp = rechtEnthalten ? temp.substring(0, temp.length()-2) : temp;
		temp += NEW_LINE + "\n";

		

		rechtEnthalten = false;
		temp += BOX + BOLD_PRE_SUF + ITALIC_PRE_SUF + "Systemrollen: " + ITALIC_PRE_SUF + BOLD_PRE_SUF;
		for(XmlExportrecht xmlExportrecht : xmlExport.getAllXmlExportrecht()) {
			XmlSystemrolle xmlSystemrolle = xmlExportrecht.getXmlSystemrolle();
			if(xmlSystemrolle != null) {
				rechtEnthalten = true;
				temp += xmlSystemrolle.getName() + "; ";
			}
		}
		temp = rechtEnthalten ? temp.substring(0, temp.length()-2) : temp;
		temp += NEW_LINE + "\n";

		return temp + "\n";
	}
	
	/**
	 * The status selects the wording. Null or 0 means all levels, 1 means a single level, 2 means
	 * a range, and anything else is reported as "unbekannt".
	 */
	private String getEbenenauswahl(XmlExport xmlExport) {
		Integer exportaufrufEbeneStatus = xmlExport.getExportaufrufEbeneStatus();
		if(exportaufrufEbeneStatus == null || exportaufrufEbeneStatus == 0) {
			return BOX + "Auf allen Ebenen zugelassen.\n\n";
		}
		
		if(exportaufrufEbeneStatus == 1) {
			// 16 steht fuer die unterste Ebene
			if(16 == xmlExport.getVonExportaufrufEbene()) {
				return BOX + "Nur auf unterster Ebene zugelassen.\n\n";
			}
			return BOX + "Nur auf folgender Ebene zugelassen: " + xmlExport.getVonExportaufrufEbene() + "\n\n";
		} else if(exportaufrufEbeneStatus == 2) {
			// For status 2, the level range is printed as from–to. For example, from 3 to 5 gives
			// "Von Ebene 3 bis Ebene 5 zugelassen.", and a "to" value of 16 is worded as the
			// lowest level.
			String temp = "" + xmlExport.getBisExportaufrufEbene();
			if(16 == xmlExport.getBisExportaufrufEbene()) {
				return BOX + "Von Ebene " + xmlExport.getVonExportaufrufEbene() + " bis zur untersten Ebene zugelassen.\n\n";
			}

			return BOX + "Von Ebene " + xmlExport.getVonExportaufrufEbene() + " bis Ebene " + temp + " zugelassen.\n\n";
		} else {
			return BOX + UNBEKANNT + "\n\n";
		}
	}

	private String getExportzuweisung(XmlExport xmlExport) {
		String temp = "";
		// Without any module the section is just "keine Angabe", whatever the module setting says.
		if(xmlExport.getAllXmlExportmodul() == null || xmlExport.getAllXmlExportmodul().isEmpty()) {
			return BOX + "keine Angabe\n\n";
		} else {
			// Settings 0 and 1 produce fixed text. Only setting 2 lists the modules one by one,
			// and any other value leaves temp empty, so only "\n\n" is returned.
			if(0 == xmlExport.getModuleinstellung()) {
				return BOX + "Auf allen Modulen und Objekten rekusiv zugelassen\n\n";

			} else if(1 == xmlExport.getModuleinstellung()) {
				return BOX + "Auf allen Modulen und Objekten nicht rekusiv zugelassen\n\n";

			} else if(2 == xmlExport.getModuleinstellung()) {

				for(XmlExportmodul xmlExportmodul : xmlExport.getAllXmlExportmodul()) {
					boolean objektEnthalten = false;

					// Each module gets its own line, starting with its code in bold.
					temp += BOX + BOLD_PRE_SUF + xmlExportmodul.getModulkuerzel() + ": " + BOLD_PRE_SUF;
					
					if(0 == xmlExportmodul.getObjekteinstellung()) {
						temp += "In diesem Modulen auf allen Objekten rekusiv zugelassen";
					} else if(1 == xmlExportmodul.getObjekteinstellung()) {
						temp += "In diesem Modulen auf allen Objekten nicht rekusiv zugelassen";
					} else if(2 == xmlExportmodul.getObjekteinstellung()) {

						// With object setting 2, only active assignments are listed, each as its
						// node name with a recursion marker.
						for(XmlExportzuweisung xmlExportzuweisung : xmlExportmodul.getAllXmlExportzuweisung()) {
							if(xmlExportzuweisung.isAktiv()) {
								objektEnthalten = true;
								
								String rekursiv = " (nicht rekursiv)";
								if(xmlExportzuweisung.isRekursiv()) {
									rekursiv =  " (rekursiv)";
								}
								// For example, two active assignments, A recursive and B not, give
								// "A (rekursiv); B (nicht rekursiv); " before the trim.
								temp += xmlExportzuweisung.getXmlOrdnungsknoten().getName() + rekursiv +  "; ";
							}
						}
					}

					// Trims the last "; " only when an assignment was listed. The fixed texts for
					// settings 0 and 1 have no separator to remove.
					temp = objektEnthalten ? temp.substring(0, temp.length()-2) : temp;
					temp += NEW_LINE + "\n";
				}
			}
			return temp + "\n\n";
		}
	}
}
