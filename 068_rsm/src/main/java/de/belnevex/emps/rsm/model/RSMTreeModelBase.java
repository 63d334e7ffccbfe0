package de.belnevex.emps.rsm.model;

import javax.swing.tree.TreeModel;

/**
 * A tree of the resource manager: the live organisation tree or the tree of a stored snapshot.
 * Both can be shown in one of the views and carry a name.
 */
public interface RSMTreeModelBase extends TreeModel {

	/**
	 * ViewType is nested in RSMTreeModel, so every implementation depends on that class.
	 */
	void setViewType(RSMTreeModel.ViewType viewType);

	String getName();
}
