/*
 * Supplies a tree of country regions: a synthetic root whose children are all regions from the
 * data server, and each region's children are its region-country link objects rather than the
 * countries themselves. getParent maps a link back to its region and a region to the root, and
 * createTreePath follows that chain to build a path for selecting or expanding a node. The model
 * listens to the data server from construction on.
 */
package de.belnevex.emps.psm.region.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.CountryRegion;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XCountryRegionCountry;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.TreePath;

public class TreeModelRegion extends AdmileoTreeModel{

	private final DataServer dataserver;

	/**
	 * Placeholder root that is never stored, named "root" and without logging targets.
	 */
	public class DummyRoot extends PersistentEMPSObject{

		protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public String getName() {
			return "root";
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return Arrays.asList();
		}

	};


	private final DummyRoot root;

	public TreeModelRegion(LauncherInterface launcher){
		this.dataserver = launcher.getDataserver();
		this.root = new DummyRoot();

		this.dataserver.addEMPSObjectListener(this);
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> ret) {

		// Root and region checks are separate; the root is not a CountryRegion, so only the first
		// branch fills its children.
		if(parent == root){
			ret.addAll(dataserver.getAllCountryRegion());
		}
		if(parent instanceof CountryRegion){
			CountryRegion cr = (CountryRegion)parent;
			ret.addAll(cr.getVerbindungen());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(
			IAbstractPersistentEMPSObject object) {
		if(object instanceof CountryRegion){
			return root;
		}else if(object instanceof XCountryRegionCountry){
			XCountryRegionCountry countryCr = (XCountryRegionCountry)object;
			return countryCr.getCountryRegion();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}



	/**
	 * Builds the path from the root down by walking getParent until it yields null. For a link L
	 * in region R: [L], then [R, L], then [root, R, L], and the root's parent is null so the walk
	 * stops. An object of an unknown type gives a one-element path holding only itself.
	 */
	public TreePath createTreePath(IAbstractPersistentEMPSObject property) {

		LinkedList<IAbstractPersistentEMPSObject> path = new LinkedList<IAbstractPersistentEMPSObject>();
		path.addFirst(property);

		IAbstractPersistentEMPSObject obj = property;
		while(obj != null){
			obj = getParent(obj);
			if(obj != null)
				path.addFirst(obj);
		}

		if( path== null || path.size() == 0)
			return new TreePath(getRoot());

		return new TreePath(path.toArray());
	}
}
