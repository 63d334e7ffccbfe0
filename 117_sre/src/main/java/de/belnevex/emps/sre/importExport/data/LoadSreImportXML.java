/*
 * Reads a rights file into in-memory models and writes chosen parts of it into this system's
 * rights management. loadFile parses the file into a DOM, clears every cache, reads the system
 * roles at once and then notifies the listeners. The interface elements are read only when first
 * needed, through ensureOberflaechenelementeGeladen. Each file element is linked to a local one by
 * its dotted path, and elements with no local match are skipped by every import step. The document
 * and the maps are shared by all methods, so loading a new file replaces them, and each import
 * reports its count through the status bar listeners.
 */
package de.belnevex.emps.sre.importExport.data;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.sre.importExport.util.StatusbarInfoListener;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a rights file written by the rights export (CreateSreExportXML) of another system: its
 * system roles, rights and interface elements. Interface elements are matched with those of this
 * system by their full unique name (the unique names from the root down, joined by dots), since
 * the ids of the file belong to the other system.
 */
public class LoadSreImportXML {
	private static final Logger log = LoggerFactory.getLogger(LoadSreImportXML.class);

	private final LauncherInterface launcherInterface;
	private final Component parent;
	/**
	 * Notified after each successful load with ATT_GELADENE_DATEI and the absolute path.
	 */
	private final List<LoadSreImportXMLListener> listeners = new ArrayList<LoadSreImportXMLListener>();
	private final List<StatusbarInfoListener> statusbarInfoListeners = new ArrayList<StatusbarInfoListener>();

	/**
	 * Set only after a successful parse, so it keeps the previous path when a file fails to load.
	 */
	private String geladeneDatei;
	/**
	 * Null until the first successful parse; getElements then returns empty lists, so every reader
	 * finds nothing.
	 */
	private Document document;
	private final List<XMLSystemrolle> xmlSystemrolleList = new ArrayList<XMLSystemrolle>();
	/** Interface elements of the file by their id in the file. */
	private final Map<Long, XMLOberflaechenelement> xmlOberflaechenelemente = new LinkedHashMap<Long, XMLOberflaechenelement>();
	/**
	 * File elements with no counterpart in this system; their oberflaechenelement is null.
	 */
	private final List<XMLOberflaechenelement> nurInDerXMLDatei = new ArrayList<XMLOberflaechenelement>();
	/**
	 * Filled by unterschiedlicheGMRPruefen and emptied again by gmrImportieren once the values
	 * have been written.
	 */
	private final List<XMLOberflaechenelement> xmlOfeGeaendertesGMR = new ArrayList<XMLOberflaechenelement>();

	/**
	 * parent is the fallback owner of the file chooser when openFileChooser gets no window.
	 */
	public LoadSreImportXML(LauncherInterface launcherInterface, Component parent) {
		this.launcherInterface = launcherInterface;
		this.parent = parent;
	}

	/**
	 * Fetched from the launcher's dataserver on every call rather than kept in a field.
	 */
	private RollenUndZugriffsrechteManagement getRechteManagement() {
		return launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement();
	}

	public void addLoadSreImportXMLListener(LoadSreImportXMLListener listener) {
		listeners.add(listener);
	}

	public void addStatusbarInfoListener(StatusbarInfoListener listener) {
		statusbarInfoListeners.add(listener);
	}

	/**
	 * With no listener registered, the message goes nowhere.
	 */
	private void setStatusbarInfo(String text) {
		for (StatusbarInfoListener listener : statusbarInfoListeners) {
			listener.changedStatusbarInfo(text);
		}
	}

	/** The path of the file read last, or null. */
	public String getGeladeneDatei() {
		return geladeneDatei;
	}

	/**
	 * Lets the user choose a rights file and reads it; the listeners get the new file name.
	 */
	public void openFileChooser(Window window) {
		JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
		fileChooser.setFileFilter(new FileNameExtensionFilter("Rechte (*.xml)", "xml"));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setDialogTitle(launcherInterface.getTranslator().translate("Rechte aus einer XML-Datei laden"));
		// Cancelling the dialog leaves the loaded data as it was.
		if (fileChooser.showOpenDialog(window != null ? window : parent) == JFileChooser.APPROVE_OPTION) {
			loadFile(fileChooser.getSelectedFile());
		}
	}

	/**
	 * Parsing comes before any reset, so a file that cannot be parsed leaves the previous file's
	 * data in place and only logs and shows a message.
	 */
	private void loadFile(File file) {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		} catch (Exception e) {
			log.error("Caught Exception", e);
			setStatusbarInfo(String.format(launcherInterface.getTranslator().translate("Die Datei %s konnte nicht gelesen werden."), file.getAbsolutePath()));
			return;
		}
		geladeneDatei = file.getAbsolutePath();
		// Every cache is cleared because ensureOberflaechenelementeGeladen reloads only when its
		// map is empty; otherwise elements of the previous file would be reused.
		xmlSystemrolleList.clear();
		xmlOberflaechenelemente.clear();
		nurInDerXMLDatei.clear();
		xmlOfeGeaendertesGMR.clear();
		loadSystemrollenAusXMLDatei();
		setStatusbarInfo(String.format(launcherInterface.getTranslator().translate("Die Datei %s wurde geladen."), geladeneDatei));
		// The listeners are walked over a copy, so a listener that registers another listener
		// during the call does not break the loop.
		for (LoadSreImportXMLListener listener : new ArrayList<LoadSreImportXMLListener>(listeners)) {
			listener.ChangedAttributeLoadSreImport(geladeneDatei, LoadSreImportXMLListener.ATT_GELADENE_DATEI);
		}
	}

	/**
	 * getElementsByTagName finds the tag at any depth, in document order, and returns only element
	 * nodes, so the cast holds.
	 */
	private List<Element> getElements(String tagName) {
		List<Element> elements = new ArrayList<Element>();
		if (document != null) {
			NodeList nodeList = document.getElementsByTagName(tagName);
			for (int i = 0; i < nodeList.getLength(); i++) {
				elements.add((Element) nodeList.item(i));
			}
		}
		return elements;
	}

	/**
	 * Reads the system roles of the file; a role of this system with the same name is preset as
	 * the one whose rights are overwritten.
	 */
	public void loadSystemrollenAusXMLDatei() {
		// Cleared first so the method can be called again without doubling entries.
		xmlSystemrolleList.clear();
		for (Element element : getElements("systemrolle")) {
			// A missing or non-numeric s_id or position throws NumberFormatException and leaves
			// the roles read so far in the list.
			XMLSystemrolle xmlSystemrolle = new XMLSystemrolle(Long.valueOf(element.getAttribute("s_id")), element.getAttribute("s_name"));
			xmlSystemrolle.setSystemrollenTyp(element.getAttribute("SYSTEMROLLE_ATTRIBUTE_SYSTEMROLLEN_TYP"));
			xmlSystemrolle.setPosition(Integer.parseInt(element.getAttribute("position")));
			// Links the role of this system that has the same name, as the one whose rights will
			// be overwritten.
			xmlSystemrolle.setSystemrolle(getRechteManagement().getSystemRolleByName(xmlSystemrolle.getName()));
			xmlSystemrolleList.add(xmlSystemrolle);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<XMLSystemrolle> getXmlSystemrolleList() {
		return xmlSystemrolleList;
	}

	/**
	 * Reads the interface elements of the file and matches them with those of this system.
	 */
	public void loadOberflaechenelementeAusXMLDatei() {
		xmlOberflaechenelemente.clear();
		nurInDerXMLDatei.clear();
		// Parent links are kept as file ids and resolved only after every element has been read,
		// because a parent may come after its child in the file.
		Map<Long, Long> parentIds = new HashMap<Long, Long>();
		for (Element element : getElements("oberflaechenelement")) {
			XMLOberflaechenelement ofe = new XMLOberflaechenelement();
			ofe.setId(Long.parseLong(element.getAttribute("o_id")));
			ofe.setName(element.getAttribute("o_name"));
			ofe.setEindeutigerName(element.getAttribute("o_eindeutiger_name"));
			ofe.setBeschreibung(element.getAttribute("o_beschreibung"));
			ofe.setSystemabbildelement(Boolean.parseBoolean(element.getAttribute("o_is_systemabbild")));
			ofe.setStrukturrechtelement(Boolean.parseBoolean(element.getAttribute("o_is_struktur")));
			ofe.setOgm(Boolean.parseBoolean(element.getAttribute("o_is_ogm")));
			ofe.setPjm(Boolean.parseBoolean(element.getAttribute("o_is_pjm")));
			ofe.setOgmPjm(Boolean.parseBoolean(element.getAttribute("o_is_ogm_pjm")));
			ofe.setPrm(Boolean.parseBoolean(element.getAttribute("o_is_prm")));
			ofe.setAnm(Boolean.parseBoolean(element.getAttribute("o_is_anm")));
			ofe.setAvm(Boolean.parseBoolean(element.getAttribute("o_is_avm")));
			ofe.setPersonenrechtelement(Boolean.parseBoolean(element.getAttribute("o_is_personen")));
			ofe.setApvElement(Boolean.parseBoolean(element.getAttribute("o_is_apv")));
			ofe.setBucherelement(Boolean.parseBoolean(element.getAttribute("o_is_bucher")));
			ofe.setPersoenliches(Boolean.parseBoolean(element.getAttribute("o_is_persoenliches")));
			ofe.setFlmPersoenliches(Boolean.parseBoolean(element.getAttribute("o_is_flm_persoenlich")));
			ofe.setFlmAllgemeinesPersoenliches(Boolean.parseBoolean(element.getAttribute("o_is_flm_allgemein_persoenlich")));
			ofe.setAemVerantwortlicherElement(Boolean.parseBoolean(element.getAttribute("o_is_aem_verantwortlicher")));
			// Unlike the boolean flags, this attribute must be an integer, or
			// NumberFormatException ends the loop.
			ofe.setGlobalesMaximalRecht(Integer.parseInt(element.getAttribute("o_is_globalesmax")));
			String punkte = element.getAttribute("o_punkte");
			// Both an empty attribute and the text null give no points (null).
			ofe.setPunkte(punkte.isEmpty() || "null".equals(punkte) ? null : Integer.valueOf(punkte));
			String parentId = element.getAttribute("o_parent");
			// Elements without o_parent get no entry, so their path is their unique name alone.
			if (!parentId.isEmpty()) {
				parentIds.put(ofe.getId(), Long.valueOf(parentId));
			}
			// If an id occurs twice, the later element replaces the earlier one but keeps the
			// earlier one's position in the LinkedHashMap.
			xmlOberflaechenelemente.put(ofe.getId(), ofe);
		}
		// Second pass: only now are all parent ids present in the map.
		for (XMLOberflaechenelement ofe : xmlOberflaechenelemente.values()) {
			Oberflaechenelement oberflaechenelement = getRechteManagement().getOberflaechenElementByID(getVollstaendigeId(ofe, parentIds));
			ofe.setOberflaechenelement(oberflaechenelement);
			// Unmatched elements keep a null oberflaechenelement, which the GMR check, the
			// unlocking and the rights import all skip.
			if (oberflaechenelement == null) {
				nurInDerXMLDatei.add(ofe);
			} else {
				ofe.setOberflaechenelementId(oberflaechenelement.getId());
			}
		}
		// Example: 120 elements read with 5 unmatched reports 120 and 5.
		setStatusbarInfo(String.format(launcherInterface.getTranslator().translate("%d Oberflächenelemente gelesen, %d davon gibt es nur in der Datei."),
				xmlOberflaechenelemente.size(), nurInDerXMLDatei.size()));
	}

	/** The unique names from the root down to the element, joined by dots. */
	private String getVollstaendigeId(XMLOberflaechenelement ofe, Map<Long, Long> parentIds) {
		// Walks up from the element, collecting unique names leaf first, then reverses them.
		// Example: A (id 1), B (id 2, parent 1) and C (id 3, parent 2) give [C, B, A], reversed to
		// "A.B.C". A parent id missing from the file ends the walk there. The size limit stops a
		// cyclic parent chain after at most the map size plus one names.
		List<String> namen = new ArrayList<String>();
		for (XMLOberflaechenelement e = ofe; e != null && namen.size() <= xmlOberflaechenelemente.size();) {
			namen.add(e.getEindeutigerName());
			Long parentId = parentIds.get(e.getId());
			e = parentId == null ? null : xmlOberflaechenelemente.get(parentId);
		}
		Collections.reverse(namen);
		return String.join(".", namen);
	}

	/**
	 * An empty map counts as not loaded, so a file without interface elements is read again on
	 * every call.
	 */
	private void ensureOberflaechenelementeGeladen() {
		if (xmlOberflaechenelemente.isEmpty()) {
			loadOberflaechenelementeAusXMLDatei();
		}
	}

	/**
	 * Live list, empty until the interface elements have been loaded.
	 */
	public List<XMLOberflaechenelement> getAllOberflaechenelmenteDieNurInDerXMLDateiSind() {
		return nurInDerXMLDatei;
	}

	/**
	 * Collects the interface elements whose global maximum right in the file differs from the one
	 * in this system.
	 */
	public void unterschiedlicheGMRPruefen() {
		ensureOberflaechenelementeGeladen();
		xmlOfeGeaendertesGMR.clear();
		for (XMLOberflaechenelement ofe : xmlOberflaechenelemente.values()) {
			Oberflaechenelement oberflaechenelement = ofe.getOberflaechenelement();
			// Elements without a local match are left out of the comparison.
			if (oberflaechenelement != null && oberflaechenelement.getGlobalesMaximalRecht() != ofe.getGlobalesMaximalRecht()) {
				xmlOfeGeaendertesGMR.add(ofe);
			}
		}
	}

	public List<XMLOberflaechenelement> getXmlOfeGeaendertesGMR() {
		return xmlOfeGeaendertesGMR;
	}

	/**
	 * Takes the global maximum rights of the file over for the elements where they differ.
	 */
	public void gmrImportieren() {
		// The differences are recomputed first, so the list always matches the current state of
		// both sides.
		unterschiedlicheGMRPruefen();
		for (XMLOberflaechenelement ofe : xmlOfeGeaendertesGMR) {
			// Not null here, because unterschiedlicheGMRPruefen adds only matched elements.
			ofe.getOberflaechenelement().setGlobalesMaximalRecht(ofe.getGlobalesMaximalRecht());
		}
		setStatusbarInfo(String.format(launcherInterface.getTranslator().translate("Bei %d Oberflächenelementen wurde das globale Maximalrecht übernommen."),
				xmlOfeGeaendertesGMR.size()));
		// Cleared after writing, so getXmlOfeGeaendertesGMR is empty until the next check.
		xmlOfeGeaendertesGMR.clear();
	}

	/**
	 * Unlocks in this system, for each kind of system role, the interface elements that are
	 * unlocked for that kind in the file.
	 */
	public void oberflaechenelementeEntsperren() {
		ensureOberflaechenelementeGeladen();
		// Every role type gets an empty list in advance, so add can call get without a null check.
		Map<SystemrollenTyp, List<Oberflaechenelement>> entsperren = new EnumMap<SystemrollenTyp, List<Oberflaechenelement>>(SystemrollenTyp.class);
		for (SystemrollenTyp typ : SystemrollenTyp.values()) {
			entsperren.put(typ, new ArrayList<Oberflaechenelement>());
		}
		// Counts matched elements, not unlocks: an element with no flag set still adds one to the
		// reported number.
		int anzahl = 0;
		for (XMLOberflaechenelement ofe : xmlOberflaechenelemente.values()) {
			Oberflaechenelement oberflaechenelement = ofe.getOberflaechenelement();
			if (oberflaechenelement == null) {
				continue;
			}
			anzahl++;
			// Each flag is tied to one role type, and one element can go into several lists.
			add(entsperren, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, ofe.isOgm(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE, ofe.isPjm(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE, ofe.isOgmPjm(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.PERSONEN_ROLLE, ofe.isPersonenrechtelement(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER, ofe.isApvElement(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT, ofe.isBucherelement(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT, ofe.isPersoenliches(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT, ofe.isFlmPersoenliches(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT, ofe.isFlmAllgemeinesPersoenliches(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.AAM_VORGANGSVERANTWORTLICHER, ofe.isAemVerantwortlicherElement(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE, ofe.isPrm(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE, ofe.isAnm(), oberflaechenelement);
			add(entsperren, SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE, ofe.isAvm(), oberflaechenelement);
		}
		// One call per role type with a non-empty list, in the EnumMap's order, which is the
		// enum's declaration order.
		for (Map.Entry<SystemrollenTyp, List<Oberflaechenelement>> entry : entsperren.entrySet()) {
			if (!entry.getValue().isEmpty()) {
				getRechteManagement().einzelsperrungOberflaechenelemente(true, entry.getValue(), entry.getKey());
			}
		}
		setStatusbarInfo(String.format(launcherInterface.getTranslator().translate("Die Sperren von %d Oberflächenelementen wurden aus der Datei übernommen."), anzahl));
	}

	private static void add(Map<SystemrollenTyp, List<Oberflaechenelement>> entsperren, SystemrollenTyp typ, boolean entsperrt, Oberflaechenelement oberflaechenelement) {
		if (entsperrt) {
			entsperren.get(typ).add(oberflaechenelement);
		}
	}

	/**
	 * The rights of the given role in the file, by the id of their interface element in the file.
	 */
	public Map<Long, XMLRecht> getRechteFromXMLFileForSystemrolle(XMLSystemrolle xmlSystemrolle) {
		// Keyed by the element id of the file, not of this system; a second right for the same
		// element replaces the first.
		Map<Long, XMLRecht> rechte = new HashMap<Long, XMLRecht>();
		for (Element element : getElements("recht")) {
			// A missing or non-numeric r_sr, r or r_ofe throws NumberFormatException.
			if (Long.parseLong(element.getAttribute("r_sr")) == xmlSystemrolle.getId()) {
				XMLRecht recht = new XMLRecht(Integer.parseInt(element.getAttribute("r")));
				recht.setSystemrolleId(xmlSystemrolle.getId());
				recht.setOberflaechenelementId(Long.parseLong(element.getAttribute("r_ofe")));
				recht.setXmlSystemrolle(xmlSystemrolle);
				rechte.put(recht.getOberflaechenelementId(), recht);
			}
		}
		return rechte;
	}

	/**
	 * Writes the rights of the file into the system roles. Each entry pairs the system role of this
	 * system (index 0) with the role of the file whose rights it gets (index 1). Rights of interface
	 * elements that this system does not have are left out.
	 */
	public void rechteImportieren(List<PersistentEMPSObject[]> systemrollen) {
		// The elements must be loaded so that the file ids in the rights can be turned into local
		// elements.
		ensureOberflaechenelementeGeladen();
		int anzahl = 0;
		for (PersistentEMPSObject[] paar : systemrollen) {
			// Each pair must hold a Systemrolle at index 0 and an XMLSystemrolle at index 1, or
			// the casts throw ClassCastException.
			Systemrolle systemrolle = (Systemrolle) paar[0];
			XMLSystemrolle xmlSystemrolle = (XMLSystemrolle) paar[1];
			// Only the rights already stored in the role's getOfeRechtMap are written; this method
			// does not read the recht elements of the document.
			for (XMLRecht recht : xmlSystemrolle.getOfeRechtMap().values()) {
				XMLOberflaechenelement ofe = xmlOberflaechenelemente.get(recht.getOberflaechenelementId());
				// Skips rights whose file id is unknown and rights whose element has no local
				// match.
				if (ofe != null && ofe.getOberflaechenelement() != null) {
					getRechteManagement().setRecht(ofe.getOberflaechenelement(), systemrolle, recht.getRecht(), false);
					// Counts the rights written over all pairs, and this count is what the status
					// bar shows.
					anzahl++;
				}
			}
		}
		setStatusbarInfo(String.format(launcherInterface.getTranslator().translate("%d Rechte wurden importiert."), anzahl));
	}
}
