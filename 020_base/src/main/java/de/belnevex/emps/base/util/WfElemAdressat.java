/*
 * Wraps one addressee of a workflow element, which is a company role, a person, or some other
 * addressee type, together with a display name fixed when the object is built. Instances are read
 * from an element's existing XWorkflowElementPersonRolle links by getAdressaten, or offered as
 * not-yet-assigned candidates by getPossibleAdressaten. addToWorkflowElement and
 * removeFromWfElement write an instance back to an element or take it off again. equals compares
 * type, role and person, so instances built from links and instances built as candidates can be
 * matched against each other.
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

	/**
	 * All public constructors end here, so typ must be non-null because equals is called on it.
	 * The name follows the type: for ROLE it is the role's name, for PERSON the person's name, and
	 * "" if that object is null. Any other type uses its own name, e.g. a special type built with
	 * the one-argument constructor shows typ.getName().
	 */
	private WfElemAdressat(AddresseeType typ, Firmenrolle firmenrolle, Person person) {
		this.typ = typ;
		this.firmenrolle = firmenrolle;
		this.person = person;

		if(typ.equals(AddresseeType.ROLE)) {
			this.name = firmenrolle != null ? firmenrolle.getName() : "";
		}
		else if(typ.equals(AddresseeType.PERSON)) {
			this.name = person != null ? person.getName() : "";
		}
		else {
			this.name = typ.getName();
		}
	}

	public WfElemAdressat(XWorkflowElementPersonRolle xwepr) {
		this(xwepr.getAddresseeType(), xwepr.getFirmenrolle(), xwepr.getPerson());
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

	/**
	 * Passes the type together with both role and person, whichever of them is null, and leaves
	 * the element's addRecipient to choose by type; a null element is ignored.
	 */
	public void addToWorkflowElement(WorkflowElement element) {
		if(element != null) {
			element.addRecipient(getType(), getRolle(), getPerson());
		}
	}

	/**
	 * Removal needs the key that matches the type: the role for ROLE, the person for PERSON,
	 * otherwise the AddresseeType itself.
	 */
	public void removeFromWfElement(WorkflowElement elem) {
		if(elem != null) {
			if(getType().equals(AddresseeType.ROLE)) {
				elem.removeRecipient(getRolle());
			}
			else if(getType().equals(AddresseeType.PERSON)) {
				elem.removeRecipient(getPerson());
			}
			else {
				elem.removeRecipient(getType());
			}
		}
	}

	@Deprecated
	public static List<WfElemAdressat> getAdressaten(LauncherInterface launcher, WorkflowElement element) {
		return getAdressaten(element);
	}

	public static List<WfElemAdressat> getAdressaten(WorkflowElement element) {
		List<WfElemAdressat> adressaten = new LinkedList<WfElemAdressat>();

		for(XWorkflowElementPersonRolle x : element.getAllXWorkflowElementPersonRolle()) {
			adressaten.add(new WfElemAdressat(x));
		}

		return adressaten;
	}

	/**
	 * Returns an immutable empty list when elem is null or its workflow is not abstract, so
	 * callers must not add to it. Otherwise the list holds first every special type that is active
	 * for the workflow's type and not yet a recipient, then every role the workflow allows that is
	 * not yet assigned.
	 */
	public static List<WfElemAdressat> getPossibleAdressaten(WorkflowElement elem, LauncherInterface launcher) {
		List<WfElemAdressat> adressaten = null;
		if(elem != null && elem.getWorkflow().isAbstractWorkflow()) {
			adressaten = new LinkedList<WfElemAdressat>();

			// Collects the roles already on the element, so that, for example, with role A
			// assigned and roles A and B allowed, only B is offered.
			List<Firmenrolle> bereitsVergeben = new LinkedList<Firmenrolle>();

			for(XWorkflowElementPersonRolle xwepr : elem.getAllXWorkflowElementPersonRolle()) {
				if(xwepr.getAddresseeType().equals(AddresseeType.ROLE)) {
					bereitsVergeben.add(xwepr.getFirmenrolle());
				}
			}

			WorkflowType wfType = elem.getWorkflow().getType();
			for(AddresseeType type : AddresseeType.values()) {
				if(type.isSpecial() &&
						type.isActiveForWorkflowType(wfType) &&
						!elem.hasRecipientOfAddresseeType(type)) {
					adressaten.add(new WfElemAdressat(type));
				}
			}

			for(Firmenrolle rolle : elem.getWorkflow().getPossibleFirmenrollen()) {
				if(!bereitsVergeben.contains(rolle)) {
					adressaten.add(new WfElemAdressat(rolle));
				}
			}
		}
		else {
			adressaten = Collections.emptyList();
		}

		return adressaten;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof WfElemAdressat)) {
			return super.equals(obj);
		}
		WfElemAdressat other = (WfElemAdressat) obj;
		// Objects of another class fall back to identity comparison through Object.equals.
		return hasSameType(other) && hasSameRolle(other) && hasSamePerson(other);
	}

	private boolean hasSameType(WfElemAdressat other) {
		return this.getType() == other.getType();
	}

	/**
	 * Roles are compared only when both sides are ROLE. Otherwise this reduces to the type check
	 * that equals has already made.
	 */
	private boolean hasSameRolle(WfElemAdressat other) {
		if(this.typ.equals(AddresseeType.ROLE) && this.typ.equals(other.getType())) {
			Firmenrolle thisRolle = getRolle();
			Firmenrolle otherRolle = other.getRolle();
			if(otherRolle == null && thisRolle == null) {
				return true;
			}
			else if(otherRolle != null && thisRolle != null) {
				return otherRolle.equals(thisRolle);
			}
			return false;
		}
		return hasSameType(other); // Wenn er den selben Typ hat
	}

	private boolean hasSamePerson(WfElemAdressat other) {
		Person thisPerson = getPerson();
		Person otherPerson = other.getPerson();

		if(thisPerson == null && otherPerson == null) {
			return true;
		}
		else if(thisPerson != null && otherPerson != null) {
			return thisPerson.equals(otherPerson);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The three hashes are joined with bitwise AND, and a null role or person counts as 0. Any
		// instance that lacks a role or a person therefore hashes to 0, which stays consistent
		// with equals.
		int type = this.getType().hashCode();
		int rolle = this.getRolle() != null ? this.getRolle().hashCode() : 0;
		int person = this.getPerson() != null ? this.getPerson().hashCode() : 0;
		return type & rolle & person;
	}

}
