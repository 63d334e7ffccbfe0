/*
 * Builds a tree of one root company, its teams and sub-companies, and the active persons in each
 * team, and records which persons are checked. getChildren filters persons by their last work
 * contract against the chosen working-time model and the mode in anzeigeTyp, listing persons
 * before sub-teams. getParent walks the same links upward. The checked persons live in a set that
 * getCheck reads, setCheck changes and getSelectedPersons exposes.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TreeModelOrgaOfContract extends AdmileoTreeModel {
	private final static Logger log = LoggerFactory.getLogger(TreeModelOrgaOfContract.class);

	/**
	 * Resolved once in the constructor from the integer constant; getParent treats it as the top
	 * of the tree.
	 */
	private Company root = null;
	private Workingtimemodel workingtimemodel;
	// 1 = nur Personen mit diesem Arbeitszeitmodell | 2 = nur Personen ohne
	// Arbeitszeitmodell | 3 = Personen mit diesem und ohne Arbeitszeitmodell
	private int anzeigeTyp;
	/**
	 * Holds the checked persons; as a HashSet, checking the same person twice keeps a single
	 * entry.
	 */
	private final Set<Person> persons;

	public TreeModelOrgaOfContract(DataServer server, int rootCompany, Workingtimemodel workingtimemodel, int anzeigeTyp) {
		root = server.getObjectsByJavaConstant(Company.class, rootCompany);
		persons = new HashSet<Person>();
		this.workingtimemodel = workingtimemodel;
		this.anzeigeTyp = anzeigeTyp;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	/**
	 * Takes effect the next time children are requested; nothing here refreshes the tree.
	 */
	public void setAnzeigeTyp(int anzeigeTyp) {
		this.anzeigeTyp = anzeigeTyp;
	}

	public void setWorkingtimemodel(Workingtimemodel workingtimemodel) {
		this.workingtimemodel = workingtimemodel;
	}

	public int getAnzeigeTyp(int anzeigeTyp) {
		return this.anzeigeTyp;
	}

	public Workingtimemodel getWorkingtimemodel(Workingtimemodel workingtimemodel) {
		return this.workingtimemodel;
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {
		if (parent instanceof Team) {
			Team t = (Team) parent;
			// A person is considered only if they have a team, are neither passive nor out of the
			// org structure for that team's root company, and have a last work contract.
			for (Person person : t.getPersons()) {
				if (person.getTeam() != null && !person.isPassive(person.getTeam().getRootCompany()) && !person.isAusstrittAusOrgaStructure(person.getTeam().getRootCompany())) {
					Workcontract workcontract = person.getLastWorkContract();
					if (workcontract == null) {
						continue;
					}
					// A person whose last contract has no model is listed in modes 2 and 3. A
					// person whose contract holds the same model object, compared by reference, is
					// listed in modes 1 and 3. So in mode 1 a person without a model is skipped.
					if (workcontract.getWorkingtimemodel() == null && (this.anzeigeTyp == 2 || this.anzeigeTyp == 3)) {
						ret.add(person);
						continue;
					}

					if (workcontract.getWorkingtimemodel() == this.workingtimemodel && (this.anzeigeTyp == 1 || this.anzeigeTyp == 3)) {
						ret.add((person));
						continue;
					}
				}
			}

			// Sub-teams are added after the team's persons, without any filtering.
			ret.addAll(t.getTeams());
		}

		else if (parent instanceof Company) {
			Company c = (Company) parent;
			ret.addAll(c.getSortTeamsCompanies());
		}

		else if (parent instanceof Person) {
			// kein Verhalten
		} else {
			log.info("TreeModelOrga Element in Baumstruktur nicht behandelt");
		}
	}

	@Override
	public Boolean getCheck(IAbstractPersistentEMPSObject obj) {
		// Non-person nodes get null rather than false.
		Boolean ret = null;
		if (obj instanceof Person) {
			Person p = (Person) obj;
			ret = persons.contains(p);
		}
		return ret;
	}

	/**
	 * Returns the live set, so later check changes show through.
	 */
	public Collection<Person> getSelectedPersons() {
		return persons;
	}

	@Override
	public void setCheck(IAbstractPersistentEMPSObject obj, boolean check) {
		if (check) {
			// Only Person objects may be checked; any other type throws ClassCastException here.
			persons.add((Person) obj);
		} else {
			persons.remove(obj);
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child == getRootObject()) {
			return null;
		}

		else if (child instanceof Person) {
			if (((Person) child).getTeam() != null) {
				return ((Person) child).getTeam();
			}
			return null;
		}

		else if (child instanceof Team) {
			// A team without a company hangs under its parent team.
			IAbstractPersistentEMPSObject company = ((Team) child).getCompany();
			if (company == null) {
				company = ((Team) child).getTeam();
			}
			return company;
		}

		else if (child instanceof Company) {
			Company c = ((Company) child).getCompany();
			return c;
		}
		return null;
	}
}
