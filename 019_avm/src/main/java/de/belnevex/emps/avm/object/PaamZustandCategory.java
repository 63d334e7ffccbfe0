/*
 * Describes how the generic category editor shows, checks and creates PaamZustand objects, using
 * three fixed attribute keys. Each per-attribute method answers only for those keys. Any other key
 * gets null or -1, or falls through to the superclass. isCreationAllowed and
 * getNotCreationAllowedReason run the same tests. createObject runs isCreationAllowed again before
 * it passes the values to the data server's PAAM management.
 */
package de.belnevex.emps.avm.object;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustandstyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PaamZustandCategory extends
		AbstractCategory<PaamZustand> {

	public PaamZustandCategory(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	@Override
	public List<String> getAttributeList() {
		// These three keys are the only ones the methods below recognise, so a new attribute needs
		// its key added to each of them and to the creation checks.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung", "paam_zustandstyp");
	}

	@Override
	public String getName() {
		return TranslatorTexteAsm.ZUSTAND(true);
	}

	@Override
	public String getBeschreibung() {
		return TranslatorTexteAsm.ZUSTAND(true);
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return TranslatorTexteAsm.NAME(true);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBUNG(true);
		} else if ("paam_zustandstyp".equals(attribute)) {
			return TranslatorTexteAsm.ZUSTANDSTYP(true);
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return TranslatorTexteAsm.NAME(true);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBUNG(true);
		} else if ("paam_zustandstyp".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBT_ZU_WELCHEN_ZUSTANDSTYP_DER_ZUSTAND_GEHOERT(true);
		}
		return null;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Any key other than the three listed leaves i at -1.
		int i = -1;
		if ("freie_texte_name".equals(attribute)) {
			i = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		} else if ("paam_zustandstyp".equals(attribute)) {
			i = 3;
		}
		return i;
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute) {
		if ("paam_zustandstyp".equals(attribute)) {
			// The type attribute offers every constant of PaamZustandstyp, in declaration order,
			// as its choices. Other attributes defer to the superclass.
			return Arrays.asList(PaamZustandstyp.values());
		}
		return super.getAttributeValueListOfObject(attribute);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Name and type are mandatory whatever the object is, while the description and unknown
		// keys defer to the superclass.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		} else if ("paam_zustandstyp".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public boolean isCreationAllowed(final Map<String, Object> attributeValueMap) {
		// A missing or non-String name fails, and so does an empty one. A name of only spaces
		// passes, because only isEmpty is tested.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}
		// A null type or one of another class blocks creation.
		if (!(attributeValueMap.get("paam_zustandstyp") instanceof PaamZustandstyp)) {
			return false;
		}
		return true;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Each failed test adds one message, so these checks must change together with
		// isCreationAllowed.
		List<String> reasonList = new ArrayList<String>();
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true));
			}
		}
		if (!(attributeValueMap.get("paam_zustandstyp") instanceof PaamZustandstyp)) {
			reasonList.add(TranslatorTexteAsm.BITTE_WAEHLEN_SIE_EINEN_ZUSTANDSTYP_AUS(true));
		}
		// With no failures the result is an empty string. For example, an empty name and no type
		// give <html>name message<br>type message<br></html>.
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

	@SuppressWarnings("rawtypes")
	@Override
	public PaamZustand createObject(Map<String, Object> attributeValueMap) {
		// Callers get null instead of an object when the checks fail.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String name = (String) attributeValueMap.get("freie_texte_name");
		// The description is never validated, so a missing one reaches createPaamZustand as null.
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamZustandstyp paamZustandstyp = (PaamZustandstyp) attributeValueMap.get("paam_zustandstyp");
		return super.getDataServer().getPaamManagement().createPaamZustand(name, beschreibung, paamZustandstyp);
	}

	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Every attribute gets the same free-text type, whatever the key or object.
		return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Wrapping an empty array gives an empty fixed-size list, so no logging targets are named.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
