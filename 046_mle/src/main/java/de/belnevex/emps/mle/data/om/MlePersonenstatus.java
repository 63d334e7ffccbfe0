/*
 * Describes PersonenStatus records as an editable category with three attribute keys: name,
 * description and java constant. Name and description are read and written through the free text
 * in the login person's language. The java constant can only be read: it cannot be edited, it is
 * hidden when creating, and a status that carries one cannot be deleted. Creation is gated by a
 * non-empty name, after which createObject asks the data server for a blank status and attaches
 * the texts. Creations and deletions of PersonenStatus objects are passed on to the base class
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
import de.belnevex.emps.server.dataModel.PersonenStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MlePersonenstatus extends AbstractCategory<PersonenStatus> {

	/**
	 * One shared instance per JVM, created lazily by getInstance.
	 */
	private static MlePersonenstatus instance;

	protected MlePersonenstatus(Class<PersonenStatus> eMPSObjectClass, 
			LauncherInterface launcherInterface) {
		super(eMPSObjectClass, launcherInterface);
	}
	
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<PersonenStatus> eMPSObjectClass, 
			LauncherInterface launcherInterface) {
		
		if (instance == null) {
			// Only the first call builds the instance; later calls return it and ignore their
			// arguments.
			instance = new MlePersonenstatus(eMPSObjectClass, launcherInterface);
	    }
		
		return instance;
	}
	
	@Override
	public void initModulabbildId() {
		this.setEMPSModulAbbildId("M_MLE.F_MLE_Personenstatus");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Personenstatus");
	}
    
    @Override
    public String getBeschreibung() {
    	return super.getTranslator().translate("Zusatzstatus im Personenstatus (z.B. Praktikant)");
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
    	// Every per-attribute method below switches on exactly these three keys.
    	return Arrays.asList("freie_texte_name", "freie_texte_beschreibung", "java_constant");
    }
    
    @Override
    public String getAttributeName(String attributeValue) {
    	
    	if ("freie_texte_name".equals(attributeValue)) {
    		return super.getTranslator().translate("Name");
    	}
    	else if ("freie_texte_beschreibung".equals(attributeValue)) {
    		return super.getTranslator().translate("Beschreibung");
    	}
    	else if ("java_constant".equals(attributeValue)) {
    		return super.getTranslator().translate("Referenznummer");
    	}
    	return null;
    }
	
    @Override
	public String getAttributeBeschreibung(String attributeValue) {		
		if ("freie_texte_name".equals(attributeValue)) {
			return super.getTranslator().translate("Name des Personenstatus");
		}
		else if ("freie_texte_beschreibung".equals(attributeValue)) {
			return super.getTranslator().translate("Beschreibung des Personenstatus");
		}
		else if ("java_constant".equals(attributeValue)) {
			return super.getTranslator().translate("Referenznummer des Personenstatus");
		}
		
		return null;
	}
    
    @Override
    public Object getAttributeValueOfObject(String attributeValue,
    		IAbstractPersistentEMPSObject object) {
    	
    	// Objects of any other type yield null for every key.
    	if (!(object instanceof PersonenStatus)) {
    		return null;
    	}
    	
    	PersonenStatus personenStatus = (PersonenStatus)object;
    	
    	if ("freie_texte_name".equals(attributeValue)) {
    		return personenStatus.getName();
    	}
    	else if ("freie_texte_beschreibung".equals(attributeValue)) {
    		return personenStatus.getBeschreibung();
    	}
    	else if ("java_constant".equals(attributeValue)) {
    		return personenStatus.getJavaConstant();
    	}
    	
    	return null;
    }
    
    @Override
    public void setAttributeValueOfObject(String attributeValue,
    		IAbstractPersistentEMPSObject object, Object value) {
    	
    	if (!(object instanceof PersonenStatus)) {
    		return;
    	}
    		
    	PersonenStatus personenStatus = (PersonenStatus)object;
    	// Text edits go to the login person's language; if no free text exists for it, a name or
    	// description edit is dropped.
    	FreieTexte freierTexte = personenStatus.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
    	
		if ("freie_texte_name".equals(attributeValue)) {
			if (freierTexte != null) {
				freierTexte.setName((String)value);
			}
		}
		else if ("freie_texte_beschreibung".equals(attributeValue)) {
    		if (freierTexte != null) {
    			freierTexte.setBeschreibung((String)value);
    		}
    	}
		else if ("java_constant".equals(attributeValue)) {
			// The value must be an Integer or null, although getAttributeValueIsEditable always
			// keeps this key read-only.
			personenStatus.setJavaConstant((Integer)value);
		}
    }
    
    @Override
    public boolean getAttributeValueIsEditable(String attributeValue,
    		IAbstractPersistentEMPSObject object) {
    	
    	if (object instanceof PersonenStatus) {
    		// When the base class marks the object as a java-constant object and does not allow
    		// changing such objects, every attribute is locked, not only java_constant.
    		if (isJavaConstantObject(object) && !isChangingOfJavaConstantObjectsAllowed()) {
				return false;
    		}
    		// The reference number is never editable here, even when changing java-constant
    		// objects is allowed.
    		if ("java_constant".equals(attributeValue)) {
				return false;
    		}
    	}
    	// Non-PersonenStatus objects are treated as editable.
    	return true;
    }
   
    @Override
    public boolean isAttributePflichtfeldOfObject(String attributeValue,
    		IAbstractPersistentEMPSObject object) {
    	
    	// The name is mandatory; every other key follows the base class rule.
    	if ("freie_texte_name".equals(attributeValue)) {
    		return true;
    	}
    	return super.isAttributePflichtfeldOfObject(attributeValue, object);
    }
    
    @Override
    public List<PersonenStatus> getAllData() {
    	List<PersonenStatus> allEMPSObjects = super.getDataServer().getAllEMPSObjects(PersonenStatus.class, null);
    	// The list is sorted in place before it is returned, with a comparator built from the
    	// current language and the flag true.
    	Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
    	return allEMPSObjects;
    }
    
    @Override
    public int getAttributeComponentType(String attributeValue) {
    	// The codes are only passed on to the caller; -1 marks an unknown key.
    	int i = -1;
    	if ("freie_texte_name".equals(attributeValue)) {
    		i = 4;
    	}
    	else if ("freie_texte_beschreibung".equals(attributeValue)) {
    		i = 5;
    	}
    	else if ("java_constant".equals(attributeValue)) {
    		i = 6;
    	}
    	return i;
    }
    
    //IsDeletable Interface
    
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// A PersonenStatus with a java constant cannot be deleted; getNotDeletableReason says why.
		if (object instanceof PersonenStatus) {
			return ((PersonenStatus) object).getJavaConstant() == null;
		}
		else {
			return false;
		}
	}
	
	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		// Gives a reason exactly when isDeletable refuses a PersonenStatus. The whole HTML text is
		// the translation key, and its umlauts are written as HTML entities.
		if (object instanceof PersonenStatus) {
			PersonenStatus personenStatus = (PersonenStatus)object;
			if (personenStatus.getJavaConstant() != null) {
				return super.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Personenstatus mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
			}
		}
		// Deletable statuses and other object types have no reason.
		return null;
	}

	// IsDeletable Interface END
	
	// CreationInterface

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		
		// Creation needs a non-empty String name; null, a non-String value or "" all refuse.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		
		List<String> reasonList = new ArrayList<>();
		
		// This mirrors isCreationAllowed: a valid map gives "", and a refused one gives the
		// translated hint wrapped in "<html>" and "<br></html>".
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		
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
	public PersonenStatus createObject(Map<String, Object> attributeValueMap) {
		
		// The check is repeated so that direct callers also get null for an invalid map.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		String name = (String)attributeValueMap.get("freie_texte_name");
		String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		
		// The data server receives no arguments here; no java constant is set by this method.
		final PersonenStatus createdPersonenStatus = super.getDataServer().createAndGetPersonenStatus();
	
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
	
		FreieTexte freieTexte = createdPersonenStatus.getFreierTexte(sprache);
		if (freieTexte == null) {
			// A new free text gets the name; the description is applied below only if it is
			// non-empty.
			freieTexte = createdPersonenStatus.createFreierText(sprache, null, name, true);
		}
		else {
			freieTexte.setName(name);
		}
		if (beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}
		
		return createdPersonenStatus;
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attributeValue) {
		
		// Every attribute except java_constant is shown, without asking the base class.
		if ("java_constant".equals(attributeValue)) {
			return false;
		}
		
		return true;
	}
	
	//Creation Interface END
	
	//Tree Structure Listener
	
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PersonenStatus) {
			// Only PersonenStatus objects are forwarded to the base class listeners.
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PersonenStatus) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	@Override
	public Class<? extends Object> getAttributeType(String attributeValue) {
		if ("freie_texte_name".equals(attributeValue)) {
			return String.class;
		}
		else if ("freie_texte_beschreibung".equals(attributeValue)) {
			return String.class;
		}
		else if ("java_constant".equals(attributeValue)) {
			// java_constant is typed as Integer, which matches the cast in
			// setAttributeValueOfObject; unknown keys get null.
			return Integer.class;
		}
		return null;
	}
}
