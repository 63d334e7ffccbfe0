/*
 * Builds a folder node for one ZfeGruppe in the zusatzfelderVerknuepfen tree, whose children are
 * leaf nodes for the group's additional fields. The fields are fetched from the manager on every
 * call, with no caching, and each child receives the same manager. The group's name is shown
 * untranslated and listeners are ignored. Equality and hash code rest on the group and the
 * manager.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZfeSimpleTreeNodeZfeGruppe extends AbstractZfeSimpleTreeNode {

    private final ZfeManager zfeManager;
    private final ZfeGruppe zfeGruppe;

    public ZfeSimpleTreeNodeZfeGruppe(ZfeManager zfeManager, ZfeGruppe zfeGruppe) {
        this.zfeManager = zfeManager;
        this.zfeGruppe = zfeGruppe;
    }

    @Override
    public Map<?, ?> getUserData() {
        return null;
    }

    @Override
    public String getTreeNodeIconKey() {
        return "folder";
    }

    @Override
    public List<SimpleTreeNode> getTreeNodeChildren() {
        // Takes the manager's field list for this group in the order it returns. Each field
        // becomes a new ZfeSimpleTreeNodeZfeZusatzfeld, and an empty list yields a childless
        // group.
        List<ZfeZusatzfeld> allZfeZusatzfelder = zfeManager.getAllZfeZusatzfelder(zfeGruppe);
        List<SimpleTreeNode> list = new ArrayList<>();
        for (ZfeZusatzfeld zusatzfeld : allZfeZusatzfelder) {
            ZfeSimpleTreeNodeZfeZusatzfeld tmp = new ZfeSimpleTreeNodeZfeZusatzfeld(zfeManager, zusatzfeld);
            list.add(tmp);
        }
        return list;
    }

    @Override
    public int getTreeNodeChildCount() {
        // Counts by rebuilding the children, so each call queries the manager afresh.
        List<SimpleTreeNode> treeNodeChildren = getTreeNodeChildren();
        return treeNodeChildren.size();
    }

    @Override
    public List<Integer> getChildCountComponents() {
        // Always an immutable empty list, so callers can iterate without a null check.
        return Collections.emptyList();
    }

    @Override
    public CharSequence getTreeNodeName() {
        // Returned as stored, without translation.
        return zfeGruppe.getName();
    }

    @Override
    public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        // Listener werden nicht verwaltet
    }

    @Override
    public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        // Listener werden nicht verwaltet
    }

    @Override
    public long getId() {
        return zfeGruppe.getId();
    }

    @Override
    public Object getRealObject() {
        return zfeGruppe;
    }

    @Override
    public String getModelKey() {
        return null;
    }

    @Override
    public CharSequence getTooltipText() {
        return null;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((zfeGruppe == null) ? 0 : zfeGruppe.hashCode());
        result = prime * result + ((zfeManager == null) ? 0 : zfeManager.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ZfeSimpleTreeNodeZfeGruppe other = (ZfeSimpleTreeNodeZfeGruppe) obj;
        if (zfeGruppe == null) {
            if (other.zfeGruppe != null) {
                return false;
            }
        } else if (!zfeGruppe.equals(other.zfeGruppe)) {
            return false;
        }
        if (zfeManager == null) {
            if (other.zfeManager != null) {
                return false;
            }
        } else if (!zfeManager.equals(other.zfeManager)) {
            return false;
        }
        return true;
    }

}
