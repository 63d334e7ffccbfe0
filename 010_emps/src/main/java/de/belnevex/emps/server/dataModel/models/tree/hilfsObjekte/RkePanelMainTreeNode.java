/*
 * Builds the top of a virtual tree that groups companies and persons by organisation element. A
 * node built with a null class is the root and returns two shared nodes, "Firma" for Company and
 * "Person" for Person. Each of those returns one wrapper per organisation element of the own
 * company at the level the DataServer configures. Every getChildren call on such a node builds
 * fresh wrappers and also copies them into a list kept on the node, which its getter exposes.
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

public class RkePanelMainTreeNode
		extends VirtualEMPSObject
		implements EMPSObjectListener {

	private final String										name;
	private final Class<?> 									clazz;
	private final DataServer 								dataServer;
	/**
	 * Holds the wrappers from the latest getChildren call; the getter hands out this live list, so
	 * callers see its contents replaced on the next call.
	 */
	private final List<VirtuellerKnotenOrganisationsElement> virtuellerKnotenOrganisationsElementChildrenList;
    /**
     * Static cache of the root's two child nodes, shared by all instances and built once.
     */
    private static Collection<? extends PersistentEMPSObject> models = null;

	
	public RkePanelMainTreeNode(String name, DataServer dataServer, Class<?> clazz) {
		this.name	 = name;
		this.dataServer = dataServer;
		this.clazz = clazz;
		virtuellerKnotenOrganisationsElementChildrenList = new LinkedList<VirtuellerKnotenOrganisationsElement>();
	}

	public List<VirtuellerKnotenOrganisationsElement> getVirtuellerKnotenOrganisationsElementChildrenList() {
		return virtuellerKnotenOrganisationsElementChildrenList;
	}

	public Collection<? extends PersistentEMPSObject> getChildren() {

		Collection<? extends PersistentEMPSObject> retList = Collections.emptyList();

		if (this.getClazz() == null) {

			retList = getModels();
		}
		
		else if (this.getClazz().equals(Company.class) || this.getClazz().equals(Person.class)) {
			
			List<VirtuellerKnotenOrganisationsElement> virtuellerKnotenOrganisationsElementList = new LinkedList<VirtuellerKnotenOrganisationsElement>();

			// Company.EIGENE selects the own company, whose organisation elements supply the
			// children.
			Company companyEigene = dataServer.getObjectsByJavaConstant(Company.class, Company.EIGENE);
			// Which level of the organisation hierarchy is shown, as configured on the DataServer.
			int ebenenTrennungZahl = dataServer.getCrmEbenenTrennungZahl();
						
			for (OrganisationsElement tmpOrganisationsElement : companyEigene.getAllOrganisationsElementeInEbene(ebenenTrennungZahl)) {
				// Each wrapper also gets this node's class, so the same element yields separate
				// Company and Person nodes.
				virtuellerKnotenOrganisationsElementList.add(new VirtuellerKnotenOrganisationsElement(tmpOrganisationsElement, this.getClazz()));
			}
			
			// Clearing before adding makes the kept list mirror exactly this call's result instead
			// of growing across calls.
			this.virtuellerKnotenOrganisationsElementChildrenList.clear();
			this.virtuellerKnotenOrganisationsElementChildrenList.addAll(virtuellerKnotenOrganisationsElementList);
						
			retList = virtuellerKnotenOrganisationsElementList;
		}

		return retList;
	}

	public Collection<? extends PersistentEMPSObject> getModels() {

		if (models == null) {
			// Built once, with the DataServer of the first caller.
			models = Arrays.asList(new RkePanelMainTreeNode[] {
							new RkePanelMainTreeNode("Firma",
									this.dataServer, Company.class),
							new RkePanelMainTreeNode("Person",
									this.dataServer, Person.class) });
		}

		return models;
	}

	public Class<?> getClazz() {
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
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Exact class match plus equal names; clazz, dataServer and the kept children list play no
		// part.
		if (getClass() != obj.getClass())
			return false;
		RkePanelMainTreeNode other = (RkePanelMainTreeNode) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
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
}
