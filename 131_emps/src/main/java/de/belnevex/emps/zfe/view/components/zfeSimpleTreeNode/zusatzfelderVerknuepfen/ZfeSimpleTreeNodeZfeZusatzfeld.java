/*
 * Builds the leaf node for one ZfeZusatzfeld. It reports no children and shows the field's
 * untranslated name with the "merkmal" icon. Its id comes from the field, which it also exposes as
 * its real object. Listener registration is ignored, and equality and hash code rest on the
 * manager and the field.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen;

import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZfeSimpleTreeNodeZfeZusatzfeld extends AbstractZfeSimpleTreeNode {

    private final ZfeManager zfeManager;
    private final ZfeZusatzfeld zfeZusatzfeld;

    public ZfeSimpleTreeNodeZfeZusatzfeld(ZfeManager zfeManager, ZfeZusatzfeld zfeZusatzfeld) {
        this.zfeManager = zfeManager;
        this.zfeZusatzfeld = zfeZusatzfeld;
    }

    @Override
    public Map<?, ?> getUserData() {
        return null;
    }

    @Override
    public String getTreeNodeIconKey() {
        // A different key from the "folder" used by the group and root nodes.
        return "merkmal";
    }

    @Override
    public int getTreeNodeChildCount() {
        // Fixed at 0. getTreeNodeChildren is not overridden here, so the children list comes from
        // AbstractZfeSimpleTreeNode.
        return 0;
    }

    @Override
    public List<Integer> getChildCountComponents() {
        return Collections.emptyList();
    }

    @Override
    public CharSequence getTreeNodeName() {
        return zfeZusatzfeld.getName();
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
        // The node takes the wrapped field's own id, so node and field share one id.
        return zfeZusatzfeld.getId();
    }

    @Override
    public Object getRealObject() {
        // Returns the reference to the wrapped field held in the final field.
        return zfeZusatzfeld;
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
        result = prime * result + ((zfeManager == null) ? 0 : zfeManager.hashCode());
        result = prime * result + ((zfeZusatzfeld == null) ? 0 : zfeZusatzfeld.hashCode());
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
        ZfeSimpleTreeNodeZfeZusatzfeld other = (ZfeSimpleTreeNodeZfeZusatzfeld) obj;
        if (zfeManager == null) {
            if (other.zfeManager != null) {
                return false;
            }
        } else if (!zfeManager.equals(other.zfeManager)) {
            return false;
        }
        if (zfeZusatzfeld == null) {
            if (other.zfeZusatzfeld != null) {
                return false;
            }
        } else if (!zfeZusatzfeld.equals(other.zfeZusatzfeld)) {
            return false;
        }
        return true;
    }

}
