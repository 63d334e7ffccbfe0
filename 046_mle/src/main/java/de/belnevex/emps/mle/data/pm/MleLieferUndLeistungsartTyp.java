/*
 * Exposes ALieferUndLeistungsartTyp objects as a user-editable category with two attribute keys,
 * name and description. Both keys are stored in the object's FreieTexte entry for the logged-in
 * person's language. The key strings link getAttributeList, the label, component-type and value
 * accessors, and the attribute map read by createObject. createObject only runs when
 * isCreationAllowed passes. It then asks the data server for a new object and fills that object's
 * text entry, creating the entry when it is absent. objectCreated and objectDeleted forward
 * matching objects to the listeners held by the base class.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.projekte.ALieferUndLeistungsartTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleLieferUndLeistungsartTyp extends AbstractCategory<ALieferUndLeistungsartTyp>{

	protected MleLieferUndLeistungsartTyp(Class<ALieferUndLeistungsartTyp> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Shared instance created on the first getInstance call; the type and launcher passed on later
	 * calls are ignored.
	 */
	private static MleLieferUndLeistungsartTyp instance;
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<ALieferUndLeistungsartTyp> type,
			LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleLieferUndLeistungsartTyp(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Liefer_und_Leistungsarten_Typ");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Liefer- und Leistungstyp-Klasse");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Klassifizierung von Liefer- und Leistungstypen");
	}

	@Override
	public String getBereich() {
		return "PJM";
	}


	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// The accessors below return null or -1, or do nothing, for keys outside this list; only
		// the mandatory-field check defers to the base class instead.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung");
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Liefer- und Leistungstyp-Klasse");
		} else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung der Liefer- und Leistungstyp-Klasse");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Objects of any other type, including null, yield null instead of failing on the cast.
		if (!(object instanceof ALieferUndLeistungsartTyp)) {
			return null;
		}
		ALieferUndLeistungsartTyp aLieferUndLeistungsartTyp = (ALieferUndLeistungsartTyp)object;

		if ("freie_texte_name".equals(attribute)) {
			return aLieferUndLeistungsartTyp.getName();
		} else if("freie_texte_beschreibung".equals(attribute)) {
			return aLieferUndLeistungsartTyp.getBeschreibung();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof ALieferUndLeistungsartTyp)) {
			return;
		}
		ALieferUndLeistungsartTyp aLieferUndLeistungsartTyp = (ALieferUndLeistungsartTyp)object;
		// The text entry is looked up by the login language alone; if none exists, both name and
		// description writes are silently dropped.
		FreieTexte freierTexte = aLieferUndLeistungsartTyp.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				// The value must be a String, otherwise the cast throws ClassCastException.
				freierTexte.setName((String) value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		}
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Name is always mandatory; other keys take the base class's answer.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<ALieferUndLeistungsartTyp> getAllData() {
		List<ALieferUndLeistungsartTyp> allEMPSObjects = super.getDataServer().getAllEMPSObjects(ALieferUndLeistungsartTyp.class, null);
		// Sorted in place with ComparatorPersistentEMPSObject for the current language before
		// being returned.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// -1 is returned for any key not listed in getAttributeList.
		int i = -1;
		if ("freie_texte_name".equals(attribute)) {
			i = 4;
		} else if("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		}
		return i;
	}

	 @Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Every ALieferUndLeistungsartTyp may be deleted; any other object, or null, may not.
		if (object instanceof ALieferUndLeistungsartTyp) {
			return true;
		}
		 return false;
	 }

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing key, a null value or a non-String value fails here, and an empty string fails
		// below; so "" is rejected but " " passes.
		if (! (attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = ((String) attributeValueMap.get("freie_texte_name"));
			if (string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Mirrors isCreationAllowed: the same two failing cases add the same message, so the
		// result is non-empty exactly when creation is refused.
		List<String> reasonList = new ArrayList<String>();
		if (! (attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = ((String) attributeValueMap.get("freie_texte_name"));
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}


		StringBuffer reason = new StringBuffer();

		// An empty list yields an empty string; otherwise each message is followed by <br> inside
		// an html wrapper, e.g. one message gives "<html>message<br></html>".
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
	public ALieferUndLeistungsartTyp createObject(final Map<String, Object> attributeValueMap) {
		// Returns null instead of throwing when the name check fails.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		// The object comes from the data server first, and only afterwards are its name and
		// description attached through a FreieTexte entry in the login language.
		final ALieferUndLeistungsartTyp createdLieferUndLeistungsartTyp = super.getDataServer().createAndGetLieferUndLeistungsartTyp();
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		FreieTexte freieTexte = createdLieferUndLeistungsartTyp.getFreierTexte(sprache);

		// A fresh object may have no text entry for this language yet; then one is created
		// carrying the name, otherwise the existing entry's name is overwritten.
		if (freieTexte == null) {
			freieTexte = createdLieferUndLeistungsartTyp.createFreierText(sprache, null, name, true);
		} else {
			freieTexte.setName(name);
		}
		// Description is written only when it is non-null and non-empty, so an empty description
		// leaves whatever the entry already holds.
		if (beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}

		return createdLieferUndLeistungsartTyp;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	/**
	 * Only ALieferUndLeistungsartTyp objects are forwarded, to each registered listener in list
	 * order; objectDeleted below works the same way.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	      if (theObject instanceof ALieferUndLeistungsartTyp) {
	    	  for (MleTreeStructureListener listener : super.getListenerList()) {
	    		  listener.treeStructureElementCreated(theObject);
	    	  }
	      }
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	      if (theObject instanceof ALieferUndLeistungsartTyp) {
	    	  for (MleTreeStructureListener listener : super.getListenerList()) {
	    		  listener.treeStructureElementDeleted(theObject);
	    	  }
	      }
	}

	@Override
	public Class< ? extends Object> getAttributeType(String attribute) {
		// Both attributes are reported as String, matching the values getAttributeValueOfObject
		// returns.
		return String.class;
	}
}
