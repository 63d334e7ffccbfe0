/*
 * Makes the Taetigkeit entity a user-editable category with a single name attribute, keyed
 * "freie_texte_name", which is stored in the text entry for the logged-in person's language. One
 * shared instance answers the metadata questions (label, description, required flag, component
 * code, value type). It also reads and writes the name on existing objects and loads every record
 * sorted for the current language. Creation is gated: createObject first runs isCreationAllowed,
 * and getNotCreationAllowedReason builds the user message from the same checks. objectCreated and
 * objectDeleted pass events for Taetigkeit objects on to every registered tree listener.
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
import de.belnevex.emps.server.dataModel.Taetigkeit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleTaetigkeit extends AbstractCategory<Taetigkeit> {

	/**
	 * Holds the one shared instance; it stays null until the first getInstance call.
	 */
	private static MleTaetigkeit instance = null;


	protected MleTaetigkeit(Class<Taetigkeit> entityClass, LauncherInterface launcherInterface) {
		super(entityClass, launcherInterface);
	}

	/**
	 * Singleton
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Taetigkeit> entityClass, final LauncherInterface launcherInterface) {
		// The instance is created on the first call only. Later calls return that same object and
		// ignore their arguments, so the entity class and launcher passed first stay in effect.
		if(instance == null) {
			instance = new MleTaetigkeit(entityClass, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Taetigkeit");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Tätigkeit");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Tätigkeit die für eine Zeitbuchungspäarchen im Außendienst gewählt werden kann");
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
		// This is the only attribute key. The other attribute methods compare against the same
		// literal, and any other key gets null, -1 or the superclass answer.
		return Arrays.asList("freie_texte_name");
	}

	@Override
	public String getAttributeName(String attributKey) {
		if("freie_texte_name".equals(attributKey)) {
			return super.getTranslator().translate("Name");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attributKey) {
		if("freie_texte_name".equals(attributKey)) {
			return super.getTranslator().translate("Name der Tätigkeit");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attributKey, IAbstractPersistentEMPSObject object) {
		// Objects of another type return null here instead of failing on the cast.
		if(!(object instanceof Taetigkeit)) {
			return null;
		}
		Taetigkeit taetigkeit = (Taetigkeit) object;

		if("freie_texte_name".equals(attributKey)) {
			return taetigkeit.getName();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attributKey, IAbstractPersistentEMPSObject object, Object attributeValue) {
		if(!(object instanceof Taetigkeit)) {
			return;
		}
		Taetigkeit taetigkeit = (Taetigkeit) object;

		// The write reaches only the text entry for the login person's language. If the object has
		// no entry in that language the value is dropped, and a non-String value throws on the
		// cast.
		FreieTexte freierTexte = taetigkeit.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());
		if("freie_texte_name".equals(attributKey) && freierTexte != null) {
			freierTexte.setName((String)attributeValue);
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attributKey, IAbstractPersistentEMPSObject object) {
		// The name is always required; other keys fall back to the superclass rule.
		if("freie_texte_name".equals(attributKey)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attributKey, object);
	}

	@Override
	public List<Taetigkeit> getAllData() {
		List<Taetigkeit> allEMPSObjects = super.getDataServer().getallTaetigkeiten();
		// The list is sorted in place, so the caller gets the same list the data server returned,
		// ordered by the comparator for the current language.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attributKey) {
		// Unknown keys stay at -1; the name key maps to code 4, which the caller interprets.
		int i = -1;
		if("freie_texte_name".equals(attributKey)) {
			i = 4;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject modelElement) {
		// Every Taetigkeit may be deleted, so getNotDeletableReason has nothing to report and
		// returns null.
		if(modelElement instanceof Taetigkeit) {
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject modelElement) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing key, a null or a non-String value fails the instanceof test, and an empty
		// String fails the second test. For example, {freie_texte_name=""} gives false and
		// {freie_texte_name="Montage"} gives true. A name of only spaces passes, because only
		// isEmpty is checked.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String name = (String) attributeValueMap.get("freie_texte_name");
			if(name.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<>();
		// These checks mirror isCreationAllowed one for one, so any map rejected there yields a
		// non-empty message here.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String name = (String) attributeValueMap.get("freie_texte_name");
			if(name.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		// With no reasons the result is an empty string, not null. Otherwise each reason gets a
		// trailing <br> inside one <html> wrapper, e.g. "<html>Bitte geben Sie einen Namen
		// ein.<br></html>".
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(String reasonString:reasonList) {
				reason.append(reasonString+"<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public Taetigkeit createObject(Map<String, Object> attributeValueMap) {
		// When the name check fails, null is returned before the data server is asked to create
		// anything.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String name = (String) attributeValueMap.get("freie_texte_name");

		Taetigkeit createdTaetigkeit = super.getDataServer().createAndGetTaetigkeit();

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();

		// The new record may already carry a text entry for this language. If it does, that entry
		// is renamed; if not, a new entry holding the name is created.
		FreieTexte freieTexte = createdTaetigkeit.getFreierTexte(sprache);
		if(freieTexte == null) {
			freieTexte = createdTaetigkeit.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}

		return createdTaetigkeit;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// Only Taetigkeit objects are forwarded; other types reach no listener.
		if(object instanceof Taetigkeit) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementCreated(object);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		if(object instanceof Taetigkeit) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementDeleted(object);
			}
		}
	}


	@Override
	public Class<? extends Object> getAttributeType(String attributeKey) {
		// Only the name key has a type; any other key returns null.
		if("freie_texte_name".equals(attributeKey)) {
			return String.class;
		}
		return null;
	}

}
