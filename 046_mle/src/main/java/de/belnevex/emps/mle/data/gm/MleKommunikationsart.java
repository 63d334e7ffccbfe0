/*
 * Exposes activity-type records (AktivitaetArt) as an editable lookup table through the
 * AbstractCategory contract. A lazily built single instance maps three attributes to record
 * fields, validates and creates records, and forwards create and delete events to tree listeners.
 * Name and description live in the free-text record of the logged-in person's language, while
 * java_constant holds an Integer reference number. The reference number is never editable here,
 * and records the base class flags as constant objects are read-only unless it permits changing
 * them. Records with a reference number cannot be deleted, and new records are built from name and
 * description only, because java_constant is hidden in the creation dialog.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleKommunikationsart extends AbstractCategory<AktivitaetArt> {

	/**
	 * Filled on the first getInstance call and returned unchanged by every later call.
	 */
	private static MleKommunikationsart instance;
	
    protected MleKommunikationsart(Class<AktivitaetArt> type, LauncherInterface launcherInterface) {
        super(type, launcherInterface);
    }

    /**
     * Only the first call's arguments are used; later calls ignore the type and launcher they
     * pass.
     */
    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<AktivitaetArt> type, LauncherInterface launcherInterface) {
    	if(instance == null) {
    		instance = new MleKommunikationsart(type, launcherInterface);
    	}
    	return instance;
    }
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Kommunikationsart");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Aktivitätsart");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Aktivitätsart (z.B. Telefonat, E-Mail usw.)");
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
	    // java_constant is the only non-text attribute, and getAttributeType reports it as
	    // Integer.
	    return Arrays.asList("freie_texte_name","freie_texte_beschreibung","java_constant");
	}

    @Override
    public String getAttributeName(String attribute) {
        if ("freie_texte_name".equals(attribute)) {
            return super.getTranslator().translate("Name");
        } else if ("freie_texte_beschreibung".equals(attribute)) {
            return super.getTranslator().translate("Beschreibung");
        } else if ("java_constant".equals(attribute)) {
            return super.getTranslator().translate("Referenznummer");
        }
        return null;
    }

    @Override
	public String getAttributeBeschreibung(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Aktivitätsart");
		} else if("freie_texte_beschreibung".equals(attribute)) {
		    return super.getTranslator().translate("Beschreibung der Aktivitätsart");
        } else if ("java_constant".equals(attribute)) {
            return super.getTranslator().translate("Referenznummer der Aktivitätsart");
        }
        return null;
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {		
		if("freie_texte_name".equals(attribute)) {
			return String.class;
		} else if("freie_texte_beschreibung".equals(attribute)) {
		    return String.class;
		} else if("java_constant".equals(attribute)) {
			return Integer.class;
		}
		// An unknown key has no type and returns null.
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if(!(object instanceof AktivitaetArt)) return null;
		AktivitaetArt aktivitaetArt = (AktivitaetArt)object;
		if("freie_texte_name".equals(attribute)) {
			return aktivitaetArt.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
		    return aktivitaetArt.getBeschreibung();
		} else if ("java_constant".equals(attribute)) {
		    // Returns the Integer reference number; isDeletable and getNotDeletableReason treat
		    // null here as "no reference number".
		    return aktivitaetArt.getJavaConstant();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof AktivitaetArt)) return;
		AktivitaetArt aktivitaetArt = (AktivitaetArt)object;
		// The text record for the session language is looked up before the key is checked, even
		// when only java_constant is being set.
		FreieTexte freierTexte  = aktivitaetArt.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
		if("freie_texte_name".equals(attribute)) {
		    // Editing never creates a text record: when none exists for this language, name and
		    // description writes have no effect.
		    if(freierTexte != null) {
		        freierTexte.setName((String) value);
		    }
		} else if("freie_texte_beschreibung".equals(attribute)) {
		    if(freierTexte != null) {
		        freierTexte.setBeschreibung((String) value);
		    }
		} else if("java_constant".equals(attribute)) {
			// The cast accepts an Integer or null; a value of any other type throws
			// ClassCastException.
			aktivitaetArt.setJavaConstant((Integer) value);
		}
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {		
		if(object instanceof AktivitaetArt) {
			// A record the base class flags as a constant object is read-only in every attribute
			// unless the base class allows such objects to be changed.
			if(super.isJavaConstantObject(object) && !super.isChangingOfJavaConstantObjectsAllowed()) {
				return false;
			}
			// The reference number stays read-only even when the check above lets the record be
			// edited; objects of other types are always reported as editable.
			if("java_constant".equals(attribute))return false;
		}
		return true;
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
	public List<AktivitaetArt> getAllData() {
		// Fetches every record and sorts the returned list in place for the current language.
		List<AktivitaetArt> allEMPSObjects = super.getDataServer().getAllEMPSObjects(AktivitaetArt.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// -1 marks an unknown key; each of the three known keys has its own fixed component code.
		int i = -1;
		if("freie_texte_name".equals(attribute)) {
			i=4;
		} else if("freie_texte_beschreibung".equals(attribute)) {
			i=5;
		} else if("java_constant".equals(attribute)) {
			i=6;
		} 
		return i;
	}
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Records with a reference number cannot be deleted; getNotDeletableReason says why.
		if(object instanceof AktivitaetArt) {					
			return ((AktivitaetArt) object).getJavaConstant() == null;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		if(object instanceof AktivitaetArt) {
			AktivitaetArt aktivitaetArt = (AktivitaetArt)object;
			// A message is produced only for records that have a reference number, matching the
			// refusal in isDeletable; every other case returns null.
			if(aktivitaetArt.getJavaConstant() != null) {
				// The full HTML text, markup and escaped umlauts included, is passed to the
				// translator as a single key.
				return super.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">" +
					"Aktivitätsart mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p>" +
					"<p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
			}
		}
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// The name entry must be a non-empty String. A missing key, a null value or another type
		// fails, and so does "" at the isEmpty check.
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
		List<String> reasonList = new ArrayList<String>();
		// Mirrors isCreationAllowed. When every check passes the list stays empty and the result
		// is "", otherwise each message is wrapped in html with a trailing <br>.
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
			reason.append("<html>");
			for(String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		
		return reason.toString();
	}

	@Override
	public AktivitaetArt createObject(Map<String, Object> attributeValueMap) {
		// Invalid input returns null before any record is created on the data server.
		if(!isCreationAllowed(attributeValueMap)) return null;
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
	
		// The record is created first, and its texts are then attached for the logged-in person's
		// language.
		AktivitaetArt createdAktivitaetArt = super.getDataServer().createAndGetAktivitaetArt();

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte =  createdAktivitaetArt.getFreierTexte(sprache);
		if(freieTexte == null) {
			// A missing text record is created with the name; an existing one only has its name
			// replaced.
			freieTexte = createdAktivitaetArt.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}
		// An empty or absent description is not written.
		if(beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}
		
		return createdAktivitaetArt;
		
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only AktivitaetArt events are forwarded, to each registered listener in list order.
		if(theObject instanceof AktivitaetArt) {
			for(MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof AktivitaetArt) {
			for(MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
		
	}
	
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// Because the reference number is hidden here, the creation dialog supplies only name and
		// description, which are all createObject reads.
		if("java_constant".equals(attribute)){
			return false;
		}
		return true;
	}

}
