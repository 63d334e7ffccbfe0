/*
 * Shared tree-model behaviour for the tool-planning tree views. It holds the DataServer and turns
 * each MsmTreeNode into a display name, icon key and user data, returning null for any other
 * object. Subclasses choose the root and the children, passing one of the TYP constants to
 * MsmTreeNode.getChildren(int) to pick which child set a node yields.
 */
package de.belnevex.emps.server.dataModel.msm.wpm.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.tree.MsmTreeNode;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;

import java.util.List;
import java.util.Map;

public abstract class AbstractWpmTreeModel extends AbstractServerTreeModel {
	/**
	 * Selector values that subclasses pass to MsmTreeNode.getChildren(int): 0 for the project
	 * tree, 1 for the total-capacity tree.
	 */
	public static final int TYP_PROJEKTE = 0;
	public static final int TYP_GESAMTKAPAZITAET = 1;
	public static final TranslatableString KAPAZITAET = new TranslatableString("Kapazität");

	private final DataServer dataServer;

	public AbstractWpmTreeModel(final String name, final DataServer dataServer) {
		super(name);
		this.dataServer = dataServer;
	}

	public DataServer getDataServer() {
		return this.dataServer;
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		if (object instanceof MsmTreeNode) {
			final MsmTreeNode msmTreeNode = (MsmTreeNode) object;
			String name = msmTreeNode.getName();

			// Only Einzelteil elements get the position suffix, with "-" when no position is set;
			// for example, name "Platte" with position 3 gives "Platte (3)", and with no position
			// gives "Platte (-)".
			if (msmTreeNode instanceof WerkzeugProjektelement) {
				final WerkzeugProjektelement werkzeugProjektelement = (WerkzeugProjektelement) msmTreeNode;
				if (WerkzeugProjektelementTyp.EINZELTEIL.equals(werkzeugProjektelement.getWerkzeugProjektelementTypEnum())) {
					name += " (" + (werkzeugProjektelement.getPosition() == null ? "-" : werkzeugProjektelement.getPosition()) + ")";
				}
			}

			// The placeholder text only replaces a name that is still null here, that is, one
			// where no suffix was appended.
			if (name == null) {
				name = "Name nicht gesetzt...";
			}

			return name;
		}
        return null;
    }

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject object) {
		if (object instanceof MsmTreeNode) {
			return ((MsmTreeNode) object).getIconKey();
		}
        return null;
    }

	@Override
	public Map<?, ?> getUserData(final IAbstractPersistentEMPSObject object) {
		if (object instanceof MsmTreeNode) {
			return ((MsmTreeNode) object).getUserData();
		}
        return null;
    }

	@Override
	public List<Integer> getChildCountComponents(
			final IAbstractPersistentEMPSObject parent) {
		// No child-count breakdown is supplied for any parent.
		return null;
	}

}
