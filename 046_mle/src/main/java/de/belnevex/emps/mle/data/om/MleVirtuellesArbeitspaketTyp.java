/*
 * Exposes stored VirtuellesArbeitspaketTyp records as a user-editable category with two text
 * attributes, keyed by "freie_texte_name" and "freie_texte_beschreibung". One shared instance
 * answers display questions (label, tooltip, component code, value type) and moves values between
 * those keys and the records. Reads go through the record's getName and getBeschreibung. Writes go
 * into the FreieTexte entry for the logged-in person's language. Creation is gated by
 * isCreationAllowed, whose rule getNotCreationAllowedReason turns into a message, and createObject
 * repeats that check before asking the data server; objectCreated and objectDeleted pass matching
 * events on to the listeners held by the base class.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleVirtuellesArbeitspaketTyp extends AbstractCategory<VirtuellesArbeitspaketTyp> {

//	ATTRIBUTES
	private static MleVirtuellesArbeitspaketTyp instance;

//	CONSTRUCTORS
	private MleVirtuellesArbeitspaketTyp(final Class<VirtuellesArbeitspaketTyp> type, final LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * The first call builds the instance from its arguments; every later call returns that same
	 * object and ignores the type and launcher it is given.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(final Class<VirtuellesArbeitspaketTyp> type, final LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleVirtuellesArbeitspaketTyp(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_VirtuellesArbeitspaketTyp");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("VAP Typ");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Verwaltet die Typen, die virtuellen Arbeitspaketen zugewiesen werden können");
	}

	@Override
	public String getBereich() {
		return "POM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// Fixed list of the two attribute keys; each attribute method below switches on exactly
		// these strings and falls back to null, -1, String or the base class answer for any other
		// key.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung");
	}

	@Override
	public String getAttributeName(final String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		// Unknown keys, including null, give null, because the literal's equals is called rather
		// than the argument's.
		return null;
	}

	@Override
	public String getAttributeBeschreibung(final String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des VAP Typs");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des VAP Typs");
		}

		return null;
	}

	@Override
	public Object getAttributeValueOfObject(final String attribute, final IAbstractPersistentEMPSObject object) {
		// Any other object type, or null, gives null instead of a cast failure.
		if(!(object instanceof VirtuellesArbeitspaketTyp)) {
			return null;
		}

		final VirtuellesArbeitspaketTyp virtuellesArbeitspaketTyp = (VirtuellesArbeitspaketTyp) object;

		if("freie_texte_name".equals(attribute)) {
			return virtuellesArbeitspaketTyp.getName();
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return virtuellesArbeitspaketTyp.getBeschreibung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(final String attribute, final IAbstractPersistentEMPSObject object, final Object value) {
		if(!(object instanceof VirtuellesArbeitspaketTyp)) {
			return;
		}

		final VirtuellesArbeitspaketTyp virtuellesArbeitspaketTyp = (VirtuellesArbeitspaketTyp) object;
		// The text entry is looked up once, for the login person's language, before the key is
		// tested, so both branches edit the same entry.
		final FreieTexte freierTexte = virtuellesArbeitspaketTyp.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if("freie_texte_name".equals(attribute)) {
			// If the record has no text in that language, the value is dropped without error and
			// nothing is written.
			if(freierTexte != null) {
				freierTexte.setName((String) value);
			}
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(final String attribute, final IAbstractPersistentEMPSObject object) {
		// Only the name is forced to be mandatory here; the description and any other key get the
		// base class answer.
		if("freie_texte_name".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<VirtuellesArbeitspaketTyp> getAllData() {
		final List<VirtuellesArbeitspaketTyp> allEMPSObjects = super.getDataServer().getAllVirtuellesArbeitspaketTypen();
		// Sorts the list returned by the server in place, using the comparator built for this
		// category's language.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));

		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(final String attribute) {
		// Stays -1 for any key other than the two listed; the codes 10 and 11 are passed on as
		// they stand.
		int i = -1;
		if("freie_texte_name".equals(attribute)) {
			i = 10;
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		}

		return i;
	}


	@Override
	public boolean isDeletable(final PersistentEMPSObject object) {
		// Every record of this type may be deleted; anything else, or null, may not, and
		// getNotDeletableReason never supplies a reason.
		if(object instanceof VirtuellesArbeitspaketTyp) {
			return true;
		}
		return false;
	}


	@Override
	public String getNotDeletableReason(final PersistentEMPSObject object) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(final Map<String, Object> attributeValueMap) {
		// Creation needs a name value that is a non-empty String. A missing key, a null or a
		// non-String value all fail here, while a blank name such as " " passes, because only
		// isEmpty is tested.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if(attributeValueMap.get("freie_texte_name") instanceof String) {
			final String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(final Map<String, Object> attributeValueMap) {
		final List<String> reasonList = new ArrayList<String>();

		// Follows the same rule as isCreationAllowed, so each case refused there yields exactly
		// one message here.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			final String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		// With no reasons the result is the empty string, not null; with one missing name it is
		// "<html>" + message + "<br></html>".
		final StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(final String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}

		return reason.toString();
	}

	@Override
	public VirtuellesArbeitspaketTyp createObject(final Map<String, Object> attributeValueMap) {
		// Checked again so that a caller which skipped isCreationAllowed gets null rather than a
		// record without a name.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		final String name          = (String) attributeValueMap.get("freie_texte_name");
		final String beschreibung  = (String) attributeValueMap.get("freie_texte_beschreibung");

		// The first argument is passed as null; name and description go to the server exactly as
		// entered.
		final VirtuellesArbeitspaketTyp createdVirtuellesArbeitspaketTyp = super.getDataServer().createVirtuellesArbeitspaketTyp(null, name, beschreibung);

		final ISprachen sprache  = super.getLauncherInterface().getLoginPerson().getSprache();
		// Whether or not the server call already made a text entry in the login language, the
		// entry ends up carrying the entered name.
		FreieTexte freieTexte = createdVirtuellesArbeitspaketTyp.getFreierTexte(sprache);

		if(freieTexte == null) {
			freieTexte = createdVirtuellesArbeitspaketTyp.createFreierText(sprache, null, name, true);
		}
		else {
			freieTexte.setName(name);
		}

		// A null or empty description leaves whatever the entry already holds, so "" never
		// overwrites text the server stored.
		if(beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}

		return createdVirtuellesArbeitspaketTyp;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof VirtuellesArbeitspaketTyp) {
			// Only records of this category's type are forwarded, and each listener in the base
			// class list is told in list order.
			for(final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof VirtuellesArbeitspaketTyp) {
			for(final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(final String attribute) {
		// Both attributes are text, so every key, known or not, reports String.
		return String.class;
	}

}
