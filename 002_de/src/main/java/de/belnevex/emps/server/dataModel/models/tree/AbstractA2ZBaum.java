/*
 * Base for alphabetic person trees, whose root holds letter nodes and each letter node holds the
 * persons filed under it. Subclasses supply the root and the children of each node. On
 * construction the model registers as a listener on the data server and on every person loaded at
 * that moment, so that changes reach the tree. Child counts are summed over the letter nodes for
 * the root. Per-node user data carries person flags, or a tooltip for a letter node.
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

public abstract class AbstractA2ZBaum extends AbstractServerTreeModel {

	public final static String BEWERBER_STATUS_NAME = "bewerberStatusName";
	public final static String IS_EIGENE_ORGA_PERSON = "isEigeneOrgaPerson";
	public final static String ZUKUNFTSPERSON_DATUM = "zukunftsperson_datum";

	protected DataServer dataserver;
	protected final boolean resuemee;

	/**
	 * Delegates with no name and resuemee set to false.
	 */
	public AbstractA2ZBaum(DataServer dataserver, Company company) {
		this(null, dataserver, false);
	}

	public AbstractA2ZBaum(String name, DataServer dataserver, boolean resuemee) {
		super( name);
		this.dataserver = dataserver;
		this.resuemee = resuemee;
		// Only persons that exist now are registered here; persons created later are not covered
		// by this loop.
		dataserver.addEMPSObjectListener(this);
		for (Person p : dataserver.getAllEMPSObjects(Person.class, null)) {
			p.addEMPSObjectListener(this);
		}
	}

	@Override
	protected abstract AbstractA2ZKnoten getRootObject();

	@Override
	protected abstract List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject p);

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// The root's count is the sum of its letter nodes' counts; root children that are not
		// letter nodes add nothing. For example, letters with 4 and 2 persons give [6].
		if(parent == getRootObject()) {
			int count = 0;
			List<? extends IAbstractPersistentEMPSObject> children = getRootObject().getChildren();
			for (IAbstractPersistentEMPSObject abstractPersistentEMPSObject : children) {
				if(abstractPersistentEMPSObject instanceof AbstractA2ZKnoten currentA2z) {
					count += getChildCountComponents(currentA2z).get(0);
				}
			}
			return Arrays.asList(count);
		}

		if(parent instanceof AbstractA2ZKnoten a2z) {
			return Arrays.asList(getChildren(a2z).size());
		}

		// Nodes that are neither the root nor a letter node report no count components.
		return null;
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

		if (object instanceof Person p) {

			Map<String, Object> miscMap = new HashMap<String, Object>();
			map.put(SimpleTreeNode.KEY.MISCELLANEOUS, miscMap);

			miscMap.put(IS_EIGENE_ORGA_PERSON, p.isEigeneOrgaPerson());

			if(p.getBewerberStatus() != null) {
				miscMap.put(BEWERBER_STATUS_NAME, p.getBewerberStatus().getName());
			}

			// Extra Flags für Eintritt in Zukunft
			if (p.hasEintrittInZukunft() && p.getCurrentWorkcontract() == null) {

				final List<? extends Workcontract> list = p.getAllWorkContract();
				if (list != null && list.size() > 0) {
					final Workcontract workcontract = list.get(0);
					final Date entrydate = workcontract.getEntrydate();

					if (entrydate != null && entrydate.after(dataserver.getServerDate())) {
						miscMap.put(ZUKUNFTSPERSON_DATUM, entrydate);
					}
				}
			}
		} else if (object instanceof AbstractA2ZKnoten buchstabe) {

			// The letter node's name is inserted as the letter into the HTML tooltip.
			map.put(SimpleTreeNode.KEY.TOOLTIP, String.format("<html>Alle Personen die mit dem<br>Buchstaben <strong>%1$s</strong> beginnen.</html>", buchstabe.getName()));
		}

		return map;
	}

}
