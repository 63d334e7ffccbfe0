/*
 * Contract for tree nodes listed as rows in the Auslastung table.
 */
package de.belnevex.emps.pep.dialogAuslastung;

import de.belnevex.emps.pep.treeTable.AbstractTreeNode;

public interface HasAuslastung {
	CharSequence getName();
	String getToolTipText();
	Long getId();
	AbstractTreeNode.Typ getTyp();
}
