/*
 * Shows CRM areas as a two-level tree for one separating organisation element: the root node holds
 * one main node per CRM area, and each main node lists its linked company, team and person
 * entries. The constructor builds the shared base model with organisation-element structure on and
 * contact-filter structure off. getChildrenFor reads the children held by the main nodes, while
 * getParent walks back up by looking up the owning main node through findMainTreeNode. Both
 * directions therefore depend on the same set of main nodes under the root.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementcompany;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementperson;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementteam;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CrmBereichMainTreeNode;

import java.util.LinkedList;
import java.util.List;

public class CrmBereichOrganisationsElementTreeModel extends CrmBereichTreeModel {

	public CrmBereichOrganisationsElementTreeModel(
			OrganisationsElement organisationsElementEbenenTrennung,
			DataServer dataServer)
	{
		super(organisationsElementEbenenTrennung, dataServer, true, false);
	}

	/**
	 * Only main nodes, the root included, have children, and the node's list is copied into a new
	 * list. Every other object, such as a link entry, gets an empty list and is shown as a leaf.
	 */
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();

		if (parent instanceof CrmBereichMainTreeNode) {
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode)parent;

			retList.addAll(crmBereichMainTreeNode.getChildren());
		}
		return retList;
	}

	/**
	 * Link entries take the icon of the company, team or person they point to; any other type, a
	 * bare CrmBereich included, gets null.
	 */
	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		String iconKey = null;

		if (object instanceof Company) {
			iconKey = ((Company) object).getIconkey();
		}
		else if (object instanceof Team) {
			iconKey = ((Team) object).getIconkey();
		}
		else if (object instanceof CrmBereichMainTreeNode) {
			CrmBereichMainTreeNode node = (CrmBereichMainTreeNode)object;
			iconKey = node.getIconKey();
		}
		else if (object instanceof XCrmbereichOrganisationselementcompany) {
			iconKey = ((XCrmbereichOrganisationselementcompany) object)
					.getOrganisationselementCompany().getIconkey();
		}
		else if (object instanceof XCrmbereichOrganisationselementteam) {
			iconKey = ((XCrmbereichOrganisationselementteam) object)
					.getOrganisationselementTeam().getIconkey();
		}
		else if (object instanceof XCrmbereichOrganisationselementperson) {
			iconKey = ((XCrmbereichOrganisationselementperson) object)
					.getOrganisationselementPerson().getIconkey();
		}

		return iconKey;
	}


	/**
	 * A main node with a CrmBereich hangs under the root, while the root itself, whose CrmBereich
	 * is null, falls through to null. Link entries and a CrmBereich resolve to the main node of
	 * that area, which is null when no main node for it exists under the root.
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof CrmBereichMainTreeNode) {
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode)child;
			if (crmBereichMainTreeNode.getCrmBereich() != null) {
				return getRootObject();
			}
		}
		else if (child instanceof XCrmbereichOrganisationselementcompany) {
			XCrmbereichOrganisationselementcompany xCrmbereichOrganisationselementcompany = (XCrmbereichOrganisationselementcompany)child;
			return findMainTreeNode(xCrmbereichOrganisationselementcompany.getCrmBereich());
		}
		else if (child instanceof XCrmbereichOrganisationselementperson) {
			XCrmbereichOrganisationselementperson xCrmbereichOrganisationselementperson = (XCrmbereichOrganisationselementperson)child;
			return findMainTreeNode(xCrmbereichOrganisationselementperson.getCrmBereich());
		}
		else if (child instanceof XCrmbereichOrganisationselementteam) {
			XCrmbereichOrganisationselementteam xCrmbereichOrganisationselementteam = (XCrmbereichOrganisationselementteam)child;
			return findMainTreeNode(xCrmbereichOrganisationselementteam.getCrmBereich());
		}
		else if (child instanceof CrmBereich) {
			CrmBereich crmBereich = (CrmBereich)child;
			return findMainTreeNode(crmBereich);
		}
		return null;
	}

}
