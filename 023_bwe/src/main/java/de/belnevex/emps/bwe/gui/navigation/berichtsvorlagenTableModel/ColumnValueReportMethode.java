/*
 * Builds the report method cell of a table over Berichtsvorlage rows. getValue wraps the name of
 * the row's report method enum constant in a FormattedString, together with the foreground and
 * background colours the base class gives for that row. getColumnClass reports FormattedString as
 * the column type, and getColumnName returns the translated header.
 */
package de.belnevex.emps.bwe.gui.navigation.berichtsvorlagenTableModel;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnValue;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.ColumnDelegateHelper;

public class ColumnValueReportMethode extends DefaultColumnValue<Berichtsvorlage> {

	public ColumnValueReportMethode(final ColumnDelegateHelper<Berichtsvorlage> columnDelegateHelper) {
		super(columnDelegateHelper);
	}

	@Override
	public Object getValue(final Berichtsvorlage object) {
		// The cell shows the enum constant's declared name, not a translated label, while the
		// colours still vary per row.
		return new FormattedString(StringUtils.getString(object.getReportMethodeEnum().name()), super.getForeground(object), super.getBackground(object));
	}

	/**
	 * Matches the type that getValue returns for every row.
	 */
	public Class<?> getColumnClass() {
		return FormattedString.class;
	}

	public String getColumnName() {
		return TranslatorTexteBwe.translate("Methode", true);
	}

}
