/*
 * Builds a tree of GUI panels grouped by organization element. Below the root come main nodes per
 * class, shown with the Company or Person icon. Under them sit virtual nodes for organization
 * elements, then the panels the data server returns for that element and class, then each panel's
 * CRM-area entries. getParent rebuilds that path upward by scanning the root's models and their
 * virtual children, so it must keep matching how children are produced. The model listens to the
 * data server and to the configuration entry "crm.ebene.trennung.zahl", and a change to that entry
 * refreshes the structure under every main node.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.tree.SimpleTreeNode;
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

    private final DataServer dataServer;
    private final RkePanelMainTreeNode root;

    public RkePanelTreeModel(String name, DataServer dataServer) {
        super(name);

        this.dataServer = dataServer;
        root = new RkePanelMainTreeNode(name, dataServer, null);

        listenTo(dataServer);
        // The configuration entry is fetched, with 2 passed along with its key, only so the model
        // can listen to it. attributeChanged recognizes the entry again by the same name, so both
        // strings must stay equal.
        Konfiguration konfiguration = dataServer.getKonfig("crm.ebene.trennung.zahl", 2);

        listenTo(konfiguration);

    }

    @Override
    protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject node) {

        final List<PersistentEMPSObject> retList = new LinkedList<>();
        if (node instanceof RkePanelMainTreeNode) {
            RkePanelMainTreeNode rkeMainTreeNode = (RkePanelMainTreeNode) node;
            // Main nodes supply their own children, so the root and the per-class nodes need no
            // special cases here.
            retList.addAll(rkeMainTreeNode.getChildren());
        } else if (node instanceof VirtuellerKnotenOrganisationsElement) {
            VirtuellerKnotenOrganisationsElement tmpVirtuellerKnotenOrganisationsElement = (VirtuellerKnotenOrganisationsElement) node;
            // Panels are asked from the data server on each expansion, using the virtual node's
            // organization element and class, and the tree does not store them.
            retList.addAll(dataServer.getAllGuiPanels(tmpVirtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung(), tmpVirtuellerKnotenOrganisationsElement.getClazz()));
        } else if (node instanceof GuiPanel) {
            GuiPanel tmpGuiPanel = (GuiPanel) node;
            retList.addAll(tmpGuiPanel.getAllXGuiPanelCrmBereich());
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
    public String getIconKey(IAbstractPersistentEMPSObject node) {
        // Types not matched below get null. A main node with a class other than Company or Person
        // also gets null, and one without a class shows "folder". A virtual node gets "company" or
        // "team" according to its element's type, and null otherwise.
        String iconKey = null;
        if (node instanceof RkePanelMainTreeNode) {
            RkePanelMainTreeNode rkeMainTreeNode = (RkePanelMainTreeNode) node;
            if (rkeMainTreeNode.getClazz() != null) {
                if (rkeMainTreeNode.getClazz().equals(Company.class)) {
                    iconKey = "company";
                } else if (rkeMainTreeNode.getClazz().equals(Person.class)) {
                    iconKey = "man";
                }
            } else {
                iconKey = "folder";
            }
        } else if (node instanceof VirtuellerKnotenOrganisationsElement) {
            VirtuellerKnotenOrganisationsElement tmpVirtuellerKnotenOrganisationsElement = (VirtuellerKnotenOrganisationsElement) node;
            if (tmpVirtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung() instanceof Company) {
                iconKey = "company";
            } else if (tmpVirtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung() instanceof Team) {
                iconKey = "team";
            }
        } else if (node instanceof GuiPanel) {
            iconKey = "icon";
        } else if (node instanceof XGuiPanelCrmBereich) {
            iconKey = "icon";
        }
        return iconKey;
    }

    @Override
    public CharSequence getName(IAbstractPersistentEMPSObject node) {
        // Panel names get their tab position added, so "Kontakt" at tab position 3 shows as
        // "Kontakt (3)". Blank or null names return "" with no position, even for panels.
        if (node != null && node.getName() != null && !"".equals(node.getName().trim())) {
            String strName = node.getName();
            if (node instanceof GuiPanel) {
                GuiPanel tmpGuiPanel = (GuiPanel) node;
                strName += " (" + tmpGuiPanel.getTabposition() + ")";
            }

            return strName;
        } else {
            return "";
        }
    }

    @Override
    public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject node) {

        // Main nodes with a class sit under the root, and the root, which has no class, has no
        // parent.
        if (node instanceof RkePanelMainTreeNode) {
            RkePanelMainTreeNode rkeMainTreeNode = (RkePanelMainTreeNode) node;
            if (rkeMainTreeNode.getClazz() != null) {
                return getRootObject();
            } else {
                return null;
            }
        } else if (node instanceof VirtuellerKnotenOrganisationsElement) {
            VirtuellerKnotenOrganisationsElement tmpVirtuellerKnotenOrganisationsElement = (VirtuellerKnotenOrganisationsElement) node;
            // The owning main node is found by comparing canonical class names, not Class objects,
            // with the virtual node's class.
            for (PersistentEMPSObject tmpPersistentEMPSObject : ((RkePanelMainTreeNode) getRootObject()).getModels()) {
                if (tmpPersistentEMPSObject instanceof RkePanelMainTreeNode) {
                    RkePanelMainTreeNode tmpRkePanelMainTreeNode = (RkePanelMainTreeNode) tmpPersistentEMPSObject;
                    if (tmpRkePanelMainTreeNode.getClazz().getCanonicalName().equals(tmpVirtuellerKnotenOrganisationsElement.getClazz().getCanonicalName())) {
                        return tmpRkePanelMainTreeNode;
                    }
                }
            }
        } else if (node instanceof GuiPanel) {
            GuiPanel tmpGuiPanel = (GuiPanel) node;
            // When a panel has both a company and a team element, the company wins. A panel with
            // neither gets no parent.
            OrganisationsElement organisationsElementEbenenTrennung = null;
            if (tmpGuiPanel.getOrganisationselementEbenenTrennungCompany() != null) {
                organisationsElementEbenenTrennung = tmpGuiPanel.getOrganisationselementEbenenTrennungCompany();
            } else if (tmpGuiPanel.getOrganisationselementEbenenTrennungTeam() != null) {
                organisationsElementEbenenTrennung = tmpGuiPanel.getOrganisationselementEbenenTrennungTeam();
            }

            if (organisationsElementEbenenTrennung != null) {
                for (PersistentEMPSObject tmpPersistentEMPSObject : ((RkePanelMainTreeNode) getRootObject()).getModels()) {
                    if (tmpPersistentEMPSObject instanceof RkePanelMainTreeNode) {
                        RkePanelMainTreeNode tmpRkePanelMainTreeNode = (RkePanelMainTreeNode) tmpPersistentEMPSObject;
                        for (VirtuellerKnotenOrganisationsElement tmpVirtuellerKnotenOrganisationsElement : tmpRkePanelMainTreeNode.getVirtuellerKnotenOrganisationsElementChildrenList()) {
                            // The parent must match both the organization element and a class
                            // whose canonical name equals the panel's Typbegrenzung. A panel whose
                            // Typbegrenzung names no main node's class stays without a parent.
                            if (tmpVirtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung().equals(organisationsElementEbenenTrennung)
                                    && tmpVirtuellerKnotenOrganisationsElement.getClazz().getCanonicalName().equals(tmpGuiPanel.getTypbegrenzung())) {
                                return tmpVirtuellerKnotenOrganisationsElement;
                            }
                        }
                    }
                }
            }
        } else if (node instanceof XGuiPanelCrmBereich) {
            XGuiPanelCrmBereich tmpXGuiPanelCrmBereich = (XGuiPanelCrmBereich) node;
            // CRM-area entries hang directly under the panel they point to.
            return tmpXGuiPanelCrmBereich.getGuiPanel();
        }

        return null;
    }

    @Override
    public Map<?, ?> getUserData(IAbstractPersistentEMPSObject node) {
        Map<?, ?> ret = super.getUserData(node);
        // Virtual nodes with both a class and an element get a new map holding the element id.
        // OBJECT_CLASS is added only for Person or Company, as the class name, and is left out for
        // any other class. All other nodes keep the base class result.
        if (node instanceof VirtuellerKnotenOrganisationsElement) {
            VirtuellerKnotenOrganisationsElement tmpVirtuellerKnotenOrganisationsElement = (VirtuellerKnotenOrganisationsElement) node;
            Class clazz = tmpVirtuellerKnotenOrganisationsElement.getClazz();
            OrganisationsElement organisationsElement = tmpVirtuellerKnotenOrganisationsElement.getOrganisationsElementEbenenTrennung();

            if (clazz != null && organisationsElement != null) {
                final Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();
                if (clazz.equals(Person.class)) {
                    map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Person.class.getCanonicalName());
                } else if (clazz.equals(Company.class)) {
                    map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Company.class.getCanonicalName());
                }
                map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, organisationsElement.getId());
                return map;
            }
        }
        return ret;
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject absa, String attribute, Object obj) {
        super.attributeChanged(absa, attribute, obj);

        // Changing the level-separation setting sends a structure event for each main node under
        // the root. The unchecked cast assumes the root's models hold only main nodes.
        if (absa instanceof Konfiguration) {
            Konfiguration konfiguration = (Konfiguration) absa;
            if (konfiguration.getName().equals("crm.ebene.trennung.zahl")) {
                for (RkePanelMainTreeNode tmpRkePanelMainTreeNode : (List<RkePanelMainTreeNode>) (List) root.getModels()) {
                    fireStructureChanged(tmpRkePanelMainTreeNode);
                }
            }
        }
    }

    /**
     * Creation and deletion events are passed to the base class unchanged.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        super.objectCreated(theObject);
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        super.objectDeleted(theObject);
    }
}
