/*
 * Draws each leaf of a skill tree as a panel with a check box, the skill's label and a strip of
 * small rating icons, so skills can be picked and rated for a package.
 * getTreeCellRendererComponent builds one CbNode per leaf on its first render and caches it in
 * skill2Cb, so later renders reuse it with the fresh label from the parent renderer. One
 * NodeHandler, added to the tree once, toggles a check box on a left click and opens a rating menu
 * on a right click. setQualifikationsAp should run before rendering, because each CbNode reads its
 * starting check and rating from the package when it is built.
 */
package de.belnevex.emps.base.ui.renderer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class QapSkillTreeRenderer extends SkillsTreeRenderer {
    /**
     * Used as the width of each of the three columns in a CbNode's TableLayout.
     */
    private static final double PREFERRED = -2.0;
    private final Translator translator;
    /**
     * Becomes true once the node handler has been added to the tree, so that first rendering and
     * addUnrenderedQapNodes do not add it twice; nothing here sets it back to false,
     * setQualifikationsAp included.
     */
    private boolean treeHasListener = false;
    /**
     * Leaf panels keyed by skill. The same panel comes back on every render of that leaf, so its
     * check box and rating stay across repaints. Only setQualifikationsAp clears it.
     */
    private final HashMap<Skills, CbNode> skill2Cb;
    /**
     * Tree from the latest render call; CbNode construction reads its row height and NodeHandler
     * maps clicks to rows through it, so no CbNode can be built before the first render.
     */
    private JTree myTree;
    private final NodeHandler nodeHandler;
    private final DataServer dataServer;
    private final MeisGraphic graphic;
    private APZuordnungSkills qap;
    /**
     * When true, new CbNodes start checked and rated from qap, and addUnrenderedQapNodes fills in
     * leaves that were never drawn.
     */
    private final boolean forQapPanel;
    private final LauncherInterface launcherInterface;

    public QapSkillTreeRenderer(LauncherInterface launcherInterface, boolean forQapPanel) {
        super(launcherInterface);
        this.launcherInterface = launcherInterface;
        this.forQapPanel = forQapPanel;
        this.graphic = this.launcherInterface.getGraphic();
        this.translator = this.launcherInterface.getTranslator();
        this.dataServer = this.launcherInterface.getDataserver();
        this.skill2Cb = new HashMap<>();
        this.nodeHandler = new NodeHandler();
    }

    public QapSkillTreeRenderer(LauncherInterface launcherInterface) {
        this(launcherInterface, false);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Stored first because the CbNode constructor below reads myTree.getRowHeight().
        myTree = tree;
        // Super erzeugen, dann dessen JLabel zurückgeben, außer bei Blatt
        Component comp = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        comp.setEnabled(tree.isEnabled());
        if (value instanceof Skills) {
            Skills skill = (Skills) value;
            if (skill2Cb.containsKey(skill)) {
                CbNode node = skill2Cb.get(skill);
                // The parent's label holds this row's current text and icon; it is moved into the
                // cached panel, while the check box and rating on that panel are kept.
                node.setLabel((JLabel)comp);
                node.setEnabled(myTree.isEnabled());
                return node;
            } else {
                // A leaf here means a skill without children, whatever the leaf flag from JTree
                // says; CbNodes are created only for such skills.
                if (skill.getChildren().size() == 0) { // Wenn Blatt
                    final CbNode ret = new CbNode((JLabel)comp, skill);
                    skill2Cb.put(skill, ret);
                    ret.setBackground(tree.getBackground());
                    ret.setEnabled(myTree.isEnabled());
                    // The first leaf panel ever created also attaches the click handler to the
                    // tree.
                    if (!treeHasListener) {
                        tree.addMouseListener(nodeHandler);
                        treeHasListener = true;
                    }
                    return ret;
                } else { // Wenn Knoten
                    // Skills with children keep the parent's plain component and never enter
                    // skill2Cb, so NodeHandler ignores clicks on them.
                    return comp;
                }
            }
        }
        else {
            return comp;
        }
    }

    /**
     * @return Liste aller aktivierten Skills.
     */
    public List<Skills> getSelectedSkills() {
        // Order follows the HashMap, not the tree; package leaves that have never been rendered
        // are added to the map first, so they are returned too.
        addUnrenderedQapNodes();
        List<Skills> list = new LinkedList<>();
        for (CbNode n : skill2Cb.values()) {
            if (n.isSelected()) {
                list.add(n.getSkills());
            }
        }
        return list;
    }

    public List<CbNode> getSelectedSkillNodes() {
        // Same walk as getSelectedSkills but returns the panels, so callers can also read each
        // chosen skill's rating.
        addUnrenderedQapNodes();
        List<CbNode> l = new LinkedList<>();
        for (CbNode n : skill2Cb.values()) {
            if (n.isSelected()) {
                l.add(n);
            }
        }
        return l;
    }

    /**
     * Creates panels for the package's leaf skills that have not been rendered yet, so their
     * selection and rating are kept.
     */
    private void addUnrenderedQapNodes() {
        // Needs a package to read from and a tree, whose row height the CbNode constructor uses;
        // without either, nothing is added.
        if (!forQapPanel || qap == null || myTree == null) {
            return;
        }
        for (XQualifikationsarbeitspaketSkillsRating xqsr : qap.getSkills()) {
            Skills s = xqsr.getSkills();
            // Skills that already have a panel keep it along with any user changes; skills with
            // children are skipped as in rendering. The new panel checks and rates itself from qap
            // in its constructor.
            if (!skill2Cb.containsKey(s) && s.getChildren().size() == 0) {
                // The empty label is replaced by setLabel when the row is first rendered.
                CbNode n = new CbNode(new JLabel(), s);
                n.setBackground(myTree.getBackground());
                skill2Cb.put(s, n);
                if (!treeHasListener) {
                    myTree.addMouseListener(nodeHandler);
                    treeHasListener = true;
                }
            }
        }
    }

    public void setQualifikationsAp(APZuordnungSkills qap) {
        this.qap = qap;
        // Dropping the cached panels makes each leaf rebuild on its next render, reading check and
        // rating anew from the new package; user changes to the old panels are discarded.
        skill2Cb.clear();
    }

    /**
     * One leaf row: check box in column 0, label in column 1, rating strip in column 2. The check
     * box state is the selection that getSelectedSkills reports.
     */
    public class CbNode extends JPanel {
        private JLabel label;
        private final JCheckBox cb;
        private final Skills skill;
        private Rating rating;
        private JPanel ratingPanel;
        private int ratingVal;


        /**
         *
         * @param label Label des Knotens
         * @param skills Referenz auf den SkillsKnoten
         */
        private CbNode(JLabel label, Skills skills) {
            this.label = label;
            this.cb = new JCheckBox();
            cb.addMouseListener(nodeHandler);
            this.skill = skills;
            ratingPanel = makeRatingPanel();

            if (forQapPanel) {
                if ((qap != null)) {
                    // A skill found in the package starts checked with that entry's rating; the
                    // first matching entry is used.
                    for (XQualifikationsarbeitspaketSkillsRating xqsr : qap.getSkills()) {
                        if (xqsr.getSkills().equals(skill)) {
                            this.setSelected(true);
                            setRating(xqsr.getRating());
                            break;
                        }
                    }
                }
            }

            // Three columns at preferred width in a single row as tall as one tree row.
            this.setLayout(new TableLayout(new double[][]{
                    {PREFERRED,PREFERRED,PREFERRED},
                    {myTree.getRowHeight()}
            }));
            this.add(cb, "0, 0");
            this.add(label, "1, 0");
            this.add(ratingPanel, "2, 0");
        }

        /**
         * The strip draws ratingVal copies of the skill icon, scaled with size 4 and spaced 4
         * pixels apart from x 0; a rating of 3 draws at x 0, 4 and 8. In the 35-pixel width eight
         * icons fit fully, and a ninth at x 32 is cut off.
         */
        private JPanel makeRatingPanel() {
            int scaleSize = 4;
            final Image smallIcon = graphic.getIconsForPerson().getSkill()
                    .scaleIcon(scaleSize,scaleSize).getImage();
            ratingPanel = new JPanel() {
                @Override
                public void paint(Graphics g) {
                    // Drawing on a copy of the Graphics, disposed afterwards, keeps any state
                    // changes from reaching the caller's Graphics.
                    Graphics g2 = g.create();
                    for (int j = 0; j < ratingVal; j += 1) {
                        g2.drawImage(smallIcon,j*4, 0, null);
                    }
                    g2.dispose();
                }
            };
            ratingPanel.setPreferredSize(new Dimension(35, myTree.getRowHeight()));
            return ratingPanel;
        }

        /**
         * The old label is removed first so that cell 1, 0 never holds two labels.
         */
        private void setLabel(JLabel l) {
            this.remove(label);
            this.label = l;
            this.add(label, "1, 0");
        }

        @Override
        public void setEnabled(boolean enabled) {
            // JPanel.setEnabled does not pass the flag to child components, so each child is set
            // by hand.
            super.setEnabled(enabled);
            this.cb.setEnabled(enabled);
            this.label.setEnabled(enabled);
            this.ratingPanel.setEnabled(enabled);
        }

        /**
         * Setzen des Status der CheckBox
         * @param isSelected Wert, wenn <tt>true</tt> oder <tt>false</tt>.
         */
        private void setSelected(boolean isSelected) {
            cb.setSelected(isSelected);
        }

        /**
         *
         * @return <tt>True</tt> wenn Skill aktiv ist, sonst <tt>false</tt>.
         */
        private boolean isSelected() {
            return cb.isSelected();
        }

        public Skills getSkills() {
            return skill;
        }

        @Override
        public void setBackground(Color bg) {
            // cb and label are still null while the JPanel constructor runs, and that constructor
            // can already call this override during look-and-feel setup.
            if (cb != null) cb.setBackground(bg);
            if (label != null) label.setBackground(bg);
            super.setBackground(bg);
        }

        public void setRating(Rating r) {
            this.rating = r;
            // A null rating shows no icons; otherwise the rating's value as an int gives the icon
            // count, so a value of 3 draws three icons.
            ratingVal = rating != null ? rating.getVal().intValue() : 0;
            ratingPanel.repaint();
        }

        public Rating getRating() {
            return rating;
        }
    }

    /**
     * Klasse zum Behandeln von Mausereignissen wenn auf einen Knoten geklickt wird.
     */
    private class NodeHandler extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            // Clicks on a disabled tree do nothing. A click outside any row gives row -1, for
            // which getPathForRow returns null.
            if (myTree.isEnabled()) {
                int x = e.getX();
                int y = e.getY();
                int row = myTree.getRowForLocation(x, y);
                TreePath path = myTree.getPathForRow(row);
                if (path != null) {
                    myTree.setSelectionPath(path);
                    Skills skill = (Skills) path.getLastPathComponent();
                    // The row is selected either way, but only skills with a cached panel react to
                    // the click.
                    if (skill2Cb.containsKey(skill)) {
                        CbNode node = skill2Cb.get(skill);
                        if (SwingUtilities.isRightMouseButton(e)) {
                            JPopupMenu contextMenu = getSkillTreeContextMenu(node);
                            contextMenu.show(myTree, e.getX(), e.getY());
                        } else {
                            // Any click that is not a right click flips the check box.
                            boolean isSelected = !node.isSelected();
                            node.setSelected(isSelected);
                        }
                        // Panels are only painted by the renderer and are not live components, so
                        // the tree must repaint to show the new state.
                        myTree.repaint();
                    }
                }
            }
        }

        /**
         * Builds a new menu on each right click. If the skills root allows ratings in project
         * management, there is one item per rating, exclusive through the ButtonGroup, with none
         * checked at the start; otherwise there is a single disabled hint item.
         */
        private JPopupMenu getSkillTreeContextMenu(final CbNode node) {
            JPopupMenu menu = new JPopupMenu();
            if (dataServer.getSkillsRoot().getRatingVisibleInProjectManagement()) {
                ButtonGroup bg = new ButtonGroup();
                for (final Rating r : dataServer.getAllRatings()) {
                    JCheckBoxMenuItem i = new JCheckBoxMenuItem(r.getName());
                    i.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Picking a rating also checks the skill, so a rated skill is always
                            // among the selected ones.
                            node.setRating(r);
                            node.setSelected(true);
                        }
                    });
                    i.setToolTipText(r.getToolTipText());
                    menu.add(i);
                    bg.add(i);
                }
            } else {
                JMenuItem noRating = new JMenuItem(translator.translate("keine Bewertung möglich"));
                noRating.setEnabled(false);
                menu.add(noRating);
            }
            return menu;
        }
    }
}
