/*
 * Builds the tree of GUI panels. Below the root main node come the main nodes from its children,
 * then virtual nodes for organisation elements, then the GuiPanels that dataServer returns for
 * each element and class, and then the XGuiPanelCrmBereich links of each panel. getParent reverses
 * this by searching the root's models and their virtual children. Besides the data server, the
 * model listens to the "crm.ebene.trennung.zahl" configuration entry. When that entry changes, it
 * fires a structure change on every main node under the root so the levels below are requested
 * again.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNode.KEY;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.RkePanelMainTreeNode;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenOrganisationsElement;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RkePanelTreeModel extends AbstractServerTreeModel {
	/**
	 * Used at run time to fetch the panels of a virtual organisation node, not only in the
	 * constructor.
	 */
	private final DataServer dataServer;
	private final RkePanelMainTreeNode root;


	public RkePanelTreeModel(String name, DataServer dataServer) {
		super(name);
		this.dataServer = dataServer;
		this.root = new RkePanelMainTreeNode(name, dataServer, null);

		listenTo(dataServer);

		// The configuration object is fetched once and subscribed to, so that attributeChanged
		// receives its changes and can match on its name.
		Konfiguration konfiguration = dataServer.getKonfig("crm.ebene.trennung.zahl", 2);
		listenTo(konfiguration);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();

		if (parent instanceof RkePanelMainTreeNode) {
			RkePanelMainTreeNode rkeMainTreeNode = (RkePanelMainTreeNode) parent;

			retList.addAll(rkeMainTreeNode.getChildren());
		} else if(parent instanceof VirtuellerKnotenOrganisationsElement) {
			VirtuellerKnotenOrganisationsElement virtuellerKnotenOrganisationsElement = (VirtuellerKnotenOrganisationsElement) parent;

			// Panels are requested from dataServer on each call, filtered by the node's
			// organisation element and class; nothing is cached here.
			retList.addAll(dataServer.getAllGuiPanels(virtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung(), virtuellerKnotenOrganisationsElement.getClazz()));
		} else if(parent instanceof GuiPanel) {
			GuiPanel guiPanel = (GuiPanel) parent;

			retList.addAll(guiPanel.getAllXGuiPanelCrmBereich());
		}

		return retList;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		String iconKey = null;

		if (object instanceof RkePanelMainTreeNode) {
			RkePanelMainTreeNode rkeMainTreeNode = (RkePanelMainTreeNode) object;
			if(rkeMainTreeNode.getClazz() != null) {
				if (rkeMainTreeNode.getClazz().equals(Company.class)) {
					iconKey = "company";
				} else if (rkeMainTreeNode.getClazz().equals(Person.class)) {
					iconKey = "man";
				}
			} else {
				iconKey = "folder";
			}
		}else if(object instanceof VirtuellerKnotenOrganisationsElement) {
			VirtuellerKnotenOrganisationsElement virtuellerKnotenOrganisationsElement = (VirtuellerKnotenOrganisationsElement) object;
			if(virtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung() instanceof Company) {
				iconKey = "company";
			}else if(virtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung() instanceof Team) {
				iconKey = "team";
			}
		}else if(object instanceof GuiPanel || object instanceof XGuiPanelCrmBereich) {
			iconKey = "icon";
		}

		return iconKey;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		// A missing or blank name gives an empty string, not a placeholder.
		if (object == null || object.getName() == null || object.getName().trim().isEmpty()) {
			return "";
		}

		String strName = object.getName();

		if (object instanceof GuiPanel) {
			// Panels show their tab position; for example, name "Kontakt" with tab position 3
			// displays as "Kontakt (3)".
			strName += " (" + ((GuiPanel) object).getTabposition() + ")";
		}


		return strName;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child instanceof RkePanelMainTreeNode) {
			RkePanelMainTreeNode rkeMainTreeNode = (RkePanelMainTreeNode) child;
			if(rkeMainTreeNode.getClazz() != null) {
				return getRootObject();
			}
		}else if(child instanceof VirtuellerKnotenOrganisationsElement) {
			VirtuellerKnotenOrganisationsElement virtuellerKnotenOrganisationsElement = (VirtuellerKnotenOrganisationsElement) child;

			for(PersistentEMPSObject tmpPersistentEMPSObject : ((RkePanelMainTreeNode) getRootObject()).getModels()) {
				if(tmpPersistentEMPSObject instanceof RkePanelMainTreeNode) {
					RkePanelMainTreeNode rkePanelMainTreeNode = (RkePanelMainTreeNode) tmpPersistentEMPSObject;

					// The main node and the virtual node are matched by canonical class name, not
					// by class identity.
					if(rkePanelMainTreeNode.getClazz().getCanonicalName().equals(virtuellerKnotenOrganisationsElement.getClazz().getCanonicalName())) {
						return rkePanelMainTreeNode;
					}
				}
			}
		}else if(child instanceof GuiPanel) {
			GuiPanel guiPanel = (GuiPanel) child;
			OrganisationsElement organisationsElementEbenenTrennung = null;

			// The Company link is checked before the Team link, so a panel that has both is placed
			// under its company's virtual node.
			if(guiPanel.getOrganisationselementEbenenTrennungCompany() != null) {
				organisationsElementEbenenTrennung = guiPanel.getOrganisationselementEbenenTrennungCompany();
			} else if(guiPanel.getOrganisationselementEbenenTrennungTeam() != null) {
				organisationsElementEbenenTrennung = guiPanel.getOrganisationselementEbenenTrennungTeam();
			}

			if(organisationsElementEbenenTrennung != null) {
				for(PersistentEMPSObject tmpPersistentEMPSObject : ((RkePanelMainTreeNode) getRootObject()).getModels()) {
					if(tmpPersistentEMPSObject instanceof RkePanelMainTreeNode) {
						RkePanelMainTreeNode rkePanelMainTreeNode = (RkePanelMainTreeNode) tmpPersistentEMPSObject;

						for(VirtuellerKnotenOrganisationsElement tmpVirtuellerKnotenOrganisationsElement : rkePanelMainTreeNode.getVirtuellerKnotenOrganisationsElementChildrenList()) {
							if(tmpVirtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung().equals(organisationsElementEbenenTrennung)) {
								// The virtual node must hold the same organisation element and
								// have a class whose canonical name equals the panel's
								// Typbegrenzung.
								if(tmpVirtuellerKnotenOrganisationsElement.getClazz().getCanonicalName().equals(guiPanel.getTypbegrenzung())) {
									return tmpVirtuellerKnotenOrganisationsElement;
								}
							}
						}
					}
				}
			}
		}else if(child instanceof XGuiPanelCrmBereich) {
			XGuiPanelCrmBereich xGuiPanelCrmBereich = (XGuiPanelCrmBereich) child;

			return xGuiPanelCrmBereich.getGuiPanel();

		}

		return null;
	}

	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		Map<?, ?> ret = super.getUserData(object);

		if(object instanceof VirtuellerKnotenOrganisationsElement) {
			VirtuellerKnotenOrganisationsElement virtuellerKnotenOrganisationsElement = (VirtuellerKnotenOrganisationsElement) object;

			Class clazz = virtuellerKnotenOrganisationsElement.getClazz();
			OrganisationsElement organisationsElement = virtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung();

			if(clazz != null && organisationsElement != null) {
				Map<KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();

				if(clazz.equals(Person.class)) {
					map.put(KEY.OBJECT_CLASS, Person.class);
				}else if(clazz.equals(Company.class)) {
					map.put(KEY.OBJECT_CLASS, Company.class);
				}

				map.put(KEY.LINKED_OBJECT_ID, organisationsElement.getId());

				return map;
			}
		}

		return ret;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The base handling runs first; only then is the separation configuration checked.
		super.attributeChanged(theObject, attribute, obj);

		if(theObject instanceof Konfiguration) {
			Konfiguration konfiguration = (Konfiguration) theObject;

			// a changed separation level rebuilds every main node below the root
			if(konfiguration.getName().equals("crm.ebene.trennung.zahl")) {
				// The raw-list cast makes the root's models iterate as main nodes, so each model
				// is expected to be one.
				for(RkePanelMainTreeNode tmpRkePanelMainTreeNode : (List<RkePanelMainTreeNode>) (List) root.getModels()) {
					fireStructureChanged(tmpRkePanelMainTreeNode);
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
	}


}
