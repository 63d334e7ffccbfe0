/*
 * Project view of the AAM tree, built on top of the order tree. Below each ProjektElement it
 * places one virtual node per active query type in use. Below that come virtual status nodes, and
 * below those the ProjectQuery objects. getChildrenFor walks down these levels, and getParent
 * walks back up through the virtual nodes, whose instances come from getOrCreateInstance.
 * Creating, deleting or moving a query redraws the three levels above it: its status node, its
 * type node and its project.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AamTreeModelProjekt extends OrdnungsTreeModel
{
    /**
     * Keys of the user-data maps built in getUserData for the two virtual node types.
     */
    public enum UserDataKey {
        PROJEKT,
        QUERY_TYPE,
        STATUS
    }

    public AamTreeModelProjekt(DataServer server)
    {
        super(server, false, false, true, false, false, false);
    }

    @Override
    public List<Integer> getChildCountComponents(ThreadContext con, IAbstractPersistentEMPSObject parent)
    {
        if(parent instanceof ProjektElement) {
	    	ProjektElement pe = (ProjektElement) parent;
	    	// For a project, the count is the size of its query list, not the number of type nodes
	    	// that getChildrenFor returns.
	    	return Arrays.asList(pe.getQueries().size());
        } else if(parent instanceof VirtuellerKnotenQueryTypeForProject) {
        	VirtuellerKnotenQueryTypeForProject knotenForTyp = (VirtuellerKnotenQueryTypeForProject) parent;
        	return Arrays.asList(knotenForTyp.getQueries().size());
        } else if (parent instanceof VirtuellerKnotenQueryStatusForTypeForProject) {
        	VirtuellerKnotenQueryStatusForTypeForProject knotenForStatus = (VirtuellerKnotenQueryStatusForTypeForProject) parent;
        	// A status node reports its own child count, where the other two levels count queries.
        	return Arrays.asList(knotenForStatus.getChildCount());
        } else {
	    	return super.getChildCountComponents(con, parent);
        }
    }

    @Override
    public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent)
    {
        if (parent instanceof ProjektElement)
        {
        	List<PersistentEMPSObject> ret = new LinkedList<>();
        	ProjektElement pe = (ProjektElement) parent;
        	// Query types that are not active get no node, so their queries do not appear under
        	// this project.
        	for (ProjectQueryType type : pe.getUsedQueryTypes()) {
        		if(type.isActive()) {
        			// getOrCreateInstance is used instead of a constructor, so that repeated calls
        			// for the same project and type yield the node getParent reaches.
        			ret.add(VirtuellerKnotenQueryTypeForProject.getOrCreateInstance(pe, type, server.getObjectStore()));
        		}
        	}
        	return ret;
        }
        if (parent instanceof VirtuellerKnotenQueryTypeForProject)
        {
        	List<PersistentEMPSObject> ret = new LinkedList<>();
        	VirtuellerKnotenQueryTypeForProject type = (VirtuellerKnotenQueryTypeForProject) parent;
        	ret.addAll(type.getChildren());

        	return ret;
        }
        if (parent instanceof VirtuellerKnotenQueryStatusForTypeForProject)
        {
        	List<PersistentEMPSObject> ret = new LinkedList<>();
        	VirtuellerKnotenQueryStatusForTypeForProject type = (VirtuellerKnotenQueryStatusForTypeForProject) parent;
        	ret.addAll(type.getChildren());

        	return ret;
        }

        return super.getChildrenFor(parent);
    }

    @Override
    public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child)
    {
        if(child instanceof ProjectQuery) {
        	ProjectQuery query = (ProjectQuery) child;
			// The status node is resolved from the query itself, so it follows the query's current
			// type and status values.
			return VirtuellerKnotenQueryStatusForTypeForProject.getOrCreateInstance(query, server.getObjectStore());
        }
        if(child instanceof VirtuellerKnotenQueryTypeForProject) {
        	VirtuellerKnotenQueryTypeForProject knoten = (VirtuellerKnotenQueryTypeForProject) child;
        	return knoten.getParent();
        }
        if(child instanceof VirtuellerKnotenQueryStatusForTypeForProject) {
        	VirtuellerKnotenQueryStatusForTypeForProject knoten = (VirtuellerKnotenQueryStatusForTypeForProject) child;
        	return knoten.getParent();
        }

        return super.getParent(child);
    }

    @Override
    public String getIconKey(IAbstractPersistentEMPSObject object)
    {
        // The base model's icon wins; the virtual nodes and queries are only asked when it yields
        // null.
        String iconKey = super.getIconKey(object);

        if (iconKey == null)
        {
        	if(object instanceof VirtuellerKnotenQueryTypeForProject) {
				VirtuellerKnotenQueryTypeForProject knoten = (VirtuellerKnotenQueryTypeForProject) object;
				iconKey = knoten.getIconKey();
			} else if(object instanceof VirtuellerKnotenQueryStatusForTypeForProject) {
				VirtuellerKnotenQueryStatusForTypeForProject knoten = (VirtuellerKnotenQueryStatusForTypeForProject) object;
				iconKey = knoten.getIconKey();
			} else if(object instanceof ProjectQuery) {
				ProjectQuery query = (ProjectQuery) object;
				iconKey = query.getIconKey();
			}
        }
        return iconKey;
    }

    @Override
    public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object)
    {
    	if(object instanceof VirtuellerKnotenQueryTypeForProject) {
    		VirtuellerKnotenQueryTypeForProject knoten = (VirtuellerKnotenQueryTypeForProject) object;
        	// A type node carries project and query type; a status node adds the status, so
        	// consumers can tell the level by the STATUS key.
        	Map<AamTreeModelProjekt.UserDataKey, Object> ret = new HashMap<>();
        	ret.put(UserDataKey.PROJEKT, knoten.getProjekt());
        	ret.put(UserDataKey.QUERY_TYPE, knoten.getProjectQueryType());

        	return ret;

    	} else if (object instanceof VirtuellerKnotenQueryStatusForTypeForProject) {
    		VirtuellerKnotenQueryStatusForTypeForProject knoten= (VirtuellerKnotenQueryStatusForTypeForProject) object;
        	Map<AamTreeModelProjekt.UserDataKey, Object> ret = new HashMap<>();
        	ret.put(UserDataKey.PROJEKT, knoten.getProjekt());
        	ret.put(UserDataKey.QUERY_TYPE, knoten.getQueryType());
        	ret.put(UserDataKey.STATUS, knoten.getStatus());

        	return ret;
    	}

    	return super.getUserData(object);
    }

    @Override
    public CharSequence getName(IAbstractPersistentEMPSObject object)
    {
        CharSequence objName = super.getName(object);

        if (object instanceof ProjectQuery)
        {
            ProjectQuery query = (ProjectQuery)object;
            // Missing parts become empty strings, so the text is always "number name": number "12"
            // with no name gives "12 ".
            String qName = query.getName() != null ? query.getName() : "";
            String qNum = query.getNummer() != null ? query.getNummer() : "";
            objName = qNum + " " + qName;
        } else if (object instanceof VirtuellerKnotenQueryTypeForProject
        		|| object instanceof VirtuellerKnotenQueryStatusForTypeForProject) {
        	// Virtual node names are wrapped as translatable keys with no arguments, replacing the
        	// base name.
        	objName = new TranslatableString(object.getName(), new Object[0]);
        }

        return objName;
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject)
    {
        if(theObject instanceof ProjectQuery) {
        	// Redraws the status node, then the type node, then the project, before the base class
        	// handles the event.
        	fireStructureChanged(getParent(theObject));
			fireStructureChanged(getParent(getParent(theObject)));
        	fireStructureChanged(getParent(getParent(getParent(theObject))));
        }

        super.objectCreated(theObject);
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject)
    {
        if(theObject instanceof ProjectQuery) {
        	fireStructureChanged(getParent(theObject));
			fireStructureChanged(getParent(getParent(theObject)));
        	fireStructureChanged(getParent(getParent(getParent(theObject))));
        }

        super.objectDeleted(theObject);
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
    {
    	if(theObject instanceof ProjectQuery) {
    		// Only changes to the query's type or status attribute redraw the three levels, since
    		// only those move a query to another branch; names are compared case-insensitively.
    		if( attribute.equalsIgnoreCase("a_project_query_type") || attribute.equalsIgnoreCase("a_project_query_status_id")){
                fireStructureChanged(getParent(theObject));
                fireStructureChanged(getParent(getParent(theObject)));
                fireStructureChanged(getParent(getParent(getParent(theObject))));
            }
    	}

    	super.attributeChanged(theObject, attribute, obj);
    }
}
