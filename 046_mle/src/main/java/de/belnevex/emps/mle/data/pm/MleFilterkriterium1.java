/*
 * Exposes stored Filterkriterium1 records as a user-editable category with a name and a
 * description held as per-language FreieTexte entries. One shared instance supplies labels and
 * component codes, reads values through the record's getName and getBeschreibung, and writes them
 * into the entry for the logged-in person's language. Listing fetches every record from the data
 * server and sorts it for the current language. Creation needs a non-empty name; createObject
 * re-checks it, asks the server for an empty record and then fills the text entry itself.
 * objectCreated and objectDeleted relay matching events to the base class listeners.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleFilterkriterium1 extends AbstractCategory<Filterkriterium1> {

//	ATTRIBUTES
	private static MleFilterkriterium1 instance;

//	CONSTRUCTORS
	protected MleFilterkriterium1(final Class<Filterkriterium1> type, final LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * The first call builds the instance; every later call returns that object and ignores its
	 * arguments.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(final Class<Filterkriterium1> type, final LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleFilterkriterium1(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Filterkriterum1");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Filterkriterium1");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Filterkriterien werden Aufträgen zugeordnet (Verkäufergruppe)");
	}

	@Override
	public String getBereich() {
		return "PJM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// The two keys every attribute method below switches on; any other key gets null, -1,
		// String or the base class answer.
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
		return null;
	}

	@Override
	public String getAttributeBeschreibung(final String attribute) {
		if("freie_texte_name".equals(attribute)) {
			// Here the tooltip text is the same translated word as the label for each key.
			return super.getTranslator().translate("Name");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}

		return null;
	}

	@Override
	public Object getAttributeValueOfObject(final String attribute, final IAbstractPersistentEMPSObject object) {
		// Any other object type, or null, gives null rather than a cast failure.
		if(!(object instanceof Filterkriterium1)) {
			return null;
		}
		final Filterkriterium1 filterkriterium1 = (Filterkriterium1) object;

		if("freie_texte_name".equals(attribute)) {
			return filterkriterium1.getName();
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return filterkriterium1.getBeschreibung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(final String attribute, final IAbstractPersistentEMPSObject object, final Object value) {
		if(!(object instanceof Filterkriterium1)) {
			return;
		}

		final Filterkriterium1 filterkriterium1 = (Filterkriterium1) object;
		// Looked up once for the login person's language; both branches below edit this same
		// entry.
		final FreieTexte freierTexte = filterkriterium1.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if("freie_texte_name".equals(attribute)) {
			// Without an entry in that language the value is dropped silently.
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
		// Only the name is forced to be mandatory; other keys use the base class rule.
		if("freie_texte_name".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<Filterkriterium1> getAllData() {
		final List<Filterkriterium1> allEMPSObjects = super.getDataServer().getAllEMPSObjects(Filterkriterium1.class, null);
		// Sorts the fetched list in place with the Javaconstant-aware comparator for this
		// category's language.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));

		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(final String attribute) {
		int i = -1;
		if("freie_texte_name".equals(attribute)) {
			// The codes 4 and 5 are passed on as they stand; unknown keys stay -1.
			i = 4;
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		}

		return i;
	}


	@Override
	public boolean isDeletable(final PersistentEMPSObject object) {
		// Any Filterkriterium1 may be deleted; other objects and null may not, and no reason is
		// ever returned.
		if(object instanceof Filterkriterium1) {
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
		// The name must be a non-empty String; a missing key, null or non-String value fails,
		// while " " passes since only isEmpty is tested.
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

		// Follows the same rule as isCreationAllowed, so each refusal there yields exactly one
		// message.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			final String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		// Gives the empty string when creation is allowed, otherwise "<html>" + message +
		// "<br></html>".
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
	public Filterkriterium1 createObject(final Map<String, Object> attributeValueMap) {
		// Re-checked so that a caller which skipped isCreationAllowed gets null instead of a
		// nameless record.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		final String name         = (String) attributeValueMap.get("freie_texte_name");
		final String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");

		// The server call takes no values, so name and description reach the record only through
		// the FreieTexte steps below.
		final Filterkriterium1 createdFilterkriterium1 = super.getDataServer().createFilterkriterium1();

		final ISprachen sprache  = super.getLauncherInterface().getLoginPerson().getSprache();
		// A fresh record may have no entry in the login language yet; in that case one is created
		// with the name, otherwise the existing entry is given the name.
		FreieTexte freieTexte = createdFilterkriterium1.getFreierTexte(sprache);

		if(freieTexte == null) {
			freieTexte = createdFilterkriterium1.createFreierText(sprache, null, name, true);
		}
		else {
			freieTexte.setName(name);
		}

		// A null or empty description is not written, so the entry keeps whatever description it
		// already had.
		if(beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}

		return createdFilterkriterium1;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Filterkriterium1) {
			// Only Filterkriterium1 records are forwarded, to each listener in the base class
			// list.
			for(final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Filterkriterium1) {
			for(final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(final String attribute) {
		// Both attributes are text, so every key reports String.
		return String.class;
	}

}
