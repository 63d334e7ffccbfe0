/*
 * Supplies the shared label, icon and user-data lookups for the tool-planning trees built on
 * AbstractServerTreeModel, while subclasses supply the root and the children. Every lookup accepts
 * any persistent object but answers only for MsmTreeNode instances and returns null for anything
 * else. The DataServer passed to the constructor is kept so that subclasses can reach the planning
 * data through getDataServer.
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
	 * Child-type selectors for MsmTreeNode.getChildren(int); WpmTreeModelProjekte passes 0 to get
	 * the project children of a node.
	 */
	public static final int TYP_PROJEKTE = 0;
	public static final int TYP_GESAMTKAPAZITAET = 1;
	public static final TranslatableString KAPAZITAET = new TranslatableString("Kapazität"); //$NON-NLS-1$
	private final DataServer dataServer;

	public AbstractWpmTreeModel(final String name, final DataServer dataServer) {
		super(name);
		this.dataServer = dataServer;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		if(object instanceof MsmTreeNode) {
			final MsmTreeNode msmTreeNode = (MsmTreeNode) object;
			String name = msmTreeNode.getName();
			if(msmTreeNode instanceof WerkzeugProjektelement) {
				final WerkzeugProjektelement werkzeugProjektelement = (WerkzeugProjektelement)msmTreeNode;
				if(WerkzeugProjektelementTyp.EINZELTEIL.equals(werkzeugProjektelement.getWerkzeugProjektelementTypEnum())) {
					// A part gets its position appended: name "Platte" with position 3 shows as
					// "Platte (3)", and a null position shows as "Platte (-)".
					name = name + " (" + (werkzeugProjektelement.getPosition() == null ? "-" : werkzeugProjektelement.getPosition()) + ")";
				}
			}
			// The suffix is concatenated first, so this fallback text only applies where no suffix
			// was added.
			if(name == null) {
				name = "Name nicht gesetzt...";
			}
			return name;
		}
		return null;
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject object) {
		if(object instanceof MsmTreeNode) {
			return (((MsmTreeNode)object).getIconKey());
		}
		return null;
	}

	@Override
	public Map<?, ?> getUserData(final IAbstractPersistentEMPSObject object) {
		if(object instanceof MsmTreeNode) {
			return ((MsmTreeNode)object).getUserData();
		}
		return null;
	}

	/**
	 * Returns null for every parent instead of a per-type breakdown of the child count.
	 */
	@Override
	public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
		return null;
	}
}
