/*
 * Presents plan versions as an editable metadata category with the attributes name, description
 * and number. It keeps one lazily created instance. Name and number are required, both when
 * editing and for creation. Name and description are written into the FreieTexte entry for the
 * logged-in person's language, and the number is written on the object itself. Every Planversion
 * may be deleted. Creation and deletion are passed on to registered tree listeners.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Planversion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: MLE MlePlanversion</p>
 *
 * <p>Description: Die Metadatenkategorie der MlePlanversion</p>
 *
 */
public class MlePlanversion extends AbstractCategory<Planversion>{

	/**
	 * Set by the first getInstance call and returned from then on; the arguments of later calls
	 * are ignored.
	 */
	private static MlePlanversion instance;
	   
	 protected MlePlanversion(Class<Planversion> classType, LauncherInterface launcherInterface) {
    	super(classType, launcherInterface);
    }
    
    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Planversion> classType, LauncherInterface launcherInterface){
    	if(instance == null){
    		instance = new MlePlanversion(classType, launcherInterface);
    	}
    	return instance;
    }
    
    @Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Planversion");
	}
    
    @Override
	public String getName() {
		return super.getTranslator().translate("Planversion");
	}
    @Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enth\u00e4lt die verschiedenen Planversionen, die Gesch\u00e4ftsbereichen zugeordnet werden k\u00f6nnen, um beim Plandatenimport entscheiden zu k\u00f6nnen, welche der in der Importdatei vorhandenen Planversionen importiert werden soll.");
	}
    
	//Legt fest, in welcher Struktur die Kategorie zu finden ist. beispielsweise: Projekt, Organisation, Person, Organisationseinheit, Finanzen
    @Override
	public String getBereich() {
		return "PJM";
	}

    @Override
	public boolean isBenutzerKategorie() {
		return false;	
	}

	@Override
	public List<String> getAttributeList() {
		// Each key is matched by string in the getter, setter, label and type-code methods;
		// unknown keys give null or -1 there.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung",
				 "nummer");
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("nummer".equals(attribute)) {
			return super.getTranslator().translate("Nummer");
		}

		return null;
	}
	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Planversion");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung der Planversion");
		} else if ("nummer".equals(attribute)) {
			return super.getTranslator().translate("Nummer der Planversion");
		}

		return null;
	}
	
	@Override
	public Object getAttributeValueOfObject( String attribute,
			IAbstractPersistentEMPSObject object) {
		// Objects that are not a Planversion give null.
		if(!(object instanceof Planversion)) return null;
		Planversion config = ((Planversion)object);
		if ("freie_texte_name".equals(attribute)) {
			return config.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return config.getBeschreibung();
		} else if ("nummer".equals(attribute)) {
			return config.getNummer();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof Planversion)) return;
		Planversion planversion = ((Planversion)object);
		// If no entry exists for the login language, name and description edits are dropped, while
		// nummer is still set.
		FreieTexte freieTexte = planversion.getFreierTexte( getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute) && freieTexte!= null) {
			freieTexte.setName((String)value);
		} else if ("freie_texte_beschreibung".equals(attribute) && freieTexte!= null) {
			freieTexte.setBeschreibung((String)value);
		} else if ("nummer".equals(attribute)) {
			// The value must be an Integer, or the cast throws a ClassCastException.
			planversion.setNummer((Integer)value);
		}
	}
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Both name and number must be filled in; description defers to the super class.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}else if ("nummer".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

    @Override
    public List<Planversion> getAllData() {
        // The list is fetched with a null second argument and then sorted with
        // ComparatorPersistentEMPSObject for the current language, which sets the final order.
        List<Planversion> allMleConfig = super.getDataServer().getAllEMPSObjects(Planversion.class, null);

      Collections.sort(allMleConfig, new ComparatorPersistentEMPSObject(super.getSprache(),true));
      return allMleConfig;
    }
    
	@Override
	public int getAttributeComponentType(String strAttribut) {
		// Attributes not listed here yield -1.
		int type = -1;
		if ("freie_texte_name".equals(strAttribut)) {
			type = 4;
		} else if ("freie_texte_beschreibung".equals(strAttribut)) {
			type = 5;
		} else if ("nummer".equals(strAttribut)) {
			type = 6;
		}

		return type;
	}



    @Override
	public boolean isDeletable(PersistentEMPSObject persistentEMPSObject) {
		// Every Planversion is deletable, so getNotDeletableReason has no text to give.
		if (persistentEMPSObject instanceof Planversion) {
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject persistentEMPSObject) {
		return null;
	}
    @Override
	public boolean isCreationAllowed(Map<String, Object> propertiesAndAttributes) {
		// The name must be a non-empty String, blanks counting as content. nummer only has to be
		// non-null here; its type is first checked by the Integer cast in createObject.
		if (!(propertiesAndAttributes.get("freie_texte_name") instanceof String)) {
			return false;
		} else if (propertiesAndAttributes.get("freie_texte_name") instanceof String) {
			String name = (String) propertiesAndAttributes.get("freie_texte_name");
			if (name.isEmpty()) {
				return false;
			}
		}
		if (propertiesAndAttributes.get("nummer") == null) {
			return false;
		}
		return true;
	}
	
	   @Override
	    public String getNotCreationAllowedReason(Map<String, Object> propertiesAndAttributes) {
	    	// Collects up to two messages in the same order as the checks. Example: both missing
	    	// gives "<html>" + name message + "<br>" + number message + "<br></html>"; valid input
	    	// gives an empty string.
	    	List<String> reason = new ArrayList<String>();
	    	if (!(propertiesAndAttributes.get("freie_texte_name") instanceof String)) {
	    		reason.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
	    	} else if (propertiesAndAttributes.get("freie_texte_name") instanceof String) {
	    		String name = (String) propertiesAndAttributes.get("freie_texte_name");
	    		if (name.isEmpty()) {
	    			reason.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
	    		}
	    	}
	    	if (propertiesAndAttributes.get("nummer") == null) {
	    		reason.add(super.getTranslator().translate("Bitte geben Sie eine Nummer ein."));
	    	}
	    	

	    	StringBuffer sb = new StringBuffer();
	        if (!reason.isEmpty()) {
	            sb.append("<html>");
	            for (String grund : reason) {
	                sb.append(grund + "<br>");
	            }
	            sb.append("</html>");
	        }
	        return sb.toString();
	    }

   
	@Override
	public Planversion createObject(Map<String, Object> propertiesAndAttributes) {
		// Returns null when validation fails, so no plan version is created.
		if (!isCreationAllowed(propertiesAndAttributes)) {
			return null;
		}
		String name = (String) propertiesAndAttributes.get("freie_texte_name");
		String beschreibung = (String) propertiesAndAttributes.get("freie_texte_beschreibung");
		// A non-Integer number, such as a String from a text field, fails this cast.
		Integer nummer = (Integer) propertiesAndAttributes.get("nummer");
		// The fourth argument is always null from this category.
		return super.getDataServer().getPM().createAndGetPlanversion(name, beschreibung,nummer,null);
	}

    
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	/**
	 * Only plan versions are forwarded to each registered listener; other objects are ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Planversion) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	
	/**
	 * Same filter as objectCreated, for deletions.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Planversion) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {    	
 		// Every attribute, nummer included, is reported as String.
 		return String.class;
	}

}
