package de.belnevex.emps.epe.data.formularModel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.utils.ActionUpdateListener;
import de.belnevex.emps.epe.utils.FormularListener;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportfilter;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportmodul;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportobjekt;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.ZugriffsrechtObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Das Model besitzt ein {@link XmlExport}, welches im <b>Formular</b> angezeigt wird.
 */
public class FormularXmlExportModel extends AbstractFormularModel {

	/**
	 * Logger used to report when setFormularObject receives an object that is not an XmlExport.
	 */
	private static final Logger log = LoggerFactory.getLogger(FormularXmlExportModel.class);

	/**
	 * Most methods below dereference this without checking, so setFormularObject must run before
	 * the form queries the model.
	 */
	private XmlExport formularObject;

	/**
	 * Listeners are collected here but no method of this class notifies them.
	 */
	private final List<ActionUpdateListener> actionUpdateListenerList = new LinkedList<ActionUpdateListener>();

	public FormularXmlExportModel(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,String propertnamne, Object newObject) {
		// A change to the export itself goes through setFormularObject, which re-registers all
		// listeners and refreshes the view with a null value.
		if(theObject.equals(formularObject)) {
			setFormularObject(theObject,propertnamne,null); //View Aktualisieren
		}else if( ((Object) theObject) instanceof XmlExportmodul && ((XmlExportmodul)theObject).getXmlExport().equals(getFormularObject())){ //Änderungen beim XmlExportModul
			for (FormularListener formularListener : getFormularListenerList()) {
				 // For module changes, listeners receive the module abbreviation as the value, not
				 // the new attribute value.
				 formularListener.updateFormular(getFormularObject(),propertnamne,((XmlExportmodul)theObject).getModulKuerzel());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// wenn  Recht
		if(theObject instanceof ZugriffsrechtObject){
			// Rights belonging to other exports are ignored; listeners are told only the "rechte"
			// key, with no value.
			if(((ZugriffsrechtObject)theObject).getXmlExport().equals(getFormularObject())){
				for (FormularListener formularListener : getFormularListenerList()) {
					 formularListener.updateFormular(getFormularObject(), "rechte", null);
				}
			}
		}else if( ((Object)theObject) instanceof XmlExportmodul && ((XmlExportmodul)theObject).getXmlExport().equals(getFormularObject())){ // XmlExportModul wurde dazugefügt
			((XmlExportmodul)theObject).addEMPSObjectListener(this); // auf Veränderung registrieren
			for(XmlExportobjekt xmlExportobjekt:((XmlExportmodul)theObject).getAllXmlExportobjekt()){
				xmlExportobjekt.addEMPSObjectListener(this);
			}
			for (FormularListener formularListener : getFormularListenerList()) {
				 formularListener.updateFormular(getFormularObject(),"module",((XmlExportmodul)theObject).getModulKuerzel());
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if( theObject instanceof ZugriffsrechtObject){
			if(((ZugriffsrechtObject)theObject).getXmlExport().equals(getFormularObject())){
				for (FormularListener formularListener : getFormularListenerList()) {
					 formularListener.updateFormular(getFormularObject(), "rechte", null);
				}
			}
		}else if( ((Object)theObject) instanceof XmlExportmodul && ((XmlExportmodul)theObject).getXmlExport().equals(getFormularObject())){ // XmlExportModul wurde gelöscht
			((XmlExportmodul)theObject).removeEMPSObjectListener(this); // freigeben
			for(XmlExportobjekt xmlExportobjekt:((XmlExportmodul)theObject).getAllXmlExportobjekt()){
				xmlExportobjekt.removeEMPSObjectListener(this);
			}
			for (FormularListener formularListener : getFormularListenerList()) {
				 // The value is null because the module no longer exists.
				 formularListener.updateFormular(getFormularObject(),"module",null);
			}
		}
	}

	@Override
	public XmlExport getFormularObject() {
		return formularObject;
	}

	@Override
	public void setFormularObject(IAbstractPersistentEMPSObject formularObject, String propertnamne, Object obj) {

		// A wrong type is logged and ignored; the previous export and its listeners stay as they
		// are.
		if(!(formularObject instanceof XmlExport )) {
			log.error("FEHLER FormularXmlExportModel.jave ---> updateFormular(PersistentEMPSObject):\n\t" +
					"Das FormularObject ist nicht der erwartete Typ!");
			return ;
		}

		if(this.formularObject!=null) {
			this.formularObject.removeEMPSObjectListener(this);
			// Every module and object registered for the old export is released before the switch,
			// matching the registrations made below.
			for(XmlExportmodul xmlExportmodul:this.formularObject.getAllXmlExportmodul()){ // Listener der bisherigen Module und Objekte abmelden
				xmlExportmodul.removeEMPSObjectListener(this);
				for(XmlExportobjekt xmlExportobjekt:xmlExportmodul.getAllXmlExportobjekt()){
					xmlExportobjekt.removeEMPSObjectListener(this);
				}
			}
		}
		this.formularObject = (XmlExport) formularObject;
		this.formularObject.addEMPSObjectListener(this);
		// Objects of each module are subscribed as well, so their changes reach attributeChanged.
		for(XmlExportmodul xmlExportmodul:this.formularObject.getAllXmlExportmodul()){ // auf Veränderung bereits existierender XmlExport-Module reagieren
			xmlExportmodul.addEMPSObjectListener(this);
			for(XmlExportobjekt xmlExportobjekt:xmlExportmodul.getAllXmlExportobjekt()){
				xmlExportobjekt.addEMPSObjectListener(this);
			}
		}

		for (FormularListener formularListener : getFormularListenerList()) {
			formularListener.updateFormular(getFormularObject(),propertnamne, obj);
		}
	}

	@Override
	public String getFormularObjectBeschreibung() {
		// Unlike FormularLeerModel, this fails if no export has been set.
		return TranslatorTexteEpe.getTranslator().translate(getFormularObject().getBeschreibung());
	}

	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung) {
	}

	@Override
	public String getFormularObjectName() {
		return TranslatorTexteEpe.getTranslator().translate(getFormularObject().getName());
	}

	@Override
	public void setFormularObjectName(String formularObjectName) {
	}

	@Override
	public String getStatusbarInfo() {
		// The path is exporttyp name, then export name, joined by " -> ".
		String nameXmlExporttyp = TranslatorTexteEpe.translate(((getFormularObject().getXmlExporttyp()).getName()), true);
		String nameXmlExport = TranslatorTexteEpe.translate(((getFormularObject()).getName()), true);

		return TranslatorTexteEpe.PFAD(true)+": "+nameXmlExporttyp+" -> "+nameXmlExport;
	}

	@Override
	public boolean isTeilBaumOeffnenErlaubt() {
		return true;
	}

	@Override
	public boolean isTeilBaumSchliessenErlaubt() {
		return true;
	}

	@Override
	public boolean isXmlExportAnlegenErlaubt() {
		return true; // anlegen von Xml Exporten ist in diesem Formular immer erlaubt
	}

	public boolean isXmlExportLoeschenErlaubt() {
		// SA-Exporte nur vom Administrator löschen lassen
		if(getLauncherInterface().getRechteUser().getIsAdmin() || !getFormularObject().getIsSaExport()){
			return true;
		}
		return false;
	}

	public boolean isXmlVorlagenHolenEntfernenErlaubt() {
		// Vorlagen von SA-Exporten nur vom Administrator holen/entfernen lassen
		if(getLauncherInterface().getRechteUser().getIsAdmin() || !getFormularObject().getIsSaExport()){
			return true;
		}
		return false;
	}

	public boolean isOfeAktualisierenErlaubt() {
		return true; // ofeAktualisieren ist in diesem Formular immer erlaubt
	}

	@Override
	public int getTyp() {
		// Type 1 marks this form.
		return 1;
	}


	/**
	 * fügt den actionUpdateListener hinzu.
	 *
	 * @param actionUpdateListener
	 */
	public void addActionUpdateListener(ActionUpdateListener actionUpdateListener) {
		actionUpdateListenerList.add(actionUpdateListener);
	}

	/**
	 * Das Attribut XmlDateiname liefern.
	 *
	 * @return
	 */
	public String getFormularObjectXmlDateiname() {
		return getFormularObject().getXmlDateiname();
	}

	/**
	 * Setzt den XmlDateinamen.
	 *
	 * @param formularObjectXmlDateiname
	 */
	public void setFormularObjectXmlDateiname(String formularObjectXmlDateiname) {
		getFormularObject().setXmlDateiname(formularObjectXmlDateiname);
	}

	public int getExportaufrufEbeneStatus() {
		return getFormularObject().getExportaufrufEbeneStatus();
	}

	public void setExportaufrufEbeneStatus(int exportaufrufEbeneStatus) {
		getFormularObject().setExportaufrufEbeneStatus(exportaufrufEbeneStatus);
	}

	public int getVonExportaufrufEbene() {
		return getFormularObject().getVonExportaufrufEbene();
	}

	public void setVonExportaufrufEbene(int vonExportaufrufEbene) {
		getFormularObject().setVonExportaufrufEbene(vonExportaufrufEbene);
	}

	public int getBisExportaufrufEbene() {
		return getFormularObject().getBisExportaufrufEbene();
	}

	public void setBisExportaufrufEbene(int bisExportaufrufEbene) {
		getFormularObject().setBisExportaufrufEbene(bisExportaufrufEbene);
	}

	public boolean getIsAscProgramm() {
		return getFormularObject().getIsAscProgramm();
	}

	public void setIsAscProgramm(boolean isAscProgramm) {
		getFormularObject().setIsAscProgramm(isAscProgramm);
	}

	public String getProgramm() {
		return getFormularObject().getProgramm();
	}

	public void setProgramm(String programm) {
		getFormularObject().setProgramm(programm);
	}

	public String getParameter() {
		return getFormularObject().getParameter();
	}

	public void setParameter(String parameter) {
		getFormularObject().setParameter(parameter);
	}



	/**
	 * Liefert den Ebenenstatus des Exportaufrufs.
	 *
	 * @return
	 */
	public int getEbenenStatus() {
		// Returns the same value as getExportaufrufEbeneStatus.
		return getFormularObject().getExportaufrufEbeneStatus();
	}



	public boolean getIsSaExport(){
		return getFormularObject().getIsSaExport();
	}

	public void setIsSaExport(boolean isSaExport){
		getFormularObject().setIsSaExport(isSaExport);
	}

	public boolean isSystemadministrator(){
		// Asks the launcher's rights user at every call, so changes to admin status are picked up.
		return super.getLauncherInterface().getRechteUser().getIsAdmin();
	}

	public boolean getIsExportActiv() {
		return getFormularObject().getIsAktiv();
	}

	public void setExportActive(boolean isActive) {
		getFormularObject().setIsAktiv(isActive);
	}

	/**
	 * Die Filter der Xml Vorlagen des Formular Objektes, ohne Duplikate.
	 *
	 * @return eine Liste welche alle Filter der Xml Vorlagen beinhaltet
	 */
	public List<XmlExportfilter> getFilter() {
		// Each filter is added once, in the order of the first template that uses it; templates
		// without a filter are skipped. contains relies on equals, so the check costs time
		// proportional to list length.
		List<XmlExportfilter> xmlExportfilterList = new ArrayList<XmlExportfilter>();
		for (XmlVorlage xmlVorlage : getFormularObject().getAllXmlVorlage()) {
			XmlExportfilter xmlExportfilter = xmlVorlage.getXmlExportfilter();

			if (xmlExportfilter != null) {
				if (!xmlExportfilterList.contains(xmlExportfilter)) {
					xmlExportfilterList.add(xmlExportfilter);
				}
			}
		}
		return xmlExportfilterList;
	}

	/**
	 * Die übersetzten Namen aller erlaubten Module des Formulars mit Kürzel in Klammern.
	 *
	 * @return
	 */
	public List<String> getModule() {

		List<String> list = new ArrayList<String>();
		List<String> allowedModules = getFormularObject().getXmlExporttyp().getAllowedModules();
		for (String string : allowedModules) {
			// Example: an abbreviation is shown as "<translated module name> (<translated
			// abbreviation>)".
			list.add(getLauncherInterface().translateModul(string) + " ("
				+ getLauncherInterface().translateModulKuerzel(string) + ")");
		}
		return list;
	}

	/**
	 * Alle erlaubten und aktiven Module des Formulars.
	 *
	 * @return
	 */
	public List<String> getActiveModules() {

		List<String> list = new ArrayList<String>();

		List<String> allowedModules = getFormularObject().getXmlExporttyp().getAllowedModules();
		for (String string : allowedModules) {
			// Modules that are allowed by the type but not active in the export are left out.
			if (getIsModuleActive(string)) {
				list.add(string);
			}
		}
		return list;
	}

	/**
	 * Liefert eine Map von allen "erlaubten" Modul-Kuerzel (key) und den übersetzten Modulnamen mit Kuerzel (value).<br>
	 *
	 * @return<ul><li>key: Modul-Kuerzel</li><li>value: Modulname mit ()</li></ul>
	 */
	public Map<String, String> getModuleMap() {
		// Keys are the allowed module abbreviations; if one appears twice, the later entry
		// replaces the earlier one.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		List<String> allowedModules = getFormularObject().getXmlExporttyp().getAllowedModules();
		for (String string : allowedModules) {
			hashMap.put(string, getLauncherInterface().translateModul(string) + " ("
				+ getLauncherInterface().translateModulKuerzel(string) + ")");
		}
		return hashMap;
	}

	/**
	 * Setzt das gewünschte Modul auf aktiv bzw. inaktiv.
	 *
	 * @param moduleToken
	 * @param isActivated
	 */
	public void setModuleActive(String moduleToken, boolean isActivated) {
		getFormularObject().setModuleActive(moduleToken, isActivated);
	}

	/**
	 * Liefert ob das Modul auf activ gesetzt ist.<br>
	 *
	 * @param moduleToken ist das Modul-Kuerzel
	 * @return für true (== aktiv) oder false (== nicht aktiv)
	 */
	public boolean getIsModuleActive(String moduleToken) {
		return getFormularObject().isModuleActive(moduleToken);
	}

	/**
	 * Liefert die Firmenrollen des Formular Objektes.
	 *
	 * @return
	 */
	public List<Firmenrolle> getFirmenrollen() {
		return getFormularObject().getFirmenrollen();
	}


	/**
	 * Liefert die Systemrollen des Formular Objektes.
	 *
	 * @return
	 */
	public List<Systemrolle> getSystemrollen() {
		return getFormularObject().getSystemrollen();
	}

	/**
	 * Legt ein neues Recht für das übergebene Objekt an.
	 *
	 * @param recht ist das Objekt, für welches das Recht angelegt wird
	 */
	public void insertRecht(PersistentAdmileoObject recht) {
		getFormularObject().createAndGetRecht(recht);
	}

	/**
	 * Liefert alle Rechte des Formular Objektes.
	 *
	 * @return
	 */
	public List<ZugriffsrechtObject> getRechte() {
		return getFormularObject().getAllXmlExportrecht();
	}

	/**
	 * Löscht die übergebenen Rechte (dies kann mehr als ein Recht sein).
	 *
	 * @param rechteList sind alle Rechte, welche gelöscht werden sollen
	 */
	public void deleteRechte(List<ZugriffsrechtObject> rechteList) {
		for(ZugriffsrechtObject xmlExportrecht:rechteList){
			xmlExportrecht.removeFromSystem();
		}
	}

	/**
	 * Liefert, ob der Xml Exporttyp eine Ebenenauswahl hat.
	 *
	 * @return
	 */
	public boolean isEbenenauswahl() {
		return getFormularObject().getXmlExporttyp().isEbenenauswahl();
	}

	/**
	 * Liefert, ob der Xml Exporttyp eine Objektzuweisung hat.
	 *
	 * @return
	 */
	public boolean isObjektzuweiseung() {
		return getFormularObject().getXmlExporttyp().isObjektzuweisung();
	}

	/**
	 * Liefert welche Modulstinstellungen für dieses Formular gesetzt sind.
	 *
	 * @return
	 */
	public int getModuleinstellung() {
		return getFormularObject().getModuleinstellung();
	}

	/**
	 * Setzt die Modulstinstellungen für dieses Formular.
	 * @param wahl
	 */
	public void setModuleinstellung(int wahl) {
		getFormularObject().setModuleinstellung(wahl);
	}

	/**
	 * Liefert die Objekteinstellung für ein gewissens Modul des Xml Exports.
	 *
	 * @param modulKuerzel
	 * @return die Objekteinstellung oder -1, wenn das Modul nicht vorhanden ist
	 */
	public int getObjekteinstellung(String modulKuerzel){
		// Despite the variable name, these are the export's modules, not the type's allowed
		// modules.
		List<XmlExportmodul> allowedModules = getFormularObject().getAllXmlExportmodul();

		for (XmlExportmodul xmlExportmodul : allowedModules) {
			// Abbreviations are compared case-insensitively; the first matching module wins.
			if(xmlExportmodul.getModulKuerzel().equalsIgnoreCase(modulKuerzel)){
				return xmlExportmodul.getObjekteinstellung();
			}
		}
		// -1 means no module with this abbreviation exists.
		return -1;
	}

	/**
	 * Setzt die Objekteinstellung für ein gewissens Modul des Xml Exports.
	 *
	 * @param wahl
	 * @param modulKuerzel
	 */
	public void setObjekteinstellung(int wahl, String modulKuerzel){
		List<XmlExportmodul> allowedModules = getFormularObject().getAllXmlExportmodul();

		for (XmlExportmodul xmlExportmodul : allowedModules) {
			// Unlike the getter, this updates every module that matches, not just the first.
			if(xmlExportmodul.getModulKuerzel().equalsIgnoreCase(modulKuerzel)){
				xmlExportmodul.setObjekteinstellung(wahl);
			}
		}
	}


	/**
	 * Liefert - wenn vorhanden - das XmlExportmodul, welches der ModulKuerzel enthält.
	 *
	 * @param modulKuerzel
	 * @return
	 */
	public XmlExportmodul getXmlExportmodul(String modulKuerzel){
		List<XmlExportmodul> allowedModules = getFormularObject().getAllXmlExportmodul();

		for (XmlExportmodul xmlExportmodul : allowedModules) {
			if(xmlExportmodul.getModulKuerzel().equalsIgnoreCase(modulKuerzel)){
				return xmlExportmodul;
			}
		}
		// null when no module matches; getRechte(String) and insertRecht(..., String) do not check
		// for this.
		return null;
	}

	/**
	 * Darf dieser Export auf rekursiv gestellt werden?
	 *
	 * @return
	 */
	public boolean isRekursiverExporttyp() {
		// Der Projekt-Exporttyp ist nicht rekursiv
		return getFormularObject().getXmlExporttyp().getJavaConstant() != XmlExporttyp.XML_EXPORTTYP_PROJEKT;
	}

	/**
	 * Liefert ob die Rechte einheitlich konfiguriert werden.
	 *
	 * @return
	 */
	public boolean isRechteEinheitlichKonfigurieren() {
		return getFormularObject().getIsRechteEinheitlichKonfigurieren();
	}

	/**
	 * Setzt ob die Rechte einheitlich konfiguriert werden sollen.
	 *
	 * @param isRechteEinheitlichKonfigurieren
	 */
	public void setIsRechteEinheitlichKonfigurieren(boolean isRechteEinheitlichKonfigurieren) {
		getFormularObject().setIsRechteEinheitlichKonfigurieren(isRechteEinheitlichKonfigurieren);
	}

	public List<ZugriffsrechtObject> getRechte(String modulKuerzel) {
		// Throws NullPointerException if no module has this abbreviation.
		return getXmlExportmodul(modulKuerzel).getAllXmlExportrecht();
	}


	/**
	 * Legt ein neues Recht für das übergebene Objekt im Modul mit dem Modulkuerzel an.
	 *
	 * @param recht ist das Objekt, für welches das Recht angelegt wird
	 * @param modulKuerzel Modulkuerzel
	 */
	public void insertRecht(PersistentAdmileoObject recht, String modulKuerzel) {
		getFormularObject().createAndGetRecht(recht, getXmlExportmodul(modulKuerzel));
	}

	/**
	 * Löscht die übergebenen Rechte.
	 *
	 * @param rechteList sind alle Rechte, welche gelöscht werden sollen
	 * @param modulKuerzel Modulkuerzel
	 */
	public void deleteRechte(List<ZugriffsrechtObject> rechteList, String modulKuerzel) {
		// modulKuerzel is not used; the rights are deleted exactly as in the single-argument
		// version.
		deleteRechte(rechteList);
	}
}
