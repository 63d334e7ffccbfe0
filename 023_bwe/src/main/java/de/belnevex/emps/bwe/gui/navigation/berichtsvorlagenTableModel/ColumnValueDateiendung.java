/*
 * Read-only display column for report templates that shows the file extension of each template's
 * report engine type, in the object's foreground and background colors.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueDateiendung extends DefaultColumnValue<Berichtsvorlage> {

	
	public ColumnValueDateiendung(final ColumnDelegateHelper<Berichtsvorlage> columDelegateHelper) {
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(final Berichtsvorlage object) {
		// The extension comes from the report engine type, not from the stored file name;
		// getReportEngineType must not return null here.
		return new FormattedString(StringUtils.getString(object.getReportEngineType().getFileExtension()), super.getForeground(object), super.getBackground(object));
	}

	@Override
	public Class<?> getColumnClass() {
		return FormattedString.class;
	}

	@Override
	public String getColumnName() {
		return TranslatorTexteBwe.DATEIENDUNG(true);
	}

}
