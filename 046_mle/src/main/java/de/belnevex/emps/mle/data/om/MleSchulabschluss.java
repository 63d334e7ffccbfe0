/*
 * Exposes Schulabschluss records as an editable category with two text attributes, a name and a
 * description. Both are read from the record and written into the record's free-text entry for the
 * login person's language. One shared instance is created lazily through getInstance.
 * isCreationAllowed gates creation by requiring a non-empty name. createObject repeats that check,
 * has the data server create the record and fills in its free text, while
 * getNotCreationAllowedReason builds the matching HTML message. objectCreated and objectDeleted
 * pass matching records on to the registered tree listeners.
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
import de.belnevex.emps.server.dataModel.Schulabschluss;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleSchulabschluss extends AbstractCategory<Schulabschluss> {

	/**
	 * Shared instance, set by the first getInstance call and returned by every later one.
	 */
	private static MleSchulabschluss instance;

	protected MleSchulabschluss(Class<Schulabschluss> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Creates the instance on the first call only; later calls return it unchanged and ignore
	 * their arguments, so the type and launcher passed first stay in effect.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Schulabschluss> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleSchulabschluss(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Schulabschluss");		
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Schulabschluss");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Schulabschluss");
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
		// These two keys are the ones every branch below tests; any other key falls through to
		// null, -1 or the superclass.
		return Arrays.asList(new String[] {"freie_texte_name", "freie_texte_beschreibung"});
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
			return super.getTranslator().translate("Name des Schulabschlusses");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Schulabschlusses");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// A null object also fails the instanceof test, so null input yields null, as does an
		// unknown attribute.
		if (object instanceof Schulabschluss == false) {
			return null;
		}
		final Schulabschluss schulabschluss = (Schulabschluss)object;
		if ("freie_texte_name".equals(attribute)) {
			return schulabschluss.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return schulabschluss.getBeschreibung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (object instanceof Schulabschluss == false) {
			return;
		}
		final Schulabschluss schulabschluss = (Schulabschluss)object;
		// The free text is looked up once, for the login person's language; when that language has
		// no entry, both branches below skip the write and the value is discarded without error.
		final FreieTexte freierTexte = schulabschluss.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
	
		if ("freie_texte_name".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setName((String)value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setBeschreibung((String)value);
			}
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		// Only the name is forced mandatory here; the description's status is left to the
		// superclass.
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<Schulabschluss> getAllData() {
		final List<Schulabschluss> allEMPSObjects = super.getDataServer().getAllEMPSObjects(Schulabschluss.class, null);
		// Sorts the list returned by the data server in place, using the current language, and
		// hands back that same list.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Any attribute other than the two keys keeps -1.
		int i = -1;
		
		// component type codes of the category editor
		if ("freie_texte_name".equals(attribute)) {
			i = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(object instanceof Schulabschluss) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Passes only when the name value is a non-empty String: a missing key gives null and
		// fails instanceof, and "" fails isEmpty. A name made only of spaces still passes.
		if(attributeValueMap.get("freie_texte_name") instanceof String == false) {
			return false;
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		
		if(attributeValueMap.get("freie_texte_name") instanceof String == false) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		
		
		// Each reason becomes one HTML line; with the name missing the result is "<html>" +
		// translated text + "<br></html>", and when creation is allowed the buffer stays empty and
		// "" is returned rather than null.
		StringBuffer reason = new StringBuffer();
		if(reasonList.isEmpty() == false) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public Schulabschluss createObject(Map<String, Object> attributeValueMap) {
		// Repeats the creation check so that a direct call with an empty name returns null instead
		// of creating a record.
		if(isCreationAllowed(attributeValueMap) == false) {
			return null;
		}
		final String name = (String) attributeValueMap.get("freie_texte_name");
		final String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		
		// The record is created on the server before its free text is filled in, so it exists even
		// if the text steps below change nothing.
		Schulabschluss createdSchulabschluss = super.getDataServer().createAndGetSchulabschluss();
		final ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		Object freierTexte = createdSchulabschluss.getFreierTexte(sprache);
		// Writes the name into the login language's free text, creating that entry with the name
		// when the new record has none yet.
		if(freierTexte == null) {
			freierTexte = createdSchulabschluss.createFreierText(sprache, null, name, true);
		} else {
			((IFreieTexte) freierTexte).setName(name);
		}
		// The description is written only when it is non-null and non-empty; for a map holding
		// just {freie_texte_name=Abitur} no description is set. If the free text is still null
		// here, a second entry is created with the language alone before the description is set.
		if(beschreibung != null && beschreibung.isEmpty() == false) {
			if(freierTexte == null) {
				freierTexte = createdSchulabschluss.createFreierText(sprache, null);
			}
			((IFreieTexte) freierTexte).setBeschreibung(beschreibung);
		}
		return createdSchulabschluss;
	}	
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Schulabschluss) {
			// Only Schulabschluss objects reach the listeners, each one in list order; anything
			// else is ignored.
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Schulabschluss) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Both attributes are text, so String is returned for any key, known or not.
		return String.class;
	}
}
