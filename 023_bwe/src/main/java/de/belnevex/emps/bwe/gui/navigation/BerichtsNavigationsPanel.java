/*
 * Builds a scrolling navigation tree for reports. The tree has a fixed root with two children: the
 * data export report, and a virtual "Berichte" group node whose children are all reports fetched
 * from the data server's report management. The tree, its model and its cell renderer are each
 * created lazily by their getters, so the constructor's single call to getBerichtsTree pulls in
 * the model and the renderer as well. The model is registered as an object listener on the data
 * server. The tree also gets a selection listener built from the frame update interface, and
 * getLastSelectedTreeComponent lets callers read the current selection.
 */
package de.belnevex.emps.bwe.gui.navigation;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtTyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * {@link BerichtsNavigationsPanel} stellt die Navigation des Berichtswesens dar.
 */
public class BerichtsNavigationsPanel extends JMABPanel {

    /**
     * Serial UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * {@link LauncherInterface}
     */
    private final LauncherInterface launcherInterface;
    /**
     * {@link FrameUpdateInterface}
     */
    private final FrameUpdateInterface frameUpdateInterface;

    /**
     * {@Link JEMPSTree}
     */
    private JEMPSTree berichtsTree;
    /**
     * {link AdmileoTreeModel}
     */
    private AdmileoTreeModel berichtsTreeModel;
    /**
     * {@link TreeCellRenderer}
     */
    private TreeCellRenderer treeCellRenderer;


    /**
     * @param launcherInterface {@link LauncherInterface}
     * @param frameUpdateInterface {@link FrameUpdateInterface}
     *
     */
    public BerichtsNavigationsPanel(final LauncherInterface launcherInterface, final FrameUpdateInterface frameUpdateInterface) {
        super(launcherInterface);

        // Both fields must be set before the tree is built on the next lines, because the lazy
        // getters read getLauncherInterface and getFrameUpdateInterface; moving these assignments
        // below would hand null to the tree, model and renderer.
        this.launcherInterface = launcherInterface;
        this.frameUpdateInterface = frameUpdateInterface;

        super.setLayout(new BorderLayout());
        // With a BorderLayout, add without a constraint places the scroll pane in the center, so
        // the tree fills the whole panel.
        super.add(new JMABScrollPane(getLauncherInterface(), getBerichtsTree()));

    }

    /**
     * @return {@link LauncherInterface}
     */
    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    /**
     * @return {@link FrameUpdateInterface}
     */
    public FrameUpdateInterface getFrameUpdateInterface() {
        return frameUpdateInterface;
    }

    /**
     * Erzeugt und liefert eine {@link JEMPSTree}.
     * 
     * @return berichtsTree
     */
    private JEMPSTree getBerichtsTree() {
        // Lazy creation: the first call builds and configures the tree, and every later call
        // returns the same instance, so listeners and the renderer are attached only once.
        if (berichtsTree == null) {

            // Creating the tree first calls getBerichtsTreeModel, which registers the model with
            // the data server before the tree exists.
            berichtsTree = new JEMPSTree(getBerichtsTreeModel(), false);
            berichtsTree.setCellRenderer(getTreeCellRenderer());
            berichtsTree.setRrmLauncher(getLauncherInterface());
            berichtsTree.setSelectCreatedObjects(true);
            // The selection listener is built from the frame update interface, so the field must
            // already be set when this runs.
            berichtsTree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));
        }
        return berichtsTree;
    }

    /**
     * @return {@link AdmileoTreeModel}
     */
    private AdmileoTreeModel getBerichtsTreeModel() {
        // The model is created once; the guard also keeps the data-server registration at the end
        // of this block from happening twice.
        if (berichtsTreeModel == null) {

            berichtsTreeModel = new AdmileoTreeModel() {
                // Virtual root object; the model's getRootObject returns it, and getParent and
                // getChildren compare parents against it with equals.
                private final BweVirtualEMPSObject root = new BweVirtualEMPSObject("root", BweVirtualEMPSObject.ROOT);
                // Group node labelled with the translated "Berichte" text; its children are loaded
                // from the server in getChildren.
                private final BweVirtualEMPSObject berichte = new BweVirtualEMPSObject(TranslatorTexteBwe.BERICHTE(true),
                        BweVirtualEMPSObject.BERICHT);
                // Cache for the data export report; it stays null until getDatenExportierenBericht
                // is first called.
                private Bericht datenExportierenBericht;

                @Override
                protected PersistentEMPSObject getRootObject() {
                    return root;
                }

                @Override
                public PersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
                    // The data export report and the "Berichte" node report the root as their
                    // parent, every other Bericht the "Berichte" node; other objects return null.
                    if (child instanceof Bericht) {
                        // The comparison goes through getDatenExportierenBericht, so asking for a
                        // parent can trigger the first server fetch of the export report.
                        if (child.equals(getDatenExportierenBericht())) {
                            return getRootObject();
                        }
                        return berichte;
                    }
                    if (berichte.equals(child)) {
                        return getRootObject();
                    }
                    return null;
                }

                @Override
                protected void getChildren(final Object parent,
                        final List<IAbstractPersistentEMPSObject> children) {
                    // The root always yields exactly two children, in this order: the export
                    // report first, then the Berichte node. A BweVirtualEMPSObject counts as the
                    // root here only if equals matches it.
                    if (getRootObject().equals(parent)) {
                        children.add(getDatenExportierenBericht());
                        children.add(berichte);
                    } else if (berichte.equals(parent)) {
                        // The report list is fetched from the server on every call and is not
                        // cached. Parents other than the root and the Berichte node, including
                        // each Bericht, get no children added, so they appear as leaves.
                        children.addAll(getLauncherInterface().getDataserver().getBerichtswesenManagement().getAllBerichte());
                    }
                }

                private PersistentEMPSObject getDatenExportierenBericht() {
                    // The export report is fetched only while the cache is null; if the server
                    // returns null, the next call fetches it again.
                    if (datenExportierenBericht == null) {
                        datenExportierenBericht = getLauncherInterface().getDataserver().getBerichtswesenManagement()
                                .getDatenExportierenBericht();
                    }
                    return datenExportierenBericht;
                }
            };

            // The model is registered as an EMPS object listener on the data server. This happens
            // inside the lazy block, so it happens once per panel.
            launcherInterface.getDataserver().addEMPSObjectListener(berichtsTreeModel);
        }
        return berichtsTreeModel;
    }

    /**
     * Inner virtual tree node that carries a display name and one of the type codes below. The
     * renderer shows the name of any VirtualEMPSObject.
     */
    public class BweVirtualEMPSObject extends VirtualEMPSObject {

        /**
         * Konstanten zur besseren Unterscheidung...
         */
        public static final int ROOT = 0;
        /**
         * ROOT marks the invisible-by-name root node ("root") and BERICHT the group node; getType
         * returns the code passed to the constructor.
         */
        public static final int BERICHT = 1;

        private final String name;
        private final int type;

        /**
         * The name is stored exactly as given, so callers pass an already translated text, as the
         * Berichte node does.
         */
        public BweVirtualEMPSObject(final String translatedName, final int type) {
            super();
            this.name = translatedName;
            this.type = type;
        }

        @Override
        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

    }

    /**
     * Erzeugt und liefert einen {@link TreeCellRenderer} fuer den Baum.
     * 
     * @return treeCellRenderer
     */
    private TreeCellRenderer getTreeCellRenderer() {
        if (treeCellRenderer == null) {
            // Extends the shared simple renderer, which is given the data server and the graphics
            // provider; the subclass rewrites text, tooltip and icon for each node.
            treeCellRenderer = new SimpleTreeCellRenderer(getLauncherInterface().getDataserver(), getLauncherInterface().getGraphic(), null) {
                /**
                 * Serial UID
                 */
                private static final long serialVersionUID = 1L;

                @Override
                public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row,
                        final boolean hasFocus) {

                    // The base renderer prepares the component first; this method then only
                    // changes its text, tooltip and icon.
                    Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

                    // A null value or a component that is not a JLabel is returned as the base
                    // renderer left it.
                    if (value == null) {
                        return component;
                    }

                    if (!(component instanceof JLabel)) {
                        return component;
                    }
                    
                    TranslatorTexteBase.getInstance(launcherInterface.getTranslator());

                    // Defaults for unknown values: the "no name set" text, no tooltip and a
                    // question-mark icon. Values that are neither a Bericht nor a
                    // VirtualEMPSObject keep these.
                    final JLabel label = (JLabel) component;
                    label.setText(TranslatorTexteBase.KEIN_NAME_GESETZT(true));
                    label.setToolTipText(null);
                    JxImageIcon icon = getLauncherInterface().getGraphic().getIconsForAnything().getQuestion();
                    label.setIcon(icon);

                    // A report shows its own name, a multi-line tooltip with its description under
                    // a translated heading, and the general report icon.
                    if (value instanceof Bericht) {
                        final Bericht bericht = (Bericht) value;
                        label.setText(bericht.getName());
                        label.setToolTipText(MultiLineToolTipUI.getToolTipText(TranslatorTexteBwe.BESCHREIBUNG(true), bericht.getBeschreibung()));
                        label.setIcon(getLauncherInterface().getGraphic().getIconsForBerichtswesen()
                                .getBericht());

                        // The data export report then replaces both: its stored name is run
                        // through the translator, and it gets the export icon in place of the
                        // report icon.
                        if (BerichtTyp.DATEN_EXPORTIEREN.equals(bericht.getBerichtTypEnum())) {
                            label.setText(TranslatorTexteBwe.translate(bericht.getName(), true));
                            label.setIcon(getLauncherInterface().getGraphic().getIconsForBerichtswesen()
                                    .getDatenExportieren());
                        }

                    } else if (value instanceof VirtualEMPSObject) {
                        // Virtual nodes such as the Berichte group show their stored name, a fixed
                        // translated tooltip, and the disabled version of the report icon, which
                        // sets them apart from real reports.
                        final VirtualEMPSObject virtualEMPSObject = (VirtualEMPSObject) value;
                        label.setText(virtualEMPSObject.getName());
                        label.setToolTipText(getLauncherInterface().getTranslator().translate("Listet alle Berichte auf"));
                        label.setIcon(getLauncherInterface().getGraphic().getIconsForBerichtswesen()
                                .getBericht().getIconDisabled());
                    }

                    // The same label instance from the base renderer is returned, now changed.
                    return label;
                }
            };

        }
        return treeCellRenderer;
    }

    /**
     * @return ausgewaehltes Element im Berichtsbaum
     */
    public Object getLastSelectedTreeComponent() {
       // JTree returns null when nothing is selected, and the path of the first selected node when
       // several are selected; the method passes on null or that path's last node, which is the
       // object itself.
       final TreePath selectionPath = getBerichtsTree().getSelectionPath();
       if (selectionPath != null) {
           return selectionPath.getLastPathComponent();
       }
       return null;
    }

}
