/*
 * Lets the user pick one category from a combo box and shows that category's objects in a tree.
 * The combo box and the tree are built lazily by their panel getters; the constructor calls both
 * getters, so later methods use them without null checks. setCategories fills the combo box behind
 * a prompt entry at index 0. A new selection, or either setter, runs updateThisPanel, which
 * rebuilds the layout, gives the tree a new EinzelneKategorieTreeModel for the selected category
 * and calls updateForm with null. In single-category mode the combo box panel is left out.
 */
package de.belnevex.emps.mle.gui.navigation;

import de.belnevex.base.ui.frameworkBasics.navigation.AscTreeSelectionListener;
import de.belnevex.base.ui.frameworkBasics.navigation.FrameUpdateInterface;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.tree.JxContextMenuTree;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.tree.TreeModel;

public class EinzelneKategorie extends JMABPanel implements TreeGetterInterface{
    private static final long serialVersionUID = 1L;
    private final FrameUpdateInterface frameUpdateInterface;
    private JxComboBox<Object> kategorieWaehlenComboBox;
    private final MleNavigationPanel mleNavigationPanel;
    private JMABPanel kategorieWaehlenPanel;
    private JMABPanel baumPanel;
    private JEMPSTree tree;
    private JxContextMenuTree mleTreeKontextmenu;
    private boolean isSingleCategoryStart;
    private MleTreeRenderer mleTreeRenderer;
    private Collection<AbstractCategory<? extends PersistentEMPSObject>> categoriesList;

    public EinzelneKategorie(final MleNavigationPanel mleNavigationPanel, final FrameUpdateInterface frameUpdateInterface) {
        super(mleNavigationPanel.getLauncherInterface());
        this.mleNavigationPanel = mleNavigationPanel;
        this.frameUpdateInterface = frameUpdateInterface;
        this.categoriesList = new ArrayList<>();

        setLayout(new BorderLayout());
        // Creating both panels here also creates kategorieWaehlenComboBox and tree, which
        // setCategories, updateThisPanel and resetKontexmenue dereference directly.
        add(getKategorieWaehlenPanel(), BorderLayout.NORTH);
        add(getBaumPanel(), BorderLayout.CENTER);
    }

    public FrameUpdateInterface getFrameUpdateInterface() {
        return frameUpdateInterface;
    }

    private Component getKategorieWaehlenPanel() {
        if(kategorieWaehlenPanel == null){
            kategorieWaehlenPanel = new JMABPanel(mleNavigationPanel.getLauncherInterface(), new BorderLayout());
            kategorieWaehlenPanel.setBorder(BorderFactory.createTitledBorder(mleNavigationPanel.getLauncherInterface().getTranslator().translate("Kategorie auswählen")));

            kategorieWaehlenComboBox = new JxComboBox<>(mleNavigationPanel.getLauncherInterface(), null);
            kategorieWaehlenComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(final ItemEvent e) {

                    // Only SELECTED events rebuild the panel; the DESELECTED event for the
                    // previous item is ignored, so one change of choice leads to one rebuild.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        updateThisPanel();
                    }
                }
            });

            kategorieWaehlenPanel.add(kategorieWaehlenComboBox, BorderLayout.CENTER);
        }

        return kategorieWaehlenPanel;
    }

    private Component getBaumPanel() {
        if(baumPanel == null){
            baumPanel = new JMABPanel(mleNavigationPanel.getLauncherInterface(), new BorderLayout());

            mleTreeRenderer = new MleTreeRenderer(mleNavigationPanel.getLauncherInterface());
            tree = new JEMPSTree(true);
            tree.setBorder(BorderFactory.createTitledBorder(mleNavigationPanel.getLauncherInterface().getTranslator().translate("Kategorie-Baum")));
            tree.setCellRenderer(mleTreeRenderer);
            tree.setSelectCreatedObjects(false);
            // Selection changes in the tree are reported to the same FrameUpdateInterface that
            // updateThisPanel calls after each rebuild.
            tree.addTreeSelectionListener(new AscTreeSelectionListener(getFrameUpdateInterface()));

            mleTreeKontextmenu = new JxContextMenuTree(mleNavigationPanel.getModuleInterface(), mleNavigationPanel.getLauncherInterface(), this);
            tree.setKontextmenue(mleTreeKontextmenu);

            JxScrollPane treeScroller = new JxScrollPane(mleNavigationPanel.getLauncherInterface(), tree);
            baumPanel.add(treeScroller, BorderLayout.CENTER);
        }
        return baumPanel;
    }

    /**
     * Detaches the old context menu and installs a new one, so actions added earlier through
     * insertAction or insertSeparator are not carried over.
     */
    public void resetKontexmenue() {
        if(mleTreeKontextmenu != null)
            mleTreeKontextmenu.setParent(null);
        mleTreeKontextmenu = new JxContextMenuTree(mleNavigationPanel.getModuleInterface(), mleNavigationPanel.getLauncherInterface(), this);
        tree.setKontextmenue(mleTreeKontextmenu);
    }

    private boolean isSingleCategoryStart() {
        return isSingleCategoryStart;
    }

    public void setSingleCategoryStart(final boolean isSingleCategoryStart) {
        this.isSingleCategoryStart = isSingleCategoryStart;
        updateThisPanel();
    }

    private void updateThisPanel() {
        // Removes every child first so the combo box panel can be dropped or re-added by mode; the
        // panels themselves are cached and reused, not rebuilt.
        removeAll();

        if (isSingleCategoryStart()) {
           add(getBaumPanel(), BorderLayout.CENTER);
           tree.setModel(getTreeModel());
        }
        else {
            this.add(getKategorieWaehlenPanel(), BorderLayout.NORTH);
            this.add(getBaumPanel(), BorderLayout.CENTER);
            tree.setModel(getTreeModel());
        }


        // Called after every rebuild, in both modes, passing null rather than a tree object.
        this.getFrameUpdateInterface().updateForm(null);
    }

    private TreeModel getTreeModel() {
        TreeModel treeModel = null;

        // Index 0 is the prompt from setCategories and yields a null model. An empty combo box
        // reports -1, so a model is built around a null selected item, which
        // EinzelneKategorieTreeModel accepts. Every other entry is cast to AbstractCategory.
        if (kategorieWaehlenComboBox.getSelectedIndex() != 0) {
            treeModel = new EinzelneKategorieTreeModel((AbstractCategory) kategorieWaehlenComboBox.getSelectedItem());
        }

        return treeModel;
    }

    public List<AbstractCategory<? extends PersistentEMPSObject>> getCategories() {
        // Raw cast: the collection given to setCategories must be a List, otherwise this throws
        // ClassCastException.
        return (List)categoriesList;
    }

    public void setCategories(final Collection<AbstractCategory<? extends PersistentEMPSObject>> list) {
        this.categoriesList = list;

        // Items are appended to whatever the combo box already holds; getTreeModel relies on this
        // prompt sitting at index 0.
        kategorieWaehlenComboBox.addItem(mleNavigationPanel.getLauncherInterface().getTranslator().translate("Bitte wählen Sie hier eine Kategorie aus"));
        kategorieWaehlenComboBox.addAllItems(getCategories());

        // A count of two or more means at least one category after the prompt; for example, the
        // prompt plus 3 categories gives a count of 4, and index 1 selects the first category.
        if (isSingleCategoryStart() && kategorieWaehlenComboBox.getItemCount() >= 2) {
             kategorieWaehlenComboBox.setSelectedIndex(1);
        }

        // Runs even when no selection changed, so the tree and layout follow the new list and the
        // current mode.
        updateThisPanel();
    }

    @Override
    public JEMPSTree getJEMPSTree() {
        return tree;
    }

    public void insertAction(final MabAction action){
        // Adds the action to the current context menu only; after resetKontexmenue it must be
        // inserted again.
        mleTreeKontextmenu.insertJMenuItem(null, action);
    }

    public void insertSeparator(){
        mleTreeKontextmenu.insertJSeparator(null);
    }
}
