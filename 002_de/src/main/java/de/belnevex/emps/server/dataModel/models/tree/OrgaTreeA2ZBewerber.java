/*
 * Builds the applicant tree. A fixed root has two group nodes: active persons (NEU, GEAENDERT,
 * GEPRUEFT) and the archive (ABGELEHNT, ARCHIVIERT, REM). Below the groups sit letter nodes that
 * hold persons, and when resuemee is false each person expands further into its applications.
 * getChildrenFor walks this shape downward, and getParent walks it upward by matching a person's
 * surname initial to a letter node that actually contains the person. The aktive and passive
 * fields only exist after the root's getChildren has run, and getParent and attributeChanged read
 * them. A status or resume-release change on a placed person fires structure events on matching
 * letter nodes and on both groups' rest nodes.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode.KEY;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XAuswahlVerfahrenBewerbung;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2Z;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.A2ZBewerber;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.AbstractA2ZKnoten;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.BewerberStrukturKnoten;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrgaTreeA2ZBewerber extends AbstractA2ZBaum
{
	/**
	 * Assigned lazily by DummyRoot.getChildren, so it stays null until the root has been expanded
	 * once.
	 */
	private BewerberStrukturKnoten aktive;
	private BewerberStrukturKnoten passive;
	private DummyRoot root;

	/**
	 * Synthetic root with no persistent data behind it: its listener methods do nothing and
	 * getModels and getRest return null, so only getChildren carries content.
	 */
	private class DummyRoot extends AbstractA2ZKnoten
	{
		private List<BewerberStrukturKnoten> list;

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
		public List<BewerberStrukturKnoten> getChildren()
		{
			// Built on the first call and cached, so later calls return the same two nodes, and
			// the outer aktive and passive fields keep pointing at the nodes the tree shows.
			if (list == null)
			{
				list = new ArrayList<BewerberStrukturKnoten>();
				// getParent later reads this status list to route an A2ZBewerber back to this
				// group.
				aktive = new BewerberStrukturKnoten(new TranslatableString("Aktive"), OrgaTreeA2ZBewerber.this.dataserver,
						OrgaTreeA2ZBewerber.this.resuemee, Arrays.asList(BewerberStatus.NEU, BewerberStatus.GEAENDERT, BewerberStatus.GEPRUEFT));
				passive = new BewerberStrukturKnoten(new TranslatableString("Archiv"), OrgaTreeA2ZBewerber.this.dataserver,
						OrgaTreeA2ZBewerber.this.resuemee, Arrays.asList(BewerberStatus.ABGELEHNT, BewerberStatus.ARCHIVIERT, BewerberStatus.REM));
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

	/**
	 * Short date style of the default locale, used to prefix assessment labels in getName.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

	public OrgaTreeA2ZBewerber(String name, DataServer dataServer, boolean resuemee)
	{
		super(name, dataServer, resuemee);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected DummyRoot getRootObject()
	{
		// Created once per tree; getParent compares against this instance, so it must not be
		// recreated.
		if (root == null)
		{
			root = new DummyRoot(new TranslatableString("Bewerber"), dataserver, null);
		}
		return root;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent)
	{
		// Dispatches on node type. A person expands into its applications only when resuemee is
		// false; in resume mode persons, and every other type, get an empty list.
		if (parent instanceof DummyRoot)
		{
			DummyRoot dr = (DummyRoot) parent;
			return dr.getChildren();
		}
		else if (parent instanceof BewerberStrukturKnoten)
		{
			BewerberStrukturKnoten bsk = (BewerberStrukturKnoten) parent;
			return bsk.getChildren();
		}
		else if (parent instanceof A2ZBewerber)
		{
			A2ZBewerber a2zBewerber = (A2ZBewerber) parent;
			return a2zBewerber.getChildren();
		}
		else if ((parent instanceof Person) && !resuemee)
		{
			Person person = (Person) parent;
			// The applications are copied into a fresh list, so changes to the returned list leave
			// the person's own collection untouched.
			List<PersistentEMPSObject> list = new LinkedList<PersistentEMPSObject>();
			list.addAll(person.getBewerbung());
			return list;
		}
		else
		{
			return Collections.EMPTY_LIST;
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child)
	{
		// Group nodes hang directly below the root.
		if (child instanceof BewerberStrukturKnoten)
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

			// A person without applicant status gets no parent, so null is returned for them.
			if (person.getBewerberStatus() != null)
			{
				// Searches the letter nodes of both groups. A node matches when the first
				// character of its name equals the surname's first character under the A2Z
				// collator, both lowercased (for example "Müller" against node "M"), and the node
				// really contains the person. The containment check keeps a person from being
				// routed to the same letter in the wrong group. A null or empty surname falls
				// through to null.
				for (BewerberStrukturKnoten obj : getRootObject().getChildren())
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
		else if (child instanceof Bewerbung)
		{
			Bewerbung bewerbung = (Bewerbung) child;
			// Applications hang below their person.
			return bewerbung.getPerson_2();
		}
		else if (child instanceof A2ZBewerber)
		{
			A2ZBewerber a2z = (A2ZBewerber) child;
			// A letter node whose status list holds any archive status belongs to Archiv; any
			// other letter node belongs to Aktive.
			if (a2z.getStatus().contains(BewerberStatus.ABGELEHNT) || a2z.getStatus().contains(BewerberStatus.ARCHIVIERT)
					|| a2z.getStatus().contains(BewerberStatus.REM))
			{
				return passive;
			}
			else
			{
				return aktive;
			}
		}
		else if (child instanceof BewerbungsBewertung)
		{
			BewerbungsBewertung bb = (BewerbungsBewertung) child;
			// An assessment resolves to the person being assessed.
			return bb.getBewertetePerson();
		}

		return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object)
	{
		// The root, group nodes and letter nodes all show their translatable label.
		if (object instanceof AbstractA2ZKnoten)
		{
			AbstractA2ZKnoten abstractA2ZKnoten = (AbstractA2ZKnoten) object;
			return abstractA2ZKnoten.getTranslatableString();
		}
		else if (object instanceof Person)
		{
			Person person = (Person) object;
			return person.getName();
		}
		else if (object instanceof Bewerbung)
		{
			Bewerbung bewerbung = (Bewerbung) object;
			return bewerbung.getName();
		}
		else if (object instanceof BewerbungsBewertung)
		{
			BewerbungsBewertung bb = (BewerbungsBewertung) object;
			// Produces a label such as a short-style date followed by " - " and the assessment's
			// name.
			return df.format(bb.getDatum()) + " - " + bb.getName();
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
		if (obj instanceof BewerberStrukturKnoten || obj instanceof DummyRoot || obj instanceof A2Z)
		{
			return "folder";
		}
		else if (obj instanceof Person)
		{
			Person person = (Person) obj;
			BewerberStatus bs = person.getBewerberStatus();
			// The status suffix is "_neu", "_geprueft" or "_geaendert", and empty for any other or
			// missing status. "_verstorben" is prefixed for deceased persons, so a deceased male
			// applicant with status NEU gets "man_ex_verstorben_neu".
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
			// Applicants get the "_ex" variant and own-organisation persons the plain one. Anyone
			// else falls back to the "_ex" variant of their sex.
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
		else if (obj instanceof A2ZBewerber)
		{
			A2ZBewerber a2zbewerber = (A2ZBewerber) obj;
			return a2zbewerber.getIconKey();
		}
		else if (obj instanceof Bewerbung)
		{
			// Falls back to "bewerbung" when the application carries no icon key of its own.
			String iconkey = ((Bewerbung) obj).getIconkey();
			if (iconkey == null)
			{
				iconkey = "bewerbung";
			}
			return iconkey;
		}
		else if (obj instanceof BewerbungsBewertung)
		{
			return "bewertung";
		}
		else
		{
			return null;
		}

	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		super.attributeChanged(theObject, attribute, obj);

		// getParent returns null for persons without status or without a matching letter node, so
		// those persons trigger nothing here. For placed persons, getParent has already built
		// aktive and passive through the root's getChildren, which the code below relies on.
		if (theObject instanceof Person && getParent(theObject) != null
				&& (attribute.equals("bewerber_status_id") || attribute.equals("freigabe_resuemee")))
		{
			// Collects the letter nodes of both groups. Each one whose initial matches the
			// person's surname initial gets a structure event, so the person can leave one group's
			// letter node and appear under the other's.
			List<IAbstractPersistentEMPSObject> children = new ArrayList<IAbstractPersistentEMPSObject>();
			children.addAll(aktive.getChildren());
			children.addAll(passive.getChildren());
			for (IAbstractPersistentEMPSObject child : children)
			{
				if (child instanceof A2ZBewerber)
				{
					A2ZBewerber bewerber = (A2ZBewerber) child;
					Person p = (Person) theObject;
					if (p.getSurname() != null
							&& p.getSurname().length() >= 1
							&& DataServer.getA2ZCollator().equals(
									Character.toString(bewerber.getName().toLowerCase().charAt(0)),
									Character.toString(p.getSurname().toLowerCase().charAt(0))))
					{
						fireStructureChanged(bewerber);
					}
				}
			}
			// Both group nodes are refreshed, and then each group's rest node gets a structure
			// event as well.
			fireObjectChanged(aktive);
			fireObjectChanged(passive);

			fireStructureChanged(aktive.getRest());
			fireStructureChanged(passive.getRest());

		}
	}

	/**
	 * Created lazily on the first translate call, and only once the data server has a system
	 * language.
	 */
	private OnlineTranslator translator;

	private String translate(String string)
	{
		// Until a system language exists, strings pass through unchanged, and creation is retried
		// on each call.
		if (translator == null && dataserver.getSystemSprache() != null)
		{
			translator = new OnlineTranslator(dataserver, dataserver.getSystemSprache());
		}
		if (translator != null)
		{
			return translator.translate(string);
		}
		return string;
	}

	/**
	 *
	 * @return [0] Anzahl der Einträge unter diesem Knoten
	 */
	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent)
	{

		// A group's count is the sum of the first component of each letter node's count, and a
		// letter node's count is the size of its child list. For example, letters holding 3 and 2
		// persons give the group [5]. The root and any other object get null.
		if (parent instanceof BewerberStrukturKnoten)
		{
			int count = 0;
			BewerberStrukturKnoten bsk = (BewerberStrukturKnoten) parent;
			List<? extends IAbstractPersistentEMPSObject> children = bsk.getChildren();
			for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : children)
			{
				if (abstractPersistentEMPSObject instanceof AbstractA2ZKnoten)
				{
					AbstractA2ZKnoten currentA2z = (AbstractA2ZKnoten) abstractPersistentEMPSObject;
					int childCountComponents = getChildCountComponents(currentA2z).get(0);
					count += childCountComponents;
				}
			}
			return Arrays.asList(count);
		}
		else if (parent instanceof AbstractA2ZKnoten)
		{
			AbstractA2ZKnoten a2z = (AbstractA2ZKnoten) parent;
			// Uses the tree model's getChildren, not the node's own method.
			return Arrays.asList(getChildren(a2z).size());
		}
		return null;
	}

	@Override
	public Map<KEY, Object> getUserData(IAbstractPersistentEMPSObject object)
	{
		// The superclass data is copied into a new map before tooltips are added, so the
		// superclass map itself is not written to.
		Map<KEY, Object> userData = super.getUserData(object);
		Map<KEY, Object> map = new HashMap<KEY, Object>();
		map.putAll(userData);
		if (object instanceof Bewerbung)
		{
			Bewerbung bewerbung = (Bewerbung) object;

			// The application tooltip shows the person's name and status, a horizontal rule, then
			// the job posting name, all wrapped as HTML.
			String tool = getTooltipPerson(bewerbung.getPerson_2());
			tool += "<hr>";
			tool += bewerbung.getStellenausschreibung().getName();
			map.put(KEY.TOOLTIP, StringUtils.toolTipTextHMTL(tool));

		}
		else if (object instanceof XAuswahlVerfahrenBewerbung)
		{
			XAuswahlVerfahrenBewerbung xBewerbung = (XAuswahlVerfahrenBewerbung) object;
			map.put(KEY.TOOLTIP, xBewerbung.getBewerbung().getPerson_2().getName());
		}
		else if (object instanceof Person)
		{
			// The person tooltip lists each application's posting name after a rule, one per line.
			String tool = getTooltipPerson((Person) object);
			Person person = (Person) object;
			if (person.getBewerbung().size() > 0)
			{
				tool += "<hr>";
				for (Bewerbung bewerbung : person.getBewerbung())
				{
					tool += bewerbung.getStellenausschreibung().getName() + "<br>";
				}
			}

			map.put(KEY.TOOLTIP, StringUtils.toolTipTextHMTL(tool));

		}
		else if (object instanceof BewerberStrukturKnoten)
		{
			map.put(KEY.TOOLTIP, ((BewerberStrukturKnoten) object).getTranslatableString());
		}
		else if (object instanceof A2ZBewerber)
		{
			map.put(KEY.TOOLTIP, ((A2ZBewerber) object).getName());
		}
		return map;
	}

	/**
	 * Returns the name, followed on a new line by the status name when a status is set. The result
	 * is an unwrapped HTML fragment.
	 */
	private String getTooltipPerson(Person person)
	{
		String tool = "";
		tool += person.getName();
		if (person.getBewerberStatus() != null)
		{
			tool += "<br>";
			tool += person.getBewerberStatus().getName();
		}

		return tool;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		super.objectCreated(theObject);
		if (theObject instanceof Person)
		{
			// Änderungen der Person ebenfalls verfolgen
			listenTo(theObject);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{

		// The parent is read from parentForChild before super.objectDeleted runs. A person with no
		// recorded parent fires nothing.
		if (theObject instanceof Person)
		{
			Person theChild = (Person) theObject;
			IAbstractPersistentEMPSObject parent = parentForChild.get(theChild);
			if (parent != null)
			{
				fireStructureChanged(parent);
			}
		}
		super.objectDeleted(theObject);
	};
}
