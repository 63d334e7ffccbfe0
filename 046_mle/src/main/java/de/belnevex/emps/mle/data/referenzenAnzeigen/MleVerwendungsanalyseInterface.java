package de.belnevex.emps.mle.data.referenzenAnzeigen;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.mle.gui.dialog.VerwendungsanalyseDialog;

/**
 * A tree element of MLE whose uses can be listed in the usage analysis dialog; T is the row type of
 * its table.
 */
public interface MleVerwendungsanalyseInterface<T> {

	boolean isVerwendungsanalyseErlaubt();

	/**
	 * The model is ListTableModel<?>, not ListTableModel<T>, so the compiler does not tie T to it.
	 */
	ListTableModel<?> getTableModel(VerwendungsanalyseDialog dialog);

	boolean isZumElementSpringenMoeglich();

	AbstractMabAction getZumElementSpringenAction();

	void tableSelectionChanged(AscTable<?> table);

	/**
	 * The element passed in may be another one than this, and the table is filled for it.
	 */
	void updateTable(MleVerwendungsanalyseInterface<?> object);
}
