/*
 * Provides the shared base for CRM-area trees: it owns the root main node, resolves names and
 * display hints for nodes, and keeps the tree in step with the data server. The constructor builds
 * the root without a CRM area for the given separating organisation element and listens to the
 * data server and to every existing CrmBereich. The change callbacks add a main node when a
 * matching panel is linked to a CrmBereich. When that link is deleted, they remove the node
 * together with the area's link entries and filters. findMainTreeNode is the lookup from a
 * CrmBereich to its node that both the callbacks and subclasses use.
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

	private final DataServer dataServer;
	private final CrmBereichMainTreeNode root;
	/**
	 * Both flags are handed to the root and to each main node added later, so new nodes are built
	 * with the same structure as the root.
	 */
	protected boolean organisationsElementStruktur;
	protected boolean kontaktFilterStruktur;


	/**
	 * Listening to each existing CrmBereich is what lets attributeChanged refresh its main node;
	 * areas created later are registered in objectCreated instead.
	 */
	public CrmBereichTreeModel(IOrganisationsElement organisationsElementEbenenTrennung, DataServer dataServer,
			boolean organisationsElementStruktur, boolean kontaktFilterStruktur)

	{
		super(organisationsElementEbenenTrennung.getName());
		this.dataServer = dataServer;
		this.organisationsElementStruktur = organisationsElementStruktur;
		this.kontaktFilterStruktur = kontaktFilterStruktur;
		root = new CrmBereichMainTreeNode(dataServer, null, organisationsElementEbenenTrennung,
				organisationsElementStruktur, kontaktFilterStruktur);

		listenTo(dataServer);

		for (CrmBereich tmpCrmBereich : dataServer.getAllCrmBereiche()) {
			listenTo(tmpCrmBereich);
		}
	}

	/**
	 * Linear search over the root's models, cast unchecked through a raw list to main nodes. It
	 * matches by equals on each node's CrmBereich and returns null when none matches.
	 */
	public CrmBereichMainTreeNode findMainTreeNode(ICrmBereich crmBereich) {
		for (CrmBereichMainTreeNode tmpCrmBereichMainTreeNode : (List<CrmBereichMainTreeNode>) (List) root.getModels()) {
			if (tmpCrmBereichMainTreeNode.getCrmBereich().equals(crmBereich)) {
				return tmpCrmBereichMainTreeNode;
			}
		}
		return null;
	}

	/**
	 * The company element wins over the team element: a panel with both returns the company one,
	 * and a panel with neither returns null.
	 */
	protected OrganisationsElement getOrganisationsElementEbenenTrennung(
			OrganisationsElement organisationsElementEbenenTrennungCompany,
			OrganisationsElement organisationsElementEbenenTrennungTeam)
	{
		if (organisationsElementEbenenTrennungCompany != null) {
			return organisationsElementEbenenTrennungCompany;
		}
		else if (organisationsElementEbenenTrennungTeam != null) {
			return organisationsElementEbenenTrennungTeam;
		}

		return null;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	/**
	 * No per-component child counts are supplied; null is returned for every parent.
	 */
	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	/**
	 * Link entries are labelled with the name of the company, team or person they point to rather
	 * than their own; everything else uses its own name.
	 */
	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {

		if (object instanceof XCrmbereichOrganisationselementcompany) {
			XCrmbereichOrganisationselementcompany xCrmbereichOrganisationselementcompany = (XCrmbereichOrganisationselementcompany)object;
			Company company = xCrmbereichOrganisationselementcompany.getOrganisationselementCompany();
			return company.getName();
		}
		else if (object instanceof XCrmbereichOrganisationselementteam) {
			XCrmbereichOrganisationselementteam xCrmbereichOrganisationselementteam = (XCrmbereichOrganisationselementteam)object;
			Team team = xCrmbereichOrganisationselementteam.getOrganisationselementTeam();
			return team.getName();
		}
		else if (object instanceof XCrmbereichOrganisationselementperson) {
			XCrmbereichOrganisationselementperson xCrmbereichOrganisationselementperson = (XCrmbereichOrganisationselementperson)object;
			Person person = xCrmbereichOrganisationselementperson.getOrganisationselementPerson();
			return person.getName();
		}
		return object.getName();
	}

	/**
	 * Builds display hints in a new map on each call. A main node carries its CrmBereich id as the
	 * linked object id, while the root, having no area, gets none. Company and team links flagged
	 * recursive are bold with a "rekursiv" tooltip, and a person link is coloured when the person
	 * is FLM on the server's current date. Other objects get an empty map.
	 */
	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

		if(object instanceof CrmBereichMainTreeNode){
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode)object;
			if(crmBereichMainTreeNode.getCrmBereich() != null){
				map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, crmBereichMainTreeNode.getCrmBereich().getId());
			}
		} else if (object instanceof XCrmbereichOrganisationselementcompany) {
			XCrmbereichOrganisationselementcompany xCrmbereichOrganisationselementcompany = (XCrmbereichOrganisationselementcompany)object;
			if(xCrmbereichOrganisationselementcompany.getRekursivOrganisationselement()){
				map.put(SimpleTreeNode.KEY.BOLD, true);
				map.put(SimpleTreeNode.KEY.TOOLTIP, new TranslatableString("rekursiv"));
			}
		} else if (object instanceof XCrmbereichOrganisationselementteam) {
			XCrmbereichOrganisationselementteam xCrmbereichOrganisationselementteam = (XCrmbereichOrganisationselementteam)object;
			if(xCrmbereichOrganisationselementteam.getRekursivOrganisationselement()){
				map.put(SimpleTreeNode.KEY.BOLD, true);
				map.put(SimpleTreeNode.KEY.TOOLTIP, new TranslatableString("rekursiv"));
			}
		} else if (object instanceof XCrmbereichOrganisationselementperson) {
			XCrmbereichOrganisationselementperson xCrmbereichOrganisationselementperson = (XCrmbereichOrganisationselementperson)object;
			Person person = xCrmbereichOrganisationselementperson.getOrganisationselementPerson();
			if(person.isFLM(dataServer.getServerDate())){
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
			}
		}

		return map;
	}

	/**
	 * The base handling runs first; a change to a CrmBereich then redraws only its own main node,
	 * found via findMainTreeNode.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
		if(theObject instanceof CrmBereich){
			CrmBereich crmBereich = (CrmBereich)theObject;
			fireObjectChanged(findMainTreeNode(crmBereich));
		}
	}

	/**
	 * A new CrmBereich is registered so its later attribute changes arrive here, and the root
	 * structure is refreshed.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		if(theObject instanceof CrmBereich){
			listenTo(theObject);
			fireStructureChanged(root);
		} else if(theObject instanceof XGuiPanelCrmBereich){
			XGuiPanelCrmBereich xGuiPanelCrmBereich = (XGuiPanelCrmBereich)theObject;
			GuiPanel guiPanel = xGuiPanelCrmBereich.getGuiPanel();
			// The panel's separating element is compared by id with the root's. For example, a
			// panel whose company element has the root's id adds a main node for the linked
			// CrmBereich, while a panel bound to another element, or to none, leaves this tree
			// unchanged.
			OrganisationsElement organisationsElementEbenenTrennung =
					getOrganisationsElementEbenenTrennung(
							guiPanel.getOrganisationselementEbenenTrennungCompany(),
							guiPanel.getOrganisationselementEbenenTrennungTeam());

			if (organisationsElementEbenenTrennung != null
					&& root.getOrganisationsElementEbenenTrennung().getId() == organisationsElementEbenenTrennung.getId()) {
				root.addMainTreeNode(new CrmBereichMainTreeNode(dataServer, xGuiPanelCrmBereich.getCrmBereich(), organisationsElementEbenenTrennung, organisationsElementStruktur, kontaktFilterStruktur));
				fireStructureChanged(root);
			}
		}
	}

	/**
	 * Mirrors objectCreated: a deleted CrmBereich only triggers a structure refresh, and panel
	 * links are matched against the root the same way.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if(theObject instanceof CrmBereich){
			fireStructureChanged(root);
		}
		else if (theObject instanceof XGuiPanelCrmBereich) {
			XGuiPanelCrmBereich xGuiPanelCrmBereich = (XGuiPanelCrmBereich)theObject;
			GuiPanel guiPanel = xGuiPanelCrmBereich.getGuiPanel();
			OrganisationsElement organisationsElementEbenenTrennung =
					getOrganisationsElementEbenenTrennung(
							guiPanel.getOrganisationselementEbenenTrennungCompany(),
							guiPanel.getOrganisationselementEbenenTrennungTeam());

			if (organisationsElementEbenenTrennung != null
					&& root.getOrganisationsElementEbenenTrennung().getId() == organisationsElementEbenenTrennung.getId()) {
				CrmBereichMainTreeNode crmBereichMainTreeNode = findMainTreeNode(xGuiPanelCrmBereich.getCrmBereich());

				// Cleanup runs only when a main node was actually removed. The area's link entries
				// for this separating element are removed from the system, then each filter's
				// additional-field links are removed before the filter itself.
				if (root.removeMainTreeNode(crmBereichMainTreeNode)) {

					for (PersistentEMPSObject tmpXCrmbereichOrganisationselementTyp : xGuiPanelCrmBereich.getCrmBereich()
							.getAllXCrmbereichOrganisationselementTypen(organisationsElementEbenenTrennung))
					{
						tmpXCrmbereichOrganisationselementTyp.removeFromSystem();
					}

					for (ICrmbereichFilter tmpCrmbereichFilter : xGuiPanelCrmBereich.getCrmBereich()
							.getAllCrmbereichFilter(organisationsElementEbenenTrennung))
					{

						for (IXCrmbereichfilterZusatzfelder tmpXCrmbereichfilterZusatzfelder : tmpCrmbereichFilter
								.getAllXCrmbereichfilterZusatzfelder())
						{
							tmpXCrmbereichfilterZusatzfelder.removeFromSystem();
						}
						tmpCrmbereichFilter.removeFromSystem();
					}
				}

				// The refresh fires for every matching panel link, even when no main node was
				// removed.
				fireStructureChanged(root);
			}
		}
	}



}
