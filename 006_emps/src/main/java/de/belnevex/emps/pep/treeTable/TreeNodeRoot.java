/*
 * Top node of the planning tree, labelled with the translation of "PEP Root" and given no Typ.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.emps.base.launcher.LauncherInterface;

class TreeNodeRoot extends AbstractTreeNode {

    public TreeNodeRoot(LauncherInterface launcherInterface) {
        super(launcherInterface.getTranslator().translate("PEP Root"), null);
    }

}
