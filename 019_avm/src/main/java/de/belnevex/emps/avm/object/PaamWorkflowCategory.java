/*
 * Lets a generic attribute-driven editor label, validate and create one kind of persistent object
 * with a name and a description. The attribute keys returned by getAttributeList are the same
 * strings the lookups compare against and the value map is indexed by. createObject first runs
 * isCreationAllowed, which requires a non-empty String name, and then asks the data server's
 * management service to build the object; getNotCreationAllowedReason repeats that test to produce
 * an HTML message.
 */
package de.belnevex.emps.avm.object;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PaamWorkflowCategory extends AbstractCategory<PaamWorkflow> {
	
	public PaamWorkflowCategory(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	@Override
	public List<String> getAttributeList() {
		// Each key listed has a branch in the three lookups below; unlisted keys get null texts
		// and type -1.
		return Arrays.asList(
				 "freie_texte_name"
				,"freie_texte_beschreibung"
				);
	}
	
	@Override
	public String getName() {
		return TranslatorTexteAsm.WORKFLOW(true);
	}
	
	@Override
	public String getBeschreibung() {
		return TranslatorTexteAsm.WORKFLOW(true);
	}

	@Override
	public String getAttributeName(String attribute) {
		// A null attribute is handled by calling equals on the literal and falls through to null.
		if ("freie_texte_name".equals(attribute)) {
			return TranslatorTexteAsm.NAME(true);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBUNG(true);
		} 
		return null;
	}
	
	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return TranslatorTexteAsm.NAME(true);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return TranslatorTexteAsm.BESCHREIBUNG(true);
		}
		return null;
	}
	
	@Override
	public int getAttributeComponentType(String attribute) {
		// widget type ids of the dynamic components, -1 for unknown attributes
		int componentType = -1;
		
		// The name maps to 10 and the description to 11.
		if ("freie_texte_name".equals(attribute)) {
			componentType = 10;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			componentType = 11;
		}
		
		return componentType;
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// The name is always mandatory; other keys follow the base class.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing name is null and fails instanceof, so it gives false, as does "". A blank " "
		// passes since only length zero is refused.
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

		// One reason gives "<html>" + message + "<br></html>"; none gives the empty string.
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
	public PaamWorkflow createObject(Map<String, Object> attributeValueMap) {
		// The name is known to be a non-empty String past this check; the description may be null
		// and is passed on as is.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		
		return super.getDataServer().getPaamManagement().createPaamWorkflow(name, beschreibung);
	}
	
	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		// Both arguments are ignored; all attributes share one text type.
		return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Called with no arguments, this yields an empty fixed-size list.
		return Arrays.asList();
	}
}
