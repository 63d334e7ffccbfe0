/*
 * Tree model with one virtual root whose children are all document servers from the data model.
 * getChildren adds entries only for the root, so servers appear as leaves of a two-level tree, and
 * getParent maps each server to the root and anything else to null. The model registers itself as
 * an EMPS object listener in its constructor. It forwards create and delete events to the base
 * class only for DokumentenServer objects, so other object types leave the tree unchanged.
 */
package de.belnevex.emps.dke.server;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.util.Arrays;
import java.util.List;

public class DkeDokumentenserverTreeModel extends AdmileoTreeModel {

	private final DataServer dataServer;

	private final DokumentenserverRoot dokumentenserverRoot;

	public DkeDokumentenserverTreeModel(final DataServer dataServer) {
		super();

		this.dataServer = dataServer;
		// One root per model, built on the data server's object store, and returned by every
		// getRootObject call.
		this.dokumentenserverRoot = new DokumentenserverRoot(dataServer.getObjectStore());

		// From this point on, the data server reports object events to this model.
		this.dataServer.addEMPSObjectListener(this);
	}

	@Override
	protected void getChildren(final Object parent, final List<IAbstractPersistentEMPSObject> children) {
		if (parent instanceof DokumentenserverRoot) {
			children.addAll(dataServer.getDM().getAllDokumentenServer());
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		if (child instanceof DokumentenServer) {
			return getRootObject();
		}

		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return dokumentenserverRoot;
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof DokumentenServer) {
			super.objectCreated(theObject);
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof DokumentenServer) {
			super.objectDeleted(theObject);
		}
	}

	/**
	 * Non-persistent node that stands for the root of the tree; KontextmenueServerTree checks for
	 * this type to offer server creation.
	 */
	public class DokumentenserverRoot extends VirtualEMPSObject {

		public DokumentenserverRoot(final ObjectStore objectStore) {
			super(objectStore);
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			// The root has no logging targets, so an empty list is returned.
			return Arrays.asList(new PersistentEMPSObject[] {});
		}

	}

}
