/*
 * Top node of a tree listing object types. It wraps a virtual object named "Objekttypen", which is
 * passed through the translator each time the name is shown. On every request the children are
 * rebuilt from the manager's list of object types, one object-type node per entry. No state is
 * cached between calls. The listener list only grows and shrinks through add and remove calls.
 * Equality and hash depend on the wrapped object, the translator and the manager, so a rebuilt
 * root can stand in for an earlier one.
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

public class ZfeTreeSimpleTreeNodeRoot extends AbstractZfeSimpleTreeNode
{
    private final ZfeManager zfeManager;
    private final Translator translator;
    private final ZfeTreeVirtualEMPSObject empsObject;
    private final List<SimpleTreeNodeListener> listenerList = new ArrayList<SimpleTreeNodeListener>();

    public ZfeTreeSimpleTreeNodeRoot(ZfeManager zfeManager, Translator translator)
    {
        this.zfeManager = zfeManager;
        this.translator = translator;
        // The virtual object supplies both the node id and the untranslated name key.
        this.empsObject = new ZfeTreeVirtualEMPSObject("Objekttypen");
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
        return Collections.emptyList();
    }

    /**
     * Returns new node instances in the manager's order on every call. If the manager lists no
     * object types, the list is empty.
     */
    @Override
    public List<SimpleTreeNode> getTreeNodeChildren()
    {
        List<ZfeObjekttyp> allZfeObjekttypen = zfeManager.getAllZfeObjektTypen();
        List<SimpleTreeNode> list = new ArrayList<SimpleTreeNode>();

        for (ZfeObjekttyp objekttyp : allZfeObjekttypen)
        {
            ZfeTreeSimpleTreeNodeZfeObjekttyp tmp = new ZfeTreeSimpleTreeNodeZfeObjekttyp(zfeManager, translator, objekttyp);
            list.add(tmp);
        }

        return list;
    }

    /**
     * Rebuilds the whole child list only to count it, so every count queries the manager again.
     */
    public int getTreeNodeChildCount()
    {
        List<SimpleTreeNode> treeNodeChildren = getTreeNodeChildren();
        return treeNodeChildren.size();
    }

    public String getTreeNodeIconKey()
    {
        return "folder";
    }

    /**
     * Translates at display time, unlike the string node, which stores its name already
     * translated.
     */
    public CharSequence getTreeNodeName()
    {
        return translator.translate(empsObject.getName());
    }

    @Override
    public Map<?, ?> getUserData()
    {
        return null;
    }

    public void addSimpleTreeNodeListener(SimpleTreeNodeListener listener)
    {
        listenerList.add(listener);
    }

    public void removeSimpleTreeNodeListener(SimpleTreeNodeListener listener)
    {
        if (listenerList != null)
        {
            listenerList.remove(listener);
        }
    }

    @Override
    public Object getRealObject()
    {
        return empsObject;
    }

    /**
     * Combines the same three fields that equals compares, each null counted as 0, with the usual
     * multiplier of 31.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((empsObject == null) ? 0 : empsObject.hashCode());
        result = prime * result + ((translator == null) ? 0 : translator.hashCode());
        result = prime * result + ((zfeManager == null) ? 0 : zfeManager.hashCode());
        return result;
    }

    /**
     * The exact class comparison means an instance of a subclass never equals a root.
     */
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

        ZfeTreeSimpleTreeNodeRoot other = (ZfeTreeSimpleTreeNodeRoot) obj;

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

        return true;
    }
}
