/*
 * Builds an alphabetical tree of persons. A lazily created root holds letter nodes and a rest
 * node. getParent files each person under the letter node whose first character matches the
 * surname's first character by the A-Z collator, or else under the rest node. getChildrenFor and
 * getParent apply the same filters, dropping hidden persons and persons whose current work
 * contract has an absence type unless the matching flag allows them, so a filtered person has
 * neither a place nor a parent. Listener callbacks turn changes to persons, companies and today's
 * time bookings into object or structure change events on the affected nodes.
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
	/**
	 * Company the tree is built for; may be null, and when its constant is FREMDE only persons
	 * that are FLM at the server date get a parent.
	 */
	protected final Company company;
	/**
	 * Created on the first call to getRootObject and reused afterwards.
	 */
	private A2Z root;
	private final boolean zeigeVersteckte;
	private final boolean zeigePersonenMitAbwesenheitImVertrag;

	public OrgaTreeA2Z(final String name, final DataServer dataserver, final Company company, final boolean resuemee,
			final boolean zeigeVersteckte, final boolean zeigePersonenMitAbwesenheitImVertrag) {
		super(name, dataserver, resuemee);
		this.company = company;
		this.zeigeVersteckte = zeigeVersteckte;
		this.zeigePersonenMitAbwesenheitImVertrag = zeigePersonenMitAbwesenheitImVertrag;

		if (company != null) {
			company.addEMPSObjectListener(this);
		}

		// Listens to every existing company; objectCreated adds companies created later.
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
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		// Only letter nodes have children here, and any other parent gets an empty list; hidden
		// persons and persons with an absence type in their current contract are removed from the
		// list getChildren returned unless the corresponding flag is set.
		if (parent instanceof A2Z) {
			A2Z te = (A2Z) parent;
			List<? extends IAbstractPersistentEMPSObject> children = te.getChildren();

			Iterator<? extends IAbstractPersistentEMPSObject> iterator = children.iterator();
			while (iterator.hasNext()) {
				IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject = iterator.next();
				if (iAbstractPersistentEMPSObject instanceof Person) {
					Person person = (Person) iAbstractPersistentEMPSObject;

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
			}

			return children;
		}
		return Collections.EMPTY_LIST;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		// Letter nodes hang under the root, and the root itself has no parent.
		if (child instanceof A2Z) {
			if (child == getRootObject()) {
				return null;
			}

			return getRootObject();
		}
		else if (child instanceof Person) {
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
			// With resuemee set, only persons whose getFreigabeResuemee is true are placed; all
			// others get null.
			if (!resuemee || person.getFreigabeResuemee()) {
				if (company != null && company.getJavaConstant() != null && company.getJavaConstant().intValue() == Company.FREMDE) {
					if (person.isFLM(dataserver.getServerDate())) {
						return getA2ZKonten(person);
					}
					return null;
				}

				return getA2ZKonten(person);
			}
		}

		return null;
	}

	/**
	 * Returns the first letter node whose first character the collator treats as equal to the
	 * surname's first character; for surname "Meier" that is the node whose string starts with
	 * "M". A null or empty surname, or no match, yields the rest node.
	 */
	private AbstractA2ZKnoten getA2ZKonten(final Person person) {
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
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		if (object instanceof A2Z) {
			return ((A2Z) object).getTranslatableString();
		}
		else if (object instanceof Person) {
			Person the = (Person) object;

			Company currentCompany = the.getAngestelltCompany();
			String lieferant = "";

			// Supplier employees get their supplier number appended, so name "Meier" with number
			// 12 becomes "Meier (12)".
			if (currentCompany != null && currentCompany.isLieferant()) {
				lieferant = " (" + currentCompany.getLieferantennummer() + ")";
			}
			return the.getName() + lieferant;
		}

		return null;
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject obj) {
		if (obj instanceof Person) {
			Person the = (Person) obj;

			// The base key comes from the person, else from the salutation, else "person";
			// suffixes follow, so a deceased person in house with no own or salutation key yields
			// "person_verstorben_imhaus".
			String iconKey;
			if (the.getIconkey() != null) {
				iconKey = the.getIconkey();
			}
			else if (the.getSalutation().getIconkey() != null) {
				iconKey = the.getSalutation().getIconkey();
			}
			else {
				iconKey = "person";
			}
			if (the.getVerstorben()) {
				iconKey += "_verstorben";
			}

			// The presence suffix is added only when the last work contract has a working time
			// model.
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

		else if (obj instanceof A2Z) {
			return ((A2Z) obj).getIconKey();
		}

		return null;
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		// A booking stamped on the server date while the ZEM module is active signals a change on
		// its person, so that person's node is refreshed.
		if (theObject instanceof TimeBooking
				&& ((TimeBooking) theObject).getStempelzeit().getOnlyDate()
						.equals(dataserver.getServerDate().getOnlyDate())
				&& dataserver.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
			fireObjectChanged(((TimeBooking) theObject).getPerson_2());
		}

		if (theObject instanceof Company) {
			// Companies created later are listened to as well, matching the constructor.
			listenTo(theObject);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);

		if (theObject instanceof TimeBooking
				&& ((TimeBooking) theObject).getStempelzeit().getOnlyDate()
						.equals(dataserver.getServerDate().getOnlyDate())
				&& dataserver.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
			fireObjectChanged(((TimeBooking) theObject).getPerson_2());
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// These two attributes are ignored entirely.
		if (Arrays.asList("a_apstatus_id_virtuell", "geleistet").contains(attribute)) {
			return;
		}

		// Attributes containing "_fireobjectchange_" or starting with "sort_criteria", ignoring
		// case, skip the base handling but still reach the checks below.
		if (!attribute.toLowerCase().contains("_fireobjectchange_") && !attribute.toLowerCase().startsWith("sort_criteria")) {
			super.attributeChanged(theObject, attribute, obj);
		}

		// The letter node is refreshed because getUserData aggregates the online and statistic
		// flags of its persons.
		if (attribute.equalsIgnoreCase("logonStatus") || attribute.equalsIgnoreCase("send_statistics_log")) {
			if (theObject instanceof Person) {
				fireObjectChanged(getParent(theObject));
			}
		}

		// These attributes can change whether a person is filtered or placed. The letter node
		// matching the lowercased first surname character is restructured, and the rest node
		// always is, since the person may belong there.
		if (theObject instanceof Person
				&& (attribute.equals("bewerber_status_id") || attribute.equals("freigabe_resuemee") || attribute.contains("team"))) {
			Person p = (Person) theObject;
			if (p.getSurname() != null && p.getSurname().length() >= 1) {
				char charAt = p.getSurname().toLowerCase().charAt(0);
				for (IAbstractPersistentEMPSObject child : getRootObject().getChildren()) {
					if (child instanceof A2Z && DataServer.getA2ZCollator().equals(Character.toString(((A2Z) child).getName().toLowerCase().charAt(0)), Character.toString(charAt))) {
						fireStructureChanged(child);
					}
				}
			}

			fireStructureChanged(getRootObject().getRest());
		}
		else if (theObject instanceof Company) {
			// Shadows the company field and refers to the changed company.
			Company company = (Company) theObject;

			if (attribute.equals("show_in_flm")) {
				// Collecting into a set fires each affected letter node once, however many of the
				// company's persons share it.
				Set<IAbstractPersistentEMPSObject> toFire = new HashSet<IAbstractPersistentEMPSObject>();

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
	protected List<IAbstractPersistentEMPSObject> getToListenTo(final IAbstractPersistentEMPSObject node) {
		if (node instanceof Person) {
			// Listening to the employing company too lets its changes, such as the supplier data
			// shown in getName, reach this model.
			return Arrays.asList(node, ((Person) node).getAngestelltCompany());
		}
		return super.getToListenTo(node);
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(final IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = super.getUserData(object);

		// A new miscellaneous map is attached on every call, so flags never carry over from an
		// earlier call.
		Map<String, Object> miscMap = new HashMap<String, Object>();
		map.put(SimpleTreeNode.KEY.MISCELLANEOUS, miscMap);

		if (object instanceof Person) {
			Person p = (Person) object;

			if (p.getSendStatisticsLog()) {
				miscMap.put("statistic", Boolean.TRUE);
			}

			if (p.isLoggedOn()) {
				miscMap.put("online", Boolean.TRUE);
			}

		}
		else if (object instanceof A2Z) {
			A2Z a2z = (A2Z) object;
			// A letter node gets a flag if any of its persons has it.
			for (IAbstractPersistentEMPSObject o : a2z.getChildren()) {
				if (o instanceof Person) {
					Person p = (Person) o;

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
