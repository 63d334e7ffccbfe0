package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Node of the CRM area trees of one organisation element (the level separation element). The
 * root has no CRM area; its children are one main node per CRM area shown in a GUI panel of that
 * organisation element. Below a main node hang, depending on the tree, the area's organisation
 * element links or its contact filters for that organisation element.
 */
public class CrmBereichMainTreeNode extends VirtualEMPSObject {

	private final DataServer dataServer;
	private final ICrmBereich crmBereich;
	private final IOrganisationsElement organisationsElementEbenenTrennung;
	private final boolean organisationsElementStruktur;
	private final boolean kontaktFilterStruktur;

	/**
	 * Built lazily and used only by the root (no CRM area). Reads and writes are guarded by this.
	 */
	private List<CrmBereichMainTreeNode> models;

	public CrmBereichMainTreeNode(DataServer dataServer, ICrmBereich crmBereich, IOrganisationsElement organisationsElementEbenenTrennung,
			boolean organisationsElementStruktur, boolean kontaktFilterStruktur) {
		super(dataServer.getObjectStore());
		this.dataServer = dataServer;
		this.crmBereich = crmBereich;
		this.organisationsElementEbenenTrennung = organisationsElementEbenenTrennung;
		this.organisationsElementStruktur = organisationsElementStruktur;
		this.kontaktFilterStruktur = kontaktFilterStruktur;
	}

	public ICrmBereich getCrmBereich() {
		return crmBereich;
	}

	public IOrganisationsElement getOrganisationsElementEbenenTrennung() {
		return organisationsElementEbenenTrennung;
	}

	/**
	 * The main nodes below the root, built on first use from the GUI panels of the organisation
	 * element; empty for a main node.
	 */
	public synchronized List<CrmBereichMainTreeNode> getModels() {
		if (crmBereich != null) {
			return Collections.emptyList();
		}
		// Built once. Later changes to CRM areas or panels reach the list only through
		// addMainTreeNode and removeMainTreeNode.
		if (models == null) {
			models = new ArrayList<CrmBereichMainTreeNode>();
			for (CrmBereich tmpCrmBereich : dataServer.getAllCrmBereiche()) {
				for (XGuiPanelCrmBereich xGuiPanelCrmBereich : tmpCrmBereich.getAllXGuiPanelCrmBereich()) {
					// An area with several panels of the organisation element still gets one main
					// node. The order follows getAllCrmBereiche.
					if (isPanelOfOrganisationsElement(xGuiPanelCrmBereich.getGuiPanel()) && findModel(tmpCrmBereich) == null) {
						models.add(new CrmBereichMainTreeNode(dataServer, tmpCrmBereich, organisationsElementEbenenTrennung, organisationsElementStruktur,
								kontaktFilterStruktur));
					}
				}
			}
		}
		return models;
	}

	private boolean isPanelOfOrganisationsElement(GuiPanel guiPanel) {
		// Without an organisation element no panel matches, so the root has no children.
		if (guiPanel == null || organisationsElementEbenenTrennung == null) {
			return false;
		}
		Company company = guiPanel.getOrganisationselementEbenenTrennungCompany();
		// The company link of the panel wins over its team link.
		IOrganisationsElement element = company != null ? company : guiPanel.getOrganisationselementEbenenTrennungTeam();
		// Compared by id, not by object identity.
		return element != null && element.getId() == organisationsElementEbenenTrennung.getId();
	}

	/**
	 * Reads models without locking and assumes it is built. Every caller holds the lock and has
	 * already called getModels.
	 */
	private CrmBereichMainTreeNode findModel(ICrmBereich bereich) {
		for (CrmBereichMainTreeNode node : models) {
			if (node.getCrmBereich().equals(bereich)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * Adds a main node below the root, unless its CRM area already has one.
	 */
	public synchronized void addMainTreeNode(CrmBereichMainTreeNode node) {
		// Builds models first; findModel would fail on a null list.
		getModels();
		if (node != null && findModel(node.getCrmBereich()) == null) {
			models.add(node);
		}
	}

	/**
	 * @return whether the node was below the root
	 */
	public synchronized boolean removeMainTreeNode(CrmBereichMainTreeNode node) {
		// Builds models first, so removal works even if the list was never read.
		getModels();
		return node != null && models.remove(node);
	}

	/**
	 * For the root the main nodes; for a main node the organisation element links or the contact
	 * filters of its CRM area for the organisation element, as the tree asks for.
	 */
	public Collection<? extends PersistentEMPSObject> getChildren() {
		if (crmBereich == null) {
			return getModels();
		}
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		// Both flags may be set. The links then come before the filters.
		if (organisationsElementStruktur) {
			ret.addAll(crmBereich.getAllXCrmbereichOrganisationselementTypen(organisationsElementEbenenTrennung));
		}
		if (kontaktFilterStruktur) {
			// Casting through the raw Collection lets the filter list join a list of
			// PersistentEMPSObject. The cast is unchecked.
			ret.addAll((Collection<? extends PersistentEMPSObject>) (Collection) crmBereich.getAllCrmbereichFilter(organisationsElementEbenenTrennung));
		}
		return ret;
	}

	public String getIconKey() {
		// The root shows the structure icon, and a main node shows the folder icon.
		return crmBereich == null ? "structure" : "folder";
	}

	@Override
	public String getName() {
		if (crmBereich != null) {
			return crmBereich.getName();
		}
		// The root takes the organisation element's name, or an empty string without one.
		return organisationsElementEbenenTrennung == null ? "" : organisationsElementEbenenTrennung.getName();
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * Does nothing; the node is built in memory only.
	 */
	@Override
	public void removeFromSystem() {
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
