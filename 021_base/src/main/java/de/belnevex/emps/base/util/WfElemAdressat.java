/*
 * Represents one addressee of a workflow element, which is a company role, a person or a special
 * addressee type, and can add itself to or remove itself from an element. The static helpers list
 * the current addressees of an element or those still free to add. equals and hashCode let such
 * lists be compared and searched.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.workflow.AddresseeType;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.server.dataModel.workflow.XWorkflowElementPersonRolle;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WfElemAdressat {
	/**
	 * Computed once in the constructor and not refreshed if the role or person is renamed later.
	 */
	private String name;

	private final Firmenrolle firmenrolle;
	private final Person person;
	private final AddresseeType typ;

	public WfElemAdressat(Firmenrolle firmenrolle) {
		this(AddresseeType.ROLE, firmenrolle, null);
	}

	public WfElemAdressat(Person person) {
		this(AddresseeType.PERSON, null, person);
	}

	public WfElemAdressat(AddresseeType typ) {
		this(typ, null, null);
	}

	private WfElemAdressat(AddresseeType typ, Firmenrolle firmenrolle, Person person) {
		this.typ = typ;
		this.firmenrolle = firmenrolle;
		this.person = person;

		// typ must not be null. A ROLE or PERSON addressee without its object gets an empty name,
		// and every other type uses the type's own name.
		if (typ.equals(AddresseeType.ROLE)) {
			name = firmenrolle != null ? firmenrolle.getName() : "";
		} else if (typ.equals(AddresseeType.PERSON)) {
			name = person != null ? person.getName() : "";
		} else {
			name = typ.getName();
		}
	}

	public WfElemAdressat(XWorkflowElementPersonRolle xwepr) {
		this(xwepr.getAddresseeType(), xwepr.getFirmenrolle(), xwepr.getPerson_2());
	}

	@Override
	public String toString() {
		return getName();
	}

	public Firmenrolle getRolle() {
		return firmenrolle;
	}

	public Person getPerson() {
		return person;
	}

	public String getName() {
		return name;
	}

	public AddresseeType getType() {
		return typ;
	}

	public void addToWorkflowElement(WorkflowElement element) {
		if (element != null) {
			element.addRecipient(getType(), getRolle(), getPerson());
		}
	}

	/**
	 * Unlike addToWorkflowElement, which passes type, role and person together, removal picks one
	 * key by type: the role for ROLE, the person for PERSON, otherwise the type itself.
	 */
	public void removeFromWfElement(WorkflowElement elem) {
		if (elem != null) {
			if (getType().equals(AddresseeType.ROLE)) {
				elem.removeRecipient(getRolle());
			} else if (getType().equals(AddresseeType.PERSON)) {
				elem.removeRecipient(getPerson());
			} else {
				elem.removeRecipient(getType());
			}
		}
	}

	@Deprecated
	public static List<WfElemAdressat> getAdressaten(LauncherInterface launcher, WorkflowElement element) {
		return getAdressaten(element);
	}

	public static List<WfElemAdressat> getAdressaten(WorkflowElement element) {
		List<WfElemAdressat> adressaten = new LinkedList<>();
		// Builds one addressee per link, in the element's link order; a null element throws.
		for (XWorkflowElementPersonRolle x : element.getAllXWorkflowElementPersonRolle()) {
			adressaten.add(new WfElemAdressat(x));
		}
		return adressaten;
	}

	public static List<WfElemAdressat> getPossibleAdressaten(WorkflowElement elem, LauncherInterface launcher) {
		List<WfElemAdressat> adressaten = null;

		// Only abstract workflows offer addressees. Otherwise the result is an immutable empty
		// list, so callers must not add to it.
		if (elem != null && elem.getWorkflow().isAbstractWorkflow()) {
			adressaten = new LinkedList<>();

			List<Firmenrolle> bereitsVergeben = new LinkedList<>();
			for (XWorkflowElementPersonRolle xwepr : elem.getAllXWorkflowElementPersonRolle()) {
				if (xwepr.getAddresseeType().equals(AddresseeType.ROLE)) {
					bereitsVergeben.add(xwepr.getFirmenrolle());
				}
			}

			WorkflowType wfType = elem.getWorkflow().getType();

			// Special types active for this workflow type come first, each only if the element has
			// no recipient of that type yet. They are followed by the workflow's possible roles
			// not already linked as ROLE addressees.
			for (AddresseeType at : AddresseeType.values()) {
				if (at.isSpecial() && at.isActiveForWorkflowType(wfType)) {
					if (!elem.hasRecipientOfAddresseeType(at)) {
						adressaten.add(new WfElemAdressat(at));
					}
				}
			}
			for (Firmenrolle rolle : elem.getWorkflow().getPossibleFirmenrollen()) {
				if (!bereitsVergeben.contains(rolle)) {
					adressaten.add(new WfElemAdressat(rolle));
				}
			}
		} else {
			adressaten = Collections.emptyList();
		}
		return adressaten;
	}

	@Override
	public boolean equals(Object obj) {
		// Any object that is not a WfElemAdressat falls back to Object's identity check and so is
		// never equal.
		if (!(obj instanceof WfElemAdressat)) {
			return super.equals(obj);
		}

		WfElemAdressat other = (WfElemAdressat) obj;
		return hasSameType(other) && hasSameRolle(other) && hasSamePerson(other);
	}

	private boolean hasSameType(WfElemAdressat other) {
		return this.getType() == other.getType();
	}

	private boolean hasSameRolle(WfElemAdressat other) {
		// Roles are compared only when both addressees are of type ROLE; otherwise this repeats
		// the type check.
		if (this.typ.equals(AddresseeType.ROLE) && this.typ.equals(other.getType())) {
			Firmenrolle thisRolle = this.getRolle();
			Firmenrolle otherRolle = other.getRolle();
			if (otherRolle == null && thisRolle == null) {
				return true;
			} else if (otherRolle != null && thisRolle != null) {
				return otherRolle.equals(thisRolle);
			} else {
				return false;
			}
		} else {
			return hasSameType(other);
		}
	}

	private boolean hasSamePerson(WfElemAdressat other) {
		Person thisPerson = this.getPerson();
		Person otherPerson = other.getPerson();
		if (thisPerson == null && otherPerson == null) {
			return true;
		} else if (thisPerson != null && otherPerson != null) {
			return thisPerson.equals(otherPerson);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int type = getType().hashCode();
		int rolle = getRolle() != null ? getRolle().hashCode() : 0;
		int person = getPerson() != null ? getPerson().hashCode() : 0;

		// The three hashes are ANDed, so any null role or person gives 0; e.g. an addressee built
		// from a Person alone hashes to 0.
		return type & rolle & person;
	}
}
