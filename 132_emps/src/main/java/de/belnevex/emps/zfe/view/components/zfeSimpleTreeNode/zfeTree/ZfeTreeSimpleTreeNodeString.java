/*
 * Folder node below one object type, whose children depend on its display name. The name
 * "Zusatzfelder" yields group nodes, with the default group first. The name "Registerkarten"
 * yields one node per tab. Any other name falls through to the superclass's children. Children are
 * built again from the manager on every call. Equality covers the object type as well, so folders
 * with the same name under different object types stay distinct.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNodeListener;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeRegisterkarte;
import de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.AbstractZfeSimpleTreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZfeTreeSimpleTreeNodeString extends AbstractZfeSimpleTreeNode
{
    private final ZfeManager zfeManager;
    private final Translator translator;
    private final ZfeObjekttyp zfeObjekttyp;
    private final ZfeTreeVirtualEMPSObject empsObject;
    private final List<SimpleTreeNodeListener> listeners = new ArrayList<SimpleTreeNodeListener>();

    /**
     * The name argument is a translation key, not display text.
     */
    public ZfeTreeSimpleTreeNodeString(ZfeManager zfeManager, Translator translator, ZfeObjekttyp zfeObjekttyp, String name)
    {
        this.zfeManager = zfeManager;
        this.translator = translator;
        this.zfeObjekttyp = zfeObjekttyp;
        // Unlike the root, the name is stored already translated, and getTreeNodeName returns
        // it as stored.
        this.empsObject = new ZfeTreeVirtualEMPSObject(translator.translate(name));
    }

    public long getId()
    {
        return empsObject.getId();
    }

    public String getModelKey()
    {
        return null;
    }

    public CharSequence getTooltipText()
    {
        return null;
    }

    public List<Integer> getChildCountComponents()
    {
        return null;
    }

    /**
     * The branch is chosen by comparing the stored text with the current translation of each fixed
     * key. If a key's translation differs from the one stored at construction, neither branch
     * matches and the superclass result is used.
     */
    @Override
    public List<SimpleTreeNode> getTreeNodeChildren()
    {
        List<SimpleTreeNode> list = null;
        if (empsObject.getName().equals(translator.translate("Zusatzfelder")))
        {
            list = new ArrayList<SimpleTreeNode>();
            final List<ZfeGruppe> allZfeGruppen = zfeManager.getAllZfeGruppen(zfeObjekttyp);
            // The default group is placed first wherever it appears in the full list. The loop
            // then skips it by equals, so it is not listed twice. For example, groups [G1, D, G2]
            // with default D give [D, G1, G2].
            ZfeGruppe defaultZfeGruppe = zfeManager.getDefaultZfeGruppe(zfeObjekttyp);
            list.add(new ZfeTreeSimpleTreeNodeZfeGruppe(zfeManager, translator, defaultZfeGruppe));
            for (ZfeGruppe gruppe : allZfeGruppen)
            {
                if (gruppe.equals(defaultZfeGruppe))
                {
                    continue;
                }
                final ZfeTreeSimpleTreeNodeZfeGruppe tmp = new ZfeTreeSimpleTreeNodeZfeGruppe(zfeManager, translator, gruppe);
                list.add(tmp);
            }
            return list;
        }
        else if (empsObject.getName().equals(translator.translate("Registerkarten")))
        {
            list = new ArrayList<SimpleTreeNode>();
            // One tab node per entry, in the manager's order.
            List<ZfeRegisterkarte> allZfeRegisterkarten = zfeManager.getAllZfeRegisterkarten(zfeObjekttyp);
            ZfeTreeSimpleTreeNodeZfeRegisterkarte tmp = null;
            for (ZfeRegisterkarte zfeRegisterkarte : allZfeRegisterkarten)
            {
                tmp = new ZfeTreeSimpleTreeNodeZfeRegisterkarte(zfeManager, translator, zfeRegisterkarte);
                list.add(tmp);
            }
            return list;
        }
        return super.getTreeNodeChildren();
    }

    /**
     * Rebuilds the children only to count them, so the count follows the same name-based branches.
     */
    public int getTreeNodeChildCount()
    {
        return getTreeNodeChildren().size();
    }

    public String getTreeNodeIconKey()
    {
        return "folder";
    }

    /**
     * Returns the text stored at construction without translating it again.
     */
    public CharSequence getTreeNodeName()
    {
        return empsObject.getName();
    }

    @Override
    public Map<?, ?> getUserData()
    {
        return null;
    }

    public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener)
    {
        listeners.add(listener);
    }

    public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener)
    {
        if (listeners != null)
        {
            listeners.remove(listener);
        }
    }

    @Override
    public Object getRealObject()
    {
        return empsObject;
    }

    /**
     * Hashes the same four fields that equals compares. The object type is included so that
     * folders with equal names under different object types hash apart.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((empsObject == null) ? 0 : empsObject.hashCode());
        result = prime * result + ((translator == null) ? 0 : translator.hashCode());
        result = prime * result + ((zfeManager == null) ? 0 : zfeManager.hashCode());
        result = prime * result + ((zfeObjekttyp == null) ? 0 : zfeObjekttyp.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        ZfeTreeSimpleTreeNodeString other = (ZfeTreeSimpleTreeNodeString) obj;

        if (empsObject == null)
        {
            if (other.empsObject != null)
            {
                return false;
            }
        }
        else if (!empsObject.equals(other.empsObject))
        {
            return false;
        }

        if (translator == null)
        {
            if (other.translator != null)
            {
                return false;
            }
        }
        else if (!translator.equals(other.translator))
        {
            return false;
        }

        if (zfeManager == null)
        {
            if (other.zfeManager != null)
            {
                return false;
            }
        }
        else if (!zfeManager.equals(other.zfeManager))
        {
            return false;
        }

        if (zfeObjekttyp == null)
        {
            if (other.zfeObjekttyp != null)
            {
                return false;
            }
        }
        else if (!zfeObjekttyp.equals(other.zfeObjekttyp))
        {
            return false;
        }

        return true;
    }
}
