/*
 * Extends the company tree so that each company lists its persons and its contact persons beneath
 * it. Because work contracts and teams decide which company a person belongs to, the model also
 * listens to every existing contract and team and to new ones as they are created. On creation,
 * deletion or a relevant attribute change, it resolves the affected company and fires a structure
 * change on it, sometimes deferred through fireStructureChangedLater.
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

		server.addEMPSObjectListener(this);

		for (Workcontract w : server.getAllWorkcontracts())
			listenTo(w);

		for (Team t : server.getAllTeams(true))
			listenTo(t);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof Person) {
			Person person = (Person) child;
			// KLM persons belong to getCompany, while FLM and REM persons belong to their
			// employing company. Other groups fall through to the company rules, which return null
			// for a Person.
			switch (person.getPersonenGruppe()) {
			case KLM:
				return person.getCompany();
			case FLM:
				return person.getAngestelltCompany();
			case REM:
				return person.getAngestelltCompany();
			default:
				break;
			}

		}
		return super.getParent(child);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof Company) {
			Company company = (Company) parent;
			List<IAbstractPersistentEMPSObject> ret = new LinkedList<>();
			// The list holds employed persons first and contact persons after them, in a fresh
			// list on each call.
			ret.addAll(company.getAllPersonen());
			ret.addAll(company.getAnsprechpartner(null, false));
			return ret;
		}
		return super.getChildrenFor(parent);
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof Person) {
			Person person = (Person) object;
			return person.getIconkey();
		}
		return super.getIconKey(object);
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof Person) {
			Person person = (Person) object;
			return person.getName();
		}
		return super.getName(object);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		if (theObject instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) theObject;
			// A new contract can move its person into a company, so that company is refreshed
			// later and the contract is watched from then on.
			Person p = workcontract.getPerson_2();
			IAbstractPersistentEMPSObject t = getParent(p);
			if (t != null)
				fireStructureChangedLater(t);
			listenTo(theObject);
		} else if (theObject instanceof Person) {
			listenTo(theObject);
		} else if (theObject instanceof Team){
			Team team = (Team) theObject;
			// A new team refreshes its company immediately rather than deferring it.
			IAbstractPersistentEMPSObject parent = team.getCompany();
			if(parent != null)
				fireStructureChanged(parent);
			listenTo(theObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) theObject;
			Person p = workcontract.getPerson_2();
			// The parent is resolved from the fields the deleted contract or person still holds,
			// so the company it left gets refreshed.
			IAbstractPersistentEMPSObject t = getParent(p);
			if (t != null)
				fireStructureChangedLater(t);
		} else if (theObject instanceof Person) {
			Person p = (Person) theObject;
			IAbstractPersistentEMPSObject t = getParent(p);
			if (t != null)
				fireStructureChangedLater(t);

		} else if (theObject instanceof Team) {
			Team team = (Team) theObject;
			IAbstractPersistentEMPSObject t = team.getCompany();
			if (t != null)
				fireStructureChanged(t);

		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The company-level rules in the superclass run first, for every object type.
		super.attributeChanged(theObject, attribute, obj);
		if (theObject instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) theObject;
			// Only these contract attributes, matched by prefix, can change a person's company.
			// The change is forwarded to the superclass as if it were made on the person, and then
			// the person's company is refreshed.
			if (attribute.startsWith("valid_from") || attribute.startsWith("valid_to") || attribute.startsWith("entrydate") || attribute.startsWith("team_id") || attribute.startsWith("angestellt_team_id") || attribute.startsWith("separationdate")) {
				Person p = workcontract.getPerson_2();
				super.attributeChanged(p, attribute, obj);
				IAbstractPersistentEMPSObject t = getParent(p);
				if (t != null)
					fireStructureChanged(t);
			}
		} else if (theObject instanceof Team) {
			Team team = (Team) theObject;
			Company company = team.getCompany();
			if (company != null)
				fireStructureChanged(company);
		}else if(theObject instanceof Person){
			Person person = (Person) theObject;
			// Any attribute containing "team", or exactly company_id, can move the person, so its
			// current company is refreshed.
			if(attribute.contains("team")||attribute.equals("company_id")){
				IAbstractPersistentEMPSObject t = getParent(person);
				if (t != null)
					fireStructureChanged(t);		
			}
		}
	}

}
