/*
 * Row contract for the utilisation table: a named node with an id, whose Typ chooses the icon and
 * the data source.
 */
package de.belnevex.emps.pep.dialogAuslastung;

import de.belnevex.emps.pep.InterfaceId;
import de.belnevex.emps.pep.treeTable.AbstractTreeNode;

public interface HasAuslastung extends InterfaceId {

	CharSequence getName();

	String getToolTipText();

	@Override
	Long getId();

	AbstractTreeNode.Typ getTyp();
}
