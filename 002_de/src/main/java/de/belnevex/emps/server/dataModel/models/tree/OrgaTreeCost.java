/*
 * Builds a server-side tree of cost centres: a virtual root lists every cost centre, and each cost
 * centre lists its persons after filtering and sorting. getChildrenFor and getParent apply the
 * same three person filters, so a filtered person has no parent and no place in the tree. The
 * filters are: a current Einsatz team must exist, hidden persons are kept only if zeigeVersteckte
 * is set, and persons whose current contract has an Abwesenheitsart are kept only if
 * zeigePersonenMitAbwesenheitImVertrag is set. The model listens to the DataServer, to each person
 * and to each person's work contracts, and registers persons created later. Time bookings created
 * or deleted while the ZEM module is active mark the booking's person as changed.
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

/**
 * Orgabaum, sortiert nach Kostenstelle
 *
 */
public class OrgaTreeCost extends AbstractServerTreeModel {

	private final DataServer ds;
	private final PersistentEMPSObject root;

	/**
	 * Shared by all instances; it orders the person children of every cost centre before they are
	 * returned.
	 */
	private static ComparatorPerson comparatorPerson = new ComparatorPerson(false, true);

	private final boolean zeigeVersteckte;
	private final boolean zeigePersonenMitAbwesenheitImVertrag;

	public OrgaTreeCost(String name, DataServer ds, boolean zeigeVersteckte, boolean zeigePersonenMitAbwesenheitImVertrag) {
		super(name);
		this.ds = ds;
		this.zeigeVersteckte = zeigeVersteckte;
		this.zeigePersonenMitAbwesenheitImVertrag = zeigePersonenMitAbwesenheitImVertrag;
		// The virtual root is built once and returned by both getRootObject and getParent, so
		// every cost centre reports this same instance as its parent.
		root = new CostcentreRoot(ds.getObjectStore());

		// Only persons that exist at this point are registered here; persons created later are
		// added in objectCreated.
		listenTo(ds);
		for (Person person : ds.getAllPersons()) {
			listenTo(person);
		}
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		if (parent instanceof CostcentreRoot) {
			// The root's children are all cost centres, with no filtering.
			return ds.getAllCostcentres();	
		} else if (parent instanceof Costcentre) {
			Costcentre costcentre = (Costcentre) parent;
			// Working on a copy means the removals below leave the cost centre's own person list
			// untouched.
			List<Person> persons = new ArrayList<Person>(costcentre.getPersons());
			
			Iterator<Person> iterator = persons.iterator();
			while(iterator.hasNext()) {
				Person person = iterator.next();
				// This check runs before the flags, so a person without a current Einsatz team is
				// dropped even when both flags are true.
				if(person.getCurrentEinsatzTeam() == null) {
					iterator.remove();
					continue;
				}
				
				if (!zeigeVersteckte) {
					boolean isVersteckt = person.isVersteckt();
					if(isVersteckt) {
						iterator.remove();
						continue;
					}
				}
				// A person with no current work contract counts as having no Abwesenheitsart and
				// stays in the list.
				if (!zeigePersonenMitAbwesenheitImVertrag) {
					Workcontract currentWorkcontract = person.getCurrentWorkcontract();
					AbwesenheitsartImVertrag abwesenheitsart = null;
					if(currentWorkcontract != null) {
						abwesenheitsart = currentWorkcontract.getAbwesenheitsart();
					}
					if(abwesenheitsart != null) {
						iterator.remove();
						continue;
					}
				}
			}
			Collections.sort(persons, comparatorPerson);
			return persons;
		}
		// Persons and any other node type are leaves.
		return Collections.emptyList();
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof Costcentre) {
			return root;		
		}
		else if (child instanceof Person) {
			Person person = (Person) child;
			// These checks repeat the filters of getChildrenFor, so a person left out there also
			// returns null here.
			if(person.getCurrentEinsatzTeam() == null) {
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
				if(currentWorkcontract != null) {
					abwesenheitsart = currentWorkcontract.getAbwesenheitsart();
				}
				if(abwesenheitsart != null) {
					return null;
				}
			} 
			
			// The lending contract at the server date takes precedence, and only when there is
			// none is the ordinary contract at that date used; the person's parent is that
			// contract's valid cost centre, and with no contract at the server date the person
			// gets null.
			Workcontract currentWk = person.getWorkcontractVerleih(ds.getServerDate());
			if(currentWk == null) {
				currentWk = person.getWorkContract(ds.getServerDate());
			}
			if(currentWk != null) {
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
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// No child count components are supplied for any parent.
		return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if(object instanceof Costcentre) {
			return object.getName();
		} else if (object instanceof Person) {
			Person person = (Person) object;
			if(person.getNameaffix() != null) {
				// For surname S, first name F and affix A this yields "S, F A"; without an affix
				// it is "S, F".
				return person.getSurname() + ", " + person.getFirstname() + " " + person.getNameaffix();
			}
			return person.getSurname() + ", " + person.getFirstname();
		} else if (object instanceof CostcentreRoot) {
			return new TranslatableString("Kostenstellen");
		}
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject obj) {
		if (obj instanceof Person) {
			Person person = (Person) obj;
			String iconKey;
			// The base key falls back from the person's own key to the salutation's key, then to
			// "person".
			if ( person.getIconkey() != null ) {
				iconKey = person.getIconkey();
			} else if ( person.getSalutation().getIconkey() != null ) {
				iconKey = person.getSalutation().getIconkey();
			} else {
				iconKey = "person";
			}
			// Iconkey ergänzen, ob die Person im Haus ist
			if(person.getLastWorkContract() != null) {
				if(person.getLastWorkContract().getWorkingtimemodel() != null) {
					if(person.isImHaus()) {
						iconKey += "_imhaus";
					}
					else {
						iconKey += "_ausserhaus";
					}
				}
			}
			return iconKey;
		}
		else if (obj instanceof Costcentre) {
			Costcentre node = (Costcentre) obj;
			// Cost centre icon keys are lower-cased before use.
			return node.getIconkey().toLowerCase();
		}
		else if (obj instanceof CostcentreRoot) {
			return "kst";
		}
		return null;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Only the booking's person is reported as changed, and only while the ZEM module is
		// active; other created objects go through the superclass handling alone.
		if (theObject instanceof TimeBooking && ds.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
			fireObjectChanged(((TimeBooking) theObject).getPerson_2());
		}

		if (theObject instanceof Person) {
			// Keeps new persons under observation, like those registered in the constructor.
			listenTo((Person) theObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject instanceof TimeBooking && ds.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
			fireObjectChanged(((TimeBooking) theObject).getPerson_2());
		}
	}

	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
	if(node instanceof Person){
			Person p = (Person) node;
			List<IAbstractPersistentEMPSObject> ret = new ArrayList<IAbstractPersistentEMPSObject>();
			// A person's work contracts are watched as well, since getParent and the filters read
			// the person's current and dated contracts.
			ret.addAll(p.getAllWorkContract());
			ret.addAll(super.getToListenTo(node));
			return ret;
		}
		return super.getToListenTo(node);
	}
	
	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();
		if(object instanceof Person) {
			// Only persons get entries; every other node receives an empty map.
			OrgaTree.fillUserdataPerson(ds, name, true, (Person)object, map);
			return map;
		}
		return map;
	}

}
