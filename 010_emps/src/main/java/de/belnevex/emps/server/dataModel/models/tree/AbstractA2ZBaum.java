/*
 * Abstract tree model that lists persons beneath letter nodes supplied by subclasses. Subclasses
 * provide the root node and each node's children. This class adds up child counts across the
 * letter nodes and builds per-node user data: flags and an optional future entry date for persons,
 * and a tooltip for letter nodes. On construction it registers itself as a listener on the data
 * server and on every person that exists at that moment.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.AbstractA2ZKnoten;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractA2ZBaum extends AbstractServerTreeModel
{

	public static final String BEWERBER_STATUS_NAME = "bewerberStatusName";
	public static final String IS_EIGENE_ORGA_PERSON = "isEigeneOrgaPerson";

	public final static String ZUKUNFTSPERSON_DATUM = "zukunftsperson_datum";
	protected DataServer dataserver;

	protected final boolean resuemee;

	/**
	 * The company argument is not used; this delegates with a null name and resuemee set to false.
	 */
	public AbstractA2ZBaum(final DataServer dataserver, final Company company)
	{
		this(null, dataserver, false);
	}

	public AbstractA2ZBaum(String name, DataServer dataserver, boolean resuemee)
	{
		super(name);
		this.dataserver = dataserver;
		this.resuemee = resuemee;
		// Registering on the server and on each existing person lets changes to those objects
		// reach this model.
		dataserver.addEMPSObjectListener(this);

		for (Person p : dataserver.getAllEMPSObjects(Person.class, null))
		{
			p.addEMPSObjectListener(this);
		}
	}

	@Override
	protected abstract AbstractA2ZKnoten getRootObject();

	@Override
	protected abstract List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent);

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent)
	{
		// The root's count is the sum of the first count component of each letter child, and
		// children of the root that are not letter nodes add nothing; for example, letters A with
		// 3 persons and B with 2 give [5].
		if (parent == getRootObject())
		{
			int count = 0;
			for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : getRootObject().getChildren())
			{
				if (abstractPersistentEMPSObject instanceof AbstractA2ZKnoten)
				{
					AbstractA2ZKnoten currentA2z = (AbstractA2ZKnoten)abstractPersistentEMPSObject;
					count += getChildCountComponents(currentA2z).get(0);
				}
			}
			return Arrays.asList(count);
		}
		else if (parent instanceof AbstractA2ZKnoten)
		{
			AbstractA2ZKnoten a2z = (AbstractA2ZKnoten)parent;
			// For a letter node the count is the size of the children list returned by getChildren
			// for that node.
			return Arrays.asList(getChildren(a2z).size());
		}
		// Any other object, such as a person leaf, has no count components, so null is returned.
		return null;
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object)
	{
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();
		if (object instanceof Person)
		{
			Person p = (Person)object;
			Map<String, Object> miscMap = new HashMap<>();
			// The misc map is stored in the result before it is filled, and because it is the same
			// reference, the entries added later still appear in the returned map.
			map.put(SimpleTreeNode.KEY.MISCELLANEOUS, miscMap);
			miscMap.put(IS_EIGENE_ORGA_PERSON, p.isEigeneOrgaPerson());
			if (p.getBewerberStatus() != null)
				miscMap.put(BEWERBER_STATUS_NAME, p.getBewerberStatus().getName());

			// A future entry date is stored only for a person flagged as entering in the future
			// who has no current contract. It is taken from the first contract in the list and
			// only if that date is strictly after the server date.
			if (p.hasEintrittInZukunft() && p.getCurrentWorkcontract() == null)
			{
				List<? extends Workcontract> list = p.getAllWorkContract();
				if (list != null && list.size() > 0)
				{
					Workcontract workcontract = list.get(0);
					Date entrydate = workcontract.getEntrydate();
					if (entrydate != null && entrydate.after(dataserver.getServerDate()))
					{
						miscMap.put(ZUKUNFTSPERSON_DATUM, entrydate);
					}
				}
			}
		}
		else if (object instanceof AbstractA2ZKnoten)
		{
			AbstractA2ZKnoten buchstabe = (AbstractA2ZKnoten) object;
			map.put(SimpleTreeNode.KEY.TOOLTIP, String.format("<html>Alle Personen die mit dem<br>Buchstaben <strong>%1$s</strong> beginnen.</html>", buchstabe.getName()));
		}
		return map;
	}
}
