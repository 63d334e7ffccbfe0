/*
 * Setter for the description column. isEditable returns false for every template, so the column is
 * read-only, and setValue leaves the object unchanged.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValueSetter;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueSetterBeschreibung extends DefaultColumnValueSetter<Berichtsvorlage> {

	public ColumnValueSetterBeschreibung(final ColumnDelegateHelper<Berichtsvorlage> columDelegateHelper) {
		super(columDelegateHelper);
	}

	@Override
	public void setValue(final Berichtsvorlage object, final Object value) {
		
	}

	@Override
	public boolean isEditable(final Berichtsvorlage e) {
		return false;
	}

}
