/*
 * Presents Beruf records to the MLE category framework as one shared category with two editable
 * text attributes, a name and a description. Reads go through the Beruf getters, while edits and
 * creation write to the FreieTexte entry for the logged-in person's language. createObject runs
 * isCreationAllowed again before it builds anything, and getNotCreationAllowedReason repeats the
 * same name check to produce the matching message. objectCreated and objectDeleted pass Beruf
 * changes on to the listeners held by the base class.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Beruf;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleBeruf extends AbstractCategory<Beruf> {

	/**
	 * Shared instance, built by the first getInstance call and returned by every later call.
	 */
	private static MleBeruf instance;
	
	private MleBeruf(Class<Beruf> c, LauncherInterface launcherInterface) {
		super(c, launcherInterface);
	}
	
	/**
	 * Lazily creates the single instance. Arguments given after the first call are ignored, so the
	 * class and launcher of the first caller stay in effect.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Beruf> c, LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleBeruf(c, launcherInterface);
		}
		return instance;
	}
	
    @Override
    public void initModulabbildId() {
        super.setEMPSModulAbbildId("M_MLE.F_MLE_Beruf");
    }

	@Override
	public String getName() {
		return super.getTranslator().translate("Beruf");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Beruf");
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
		// The other methods here test against these same two literal keys, so a key renamed here
		// must be renamed everywhere.
		return Arrays.asList(new String[]{"freie_texte_name", "freie_texte_beschreibung"});
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		// Unknown keys give null instead of a label.
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Berufs");
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Berufs");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Null and any object that is not a Beruf both yield null, since instanceof is false for
		// null.
		if (!(object instanceof Beruf)) {
			return null;
		}
		Beruf beruf = (Beruf) object;
		
		if ("freie_texte_name".equals(attribute)) {
			return beruf.getName();
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return beruf.getBeschreibung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		// Null and non-Beruf objects are left unchanged.
		if (!(object instanceof Beruf)) {
			return;
		}
		
		Beruf beruf = (Beruf) object;
		
		// Edits go only to the text entry for the login language. If the Beruf has no entry for
		// that language, neither branch writes, and the value is dropped without any error.
		FreieTexte freierTexte = beruf.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute)) {
			if(freierTexte != null) {
				// The value must be a String or null, otherwise the cast throws
				// ClassCastException.
				freierTexte.setName((String) value);
			}
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		else {
			// Only the name is forced to be mandatory; any other key follows the base class rule.
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}

	@Override
	public List<Beruf> getAllData() {
		List<Beruf> allEMPSObjects = super.getDataServer().getAllBerufe();
		
		// The list is sorted with the category's language before it is returned, so callers
		// receive it in comparator order.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(
				super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Unknown attributes keep -1, and the two known keys map to the fixed codes below.
		int i = -1;

		if ("freie_texte_name".equals(attribute)) {
			i = 10;
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		}
		
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Every Beruf may be deleted, so there is never a reason text to report.
		if(object instanceof Beruf) {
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
		// Creation needs a non-empty String name. A missing key, a null or a non-String value
		// takes the else branch, and "" fails the inner check. " " passes, because only isEmpty is
		// tested.
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(
			Map<String, Object> attributeValueMap) {
		// Repeats the isCreationAllowed checks so the message matches that result. When creation
		// is allowed the list stays empty and an empty string is returned.
		List<String> reasonList = new ArrayList<String>();
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
				}
			}
		} else {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		
		// Each reason ends with <br> inside a single html wrapper. For example, one message
		// becomes <html>message<br></html>.
		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public Beruf createObject(Map<String, Object> attributeValueMap) {
		// Rejected input returns null instead of an object, so callers must check the result.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		
		// The Beruf is created first, then its text entry for the login language is fetched. If
		// none exists, a new entry is created with the name; otherwise the existing entry is
		// renamed.
		Beruf createdBeruf = super.getDataServer().createAndGetBeruf(null);
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = createdBeruf.getFreierTexte(sprache);
		if(freieTexte == null) {
			freieTexte = createdBeruf.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}
		// A null or empty description is not written, so the entry keeps whatever it already
		// holds.
		if(beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}
		return createdBeruf;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only Beruf objects are relayed, to each registered listener in turn.
		if (theObject instanceof Beruf) {
			for(MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Beruf) {
			for(MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementDeleted(theObject);
			}
		}
	}


	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Every attribute, known or not, reports String.
		return String.class;
	}

}
