/*
 * Exposes the StandardDatenMse message defaults as a category that can be edited but never created
 * or deleted. It has seven attributes, each identified by a string key. The category reads its
 * data and its three selection lists (message type, data type, priority) from the data server's
 * Meldungsmanagement. The data type is shown as an enum value but is stored on the record as the
 * enum's name() string. Its editability depends on the record's object-message flag. Every
 * per-attribute method switches on the same seven keys, so they must stay in step with
 * getAttributeList.
 */
package de.belnevex.emps.mle.data.km;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleStandardDatenMse extends AbstractCategory<StandardDatenMse> {

	/**
	 * Singleton; created on the first getInstance call and reused afterwards.
	 */
	private static MleStandardDatenMse instance;

	protected MleStandardDatenMse(Class<StandardDatenMse> clazz,
			LauncherInterface launcherInterface) {
		super(clazz, launcherInterface);
	}

	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<StandardDatenMse> clazz, LauncherInterface launcherInterface) {
		if (instance == null) {
			// Only the first call's arguments are used; later calls return the existing instance
			// unchanged.
			instance = new MleStandardDatenMse(clazz,launcherInterface);
		}
		return instance;
	}

	/**
	 * No module image id is set for this category.
	 */
	@Override
	public void initModulabbildId() {
	}

	@Override
	public String getName() {
		// The label is built from a translated pattern filled with the module label. For example,
		// if translateModul returns "MSE" and the pattern comes back unchanged, the result is "MSE
		// Standarddaten". A translation that drops %1$s simply omits the label, because
		// String.format ignores extra arguments.
		String strMSE = super.getLauncherInterface().translateModul("MSE");
		String ret = super.getTranslator().translate("%1$s Standarddaten");

		return String.format(ret, strMSE);

	}

	@Override
	public String getBeschreibung() {
		String strMSE = super.getLauncherInterface().translateModul("MSE");
		String ret = super.getTranslator().translate("%1$s Standarddaten");

		return String.format(ret, strMSE);

	}

	@Override
	public String getBereich() {
		return "SKM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return false;
	}

	@Override
	public List<String> getAttributeList() {
		// The list order is the attribute order the base class receives; all seven keys are
		// handled in the getters and type lookups below.
		return Arrays.asList(new String[] { "a_meldetyp_id", "meldungsdatentyp", "a_meldeprioritaet_id",
				"standarddaten_betreff_text", "is_aktiv", "is_kommend", "is_objektmeldung" });
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("a_meldetyp_id".equals(attribute)) {
			return super.getTranslator().translate("Meldetyp");
		}
		else if ("meldungsdatentyp".equals(attribute)) {
			return super.getTranslator().translate("Meldungsdatentyp");
		}
		else if ("a_meldeprioritaet_id".equals(attribute)) {
			return super.getTranslator().translate("Meldepriorität");
		}
		else if ("standarddaten_betreff_text".equals(attribute)) {
			return super.getTranslator().translate("Betreff und Meldungstext");
		}
		else if ("is_aktiv".equals(attribute)) {
			return super.getTranslator().translate("Aktiv");
		}
		else if ("is_kommend".equals(attribute)) {
			return super.getTranslator().translate("Kommende Meldung");
		}
		else if ("is_objektmeldung".equals(attribute)) {
			return super.getTranslator().translate("Objektmeldung");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("a_meldetyp_id".equals(attribute)) {
			return super.getTranslator().translate("Meldetyp der Meldung");
		}
		else if ("meldungsdatentyp".equals(attribute)) {
			return super.getTranslator().translate("Meldungsdatentyp der Meldung");
		}
		else if ("a_meldeprioritaet_id".equals(attribute)) {
			return super.getTranslator().translate("Meldepriorität der Meldung");
		}
		else if ("standarddaten_betreff_text".equals(attribute)) {
			return super.getTranslator().translate("Betreff und Meldungstext");
		}
		else if ("is_aktiv".equals(attribute)) {
			return super.getTranslator().translate("Darf eine Meldung generiert werden?");
		}
		else if ("is_kommend".equals(attribute)) {
			return super.getTranslator().translate("handelt es sich um eine Kommende Meldung oder nicht");
		}
		else if ("is_objektmeldung".equals(attribute)) {
			return super.getTranslator().translate("Handelt es sich um eine Objektmeldung oder um eine Strategiemeldung");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attributeName,
			IAbstractPersistentEMPSObject object) {

		// Objects of another type return null instead of failing on the cast.
		if (!(object instanceof StandardDatenMse))
			return null;

		StandardDatenMse standardDatenMse = (StandardDatenMse) object;
		if ("a_meldetyp_id".equals(attributeName)) {
			return standardDatenMse.getMeldetyp();
		}
		else if ("meldungsdatentyp".equals(attributeName)) {
			// The value is returned as an enum, matching the enum entries offered by
			// getAttributeValueListOfObject; the setter turns it back into its name().
			return standardDatenMse.getMeldungsdatentypEnum();
		}
		else if ("a_meldeprioritaet_id".equals(attributeName)) {
			return standardDatenMse.getMeldeprioritaet();
		}
		else if ("standarddaten_betreff_text".equals(attributeName)) {
			// The whole record is returned, matching getAttributeType's StandardDatenMse.class.
			// The setter has no branch for this key, so writes to it have no effect here.
			return standardDatenMse;
		}
		else if ("is_aktiv".equals(attributeName)) {
			return standardDatenMse.getIsAktiv();
		}
		else if ("is_kommend".equals(attributeName)) {
			return standardDatenMse.getIsKommend();
		}
		else if ("is_objektmeldung".equals(attributeName)) {
			return standardDatenMse.getIsObjektmeldung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attributeName,
			IAbstractPersistentEMPSObject object, Object value) {
		// Values for objects of another type are ignored.
		if (!(object instanceof StandardDatenMse))
			return;

		StandardDatenMse standardDatenMse = (StandardDatenMse) object;

		if ("a_meldetyp_id".equals(attributeName)) {
			// Each value must already be the target type (or null), otherwise the cast throws
			// ClassCastException.
			standardDatenMse.setMeldetyp((MeldeTyp) value);
		}
		else if ("meldungsdatentyp".equals(attributeName)) {
			Meldungsdatentyp meldungsdatenTyp2 =(Meldungsdatentyp)value;
			// A null selection leaves the stored data type unchanged, because name() can't be
			// called on null.
			if(meldungsdatenTyp2!=null)
				standardDatenMse.setMeldungsdatentyp(meldungsdatenTyp2.name());
		}
		else if ("a_meldeprioritaet_id".equals(attributeName)) {
			standardDatenMse.setMeldeprioritaet((Meldeprioritaet) value);
		}
		else if ("is_aktiv".equals(attributeName)) {
			// The three flags take Boolean values; a null value is passed on to the setter as
			// null.
			standardDatenMse.setIsAktiv((Boolean) value);
		}
		else if ("is_kommend".equals(attributeName)) {
			standardDatenMse.setIsKommend((Boolean) value);
		}
		else if ("is_objektmeldung".equals(attributeName)) {
			standardDatenMse.setIsObjektmeldung((Boolean) value);
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(
			String attributeName, Object object) {
		// Only the three selection attributes get choice lists from Meldungsmanagement; every
		// other key returns null.
		if ("a_meldetyp_id".equals(attributeName)) {
			return super.getDataServer().getMeldungsmanagement().getAllMeldeTypen();
		}
		else if ("meldungsdatentyp".equals(attributeName)) {
			return super.getDataServer().getMeldungsmanagement().getAllMeldungsdatenTyp();
		}
		else if ("a_meldeprioritaet_id".equals(attributeName)) {
			return super.getDataServer().getMeldungsmanagement().getAllMeldeprioritaet();
		}
		return null;
	}

	@Override
	public List<StandardDatenMse> getAllData() {
		// The list from Meldungsmanagement is sorted in place with the comparator's default
		// settings.
		List<StandardDatenMse> allEMPSObjects = super.getDataServer().getMeldungsmanagement().getAllStandarddatenMse();
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject());

		return allEMPSObjects;
	}


	@Override
	public boolean getAttributeValueIsEditable(String attributeName,
			IAbstractPersistentEMPSObject object) {
		// Objects of another type are decided entirely by the base class.
		if (!(object instanceof StandardDatenMse))
			return super.getAttributeValueIsEditable(attributeName, object);

		StandardDatenMse standardDatenMse = (StandardDatenMse) object;
		if ("meldungsdatentyp".equals(attributeName)) {
			// An object message locks its data type; every other attribute and case is left to the
			// base class.
			if (standardDatenMse.getIsObjektmeldung()) {
				return false;
			}
		}

		return super.getAttributeValueIsEditable(attributeName, object);
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		int i;
		// The three selection attributes share one code, the three flags share another, the
		// subject/text attribute has its own, and unknown keys give -1.
		if ("a_meldetyp_id".equals(attribute)) {
			i = 3;
		}
		else if ("meldungsdatentyp".equals(attribute)) {
			i = 3;
		}
		else if ("a_meldeprioritaet_id".equals(attribute)) {
			i = 3;
		}
		else if ("standarddaten_betreff_text".equals(attribute)) {
			i = 9;
		}
		else if ("is_aktiv".equals(attribute)) {
			i = 2;
		}
		else if ("is_kommend".equals(attribute)) {
			i = 2;
		}
		else if ("is_objektmeldung".equals(attribute)) {
			i = 2;
		}
		else {
			i = -1;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject obj) {
		// No record can be deleted, and no reason text is given.
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject obj) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Creation is disabled in every path: not allowed, no reason, createObject returns null,
		// and no attribute appears in the creation dialog.
		return false;
	}

	@Override
	public String getNotCreationAllowedReason(
			Map<String, Object> attributeValueMap) {

		return null;
	}

	@Override
	public StandardDatenMse createObject(Map<String, Object> attributeValueMap) {

		// Returns null without touching the data server, consistent with isCreationAllowed being
		// false.
		return null;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return false;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		return false;
	}

	/**
	 * Only StandardDatenMse events are forwarded to the registered listeners.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof StandardDatenMse) {
			for (MleTreeStructureListener listener : super.getListenerList())
				listener.treeStructureElementCreated(theObject);
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof StandardDatenMse) {
			for (MleTreeStructureListener listener : super.getListenerList())
				listener.treeStructureElementDeleted(theObject);
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeName) {
		if ("a_meldetyp_id".equals(attributeName)) {
			// The two id attributes are reported as String, and meldungsdatentyp as Enum to match
			// its enum getter.
			return String.class;
		}
		else if ("meldungsdatentyp".equals(attributeName)) {
			return Enum.class;
		}
		else if ("a_meldeprioritaet_id".equals(attributeName)) {
			return String.class;
		}
		else if ("standarddaten_betreff_text".equals(attributeName)) {
			return StandardDatenMse.class;
		}
		else if ("is_aktiv".equals(attributeName)) {
			return Boolean.class;
		}
		else if ("is_kommend".equals(attributeName)) {
			return Boolean.class;
		}
		else if ("is_objektmeldung".equals(attributeName)) {
			return Boolean.class;
		}
		// Unknown keys fall back to Object.class rather than null.
		return Object.class;
	}

}
