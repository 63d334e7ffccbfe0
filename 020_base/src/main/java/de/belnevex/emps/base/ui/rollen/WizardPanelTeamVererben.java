/*
 * Builds a wizard page that shows the team tree below a given parent team with checkboxes and
 * collects the checked teams for role inheritance. The constructor builds one scroll pane through
 * getTeamTreePanel. That method creates the checkbox tree model, the tree, a renderer that shows
 * child and selection counts, and toolbar and context-menu actions that check or uncheck either
 * the whole tree or the subtree at the selected node. All of these share the treeModelOrga and
 * treeOrga fields, so the actions must be constructed after those fields are assigned.
 * getVererbungTeams reads the checked node ids back out of the model.
 */
package de.belnevex.emps.base.ui.rollen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class WizardPanelTeamVererben extends AscWizardPanel {

    private final Translator trans;
    private final LauncherInterface launcher;

    private final ModuleInterface mod;

    private AscTable<Person> table;
    private ListTableModel<Person> tableModel;
    private JEMPSTree treeOrga;

    private IRollenHolder referenceObject;

    private Action actionAdd;

    private Action actionDelete;

    private final Team parentTeam;

    private JMABPanel informationPanel;

    private JxLabel nameOfPerson;
    private JxLabel nameOfFirmenrolle;

    private TreeModelOrgaWithCheckboxForWizard treeModelOrga;

    private ScrollpaneWithButtons scrollTreeOrga;

    private ActionSelektiereAlleUnter actionSelektiereAlleUnter;

    private ActionDeSelektiereAlleUnter actionDeSelektiereAlleUnter;



    private final class ActionSelektiereAlle extends AbstractAction {

        public ActionSelektiereAlle() {
            String title = translate("Baum vollst\u00e4ndig selektieren");
            putValue(NAME, title);
            putValue(SMALL_ICON,
                    launcher.getGraphic().getIconsForAnything().getAlleauswaehlen());
            putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("W\u00e4hlt alle Elemente an.")));

        }

        /**
         * Checks every node by passing the model's root node and true to checkRekursive, then
         * repaints the tree so the checkbox state is redrawn; ActionDeSelektiereAlle follows the
         * same path with false.
         */
        @Override
        public void actionPerformed(final ActionEvent e) {
            treeModelOrga.checkRekursive((SimpleTreeNode) treeModelOrga.getRootNode(), true);
            treeOrga.repaint();
        }
    }

    private final class ActionDeSelektiereAlle extends AbstractAction {

        public ActionDeSelektiereAlle() {
            String title = translate("Baum vollst\u00e4ndig deselektieren");
            putValue(NAME, title);
            putValue(SMALL_ICON,
                    launcher.getGraphic().getIconsForAnything().getKeineauswaehlen());
            putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("W\u00e4hlt alle Elemente ab.")));

        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            treeModelOrga.checkRekursive((SimpleTreeNode) treeModelOrga.getRootNode(), false);
            treeOrga.repaint();
        }
    }



    /**
     * Checks the subtree below the selected node. It starts disabled, and a selection listener
     * registered in its constructor enables it whenever at least one path is selected, so
     * actionPerformed can call getSelectionPath without getting null. Because the constructor
     * touches treeOrga, it can only be created after the tree exists.
     */
    private final class ActionSelektiereAlleUnter extends AbstractAction {

        public ActionSelektiereAlleUnter() {
            String title = translate("Baum ab Element selektieren");
            putValue(NAME, title);
            final JxImageIcon iconTeam = launcher.getGraphic().getIconsForPerson().getTeam();
            final JxImageIcon alleauswaehlen = launcher.getGraphic().getIconsForAnything().getAlleauswaehlen();
            // The icon is the team icon combined with the select-all image via getAddImage.
            final JxImageIcon addImage = iconTeam.getAddImage(alleauswaehlen);

            putValue(SMALL_ICON, addImage);
            putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("W\u00e4hlt alle Elemente an.")));

            this.setEnabled(false);
            treeOrga.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(final TreeSelectionEvent e) {
                    if (treeOrga.getSelectionPaths() == null) {
                        ActionSelektiereAlleUnter.this.setEnabled(false);
                    }
                    else {
                        ActionSelektiereAlleUnter.this.setEnabled(true);
                    }
                }
            });

        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // Only the last component of the lead selection path is used, so with several nodes
            // selected only that one node's subtree is checked.
            final Object object = treeOrga.getSelectionPath().getLastPathComponent();
            treeModelOrga.checkRekursive((SimpleTreeNode) object, true);
        }
    }



    /**
     * Mirror of ActionSelektiereAlleUnter that passes false to uncheck the subtree; its enabled
     * state follows the same selection rule.
     */
    private final class ActionDeSelektiereAlleUnter extends AbstractAction {

        public ActionDeSelektiereAlleUnter() {
            String title = translate("Baum ab Element deselektieren");
            putValue(NAME, title);
            final JxImageIcon iconTeam = launcher.getGraphic().getIconsForPerson().getTeam();
            final JxImageIcon alleauswaehlen = launcher.getGraphic().getIconsForAnything().getKeineauswaehlen();
            final JxImageIcon addImage = iconTeam.getAddImage(alleauswaehlen);

            putValue(SMALL_ICON, addImage);
            putValue(SHORT_DESCRIPTION, UiUtils.getToolTipText(title, translate("W\u00e4hlt alle Elemente ab.")));

            this.setEnabled(false);
            treeOrga.addTreeSelectionListener(new TreeSelectionListener() {

                @Override
                public void valueChanged(final TreeSelectionEvent e) {
                    if (treeOrga.getSelectionPaths() == null) {
                        ActionDeSelektiereAlleUnter.this.setEnabled(false);
                    }
                    else {
                        ActionDeSelektiereAlleUnter.this.setEnabled(true);
                    }
                }
            });
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            final Object object = treeOrga.getSelectionPath().getLastPathComponent();
            treeModelOrga.checkRekursive((SimpleTreeNode) object, false);

        }
    }



    /**
     * trans is assigned before getTeamTreePanel runs because the action constructors call
     * translate. super receives its title through launcher directly because the fields are not yet
     * set at that point.
     */
    public WizardPanelTeamVererben(final LauncherInterface launcher, final ModuleInterface mod, final Team parentTeam) {
        super(launcher, launcher.getTranslator().translate("Rolle vererben"));
        this.launcher = launcher;
        this.mod = mod;
        this.parentTeam = parentTeam;
        trans = launcher.getTranslator();

        // One column and one row, both FILL, so the tree panel at cell "0,0" occupies the whole
        // page.
        final double[][] size = { { JxTableLayout.FILL }, { JxTableLayout.FILL } };
        setLayout(new JxTableLayout(size));
        add(getTeamTreePanel(), "0,0");

    }

    /**
     * Builds the panel lazily, once; a second call returns the cached scroll pane and leaves the
     * model, tree and actions untouched.
     */
    private ScrollpaneWithButtons getTeamTreePanel() {
        if (scrollTreeOrga != null) {
            return scrollTreeOrga;
        }
        treeModelOrga = new TreeModelOrgaWithCheckboxForWizard(launcher, parentTeam, this);
        treeOrga = new JEMPSTree(treeModelOrga, true);
        // Expands the complete subtree from the model's root path, so all teams are visible at
        // first.
        this.treeOrga.oeffneTeilbaumKomplett(treeModelOrga.generateTreePath(treeModelOrga.getRoot()));

        final SimpleTreeCellRenderer renderer = new SimpleTreeCellRenderer(launcher.getDataserver(),
                launcher.getGraphic(), null) {

            @Override
            public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel,
                    final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
                final Component rendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
                        row, hasFocus);

                // For a node with 4 children of which getSelectedtChildren reports 2, the label
                // becomes "Name [4 2]". When checkNodes is true for the node, the text is wrapped
                // in HTML bold tags; otherwise trailing spaces are appended.
                if (value instanceof SimpleTreeNode) {
                    final Font font2 = getFont();
                    font2.deriveFont(Font.BOLD);
                    final SimpleTreeNode treeNode = (SimpleTreeNode) value;

                    final int childCount = treeNode.getTreeNodeChildCount();
                    final int children = treeModelOrga.getSelectedtChildren(treeNode);
                    final boolean checkNodes = treeModelOrga.checkNodes(treeNode);

                    setText(treeNode.getTreeNodeName() + " [" + childCount + " " + children + "]");

                    if (checkNodes) {
                        setText("<html><b>" + getText() + "</b></html>");
                    }
                    else {
                        setText(getText() + "                         ");
                    }
                }
                return rendererComponent;
            }
        };

        treeOrga.setCellRenderer(renderer);
        treeOrga.setEditable(true);
        treeOrga.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        scrollTreeOrga = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(),
                launcher.getGraphic(), translate("Team"), treeOrga);
        scrollTreeOrga.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate(
                "Baum mit den Teams")));

        // ActionLeiste
        scrollTreeOrga.addAction(treeOrga.new ActionTeilBaumOeffnen(launcher));
        scrollTreeOrga.addAction(treeOrga.new ActionTeilBaumSchliessen(launcher));

        scrollTreeOrga.addAction(new ActionSelektiereAlle());

        scrollTreeOrga.addAction(new ActionDeSelektiereAlle());

        // The subtree actions are kept in fields so the context menu below can add these same
        // instances, whose enabled state is tracked by their selection listeners. The whole-tree
        // actions, by contrast, are created anew for each menu.
        actionSelektiereAlleUnter = new ActionSelektiereAlleUnter();
        scrollTreeOrga.addAction(actionSelektiereAlleUnter);

        actionDeSelektiereAlleUnter = new ActionDeSelektiereAlleUnter();
        scrollTreeOrga.addAction(actionDeSelektiereAlleUnter);

        // The context menu is bound to treeOrga through setParent. Each time kontextMenue is
        // called, it fills itself with the open and close subtree actions and the four check
        // actions.
        new AbstractKontextMenueEMPS(getWizard(), mod, launcher) {

            @Override
            protected void kontextMenue(final Object obj, final int x, final int y) {
                add(WizardPanelTeamVererben.this.treeOrga.new ActionTeilBaumOeffnen(launcher));
                add(WizardPanelTeamVererben.this.treeOrga.new ActionTeilBaumSchliessen(launcher));

                add(new ActionSelektiereAlle());

                add(new ActionDeSelektiereAlle());

                add(WizardPanelTeamVererben.this.actionSelektiereAlleUnter);

                add(WizardPanelTeamVererben.this.actionDeSelektiereAlleUnter);

            }

        }.setParent(treeOrga);

        return scrollTreeOrga;
    }

    public String translate(final String string) {
        return trans.translate(string);
    }

    /**
     * Returns a new HashSet built from the model's checked node ids, so changes to the returned
     * set do not touch the model; the model exists once the constructor has finished.
     */
    public HashSet<Long> getVererbungTeams() {
        return new HashSet<Long>(treeModelOrga.getCheckedNodeIds());
    }

}
