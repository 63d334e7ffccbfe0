/*
 * Renders the tree column of the table. The base SimpleTreeNodeTableRenderer prepares the cell
 * first, and then the icon, colour and font are adjusted by node kind. Organisation nodes borrow
 * their look from a SimpleTreeCellRenderer that is driven against a private JTree. Company
 * grouping nodes and linked-person nodes get icons straight from the launcher's graphic set, and
 * the root keeps the base rendering.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.renderer.SimpleTreeNodeTableRenderer;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTree;

class TreeRenderer extends SimpleTreeNodeTableRenderer {

    private final SimpleTreeCellRenderer simpleTreeCellRenderer;
    private final JTree tree;
    private final LauncherInterface launcher;

    public TreeRenderer(LauncherInterface launcher) {
        this.launcher = launcher;

        TreeSet<String> map = new TreeSet<String>();
        map.add("online_darstellung_person");

        this.simpleTreeCellRenderer = new SimpleTreeCellRenderer(launcher.getDataserver(), launcher.getGraphic(), map);
        // The JTree exists only to serve as the tree argument at the delegate call below; it is
        // never added to any component.
        this.tree = new JTree();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The base call comes first, so the icon, colour and font set below override its values.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Organisation nodes are replaced by their SimpleTreeNode so they take the first branch.
        // Grouping and linked-person nodes hold Company and Person objects, so they stay as they
        // are and reach the later branches.
        Object valueTmp = value;
        if (value instanceof AbstractTreeNode) {
            AbstractTreeNode defaultMutableTreeNode = (AbstractTreeNode) value;
            if (defaultMutableTreeNode.getUserObject() != null
                    && defaultMutableTreeNode.getUserObject() instanceof SimpleTreeNode) {
                valueTmp = defaultMutableTreeNode.getUserObject();
            }
        }

        if (valueTmp instanceof SimpleTreeNode) {
            SimpleTreeNode node = (SimpleTreeNode) valueTmp;

            // The delegate is called as a selected-or-not leaf that is not expanded; its returned
            // component is ignored. Only its icon, foreground and font are copied, and any null
            // value leaves the base value in place.
            this.simpleTreeCellRenderer.getTreeCellRendererComponent(this.tree, node, isSelected, false, true, row, hasFocus);

            Icon icon = this.simpleTreeCellRenderer.getIcon();
            if (icon != null) {
                this.setIcon(icon);
            }

            Color foreground = this.simpleTreeCellRenderer.getForeground();
            if (foreground != null) {
                this.setForeground(foreground);
            }

            Font font = this.simpleTreeCellRenderer.getFont();
            if (font != null) {
                this.setFont(font);
            }

        } else if (valueTmp instanceof TreeNodeXflmFirma) {
            TreeNodeXflmFirma node = (TreeNodeXflmFirma) valueTmp;
            Company company = node.getUserObject();
            this.setIcon(this.launcher.getGraphic().getIconsForPerson().getCompany());

            // Only companies with isFLMCompany get the Fremdleistung colour; other companies keep
            // the base foreground.
            if (company.isFLMCompany()) {
                this.setForeground(Colors.FREMDLEISTUNG_FOREGROUND);
            }

        } else if (valueTmp instanceof TreeNodeXPepPerson) {
            TreeNodeXPepPerson node = (TreeNodeXPepPerson) valueTmp;
            Person person = node.getUserObject();

            JxImageIcon icon;
            // The icon depends on two flags, isFLM at the server date and the salutation's gender.
            // For example, a woman with isFLM true gets the external woman icon and the weaker
            // Fremdleistung colour.
            boolean isMale = person.getSalutation().getIsMale();

            if (person.isFLM(launcher.getDataserver().getServerDate())) {
                if (isMale) {
                    icon = this.launcher.getGraphic().getIconsForPerson().getManExtern();
                } else {
                    icon = this.launcher.getGraphic().getIconsForPerson().getWomanExtern();
                }
                this.setForeground(Colors.FREMDLEISTUNG_FOREGROUND_SCHWACH);
            } else {

                if (isMale) {
                    icon = this.launcher.getGraphic().getIconsForPerson().getMan();
                } else {
                    icon = this.launcher.getGraphic().getIconsForPerson().getWoman();
                }

            }
            this.setIcon(icon);
        }

        // The renderer itself is the component returned for every cell.
        return this;
    }

}
