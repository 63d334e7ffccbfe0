/*
 * Builds the tree of persons whose person group is REM. A fixed root has an Aktive and an Archiv
 * group node, each holding letter nodes, and the letter nodes hold the persons, which are leaves.
 * getParent walks back up: it matches a person's surname initial to a letter node containing that
 * person, and it routes a letter node by its isAktive flag. A person's label appends the supplier
 * number of their employer when that company is a supplier, and child counts report both total
 * persons and supplier-employed persons. Creation, deletion and attribute changes fire
 * object-changed events along the whole ancestor chain up to the root.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode.KEY;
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

/**
 *
 * gibt den Baum mit den Personen der Personengruppe REM
 * a-z zurück
 *
 */
public class OrgaTreeA2ZRem extends AbstractA2ZBaum
{
	/**
	 * Assigned lazily by DummyRoot.getChildren, and null until the root has been expanded once.
	 */
	private RemStrukturKnoten aktive;
	private RemStrukturKnoten passive;
	private DummyRoot root;

	/**
	 * Synthetic root: its listener methods do nothing, and getModels and getRest return null.
	 */
	private class DummyRoot extends AbstractA2ZKnoten
	{
		private List<RemStrukturKnoten> list;

		/**
		 * The clazz argument is ignored; the superclass always receives null.
		 */
		public DummyRoot(CharSequence name, DataServer server, Class clazz)
		{
			super(name, server, null);
		}

		@Override
		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
		{
			return null;
		}

		@Override
		public String getName()
		{
			return "root";
		}

		@Override
		public List<RemStrukturKnoten> getChildren()
		{
			// Built once and cached, so the outer aktive and passive fields stay tied to the nodes
			// the tree shows.
			if (list == null)
			{
				list = new ArrayList<RemStrukturKnoten>();
				aktive = new RemStrukturKnoten(new TranslatableString("Aktive"), OrgaTreeA2ZRem.this.dataserver, true);
				passive = new RemStrukturKnoten(new TranslatableString("Archiv"), OrgaTreeA2ZRem.this.dataserver, false);
				list.add(aktive);
				list.add(passive);
			}
			return list;
		}

		@Override
		public Collection<? extends AbstractA2ZKnoten> getModels()
		{
			return null;
		}

		@Override
		public AbstractA2ZKnoten getRest()
		{
			return null;
		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
		{
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject)
		{

		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject)
		{

		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets()
		{
			return Arrays.asList();
		}

	}

	public OrgaTreeA2ZRem(String name, DataServer dataServer)
	{
		// This tree always runs in resume mode.
		super(name, dataServer, true);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected DummyRoot getRootObject()
	{
		if (root == null)
		{
			// Created once per tree; getParent and getChildCountComponents compare against this
			// instance.
			root = new DummyRoot(new TranslatableString("Resümeepersonen"), dataserver, null);
		}
		return root;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent)
	{
		// Persons and any unknown type get an empty list.
		if (parent instanceof DummyRoot)
		{
			DummyRoot dr = (DummyRoot) parent;
			return dr.getChildren();
		}
		else if (parent instanceof RemStrukturKnoten)
		{
			RemStrukturKnoten bsk = (RemStrukturKnoten) parent;
			return bsk.getChildren();
		}
		else if (parent instanceof A2ZRem)
		{
			A2ZRem a2zRem = (A2ZRem) parent;
			return a2zRem.getChildren();
		}
		else
		{
			return Collections.EMPTY_LIST;
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child)
	{
		if (child instanceof RemStrukturKnoten)
		{
			if (child == getRootObject())
			{
				return null;
			}
			return getRootObject();
		}
		else if (child instanceof Person)
		{
			Person person = (Person) child;

			// Only REM persons get a parent; any other person returns null.
			if (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.REM)
			{
				// Same lookup as in the applicant tree. The collator compares lowercased initials,
				// and the containment check decides between the Aktive and Archiv letter nodes
				// that share an initial.
				for (RemStrukturKnoten obj : getRootObject().getChildren())
				{
					for (AbstractA2ZKnoten element : obj.getChildren())
					{
						if (person.getSurname() != null && person.getSurname().length() >= 1
								&& DataServer.getA2ZCollator().equals(
										Character.toString(element.getName().toLowerCase().charAt(0)),
										Character.toString(person.getSurname().toLowerCase().charAt(0)))
								&& element.getChildren().contains(child))
						{
							return element;
						}
					}
				}

			}
		}
		else if (child instanceof A2ZRem)
		{
			A2ZRem a2z = (A2ZRem) child;
			// aktive and passive are null if the root's children have never been built.
			if (a2z.isAktive())
			{
				return aktive;
			}
			else
			{
				return passive;
			}
		}

		return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object)
	{
		if (object instanceof AbstractA2ZKnoten)
		{
			AbstractA2ZKnoten abstractA2ZKnoten = (AbstractA2ZKnoten) object;
			return abstractA2ZKnoten.getTranslatableString();
		}
		else if (object instanceof Person)
		{
			Person person = (Person) object;
			// For example, a person employed at a supplier with number 123 shows as their name
			// followed by " (123)".
			Company currentCompany = person.getAngestelltCompany();
			String lieferant = "";
			if (currentCompany != null && currentCompany.isLieferant())
			{
				lieferant = " (" + currentCompany.getLieferantennummer() + ")";
			}
			return person.getName() + lieferant;
		}
		else
		{
			return null;
		}
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject obj)
	{
		// Folders cover the root, group nodes and letter nodes.
		if (obj instanceof RemStrukturKnoten || obj instanceof DummyRoot || obj instanceof A2Z)
		{
			return "folder";
		}
		else if (obj instanceof Person)
		{
			Person person = (Person) obj;
			// Same icon key scheme as the applicant tree: a status suffix, a "_verstorben" prefix
			// on the suffix, then a man or woman variant chosen by role.
			BewerberStatus bs = person.getBewerberStatus();
			String status = "";
			if (bs != null)
			{
				if (bs.getJavaConstant() == BewerberStatus.NEU)
				{
					status = "_neu";
				}
				else if (bs.getJavaConstant() == BewerberStatus.GEPRUEFT)
				{
					status = "_geprueft";
				}
				else if (bs.getJavaConstant() == BewerberStatus.GEAENDERT)
				{
					status = "_geaendert";
				}
			}
			if (person.getVerstorben())
			{
				status = "_verstorben" + status;
			}
			if (person.getSalutation().getIsMale() && person.isBewerber())
			{
				return "man_ex" + status;
			}
			else if (person.getSalutation().getIsMale() && person.isEigeneOrgaPerson())
			{
				return "man" + status;
			}

			else if (!person.getSalutation().getIsMale() && person.isBewerber())
			{
				return "woman_ex" + status;
			}
			else if (!person.getSalutation().getIsMale() && person.isEigeneOrgaPerson())
			{
				return "woman" + status;
			}

			else if (person.getSalutation().getIsMale())
			{
				return "man_ex" + status;
			}
			else if (!person.getSalutation().getIsMale())
			{
				return "woman_ex" + status;
			}
			else
			{
				return "person";
			}
		}
		else if (obj instanceof A2ZRem)
		{
			A2ZRem a2zbewerber = (A2ZRem) obj;
			return a2zbewerber.getIconKey();
		}
		else
		{
			return null;
		}

	}


	/**
	 *
	 * @return [0] Anzahl der Personen unter diesem Knoten; [1] Anzahl der Personen davon, deren Firma Lieferant ist
	 */
	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent)
	{
		// The root sums both group counts component by component, and a group sums its letter
		// nodes. For example, letters giving [4,1] and [2,0] yield a group count of [6,1]; the
		// root adds up both groups the same way.
		if (parent == getRootObject())
		{
			int count = 0;
			int countLieferanten = 0;
			List<? extends IAbstractPersistentEMPSObject> children = getRootObject().getChildren();
			for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : children)
			{
				if (abstractPersistentEMPSObject instanceof RemStrukturKnoten)
				{
					RemStrukturKnoten remStrukturKnoten = (RemStrukturKnoten) abstractPersistentEMPSObject;
					List<Integer> childCountComponents = getChildCountComponents(remStrukturKnoten);
					count += childCountComponents.get(0);
					countLieferanten += childCountComponents.get(1);
				}
			}
			return Arrays.asList(count, countLieferanten);
		}
		else if (parent instanceof A2ZRem)
		{
			A2ZRem a2z = (A2ZRem) parent;
			// The first component counts every child. The second counts only persons whose
			// employing company is a supplier.
			int count = getChildren(a2z).size();
			int countLieferanten = 0;
			for (IAbstractPersistentEMPSObject persistentEMPSObject : getChildren(a2z))
			{
				if (persistentEMPSObject instanceof Person)
				{
					Person person = (Person) persistentEMPSObject;
					Company currentCompany = person.getAngestelltCompany();
					if (currentCompany != null && currentCompany.isLieferant())
					{
						countLieferanten++;
					}
				}
			}
			return Arrays.asList(count, countLieferanten);
		}
		else if (parent instanceof RemStrukturKnoten)
		{
			int count = 0;
			int countLieferanten = 0;
			RemStrukturKnoten bsk = (RemStrukturKnoten) parent;
			List<? extends IAbstractPersistentEMPSObject> children = bsk.getChildren();
			for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : children)
			{
				if (abstractPersistentEMPSObject instanceof AbstractA2ZKnoten)
				{
					AbstractA2ZKnoten currentA2z = (AbstractA2ZKnoten) abstractPersistentEMPSObject;
					List<Integer> childCountComponents = getChildCountComponents(currentA2z);
					count += childCountComponents.get(0);
					countLieferanten += childCountComponents.get(1);
				}
			}
			return Arrays.asList(count, countLieferanten);
		}
		return null;
	}

	@Override
	public Map<KEY, Object> getUserData(IAbstractPersistentEMPSObject object)
	{
		// This writes directly into the map returned by the superclass, and creates a new map only
		// when the superclass returns null.
		Map<KEY, Object> map = super.getUserData(object);
		if (map == null)
		{
			map = new HashMap<KEY, Object>();
		}

		if (object instanceof RemStrukturKnoten)
		{
			map.put(KEY.TOOLTIP, ((RemStrukturKnoten) object).getTranslatableString());
		}
		else if (object instanceof A2ZRem)
		{
			map.put(KEY.TOOLTIP, ((A2ZRem) object).getName());
		}
		return map;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{

		super.objectCreated(theObject);
		// A new work contract refreshes its person and every ancestor, since the label and
		// supplier counts shown above are derived from the person's employing company.
		if (theObject instanceof Workcontract)
		{
			Workcontract workcontract = (Workcontract) theObject;
			Person person = workcontract.getPerson_2();

			fireObjectChanged(person);
			IAbstractPersistentEMPSObject parent = getParent(person);
			// The loop ends at the root, because getParent returns null for the root.
			while (parent != null)
			{
				fireObjectChanged(parent);
				parent = getParent(parent);
			}
		}
		else if (theObject instanceof Person)
		{
			Person p = (Person) theObject;
			// New persons are listened to, so their later attribute changes reach
			// attributeChanged.
			listenTo(p);
		}
		else
		{
			// For any other type that getParent does not know, the parent is null and nothing
			// fires.
			IAbstractPersistentEMPSObject parent = getParent(theObject);
			while (parent != null)
			{
				fireObjectChanged(parent);
				parent = getParent(parent);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		// Runs after the superclass handling. A deleted person still reaches its ancestors only if
		// a letter node still contains it.
		super.objectDeleted(theObject);
		IAbstractPersistentEMPSObject parent = getParent(theObject);
		while (parent != null)
		{
			fireObjectChanged(parent);
			parent = getParent(parent);
		}

	};

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		super.attributeChanged(theObject, attribute, obj);

		// Every attribute change refreshes the whole ancestor chain with object-changed events; no
		// structure events are fired here.
		IAbstractPersistentEMPSObject parent = getParent(theObject);
		while (parent != null)
		{
			fireObjectChanged(parent);
			parent = getParent(parent);
		}

	}
}
