/*
 * Lists saved filter configurations for the absence statistics as a two-column table, with one row
 * per FilterConfigAbwesenheitsstatistik showing its name and its description.
 */
package de.belnevex.emps.orga.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.orga.model.hilfsElement.FilterConfigAbwesenheitsstatistik;

public class AbwesenheitsstatistikFilterModel extends ListTableModel<FilterConfigAbwesenheitsstatistik> {

	private static final long serialVersionUID = 1L;

	public AbwesenheitsstatistikFilterModel(LauncherInterface launcherInterface) {
		Translator translator = launcherInterface.getTranslator();
		// Both headers are translated once, here, with the launcher's Translator. Each ColumnValue
		// reads its cell straight from the row object, so the cells follow the current state of
		// the configuration.
		addColumn(new ColumnDelegate<FilterConfigAbwesenheitsstatistik>(String.class, translator.translate("Name"),new ColumnValue<FilterConfigAbwesenheitsstatistik>() {
			public Object getValue(FilterConfigAbwesenheitsstatistik e) {
				return e.getName();
			}
		}));

		addColumn(new ColumnDelegate<FilterConfigAbwesenheitsstatistik>(String.class, translator.translate("Beschreibung"),new ColumnValue<FilterConfigAbwesenheitsstatistik>() {
			public Object getValue(FilterConfigAbwesenheitsstatistik e) {
				return e.getBeschreibung();
			}
		}));

	}
}
