/*
 * Describes the form for creating a PaamAufgabenart (a task type): five attribute keys with
 * translated labels, descriptions, component type codes, and selectable values for the workflow
 * and rating-class fields. Only the name is mandatory and checked. createObject passes all five
 * map values to the PAAM management on the data server, so the four optional ones may arrive as
 * null.
 */
package de.belnevex.emps.avm.object;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PaamAufgabenartCategory extends AbstractCategory<PaamAufgabenart> {

	public PaamAufgabenartCategory(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}
	
	/**
	 * The three freie_texte keys share the free-text type returned by getAttributeFreiTexteTyp.
	 */
	public List<String> getAttributeList() {
		return Arrays.asList("freie_texte_name", 
							"freie_texte_kuerzel", 
							"freie_texte_beschreibung",
							"paam_workflow_id",
							"paam_bewertungsklasse_id");
	}

	public String getName() {
		return TranslatorTexteAsm.AUFGABENART(true);
	}

	public String getBeschreibung() {
		return TranslatorTexteAsm.AUFGABENART(true);
	}	
	
	public String getAttributeName(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return TranslatorTexteAsm.NAME(true);
		} else if("freie_texte_kuerzel".equals(attribute)) {
			return TranslatorTexteAsm.KUERZEL(true);
		}else if("freie_texte_beschreibung".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBUNG(true);
		}else if("paam_workflow_id".equals(attribute)) {
			return TranslatorTexteAsm.WORKFLOW(true);
		}else if("paam_bewertungsklasse_id".equals(attribute)) {
			return TranslatorTexteAsm.BEWERTUNGSKLASSE(true);
		} else {
			return null;
		}
	}

	public String getAttributeBeschreibung(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return TranslatorTexteAsm.NAME(true);
		} else if("freie_texte_kuerzel".equals(attribute)) {
			return TranslatorTexteAsm.KUERZEL(true);
		}else if("freie_texte_beschreibung".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBUNG(true);
		}else if("paam_workflow_id".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBT_ZU_WELCHEM_WORKFLOW_DIE_AUFGABENART_GEHOERT(true);
		}else if("paam_bewertungsklasse_id".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBT_ZU_WELCHER_BEWERTUNGSKLASSE_DIE_AUFGABENART_GEHOERT(true);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns 10 for name and abbreviation, 11 for the description, 3 for the workflow and
	 * rating-class selections, and -1 for any other key.
	 */
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if ("freie_texte_name".equals(attribute)) {
			i = 10;
		} else if ("freie_texte_kuerzel".equals(attribute)) {
			i = 10;
		} else if("freie_texte_beschreibung".equals(attribute)) {
			i = 11;
		} else if("paam_workflow_id".equals(attribute)) {
			i = 3;
		} else if("paam_bewertungsklasse_id".equals(attribute)) {
			i = 3;
		}
		return i;
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute) {
		// The rating-class field offers rating-class groups, not single classes.
		if("paam_workflow_id".equals(attribute)) {
			return super.getDataServer().getPaamManagement().getAllPaamWorkflows();
		} else if("paam_bewertungsklasse_id".equals(attribute)) {
			return super.getDataServer().getPaamManagement().getAllPaamBewertungsklassenGruppen();
		}
		return super.getAttributeValueListOfObject(attribute);
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if("freie_texte_name".equals(attribute)) {
			return true;
		} 
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}


	/**
	 * Passes only when the name is a non-empty String; a missing name or a non-String value fails.
	 */
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Produces at most one message, for the name; returns "" when the name is valid.
	 */
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true));
		} else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String)attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(true));
			}
		}
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(String string : reasonList) {			
				reason.append(string +"<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}
	
	@Override
	public PaamAufgabenart createObject(Map<String, Object> attributeValueMap) {
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		// Only the name is guaranteed non-null here; the abbreviation, description, workflow and
		// rating class are not checked in this class.
		String name = (String) attributeValueMap.get("freie_texte_name");
		String kuerzel = (String) attributeValueMap.get("freie_texte_kuerzel");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamWorkflow paamWorkflow = (PaamWorkflow) attributeValueMap.get("paam_workflow_id");
		PaamBewertungsklasse paamBewertungsklasse = (PaamBewertungsklasse) attributeValueMap.get("paam_bewertungsklasse_id");
		
		return super.getDataServer().getPaamManagement().createPaamAufgabenart(name, kuerzel, beschreibung, paamWorkflow, paamBewertungsklasse);
	}

	/**
	 * Returns the same type for every attribute and object, whatever arguments are passed.
	 */
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
	}

	/**
	 * Always an empty list.
	 */
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
