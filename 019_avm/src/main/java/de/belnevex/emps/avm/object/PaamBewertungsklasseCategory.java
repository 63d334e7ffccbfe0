/*
 * Describes a persistent object that sits under a given parent to a generic attribute-driven
 * editor: four keys (name, description, position and a group flag) are listed, labelled, given
 * component type ids and read back from a key-to-value map when a new object is made. The parent
 * passed at construction is kept and handed to the management service on every creation, so each
 * object made through one instance gets the same parent. Only the name is validated;
 * isCreationAllowed gates createObject, and getNotCreationAllowedReason repeats its test to
 * explain a refusal.
 */
package de.belnevex.emps.avm.object;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PaamBewertungsklasseCategory extends AbstractCategory<PaamBewertungsklasse> {

	/**
	 * Fixed for the lifetime of this instance; passed unchanged to createPaamBewertungsklasse.
	 */
	private final PaamBewertungsklasse parent;

	public PaamBewertungsklasseCategory(LauncherInterface launcherInterface, PaamBewertungsklasse parent) {
		super(launcherInterface);
		this.parent = parent;
	}

	@Override
	public List<String> getAttributeList() {
		// Each key has a branch in the label, description and component type lookups below; a key
		// added here without branches gets null texts and type -1.
		return Arrays.asList(
				 "freie_texte_name"
				,"freie_texte_beschreibung"
				,"position"
				,"is_gruppe"
				);
	}
	
	@Override
	public String getName() {
		return TranslatorTexteAsm.BEWERTUNGSKLASSE(true);
	}
	
	@Override
	public String getBeschreibung() {
		return TranslatorTexteAsm.BEWERTUNGSKLASSE(true);
	}

	@Override
	public String getAttributeName(String attribute) {
		// Unknown or null attributes fall through to null; equals on the literal avoids a
		// NullPointerException.
		if ("freie_texte_name".equals(attribute)) {
			return TranslatorTexteAsm.NAME(true);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBUNG(true);
		} else if ("position".equals(attribute)) {
			return TranslatorTexteAsm.POSITION(true);
		} else if ("is_gruppe".equals(attribute)) {
			return TranslatorTexteAsm.BEWERTUNGSKLASSEN_GRUPPE(true);
		}
		return null;
	}
	
	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return TranslatorTexteAsm.NAME(true);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBUNG(true);
		} else if ("position".equals(attribute)) {
			// Unlike the name and description, position and is_gruppe get a longer explanatory
			// text than their label.
			return TranslatorTexteAsm.POSITION_INNERHALB_EINER_BEWERTUNGSKLASSEN_GRUPPE(true);
		} else if ("is_gruppe".equals(attribute)) {
			return TranslatorTexteAsm.EINE_BEWERTUNGSKLASSEN_GRUPPE_DIENT_ALS_CONTAINER_FUER_BEWERTUNGSKLASSEN(true);
		}
		return null;
	}
	
	@Override
	public int getAttributeComponentType(String attribute) {
		// widget type ids of the dynamic components, -1 for unknown attributes
		int componentType = -1;
		
		// Four distinct ids, one per key: 10, 11, 6 and 2.
		if ("freie_texte_name".equals(attribute)) {
			componentType = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			componentType = 11;
		} else if ("position".equals(attribute)) {
			componentType = 6;
		} else if ("is_gruppe".equals(attribute)) {
			componentType = 2;
		}
		
		return componentType;
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// The name is mandatory for every object; the other three keys follow the base class rule.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing name is null and fails instanceof, giving false; "" also gives false, while a
		// blank such as " " passes because isEmpty checks only length.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String attributeValue = (String) attributeValueMap.get("freie_texte_name");
			if (attributeValue.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String attributeValue = (String) attributeValueMap.get("freie_texte_name");
			if (attributeValue.isEmpty()) {
				reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true));
			}
		}

		// One reason yields "<html>" + message + "<br></html>"; no reason yields the empty string.
		StringBuffer reason = new StringBuffer();

		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String reasonString : reasonList) {
				reason.append(reasonString + "<br>");
			}
			reason.append("</html>");
		}

		return reason.toString();
	}
	
	@Override
	public PaamBewertungsklasse createObject(Map<String, Object> attributeValueMap) {
		// Only the name has been checked at this point. position may be absent and is then passed
		// as null, but is_gruppe must hold a Boolean because it is unboxed to a primitive; a
		// missing value throws a NullPointerException here.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		Integer position = (Integer) attributeValueMap.get("position");
		boolean isGruppe = (Boolean) attributeValueMap.get("is_gruppe");
		
		return super.getDataServer().getPaamManagement().createPaamBewertungsklasse(parent, name, beschreibung, position, isGruppe);
	}
	
	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		// Both arguments are ignored; every attribute gets the same text type.
		return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Called with no arguments, this yields an empty fixed-size list.
		return Arrays.asList();
	}
}
