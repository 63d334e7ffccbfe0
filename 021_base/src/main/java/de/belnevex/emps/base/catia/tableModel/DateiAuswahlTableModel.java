/*
 * Single-column table model that shows each given string as a file name, under a "Dateiname"
 * header translated through the launcher's translator. Rows stay in the order of the given list.
 */
package de.belnevex.emps.base.catia.tableModel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.ArrayList;

public class DateiAuswahlTableModel extends ListTableModel<String> {

	private final Translator translator;

	public DateiAuswahlTableModel(LauncherInterface launcherInterface, ArrayList<String> keys) {
		super();
		
		// The translator must be set before init, which uses it for the column header.
		this.translator = launcherInterface.getTranslator();
		init();
		setDaten(keys);
		
	}

	/**
	 * Appends the rows in list order, with no sorting or duplicate check.
	 */
	private void setDaten(ArrayList<String> keys) {
		for (String string : keys) {
			this.add(string);
		}
	}

	private void init() {
		ColumnDelegate<String> columnDelegate = (new ColumnDelegate<String>(FormattedString.class, translator.translate("Dateiname"), new ColumnValue<String>() {
			public Object getValue(String zeile) {
				return new FormattedString(zeile, null, null);
			}
		}));
		
		this.addColumn(columnDelegate);
	}

}
