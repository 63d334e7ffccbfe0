package de.belnevex.emps.orga.pepGruppe.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.XPersonPepGruppe;

import java.util.List;

/**
 * Tree of a deployment-planning group (PEP-Gruppe): below the group are its person links; every
 * other node is a leaf.
 */
public class TreeModelPepGruppe extends AdmileoTreeModel {
	private final PersistentEMPSObject root;

	public TreeModelPepGruppe(LauncherInterface launcher, PersistentEMPSObject root) {
		// The launcher is not used; the root is kept as given and may be any persistent object.
		this.root = root;
	}

	@Override
	protected void getChildren(final Object object, final List<IAbstractPersistentEMPSObject> ret) {
		// Only a group has children, its person links; every other node is a leaf.
		if (object instanceof PepGruppe) {
			ret.addAll(((PepGruppe) object).getAllXPersonPepGruppe());
		}
	}

	/** The group of a person link; null for every other node. */
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject object) {
		// The reverse of getChildren: only person links have a parent here.
		if (object instanceof XPersonPepGruppe) {
			return ((XPersonPepGruppe) object).getPepGruppe();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}
}
