/*
 * Makes TagesMerkmal records a user-editable category whose one attribute, "freie_texte_name", is
 * the name in the logged-in person's language. A lazily built shared instance supplies the
 * translated labels, the required flag, a component code and the value type. It also gets and sets
 * the name on existing records and returns all records from the data server, sorted for the
 * current language. Creation first validates the attribute map with isCreationAllowed, and
 * getNotCreationAllowedReason explains a rejection using identical checks. Creation and deletion
 * events for TagesMerkmal objects are relayed to the registered tree listeners.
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
import de.belnevex.emps.server.dataModel.TagesMerkmal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleTagesmerkmal extends AbstractCategory<TagesMerkmal> {
	
	/**
	 * Shared instance, null until getInstance first runs.
	 */
	private static MleTagesmerkmal INSTANCE = null;

	protected MleTagesmerkmal(Class<TagesMerkmal> entityClass, final LauncherInterface launcherInterface) {
		super(entityClass, launcherInterface);
	}

	/**
	 * Singleton
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<TagesMerkmal> entityClass, final LauncherInterface launcherInterface) {
		// Only the first call builds the object. Every later call returns it unchanged and ignores
		// the given entity class and launcher.
		if(INSTANCE == null) {
			INSTANCE = new MleTagesmerkmal(entityClass, launcherInterface);
		}
		return INSTANCE;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Tagesmerkmal");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Tagesmerkmal");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Zusätzliche Merkmale die an einem Tag gelten (z.B. Rufbereitschaft)");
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
		// This single key drives every attribute method below; unmatched keys get null, -1 or the
		// superclass default.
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
			return super.getTranslator().translate("Name des Tagesmerkmal");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attributKey, IAbstractPersistentEMPSObject object) {
		// Non-TagesMerkmal objects return null rather than risking a ClassCastException.
		if(!(object instanceof TagesMerkmal)) {
			return null;
		}
		TagesMerkmal tagesMerkmal = (TagesMerkmal) object;

		if("freie_texte_name".equals(attributKey)) {
			return tagesMerkmal.getName();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attributKey, IAbstractPersistentEMPSObject object, Object attributeValue) {
		if(!(object instanceof TagesMerkmal)) {
			return;
		}
		TagesMerkmal tagesMerkmal = (TagesMerkmal) object;

		// The text entry is looked up for the login person's language. When none exists the write
		// is skipped without notice, and the String cast runs only when an entry is found.
		FreieTexte freierTexte = tagesMerkmal.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());
		
		if("freie_texte_name".equals(attributKey) && freierTexte != null) {
			freierTexte.setName((String)attributeValue);
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attributKey, IAbstractPersistentEMPSObject object) {
		// The name is mandatory; other keys defer to the superclass.
		if("freie_texte_name".equals(attributKey)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attributKey, object);
	}

	@Override
	public List<TagesMerkmal> getAllData() {
		List<TagesMerkmal> allEMPSObjects = super.getDataServer().getAllTagesMerkmale();
		// Sorts the server's list in place using the current language, then returns that same
		// list.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attributKey) {
		// -1 marks an unknown key; the name field reports code 4 to the caller.
		int i = -1;
		if("freie_texte_name".equals(attributKey)) {
			i = 4;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject modelElement) {
		// Any TagesMerkmal can be deleted, which is why getNotDeletableReason always returns null.
		if(modelElement instanceof TagesMerkmal) {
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
		// Rejects a map whose name is absent, null, not a String, or the empty String. For
		// example, {freie_texte_name=42} and {freie_texte_name=""} both give false. Blank but
		// non-empty text is accepted.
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
		// Uses the same two tests as isCreationAllowed, so a rejected map always produces one
		// message here.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String name = (String) attributeValueMap.get("freie_texte_name");
			if(name.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		// No reasons yields "" rather than null. One reason yields "<html>" + text +
		// "<br></html>", a form Swing components render as HTML.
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
	public TagesMerkmal createObject(Map<String, Object> attributeValueMap) {
		// Validation runs before the data server is touched, so an invalid map creates no record
		// and returns null.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String name = (String) attributeValueMap.get("freie_texte_name");

		// The server creates and returns the record; its text entry for the login language is
		// filled in afterwards.
		TagesMerkmal createdTagesMerkmal = super.getDataServer().createAndGetTagesMerkmal();

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();

		FreieTexte freieTexte = createdTagesMerkmal.getFreierTexte(sprache);
		// Depending on whether the fresh record already has a text entry in this language, the
		// name is either set on that entry or placed in a newly created one.
		if(freieTexte == null) {
			freieTexte = createdTagesMerkmal.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}

		return createdTagesMerkmal;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Events for other object types are ignored.
		if(theObject instanceof TagesMerkmal) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof TagesMerkmal) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}


	@Override
	public Class<? extends Object> getAttributeType(String attributeKey) {
		// Only the name key has a type; other keys yield null.
		if("freie_texte_name".equals(attributeKey)) {
			return String.class;
		}
		return null;
	}

}
