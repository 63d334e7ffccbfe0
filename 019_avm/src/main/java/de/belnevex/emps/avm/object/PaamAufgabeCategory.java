/*
 * Describes the form for creating a PaamAufgabe (a task): nine attribute keys, each mapped to a
 * translated label and description, a component type code, a table-layout cell, a mandatory flag
 * and, for some keys, a default value or a list of selectable values. Keys it does not handle go
 * to AbstractCategory, or yield null or -1. The task-type combobox is built lazily in
 * getAttributeComponent and later read by getAttributeValueListOfObject to narrow the internal and
 * external rating-class choices, so that component must exist before those lists are requested.
 * createObject checks its input with isCreationAllowed, and getNotCreationAllowedReason repeats
 * the same checks to build the user-facing message.
 */
package de.belnevex.emps.avm.object;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.AbstractDynamicComponent;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.dynamicComponent.components.DynamicCombobox;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PaamAufgabeCategory extends
		AbstractCategory<PaamAufgabe> {
	
	/**
	 * The display text itself serves as the attribute key for the comment, unlike the column-style
	 * keys of the other attributes, so every map lookup and comparison must use this constant.
	 */
	public static final String KOMMENTAR = "Kommentar der Aufgabe";
	/**
	 * Null until getAttributeComponent is first asked for paam_aufgabenart_id, then reused.
	 * getAttributeValueListOfObject reads its value for both rating-class keys, so the combobox
	 * must be created before those lists are requested.
	 */
	private DynamicCombobox aufgabenartCombobox;
	
	public PaamAufgabeCategory(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}
	
	/**
	 * The same nine keys are matched in every per-attribute method below, so adding a key means
	 * extending each of them and the two validation methods.
	 */
	public List<String> getAttributeList() {
		return Arrays.asList("betreff",
							KOMMENTAR,
							"initiator_id",
							"ersteller_id",
							"paam_aufgabenart_id",
							"festgestellt_in_paam_version_id",
							"paam_baumelement_id",
							"interne_paam_bewertungsklasse_id",
							"externe_paam_bewertungsklasse_id");
	}

	public String getName() {
		return TranslatorTexteAsm.AUFGABE(true);
	}

	public String getBeschreibung() {
		return TranslatorTexteAsm.AUFGABE(true);
	}

	/**
	 * Both rating-class keys share one label text, with the translated "intern" or "extern" word
	 * inserted as its argument. An unknown key returns null.
	 */
	public String getAttributeName(String attribute) {
		if("betreff".equals(attribute)) {
			return TranslatorTexteAsm.BETREFF(true);
		} else if(KOMMENTAR.equals(attribute)) {
			return TranslatorTexteAsm.KOMMENTARE(true);
		} else if("initiator_id".equals(attribute)) {
			return TranslatorTexteAsm.INITIATOR(true);
		} else if("ersteller_id".equals(attribute)) {
			return TranslatorTexteAsm.ERSTELLER(true);
		} else if("paam_aufgabenart_id".equals(attribute)) {
			return TranslatorTexteAsm.AUFGABENART(true);
		} else if("festgestellt_in_paam_version_id".equals(attribute)) {
			return TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true);
		} else if("paam_baumelement_id".equals(attribute)) {
			return TranslatorTexteAsm.AUFGETRETEN_IN_PRODUKT_MODULE_KOMPONENTE(true);
		} else if("interne_paam_bewertungsklasse_id".equals(attribute)) {
			return TranslatorTexteAsm.BEWERTUNGSKLASSE_8XXX9(true, TranslatorTexteAsm.INTERN_KLEIN(true));
		} else if("externe_paam_bewertungsklasse_id".equals(attribute)) {
			return TranslatorTexteAsm.BEWERTUNGSKLASSE_8XXX9(true, TranslatorTexteAsm.EXTERN_KLEIN(true));
		}else {
			return null;
		}
	}

	/**
	 * Only the subject, comment and two person keys get their own description text; the remaining
	 * keys reuse their label text from getAttributeName.
	 */
	public String getAttributeBeschreibung(String attribute) {
		if("betreff".equals(attribute)) {
			return TranslatorTexteAsm.BETREFF_DER_AUFGABE(true);
		} else if(KOMMENTAR.equals(attribute)) {
			return TranslatorTexteAsm.KOMMENTARE_DER_AUFGABE(true);
		} else if("initiator_id".equals(attribute)) {
			return TranslatorTexteAsm.PERSON_DIE_DIE_ERSTELLUNG_DER_AUFGABE_EINGELEITE_HAT(true);
		} else if("ersteller_id".equals(attribute)) {
			return TranslatorTexteAsm.PERSON_DIE_DIE_AUFGABE_ERSTELLT_HAT(true);
		} else if("paam_aufgabenart_id".equals(attribute)) {
			return TranslatorTexteAsm.AUFGABENART(true);
		} else if("festgestellt_in_paam_version_id".equals(attribute)) {
			return TranslatorTexteAsm.FESTGESTELLT_IN_VERSION(true);
		} else if("paam_baumelement_id".equals(attribute)) {
			return TranslatorTexteAsm.AUFGETRETEN_IN_PRODUKT_MODULE_KOMPONENTE(true);
		} else if("interne_paam_bewertungsklasse_id".equals(attribute)) {
			return TranslatorTexteAsm.BEWERTUNGSKLASSE_8XXX9(true, TranslatorTexteAsm.INTERN_KLEIN(true));
		} else if("externe_paam_bewertungsklasse_id".equals(attribute)) {
			return TranslatorTexteAsm.BEWERTUNGSKLASSE_8XXX9(true, TranslatorTexteAsm.EXTERN_KLEIN(true));
		}else {
			return null;
		}
	}
	
	/**
	 * Returns 0 for the subject, 1 for the comment, 16 for both person keys, 3 for the five
	 * selection keys and -1 otherwise. getAttributeComponent acts on codes 1 and 3; every other
	 * code is handled by the superclass.
	 */
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if ("betreff".equals(attribute)) {
			i = 0;
		} else if(KOMMENTAR.equals(attribute)) {
			i = 1;
		} else if("initiator_id".equals(attribute)) {
			i = 16;
		} else if("ersteller_id".equals(attribute)) {
			i = 16;
		} else if("paam_aufgabenart_id".equals(attribute)) {
			i = 3;
		} else if("festgestellt_in_paam_version_id".equals(attribute)) {
			i = 3;
		} else if("paam_baumelement_id".equals(attribute)) {
			i = 3;
		} else if("interne_paam_bewertungsklasse_id".equals(attribute)) {
			i = 3;
		} else if("externe_paam_bewertungsklasse_id".equals(attribute)) {
			i = 3;
		}
		return i;
	}

	@Override
	public AbstractDynamicComponent getAttributeComponent(String attribute,
			Window parentWindow,
			ModuleInterface moduleInterface) {
		// The comment gets a new description panel on every call, with a preferred size of 500 by
		// 100 pixels.
		if(1 == getAttributeComponentType(attribute)) {
			DynamicBeschreibungsPanel dynamicBeschreibungsPanel = new DynamicBeschreibungsPanel(parentWindow,
							getLauncherInterface(),
							this,
							attribute,
							moduleInterface);
			dynamicBeschreibungsPanel.setPreferredSize(new Dimension(500, 100));
			return dynamicBeschreibungsPanel;
		} else if (3 == getAttributeComponentType(attribute)
				&& "paam_aufgabenart_id".equals(attribute)) {
			// Built once and then returned on every later call, so a different parentWindow or
			// moduleInterface passed later has no effect on it.
			if (aufgabenartCombobox == null) {
				aufgabenartCombobox = new DynamicCombobox(getLauncherInterface(), this, attribute, moduleInterface);
			}
			return aufgabenartCombobox;
		}
		return super.getAttributeComponent(attribute, parentWindow, moduleInterface);
	}
	

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute) {
		// Task types are offered only when the login person is a Person instance; otherwise the
		// superclass list is returned.
		if ("paam_aufgabenart_id".equals(attribute)) {
			IPerson loginPerson = super.getLauncherInterface().getLoginPerson();
			if (loginPerson instanceof Person) {
				return super.getDataServer().getPaamManagement().getAllPaamAufgabenarten();
			}
		} else if("interne_paam_bewertungsklasse_id".equals(attribute) || "externe_paam_bewertungsklasse_id".equals(attribute)) {
			// Wenn Aufgabenart ausgewählt und die Aufgabenart eine Bewertungsklassenbereich enthält, dann werden nur Ausprägungen dieses Bereichs wählbar
			Object value = aufgabenartCombobox.getValue();
			// If no task type is selected yet, or the selected one has no rating-class group, the
			// full list from the superclass is offered instead of the narrowed one.
			if (value instanceof PaamAufgabenart) {
				PaamAufgabenart paamAufgabenart = (PaamAufgabenart) value;
				if (paamAufgabenart.getPaamBewertungsklasseGruppe() != null) {
					return paamAufgabenart.getAllPaamBewertungsklassenOhneGruppen();
				}
			}
		}
		return super.getAttributeValueListOfObject(attribute);
	}
	
	@Override
	public boolean getAttributeValueIsEditable(String attribute,
			IAbstractPersistentEMPSObject object) {
		
		// The creator cannot be edited, so it keeps the login person set as its default in
		// getAttributeDefaultValue.
		if("ersteller_id".equals(attribute)) {
			return false;
		}
		
		return super.getAttributeValueIsEditable(attribute, object);
	}
	
	@Override
	public Object getAttributeDefaultValue(String attribute) {
		// Both the creator and the initiator default to the logged-in person; only the initiator
		// can then be changed.
		if("ersteller_id".equals(attribute)) {
			return super.getLauncherInterface().getLoginPerson();
		}
		if("initiator_id".equals(attribute)) {
			return super.getLauncherInterface().getLoginPerson();
		}
		
		return super.getAttributeDefaultValue(attribute);
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// All nine keys are mandatory; isCreationAllowed enforces the same set.
		if("betreff".equals(attribute)) {
			return true;
		}
		if(KOMMENTAR.equals(attribute)) {
			return true;
		}
		if("initiator_id".equals(attribute)) {
			return true;
		}
		if("ersteller_id".equals(attribute)) {
			return true;
		}
		if("paam_aufgabenart_id".equals(attribute)) {
			return true;
		}
		if("festgestellt_in_paam_version_id".equals(attribute)) {
			return true;
		}
		if("paam_baumelement_id".equals(attribute)) {
			return true;
		}
		if("interne_paam_bewertungsklasse_id".equals(attribute)) {
			return true;
		}
		if("externe_paam_bewertungsklasse_id".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	
	/**
	 * The subject and the comment must be non-empty Strings; the other seven keys only need to be
	 * non-null. The first failing check returns false. Example: a subject of "" fails, but " "
	 * passes, because only isEmpty is tested.
	 */
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if(!(attributeValueMap.get("betreff") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("betreff") instanceof String) {
			String string = (String)attributeValueMap.get("betreff");
			if(string.isEmpty()) {
				return false;
			}
		}
		if(!(attributeValueMap.get(KOMMENTAR) instanceof String)) {
			return false;
		} else if(attributeValueMap.get(KOMMENTAR) instanceof String) {
			String string = (String)attributeValueMap.get(KOMMENTAR);
			if(string.isEmpty()) {
				return false;
			}
		}
		if(null == attributeValueMap.get("initiator_id")) {
			return false;
		}
		if(null == attributeValueMap.get("ersteller_id")) {
			return false;
		}
		if(null == attributeValueMap.get("paam_aufgabenart_id")) {
			return false;
		}
		if(null == attributeValueMap.get("festgestellt_in_paam_version_id")) {
			return false;
		}
		if(null == attributeValueMap.get("paam_baumelement_id")) {
			return false;
		}
		if(null == attributeValueMap.get("interne_paam_bewertungsklasse_id")) {
			return false;
		}
		if(null == attributeValueMap.get("externe_paam_bewertungsklasse_id")) {
			return false;
		}
		return true;
	}
	
	/**
	 * Runs the same checks as isCreationAllowed but collects every failure rather than stopping at
	 * the first. It returns "" when all pass; otherwise it returns HTML with a <br> after each
	 * message. Example: missing subject and version give "<html>subject text<br>version
	 * text<br></html>".
	 */
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		if(!(attributeValueMap.get("betreff") instanceof String)) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_BETREFF_EIN(true));
		} else if(attributeValueMap.get("betreff") instanceof String) {
			String string = (String)attributeValueMap.get("betreff");
			if(string.isEmpty()) {
				reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_BETREFF_EIN(true));
			}
		}
		if(!(attributeValueMap.get(KOMMENTAR) instanceof String)) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_KOMMENTAR_EIN(true));
		} else if(attributeValueMap.get(KOMMENTAR) instanceof String) {
			String string = (String)attributeValueMap.get(KOMMENTAR);
			if(string.isEmpty()) {
				reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_KOMMENTAR_EIN(true));
			}
		}
		if(null == attributeValueMap.get("initiator_id")) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_INITIOANTOR_AN(true));
		}
		if(null == attributeValueMap.get("ersteller_id")) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINEN_ERSTELLER_AN(true));
		}
		if(null == attributeValueMap.get("paam_aufgabenart_id")) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINE_AUFGABENART_AN(true));
		}
		if(null == attributeValueMap.get("festgestellt_in_paam_version_id")) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINE_VERSION_AN(true));
		}
		if(null == attributeValueMap.get("paam_baumelement_id")) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EIN_PRODUKT_MODULE_KOMPONENTE_AN(true));
		}
		if(null == attributeValueMap.get("interne_paam_bewertungsklasse_id")) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINE_INTERNE_BEWERTUGNSKLASSE_AN(true));
		}
		if(null == attributeValueMap.get("externe_paam_bewertungsklasse_id")) {
			reasonList.add(TranslatorTexteAsm.BITTE_GEBEN_SIE_EINE_EXTERNE_BEWERTUGNSKLASSE_AN(true));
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
	public PaamAufgabe createObject(Map<String, Object> attributeValueMap) {
		// Invalid input yields null rather than an exception; callers obtain the explanation from
		// getNotCreationAllowedReason.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String betreff = (String) attributeValueMap.get("betreff");
		String kommentar = (String) attributeValueMap.get(KOMMENTAR);
		// The casts assume the form components put these exact types into the map; any other type
		// throws a ClassCastException.
		Person initiator = (Person) attributeValueMap.get("initiator_id");
		Person ersteller = (Person) attributeValueMap.get("ersteller_id");
		PaamAufgabenart aufgabenart = (PaamAufgabenart) attributeValueMap.get("paam_aufgabenart_id");
		// The new task starts in the start state of the chosen task type's workflow, so that type
		// must have a workflow.
		PaamWorkflowZustand workflowZustand = aufgabenart.getPaamWorkflow().getStartZustand();
		PaamVersion version = (PaamVersion) attributeValueMap.get("festgestellt_in_paam_version_id");
		PaamBaumelement baumelement = (PaamBaumelement) attributeValueMap.get("paam_baumelement_id");
		PaamBewertungsklasse interneBewertungsklasse = (PaamBewertungsklasse) attributeValueMap.get("interne_paam_bewertungsklasse_id");
		PaamBewertungsklasse externeBewertungsklasse = (PaamBewertungsklasse) attributeValueMap.get("externe_paam_bewertungsklasse_id");

		return super.getDataServer().getPaamManagement().createPaamAufgabe(betreff, kommentar, initiator, ersteller, aufgabenart, workflowZustand,
				version, baumelement, interneBewertungsklasse, externeBewertungsklasse);
	}

	public LayoutManager getDynamicFormLayoutManager() {
		// Two columns (a filling one and a fixed 200-pixel one) and seven preferred-height rows,
		// matching rows 0 to 6 used in the constraints below; gaps between cells are 3 pixels.
		TableLayout tableLayout = new TableLayout(new double[][]{{ TableLayout.FILL, 200 },{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }});
        tableLayout.setHGap(3);
        tableLayout.setVGap(3);
		return tableLayout;
	}

	@Override
	public Object getDynamicFormLayoutConstraintsForAttribute(String attribute) {

		// Constraints are "column,row" or "column1,row1,column2,row2" for a span. The left column
		// holds the subject (row 0), the comment spanning rows 1 to 4, and the version (row 5).
		// The right column holds the creator, initiator, task type, internal and external rating
		// class in rows 0 to 4. The tree element spans both columns in row 6.
		if("betreff".equals(attribute)) {
			return "0,0";
		}
		if(KOMMENTAR.equals(attribute)) {
			return "0,1,0,4";
		}
		if("initiator_id".equals(attribute)) {
			return "1,1";
		}
		if("ersteller_id".equals(attribute)) {
			return "1,0";
		}
		if("paam_aufgabenart_id".equals(attribute)) {
			return "1,2";
		}
		if("festgestellt_in_paam_version_id".equals(attribute)) {
			return "0,5";
		}
		if("paam_baumelement_id".equals(attribute)) {
			return "0,6,1,6";
		}
		if("interne_paam_bewertungsklasse_id".equals(attribute)) {
			return "1,3";
		}
		if("externe_paam_bewertungsklasse_id".equals(attribute)) {
			return "1,4";
		}
		return super.getDynamicFormLayoutConstraintsForAttribute(attribute);
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Always an empty list.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
