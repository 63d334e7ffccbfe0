/*
 * Keeps the check state of a check-box tree whose nodes are field leaves and groups of them. Only
 * leaves are stored as checked, in one set. A group reports itself as checked when any of its
 * children is checked. Setting a group pushes the same value down to every child, recursively.
 * After each change the model fires a change event for every node, starting at the root, so views
 * re-read the derived group states.
 */
package de.belnevex.emps.zfe.view.components;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen.ZfeSimpleTreeNodeZfeGruppe;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen.ZfeSimpleTreeNodeZfeZusatzfeld;

import java.util.HashSet;
import java.util.Set;

public final class ZfeSimpleTreeModel extends SimpleTreeModel
{
    /**
     * The only stored check state. Lookups depend on the leaf nodes' equals and hashCode, not on
     * object identity.
     */
    private final Set<ZfeSimpleTreeNodeZfeZusatzfeld> checkedFelder = new HashSet<ZfeSimpleTreeNodeZfeZusatzfeld>();

    public ZfeSimpleTreeModel(SimpleTreeNode treeNode)
    {
        super(treeNode);
    }

    private void allTreeNodesChanged()
    {
        allTreeNodesChanged((SimpleTreeNode) getRoot());
    }

    /**
     * Walks the tree depth-first, announcing each parent before its children, and reaches every
     * node below the given one.
     */
    private void allTreeNodesChanged(SimpleTreeNode parent)
    {
        treeNodeChanged(parent);

        for (SimpleTreeNode child : parent.getTreeNodeChildren())
        {
            allTreeNodesChanged(child);
        }
    }

    /**
     * Returns the field itself, so changes made through it fire no change events.
     */
    public Set<ZfeSimpleTreeNodeZfeZusatzfeld> getCheckedFelder()
    {
        return checkedFelder;
    }

    /**
     * Leaves answer from the set. Groups OR together their children's answers, so children A
     * checked and B unchecked give true. Any other node type gets null.
     */
    public Boolean getCheck(SimpleTreeNode obj)
    {
        if (obj instanceof ZfeSimpleTreeNodeZfeZusatzfeld)
        {
            ZfeSimpleTreeNodeZfeZusatzfeld zusatzfeld = (ZfeSimpleTreeNodeZfeZusatzfeld) obj;
            return checkedFelder.contains(zusatzfeld);
        }
        else if (obj instanceof ZfeSimpleTreeNodeZfeGruppe)
        {
            ZfeSimpleTreeNodeZfeGruppe gruppe = (ZfeSimpleTreeNodeZfeGruppe) obj;
            boolean check = false;

            for (SimpleTreeNode child : gruppe.getTreeNodeChildren())
            {
                check |= getCheck(child);
            }

            return check;
        }

        return null;
    }

    public void setCheck(SimpleTreeNode node, boolean check)
    {
        if (node instanceof ZfeSimpleTreeNodeZfeZusatzfeld)
        {
            ZfeSimpleTreeNodeZfeZusatzfeld zusatzfeld = (ZfeSimpleTreeNodeZfeZusatzfeld) node;

            if (check)
            {
                checkedFelder.add(zusatzfeld);
            }
            else
            {
                checkedFelder.remove(zusatzfeld);
            }

            // The whole tree is refreshed because every ancestor group's derived state may have
            // changed, not only this leaf.
            allTreeNodesChanged();
        }
        else if (node instanceof ZfeSimpleTreeNodeZfeGruppe)
        {
            ZfeSimpleTreeNodeZfeGruppe gruppe = (ZfeSimpleTreeNodeZfeGruppe) node;

            for (SimpleTreeNode child : gruppe.getTreeNodeChildren())
            {
                setCheck(child, check);
            }

            // Each child call has already refreshed the tree, so a group of n leaves causes n+1
            // full refreshes.
            allTreeNodesChanged();
        }
    }
}
