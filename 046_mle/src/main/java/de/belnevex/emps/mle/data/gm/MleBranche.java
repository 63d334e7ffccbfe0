/*
 * Exposes industry-sector records (Branche) as an editable lookup table through the
 * AbstractCategory contract. A lazily built single instance describes the table and lists its two
 * text attributes. It also reads and writes those attributes on records, validates and creates new
 * records, and forwards create and delete events to tree listeners. Both attributes live in the
 * free-text record of the logged-in person's language, so edits and new texts go to that language
 * only. createObject runs isCreationAllowed first, and getNotCreationAllowedReason builds the
 * matching message when that check fails.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Branche;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleBranche extends AbstractCategory<Branche> {

	/**
	 * Filled on the first getInstance call and returned unchanged by every later call.
	 */
	private static MleBranche instance;
	
	private MleBranche(Class<Branche> type,
			LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}
	
	/**
	 * The first call builds the instance from its arguments; later calls return that same instance
	 * and ignore the type and launcher they pass.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Branche> type,
			LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleBranche(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Branche");
	}

	@Override
	public String getName() {
	    return super.getTranslator().translate("Branche");
	}

	@Override
	public String getBeschreibung() {
	    return super.getTranslator().translate("Auswahltabelle Branche für Kunden/Lieferanten");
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
		// The other methods compare against these exact keys. An unknown key gets null from the
		// name and value getters, -1 from getAttributeComponentType and no change from the setter.
		return Arrays.asList("freie_texte_name","freie_texte_beschreibung");
	}

	@Override
	public String getAttributeName(String attribute) {
		if("freie_texte_name".equals(attribute)) {
		    return super.getTranslator().translate("Name");
		} else if("freie_texte_beschreibung".equals(attribute)) {
		    return super.getTranslator().translate("Beschreibung");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if("freie_texte_name".equals(attribute)) {
		    return super.getTranslator().translate("Name der Branche");
		} else if("freie_texte_beschreibung".equals(attribute)) {
		    return super.getTranslator().translate("Beschreibung der Branche");
		}
		return null;
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Every key, known or not, is reported as String, which matches both text attributes.
		return String.class;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// A null object or one of another type yields null, because instanceof is false for both.
		if(!(object instanceof Branche)) return null;		
		Branche branche = (Branche)object;
		if("freie_texte_name".equals(attribute)) {
			return branche.getName();
		} else if("freie_texte_beschreibung".equals(attribute)) {
			return branche.getBeschreibung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof Branche)) return;
		Branche branche = (Branche)object;
		// Writes go to the free-text record for the logged-in person's language; texts in other
		// languages are not touched.
		ISprachen sprache = getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = branche.getFreierTexte(sprache);
		if("freie_texte_name".equals(attribute)) {
			// Only a name write creates a missing text record, filled with that name; a
			// description is stored only into a text record that already exists.
			if(freieTexte == null) {
				branche.createFreierText(sprache, null, (String) value, true);
			} else {
				freieTexte.setName((String) value);
			}
		} else if("freie_texte_beschreibung".equals(attribute)) {
			if(freieTexte != null) {
				freieTexte.setBeschreibung((String) value);
			}
		}

	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// The name is always mandatory; every other attribute follows the base class rule.
		if("freie_texte_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	
	@Override
	public List<Branche> getAllData() {
		// The list returned by the data server is sorted in place with the comparator built for
		// the current language.
		List<Branche> allEMPSObjects = super.getDataServer().getAllEMPSObjects(Branche.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// -1 marks a key this category does not know; the two known keys map to fixed component
		// codes.
		int i = -1;
		if("freie_texte_name".equals(attribute)) {
			i=4;
		} else if("freie_texte_beschreibung".equals(attribute)) {
			i=5;
		} 
		return i;
	}
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Every Branche may be deleted, which is why getNotDeletableReason always returns null.
		if(object instanceof Branche) {					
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
		// The name entry must be a non-empty String. A missing key, a null value or a non-String
		// value fails here, and {freie_texte_name=""} fails at the isEmpty check below.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Checks the same conditions as isCreationAllowed; when they all pass, the list stays
		// empty and an empty string is returned.
		List<String> reasonList = new ArrayList<String>();
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			// Each message is followed by <br> and the whole text is wrapped in html, so one
			// missing-name message gives "<html>" + translated text + "<br></html>".
			reason.append("<html>");
			for(String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		
		return reason.toString();
	}

	@Override
	public Branche createObject(Map<String, Object> attributeValueMap) {
		// Validation runs before anything reaches the data server, so invalid input creates no
		// record and the caller gets null.
		if(!isCreationAllowed(attributeValueMap)) return null;
		String name = (String) attributeValueMap.get("freie_texte_name");
		// A missing description is null and is skipped below; a non-String value here throws
		// ClassCastException at the cast.
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
	
		// The record exists on the server before its texts are set, so the name and description
		// are applied to the returned object afterwards.
		Branche createdBranche = super.getDataServer().createAndGetBranche();

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte =  createdBranche.getFreierTexte(sprache);
		if(freieTexte == null) {
			freieTexte = createdBranche.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}
		// An empty or absent description is not written, and the text record keeps the state it
		// was created or found with.
		if(beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}
		
		return createdBranche;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only Branche events are forwarded, and each registered listener is notified in list
		// order.
		if(theObject instanceof Branche) {
			for(MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
			
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deletions are forwarded the same way, again only for Branche objects.
		if(theObject instanceof Branche) {
			for(MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	
}
