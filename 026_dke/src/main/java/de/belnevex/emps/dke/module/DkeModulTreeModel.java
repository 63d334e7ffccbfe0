/*
 * Tree model with a single virtual root whose children are all the document category modules from
 * the data server. The modules are sorted by ComparatorModulKuerzelModulIcon and have no children
 * of their own. getParent maps each module back to the root. The model registers itself as object
 * listener on the data server in its constructor.
 */
package de.belnevex.emps.dke.module;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.base.util.ComparatorModulKuerzelModulIcon;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DkeModulTreeModel extends AdmileoTreeModel {

    private final LauncherInterface launcher;
    private final DataServer dataServer;
    private DkeModulRoot root;

	public DkeModulTreeModel(LauncherInterface launcher) {
        this.launcher = launcher;
        this.dataServer = launcher.getDataserver();
        this.dataServer.addEMPSObjectListener(this);
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
        // Only the root yields children; for any other node the list is left as it was passed in.
        if(parent.equals(getRootObject())) {
            List<DokumentenkategorieModul> result = dataServer.getDM().getAllDokumentenkategorieModul();
            Collections.sort(result, new ComparatorModulKuerzelModulIcon(launcher));
            children.addAll(result);
	    }
	}

	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if(child.equals(getRootObject())) {
			return null;
		}
		// Anything that is neither the root nor a module has no parent in this tree.
		if(child instanceof DokumentenkategorieModul) {
			return getRootObject();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject()  {
		// Created lazily and then reused, so every call returns the same root and equality checks
		// against it hold.
		if(root == null) {
            root = new DkeModulRoot(dataServer.getObjectStore());
		}
		return root;
	}

    public class DkeModulRoot extends VirtualEMPSObject {

        public DkeModulRoot(ObjectStore objectStore) {
            super(objectStore);
        }

        @Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			// The virtual root has no logging targets; Arrays.asList() with no arguments gives an
			// empty fixed-size list.
			return Arrays.asList();
		}
    }
}
