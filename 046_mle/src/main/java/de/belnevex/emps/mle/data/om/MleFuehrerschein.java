/*
 * Lets the same category framework work with driving-licence class records (Fuehrerschein) through
 * two text attributes, name and description. Values are read through the object's getName and
 * getBeschreibung. They are written into the FreieTexte entry for the logged-in person's language.
 * createObject first checks isCreationAllowed, then has the data server create an empty record and
 * fills or creates that language's text entry with the name. getInstance shares one lazily created
 * instance, and objectCreated and objectDeleted pass matching objects to the base class's tree
 * listeners.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Fuehrerschein;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleFuehrerschein extends AbstractCategory<Fuehrerschein> {
	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static MleFuehrerschein instance;

	protected MleFuehrerschein(Class<Fuehrerschein> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Later calls ignore their arguments and return the first instance.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Fuehrerschein> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleFuehrerschein(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Fuehrerschein");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Führerschein");
	}
	@Override
	public Class<?  extends Object> getAttributeType(String attribute) {
		// Both attributes are text, so every key returns String, including keys this category does
		// not handle.
		return String.class;
	}
	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Führerschein");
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
		// Only these two keys are handled by the methods below. Any other key gets null, -1 or no
		// effect.
		return Arrays.asList(new String[] { "freie_texte_name", "freie_texte_beschreibung" });
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Führerscheinklasse");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung der Führerscheinklasse");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Null and objects of other types return null rather than failing at the cast.
		if (!(object instanceof Fuehrerschein)) {
			return null;
		}

		final Fuehrerschein fuehrerschein = (Fuehrerschein) object;

		if ("freie_texte_name".equals(attribute)) {

			return fuehrerschein.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {

			return fuehrerschein.getBeschreibung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {

		if (!(object instanceof Fuehrerschein)) {
			return;
		}

		final Fuehrerschein fuehrerschein = (Fuehrerschein) object;
		// Looks up the entry by language only. If no entry exists for the login language, the
		// edits below are not stored and no entry is created.
		final FreieTexte freierTexte = fuehrerschein.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}

		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		}

	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		// Only the name is forced to be mandatory here. Any other key uses the base class rule.
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<Fuehrerschein> getAllData() {
		final List<Fuehrerschein> allEMPSObjects = super.getDataServer().getAllEMPSObjects(Fuehrerschein.class, null);
		// The data server's list is sorted in place by the language-aware comparator and returned
		// as it is.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;

		// Uses the same codes 10 and 11 as the name and description attributes of the
		// manufacturing-process category. Any other key gets -1.
		if ("freie_texte_name".equals(attribute)) {
			i = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Any Fuehrerschein may be deleted because only the type is checked. This is why
		// getNotDeletableReason returns null.
		if (object instanceof Fuehrerschein) {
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
		// The name must be a non-empty String. A missing key or null fails the instanceof test,
		// and "" fails isEmpty.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				final String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		final List<String> reasonList = new ArrayList<String>();

		// Uses the same checks as isCreationAllowed, so a rejected map gets the translated message
		// inside "<html>…<br></html>". An accepted map gets an empty string.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				final String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
				}
			}
		}

		final StringBuffer reason = new StringBuffer();

		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (final String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public Fuehrerschein createObject(Map<String, Object> attributeValueMap) {
		// Checked again so that an invalid map gives null instead of a record with no name.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		final String name = (String) attributeValueMap.get("freie_texte_name");
		final String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");

		// The data server is given no values here. The name and description are attached
		// afterwards as text in the login language.
		final Fuehrerschein createdFuehrerschein = super.getDataServer().createAndGetFuehrerschein();

		final ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = createdFuehrerschein.getFreierTexte(sprache);
		// The new record may or may not already have an entry for this language. Both cases end
		// with that entry holding the name.
		if (freieTexte == null) {
			freieTexte = createdFuehrerschein.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}

		// A null or empty description is skipped, so the entry keeps whatever description it
		// already has.
		if (beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}

		return createdFuehrerschein;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Objects of other types are skipped, so the listeners hear only about created
		// Fuehrerschein records.
		if (theObject instanceof Fuehrerschein) {
			for (final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same type filter as objectCreated, but for deletions.
		if (theObject instanceof Fuehrerschein) {
			for (final MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
}
