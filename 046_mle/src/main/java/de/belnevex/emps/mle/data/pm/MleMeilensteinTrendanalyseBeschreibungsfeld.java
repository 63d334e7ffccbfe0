/*
 * Presents text-field definitions (MtaTextfeld) as an editable metadata category with the
 * attributes name, description, position and mandatory flag. Reads go through the object's own
 * getters. Name and description writes go into the FreieTexte entry for the logged-in person's
 * language, while flag and position are written on the object itself. Creation first validates the
 * name and then hands name, description and flag to the data server's PM. Registered tree
 * listeners are told about each created or deleted text field.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>Title: MLE MleMeilensteinTrendanalyseBeschreibungsfeld</p>
 *
 * <p>Description: Die Metadatenkategorie der MleMeilensteinTrendanalyseBeschreibungsfeld</p>
 *
 */
public class MleMeilensteinTrendanalyseBeschreibungsfeld extends AbstractCategory<MtaTextfeld> {

    /**
     * Created by the first getInstance call and returned from then on; later calls ignore their
     * arguments.
     */
    private static MleMeilensteinTrendanalyseBeschreibungsfeld instance;
   
    protected MleMeilensteinTrendanalyseBeschreibungsfeld(Class<MtaTextfeld> classType, LauncherInterface launcherInterface) {
    	super(classType, launcherInterface);
    }
    
    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<MtaTextfeld> classType, LauncherInterface launcherInterface){
    	if(instance == null){
    		instance = new MleMeilensteinTrendanalyseBeschreibungsfeld(classType, launcherInterface);
    	}
    	return instance;
    }
    
    @Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_MeilensteinTrendanalyseBeschreibungsfelder");
	}
    
    @Override
	public String getName() {
		return super.getTranslator().translate("Meilenstein-Trendanalyse Beschreibungsfelder");
	}
    
    @Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Definition der Beschreibungsfelder in der Oberfl\u00e4che f\u00fcr die Meilenstein-Trendanalyse");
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
		// Each key here is matched by string in the getter, setter, label and type methods below;
		// a new key without a branch in each of them yields null, -1 or the super behaviour there.
		return Arrays.asList("freie_texte_name","freie_texte_beschreibung","position","is_mandatory");
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("is_mandatory".equals(attribute)) {
			return super.getTranslator().translate("Pflichtfeld");
		} else if ("position".equals(attribute)) {
			return super.getTranslator().translate("Position");
		}

		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Planversion");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung der Planversion");
		} else if ("is_mandatory".equals(attribute)) {
			return super.getTranslator().translate("Bedingt, ob das Ausf\u00fcllen des Textfelds zur Pflicht gemacht werden soll oder nicht");
		} else if ("position".equals(attribute)) {
			return super.getTranslator().translate("Position des Textfeld innerhalb der Oberfl\u00e4che, legt die Reihenfolge fest");
		}
		return null;
	}
	
	@Override
	public Object getAttributeValueOfObject( String attribute, IAbstractPersistentEMPSObject object) {
		// Objects of any other type give null instead of failing on the cast.
		if(!(object instanceof MtaTextfeld)) return null;
		MtaTextfeld config = ((MtaTextfeld)object);
		if ("freie_texte_name".equals(attribute)) {
			return config.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return config.getBeschreibung();
		} else if ("is_mandatory".equals(attribute)) {
			return config.getIsMandatory();
		} else if ("position".equals(attribute)) {
			return config.getPosition();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof MtaTextfeld)) return;
		MtaTextfeld mtaTextfeld = ((MtaTextfeld)object);
		// Looked up once per call. If it is null, name and description writes are dropped without
		// notice, while is_mandatory and position still take effect.
		FreieTexte freieTexte = mtaTextfeld.getFreierTexte( getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute) && freieTexte!= null) {
			freieTexte.setName((String)value);
		} else if ("freie_texte_beschreibung".equals(attribute) && freieTexte!= null) {
			freieTexte.setBeschreibung((String)value);
		} else if ("is_mandatory".equals(attribute)) {
			// The value must be a Boolean here and an Integer for position, matching
			// getAttributeType; any other type fails the cast with a ClassCastException.
			mtaTextfeld.setIsMandatory((Boolean)value);
		} else if ("position".equals(attribute)) {
			mtaTextfeld.setPosition((Integer)value);
		}
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {
		if("is_mandatory".equals(attribute)){
			// New text fields are mandatory unless the caller chooses otherwise; all other
			// defaults come from the super class.
			return true;
		}
		return super.getAttributeDefaultValue(attribute);
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Name and position are required; description and is_mandatory defer to the super class.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}else if ("position".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	
	@Override
	public boolean isAttributeUniqueCheckOk(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if ("position".equals(attribute)) {
			// The object being edited is removed so that it does not clash with its own position.
			// Example: fields at positions 1, 2 and 3, and the field at 2 is set to 3: the field
			// at 3 matches and the check fails. A value that is not an Integer (a Long 3, say)
			// never equals, so the loop lets it pass.
			List<MtaTextfeld> allObjekte = getAllData();
			allObjekte.remove(object);
			for (MtaTextfeld mtaTextfeld : allObjekte) {
				if (Integer.valueOf(mtaTextfeld.getPosition()).equals(value)) {
					return false;
				}
			}
		
		}
		return super.isAttributeUniqueCheckOk(attribute, object, value);
	}

    @Override
    public List<MtaTextfeld> getAllData() {
        // Whatever order the data server returns, the list is sorted again with
        // ComparatorPersistentEMPSObject for the current language, so callers get the comparator's
        // order.
        List<MtaTextfeld> allMleMeilensteinTrendanalyseBeschreibungsfeld = super.getDataServer().getAllEMPSObjects(MtaTextfeld.class, "position" );

      Collections.sort(allMleMeilensteinTrendanalyseBeschreibungsfeld, new ComparatorPersistentEMPSObject(super.getSprache(),true));
      return allMleMeilensteinTrendanalyseBeschreibungsfeld;
    }
    
	@Override
	public int getAttributeComponentType(String strAttribut) {
		// Attributes not listed here yield -1.
		int type = -1;
		if ("freie_texte_name".equals(strAttribut)) {
			type = 10;
		} else if ("freie_texte_beschreibung".equals(strAttribut)) {
			type = 11;
		} else if ("is_mandatory".equals(strAttribut)) {
			type = 2;
		} else if ("position".equals(strAttribut)) {
			type = 6;
		}

		return type;
	}

    @Override
    public boolean isDeletable(PersistentEMPSObject persistentEMPSObject) {
		if (persistentEMPSObject instanceof MtaTextfeld) {
			// The object itself decides; anything other than a text field is never deletable.
			return ((MtaTextfeld) persistentEMPSObject).isDeletable();
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject persistentEMPSObject) {
		if (persistentEMPSObject instanceof MtaTextfeld) {
			// The reason text comes from the object, translated with this category's translator.
			return ((MtaTextfeld) persistentEMPSObject).getNotDeletableReason(super.getTranslator());
		}
		return null;
	}
	
	@Override
	public boolean isCreationAllowed(Map<String, Object> propertiesAndAttributes) {
		// The name must be a non-empty String; a missing, null or non-String value fails. A name
		// of only blanks passes, because only isEmpty is checked.
		if (!(propertiesAndAttributes.get("freie_texte_name") instanceof String)) {
			return false;
		} else if (propertiesAndAttributes.get("freie_texte_name") instanceof String) {
			String name = (String) propertiesAndAttributes.get("freie_texte_name");
			if (name.isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	   @Override
	    public String getNotCreationAllowedReason(Map<String, Object> propertiesAndAttributes) {
	    	// Uses the same checks as isCreationAllowed. Allowed input yields an empty string; a
	    	// missing name yields "<html>" + translated message + "<br></html>".
	    	List<String> reason = new ArrayList<String>();
	    	if (!(propertiesAndAttributes.get("freie_texte_name") instanceof String)) {
	    		reason.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
	    	} else if (propertiesAndAttributes.get("freie_texte_name") instanceof String) {
	    		String name = (String) propertiesAndAttributes.get("freie_texte_name");
	    		if (name.isEmpty()) {
	    			reason.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
	    		}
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
	public MtaTextfeld createObject(Map<String, Object> propertiesAndAttributes) {
		// Returns null rather than creating an object when validation fails.
		if (!isCreationAllowed(propertiesAndAttributes)) {
			return null;
		}
		String name = (String) propertiesAndAttributes.get("freie_texte_name");
		String beschreibung = (String) propertiesAndAttributes.get("freie_texte_beschreibung");
		// isCreationAllowed checks only the name, so for this unboxing the map must also carry a
		// Boolean is_mandatory. Position is not passed on.
		boolean isMandatory = (Boolean) propertiesAndAttributes.get("is_mandatory");
		return super.getDataServer().getPM().createMtaTextfeld(name, beschreibung, isMandatory);
	}


	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// Position is hidden in the creation dialog because createObject does not pass it on.
		if ("position".equals(attribute)) {
			return false;
		}
		return super.isAttributVisibleAtCreationDialog(attribute);
	}
    
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	/**
	 * Only text fields are forwarded, to every registered listener in list order; other objects
	 * are ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof MtaTextfeld) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	
	/**
	 * Same filter as objectCreated, for deletions.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof MtaTextfeld) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	@Override
	public Class<? extends Object> getAttributeType(String attribute) { 
	    // Every other key, including unknown ones, is reported as String.
	    if("is_mandatory".equals(attribute)) return Boolean.class;
	    if("position".equals(attribute)) return Integer.class;

	    return String.class;
	}

}
