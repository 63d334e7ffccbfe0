/*
 * Builds an XML document of the export configuration: first a tree of the operative order nodes,
 * then every export type with its exports, each export's per-language texts, settings, templates
 * with optional filters, access rights, and modules with their assigned objects. Writing goes
 * through a tag pointer inherited from AbstractXmlVorlage. insertTag with true opens a tag and
 * moves into it, the value forms add leaf tags under the current tag, and setTagZeigerAufParent
 * steps back out. In fillDocument each opened tag is closed by one step back in the same branch,
 * so the output nests the same way the loops do. insertAllXmlExportrecht is shared by exports and
 * modules.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportfilter;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportobjekt;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.StructuredPersistentAdmileoObjectContainer;

import java.util.Collection;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

public class XmlVorlageExportEditor extends AbstractXmlVorlage {

	

	/**
	 * Constructor
	 * @throws ParserConfigurationException 
	 **/
	public XmlVorlageExportEditor() throws ParserConfigurationException {
		super(null);
	}
	/**
	 * Method for adding Translations
	 **/
	@Override
	public void addTranslations() {
	}
	/**
	 * Method to fill in the Document
	 *
	 */
	@Override
	public void fillDocument() throws Exception {
		// The node tree comes first because addOkBaum ends by resetting the pointer to the root,
		// so the export types that follow become siblings of ok_baum rather than its children.
		addOkBaum();
		List<XmlExporttyp> allXmlExporttyp = this.getServer().getAllXmlExporttyp();
		for (XmlExporttyp xmlExporttyp : allXmlExporttyp) {
			super.insertTag("TAG_EXPORTTYP", true);
			super.insertTag("name", super.changeToString(xmlExporttyp.getName()));
			super.insertTag("TAG_BESCHREIBUNG", super.changeToString(xmlExporttyp.getBeschreibung()));
			super.insertTag("java_constant", super.changeToString(xmlExporttyp.getJavaConstant()));
			List<XmlExport> allXmlExport = xmlExporttyp.getAllXmlExport();
			for (XmlExport xmlExport : allXmlExport) {
				super.insertTag("TAG_EXPORT", true);
				// The released languages are fetched again for each export, and a language with no
				// free text for this export produces no tag.
				List<Sprachen> sprachenFreigegeben = super.getServer().getSprachenFreigegeben();
				// The three-argument insertTag leaves the pointer on the new leaf, so addAttribute
				// marks that leaf with the language code, and the step back returns to TAG_EXPORT.
				// Names for all languages are written before the second loop writes the
				// descriptions, so the two groups never interleave.
				for (Sprachen sprache : sprachenFreigegeben) { 
					FreieTexte freierTexte = xmlExport.getFreierTexte(sprache);
					if (freierTexte != null) {
						super.insertTag("TAG_FREIE_TEXTE_NAME", super.changeToString(freierTexte.getName()), true);
						super.addAttribute("TAG_SPRACHE", sprache.getIso2());
						super.setTagZeigerAufParent();
						//TODO: soll das attribute ueberhaupt gesetzt werden
					}
				}
				for (Sprachen sprache : sprachenFreigegeben) { 
					FreieTexte freierTexte = xmlExport.getFreierTexte(sprache);
					if (freierTexte != null) {
						super.insertTag("TAG_FREIE_TEXTE_BESCHREIBUNG", super.changeToString(freierTexte.getBeschreibung()), true);
						super.addAttribute("TAG_SPRACHE", sprache.getIso2());
						super.setTagZeigerAufParent();
						//TODO: soll das attribute ueberhaupt gesetzt werden
					}
				}
				super.insertTag("TAG_PROGRAMM", super.changeToString(xmlExport.getProgramm()));
				super.insertTag("TAG_IS_ASC_PROGRAMM", super.changeToString(xmlExport.getIsAscProgramm()));
				super.insertTag("TAG_PARAMETER", super.changeToString(xmlExport.getParameter()));
				super.insertTag("TAG_EXPORTAUFRUF_EBENE_STATUS", super.changeToString(xmlExport.getExportaufrufEbeneStatus()));
				super.insertTag("TAG_VON_EXPORTAUFRUF_EBENE", super.changeToString(xmlExport.getVonExportaufrufEbene()));
				super.insertTag("TAG_BIS_EXPORTAUFRUF_EBENE", super.changeToString(xmlExport.getBisExportaufrufEbene()));
				super.insertTag("TAG_IS_SA_EXPORT", super.changeToString(xmlExport.getIsSaExport()));
				super.insertTag("TAG_XML_DATEINAME", super.changeToString(xmlExport.getXmlDateiname()));
				super.insertTag("is_active", super.changeToString(xmlExport.getIsAktiv()));
				super.insertTag("TAG_MODULEINSTELLUNG", super.changeToString(xmlExport.getModuleinstellung()));
				super.insertTag("TAG_RECHTE_EINHEITLICH_KONFIGURIERT", super.changeToString(xmlExport.getIsRechteEinheitlichKonfigurieren()));
				List<XmlVorlage> allXmlVorlage = xmlExport.getAllXmlVorlage();
				for (XmlVorlage xmlVorlage : allXmlVorlage) {
					super.insertTag("TAG_VORLAGE", true);
					super.insertTag("name", super.changeToString(xmlVorlage.getName()));
					super.insertTag("TAG_BESCHREIBUNG", super.changeToString(xmlVorlage.getBeschreibung()));
					super.insertTag("java_constant", super.changeToString(xmlVorlage.getJavaConstant()));
					XmlExportfilter xmlExportfilter = xmlVorlage.getXmlExportfilter();
					// A template without a filter gets no TAG_FILTER element at all.
					if (xmlExportfilter != null) {
						super.insertTag("TAG_FILTER", true);
						super.insertTag("name", super.changeToString(xmlExportfilter.getName()));
						super.insertTag("TAG_BESCHREIBUNG", super.changeToString(xmlExportfilter.getBeschreibung()));
						super.insertTag("java_constant", super.changeToString(xmlExportfilter.getJavaConstant()));
						super.setTagZeigerAufParent();
					}
					// Closes TAG_VORLAGE; when a filter was present, its own step back has already
					// returned here.
					super.setTagZeigerAufParent();
				}
				// Export-level rights are written inside TAG_EXPORT, after the templates and
				// before the modules.
				insertAllXmlExportrecht(xmlExport.getAllXmlExportrecht());
				List<XmlExportmodul> allXmlExportmodul = xmlExport.getAllXmlExportmodul();
				for (XmlExportmodul xmlExportmodul : allXmlExportmodul) {
					super.insertTag("TAG_EXPORTMODUL", true);
					super.insertTag("TAG_MODULKUERZEL", super.changeToString(xmlExportmodul.getModulKuerzel()));
					super.insertTag("TAG_OBJEKTEINSTELLUNG", super.changeToString(xmlExportmodul.getObjekteinstellung()));
					List<XmlExportobjekt> allXmlExportobjekt = xmlExportmodul.getAllXmlExportobjekt();
					for (XmlExportobjekt xmlExportobjekt : allXmlExportobjekt) {
						PersistentEMPSObject exportobjekt = xmlExportobjekt.getExportobjekt();
						super.insertTag("TAG_EXPORTZUWEISUNG", true);
						super.insertTag("is_active", super.changeToString(xmlExportobjekt.getIsAktiv()));
						super.insertTag("TAG_IS_REKUSIV", super.changeToString(xmlExportobjekt.getIsRekursiv()));
						//TODO: generischer machen dass nicht nur die OK's bearbeitet werden
						if (exportobjekt instanceof Ordnungsknoten) {
							HelperObjectToXmlMaker.getInstance().addOrdnungsknotenBasics(this, false, (Ordnungsknoten) exportobjekt);
							super.insertTag("id", super.changeToString(((Ordnungsknoten) exportobjekt).getId()));
							super.setTagZeigerAufParent();
						}
						super.setTagZeigerAufParent();
					}
					// Module rights follow all object assignments of that module.
					insertAllXmlExportrecht(xmlExportmodul.getAllXmlExportrecht());
					super.setTagZeigerAufParent();
				}
				// Closes TAG_EXPORT; the step back after the loop closes TAG_EXPORTTYP.
				super.setTagZeigerAufParent();
			}
			super.setTagZeigerAufParent();
		}
	}
	/**
	 * Writes one TAG_EXPORTRECHT per entry, and an empty list writes nothing. Person, Systemrolle
	 * and Firmenrolle holders are described by the helper, while a holder of any other type leaves
	 * the tag empty. Only one step back follows each entry, matching the TAG_EXPORTRECHT opened at
	 * its start.
	 */
	private void insertAllXmlExportrecht(List<ZugriffsrechtObject> allXmlExportrecht){
		for (ZugriffsrechtObject xmlExportrecht : allXmlExportrecht) {
			super.insertTag("TAG_EXPORTRECHT", true);
			PersistentAdmileoObject recht = xmlExportrecht.getRecht();
			if (recht instanceof Person) {
				HelperObjectToXmlMaker.getInstance().addPersonBasics(this, true, (Person) recht);
			} else if (recht instanceof Systemrolle) {
				HelperObjectToXmlMaker.getInstance().addSystemrolle(this, true, (Systemrolle) recht);
			} else if (recht instanceof Firmenrolle) {
				HelperObjectToXmlMaker.getInstance().addFirmenrolle(this, true, (Firmenrolle) recht, false);
			}
			super.setTagZeigerAufParent();
		}  
	}
	/**
	 * Writes the operative order nodes as a nested tree under ok_baum, each node carrying its
	 * basics, its level and its id.
	 */
	private void addOkBaum() {
		super.insertTag("ok_baum", true);
		StructuredPersistentAdmileoObjectContainer container = new StructuredPersistentAdmileoObjectContainer();
		
		for (Ordnungsknoten ordnungsknoten : this.getServer().getPM().getOrdnungsbaumWurzel().getChildrenRekursiv()) {
			// A node is collected when it is flagged operative or typed OPERATIV. The container
			// turns the collected nodes into a flat list with a level per entry, which the loop
			// below turns back into nesting.
			if (ordnungsknoten.isOperativKnoten() || ordnungsknoten.getTyp() == Ordnungsknoten.Typ.OPERATIV ) {
				container.addOk(ordnungsknoten);
			}
		}
		Collection<StructuredPersistentAdmileoObjectContainer.StructuredObject> structureAsList = container.getStructureAsList();
		// Starting below any real level makes the first node always take the deeper branch, so it
		// opens directly under ok_baum.
		int level = -1;
		for (StructuredPersistentAdmileoObjectContainer.StructuredObject object : structureAsList) {
			// A deeper level means the new node is a child of the node still open, so nothing is
			// closed.
			if (level < object.getLevel()) {
				level = object.getLevel();
			} else if (level == object.getLevel()) {
				// At the same level, the previous sibling is closed before the new node is opened.
				super.setTagZeigerAufParent();
			} else if (level > object.getLevel()) {
				// close the current node and every level stepped back up
				int dif = level - object.getLevel();
				// The loop runs dif + 1 times. Going from level 2 back to level 0 gives dif 2 and
				// three steps back, which close the level-2 node, its level-1 parent and the
				// level-0 node the new one sits beside.
				for (int i = 0; i <= dif; i++) {
					super.setTagZeigerAufParent();
				}
				level = object.getLevel();
			}
			// With false, the node tag stays open, so level and id become its children and later
			// nodes can nest inside it. The tag is closed by a later step back or by the final
			// reset.
			HelperObjectToXmlMaker.getInstance().addOrdnungsknotenBasics(this, false, (Ordnungsknoten) object.getObject());
			super.insertTag("level", super.changeToString(level));
			super.insertTag("id", super.changeToString(((Ordnungsknoten) object.getObject()).getId()));
		}
		// Closes every node still open, and ok_baum itself, in one step, whatever level the last
		// node had.
		super.setTagZeigerAufRoot();
	}
}
