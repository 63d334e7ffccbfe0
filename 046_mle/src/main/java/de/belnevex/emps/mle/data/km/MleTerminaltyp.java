/*
 * Provides the editing category for terminal types: a fixed list of fifteen attribute keys, and
 * per key a translated label and description, a read and a write on ATerminalTyp, a value class, a
 * component type code and a cell in a two-column form. Every per-key method matches on the same
 * key strings, so a new attribute has to be added to each of them. Creating a record runs
 * isCreationAllowed first, then createObject, which builds the record through the data server and
 * sets the other fields on it. getNotCreationAllowedReason repeats the same checks to build the
 * message shown when creation is refused. objectCreated and objectDeleted pass events for terminal
 * types on to the tree listeners held by the base class.
 */
package de.belnevex.emps.mle.data.km;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleTerminaltyp extends AbstractCategory<ATerminalTyp>{

	/**
	 * Shared instance, created lazily by the first getInstance call and returned by every later
	 * call.
	 */
	private static MleTerminaltyp instance;

	/**
	 * Protected so that outside code goes through getInstance; the class and launcher are passed
	 * unchanged to AbstractCategory.
	 */
	protected MleTerminaltyp(Class<ATerminalTyp> clazz, LauncherInterface launcherInterface) {
		super(clazz, launcherInterface);

	}

	/**
	 * Only the arguments of the first call are used; later calls return the existing instance no
	 * matter which class or launcher they pass.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<ATerminalTyp> clazz, LauncherInterface launcherInterface){
		if(instance == null){
			instance = new MleTerminaltyp(clazz, launcherInterface);
		}

		return instance;
	}


	@Override
	public void initModulabbildId() {
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Terminaltyp");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Typ des Zeiterfassungsterminals");
	}

	@Override
	public String getBereich() {
		return "SKM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return false;
	}

	/**
	 * These keys are the contract for every other per-attribute method here, and they are also the
	 * keys expected in the creation map read by isCreationAllowed and createObject.
	 */
	@Override
	public List<String> getAttributeList() {
		return Arrays.asList("name","original_name","a_terminal_hersteller_id","auto_add_a_terminal_typ_id","has_network","has_serial", "is_steuereinheit", "is_terminal",
				"zeichen_pro_zeile","anzahl_zeilen", "offset_erstes_zeichen", "auto_add_a_terminal_typ_address", "java_klassenname", "ip_modul", "lm_change_ip");
	}

	@Override
	public String getAttributeName(String attribut) {
		if("name".equals(attribut)){
			return super.getTranslator().translate("Name");
		}
		if("original_name".equals(attribut)){
			return super.getTranslator().translate("Original Name");
		}
		if("a_terminal_hersteller_id".equals(attribut)){
			return super.getTranslator().translate("Terminalhersteller");
		}
		if("java_klassenname".equals(attribut)){
			return super.getTranslator().translate("Java-Klasse");
		}
		if("has_network".equals(attribut)){
			return super.getTranslator().translate("Besitzt Netzwerkschnittstelle");
		}
		if("has_serial".equals(attribut)){
			return super.getTranslator().translate("Besitzt Serielle-Schnittstelle");
		}
		if("is_steuereinheit".equals(attribut)){
			return super.getTranslator().translate("Steuereinheit");
		}
		if("is_terminal".equals(attribut)){
			return super.getTranslator().translate("Terminal");
		}
		if("auto_add_a_terminal_typ_id".equals(attribut)){
			return super.getTranslator().translate("Automatisch hinzugefügtes Terminal");
		}

		if("zeichen_pro_zeile".equals(attribut)){
			return super.getTranslator().translate("Zeichen pro Zeile");
		}

		if("anzahl_zeilen".equals(attribut)){
			return super.getTranslator().translate("Zeilenanzahl");
		}

		if("offset_erstes_zeichen".equals(attribut)){
			return super.getTranslator().translate("Offset des ersten Zeichens");
		}


		if("auto_add_a_terminal_typ_address".equals(attribut)){
			return super.getTranslator().translate("Interne Bus-Adresse");
		}

		if("ip_modul".equals(attribut)){
			return super.getTranslator().translate("Klassenname für das IPModul");
		}

		if("lm_change_ip".equals(attribut)){
			return super.getTranslator().translate("IP-Adresse änderbar");
		}

		return null;
	}



	@Override
	public String getAttributeBeschreibung(String attribut) {
		if("name".equals(attribut)){
			return super.getTranslator().translate("Name des Terminaltyps");
		}
		if("original_name".equals(attribut)){
			return super.getTranslator().translate("Original Name des Terminaltyps");
		}
		if("a_terminal_hersteller_id".equals(attribut)){
			return super.getTranslator().translate("Terminalhersteller");
		}
		if("java_klassenname".equals(attribut)){
			return super.getTranslator().translate("Die für diesen Terminaltyp verwendete Java-Klasse");
		}
		if("has_network".equals(attribut)){
			return super.getTranslator().translate("Besitzt Netzwerkschnittstelle");
		}
		if("has_serial".equals(attribut)){
			return super.getTranslator().translate("Besitzt Serielle-Schnittstelle");
		}
		if("is_steuereinheit".equals(attribut)){
			return super.getTranslator().translate("Gerät kann eine Steuereinheit sein");
		}
		if("is_terminal".equals(attribut)){
			return super.getTranslator().translate("Gerät kann ein Terminal sein");
		}
		if("auto_add_a_terminal_typ_id".equals(attribut)){
			return super.getTranslator().translate("Terminal das nach dem Einfügen einer Steuereinheit automatisch eingefügt wird");
		}
		if("zeichen_pro_zeile".equals(attribut)){
			return super.getTranslator().translate("Zeichen pro Displayzeile des Terminals");
		}

		if("anzahl_zeilen".equals(attribut)){
			return super.getTranslator().translate("Anzahl der Displayzeilen");
		}

		if("offset_erstes_zeichen".equals(attribut)){
			return super.getTranslator().translate("Erstes Zeichen beginnt in Spalte ...");
		}

		if("auto_add_a_terminal_typ_address".equals(attribut)){
			return super.getTranslator().translate("Interne Bus-Adresse des internen Terminals");
		}

		if("ip_modul".equals(attribut)){
			return super.getTranslator().translate("Klassenname für das IPModul, wenn vorhanden");
		}
		if("lm_change_ip".equals(attribut)){
			return super.getTranslator().translate("IP-Adresse läßt sich ändern");
		}
		return null;
	}


	@Override
	public Object getAttributeValueOfObject(String attribut,
			IAbstractPersistentEMPSObject object) {
		if(!(object instanceof ATerminalTyp)){
			return null;
		}
		ATerminalTyp aTerminal = (ATerminalTyp) object;
		if("name".equals(attribut)){
			return aTerminal.getName();
		}
		if("original_name".equals(attribut)){
			return aTerminal.getOriginalName();
		}
		if("a_terminal_hersteller_id".equals(attribut)){
			return aTerminal.getTerminalHersteller();
		}
		if("java_klassenname".equals(attribut)){
			return aTerminal.getJavaKlassenname();
		}
		if("has_network".equals(attribut)){
			return aTerminal.getHasNetwork();
		}
		if("has_serial".equals(attribut)){
			return aTerminal.getHasSerial();
		}
		if("is_steuereinheit".equals(attribut)){
			return aTerminal.getIsSteuereinheit();
		}
		if("is_terminal".equals(attribut)){
			return aTerminal.getIsTerminal();
		}
		if("auto_add_a_terminal_typ_id".equals(attribut)){
			return aTerminal.getAutoAddATerminalTyp();
		}
		if("zeichen_pro_zeile".equals(attribut)){
			return aTerminal.getZeichenProZeile();
		}

		if("anzahl_zeilen".equals(attribut)){
			return aTerminal.getAnzahlZeilen();
		}

		if("offset_erstes_zeichen".equals(attribut)){
			return aTerminal.getOffsetErstesZeichen();
		}

		if("auto_add_a_terminal_typ_address".equals(attribut)){
			return aTerminal.getAutoAddATerminalTypAddress();
		}

		if("ip_modul".equals(attribut)){
			return aTerminal.getIpModul();
		}
		if("lm_change_ip".equals(attribut)){
			return aTerminal.getLmChangeIp();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribut,
			IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof ATerminalTyp)){
			return;
		}
		ATerminalTyp aTerminal = (ATerminalTyp) object;
		if("name".equals(attribut)){
			aTerminal.setName((String)value);
		}else if("original_name".equals(attribut)){
			aTerminal.setOriginalName((String)value);
		}else if("a_terminal_hersteller_id".equals(attribut)){
			aTerminal.setTerminalHersteller((ATerminalHersteller)value);
		}else if("java_klassenname".equals(attribut)){
			aTerminal.setJavaKlassenname((String)value);
		}else if("has_network".equals(attribut)){
			aTerminal.setHasNetwork((Boolean)value);
		}else if("has_serial".equals(attribut)){
			aTerminal.setHasSerial((Boolean)value);
		}else if("is_steuereinheit".equals(attribut)){
			aTerminal.setIsSteuereinheit((Boolean)value);
		}else if("is_terminal".equals(attribut)){
			aTerminal.setIsTerminal((Boolean)value);
		}else if("auto_add_a_terminal_typ_id".equals(attribut)){
			aTerminal.setAutoAddATerminalTyp((ATerminalTyp)value);
		}else if("zeichen_pro_zeile".equals(attribut)){
			aTerminal.setZeichenProZeile((Integer)value);
		}else if("anzahl_zeilen".equals(attribut)){
			aTerminal.setAnzahlZeilen((Integer)value);
		}else if("offset_erstes_zeichen".equals(attribut)){
			aTerminal.setOffsetErstesZeichen((Integer)value);
		}
		else if("auto_add_a_terminal_typ_address".equals(attribut)){
			aTerminal.setAutoAddATerminalTypAddress((Integer) value);
		}else if("ip_modul".equals(attribut)){
			aTerminal.setIpModul((String)value);
		}else if("lm_change_ip".equals(attribut)){
			aTerminal.setLmChangeIp((Boolean) value);
		}

	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribut,
			Object object) {

		if("a_terminal_hersteller_id".equals(attribut)){
			return super.getDataServer().getAllTerminalHersteller();
		}else if("auto_add_a_terminal_typ_id".equals(attribut)){
			return super.getDataServer().getAllEMPSObjects(ATerminalTyp.class, null);
		}
		return null;
	}

	@Override
	public boolean isAttributeUniqueCheckOk(String attribut,
			IAbstractPersistentEMPSObject object, Object value) {

		if("name".equals(attribut)){
			List<ATerminalTyp> alleTerminaltypen = new ArrayList<ATerminalTyp>();
			if(getAllData() != null) {
				alleTerminaltypen.addAll(getAllData());
				alleTerminaltypen.remove(object);
			}

			for(ATerminalTyp tt: alleTerminaltypen){
				if(tt.getName().equals(value)){
					return false;
				}
			}
		}

		return super.isAttributeUniqueCheckOk(attribut, object, value);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribut,
			IAbstractPersistentEMPSObject object) {
		if("name".equals(attribut)){
			return true;
		}
		if("a_terminal_hersteller_id".equals(attribut)){
			return true;
		}
		if("java_klassenname".equals(attribut)){
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribut, object);
	}

	@Override
	public List<ATerminalTyp> getAllData() {
		List<ATerminalTyp> list = super.getDataServer().getAllEMPSObjects(ATerminalTyp.class, null);
		Collections.sort(list, new ComparatorPersistentEMPSObject(true));
		return list;
	}



	@Override
	public int getAttributeComponentType(String attribut) {
		int type = -1;
		if("name".equals(attribut)) {
			return 0;
		}
		if("original_name".equals(attribut)){
			return 0;
		}
		if("a_terminal_hersteller_id".equals(attribut)){
			return 3;
		}
		if("java_klassenname".equals(attribut)){
			type = 0;
		}
		if("has_network".equals(attribut)){
			type = 2;
		}
		if("has_serial".equals(attribut)){
			type = 2;
		}
		if("is_steuereinheit".equals(attribut)){
			type = 2;
		}
		if("is_terminal".equals(attribut)){
			type = 2;
		}
		if("auto_add_a_terminal_typ_id".equals(attribut)){
			type = 3;
		}
		if("zeichen_pro_zeile".equals(attribut)){
			return 6;
		}
		if("anzahl_zeilen".equals(attribut)){
			return 6;
		}
		if("offset_erstes_zeichen".equals(attribut)){
			return 6;
		}
		if("auto_add_a_terminal_typ_address".equals(attribut)){
			return 6;
		}
		if("ip_modul".equals(attribut)){
			type = 0;
		}
		if("lm_change_ip".equals(attribut)){
			return 2;
		}
		return type;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {

		if(object instanceof ATerminalTyp){
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		//Name
		if(!(attributeValueMap.get("name") instanceof String)){
			return false;
		}
		// After the guard above this instanceof is always true; the block only rejects the empty
		// string.
		if(attributeValueMap.get("name") instanceof String){
			String name = (String) attributeValueMap.get("name");
			if(name.isEmpty()){
				return false;
			}
		}
		// Compares the requested name with every stored name using exact, case-sensitive equality.
		if(attributeValueMap.get("name") instanceof String){
			if(getAllData() != null && !getAllData().isEmpty()){
				List<ATerminalTyp> alleTerminaltypen = new ArrayList<ATerminalTyp>(getAllData());
				String name = (String) attributeValueMap.get("name");
				if(!name.isEmpty()){
					for(ATerminalTyp tt : alleTerminaltypen){
						if(tt.getName().equals(attributeValueMap.get("name"))){
							return false;
						}
					}
				}
			}
		}

		// Only the manufacturer is required among the reference attributes;
		// auto_add_a_terminal_typ_id may be absent.
		if(!(attributeValueMap.get("a_terminal_hersteller_id") instanceof ATerminalHersteller)){
			return false;
		}

		if(!(attributeValueMap.get("java_klassenname") instanceof String)){
			return false;
		}
		if(attributeValueMap.get("java_klassenname") instanceof String){
			String klassenname = (String) attributeValueMap.get("java_klassenname");
			if(klassenname.isEmpty()){
				return false;
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> notCreationAllowedReason = new ArrayList<String>();

		if(!(attributeValueMap.get("name") instanceof String)){
			notCreationAllowedReason.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}else if(attributeValueMap.get("name") instanceof String){
			String name = (String) attributeValueMap.get("name");
			if(name.isEmpty()){
				notCreationAllowedReason.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		if(attributeValueMap.get("name") instanceof String){
			if(getAllData() != null && !getAllData().isEmpty()){
				List<ATerminalTyp> alleTerminaltypen = new ArrayList<ATerminalTyp>(getAllData());
				String name = (String) attributeValueMap.get("name");
				if(!name.isEmpty()){
					// One message is added per stored type with the same name, so duplicate stored
					// names repeat the message.
					for(ATerminalTyp tt : alleTerminaltypen){
						if(tt.getName().equals(attributeValueMap.get("name"))){
							notCreationAllowedReason.add(super.getTranslator().translate("Bitte geben Sie einen anderen Namen ein. Dieser Name ist bereits vergeben."));
						}
					}
				}
			}
		}

		if(!(attributeValueMap.get("a_terminal_hersteller_id") instanceof ATerminalHersteller)){
			notCreationAllowedReason.add(super.getTranslator().translate("Bitte wählen Sie einen Terminalhersteller aus."));
		}

		if(!(attributeValueMap.get("java_klassenname") instanceof String)){
			notCreationAllowedReason.add(super.getTranslator().translate("Bitte geben Sie eine Java-Klasse ein."));
		}else if(attributeValueMap.get("java_klassenname") instanceof String){
			String klassenname = (String) attributeValueMap.get("java_klassenname");
			if(klassenname.isEmpty()){
				notCreationAllowedReason.add(super.getTranslator().translate("Bitte geben Sie eine Java-Klasse ein."));
			}
		}



		// The html wrapper is added only when there is at least one message, which keeps the
		// success result empty.
		StringBuffer reason = new StringBuffer();
		if(!notCreationAllowedReason.isEmpty()){
			reason.append("<html>");
			for(String str : notCreationAllowedReason){
				reason.append(str + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public ATerminalTyp createObject(Map<String, Object> attributeValueMap) {
		if(!isCreationAllowed(attributeValueMap)){
			return null;
		}

		String name = (String) attributeValueMap.get("name");
		// Optional keys that are absent come back as null and are handed to the setters unchanged;
		// the casts throw ClassCastException if a value has the wrong class.
		String originalName = (String) attributeValueMap.get("original_name");
		ATerminalHersteller aTerminalHersteller = (ATerminalHersteller) attributeValueMap.get("a_terminal_hersteller_id");
		String javaKlassenname = (String) attributeValueMap.get("java_klassenname");
		Boolean hasNetwork = (Boolean) attributeValueMap.get("has_network");
		Boolean hasSerial = (Boolean) attributeValueMap.get("has_serial");
		Boolean isSteuereinheit = (Boolean) attributeValueMap.get("is_steuereinheit");
		Boolean isTerminal = (Boolean) attributeValueMap.get("is_terminal");
		ATerminalTyp autoAddATerminalTyp = (ATerminalTyp) attributeValueMap.get("auto_add_a_terminal_typ_id");
		Integer zeichenProZeile = (Integer) attributeValueMap.get("zeichen_pro_zeile");
		Integer anzahlZeilen = (Integer) attributeValueMap.get("anzahl_zeilen");
		Integer offSetErstesZeichen = (Integer) attributeValueMap.get("offset_erstes_zeichen");
		Integer autoAddTerminalTypAddress = (Integer) attributeValueMap.get("auto_add_a_terminal_typ_address");
		String ipModul = (String) attributeValueMap.get("ip_modul");
		Boolean ipChangeable = (Boolean) attributeValueMap.get("lm_change_ip");

		// Name, manufacturer and class name go to the data server call; the other fields are then
		// set on the returned object one by one.
		ATerminalTyp neuerTerminalTyp = super.getDataServer().createAndGetTerminaltyp(name, aTerminalHersteller, javaKlassenname);
		{
			neuerTerminalTyp.setOriginalName(originalName);
			neuerTerminalTyp.setHasNetwork(hasNetwork);
			neuerTerminalTyp.setHasSerial(hasSerial);
			neuerTerminalTyp.setIsSteuereinheit(isSteuereinheit);
			neuerTerminalTyp.setIsTerminal(isTerminal);
			neuerTerminalTyp.setAutoAddATerminalTyp(autoAddATerminalTyp);
			neuerTerminalTyp.setZeichenProZeile(zeichenProZeile);
			neuerTerminalTyp.setOffsetErstesZeichen(offSetErstesZeichen);
			neuerTerminalTyp.setAnzahlZeilen(anzahlZeilen);
			neuerTerminalTyp.setAutoAddATerminalTypAddress(autoAddTerminalTypAddress);
			neuerTerminalTyp.setIpModul(ipModul);
			neuerTerminalTyp.setLmChangeIp(ipChangeable);
		}

		// No listener is notified here; objectCreated is a separate entry point.
		return neuerTerminalTyp;



	}


	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	/**
	 * Only terminal types are forwarded; each listener from the base class list is told about the
	 * new element in list order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ATerminalTyp){
			for (MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementCreated(theObject);
			}
		}
	}

	/**
	 * Like objectCreated, but calls treeStructureElementDeleted; other object types are ignored.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof ATerminalTyp){
			for (MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribut) {
		if("name".equals(attribut)){
			return String.class;
		}
		if("original_name".equals(attribut)){
			return String.class;
		}
		if("a_terminal_hersteller_id".equals(attribut)){
			return PersistentEMPSObject.class;
		}
		if("java_klassenname".equals(attribut)){
			return String.class;
		}
		if("has_network".equals(attribut)){
			return Boolean.class;
		}
		if("has_serial".equals(attribut)){
			return Boolean.class;
		}
		if("is_steuereinheit".equals(attribut)){
			return Boolean.class;
		}
		if("is_terminal".equals(attribut)){
			return Boolean.class;
		}
		if("auto_add_a_terminal_typ_id".equals(attribut)){
			return PersistentEMPSObject.class;
		}
		if("zeichen_pro_zeile".equals(attribut)){
			return Integer.class;
		}
		if("anzahl_zeilen".equals(attribut)){
			return Integer.class;
		}
		if("offset_erstes_zeichen".equals(attribut)){
			return Integer.class;
		}
		if("auto_add_a_terminal_typ_address".equals(attribut)){
			return Integer.class;
		}
		if("ip_modul".equals(attribut)){
			return String.class;
		}
		if("lm_change_ip".equals(attribut)){
			return Boolean.class;
		}
		return null;
	}

	@Override
	public LayoutManager getDynamicFormLayoutManager() {
		double[][] size = {{TableLayout.FILL, 3.0, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED
				, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED
				, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
		return new TableLayout(size);
	}

	@Override
	public Object getDynamicFormLayoutConstraintsForAttribute(String attribut) {
		if("name".equals(attribut)){
			return "0,0";
		}
		if("original_name".equals(attribut)){
			return "2,0";
		}
		if("a_terminal_hersteller_id".equals(attribut)){
			return "0,1";
		}
		if("auto_add_a_terminal_typ_id".equals(attribut)){
			return "2,1";
		}
		if("has_network".equals(attribut)){
			return "0,2";
		}
		if("has_serial".equals(attribut)){
			return "2,2";
		}
		if("is_steuereinheit".equals(attribut)){
			return "0,3";
		}
		if("is_terminal".equals(attribut)){
			return "2,3";
		}
		if("zeichen_pro_zeile".equals(attribut)){
			return "0,4";
		}
		if("anzahl_zeilen".equals(attribut)){
			return "2,4";
		}
		if("offset_erstes_zeichen".equals(attribut)){
			return "0,5,2,5";
		}
		if("auto_add_a_terminal_typ_address".equals(attribut)){
			return "0,6,2,6";
		}
		if("java_klassenname".equals(attribut)){
			return "0,7";
		}
		if("ip_modul".equals(attribut)){
			return "2,7";
		}
		if("lm_change_ip".equals(attribut)){
			return "0,8,2,8";
		}
		return null;
	}


}
