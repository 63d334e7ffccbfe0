/*
 * Turns EducationDauer records into a shared MLE category with an Integer duration and a text
 * attribute labelled "Art". The duration is read and written directly on the object and picked
 * from a fixed list of 1 to 50. The text is read via getArtDauer but written to the FreieTexte
 * entry for the login language. Only the text is required for creation. getAllData orders the
 * records by duration with nulls first, and objectCreated and objectDeleted notify the base class
 * listeners.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.EducationDauer;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MleBerufsausbildungsdauer extends AbstractCategory<EducationDauer> {

	/**
	 * The single instance, set by the first getInstance call.
	 */
	private static MleBerufsausbildungsdauer instance;
	
	/**
	 * Protected rather than private, so code in this package or a subclass can construct it
	 * directly as well as through getInstance.
	 */
	protected MleBerufsausbildungsdauer(Class<EducationDauer> c, LauncherInterface launcherInterface) {
		super(c, launcherInterface);
	}
	
	/**
	 * The first arguments win; later calls get the stored instance back unchanged.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<EducationDauer> c, LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleBerufsausbildungsdauer(c, launcherInterface);
		}
		return instance;
	}
	
    @Override
    public void initModulabbildId() {
        super.setEMPSModulAbbildId("M_MLE.F_MLE_Berufsausbildungsdauer");
    }
    
	@Override
	public String getName() {
		return super.getTranslator().translate("Berufsausbildungsdauer");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Berufsausbildungsdauer");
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
		// "dauer" comes before the text key in this list, and the methods below match both keys
		// literally.
		return Arrays.asList(new String[]{"dauer", "freie_texte_name"});
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("dauer".equals(attribute)) {
			return super.getTranslator().translate("Dauer");
		}
		else if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Art");
		}
		// Unmatched keys produce no label.
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("dauer".equals(attribute)) {
			return super.getTranslator().translate("Dauer der Berufsausbildung");
		}
		else if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Art der Dauer der Berufsausbildung (z.B. Jahre)");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Returns null for null or any non-EducationDauer object.
		if (!(object instanceof EducationDauer)) {
			return null;
		}
		EducationDauer educDauer = (EducationDauer) object;
		
		if ("dauer".equals(attribute)) {
			return educDauer.getDauer();
		}
		else if ("freie_texte_name".equals(attribute)) {
			// The text key reads getArtDauer here, while the setter below writes the FreieTexte
			// name.
			return educDauer.getArtDauer();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		// Null or other types are ignored.
		if (!(object instanceof EducationDauer)) {
			return;
		}
		
		EducationDauer educDauer = (EducationDauer) object;
		// The text entry is looked up for every call, including "dauer" edits, which never use it.
		FreieTexte freierTexte = educDauer.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());

		if ("dauer".equals(attribute)) {
			// The duration is stored directly on the object. The value must be an Integer or null,
			// or the cast throws ClassCastException.
			educDauer.setDauer((Integer) value);
		}
		else if ("freie_texte_name".equals(attribute)) {
			// With no text entry in the login language, the new text is dropped without any error.
			if(freierTexte != null) {
				freierTexte.setName((String) value);
			}
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(
			String attribute, Object object) {
		// Duration choices are the fixed values 1 through 50, inclusive. Every other key gets
		// null, meaning no predefined list.
		if ("dauer".equals(attribute)) {
			List<Integer> integerList = new ArrayList<Integer>();
			for (int i = 1; i <= 50; i++) {
				integerList.add(i);
			}
			return integerList;
		}
		return null;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Only the text key is forced mandatory; "dauer" falls through to the base class rule.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		else {
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}

	@Override
	public List<EducationDauer> getAllData() {
		List<EducationDauer> allEMPSObjects = super.getDataServer().getAllEMPSObjects(EducationDauer.class, null);
		
		// Orders null objects first, then objects with a null duration, then ascending duration.
		// For example, durations 3, null and 1 end up as null, 1, 3; two null durations compare as
		// equal.
		Collections.sort(allEMPSObjects, new Comparator<EducationDauer>() {
			@Override
			public int compare(EducationDauer o1, EducationDauer o2) {
				if(o1 == null && o2 == null) {
					return 0;
				}
				if(o1 == null) {
					return -1;
				}
				if(o2 == null) {
					return 1;
				}
				
				Integer dauer1 = o1.getDauer();
				Integer dauer2 = o2.getDauer();

				if(dauer1 == null && dauer2 == null) {
					return 0;
				}
				if(dauer1 == null) {
					return -1;
				}
				if(dauer2 == null) {
					return 1;
				}
				return dauer1.compareTo(dauer2);
			}
		});
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Keys other than the two handled ones return -1.
		int i = -1;
		if ("dauer".equals(attribute)) {
			i = 3;
		} else if ("freie_texte_name".equals(attribute)) {
			i = 4;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Any EducationDauer can be deleted, so no reason text exists.
		if(object instanceof EducationDauer) {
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
		// Only the text is validated. It must be a non-empty String, while "dauer" may be missing
		// or null and still pass. An absent or non-String text returns false, and "" fails the
		// inner test.
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					return false;
				}
			}
		} 
		else {
			return false;
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(
			Map<String, Object> attributeValueMap) {
		// Uses the same checks as isCreationAllowed, so the result is "" exactly when creation is
		// allowed.
		List<String> reasonList = new ArrayList<String>();
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			if (attributeValueMap.get("freie_texte_name") instanceof String) {
				String string = (String) attributeValueMap.get("freie_texte_name");
				if (string.isEmpty()) {
					reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Art der Dauer ein."));
				}
			}
		} 
		else {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Art der Dauer ein."));
		}
		
		// Wraps each reason in html with a <br> after it, giving <html>message<br></html> for the
		// single possible message.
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
	public EducationDauer createObject(Map<String, Object> attributeValueMap) {
		// Invalid input returns null and nothing is created.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		// The duration is not checked, so null reaches the data server, and a non-Integer value
		// throws ClassCastException.
		Integer dauer = (Integer) attributeValueMap.get("dauer");
		String artDerDauer = (String) attributeValueMap.get("freie_texte_name");
		// The data server receives both values. The text is then also placed in the login
		// language's FreieTexte entry, which is created if absent or renamed if present.
		EducationDauer createdEducationDauer = super.getDataServer().createAndGetEducationDauer(dauer, artDerDauer);
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = createdEducationDauer.getFreierTexte(sprache);
		if(freieTexte == null) {
			freieTexte = createdEducationDauer.createFreierText(sprache, null, artDerDauer, true);
		} else {
			freieTexte.setName(artDerDauer);
		}
		return createdEducationDauer;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only EducationDauer objects are forwarded to the listeners.
		if (theObject instanceof EducationDauer) {
			for(MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof EducationDauer) {
			for(MleTreeStructureListener l : super.getListenerList()) {
				l.treeStructureElementDeleted(theObject);
			}
		}
	}


	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// The type follows the key: Integer for the duration, String for the text, and null for
		// any other key.
		if ("dauer".equals(attribute)) {
			return Integer.class;
		} else if ("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		return null;
	}

}
