/*
 * Builds a tree of persons under a synthetic root that has exactly two branch nodes, one created
 * with the flag true and labelled "Aktive", the other with false and labelled "Archiv", whose
 * children are letter nodes that hold persons. The root is created lazily by getRootObject, and
 * the first getChildren call on it creates both branches and stores them in the outer aktive and
 * passive fields, which getParent later returns for A2ZRem nodes. getParent finds a person's
 * letter node by first letter of the surname plus containment. The create, delete and
 * attribute-change handlers climb that parent chain to fire change events on every ancestor. Child
 * counts are pairs of total entries and persons employed by a supplier company.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2ZRem;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.AbstractA2ZKnoten;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.RemStrukturKnoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgaTreeA2ZRem extends AbstractA2ZBaum {

	/**
	 * Assigned only inside DummyRoot.getChildren, so both stay null until the root's children have
	 * been requested once; until then getParent returns null for any A2ZRem.
	 */
	private RemStrukturKnoten aktive;
	private RemStrukturKnoten passive;

	/**
	 * Synthetic, non-persistent top node: its notification callbacks do nothing, getModels and
	 * getRest return null, and the clazz constructor argument is ignored.
	 */
	private class DummyRoot extends AbstractA2ZKnoten {

		private List<RemStrukturKnoten> list;

		public DummyRoot(final CharSequence name, final DataServer server, final Class clazz) {
			super(name, server, null);
		}

		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return "root";
		}

		@Override
		public List<RemStrukturKnoten> getChildren() {
			// Built once and cached, so later calls return the same two branch instances that the
			// aktive and passive fields point to; rebuilding would leave those fields pointing at
			// nodes no longer in the tree.
			if (list == null) {
				list = new ArrayList<RemStrukturKnoten>();
				aktive = new RemStrukturKnoten(new TranslatableString("Aktive", new Object[0]), dataserver, true);
				passive = new RemStrukturKnoten(new TranslatableString("Archiv", new Object[0]), dataserver, false);
				list.add(aktive);
				list.add(passive);
			}
			return list;
		}

		@Override
		public Collection<? extends AbstractA2ZKnoten> getModels() {
			return null;
		}

		@Override
		public AbstractA2ZKnoten getRest() {
			return null;
		}

		@Override
		public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {

		}

		@Override
		public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		}

		@Override
		public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets()
		{
			// The synthetic root has no logging targets.
			return Arrays.asList();
		}

	}

	private DummyRoot root;

	public OrgaTreeA2ZRem(final String name, final DataServer dataServer) {
		super(name, dataServer, true);
	}

	@Override
	protected DummyRoot getRootObject() {
		// Created once and reused, because getParent and getChildCountComponents compare nodes
		// against getRootObject() by identity.
		if (root == null) {
			root = new DummyRoot(new TranslatableString("Resümeepersonen", new Object[0]), dataserver, null);
		}
		return root;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		// Dispatches by node type; any other node, persons included, is a leaf and gets an empty
		// list.
		if (parent instanceof DummyRoot) {
			DummyRoot dr = (DummyRoot) parent;
			return dr.getChildren();
		}
		else if (parent instanceof RemStrukturKnoten) {
			RemStrukturKnoten bsk = (RemStrukturKnoten) parent;
			return bsk.getChildren();
		}
		else if (parent instanceof A2ZRem) {
			A2ZRem te = (A2ZRem) parent;
			return te.getChildren();
		}
		return Collections.EMPTY_LIST;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		// Branch nodes hang directly under the synthetic root.
		if (child instanceof RemStrukturKnoten) {
			if (child == getRootObject()) {
				return null;
			}
			else {
				return getRootObject();
			}
		}
		else if (child instanceof Person) {
			Person person = (Person) child;
			if (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.REM) {

				// Buchstabenknoten suchen, der zum Anfangsbuchstaben des Nachnamens passt und die Person enthält
				for (RemStrukturKnoten obj : getRootObject().getChildren()) {
					for (AbstractA2ZKnoten element : obj.getChildren()) {
						// A null or empty surname matches no letter node, so the search falls
						// through and returns null. Otherwise the lowercased first characters are
						// compared with the A2Z collator, e.g. node "M" and surname "meyer"
						// compare "m" with "m".
						if (person.getSurname() != null && person.getSurname().length() >= 1 && DataServer.getA2ZCollator().equals(Character.toString(element.getName().toLowerCase().charAt(0)), Character.toString(person.getSurname().toLowerCase().charAt(0)))) {
							// The same letter can exist under both branches, so only the letter
							// node that actually contains this person is returned.
							if (element.getChildren().contains(child)) {
								return element;
							}
						}
					}
				}

			}
		}
		else if (child instanceof A2ZRem) {
			A2ZRem a2z = (A2ZRem) child;
			// The letter node's own active flag picks the branch; this relies on the branch fields
			// having been set by the root's getChildren.
			if (a2z.isAktive()) {
				return aktive;
			}
			else {
				return passive;
			}
		}
		return null;
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		// Tree nodes show their translatable label; a person shows the name, followed by the
		// supplier number in parentheses if the employing company is a supplier, e.g. name N with
		// supplier number 4711 gives "N (4711)".
		if (object instanceof AbstractA2ZKnoten) {
			AbstractA2ZKnoten abstractA2ZKnoten = (AbstractA2ZKnoten) object;
			return abstractA2ZKnoten.getTranslatableString();
		}
		else if (object instanceof Person) {
			Person the = (Person) object;
			final Company currentCompany = the.getAngestelltCompany();

			String lieferant = "";
			if (currentCompany != null && currentCompany.isLieferant()) {
				lieferant = " (" + currentCompany.getLieferantennummer() + ")";
			}
			return the.getName() + lieferant;
		}
		return null;
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject obj) {
		if (obj instanceof RemStrukturKnoten || obj instanceof DummyRoot || obj instanceof A2Z) {
			return "folder";
		}

		else if (obj instanceof Person) {
			Person person = (Person) obj;
			BewerberStatus bs = person.getBewerberStatus();
			String status = "";
			if (bs != null) {
				// Constants other than NEU, GEPRUEFT and GEAENDERT leave the status suffix empty.
				if (bs.getJavaConstant() == BewerberStatus.NEU) {
					status = "_neu";
				}
				else if (bs.getJavaConstant() == BewerberStatus.GEPRUEFT) {
					status = "_geprueft";
				}
				else if (bs.getJavaConstant() == BewerberStatus.GEAENDERT) {
					status = "_geaendert";
				}
			}
			// The deceased marker goes in front of the status suffix, e.g. a deceased male
			// applicant with status NEU gets "man_ex_verstorben_neu".
			if (person.getVerstorben()) {
				status = "_verstorben" + status;
			}
			// Applicant is checked before own-organisation person, and a person who is neither
			// still gets the "_ex" variant for their gender.
			if (person.getSalutation().getIsMale() && person.isBewerber()) {
				return "man_ex" + status;
			}
			else if (person.getSalutation().getIsMale() && person.isEigeneOrgaPerson()) {
				return "man" + status;
			}
			else if (!person.getSalutation().getIsMale() && person.isBewerber()) {
				return "woman_ex" + status;
			}
			else if (!person.getSalutation().getIsMale() && person.isEigeneOrgaPerson()) {
				return "woman" + status;
			}
			else if (person.getSalutation().getIsMale()) {
				return "man_ex" + status;
			}
			else if (!person.getSalutation().getIsMale()) {
				return "woman_ex" + status;
			}
			return "person";
		}
		else if (obj instanceof A2ZRem) {
			A2ZRem a2z = (A2ZRem) obj;
			return a2z.getIconKey();
		}
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
		// The root's pair is the sum of its branches' pairs, and each branch sums its letter
		// nodes, e.g. letter nodes with (3,1) and (2,0) give a branch (5,1).
		if (parent == getRootObject()) {
			int count = 0;
			int countLieferanten = 0;
			final List<? extends IAbstractPersistentEMPSObject> children = getRootObject().getChildren();
			for (final IAbstractPersistentEMPSObject abstractPersistentEMPSObject : children) {
				if (abstractPersistentEMPSObject instanceof RemStrukturKnoten) {
					final RemStrukturKnoten remStrukturKnoten = (RemStrukturKnoten) abstractPersistentEMPSObject;
					final List<Integer> childCountComponents = getChildCountComponents(remStrukturKnoten);
					count += childCountComponents.get(0);
					countLieferanten += childCountComponents.get(1);
				}
			}
			return Arrays.asList(count, countLieferanten);
		}
		else if (parent instanceof A2ZRem) {

			final A2ZRem a2z = (A2ZRem) parent;

			// The total counts every child of the letter node, while the supplier count considers
			// only Person children whose employer is a supplier.
			int count = getChildren(a2z).size();
			int countLieferanten = 0;

			for (final IAbstractPersistentEMPSObject persistentEMPSObject : getChildren(a2z)) {
				if (persistentEMPSObject instanceof Person) {
					final Person person = (Person) persistentEMPSObject;
					final Company currentCompany = person.getAngestelltCompany();
					if (currentCompany != null && currentCompany.isLieferant()) {
						countLieferanten++;
					}
				}
			}
			return Arrays.asList(count, countLieferanten);
		}
		else if (parent instanceof RemStrukturKnoten) {
			final RemStrukturKnoten bsk = (RemStrukturKnoten) parent;
			int count = 0;
			int countLieferanten = 0;
			final List<? extends IAbstractPersistentEMPSObject> children = bsk.getChildren();
			for (final IAbstractPersistentEMPSObject abstractPersistentEMPSObject : children) {
				if (abstractPersistentEMPSObject instanceof AbstractA2ZKnoten) {
					final AbstractA2ZKnoten currentA2z = (AbstractA2ZKnoten) abstractPersistentEMPSObject;
					final List<Integer> childCountComponents = getChildCountComponents(currentA2z);
					count += childCountComponents.get(0);
					countLieferanten += childCountComponents.get(1);
				}
			}
			return Arrays.asList(count, countLieferanten);
		}

		// Persons and other nodes have no count components.
		return null;

	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		// Inherited user data is kept and only the tooltip is added or replaced.
		Map<SimpleTreeNode.KEY, Object> map = super.getUserData(object);
		if (map == null) {
			map = new HashMap<SimpleTreeNode.KEY, Object>();
		}

		if (object instanceof RemStrukturKnoten) {
			final RemStrukturKnoten ss = (RemStrukturKnoten) object;
			map.put(SimpleTreeNode.KEY.TOOLTIP, ss.getTranslatableString());
		}
		else if (object instanceof A2ZRem) {
			final A2ZRem ss = (A2ZRem) object;
			map.put(SimpleTreeNode.KEY.TOOLTIP, ss.getName());
		}

		return map;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// A new work contract refreshes its person and every ancestor so labels and supplier
		// counts are recomputed.
		if (theObject instanceof Workcontract) {
			Person person = ((Workcontract) theObject).getPerson_2();
			fireObjectChanged(person);
			IAbstractPersistentEMPSObject parent = getParent(person);
			while (parent != null) {
				fireObjectChanged(parent);
				parent = getParent(parent);
			}

		}
		else if (theObject instanceof Person) {
			final Person person = (Person) theObject;
			// A newly created person is registered for events; existing persons are assumed to be
			// registered elsewhere.
			listenTo(person);
		}
		else {
			IAbstractPersistentEMPSObject parent = getParent(theObject);
			while (parent != null) {
				fireObjectChanged(parent);
				parent = getParent(parent);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		// The parent chain is looked up after super.objectDeleted has run.
		IAbstractPersistentEMPSObject parent = getParent(theObject);
		while (parent != null) {
			fireObjectChanged(parent);
			parent = getParent(parent);
		}

	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		super.attributeChanged(theObject, attribute, obj);

		// Any attribute change refreshes all ancestors, since names and supplier counts shown
		// higher up depend on person and company data.
		IAbstractPersistentEMPSObject parent = getParent(theObject);
		while (parent != null) {
			fireObjectChanged(parent);
			parent = getParent(parent);
		}
	}

}
