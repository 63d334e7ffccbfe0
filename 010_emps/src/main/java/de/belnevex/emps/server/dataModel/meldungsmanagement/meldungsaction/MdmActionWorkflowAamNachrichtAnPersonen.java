/*
 * Notifies the addressee persons held on a workflow element, which itself serves as the
 * notification configuration instead of a stored configuration record. The caller adds the
 * workflow element and, optionally, a project element, a project query and a triggering person.
 * createMdmMeldungsdaten persists a record with their ids. createMdmEmpfaenger reads the
 * addressees from the element that getMeldungskonfigurationsdaten resolves and adds each one in a
 * single recipient group. Sending is left to the inherited implementation.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.meldungsmanagement.InformierenEnum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmActionTempObject;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdatenEmpfaenger;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MdmActionWorkflowAamNachrichtAnPersonen	extends MdmActionAbstract<WorkflowElement> {
	/**
	 * Keys 0 to 3 for the optional inputs; a missing one is written as a null id.
	 */
	public static final int WORKFLOW_ELEMENT = 0;

	public static final int PROJEKT_ELEMENT = 1;

	public static final int PROJECT_QUERY = 2;

	public static final int PERSON_AUSLOESER = 3;

	public MdmActionWorkflowAamNachrichtAnPersonen(final DataServer dataServer) {
		super(dataServer);
	}

	@Override
	public MdmActionType getMdmActionType() {
		return MdmActionType.WORKFLOW_AAM_NACHRICHT_AN_PERSONEN;
	}

	@Override
	public void addMeldungsobjekte(final int key, final Object object) {
		// There is no default branch, so unknown keys are ignored. A value of the wrong type fails
		// its cast.
		switch (key) {
		case WORKFLOW_ELEMENT:
			super.put(key, new MdmActionObject<WorkflowElement>((WorkflowElement) object));
			break;
		case PROJEKT_ELEMENT:
			super.put(key, new MdmActionObject<ProjektElement>((ProjektElement) object));
			break;
		case PROJECT_QUERY:
			super.put(key, new MdmActionObject<ProjectQuery>((ProjectQuery) object));
			break;
		case PERSON_AUSLOESER:
			super.put(key, new MdmActionObject<Person>((Person) object));
			break;
		}
	}

	@Override
	public MdmMeldungsdaten createMdmMeldungsdaten() {
		final Map<String, Object> attributes = new HashMap<>();
		// Each id is null when its key was never added. For example, adding only WORKFLOW_ELEMENT
		// stores its id, with null project element, query and trigger.
		attributes.put("workflow_element_id", get(WORKFLOW_ELEMENT) == null ? null : get(WORKFLOW_ELEMENT).getId());
		attributes.put("projektelement_id", get(PROJEKT_ELEMENT) == null ? null : get(PROJEKT_ELEMENT).getId());
		attributes.put("project_query_id", get(PROJECT_QUERY) == null ? null : get(PROJECT_QUERY).getId());
		attributes.put("ausloeser", get(PERSON_AUSLOESER) == null ? null : get(PERSON_AUSLOESER).getId());
		// The record is marked as not system-triggered, dated with the data server's date, and
		// tagged with this action type's name.
		attributes.put("is_vom_system_ausgeloest", false);
		attributes.put("datum", getDataServer().getServerDate());
		attributes.put("mdm_action_type", MdmActionType.WORKFLOW_AAM_NACHRICHT_AN_PERSONEN.name());

		return (MdmMeldungsdaten) super.getDataServer().getObject(super.getDataServer().createObject(MdmMeldungsdaten.class, attributes));
	}


	@Override
	public List<PersistentEMPSObject> getAufrufobjekte(final MdmMeldungsdaten mdmMeldungsdaten) {
		return null;
	}

	@Override
	public void createMdmEmpfaenger(final MdmMeldungsdaten mdmMeldungsdaten) {
		if (mdmMeldungsdaten == null) {
			return;
		}

		// The element added to this action takes precedence over the one stored on the record.
		final WorkflowElement workflowElement = getMeldungskonfigurationsdaten(mdmMeldungsdaten);

		if (workflowElement == null) {
			return;
		}

		final Set<Person> personen = workflowElement.getNachrichtAnPersonenAddressaten();

		// With no addressees, the method returns before any recipient group is created. The set
		// must not be null, since isEmpty is called on it directly.
		if (personen.isEmpty()) {
			return;
		}

		// One group is shared by all persons, and each person is added to it as EMPFAENGER.
		final MdmMeldungsdatenEmpfaenger empfaenger = mdmMeldungsdaten.createMdmMeldungsdatenEmpfaenger(true, false, null, null, null);

		personen.stream().forEach(person -> empfaenger.createEmpfaengerCcOrBcc(person, InformierenEnum.EMPFAENGER, false, false));
	}



	@Override
	public WorkflowElement getMeldungskonfigurationsdaten(final MdmMeldungsdaten mdmMeldungsdaten) {
		// The element from the action map wins, then the record's element, and otherwise the
		// result is null. For example, a record handled without addMeldungsobjekte falls back to
		// its stored workflow element.
		final MdmActionObject mdmActionObject = super.get(WORKFLOW_ELEMENT);

		if (mdmActionObject != null) {
			return (WorkflowElement) mdmActionObject.getObject();
		}

		if (mdmMeldungsdaten != null) {
			return mdmMeldungsdaten.getWorkflowElement();
		}

		return null;
	}

	@Override
	public void createMeldungskonfigurationsdaten(final MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void editMeldungskonfigurationsdaten(final WorkflowElement object, final MdmActionTempObject mdmActionTempObject) {
		throw new UnsupportedOperationException();

	}

	@Override
	public void fillMdmActionTempObject(final MdmActionTempObject mdmActionTempObject, final WorkflowElement object) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<? extends PersistentEMPSObject> getMeldungskonfigurationsdatenList() {
		// No configuration records exist for this action, so the list is always empty and no
		// lookup by type is made.
		return Collections.emptyList();
	}
}
