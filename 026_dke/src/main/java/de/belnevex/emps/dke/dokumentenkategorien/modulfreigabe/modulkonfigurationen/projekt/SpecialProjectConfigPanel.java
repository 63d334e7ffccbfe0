/*
 * Shows a tree of document-category nodes for one DokumentenkategorieModulfreigabe and lets the
 * user add, edit and delete nodes through button actions that call back into this panel. setObject
 * picks a ProjectConfigTreeModel for the object and the isAuftraege flag from a static list shared
 * by every instance of this panel, creating and storing one if none matches. It also attaches a
 * listener that scrolls to and selects nodes this client creates. Selection changes and setEnabled
 * both run updateActions, which switches the buttons. removeAllEMPSObjectListener undoes the
 * listener registrations made in setObject.
 */
package de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.dke.Dke;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action.EditGeschaeftsbereicheDialog;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action.GbGruppeAnlegen;
import de.belnevex.emps.dke.dokumentenkategorien.modulfreigabe.modulkonfigurationen.projekt.action.GbGruppeLoeschen;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnoten;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAGeschaeftsbereich;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieKnotenAProjekttyp;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SpecialProjectConfigPanel
        extends JMABPanel
        implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;

    private final LauncherInterface launcher;
    private de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe dokumentenkategorieModulfreigabe;

    /**
     * Shared by all panel instances, so two panels showing the same Modulfreigabe with the same
     * isAuftraege flag use one model object. Entries are added in setObject and are never removed
     * in this class.
     */
    private static ArrayList<ProjectConfigTreeModel> freigabeTreeModelMap = new ArrayList<ProjectConfigTreeModel>();

    private JEMPSTree tree;

    private ProjectConfigTreeModel treeModel;

    private TreeModelListener treeModelListener;

    /**
     * Fixed per panel and passed to the tree model and to every Modulfreigabe call, so it selects
     * which node set the panel works on.
     */
    private final boolean isAuftraege;

    private ScrollpaneWithButtons treeScrollPane;

    private ProjectConfigTreeKontextmenue projectConfigTreeKontextmenue;

    public SpecialProjectConfigPanel(LauncherInterface launcherInterface) {
        // Panels built this way use the default flag value false.
        this(launcherInterface, false);
    }

    public SpecialProjectConfigPanel(LauncherInterface launcher, boolean isAuftraege) {
        super(launcher);

        this.launcher = launcher;
        this.isAuftraege = isAuftraege;

        // Calls the superclass version directly, because the override below dereferences tree and
        // treeScrollPane, which are still null until getTreeTablePanel runs.
        super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe",
                new ModulabbildArgs[] {});

        // A three-by-three grid whose outer rows and columns have zero size, so cell "1,1" is the
        // only visible area and fills the panel.
        this.setLayout(new JxTableLayout(new double[][] {{0., TableLayout.FILL, 0.},
                                                         {0., TableLayout.FILL, 0.}}));

        this.add(getTreeTablePanel(), "1,1");

        // Runs the override now that tree and treeScrollPane exist, so the id also reaches both of
        // them.
        setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieModulfreigabe");
	}


    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {

        tree.setEMPSModulAbbildId(id, args);
        treeScrollPane.setEMPSModulAbbildId(id, args);

        super.setEMPSModulAbbildId(id, args);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled must run before updateActions, because updateActions reads isEnabled()
        // to decide the button states.
        tree.setEnabled(enabled);
        super.setEnabled(enabled);
        updateActions();
    }

    private JMABPanel getTreeTablePanel()
    {
        JMABPanel panel = new JMABPanel(launcher, new TableLayout(new double[][] { { TableLayout.FILL },
                                                                                   { TableLayout.FILL } }));

        // At this point getEMPSModulAbbildId returns the id set by the explicit superclass call in
        // the constructor.
        panel.setEMPSModulAbbildId(this.getEMPSModulAbbildId(), this.getEMPSModulAbbildArgs());

        tree = new JEMPSTree(false);
        tree.setEditable(true);
        tree.setCellRenderer(new ProjectConfigTreeRenderer(launcher));
        tree.setRowHeight(22);
        tree.collapseRow(0);
        tree.expandRow(0);
        // Selecting newly created objects is handled by the tree model listener in setObject,
        // which skips project-type links.
        tree.setSelectCreatedObjects(false);

        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Keeps the edit and delete buttons in line with the current selection.
        tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                updateActions();
            }
        });

        projectConfigTreeKontextmenue = new ProjectConfigTreeKontextmenue(Dke.getInstance(), launcher, this);
        // setObject later sets the parent to null when the object is not module-specifically
        // configured, and back to the tree when it is.
        projectConfigTreeKontextmenue.setParent(tree);

        treeScrollPane = new ScrollpaneWithButtons(launcher,
                                                   1,
                                                   launcher.getTranslator(),
                                                   launcher.getGraphic(),
                                                   launcher.getTranslator().translate("Geschäftsbereichsgruppe"),
                                                   tree);

        treeScrollPane.setEMPSModulAbbildId(this.getEMPSModulAbbildId(), this.getEMPSModulAbbildArgs());

        // Each action gets this panel and calls its public methods, such as
        // createDokumentenkategorieKnoten or deleteGeschaeftsbereichsgruppe.
        treeScrollPane.setAction(de.belnevex.base.ui.ScrollpaneWithButtons.Button.ADD, new GbGruppeAnlegen(launcher, this));
        treeScrollPane.setAction(de.belnevex.base.ui.ScrollpaneWithButtons.Button.EDIT, new EditGeschaeftsbereicheDialog(launcher, this));
        treeScrollPane.setAction(de.belnevex.base.ui.ScrollpaneWithButtons.Button.DELETE, new GbGruppeLoeschen(launcher, this));

        panel.add(treeScrollPane, "0,0");

        return panel;
    }

    public void setObject(IAbstractPersistentEMPSObject object) {

        // Any other object type is ignored and the previous object and model stay in place.
        if (!(object instanceof DokumentenkategorieModulfreigabe)) {
            return;
        }

        dokumentenkategorieModulfreigabe = (DokumentenkategorieModulfreigabe) object;
        dokumentenkategorieModulfreigabe.addEMPSObjectListener(this);

        // Detaches from the old model before switching. If the same shared model is chosen again,
        // it is re-added below, so the listener is never registered twice.
        if (treeModel != null) {
            treeModel.removeTreeModelListener(treeModelListener);
        }
        treeModel = null;

        // A model matches only if both the Modulfreigabe (by equals) and the isAuftraege flag
        // agree. For example, the same Modulfreigabe shown in an Auftraege panel and in a default
        // panel gets two separate models.
        for (ProjectConfigTreeModel model : freigabeTreeModelMap) {
            if (dokumentenkategorieModulfreigabe.equals(model.getDokumentenkategorieModulfreigabe()) && isAuftraege == model.isAuftraege()) {
                treeModel = model;
                break;
            }
        }

        if (treeModel == null) {
            treeModel = new ProjectConfigTreeModel(dokumentenkategorieModulfreigabe, isAuftraege);
            freigabeTreeModelMap.add(treeModel);
        }

        // Created once per panel and reused for every model the panel later switches to.
        if (treeModelListener == null) {
            treeModelListener = new TreeModelListener() {
                @Override
                public void treeStructureChanged(final TreeModelEvent e) {
                }

                @Override
                public void treeNodesRemoved(final TreeModelEvent e) {
                }

                @Override
                public void treeNodesInserted(final TreeModelEvent e) {
                    // Only the first inserted child is examined.
                    if (e.getChildren().length > 0) {
                        final Object createdObject = e.getChildren()[0];
                        if (createdObject instanceof PersistentEMPSObject) {
                            final PersistentEMPSObject createdEMPSObject = (PersistentEMPSObject) createdObject;
                            // Only objects for which isSelfCreated returns true are revealed, so
                            // inserts coming from elsewhere do not move the view.
                            if (createdEMPSObject.isSelfCreated()) {
                                // Deferred so the tree has finished handling the insert event
                                // before the new path is scrolled to and selected.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The event's tree path leads to the parent, so adding the
                                        // created object yields the path of the new node.
                                        TreePath theTreePath = e.getTreePath().pathByAddingChild(createdEMPSObject);
                                        tree.scrollPathToVisible(theTreePath);
                                        tree.makeVisible(theTreePath);
                                        // Project-type link nodes are made visible but not
                                        // selected.
                                        if (!(theTreePath.getLastPathComponent() instanceof DokumentenkategorieKnotenAProjekttyp)) {
                                            tree.setSelectionPath(theTreePath);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void treeNodesChanged(final TreeModelEvent e) {
                }
            };
        }
        treeModel.addTreeModelListener(treeModelListener);

        tree.setModel(treeModel);

        // The flag controls editing. When it is false, the tree and its buttons are disabled and
        // the context menu is detached.
        if (dokumentenkategorieModulfreigabe.getIsModulspezifischKonfiguriert()) {
            tree.setEnabled(true);
            treeScrollPane.setEnabled(true);
            projectConfigTreeKontextmenue.setParent(tree);
        } else {
            tree.setEnabled(false);
            treeScrollPane.setEnabled(false);
            projectConfigTreeKontextmenue.setParent(null);
        }
    }

    public Object getSelectedObject() {
        return tree.getSelectedObject();
    }

    public void createDokumentenkategorieKnoten() {
        // Requires a prior setObject call, because the field is null before that. The new node is
        // revealed and selected by the treeNodesInserted listener.
        dokumentenkategorieModulfreigabe.createDokumentenkategorieKnoten(isAuftraege);
    }

    public void deleteGeschaeftsbereichsgruppe() {
        // Does nothing unless the selection is a DokumentenkategorieKnoten. The same check guards
        // addGeschaeftsbereich, getAllRemoveableGeschaeftsbereiche and removeGeschaeftsbereich.
        if (getSelectedObject() instanceof DokumentenkategorieKnoten) {
            DokumentenkategorieKnoten dokumentenkategorieKnoten = (DokumentenkategorieKnoten) getSelectedObject();
            dokumentenkategorieKnoten.removeFromSystem();
        }
    }

    public List<Geschaeftsbereich> getAllAllowedGeschaeftsbereiche() {
        // Delegates with this panel's flag, so the set of allowed entries depends on isAuftraege.
        return dokumentenkategorieModulfreigabe.getAllAllowedGeschaeftsbereiche(isAuftraege);
    }

    public void addGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {
        if (getSelectedObject() instanceof DokumentenkategorieKnoten) {
            DokumentenkategorieKnoten dokumentenkategorieKnoten = (DokumentenkategorieKnoten) getSelectedObject();
            dokumentenkategorieKnoten.addGeschaeftsbereich(geschaeftsbereich);
        }
    }

    public List<Geschaeftsbereich> getAllRemoveableGeschaeftsbereiche() {

        if (getSelectedObject() instanceof DokumentenkategorieKnoten) {
            DokumentenkategorieKnoten dokumentenkategorieKnoten = (DokumentenkategorieKnoten) getSelectedObject();

            // Collects the Geschaeftsbereich of each link object on the selected node, which are
            // the entries that can be removed from it.
            List<Geschaeftsbereich> list = new ArrayList<Geschaeftsbereich>();
            List<DokumentenkategorieKnotenAGeschaeftsbereich> allDokumentenkategorieKnotenAGeschaeftsbereich = dokumentenkategorieKnoten
                    .getAllDokumentenkategorieKnotenAGeschaeftsbereich();

            for (DokumentenkategorieKnotenAGeschaeftsbereich dokumentenkategorieKnotenAGeschaeftsbereich : allDokumentenkategorieKnotenAGeschaeftsbereich) {
                list.add(dokumentenkategorieKnotenAGeschaeftsbereich.getGeschaeftsbereich());
            }
            return (list);
        }
        else {
            // With no node selected, the caller gets an empty list rather than null.
            return Collections.<Geschaeftsbereich> emptyList();
        }

    }

    public void removeGeschaeftsbereich(Geschaeftsbereich geschaeftsbereich) {

        if (getSelectedObject() instanceof DokumentenkategorieKnoten) {
            DokumentenkategorieKnoten dokumentenkategorieKnoten = (DokumentenkategorieKnoten) getSelectedObject();

            // Iterates over a copy, so removeFromSystem calls made inside the loop do not disturb
            // the iteration even if they change the node's own link list.
            List<DokumentenkategorieKnotenAGeschaeftsbereich> allDokumentenkategorieKnotenAGeschaeftsbereich = new ArrayList<DokumentenkategorieKnotenAGeschaeftsbereich>();
            allDokumentenkategorieKnotenAGeschaeftsbereich.addAll(dokumentenkategorieKnoten.getAllDokumentenkategorieKnotenAGeschaeftsbereich());

            for (DokumentenkategorieKnotenAGeschaeftsbereich dokumentenkategorieKnotenAGeschaeftsbereich : allDokumentenkategorieKnotenAGeschaeftsbereich) {
                // Every link whose Geschaeftsbereich equals the argument is removed, not only the
                // first one.
                if (dokumentenkategorieKnotenAGeschaeftsbereich.getGeschaeftsbereich().equals(geschaeftsbereich))
                    dokumentenkategorieKnotenAGeschaeftsbereich.removeFromSystem();
            }
        }
    }

    public int getRowCount() {
        return tree.getRowCount();
    }

    public Object getObjectAtRow(int rowIndex) {
        return tree.getObjectAtRow(rowIndex);
    }

    /**
     * Only rows holding a DokumentenkategorieKnotenAProjekttyp take a value. The value is cast to
     * Boolean and stored as that link's display flag, and other rows are left unchanged.
     */
    public void setValueOfRow(Object value, int rowIndex) {
        Object objectAtRow = tree.getObjectAtRow(rowIndex);

        if (objectAtRow instanceof DokumentenkategorieKnotenAProjekttyp) {
            DokumentenkategorieKnotenAProjekttyp dokumentenkategorieKnotenAProjekttyp = (DokumentenkategorieKnotenAProjekttyp) objectAtRow;
            dokumentenkategorieKnotenAProjekttyp.setIsAnzeigen((Boolean) value);
        }
    }

    /**
     * The panel registers as a listener in setObject, but all three callbacks are empty, so object
     * events cause no reaction here.
     */
    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
    }

    /**
     * When the panel is enabled, ADD is always on, while DELETE and EDIT are on only when a
     * DokumentenkategorieKnoten is selected. When the panel is disabled, all three buttons are
     * off.
     */
    public void updateActions() {
        if (isEnabled()) {
            Object selectedObject = getSelectedObject();
            treeScrollPane.setEnabled(de.belnevex.base.ui.ScrollpaneWithButtons.Button.ADD, true);

            boolean enabled = false;

            if (selectedObject != null) {
                if (selectedObject instanceof DokumentenkategorieKnoten) {
                    enabled = true;
                }
            }
            treeScrollPane.setEnabled(de.belnevex.base.ui.ScrollpaneWithButtons.Button.DELETE, enabled);
            treeScrollPane.setEnabled(de.belnevex.base.ui.ScrollpaneWithButtons.Button.EDIT, enabled);
        } else {
            treeScrollPane.setEnabled(de.belnevex.base.ui.ScrollpaneWithButtons.Button.ADD, false);
            treeScrollPane.setEnabled(de.belnevex.base.ui.ScrollpaneWithButtons.Button.DELETE, false);
            treeScrollPane.setEnabled(de.belnevex.base.ui.ScrollpaneWithButtons.Button.EDIT, false);
        }
    }

    /**
     * Undoes setObject's registrations and clears the tree view. The model stays in the static
     * list, and a later setObject for the same Modulfreigabe and flag reuses it.
     */
    public void removeAllEMPSObjectListener() {
        if (dokumentenkategorieModulfreigabe != null) {
            dokumentenkategorieModulfreigabe.removeEMPSObjectListener(this);
        }
        if (treeModel != null) {
            treeModel.removeTreeModelListener(treeModelListener);
        }
        tree.setModel(null);
        treeModel = null;
    }


}
