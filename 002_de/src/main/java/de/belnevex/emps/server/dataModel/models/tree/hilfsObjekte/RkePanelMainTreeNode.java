/*
 * A virtual tree node for the Rke panel. A node without a clazz acts as the root and returns two
 * cached sub-nodes, "Firma" for Company and "Person". Those sub-nodes return one
 * VirtuellerKnotenOrganisationsElement per organisation element of the own company, at the level
 * given by the data server's CRM level number. Each such call builds a new list and copies it into
 * the instance's child list, which the getter exposes. Equality adds the name to the superclass
 * check, and the listener callbacks do nothing.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RkePanelMainTreeNode extends
VirtualEMPSObject implements
EMPSObjectListener {

	private final String name;

	private final Class clazz;

	private final DataServer dataServer;

	/**
	 * A static field shared by all instances and built with the dataServer of the first root asked
	 * for its models.
	 */
	private static Collection<? extends PersistentEMPSObject> models;

	/**
	 * Holds the children from the latest getChildren call. It is empty before the first call.
	 */
	private final List<VirtuellerKnotenOrganisationsElement> virtuellerKnotenOrganisationsElementChildrenList;

	public RkePanelMainTreeNode(String name, DataServer dataServer, Class clazz) {
		super(dataServer.getObjectStore());
		this.name = name;
		this.dataServer = dataServer;
		this.clazz = clazz;
		this.virtuellerKnotenOrganisationsElementChildrenList = new LinkedList<VirtuellerKnotenOrganisationsElement>();

	}

	public List<VirtuellerKnotenOrganisationsElement> getVirtuellerKnotenOrganisationsElementChildrenList() {
		return virtuellerKnotenOrganisationsElementChildrenList;
	}

	public Collection<? extends PersistentEMPSObject> getChildren() {
		Collection<? extends PersistentEMPSObject> retList = Collections
				.emptyList();
		// With no clazz this is the root and returns the two shared sub-nodes. Any clazz other
		// than Company or Person keeps the empty list.
		if (getClazz() == null) {
			retList = getModels();
		} else if (getClazz().equals(Company.class)
				|| getClazz().equals(Person.class)) {

			List<VirtuellerKnotenOrganisationsElement> virtuellerKnotenOrganisationsElementList = new LinkedList<VirtuellerKnotenOrganisationsElement>();

			// Uses the EIGENE company; if none exists, the following loop
			// throws a NullPointerException.
			final Company companyEigene = dataServer.getObjectsByJavaConstant(
					Company.class, Company.EIGENE);
			// This level number selects which level of the own company's organisation elements
			// becomes the children.
			int ebenenTrennungZahl = dataServer.getCrmEbenenTrennungZahl();

			for (OrganisationsElement tmpOrganisationsElement : companyEigene
					.getAllOrganisationsElementeInEbene(ebenenTrennungZahl)) {
				// Each child gets this node's clazz, so the same organisation element appears
				// under both "Firma" and "Person", tagged with a different class.
				virtuellerKnotenOrganisationsElementList.add(new VirtuellerKnotenOrganisationsElement(dataServer.getObjectStore(), tmpOrganisationsElement, getClazz())
						);
			}

			// Clearing and refilling in place means a list already obtained from
			// getVirtuellerKnotenOrganisationsElementChildrenList shows the new children.
			virtuellerKnotenOrganisationsElementChildrenList.clear();
			virtuellerKnotenOrganisationsElementChildrenList.addAll(virtuellerKnotenOrganisationsElementList);

			// The local list is returned, so a later getChildren call does not change a collection
			// that was already handed out.
			retList = virtuellerKnotenOrganisationsElementList;
		}
		return retList;
	}

	/**
	 * Built once with this instance's dataServer and then returned to every instance.
	 */
	public Collection<? extends PersistentEMPSObject> getModels() {
		if (models == null) {
			models = Arrays
					.asList(new RkePanelMainTreeNode[] {
							new RkePanelMainTreeNode("Firma", dataServer, //$NON-NLS-1$
									Company.class),
									new RkePanelMainTreeNode("Person", dataServer, //$NON-NLS-1$
											Person.class) });
		}
		return models;
	}

	public Class getClazz() {
		return clazz;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		RkePanelMainTreeNode other = (RkePanelMainTreeNode) obj;
		// Names are compared null-safely; two nodes with null names count as equal here.
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
