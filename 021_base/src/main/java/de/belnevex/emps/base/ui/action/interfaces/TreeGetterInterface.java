/*
 * Supplies the JEMPSTree that TeilBaumSchliessenAction collapses on each click.
 */
package de.belnevex.emps.base.ui.action.interfaces;

import de.belnevex.emps.base.ui.JEMPSTree;

public interface TreeGetterInterface {

	public JEMPSTree getJEMPSTree();
}
