/*
 * Builds the root node of the zusatzfelderVerknuepfen tree for one ZfeObjekttyp. Its children are
 * one ZfeSimpleTreeNodeZfeGruppe for each group the manager returns for that type. Each group node
 * in turn asks the same manager for its fields, so the one manager is handed down the whole tree.
 * Nothing is cached, and every request for children or their count queries the manager again. The
 * name is shown untranslated, and equality rests on the manager and the type.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zusatzfelderVerknuepfen;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZfeSimpleTreeNodeRootZfeObjekttyp extends AbstractZfeSimpleTreeNode {

    private final ZfeManager zfeManager;
    private final ZfeObjekttyp zfeObjekttyp;

    public ZfeSimpleTreeNodeRootZfeObjekttyp(ZfeManager zfeManager, ZfeObjekttyp zfeObjekttyp) {
        this.zfeManager = zfeManager;
        this.zfeObjekttyp = zfeObjekttyp;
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
        // Groups keep the manager's order and each becomes a new node. An empty result gives a
        // root with no children.
        List<ZfeGruppe> allZfeGruppen = zfeManager.getAllZfeGruppen(zfeObjekttyp);
        List<SimpleTreeNode> list = new ArrayList<>();
        for (ZfeGruppe gruppe : allZfeGruppen) {
            ZfeSimpleTreeNodeZfeGruppe tmp = new ZfeSimpleTreeNodeZfeGruppe(zfeManager, gruppe);
            list.add(tmp);
        }
        return list;
    }

    @Override
    public int getTreeNodeChildCount() {
        // Builds the full child list just to take its size, so the count queries the manager again
        // and reflects its current groups.
        List<SimpleTreeNode> treeNodeChildren = getTreeNodeChildren();
        return treeNodeChildren.size();
    }

    @Override
    public List<Integer> getChildCountComponents() {
        return Collections.emptyList();
    }

    @Override
    public CharSequence getTreeNodeName() {
        // Returned as stored, without translation.
        return zfeObjekttyp.getName();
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
        return zfeObjekttyp.getId();
    }

    @Override
    public Object getRealObject() {
        return zfeObjekttyp;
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
        result = prime * result + ((zfeObjekttyp == null) ? 0 : zfeObjekttyp.hashCode());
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
        ZfeSimpleTreeNodeRootZfeObjekttyp other = (ZfeSimpleTreeNodeRootZfeObjekttyp) obj;
        if (zfeManager == null) {
            if (other.zfeManager != null) {
                return false;
            }
        } else if (!zfeManager.equals(other.zfeManager)) {
            return false;
        }
        if (zfeObjekttyp == null) {
            if (other.zfeObjekttyp != null) {
                return false;
            }
        } else if (!zfeObjekttyp.equals(other.zfeObjekttyp)) {
            return false;
        }
        return true;
    }

}
