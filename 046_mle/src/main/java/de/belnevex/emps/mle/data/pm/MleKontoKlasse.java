/*
 * Exposes KontoKlasse objects as a user-editable category with three attribute keys: name,
 * description and colour. These key strings tie the methods together. getAttributeList names them,
 * the label, component-type and value accessors switch on them, and createObject reads the same
 * keys from its attribute map. createObject only builds an object when isCreationAllowed passes,
 * and getNotCreationAllowedReason gives the matching message when it does not. objectCreated and
 * objectDeleted forward matching objects to the listeners held by the base class.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.base.ui.Colors;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleKontoKlasse extends AbstractCategory<KontoKlasse>{

	protected MleKontoKlasse(Class<KontoKlasse> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Shared instance created on the first getInstance call; the type and launcher passed on later
	 * calls are ignored.
	 */
	private static MleKontoKlasse instance;
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<KontoKlasse> type,
			LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleKontoKlasse(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Konto_Klasse");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Konto-Klasse");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Klassifizierung von Konto-Klassen");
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
		// The accessors below return null or -1, or do nothing, for any key outside this list;
		// only the mandatory-field check defers to the base class instead.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung", "farbe_als_int");
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if("farbe_als_int".equals(attribute)) {
			return super.getTranslator().translate("Farbe");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name der Konto-Klasse");
		} else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung der Konto-Klasse");
		} else if("farbe_als_int".equals(attribute)) {
			return super.getTranslator().translate("Farbe der Konto-Klasse");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Objects of any other type, including null, yield null instead of failing on the cast.
		if (!(object instanceof KontoKlasse)) {
			return null;
		}
		KontoKlasse kontoKlasse = (KontoKlasse)object;

		if ("freie_texte_name".equals(attribute)) {
			return kontoKlasse.getName();
		} else if("freie_texte_beschreibung".equals(attribute)) {
			return kontoKlasse.getBeschreibung();
		} else if ("farbe_als_int".equals(attribute)){
			// Colour goes out as a string built by Colors, matching the String type reported by
			// getAttributeType and the string that createObject parses back.
			return Colors.makeStringFromColor(kontoKlasse.getFarbe());
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof KontoKlasse)) {
			return;
		}
		KontoKlasse kontoKlasse = (KontoKlasse)object;
		// Name and description live in the FreieTexte entry for the logged-in person's language;
		// when that entry is missing, name and description writes are dropped, while colour is
		// still set on the object itself.
		FreieTexte freierTexte = kontoKlasse.getFreieTexte(super.getLauncherInterface().getLoginPerson().getSprache(), de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		} else if ("farbe_als_int".equals(attribute)){
			// The value must be a String here, otherwise the cast throws ClassCastException.
			kontoKlasse.setFarbe(Colors.makeColorFromString((String) value));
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
	public List<KontoKlasse> getAllData() {
		List<KontoKlasse> allEMPSObjects = super.getDataServer().getAllEMPSObjects(KontoKlasse.class, null);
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
			i = 10;
		} else if("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		} else if("farbe_als_int".equals(attribute)) {
			i = 8;
		}
		return i;
	}

	 @Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Every KontoKlasse may be deleted; any other object, or null, may not.
		if (object instanceof KontoKlasse) {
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
	public KontoKlasse createObject(final Map<String, Object> attributeValueMap) {
		// Returns null instead of throwing when the name check fails.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		// Description and colour are optional in the map and are passed on to the server call
		// exactly as read.
		final Color color = Colors.makeColorFromString((String) attributeValueMap.get("farbe_als_int"));
		return super.getDataServer().getPM().createKontoKlasse(name, beschreibung, color, null);
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	/**
	 * Only KontoKlasse objects are forwarded, to each registered listener in list order;
	 * objectDeleted below works the same way.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	      if (theObject instanceof KontoKlasse) {
	    	  for (MleTreeStructureListener listener : super.getListenerList()) {
	    		  listener.treeStructureElementCreated(theObject);
	    	  }
	      }
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	      if (theObject instanceof KontoKlasse) {
	    	  for (MleTreeStructureListener listener : super.getListenerList()) {
	    		  listener.treeStructureElementDeleted(theObject);
	    	  }
	      }
	}

	@Override
	public Class< ? extends Object> getAttributeType(String attribute) {
		// All three attributes, colour included, are reported as String, matching the values
		// getAttributeValueOfObject returns.
		return String.class;
	}
}
