/*
 * Lists every cost centre under a fixed synthetic root and, under each, that centre's persons
 * after removing those without a current team, optionally hidden ones, and optionally those whose
 * current work contract has an absence type, sorted with a shared comparator. getParent applies
 * the same three filters, so a person dropped from the children also has no parent, and then
 * resolves the parent as the valid cost centre of the lending contract at server date, falling
 * back to the regular contract at that date. The constructor registers for events on the data
 * server and every existing person, and getToListenTo extends each person's registration to all
 * their work contracts. Time bookings refresh their person only when the time module is active.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.util.comparatoren.ComparatorPerson;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrgaTreeCost extends AbstractServerTreeModel {

	private final DataServer ds;
	/**
	 * Fixed for the model's lifetime; getRootObject returns it and every cost centre reports it as
	 * parent.
	 */
	private final PersistentEMPSObject root = new CostcentreRoot();

	/**
	 * Static, so one comparator instance is shared by all instances of this tree.
	 */
	private static ComparatorPerson comparatorPerson = new ComparatorPerson(false, true);
	private final boolean zeigeVersteckte;
	private final boolean zeigePersonenMitAbwesenheitImVertrag;

	public OrgaTreeCost(final String name, final DataServer ds, final boolean zeigeVersteckte, final boolean zeigePersonenMitAbwesenheitImVertrag) {
		super(name);
		this.ds = ds;
		this.zeigeVersteckte = zeigeVersteckte;
		this.zeigePersonenMitAbwesenheitImVertrag = zeigePersonenMitAbwesenheitImVertrag;
		// Persons created later are registered in objectCreated.
		listenTo(ds);

		for (Person person : ds.getAllPersons()) {
			listenTo(person);
		}
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		if (parent instanceof CostcentreRoot) {
			// All cost centres are shown, without any filtering.
			return (List) ds.getAllCostcentres();
		}
		else if (parent instanceof Costcentre) {
			Costcentre costcentre = (Costcentre) parent;
			// Removing through the iterator edits only this copy, not the collection returned by
			// getPersons.
			List<Person> persons = new ArrayList<Person>(costcentre.getPersons());

			// Personen ohne Einsatzteam sowie je nach Einstellung versteckte und abwesende Personen ausblenden
			for (Iterator<Person> iterator = persons.iterator(); iterator.hasNext();) {
				Person person = iterator.next();

				// Filters run in this order and each removal skips the rest; a person with no
				// current work contract passes the absence filter and stays.
				if (person.getCurrentEinsatzTeam() == null) {
					iterator.remove();
					continue;
				}

				if (!zeigeVersteckte) {
					boolean isVersteckt = person.isVersteckt();
					if (isVersteckt) {
						iterator.remove();
						continue;
					}
				}

				if (!zeigePersonenMitAbwesenheitImVertrag) {
					Workcontract currentWorkcontract = person.getCurrentWorkcontract();
					AbwesenheitsartImVertrag abwesenheitsart = null;
					if (currentWorkcontract != null) {
						abwesenheitsart = currentWorkcontract.getAbwesenheitsart();
					}

					if (abwesenheitsart != null) {
						iterator.remove();
					}
				}
			}

			// Sorted anew on every call, so the order follows the current comparator result.
			Collections.sort(persons, comparatorPerson);
			return persons;
		}
		return Collections.EMPTY_LIST;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		if (child instanceof Costcentre) {
			return root;
		}
		else if (child instanceof Person) {
			Person person = (Person) child;

			if (person.getCurrentEinsatzTeam() == null) {
				return null;
			}

			if (!zeigeVersteckte) {
				boolean isVersteckt = person.isVersteckt();
				if (isVersteckt) {
					return null;
				}
			}

			if (!zeigePersonenMitAbwesenheitImVertrag) {
				Workcontract currentWorkcontract = person.getCurrentWorkcontract();
				AbwesenheitsartImVertrag abwesenheitsart = null;
				if (currentWorkcontract != null) {
					abwesenheitsart = currentWorkcontract.getAbwesenheitsart();
				}

				if (abwesenheitsart != null) {
					return null;
				}
			}

			// A lending contract valid at server date takes precedence over the regular contract.
			Workcontract currentWk = person.getWorkcontractVerleih(ds.getServerDate());
			if (currentWk == null) {
				currentWk = person.getWorkContract(ds.getServerDate());
			}

			// With no contract valid at server date the person has no parent.
			if (currentWk != null) {
				return currentWk.getCostcentreGueltig();
			}
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
		// This tree reports no child count components for any node.
		return null;
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		if (object instanceof Costcentre) {
			return object.getName();
		}

		if (object instanceof Person) {
			Person the = (Person) object;
			// E.g. surname S, first name F and affix A give "S, F A"; without an affix "S, F".
			if (the.getNameaffix() != null) {
				return the.getSurname() + ", " + the.getFirstname() + " " + the.getNameaffix();
			}
			else {
				return the.getSurname() + ", " + the.getFirstname();
			}
		}

		if (object instanceof CostcentreRoot) {
			return new TranslatableString("Kostenstellen", new Object[0]);
		}

		return null;
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject obj) {
		if (obj instanceof Person) {
			Person the = (Person) obj;

			String iconKey = null;

			// Icon key precedence is the person's own key, then the salutation's key, then
			// "person"; the presence suffix is appended only if the last work contract has a
			// working-time model, e.g. "person_imhaus".
			if (the.getIconkey() != null) {
				iconKey = the.getIconkey();
			}
			else if (the.getSalutation().getIconkey() != null) {
				iconKey = the.getSalutation().getIconkey();
			}
			else {
				iconKey = "person";
			}

			if (the.getLastWorkContract() != null && the.getLastWorkContract().getWorkingtimemodel() != null) {
				if (the.isImHaus()) {
					iconKey += "_imhaus";
				}
				else {
					iconKey += "_ausserhaus";
				}
			}
			return iconKey;

		}
		if (obj instanceof Costcentre) {
			Costcentre node = (Costcentre) obj;
			// The cost centre's icon key is lowercased, so it must not be null.
			return node.getIconkey().toLowerCase();
		}
		if (obj instanceof CostcentreRoot) {
			return "kst";
		}

		return null;
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Time bookings refresh their person only when the time module is active; all other
		// created objects are handled by the superclass alone.
		if (theObject instanceof TimeBooking && ds.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
			fireObjectChanged(((TimeBooking) theObject).getPerson_2());
		}
		if (theObject instanceof Person) {
			final Person person = (Person) theObject;
			listenTo(person);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject instanceof TimeBooking && ds.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
			fireObjectChanged(((TimeBooking) theObject).getPerson_2());
		}
	}

	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(final IAbstractPersistentEMPSObject node) {
		// Listening to all of a person's work contracts lets contract changes reach the tree,
		// since parent and filtering depend on them.
		if (node instanceof Person) {
			final Person p = (Person) node;

			final List<IAbstractPersistentEMPSObject> ret = new ArrayList<IAbstractPersistentEMPSObject>();
			ret.addAll(p.getAllWorkContract());
			ret.addAll(super.getToListenTo(node));
			return ret;
		}
		else {
			return super.getToListenTo(node);
		}

	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		// A fresh map is built on each call; only persons get entries, filled by
		// OrgaTree.fillUserdataPerson, and every other node gets an empty map.
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

		if (object instanceof Person) {
			final Person person = (Person) object;
			OrgaTree.fillUserdataPerson(ds, name, true, person, map);
			return map;

		}

		return map;
	}

}
