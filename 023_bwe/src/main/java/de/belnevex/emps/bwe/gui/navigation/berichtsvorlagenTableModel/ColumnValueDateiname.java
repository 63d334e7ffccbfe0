/*
 * Display column for report templates that shows each template's stored file name as a formatted
 * string, using the colors supplied for that object.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueDateiname extends DefaultColumnValue<Berichtsvorlage> {

	
	public ColumnValueDateiname(final ColumnDelegateHelper<Berichtsvorlage> columDelegateHelper) {
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(final Berichtsvorlage object) {
		// The raw file name is passed through StringUtils.getString before wrapping, together with
		// the object's foreground and background colors.
		return new FormattedString(StringUtils.getString(object.getDateiname()), super.getForeground(object), super.getBackground(object));
	}

	@Override
	public Class<?> getColumnClass() {
		return FormattedString.class;
	}

	@Override
	public String getColumnName() {
		return TranslatorTexteBwe.DATEINAME(true);
	}

}
