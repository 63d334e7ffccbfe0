/*
 * Builds a one-off statistic table for a project's Arbeitspakete (AP) and their assignments (APZ)
 * and writes it out through TableModelExcelCreator. export reads two maps from the element, both
 * keyed by status, whose lists hold a count and two durations. It fills six rows with one value
 * per status and then hands the table to the Excel creator. The table and its model are created
 * lazily on first use and kept for later calls, which is why each export starts by clearing the
 * shared model. The columns are fixed when the model is created: a label, five status columns and
 * a sum.
 */
package de.belnevex.emps.mpm.gui.projekt.apstatistik;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApStatistikExport {

	private static final Logger log = LoggerFactory.getLogger(ApStatistikExport.class);

	private final LauncherInterface launcher;
	/**
	 * Created on the first getTable call, bound to tableModel and reused afterwards; in this class
	 * it is only handed to the Excel creator.
	 */
	private AscTable<ApStatistikExportRow> table;
	private ListTableModel<ApStatistikExportRow> tableModel;

	public ApStatistikExport(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	/**
	 * The model is cleared before the null check, so a null element leaves an empty model and
	 * creates no workbook. The rows are new on each call. A status that is missing from a map
	 * leaves that row field unset.
	 */
	public void export(ProjektElement element) {
		getTableModel().clear();
		if (element == null) {
			return;
		}
		// Counts go into Integer rows and hours into Double rows. Each status fills one field in
		// every row of its group.
		ApStatistikExportRow<Integer> zeileAnzahlAP = new ApStatistikExportRow<>(tr("Anzahl Arbeitspakete"));
		ApStatistikExportRow<Integer> zeileAnzahlAPZ = new ApStatistikExportRow<>(tr("Anzahl Arbeitspaket-Zuordnungen"));
		ApStatistikExportRow<Double> zeileGeplantAP = new ApStatistikExportRow<>(tr("auf AP geplante Stunden"));
		ApStatistikExportRow<Double> zeileGeleistetAP = new ApStatistikExportRow<>(tr("auf AP geleistete Stunden"));
		ApStatistikExportRow<Double> zeileGeplantAPZ = new ApStatistikExportRow<>(tr("auf AP-Zuordungen geplante Stunden"));
		ApStatistikExportRow<Double> zeileGeleistetAPZ = new ApStatistikExportRow<>(tr("auf AP-Zuordungen geleistete Stunden"));

		// Status-Konstanten: 1 aktiv, 2 erledigt, 3 in Planung, 4 ruht, 5 in Nacharbeit
		for (Map.Entry<APStatus, List> entry : element.getAPStatiskik().entrySet()) {
			APStatus apStatus = entry.getKey();
			List values = entry.getValue();
			// Dispatches on the status's Java constant. The default branch ignores any constant
			// other than the five listed, so the values of such a status appear in no column.
			switch (apStatus.getJavaConstant()) {
			case APStatus.AKTIV:
				zeileAnzahlAP.setAktiv(Integer.class.cast(values.get(0)));
				zeileGeplantAP.setAktiv(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAP.setAktiv(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			case APStatus.ERLEDIGT:
				zeileAnzahlAP.setErledigt(Integer.class.cast(values.get(0)));
				zeileGeplantAP.setErledigt(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAP.setErledigt(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			case APStatus.IN_PLANUNG:
				zeileAnzahlAP.setInPlanung(Integer.class.cast(values.get(0)));
				zeileGeplantAP.setInPlanung(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAP.setInPlanung(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			case APStatus.RUHT:
				zeileAnzahlAP.setRuht(Integer.class.cast(values.get(0)));
				zeileGeplantAP.setRuht(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAP.setRuht(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			case APStatus.IN_NACHARBEIT:
				zeileAnzahlAP.setInNacharbeit(Integer.class.cast(values.get(0)));
				zeileGeplantAP.setInNacharbeit(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAP.setInNacharbeit(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			default:
				break;
			}
		}

		// Same mapping as the loop above, but it reads the assignment statistics map and fills the
		// three APZ rows.
		for (Map.Entry<APStatus, List> entry : element.getAPZStatiskik().entrySet()) {
			APStatus apStatus = entry.getKey();
			List values = entry.getValue();
			switch (apStatus.getJavaConstant()) {
			case APStatus.AKTIV:
				zeileAnzahlAPZ.setAktiv(Integer.class.cast(values.get(0)));
				zeileGeplantAPZ.setAktiv(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAPZ.setAktiv(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			case APStatus.ERLEDIGT:
				zeileAnzahlAPZ.setErledigt(Integer.class.cast(values.get(0)));
				zeileGeplantAPZ.setErledigt(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAPZ.setErledigt(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			case APStatus.IN_PLANUNG:
				zeileAnzahlAPZ.setInPlanung(Integer.class.cast(values.get(0)));
				zeileGeplantAPZ.setInPlanung(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAPZ.setInPlanung(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			case APStatus.RUHT:
				zeileAnzahlAPZ.setRuht(Integer.class.cast(values.get(0)));
				zeileGeplantAPZ.setRuht(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAPZ.setRuht(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			case APStatus.IN_NACHARBEIT:
				zeileAnzahlAPZ.setInNacharbeit(Integer.class.cast(values.get(0)));
				zeileGeplantAPZ.setInNacharbeit(Duration.class.cast(values.get(1)).getStundenDezimal());
				zeileGeleistetAPZ.setInNacharbeit(Duration.class.cast(values.get(2)).getStundenDezimal());
				break;
			default:
				break;
			}
		}

		// The order of these adds sets the order of rows in the sheet: the two counts, then
		// planned and performed hours for AP, then the same two for APZ.
		getTableModel().add(zeileAnzahlAP);
		getTableModel().add(zeileAnzahlAPZ);
		getTableModel().add(zeileGeplantAP);
		getTableModel().add(zeileGeleistetAP);
		getTableModel().add(zeileGeplantAPZ);
		getTableModel().add(zeileGeleistetAPZ);

		// The translated title must still contain %s, which receives the element's number and
		// name. The second argument is the text form of a new DateUtil.
		TableModelExcelCreator tableModelExcelCreator = new TableModelExcelCreator(getTable(), launcher,
				String.format(tr("AP-Statistik %s"), element.getNummerUndName()), String.format("%s", new DateUtil()));
		// Failures while creating the workbook are only logged, so the caller gets no sign that
		// the export did not happen.
		try {
			tableModelExcelCreator.start();
		} catch (InvalidFormatException | IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Builds an unsorted table that allows column reordering and has an auto-filter, then binds
	 * the shared model. Calling getTableModel here also creates the columns if export has not done
	 * so yet.
	 */
	private AscTable<ApStatistikExportRow> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(launcher, launcher.getTranslator()).sorted(false).reorderingAllowed(true).autoFilter()
					.get();
			table.setModel(getTableModel());
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
		return table;
	}

	/**
	 * The column order fixed here becomes the sheet's column order: label, in Planung, aktiv,
	 * erledigt, ruht, in Nacharbeit, Summe. It differs from the order of the status constants
	 * listed in export.
	 */
	private ListTableModel<ApStatistikExportRow> getTableModel() {
		if (tableModel == null) {
			tableModel = new ListTableModel<>();
			tableModel.addColumn(getColumnBeschriftung());
			tableModel.addColumn(getColumnInPlanung());
			tableModel.addColumn(getColumnAktiv());
			tableModel.addColumn(getColumnErledigt());
			tableModel.addColumn(getColumnRuht());
			tableModel.addColumn(getColumnInNacharbeit());
			tableModel.addColumn(getColumnSumme());
		}
		return tableModel;
	}

	/**
	 * Label column with an empty header. Its cell text is the row's translated caption.
	 */
	private ColumnDelegate<ApStatistikExportRow> getColumnBeschriftung() {
		ColumnValue<ApStatistikExportRow> result = new ColumnValue<ApStatistikExportRow>() {
			@Override
			public Object getValue(ApStatistikExportRow e) {
				return new FormattedString(e.getBeschriftung(), null, null);
			}
		};
		return new ColumnDelegate<ApStatistikExportRow>(FormattedString.class, "", result);
	}

	/**
	 * Each status column reads one field from the row and converts it to double, so count rows and
	 * hour rows share one column type. It then attaches a colour from the launcher's palette; a
	 * count of 3, for example, is passed on as 3.0.
	 */
	private ColumnDelegate<ApStatistikExportRow> getColumnInPlanung() {
		ColumnValue<ApStatistikExportRow> result = new ColumnValue<ApStatistikExportRow>() {
			@Override
			public Object getValue(ApStatistikExportRow e) {
				return new FormattedDouble(e.getInPlanung().doubleValue(), null, launcher.getColors().getCPlanung());
			}
		};
		return new ColumnDelegate<ApStatistikExportRow>(FormattedDouble.class, tr("in Planung"), result);
	}

	private ColumnDelegate<ApStatistikExportRow> getColumnAktiv() {
		ColumnValue<ApStatistikExportRow> result = new ColumnValue<ApStatistikExportRow>() {
			@Override
			public Object getValue(ApStatistikExportRow e) {
				return new FormattedDouble(e.getAktiv().doubleValue(), null, launcher.getColors().getYellow());
			}
		};
		return new ColumnDelegate<ApStatistikExportRow>(FormattedDouble.class, tr("aktiv"), result);
	}

	private ColumnDelegate<ApStatistikExportRow> getColumnErledigt() {
		ColumnValue<ApStatistikExportRow> result = new ColumnValue<ApStatistikExportRow>() {
			@Override
			public Object getValue(ApStatistikExportRow e) {
				return new FormattedDouble(e.getErledigt().doubleValue(), null, launcher.getColors().getGreen());
			}
		};
		return new ColumnDelegate<ApStatistikExportRow>(FormattedDouble.class, tr("erledigt"), result);
	}

	private ColumnDelegate<ApStatistikExportRow> getColumnRuht() {
		ColumnValue<ApStatistikExportRow> result = new ColumnValue<ApStatistikExportRow>() {
			@Override
			public Object getValue(ApStatistikExportRow e) {
				return new FormattedDouble(e.getRuht().doubleValue(), null, launcher.getColors().getRuht());
			}
		};
		return new ColumnDelegate<ApStatistikExportRow>(FormattedDouble.class, tr("ruht"), result);
	}

	private ColumnDelegate<ApStatistikExportRow> getColumnInNacharbeit() {
		ColumnValue<ApStatistikExportRow> result = new ColumnValue<ApStatistikExportRow>() {
			@Override
			public Object getValue(ApStatistikExportRow e) {
				return new FormattedDouble(e.getInNacharbeit().doubleValue(), null, launcher.getColors().getCNacharbeit());
			}
		};
		return new ColumnDelegate<ApStatistikExportRow>(FormattedDouble.class, tr("in Nacharbeit"), result);
	}

	/**
	 * The sum column has no colour and shows the row's total over all five statuses.
	 */
	private ColumnDelegate<ApStatistikExportRow> getColumnSumme() {
		ColumnValue<ApStatistikExportRow> result = new ColumnValue<ApStatistikExportRow>() {
			@Override
			public Object getValue(ApStatistikExportRow e) {
				return new FormattedDouble(e.getSumme().doubleValue(), null, null);
			}
		};
		return new ColumnDelegate<ApStatistikExportRow>(FormattedDouble.class, tr("Summe"), result);
	}

	/**
	 * Every caption and header goes through the launcher's translator, so the German literals in
	 * this class are the texts handed to it.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
