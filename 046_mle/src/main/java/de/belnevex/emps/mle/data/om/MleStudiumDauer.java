/*
 * Offers StudiumDauer records, each a number plus a kind of duration such as a term, as one shared
 * category. The number attribute "dauer" is stored on the StudiumDauer itself, while the kind
 * under "freie_texte_name" is written into the FreieTexte record for the logged-in person's
 * language. getAllData sorts by duration through a custom comparator, and
 * getAttributeValueListOfObject offers the values 1 to 50 for the duration. Creation needs only a
 * non-empty kind: createObject passes both values to the data server and then also writes the kind
 * into the language text. Create and delete events for StudiumDauer objects are passed on to the
 * base-class listeners.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.StudiumDauer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MleStudiumDauer extends AbstractCategory<StudiumDauer> {

	/**
	 * Set by the first getInstance call and returned unchanged afterwards.
	 */
	private static MleStudiumDauer instance;
	
	protected MleStudiumDauer(Class<StudiumDauer> classType, LauncherInterface launcherInterface) {
		super(classType, launcherInterface);
	}
	
	/**
	 * Later calls ignore their arguments and return the object built by the first call.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<StudiumDauer> classType, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleStudiumDauer(classType, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Studium_Dauer");
	}
	
	@Override
	public String getName() {
		return super.getTranslator().translate("Dauer des Studiums");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Dauer des Studiums");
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
		// Lists the duration first and the kind second; every attribute method below handles only
		// these two keys.
		return Arrays.asList("dauer", "freie_texte_name");
	}

	@Override
	public String getAttributeName(String attributeKey) {
		if ("dauer".equals(attributeKey)) {
			return super.getTranslator().translate("Dauer");
		}
		else if ("freie_texte_name".equals(attributeKey)) {
			return super.getTranslator().translate("Art");
		}
		return null;
	}
	
	@Override
	public String getAttributeBeschreibung(String attributeKey) {
		if ("dauer".equals(attributeKey)) {
			return super.getTranslator().translate("Dauer des Studiums");
		}
		else if ("freie_texte_name".equals(attributeKey)) {
			return super.getTranslator().translate("Art der Dauer des Studiums (z.B. Semester)");
		}
		return null;
	}

	@Override
    public Object getAttributeValueOfObject (String attributeKey, IAbstractPersistentEMPSObject theObject)
    {
        // A wrong object type or an unknown key yields null.
        if (!(theObject instanceof StudiumDauer)) {
			return null;
		}
        
        StudiumDauer studiumDauer = (StudiumDauer) theObject;
        if ("dauer".equals(attributeKey)) {
			// The duration is read from the record itself, while the kind comes from getArtDauer
			// rather than from a language text record.
			return studiumDauer.getDauer();  
		}
		else if ("freie_texte_name".equals(attributeKey)) {
			return studiumDauer.getArtDauer();
		}
        return null;
    }
	
	@Override
    public void setAttributeValueOfObject (String attributeKey, IAbstractPersistentEMPSObject theObject, Object theValue)
    {
        if (!(theObject instanceof StudiumDauer)) {
			return ;
		}
        
        StudiumDauer studiumDauer = (StudiumDauer) theObject;
        // The text record is fetched before the key is checked, but only the kind needs it; a
        // missing record drops kind writes only.
        FreieTexte freierTexte = studiumDauer.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());
		if ("dauer".equals(attributeKey)) {
			// The duration is written even when no text record exists. A null value is stored as
			// null, and a non-Integer value throws ClassCastException.
			studiumDauer.setDauer((Integer) theValue);  
		}
		else if ("freie_texte_name".equals(attributeKey)) {
			if (freierTexte != null) {
				freierTexte.setName((String) theValue);
			}
		}
    }
	
	@Override
    public List<? extends Object> getAttributeValueListOfObject(String attributeKey, Object theObject)
    {
		// The duration is chosen from a fixed list of 50 values, 1 through 50 inclusive; every
		// other key gets null.
		if ("dauer".equals(attributeKey)) {
			List<Integer> result = new ArrayList<Integer>();
			for (int i = 1; i <= 50; i++) {
				result.add(i);
			}
			
			return result;
		}
		
		return null;
    }
	
	@Override
    public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject theObject) {
    	// Only the kind is forced to be mandatory, not the duration.
    	if ("freie_texte_name".equals(attribute)) {
    		return true;
    	}

    	return super.isAttributePflichtfeldOfObject(attribute, theObject);
    }

	@Override
	public List<StudiumDauer> getAllData() {
		List<StudiumDauer> result = super.getDataServer().getAllEMPSObjects(StudiumDauer.class, null);
		// The list from the data server is sorted in place by duration with no second key. Because
		// Collections.sort is stable, records that ObjectUtils.compare rates equal keep the order
		// in which they were fetched.
		Collections.sort(result, new Comparator<StudiumDauer>() {
			
			@Override
			public int compare(StudiumDauer object1, StudiumDauer object2) {
                // Null objects sort first, then objects whose getDauer is null.
                if (object1 == null && object2 == null) {
					return 0;
				}
                if (object1 == null)  {
					return -1;
				}
                if (object2 == null) {
					return 1;
				}
                
                return ObjectUtils.compare(object1.getDauer(), object2.getDauer());
			}
		});
		return result;
	}
	
	@Override
	public int getAttributeComponentType(String attributeKey) {
		int result = -1;
	    // Unknown keys give -1; the duration maps to 3 and the kind to 4, unlike the text codes 10
	    // and 11 in the other categories.
	    if ("dauer".equals(attributeKey)) {
	    	result = 3;
		}
		else if ("freie_texte_name".equals(attributeKey)) {
			result = 4;
		}
		return result;
	}
	
	@Override
	public boolean isDeletable(PersistentEMPSObject theObject) {
		// Any StudiumDauer may be deleted, and getNotDeletableReason returns null because no case
		// refuses deletion.
		if (theObject instanceof StudiumDauer) {
			return true;
		}
		return false;
	}
	
	@Override
	public String getNotDeletableReason(PersistentEMPSObject theObject) {
	    return null;
	}
	
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Only the kind is validated. A missing or non-String kind refuses creation, and so does
		// an empty one, e.g. "" gives false and "X" gives true. The duration is not checked at
		// all.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		else if (attributeValueMap.get("freie_texte_name") instanceof String) {
           String name = (String) attributeValueMap.get("freie_texte_name");
           if (name.isEmpty()) {
				return false;
			}
        }
		
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		
		// The same tests as isCreationAllowed, with a message asking for a kind of duration.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Art der Dauer ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
           String name = (String) attributeValueMap.get("freie_texte_name");
           if (name.isEmpty()) {
        	   reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Art der Dauer ein."));
		}
      }
		
		// The result is the empty string when there are no reasons; otherwise each reason is
		// followed by <br> inside <html>…</html>.
		StringBuffer reason =  new StringBuffer();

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
	public StudiumDauer createObject(Map<String, Object> creationAttributeMap) {
		// Refused input returns null; callers can fetch the text from getNotCreationAllowedReason.
		if (!isCreationAllowed(creationAttributeMap)) {
			return null;
		}
		else {
			// A missing duration becomes null and is passed on as null. A value that is not an
			// Integer throws ClassCastException here.
			Integer dauer = (Integer) creationAttributeMap.get("dauer");
			String artDerDauer = (String) creationAttributeMap.get("freie_texte_name");
			
			// The data server gets both values directly. The kind is then also written into the
			// login-language text, renaming an existing record or creating a new one.
			StudiumDauer createdStudiumDauer = super.getDataServer().createAndGetStudiumDauer(dauer, artDerDauer);
			ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
			FreieTexte freieTexte = createdStudiumDauer.getFreierTexte(sprache);
			if (freieTexte == null) {
				freieTexte = createdStudiumDauer.createFreierText(sprache, null, artDerDauer, true);
			}
			else {
				freieTexte.setName(artDerDauer);
			}
			
			return createdStudiumDauer;
		}
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Other object types are ignored; each registered listener is called in turn.
		if (theObject instanceof StudiumDauer) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof StudiumDauer) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeKey) {
        // Unlike the other categories, the type depends on the key: Integer for the duration,
        // String for the kind, and null for anything else.
        if ("dauer".equals(attributeKey)) {
        	return Integer.class;
		}
		else if ("freie_texte_name".equals(attributeKey)) {
			return String.class;
		}
        return null;
	}

}
