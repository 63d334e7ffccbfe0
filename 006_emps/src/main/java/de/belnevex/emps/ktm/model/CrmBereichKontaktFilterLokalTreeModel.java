/*
 * Exposes the inherited CRM area contact filter tree as a read-only Swing TreeModel. Child queries
 * go to the inherited getChildren, and parent lookups to getParent. Listeners are kept in a local
 * list, and treeStructureChanged notifies them using a path that getTreePath builds by walking up
 * through getParent.
 */
package de.belnevex.emps.ktm.model;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ICrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.CrmBereichKontaktFilterTreeModel;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CrmBereichMainTreeNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class CrmBereichKontaktFilterLokalTreeModel extends CrmBereichKontaktFilterTreeModel implements TreeModel {
    private final List<TreeModelListener> listeners = new LinkedList<TreeModelListener>();
    
    public CrmBereichKontaktFilterLokalTreeModel(IOrganisationsElement organisationsElementEbenenTrennung, DataServer dataServer) {
    	super(organisationsElementEbenenTrennung, dataServer);
    }

    /**
     * Collects ancestors leaf-first and then reverses them. For example, node C under B under root
     * R yields [C, B], then R, and finally [R, B, C]. If the parent chain ends in null before the
     * root is reached, the path starts at the topmost ancestor found.
     */
    public TreePath getTreePath(IAbstractPersistentEMPSObject p_Object) {
        List<IAbstractPersistentEMPSObject> pathList = new ArrayList<IAbstractPersistentEMPSObject>();

        IAbstractPersistentEMPSObject parent = p_Object;
        while ((parent != null) && (parent != getRootObject())) {
            pathList.add(parent);
            
            parent = getParent(parent);
        }
        if (parent != null) {
            pathList.add(parent);
        }
        Collections.reverse(pathList);
        
        return new TreePath(pathList.toArray());
    }

    /**
     * The event's source is the changed object and its path is that of the parent. An object whose
     * getParent returns null triggers no notification.
     */
    public void treeStructureChanged(PersistentEMPSObject persistentEMPSObject) {
        IAbstractPersistentEMPSObject parent = getParent(persistentEMPSObject);
        if (parent != null) {
            final TreeModelEvent e = new TreeModelEvent(persistentEMPSObject, getTreePath(parent));

            for (final TreeModelListener tmpListener : listeners) {
                tmpListener.treeStructureChanged(e);
            }
        }
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public List<ICrmBereich> getAllCrmBereich() {
    	List<ICrmBereich> retList = new ArrayList<ICrmBereich>();
    	
    	// The root must be a CrmBereichMainTreeNode whose models are CrmBereichMainTreeNode
    	// entries, or the casts fail. The result holds one area per model, in model order.
    	for (CrmBereichMainTreeNode tmpCrmBereichMainTreeNode : (List<CrmBereichMainTreeNode>) (List) ((CrmBereichMainTreeNode) (Object) getRootObject()).getModels()) {
    		retList.add(tmpCrmBereichMainTreeNode.getCrmBereich());
    	}
    	
    	return retList;
    }
    
    @Override
	public void valueForPathChanged(TreePath path, Object newValue) {
		// Werte sollen nicht geändert werden
	}

	@Override
	public Object getChild(Object parent, int index) {
		// Every call asks getChildren anew. The parent must be an IAbstractPersistentEMPSObject,
		// and an index out of range throws from List.get.
		return getChildren((IAbstractPersistentEMPSObject)parent).get(index);
	}

	@Override
	public int getChildCount(Object parent) {
		return getChildren((IAbstractPersistentEMPSObject)parent).size();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// Returns -1 for a child not in the list, as List.indexOf does.
		return getChildren((IAbstractPersistentEMPSObject)parent).indexOf(child);
	}

	@Override
	public boolean isLeaf(Object node) {
		// A node counts as a leaf whenever it currently has no children, whatever its type.
		return getChildCount(node) == 0;
	}

	@Override
	public void addTreeModelListener(TreeModelListener l) {
		listeners.add(l);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l) {
		listeners.remove(l);
	}

}
