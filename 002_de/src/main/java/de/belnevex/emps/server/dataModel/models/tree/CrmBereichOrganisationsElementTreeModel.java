/*
 * Builds the tree of CRM areas for one organisation element with the organisation-element
 * structure turned on and the contact-filter structure turned off. Children are only produced by
 * CrmBereichMainTreeNode objects, which list their own children; every other object is a leaf.
 * Icon keys come straight from companies, teams and main nodes, while link objects borrow the key
 * of the company, team or person they point to. Parents are found through the base class: main
 * nodes that carry a CrmBereich sit under the root, and link objects and CrmBereich objects sit
 * under the main node that findMainTreeNode finds for their area.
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
	
	/**
	 * Konstruktor
	 * @param organisationsElementEbenenTrennung
	 * @param dataServer
	 */
	public CrmBereichOrganisationsElementTreeModel(OrganisationsElement organisationsElementEbenenTrennung, DataServer dataServer) {
		// The flags are passed as organisationsElementStruktur true and kontaktFilterStruktur
		// false. The base class hands them to the root node and to every main node it adds later.
		super(organisationsElementEbenenTrennung, dataServer, true, false);
		
	}

	
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// A new list is filled on each call, so a caller that changes the result does not change
		// the list the node keeps.
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		
		// Any other parent, such as a link object, gets an empty list and so shows as a leaf.
		if (parent instanceof CrmBereichMainTreeNode) {
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode) parent;
			retList.addAll(crmBereichMainTreeNode.getChildren());
		}
			
		return retList;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		String iconKey = null;
		// Any type not handled here gets a null key. The link branches read the key through the
		// linked company, team or person, so that getter must return an object.
		if (object instanceof Company) {
			iconKey = ((Company)object).getIconkey();
		}
		else if (object instanceof Team) {
			iconKey = ((Team)object).getIconkey();
		}
		else if (object instanceof CrmBereichMainTreeNode) {
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode) object;
			iconKey = crmBereichMainTreeNode.getIconKey();
		}
		else if (object instanceof XCrmbereichOrganisationselementcompany) {
			iconKey = ((XCrmbereichOrganisationselementcompany)object).getOrganisationselementCompany().getIconkey();
		}
		else if (object instanceof XCrmbereichOrganisationselementteam) {
			iconKey = ((XCrmbereichOrganisationselementteam)object).getOrganisationselementTeam().getIconkey();
		}
		else if (object instanceof XCrmbereichOrganisationselementperson) {
			iconKey = ((XCrmbereichOrganisationselementperson)object).getOrganisationselementPerson().getIconkey();
		}
		
		return iconKey;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// The root has no CrmBereich and falls through to null, which marks it as the top of the
		// tree.
		if (child instanceof CrmBereichMainTreeNode) {
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode) child;
			
			if (crmBereichMainTreeNode.getCrmBereich() != null) {
				return getRootObject();
			}
		}
		else if (child instanceof XCrmbereichOrganisationselementcompany) {
			// Each link object hangs under the main node of its CrmBereich. findMainTreeNode
			// returns null when the root holds no node for that area.
			XCrmbereichOrganisationselementcompany xCrmbereichOrganisationselementcompany = ((XCrmbereichOrganisationselementcompany)child); 
			
			return findMainTreeNode(xCrmbereichOrganisationselementcompany.getCrmBereich());
		}
		else if (child instanceof XCrmbereichOrganisationselementperson) {
			XCrmbereichOrganisationselementperson xCrmbereichOrganisationselementperson = ((XCrmbereichOrganisationselementperson)child); 
			
			return findMainTreeNode(xCrmbereichOrganisationselementperson.getCrmBereich());
		}
		else if (child instanceof XCrmbereichOrganisationselementteam) {
			XCrmbereichOrganisationselementteam xCrmbereichOrganisationselementteam = ((XCrmbereichOrganisationselementteam)child);
			
			return findMainTreeNode(xCrmbereichOrganisationselementteam.getCrmBereich());
		}
		else if (child instanceof CrmBereich) {
			// A CrmBereich object is placed under its own main node, the same node its link
			// objects use.
			CrmBereich crmBereich = (CrmBereich)child;
			
			return findMainTreeNode(crmBereich);
		}
		
		return null;
	}
}
