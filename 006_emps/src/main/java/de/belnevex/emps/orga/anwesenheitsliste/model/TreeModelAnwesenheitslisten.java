/*
 * Supplies a two-level tree to AdmileoTreeModel: an Anwesenheitsliste has its
 * XAnwesenheitslistePerson entries as children, and each entry points back to its list as its
 * parent. The root object passed to the constructor is returned as the tree root unchanged.
 */
package de.belnevex.emps.orga.anwesenheitsliste.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.XAnwesenheitslistePerson;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;

import java.util.List;

public class TreeModelAnwesenheitslisten extends AdmileoTreeModel {
	private final PersistentEMPSObject root;

	public TreeModelAnwesenheitslisten(LauncherInterface lau, PersistentEMPSObject root) {
		this.root = root;
	}

	/**
	 * Adds nothing for objects other than an Anwesenheitsliste, so those nodes stay leaves.
	 */
	protected void getChildren(final Object object, final List<IAbstractPersistentEMPSObject> ret) {
		if (object instanceof Anwesenheitsliste) {
			final Anwesenheitsliste anwesenheitsliste = (Anwesenheitsliste)object;
			ret.addAll(anwesenheitsliste.getXAnwesenheitslistePerson());
		}
	}

	/**
	 * Returns null for anything but an XAnwesenheitslistePerson, the lists themselves included.
	 */
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject object) {
		if (object instanceof XAnwesenheitslistePerson) {
			return ((XAnwesenheitslistePerson)object).getAnwesenheitsliste();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}
}
