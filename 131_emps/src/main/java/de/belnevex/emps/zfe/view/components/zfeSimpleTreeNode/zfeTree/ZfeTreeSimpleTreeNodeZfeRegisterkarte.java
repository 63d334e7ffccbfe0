/*
 * Builds the zfeTree node for one ZfeRegisterkarte: a folder node that shows the tab's translated
 * name and reports zero children. It keeps its own listener list. Equality and hash code rest on
 * the manager, translator and wrapped tab, so two nodes for the same tab under the same manager
 * and translator compare equal.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZfeTreeSimpleTreeNodeZfeRegisterkarte extends AbstractZfeSimpleTreeNode {

    private final ZfeManager zfeManager;
    private final Translator translator;
    private final ZfeRegisterkarte zfeRegisterkarte;
    private final List<SimpleTreeNodeListener> listenerList = new ArrayList<>();

    public ZfeTreeSimpleTreeNodeZfeRegisterkarte(ZfeManager zfeManager, Translator translator,
            ZfeRegisterkarte zfeRegisterkarte) {
        this.zfeManager = zfeManager;
        this.translator = translator;
        this.zfeRegisterkarte = zfeRegisterkarte;
    }

    @Override
    public List<SimpleTreeNode> getTreeNodeChildren() {
        // Leaves the children to AbstractZfeSimpleTreeNode. The count below does not consult this
        // list.
        return super.getTreeNodeChildren();
    }

    @Override
    public int getTreeNodeChildCount() {
        // Fixed at 0 whatever getTreeNodeChildren returns, so callers that go by the count treat
        // the tab as childless.
        return 0;
    }

    @Override
    public List<Integer> getChildCountComponents() {
        // Returns null, not an empty list, so a caller must check before iterating.
        return null;
    }

    @Override
    public CharSequence getTreeNodeName() {
        // The tab's stored name goes through the translator before display.
        return translator.translate(zfeRegisterkarte.getName());
    }

    @Override
    public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        // Appends without a duplicate check, and each remove call deletes only one occurrence.
        listenerList.add(listener);
    }

    @Override
    public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener) {
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    @Override
    public long getId() {
        return zfeRegisterkarte.getId();
    }

    @Override
    public Object getRealObject() {
        return zfeRegisterkarte;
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
        result = prime * result + ((zfeRegisterkarte == null) ? 0 : zfeRegisterkarte.hashCode());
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
        ZfeTreeSimpleTreeNodeZfeRegisterkarte other = (ZfeTreeSimpleTreeNodeZfeRegisterkarte) obj;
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
        if (zfeRegisterkarte == null) {
            if (other.zfeRegisterkarte != null) {
                return false;
            }
        } else if (!zfeRegisterkarte.equals(other.zfeRegisterkarte)) {
            return false;
        }
        return true;
    }

}
