/*
 * Panel with a single-selection tree over a supplied AdmileoTreeModel, showing regions and their
 * country links, and working with a RegionenEditor. An overriding setSelectionPath tells the
 * editor which region to show on its right side before selecting. A context menu offers actions
 * that depend on the node clicked: adding a region when no node is given; adding countries,
 * deleting the region or removing all its country links on a region; removing one link on a link
 * node. The model is attached only when the tree is shown, or when loadModel or gotoElement runs.
 * objectDeleted tells the user when the selected node has been deleted.
 */
package de.belnevex.emps.psm.region;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.renderer.JxTreeRenderer;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.CountryRegion;
import de.belnevex.emps.server.dataModel.XCountryRegionCountry;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Collection;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class JTreeRegion extends JMABPanel implements EMPSObjectListener,
        UIKonstanten {

    private JEMPSTree jEMPSTree;

    private AdmileoTreeModel treeModel = null;

    private final Translator dict;
    private final RegionenEditor regionenEditor;
    private final LauncherInterface launcher;
    private final MeisGraphic graphic;

    /**
     * The tree model is only stored here and not yet set on the tree; the ancestor listener or
     * loadModel attaches it later.
     */
    public JTreeRegion(RegionenEditor re, LauncherInterface lau,AdmileoTreeModel treemodel) {
        super(lau);
        regionenEditor = re;
        this.dict = lau.getTranslator();
        treeModel=treemodel;
        this.launcher = lau;
        this.graphic = launcher.getGraphic();
        initialize();
    }

    private void initialize() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.setRows(1);
        this.setLayout(gridLayout);
        this.add(getJTree());
    }

    public JTree getJTree() {
        if (jEMPSTree == null) {

            // Every call to setSelectionPath, including the one in pathVisible, first updates the
            // editor: a region node is shown on the right, any other node clears the right side
            // with null, and a null path leaves the editor unchanged.
            jEMPSTree = new JEMPSTree(false){
                @Override
                public void setSelectionPath(TreePath selPath) {

                    if(selPath!=null){
                        Object obj = selPath.getLastPathComponent();
                        if (obj instanceof CountryRegion){
                            regionenEditor.setRightComponent((CountryRegion)obj);
                        }else{
                            regionenEditor.setRightComponent(null);
                        }
                     }

                    // The editor is updated before the super call, so it already shows the new
                    // region when selection listeners are notified.
                    super.setSelectionPath(selPath);
                }

            };
            jEMPSTree.setRrmLauncher(launcher);
            // The model is attached when the tree is added to a visible hierarchy. Comparing first
            // avoids calling setModel again with the same model, which in JTree would reset the
            // expanded paths.
            jEMPSTree.addAncestorListener(new AncestorAdapter() {

                @Override
                public void ancestorAdded(AncestorEvent event) {
                    if (jEMPSTree.getModel() != treeModel)
                        jEMPSTree.setModel(treeModel);
                }
            });
            // A JTree shows renderer tooltips only after it is registered with the ToolTipManager.
            ToolTipManager.sharedInstance().registerComponent(jEMPSTree);
            // Only one node can be selected at a time, so the single selection path checked in
            // objectDeleted covers the whole selection.
            jEMPSTree.getSelectionModel().setSelectionMode(
                    TreeSelectionModel.SINGLE_TREE_SELECTION);
            jEMPSTree.setShowsRootHandles(true);

            jEMPSTree.setCellRenderer(new JxTreeRenderer(launcher, false));

            jEMPSTree.addTreeSelectionListener(new TreeSelectionListener() {

                public void valueChanged(TreeSelectionEvent e) {
                }
            });
            jEMPSTree.setKontextmenue(new AbstractKontextMenueEMPS(regionenEditor.getFrame(),regionenEditor,launcher) {

                // The items added depend on obj: null gives "add region", a CountryRegion gives
                // three items, an XCountryRegionCountry gives one. Any other type gives an empty
                // menu.
                protected void kontextMenue(Object obj, int x, int y) {
                    if (obj==null){
                        JMenuItem hinzufuegen = new JMenuItem(dict.translate("Region hinzufügen"), graphic.getIconsForNavigation().getAdd());
                        hinzufuegen.addActionListener(new ActionListener(){
                            public void actionPerformed(ActionEvent e) {
                                regionenEditor.addRegion();
                                }
                            });
                        add(hinzufuegen);
                    }else if (obj instanceof CountryRegion){
                        // Final so that the action listeners below can use the region the menu was
                        // opened for.
                        final CountryRegion countryRegion = (CountryRegion) obj;
                        JMenuItem hinzufuegen = new JMenuItem(dict.translate("Länder hinzufügen"),graphic.getIconsForLocation().getCountry());
                        hinzufuegen.addActionListener(new ActionListener(){
                                    public void actionPerformed(ActionEvent e) {
                                        regionenEditor.addCountries(countryRegion);
                                    }
                                });
                        add(hinzufuegen);
                        JMenuItem loeschen = new JMenuItem(dict.translate("Region löschen"), graphic.getIconsForNavigation().getDelete());

                        loeschen.addActionListener(new ActionListener(){
                                                        public void actionPerformed(ActionEvent e) {
                                                            final String message = dict.translate("Möchten Sie die Region löschen?");
                                                            final int result = JOptionPane.showConfirmDialog(regionenEditor.getFrame(),
                                                                    message, dict.translate("Nachricht"),
                                                                    JOptionPane.YES_NO_OPTION);
                                                            // The region is removed only when the user answers
                                                            // Yes; closing the dialog or answering No does
                                                            // nothing.
                                                            if (result == JOptionPane.YES_OPTION) {
                                                                countryRegion.removeFromSystem();
                                                            }
                                                        }
                                                    });
                        add(loeschen);
                        JMenuItem loeschenAlleXCountryRegionCountry = new JMenuItem(dict.translate("Alle Länder entfernen"), graphic.getIconsForNavigation().getDelete());

                        loeschenAlleXCountryRegionCountry.addActionListener(new ActionListener(){
                            public void actionPerformed(ActionEvent e) {
                                final String message = dict.translate("Möchten Sie alle Länder entfernen?");
                                final int result = JOptionPane.showConfirmDialog(regionenEditor.getFrame(),
                                                                                message, dict.translate("Nachricht"),
                                                                                JOptionPane.YES_NO_OPTION);
                                if (result == JOptionPane.YES_OPTION) {
                                    // Only the country links returned by getVerbindungen are
                                    // removed, one by one; the region itself stays.
                                    final Collection<XCountryRegionCountry> list = countryRegion.getVerbindungen();
                                   for (XCountryRegionCountry element : list){
                                       element.removeFromSystem();
                                   }
                                }
                            }
                        });
                        add(loeschenAlleXCountryRegionCountry);
                    }else if (obj instanceof XCountryRegionCountry){
                        final XCountryRegionCountry xcountry = (XCountryRegionCountry) obj;
                        JMenuItem loeschen = new JMenuItem(dict.translate("Land entfernen"), graphic.getIconsForNavigation().getDelete());
                        loeschen.addActionListener(new ActionListener(){
                                                        public void actionPerformed(ActionEvent e) {
                                                            // A single link is removed at once, without a
                                                            // confirmation dialog.
                                                            xcountry.removeFromSystem();
                                                        }
                                                    });
                        add(loeschen);
                    }
                }
            });
        }
        return jEMPSTree;

    }

    public void gotoElement(PersistentEMPSObject value) {
        // The model is attached first, so the path built next refers to nodes that this tree
        // displays.
        loadModel();
        TreePath treepath =treeModel.generateTreePath(value);
        if (value != null) {
            // The model's path is extended by the object itself; for a null value nothing is
            // selected or scrolled.
            treepath =treepath.pathByAddingChild(value);
             pathVisible(treepath);
        }
    }

    private void pathVisible(TreePath path) {
        // The parents are expanded before scrolling, and selection goes through the overriding
        // setSelectionPath, so the editor shows the target too.
        jEMPSTree.makeVisible(path);
        jEMPSTree.scrollPathToVisible(path);
        jEMPSTree.setSelectionPath(path);
    }

    public void showMessage(String text) {
        String title = dict.translate("Nachricht");
        JOptionPane.showMessageDialog(regionenEditor.getFrame(), text, title,
                JOptionPane.INFORMATION_MESSAGE);
    }

    public void attributeChanged(IAbstractPersistentEMPSObject theObject,
            String attribute, Object newValue) {

    }

    public void objectCreated(IAbstractPersistentEMPSObject theObject) {


    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

        final TreePath selectionPath = jEMPSTree.getSelectionPath();

        // Compared by identity with the last node of the selection; the message only informs the
        // user, and the selection and editor are left as they are.
        if (selectionPath != null && selectionPath.getLastPathComponent() == theObject)
        {
            showMessage(dict.translate("Das ausgewählte Element wurde eben im System gelöscht!"));
        }
    }

    DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT);

    public JEMPSTree getJEMPSTree(){
        return jEMPSTree;
    }
    public AdmileoTreeModel getModel(){
        return treeModel;
    }

    public void loadModel()
    {
        // Same guard as in the ancestor listener: setModel is called only when another model is
        // present.
        if (jEMPSTree.getModel() != treeModel) {
            jEMPSTree.setModel(treeModel);

        }
    }
}
