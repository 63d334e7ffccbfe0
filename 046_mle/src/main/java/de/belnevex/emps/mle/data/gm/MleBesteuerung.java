/*
 * Exposes Besteuerung records as a creatable, deletable table category with two attributes: a name
 * held in the login language's FreieTexte and a read-only reference number. The keys
 * "freie_texte_name" and "referenz_nummer" drive every per-attribute method, mapping to display
 * names, descriptions, types, component codes and value access. Creation first checks the name
 * through isCreationAllowed, then asks the DataServer for a new record and stores the name in the
 * current user's language. Creation and deletion events reach the tree listeners only when the
 * object is a Besteuerung.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.projekte.Besteuerung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleBesteuerung extends AbstractCategory<Besteuerung> {
	/**
	 * Single shared instance: getInstance creates it on the first call and returns it afterwards,
	 * ignoring the arguments of any later call.
	 */
	private static MleBesteuerung instance;

	private MleBesteuerung(Class<Besteuerung> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Besteuerung> type,
			LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleBesteuerung(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Besteuerung");
	}
	@Override
	public String getName() {
		return super.getTranslator().translate("Besteuerung");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Auswahltabelle Besteuerungsart für Kunden/Lieferanten");
	}

	@Override
	public String getBereich() {
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		return Arrays.asList("freie_texte_name", "referenz_nummer");
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		}
		else if ("referenz_nummer".equals(attribute)) {
			return super.getTranslator().translate("Referenznummer");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Besteuerung");
		}
		else if ("referenz_nummer".equals(attribute)) {
			return super.getTranslator().translate("Referenznummer der Besteuerung");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof Besteuerung)) {
			return null;
		}
		Besteuerung besteuerung = (Besteuerung) object;

		if ("freie_texte_name".equals(attribute)) {
			return besteuerung.getName();
		}
		else if ("referenz_nummer".equals(attribute)) {
			// Returned as a String, e.g. reference number 42 becomes "42".
			return String.valueOf(besteuerung.getReferenzNummer());
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof Besteuerung)) {
			return;
		}
		Besteuerung besteuerung = (Besteuerung) object;
		// The text is looked up for the login person's language, so a name edit changes only that
		// language's text; if no text exists for that language, the name edit is dropped.
		FreieTexte freierTexte = besteuerung.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String)value);
			}
		}
		else if ("referenz_nummer".equals(attribute)) {
			// value must be a Long, as getAttributeType declares; any other type fails the cast.
			besteuerung.setReferenzNummer((Long)value);
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// The name is always mandatory; other attributes follow the base rule.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<Besteuerung> getAllData() {
		List<Besteuerung> allEMPSObjects = super.getDataServer().getAllBesteuerungen();
		// Sorts the returned list in place, using a comparator built with the current language.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// -1 marks an unknown attribute; the two known keys map to codes 4 and 0.
		int i = -1;

		if ("freie_texte_name".equals(attribute)) {
			i =  4;
		}
		else if ("referenz_nummer".equals(attribute)) {
			i =  0;
		}
		return i;
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		// The reference number is never editable; other attributes defer to the base class.
		if ("referenz_nummer".equals(attribute)) {
			return false;
		}
		return super.getAttributeValueIsEditable(attribute, object);
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Any Besteuerung may be deleted, so getNotDeletableReason has no reason to give.
		if (object instanceof Besteuerung) {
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
		// A name is required: a missing key, a non-String value or an empty string refuses
		// creation. For example {"freie_texte_name": ""} gives false and {"freie_texte_name": "A"}
		// gives true; a name of only spaces passes.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Follows the same checks as isCreationAllowed. When creation is allowed the result is an
		// empty string; otherwise the translated message is wrapped in html tags, with a line
		// break after each reason.
		List<String> reasonList = new ArrayList<String>();
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string+"<br>");
			}
			reason.append("</html>");
		}

		return reason.toString();
	}

	@Override
	public Besteuerung createObject(Map<String, Object> attributeValueMap) {
		// Checks again here, so a call that skips the dialog still cannot create an unnamed
		// record; returns null when refused.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		final String name = (String)attributeValueMap.get("freie_texte_name");
		Besteuerung createdBesteuerung = super.getDataServer().createAndGetBesteuerung();
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		// The new record may or may not already have a text for the login language; if it has
		// none, one is created with the name, otherwise the existing text is renamed.
		FreieTexte freieTexte = createdBesteuerung.getFreierTexte(sprache);
		if(freieTexte == null) {
			freieTexte = createdBesteuerung.createFreierText(sprache, null, name, true);
		}
		else {
			freieTexte.setName(name);
		}
		return createdBesteuerung;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// The reference number is hidden in the creation dialog, since createObject never sets it.
		if ("referenz_nummer".equals(attribute)) {
			return false;
		}
		return super.isAttributVisibleAtCreationDialog(attribute);
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only Besteuerung creations reach the listeners; creation events for other types are
		// dropped.
		if (theObject instanceof Besteuerung) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// As with creation, deletions of other object types are not forwarded.
		if (theObject instanceof Besteuerung) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Reports Long for the reference number, the type setAttributeValueOfObject casts to;
		// unknown keys yield null.
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		else if ("referenz_nummer".equals(attribute)) {
			return Long.class;
		}
		return null;
	}

}
