/*
 * Display column for report templates that shows the name of each template's report engine type as
 * a formatted string in the object's colors.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueReportEngine extends DefaultColumnValue<Berichtsvorlage> {

	
	public ColumnValueReportEngine(final ColumnDelegateHelper<Berichtsvorlage> columDelegateHelper) {
		super(columDelegateHelper);
	}

	@Override
	public Object getValue(final Berichtsvorlage object) {
		// name() gives the enum constant's identifier, so it is not translated. The report engine
		// type must not be null here.
		return new FormattedString(StringUtils.getString(object.getReportEngineType().name()), super.getForeground(object), super.getBackground(object));
	}

	@Override
	public Class<?> getColumnClass() {
		return FormattedString.class;
	}

	@Override
	public String getColumnName() {
		return TranslatorTexteBwe.BERICHTSWESENWERKZEUG(true);
	}

}
