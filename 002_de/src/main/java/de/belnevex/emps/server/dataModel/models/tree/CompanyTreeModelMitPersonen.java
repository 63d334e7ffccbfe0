/*
 * Extends the company tree so that each company also lists its persons and contacts as children.
 * Persons are attached through getParent by their person group. The model listens to every work
 * contract and team, and to persons, contracts and teams created later. Creations, deletions and
 * attribute changes of these objects are mapped to a refresh of the company that shows the
 * affected person or team.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.LinkedList;
import java.util.List;

public class CompanyTreeModelMitPersonen extends CompanyTreeModel {

	public CompanyTreeModelMitPersonen(DataServer server, Company.TYP typ) {
		super(server, typ);

		// The constructor also registers with every work contract and every team, including those
		// selected by getAllTeams(true), so their changes arrive here.
		server.addEMPSObjectListener(this);

		for (Workcontract w : server.getAllWorkcontracts()) {
			listenTo(w);
		}
		for (Team t : server.getAllTeams(true)) {
			listenTo(t);
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof Person person) {
			// FLM and REM persons hang under their employing company and KLM persons under
			// getCompany(); other groups fall back to the company-tree rules.
			switch (person.getPersonenGruppe()) {
			case FLM: {
				return person.getAngestelltCompany();
			}
			case KLM: {
				return person.getCompany();
			}
			case REM: {
				return person.getAngestelltCompany();
			}
			default:
				break;
			}
		}
		return super.getParent(child);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// Persons come first, followed by contacts, in the order the company returns them.
		if (parent instanceof Company company) {
			List<IAbstractPersistentEMPSObject> ret = new LinkedList<IAbstractPersistentEMPSObject>();
			ret.addAll(company.getAllPersonen());
			ret.addAll(company.getAnsprechpartner(null, false));
			return ret;
		} else {
			return super.getChildrenFor(parent);
		}
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof Person person) {
			return person.getIconkey();
		} else {
			return super.getIconKey(object);
		}
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof Person person) {
			return person.getName();
		} else {
			return super.getName(object);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		// A new contract may move its person, so the person's parent is refreshed through the
		// deferred variant and the contract is then listened to.
		if (theObject instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) theObject;
			Person p = workcontract.getPerson_2();
			IAbstractPersistentEMPSObject t = getParent(p);
			if (t != null) {
				fireStructureChangedLater(t);
			}
			listenTo(theObject);
		} else if (theObject instanceof Person) {
			listenTo(theObject);
		} else if (theObject instanceof Team) {
			Team team = (Team) theObject;
			IAbstractPersistentEMPSObject parent = team.getCompany();
			if (parent != null) {
				fireStructureChanged(parent);
			}

			listenTo(theObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		// The parent is resolved after the parent class has handled the deletion; a person with no
		// resolvable parent triggers no refresh.
		if (theObject instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) theObject;
			Person p = workcontract.getPerson_2();
			IAbstractPersistentEMPSObject t = getParent(p);
			if (t != null) {
				fireStructureChangedLater(t);
			}
		} else if (theObject instanceof Person) {
			Person p = (Person) theObject;
			IAbstractPersistentEMPSObject t = getParent(p);
			if (t != null) {
				fireStructureChangedLater(t);
			}
		} else if (theObject instanceof Team) {
			Team team = (Team) theObject;
			IAbstractPersistentEMPSObject t = team.getCompany();
			if (t != null) {
				fireStructureChanged(t);
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);

		if (theObject instanceof Workcontract workcontract) {
			// Only changes to contract dates or team references can move the person, so other
			// contract attributes are ignored.
			if (attribute.startsWith("valid_from") || attribute.startsWith("valid_to")
					|| attribute.startsWith("entrydate") || attribute.startsWith("team_id")
					|| attribute.startsWith("angestellt_team_id")
					|| attribute.startsWith("separationdate")) {
				Person p = workcontract.getPerson_2();
				// Passes the change on as a change of the person; inside the parent class,
				// getParent resolves to this class's override, so it already refreshes the
				// person's company.
				super.attributeChanged(p, attribute, obj);
				IAbstractPersistentEMPSObject t = getParent(p);
				if (t != null) {
					fireStructureChanged(t);
				}
			}
		} else if (theObject instanceof Team) {
			Team team = (Team) theObject;
			Company company = team.getCompany();
			if (company != null) {
				fireStructureChanged(company);
			}
		} else if (theObject instanceof Person) {
			Person person = (Person) theObject;
			// Any attribute whose name contains "team", or company_id, can move the person to
			// another company node.
			if (attribute.contains("team") || attribute.equals("company_id")) {
				IAbstractPersistentEMPSObject t = getParent(person);
				if (t != null) {
					fireStructureChanged(t);
				}
			}
		}
	}

}
