/*
 * Base tree model that groups CRM areas under one root node for a given organisation element. The
 * constructor builds a root CrmBereichMainTreeNode with no CrmBereich and listens to the
 * DataServer and to each existing CrmBereich. Later persistence events keep the tree current:
 * creating an XGuiPanelCrmBereich for the root's organisation element adds a main node, and
 * deleting one removes that node and takes the area's link and filter objects for that element out
 * of the system. findMainTreeNode maps a CrmBereich to its node by scanning the root's models.
 * getName and getUserData show link objects through their linked company, team or person, and
 * subclasses supply children, icons and parents.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementcompany;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementperson;
import de.belnevex.emps.server.dataModel.XCrmbereichOrganisationselementteam;
import de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CrmBereichMainTreeNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CrmBereichTreeModel extends AbstractServerTreeModel {
	
	/**
	 * Used for the server date in getUserData and handed to every main node built here.
	 */
	private final DataServer dataServer;
	/**
	 * Root node with a null CrmBereich. Its models are the main nodes, one per area, that
	 * findMainTreeNode searches.
	 */
	private final CrmBereichMainTreeNode root;
	
	/**
	 * Passed unchanged into each CrmBereichMainTreeNode this class builds, so that all nodes
	 * follow the same structure.
	 */
	protected boolean organisationsElementStruktur;
	protected boolean kontaktFilterStruktur;
	
	/**
	 * Konstruktor
	 * @param organisationsElementEbenenTrennung
	 * @param dataServer
	 */
	public CrmBereichTreeModel(IOrganisationsElement organisationsElementEbenenTrennung, DataServer dataServer, boolean organisationsElementStruktur, boolean kontaktFilterStruktur) {
		// The tree is named after the organisation element, which therefore must not be null.
		super(organisationsElementEbenenTrennung.getName());
		this.dataServer = dataServer;
		this.organisationsElementStruktur = organisationsElementStruktur;
		this.kontaktFilterStruktur = kontaktFilterStruktur;
		
		root = new CrmBereichMainTreeNode(dataServer, null, organisationsElementEbenenTrennung, organisationsElementStruktur, kontaktFilterStruktur);
		
		// Listening to the DataServer is what lets objectCreated and objectDeleted see new and
		// removed objects. Each existing CrmBereich is listened to so that its attribute changes
		// reach attributeChanged, and areas created later are added in objectCreated.
		listenTo(dataServer);
		
		for (CrmBereich tmpCrmBereich : dataServer.getAllCrmBereiche()) {
			listenTo(tmpCrmBereich);
		}
	}

	/**
	 * Findet im NodeModel's den CrmBereichMainTreeNode zum ensprechenden CrmBereich raus.
	 * 
	 * @param crmBereich
	 * @return
	 */
	public CrmBereichMainTreeNode findMainTreeNode(ICrmBereich crmBereich) {
		// The raw cast assumes getModels holds only main nodes. equals is called on each node's
		// CrmBereich, so every main node must carry one. The first match is returned.
		for (CrmBereichMainTreeNode tmpCrmBereichMainTreeNode : (List<CrmBereichMainTreeNode>) (List) root.getModels()) {
			if(tmpCrmBereichMainTreeNode.getCrmBereich().equals(crmBereich)) {
				return tmpCrmBereichMainTreeNode;
			}
		}
		
		// Null when no node matches, for example for an area with no panel link to this
		// organisation element.
		return null;
	}
	
	/**
	 * Liefert das OrganisationsElement aus, egal ob das Team oder Company-bezogen ist.
	 * 
	 * @param organisationsElementEbenenTrennungCompany
	 * @param organisationsElementEbenenTrennungTeam
	 * @return
	 */
	protected OrganisationsElement getOrganisationsElementEbenenTrennung(OrganisationsElement organisationsElementEbenenTrennungCompany, OrganisationsElement organisationsElementEbenenTrennungTeam) {
		
		// The company element wins: a panel that sets both a company and a team element is handled
		// by its company element.
		if (organisationsElementEbenenTrennungCompany != null) {
			return organisationsElementEbenenTrennungCompany;
		}
		else if (organisationsElementEbenenTrennungTeam != null) {
			return organisationsElementEbenenTrennungTeam;
		}
		else {
			return null;
		}
		
	}
	
	/**
	 * 
	 * @return in diesem Modell genutztes DataServer Objekt
	 */
	public DataServer getDataServer() {
		return dataServer;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}
	
	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// No per-component child counts are provided for this tree.
		return null;
	}
	
	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {

		// Link objects are named after the entity they point to, so a company link shows the
		// company's name. Every other object, main nodes included, uses its own getName.
		if (object instanceof XCrmbereichOrganisationselementcompany) {
			XCrmbereichOrganisationselementcompany xCrmbereichOrganisationselementcompany = ((XCrmbereichOrganisationselementcompany)object); 
			
			Company company = xCrmbereichOrganisationselementcompany.getOrganisationselementCompany();
			return company.getName();
		}
		else if (object instanceof XCrmbereichOrganisationselementteam) {
			XCrmbereichOrganisationselementteam xCrmbereichOrganisationselementteam = ((XCrmbereichOrganisationselementteam)object);
			
			Team team = xCrmbereichOrganisationselementteam.getOrganisationselementTeam();
			return team.getName();
		}
		else if (object instanceof XCrmbereichOrganisationselementperson) {
			XCrmbereichOrganisationselementperson xCrmbereichOrganisationselementperson = ((XCrmbereichOrganisationselementperson)object);
			
			Person person = xCrmbereichOrganisationselementperson.getOrganisationselementPerson();
			return person.getName();
		}
		else { 
			return object.getName();
		}
	}
	
	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {

		// A map with no entries is returned when no case applies, so callers never receive null.
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

		if (object instanceof CrmBereichMainTreeNode) {
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode)object;
			
			// The root has no CrmBereich and so gets no linked object id.
			if (crmBereichMainTreeNode.getCrmBereich() != null) {
				map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, crmBereichMainTreeNode.getCrmBereich().getId());
			}
		}
		else if (object instanceof XCrmbereichOrganisationselementcompany) {
			XCrmbereichOrganisationselementcompany xCrmbereichOrganisationselementcompany = ((XCrmbereichOrganisationselementcompany)object); 
			
			// Links marked as recursive are shown in bold with a "rekursiv" tooltip.
			if (xCrmbereichOrganisationselementcompany.getRekursivOrganisationselement()) {
				map.put(SimpleTreeNode.KEY.BOLD, true);
				map.put(SimpleTreeNode.KEY.TOOLTIP, new TranslatableString("rekursiv", new Object[] {}));
			}
		}
		else if (object instanceof XCrmbereichOrganisationselementteam) {
			XCrmbereichOrganisationselementteam xCrmbereichOrganisationselementteam = ((XCrmbereichOrganisationselementteam)object);
			
			if (xCrmbereichOrganisationselementteam.getRekursivOrganisationselement()) {
				map.put(SimpleTreeNode.KEY.BOLD, true);
				map.put(SimpleTreeNode.KEY.TOOLTIP, new TranslatableString("rekursiv", new Object[] {}));
			}
		}
		else if (object instanceof XCrmbereichOrganisationselementperson) {
			XCrmbereichOrganisationselementperson xCrmbereichOrganisationselementperson = ((XCrmbereichOrganisationselementperson)object);
			
			Person person = xCrmbereichOrganisationselementperson.getOrganisationselementPerson();
			// The check runs against the server's date, not the local clock. Persons for whom it
			// holds get the Fremdleistung foreground colour.
			if(person.isFLM(dataServer.getServerDate())) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
			}
		}
		
		return map;
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The base handling runs first, then the changed area's main node is refreshed.
		// findMainTreeNode may return null when the area has no node in this tree.
		super.attributeChanged(theObject, attribute, obj);
		
		if (theObject instanceof CrmBereich) {
			CrmBereich crmBereich = (CrmBereich)theObject;
			
			fireObjectChanged(findMainTreeNode(crmBereich));
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		
		if(theObject instanceof CrmBereich) {			
			// The new area is listened to so that its later attribute changes reach
			// attributeChanged. No main node is added here; only the root's structure is fired
			// again.
			listenTo(theObject);

			fireStructureChanged(root);
		}
		else if (theObject instanceof XGuiPanelCrmBereich) {
			// A new panel link is checked against the panel's organisation element, resolved
			// company first and then team.
			XGuiPanelCrmBereich xGuiPanelCrmBereich = (XGuiPanelCrmBereich)theObject;
			
			GuiPanel guiPanel = xGuiPanelCrmBereich.getGuiPanel();
			OrganisationsElement organisationsElementEbenenTrennung = getOrganisationsElementEbenenTrennung(guiPanel.getOrganisationselementEbenenTrennungCompany(), guiPanel.getOrganisationselementEbenenTrennungTeam());
			
			// Only links whose panel uses the same organisation element as the root add a node.
			// Ids are compared with ==, which is a value comparison only if getId returns a
			// primitive. A panel with neither a company nor a team element makes
			// getOrganisationsElementEbenenTrennung return null, and such a link adds no node.
			if (organisationsElementEbenenTrennung != null && root.getOrganisationsElementEbenenTrennung().getId() == organisationsElementEbenenTrennung.getId()) {
				// The new main node is built with the same flags as the root and covers the linked
				// area.
				root.addMainTreeNode(new CrmBereichMainTreeNode(dataServer, xGuiPanelCrmBereich.getCrmBereich(), organisationsElementEbenenTrennung, organisationsElementStruktur, kontaktFilterStruktur));
				
				fireStructureChanged(root);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		
		// Deleting an area removes no main node here; the root's structure is fired again.
		if(theObject instanceof CrmBereich) {
			fireStructureChanged(root);
		}
		
		if (theObject instanceof XGuiPanelCrmBereich) {
			XGuiPanelCrmBereich xGuiPanelCrmBereich = (XGuiPanelCrmBereich)theObject;
			
			GuiPanel guiPanel = xGuiPanelCrmBereich.getGuiPanel();
			OrganisationsElement organisationsElementEbenenTrennung = getOrganisationsElementEbenenTrennung(guiPanel.getOrganisationselementEbenenTrennungCompany(), guiPanel.getOrganisationselementEbenenTrennungTeam());
			
			if (organisationsElementEbenenTrennung != null && root.getOrganisationsElementEbenenTrennung().getId() == organisationsElementEbenenTrennung.getId()) {
				// The node to remove is looked up through the deleted link's CrmBereich.
				CrmBereichMainTreeNode crmBereichMainTreeNode = findMainTreeNode(xGuiPanelCrmBereich.getCrmBereich());
				
				// The cleanup runs only when removeMainTreeNode reports true. It removes all of
				// the area's link objects for this organisation element, then each filter, with
				// the filter's Zusatzfelder removed before the filter itself.
				if (root.removeMainTreeNode(crmBereichMainTreeNode)) {
					for (PersistentEMPSObject tmpXCrmbereichOrganisationselementTyp : xGuiPanelCrmBereich.getCrmBereich().getAllXCrmbereichOrganisationselementTypen(organisationsElementEbenenTrennung)) {
						tmpXCrmbereichOrganisationselementTyp.removeFromSystem();
					}
					
					for (ICrmbereichFilter tmpCrmbereichFilter : xGuiPanelCrmBereich.getCrmBereich().getAllCrmbereichFilter(organisationsElementEbenenTrennung)) {
						for (IXCrmbereichfilterZusatzfelder tmpXCrmbereichfilterZusatzfelder : tmpCrmbereichFilter.getAllXCrmbereichfilterZusatzfelder()) {
							tmpXCrmbereichfilterZusatzfelder.removeFromSystem();
						}
						
						tmpCrmbereichFilter.removeFromSystem();
					}
				}
				
				// The structure is fired again for a matching link even when no node was removed.
				fireStructureChanged(root);
			}
		}
	}
}
