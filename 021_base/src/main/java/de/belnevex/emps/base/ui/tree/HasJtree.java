/*
 * Contract for a component that can hand out its JEMPSTree.
 */
package de.belnevex.emps.base.ui.tree;

import de.belnevex.emps.base.ui.JEMPSTree;

public interface HasJtree {
	public JEMPSTree getJEMPSTree();
}
