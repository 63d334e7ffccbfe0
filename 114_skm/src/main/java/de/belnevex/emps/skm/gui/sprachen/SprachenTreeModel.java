/*
 * Builds a two-level tree whose root is the DataServer and whose only children are languages. The
 * ascFreigabe flag picks which languages are listed and which language field getCheck and setCheck
 * map the checkbox state to: skmEnabled in that mode, isFreigegeben otherwise.
 */
package de.belnevex.emps.skm.gui.sprachen;

import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SprachenTreeModel extends AdmileoTreeModel {


	private final DataServer dataServer;
	private final boolean ascFreigabe;
	/**
	 * Cached on the first filter pass and kept for the model's lifetime, so later changes on the
	 * server are not seen.
	 */
	private Collection<Sprachen> allLanguages;

	public SprachenTreeModel(DataServer dataServer, boolean ascFreigabe) {
		this.dataServer = dataServer;
		this.ascFreigabe = ascFreigabe;
	}

	private Collection<Sprachen> getAllLanguages() {
		if(allLanguages == null) {
			allLanguages = dataServer.getAllLanguages();
		}
		return allLanguages;
	}

	/**
	 * Only the root gets children, so every language node is a leaf.
	 */
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children) {
		if (parent == dataServer) {
			if (ascFreigabe) {
				children.addAll(dataServer.getSprachenASCFreigegeben());
			} else {
				List<Sprachen> list = dataServer.getAllSprachen();

				List<Sprachen> target = new ArrayList<Sprachen>();
				// A language is kept only if it is in getAllLanguages. If it is ASC-released, it
				// is kept only when skmEnabled; any other such language is kept unconditionally.
				for (Sprachen sprachen : list) {
					if(getAllLanguages().contains(sprachen)) {
						if (sprachen.getIsAscFreigegeben()) {
							if (sprachen.getSkmEnabled()) {
								target.add(sprachen);
							}
						} else {
							target.add(sprachen);
						}
					}
				}

				children.addAll(target);
			}
		}
	}

	/**
	 * The root has no parent, and every other node hangs directly under the DataServer.
	 */
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		if (child == dataServer) {
			return null;
		} else {
			return dataServer;
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return dataServer;
	}

	/**
	 * Returns null for nodes that are not languages, such as the root.
	 */
	public Boolean getCheck(IAbstractPersistentEMPSObject obj) {
		Boolean ret = null;
		if (obj instanceof Sprachen) {
			if (ascFreigabe) {
				ret = ((Sprachen) obj).getSkmEnabled();
			} else {
				ret = ((Sprachen) obj).getIsFreigegeben();
			}
		}
		return ret;
	}

	public void setCheck(IAbstractPersistentEMPSObject obj, boolean check) {
		if (obj instanceof Sprachen) {
			if (ascFreigabe) {
				((Sprachen) obj).setSkmEnabled(check);
			} else {
				((Sprachen) obj).setIsFreigegeben(check);
			}
		}
	}
}
