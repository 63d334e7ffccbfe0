package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * Kind of recipient of a workflow element. ROLE and PERSON name a company role or a person; the
 * special kinds are resolved to persons when a workflow is instantiated from its template. The
 * enum name is stored in x_workflow_element_person_rolle.typ.
 */
public enum AddresseeType {

	ROLE("Rolle"),
	PERSON("Person"),
	INITIATOR("Initiator"),
	URLAUBSVERTRETUNG("Urlaubsvertretung"),
	ANTRAGSTELLER("Antragsteller"),
	AAM_ANLEGER("AAM Anleger"),
	AAM_VERANTWORTLICHER("AAM Verantwortlicher"),
	AAM_INFORMATION("AAM Information an");

	private final String name;

	private AddresseeType(String name) {
		this.name = name;
	}

	/**
	 * The type stored under the given name, null for a missing or unknown name.
	 */
	public static AddresseeType get(String typ) {
		if (typ == null) {
			return null;
		}
		for (AddresseeType type : values()) {
			// Matches the enum constant name, which is what the typ column stores, not the display
			// text; "Rolle" returns null while "ROLE" returns ROLE.
			if (type.name().equals(typ)) {
				return type;
			}
		}
		return null;
	}

	public String getName() {
		return new TranslatableString(name).toString();
	}

	/**
	 * Special kinds are identified by the type alone, without a role or person.
	 */
	public boolean isSpecial() {
		return this != ROLE && this != PERSON;
	}

	/**
	 * Whether this kind can be chosen for elements of a workflow of the given type.
	 */
	public boolean isActiveForWorkflowType(WorkflowType type) {
		switch (this) {
			case URLAUBSVERTRETUNG:
				// A null workflow type makes every conditional kind inactive; only ROLE, PERSON
				// and INITIATOR stay active for it.
				return type != null && type.isKategorieUrlaub();
			case ANTRAGSTELLER:
				return type != null && type.isOrga();
			case AAM_ANLEGER:
			case AAM_VERANTWORTLICHER:
			case AAM_INFORMATION:
				return type != null && type.isKategorieAenderung();
			default:
				return true;
		}
	}

	/**
	 * Whether a recipient of this kind is always found when a workflow of the given type is
	 * instantiated; the other kinds depend on the holiday or query the workflow refers to.
	 */
	public boolean isResolvable(WorkflowType type) {
		switch (this) {
			case ROLE:
			case PERSON:
			case INITIATOR:
				return true;
			case ANTRAGSTELLER:
				// ANTRAGSTELLER counts as found only where it may be chosen, that is when
				// type.isOrga() is true.
				return isActiveForWorkflowType(type);
			default:
				return false;
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
