/*
 * Builds an alphabetical person tree: a root A2Z node holds letter nodes and a rest node, and each
 * person hangs under the letter matching the first character of their surname. Persons are
 * filtered the same way in getChildrenFor and getParent: hidden persons, and persons whose current
 * work contract has an absence type, can be excluded by the constructor flags. getParent also
 * applies the resuemee release check and the company rule. The listener overrides translate data
 * changes into node or structure change events on the affected letter nodes. Letter nodes in
 * getUserData carry the online and statistic flags of their persons.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.AbstractA2ZKnoten;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrgaTreeA2Z extends AbstractA2ZBaum {

	protected final Company company;
	/**
	 * Created lazily by getRootObject on first use.
	 */
	private A2Z root;
	private final boolean zeigeVersteckte;
	private final boolean zeigePersonenMitAbwesenheitImVertrag;


	public OrgaTreeA2Z(String name, DataServer dataserver, Company company, boolean resuemee, boolean zeigeVersteckte,
			boolean zeigePersonenMitAbwesenheitImVertrag) {
		super(name, dataserver, resuemee);
		this.company = company;
		this.zeigeVersteckte = zeigeVersteckte;
		this.zeigePersonenMitAbwesenheitImVertrag = zeigePersonenMitAbwesenheitImVertrag;
		if (company != null) {
			company.addEMPSObjectListener(this);
		}
		// Listens to every company present now; objectCreated adds companies created later.
		for (Company c : dataserver.getAllEMPSObjects(Company.class, null)) {
			listenTo(c);
		}
	}
	@Override
	protected AbstractA2ZKnoten getRootObject() {
		if (root == null) {
			root = new A2Z("A-Z", dataserver, null, company, resuemee);
		}
		return root;
	}
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// Only A2Z nodes have children; any other parent yields an empty list.
		if (parent instanceof A2Z) {
			A2Z te = (A2Z)parent;
			List<? extends IAbstractPersistentEMPSObject> children = te.getChildren();

			//Personen filtern
			Iterator<? extends IAbstractPersistentEMPSObject> iterator = children.iterator();
			IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject;

			while (iterator.hasNext()) {
				iAbstractPersistentEMPSObject = iterator.next();

				if (iAbstractPersistentEMPSObject instanceof Person) {
					Person person = (Person) iAbstractPersistentEMPSObject;

					if (!zeigeVersteckte) {
						boolean isVersteckt = person.isVersteckt();
						if (isVersteckt) {
							iterator.remove();
							continue;
						}
					}

					// A person with no current contract is kept; one whose current contract has
					// any absence type is removed.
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
			}

			return children;
		}
		return Collections.EMPTY_LIST;
	}
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof A2Z) {
			if (child == getRootObject()) {
				return null;
			} else {
				return getRootObject();
			}
		} else if (child instanceof Person) {
			Person person = (Person) child;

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

			// With resuemee set, only persons with a resuemee release get a parent; every path
			// that fails a check returns null.
			if (!resuemee || person.getFreigabeResuemee()) {
				// Persons always appear unless the company is FREMDE; then only persons for
				// whom isFLM holds on the server date appear.
				if (company == null || company.getJavaConstant() == null || company.getJavaConstant().intValue() != Company.FREMDE) {
					return getA2ZKonten((Person) child);
				} else if (((Person) child).isFLM(dataserver.getServerDate())) {
					return getA2ZKonten((Person) child);
				}
			}
		}
		return null;
	}

	/**
	 * Compares the first character of the surname with the first character of each letter node's
	 * string using the A2Z collator, returning the first match. For example, "Meyer" goes to the
	 * node whose string starts with "M". A null or empty surname, or no match, goes to the rest
	 * node.
	 */
	private AbstractA2ZKnoten getA2ZKonten(Person person) {
		for (Object obj : getRootObject().getChildren()) {
			if (obj instanceof A2Z) {
				A2Z a2z = (A2Z) obj;
				if (person.getSurname() != null && !person.getSurname().isEmpty()) {
					String knoten = ((String) a2z.getTranslatableString()).substring(0, 1);
					String name = person.getSurname().substring(0, 1);

					if (DataServer.getA2ZCollator().equals(name, knoten)) {
						return a2z;
					}
				}
			}
		}
		return getRootObject().getRest();
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		if (object instanceof A2Z) {
			return ((A2Z)object).getTranslatableString();
		} else if (object instanceof Person) {
			Person the= ((Person)object);

			// For a supplier company the supplier number is appended, e.g. name "Meyer" and number
			// 4711 give "Meyer (4711)".
			de.belnevex.emps.server.dataModel.Company currentCompany = the.getAngestelltCompany();
			String lieferant = "";
			if (currentCompany != null && currentCompany.isLieferant()) {
				lieferant = " (" + currentCompany.getLieferantennummer() + ")";
			}

			return the.getName() + lieferant;
		}
		return null;
	}
	@Override
	public String getIconKey(IAbstractPersistentEMPSObject obj) {
		if (obj instanceof Person) {
			Person the = ((Person)obj);
			String iconKey;
			if (the.getIconkey() != null) {
				iconKey= the.getIconkey();
			} else if (the.getSalutation().getIconkey() != null) {
				iconKey= the.getSalutation().getIconkey();
			} else {
				iconKey= "person";
			}
			if (the.getVerstorben()) {
				iconKey+= "_verstorben";
			}
			if (the.getLastWorkContract() != null && the.getLastWorkContract().getWorkingtimemodel() != null) {
				if (the.isImHaus()) {
					iconKey+= "_imhaus";
				} else {
					iconKey+= "_ausserhaus";
				}
			}
			return iconKey;
		} else if (obj instanceof A2Z) {
			return ((A2Z)obj).getIconKey();
		}
		return null;
	}
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Only bookings stamped on the server date, and only with the ZEM module active, refresh
		// the node of the booking's person.
		if (theObject instanceof TimeBooking && ((TimeBooking)theObject).getStempelzeit().getOnlyDate().equals(dataserver.getServerDate().getOnlyDate()) && dataserver.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
			fireObjectChanged(((TimeBooking) theObject).getPerson_2());
		}
		if (theObject instanceof Company) {
			listenTo(theObject);
		}
	}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject instanceof TimeBooking && ((TimeBooking)theObject).getStempelzeit().getOnlyDate().equals(dataserver.getServerDate().getOnlyDate()) && dataserver.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
			fireObjectChanged(((TimeBooking) theObject).getPerson_2());
		}
	}
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Changes to these two attributes are ignored entirely.
		if (Arrays.asList("a_apstatus_id_virtuell", "geleistet").contains(attribute)) {
			return;
		}
		// Matching is case-insensitive; these attributes skip the superclass handling but still go
		// through the checks below.
		if (!attribute.toLowerCase().contains("_fireobjectchange_") && !attribute.toLowerCase().startsWith("sort_criteria")) {
			super.attributeChanged(theObject, attribute, obj);
		}
		// The person's letter node is refreshed because getUserData aggregates these two flags
		// onto it.
		if (attribute.equalsIgnoreCase("logonStatus") || attribute.equalsIgnoreCase("send_statistics_log")) {
			if(theObject instanceof Person) {
				fireObjectChanged(getParent(theObject));
			}
		}
		// These attributes can change whether a person is shown. The letter node matching the
		// lowercased first surname character is rebuilt, and the rest node is always rebuilt too.
		if (theObject instanceof Person && (attribute.equals("bewerber_status_id") || attribute
					.equals("freigabe_resuemee") || attribute.contains("team"))) {
			Person p = (Person)theObject;
			if (p.getSurname() != null && p.getSurname().length() >= 1) {
				char charAt = p.getSurname().toLowerCase().charAt(0);
				for (IAbstractPersistentEMPSObject child : getRootObject().getChildren()) {
					if (child instanceof A2Z) {
						A2Z a2z = (A2Z) child;
						// Matches on getName here, while getA2ZKonten matches on
						// getTranslatableString.
						if (DataServer.getA2ZCollator().equals(Character.toString(a2z.getName().toLowerCase().charAt(0)), Character.toString(charAt))) {
							fireStructureChanged(a2z);
						}
					}
				}
			}
			fireStructureChanged(getRootObject().getRest());
		} else if (theObject instanceof Company){
			Company company = (Company)theObject;
			// show_in_flm feeds the isFLM rule in getParent. The set ensures each affected letter
			// node is fired once, however many persons it holds.
			if (attribute.equals("show_in_flm")) {
				Set<IAbstractPersistentEMPSObject> toFire = new HashSet<>();
				for (Person p : company.getAllPersonen()) {
					toFire.add(getA2ZKonten(p));
				}
				for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : toFire) {
					fireStructureChanged(abstractPersistentEMPSObject);
				}
			}
		}
	}
	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
		if (node instanceof Person) {
			// A person's node also listens to the company employing them, so company changes reach
			// it.
			return Arrays.asList((IAbstractPersistentEMPSObject)node, ((Person)node).getAngestelltCompany());
		} else {
			return super.getToListenTo(node);
		}
	}
	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = super.getUserData(object);
		Map<String, Object> miscMap = new HashMap<String, Object>();
		// A fresh miscellaneous map is put on every call.
		map.put(SimpleTreeNode.KEY.MISCELLANEOUS, miscMap);

		if (object instanceof Person) {
			Person p = (Person)object;
			if (p.getSendStatisticsLog()) {
				miscMap.put("statistic", Boolean.TRUE);
			}
			if (p.isLoggedOn()) {
				miscMap.put("online", Boolean.TRUE);
			}
		} else if (object instanceof A2Z) {
			A2Z a2z = (A2Z)object;
			// Reads the node's children through getChildren, not getChildrenFor. The node gets a
			// flag as soon as any child person has it.
			for (IAbstractPersistentEMPSObject o1 : a2z.getChildren()) {
				if (o1 instanceof Person) {
					Person p = (Person)o1;
					if (p.getSendStatisticsLog()) {
						miscMap.put("statistic", Boolean.TRUE);
					}
					if (p.isLoggedOn()) {
						miscMap.put("online", Boolean.TRUE);
					}
				}
			}
		}
		return map;
	}
}
