/*
 * Tree model for a single application. The root is the application, its children are the handlers
 * of its job posting, and each handler's children are that handler's ratings for this application.
 * The constructor registers the model as a listener on the data server. setParent replaces the
 * root and fires a full structure change. getParent walks back up the same levels, and
 * createTreePath uses it to build the path from the root down to a given node.
 */
package de.belnevex.emps.bwm.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Stellenbearbeiter;

import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.TreePath;



public class TreeModelStellenBearbeiter extends AdmileoTreeModel {
	
	private final DataServer dataserver;
	private Bewerbung theBewerbung;
	
		
	public TreeModelStellenBearbeiter(LauncherInterface launcher){
		dataserver = launcher.getDataserver();
		dataserver.addEMPSObjectListener(this);
	}

	protected void getChildren(Object parent,
			List<IAbstractPersistentEMPSObject> children) {
		// The root is recognised by reference; any object that is neither the root nor a handler
		// gets no children.
		if (parent == theBewerbung) {
			children.addAll(theBewerbung.getStellenausschreibung().getStellenbearbeiter());
		} else if (parent instanceof Stellenbearbeiter) {
			Stellenbearbeiter stellenbearbeiter = (Stellenbearbeiter)parent;				
			children.addAll(stellenbearbeiter.getBewertungen(theBewerbung));
		}
	}

	

	/**
	 * A rating's parent is the handler stored on the rating itself; for any other type this
	 * returns null, which ends the upward walk.
	 */
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject object) {
		if(object instanceof Stellenbearbeiter){
			return theBewerbung;
		}

		if(object instanceof BewerbungsBewertung){
			BewerbungsBewertung bb = (BewerbungsBewertung)object;
			return bb.getStellenbearbeiter();
		}
		
		return null;
	}


	@Override
	protected PersistentEMPSObject getRootObject() {		
		return theBewerbung;
	}



	/**
	 * Example: for a rating the loop prepends its handler and then the application, giving the
	 * path [application, handler, rating].
	 */
	public TreePath createTreePath(IAbstractPersistentEMPSObject object) {
		LinkedList<IAbstractPersistentEMPSObject> path = new LinkedList<IAbstractPersistentEMPSObject>();

		path.addFirst(object);
		while(object != null){
			object = getParent(object);
			if( object != null){	
				path.addFirst(object);
			}
		}


		if((path == null) || (path.size() == 0)){
			return new TreePath(getRoot());
		}
		else{
			return new TreePath(path.toArray());
		}
	}

	/**
	 * Until this is called the root object is null, so the tree has no content.
	 */
	public void setParent(Bewerbung theBewerbung) {
		this.theBewerbung = theBewerbung;
		fireCompleteStructureChange();		
	}

}
