/*
 * Builds the zfeTree node for one ZfeObjekttyp. It shows the type's translated name with a folder
 * icon and always offers two children, labelled "Zusatzfelder" and "Registerkarten", both built
 * from the same manager, translator and type. Children are created anew on each call, so the only
 * mutable state is the listener list. Equality rests on the manager, translator and wrapped type,
 * so a node rebuilt for the same type compares equal to an earlier one.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ZfeTreeSimpleTreeNodeZfeObjekttyp extends AbstractZfeSimpleTreeNode {

    private final ZfeManager zfeManager;
    private final Translator translator;
    private final ZfeObjekttyp zfeObjekttyp;
    /**
     * Is an ArrayList, so the same listener can be held more than once.
     */
    private final List<SimpleTreeNodeListener> listenerList = new ArrayList<>();

    public ZfeTreeSimpleTreeNodeZfeObjekttyp(ZfeManager zfeManager, Translator translator, ZfeObjekttyp zfeObjekttyp) {
        this.zfeManager = zfeManager;
        this.translator = translator;
        this.zfeObjekttyp = zfeObjekttyp;
    }

    @Override
    public List<SimpleTreeNode> getTreeNodeChildren() {
        List<SimpleTreeNode> list = new ArrayList<>();

        list.add(new ZfeTreeSimpleTreeNodeString(zfeManager, translator, zfeObjekttyp, "Zusatzfelder"));
        list.add(new ZfeTreeSimpleTreeNodeString(zfeManager, translator, zfeObjekttyp, "Registerkarten"));

        return list;
    }

    @Override
    public int getTreeNodeChildCount() {
        // Builds the children list to count it, so the result is always 2.
        return getTreeNodeChildren().size();
    }

    @Override
    public List<Integer> getChildCountComponents() {
        return Collections.emptyList();
    }

    @Override
    public CharSequence getTreeNodeName() {
        // The type's stored name goes through the translator, so the label depends on the
        // translator's language.
        return translator.translate(zfeObjekttyp.getName());
    }

    @Override
    public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        listenerList.add(listener);
    }

    @Override
    public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        if (listenerList != null) {
            // ArrayList.remove drops only the first matching entry, so a listener added twice is
            // still registered once afterwards.
            listenerList.remove(listener);
        }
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
    public Map<?, ?> getUserData() {
        return null;
    }

    @Override
    public String getTreeNodeIconKey() {
        return "folder";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((translator == null) ? 0 : translator.hashCode());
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
        ZfeTreeSimpleTreeNodeZfeObjekttyp other = (ZfeTreeSimpleTreeNodeZfeObjekttyp) obj;
        if (translator == null) {
            if (other.translator != null) {
                return false;
            }
        } else if (!translator.equals(other.translator)) {
            return false;
        }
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
