/*
 * Shows total capacity per manufacturing process as a table with one named row per process and,
 * for each time step, a pair of duration columns for worker and machine capacity, grouped under a
 * period label. updateTableModel loads the rows from the data server in a background worker. Its
 * done step then rebuilds the table's columns, model and grouped header, re-adds the scroll pane
 * and Excel export button, and restores the frozen cell. The table and export button are created
 * lazily by their getters and reused across reloads, so every caller gets the same instances.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.gesamtkapazitaetProFertigungsverfahren;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.groupableHeader.ColumnGroup;
import de.belnevex.base.ui.table.groupableHeader.GroupableTableHeader;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.DatumKapazitaetObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetTableModelObject;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GesamtkapazitaetProFertigungsverfahrenTablePanel extends GesamtkapazitaetTablePanel {

	private static final long serialVersionUID = 1L;

	private AscTable<?> table;

	private TableExcelExportButton tableExcelExportButton;

	public GesamtkapazitaetProFertigungsverfahrenTablePanel(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Column 0 fills the width and column 1 is 23 pixels wide; row 0 is 23 pixels high. The
		// scroll pane is later placed at "0,0,0,1" so it spans both rows, while the button sits at
		// "1,0" in the top-right cell.
		final TableLayout tl = new TableLayout(new double[][] { { TableLayout.FILL, 23 },
				{ 23, TableLayout.FILL } });
		tl.setVGap(3);
		tl.setHGap(3);
		this.setLayout(tl);
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		// The getters create the table and button if they do not exist yet, so the id reaches the
		// same instances that updateTableModel later adds to the panel.
		getTable().setEMPSModulAbbildId(id, args);
		getTableExcelExportButton().setEMPSModulAbbildId(id, args);
	}

	public AscTable<?> getTable() {
		if (table == null) {
			// Built once and reused by every reload. Sorting and column reordering are off, and
			// column settings are read from the module properties under the given key.
			table = new GenericTableBuilder(getRRMHandler(), getTranslator())
					.sorted(false).freezable().reorderingAllowed(false)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_gesamtkapazitaet_pro_fertigungsverfahren_panel_tabelle")
					.get();
		}
		return table;
	}

	public TableExcelExportButton getTableExcelExportButton() {
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(getParentWindow(), getLauncherInterface());
			tableExcelExportButton.setFilename(TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN(true));
			tableExcelExportButton.setSheetname(TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN(true));
			tableExcelExportButton.setOrientation(TableModelExcelCreator.ORIENTATION_LANDSCAPE);
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}
		return tableExcelExportButton;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void updateTableModel(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, final DateUtil startdatum, final GesamtkapazitaetEnums.DauerInterface dauer) {
		// Read before the worker starts; done uses it to compute the first day, the length in
		// days, the day steps and the group labels.
		final Locale locale = ((Person) getLauncherInterface().getLoginPerson()).getLocale();
		AscSwingWorker<List<GesamtkapazitaetTableModelObject>, Void> ascSwingWorker = new AscSwingWorker<List<GesamtkapazitaetTableModelObject>, Void>(getParentWindow(), getTranslator(),
				TranslatorTexteMsm.GESAMTKAPAZITAETSDATEN_PRO_FERTIGUNGSVERFAHREN_WERDEN_GELADEN(true), getRootPane()) {

			@Override
			protected List<GesamtkapazitaetTableModelObject> doInBackground() throws Exception {
				return getDataServer().getWerkzeugplanungsManagement()
						.getGesamtkapazitaetTableModelObjects(startdatum, dauer, skalierungEnum);
			}

			@Override
			protected void done() {
				// The columns are copied into a list first because removing them while indexing
				// the column model would shift the remaining indices and skip columns.
				List<TableColumn> columnList = new ArrayList<TableColumn>();
				for (int index = 0; index < getTable().getColumnCount(); index++) {
					TableColumn column = getTable().getColumnModel().getColumn(index);
					columnList.add(column);
				}
				for (TableColumn column : columnList) {
					getTable().removeColumn(column);
				}
				List<GesamtkapazitaetTableModelObject> gesamtkapazitaetTableModelObjectsFuerWochenansicht = null;
				try {
					// If loading fails, the stack trace is printed and an empty list is used, so
					// the table is still rebuilt with only its header columns.
					gesamtkapazitaetTableModelObjectsFuerWochenansicht = get();
				} catch (InterruptedException | ExecutionException e1) {
					e1.printStackTrace();
					gesamtkapazitaetTableModelObjectsFuerWochenansicht = new ArrayList<GesamtkapazitaetTableModelObject>();
				}

				// The current freeze position is saved before freezeCell(-1, -1) clears it for the
				// model swap; it is restored at the end unless this is the first load.
				final int frozenRow = getTable().getFrozenRow();
				final int frozenColumn = getTable().getFrozenColumn();

				getTable().freezeCell(-1, -1);

				ListTableModel<GesamtkapazitaetTableModelObject> listTableModel = new ListTableModel<>();
				listTableModel.addAll(gesamtkapazitaetTableModelObjectsFuerWochenansicht);

				listTableModel
						.addColumn(new ColumnDelegate<GesamtkapazitaetTableModelObject>(FormattedString.class, TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true),
								new ColumnValue<GesamtkapazitaetTableModelObject>() {

									@Override
									public Object getValue(GesamtkapazitaetTableModelObject e) {
										// The process name is shown with its manufacturing process
										// colour.
										return new FormattedString(e.getName(), null, e.getFertigungsverfahren().getColor());
									}
								}));

				DateUtil ersterTagInKW = skalierungEnum.getFirstDay(startdatum, locale);
				// Adds one worker/machine column pair per period until the day count is used up.
				// For example, if getDauerInTage returns 14 and getDaysteps returns 7, the loop
				// runs twice, with period indices 0 and 1, and the model ends up with 1 + 4 = 5
				// columns.
				int tempDauer = dauer.getDauerInTage(startdatum, skalierungEnum, locale);
				int dateColumns = 0;
				while (tempDauer > 0) {
					// This copy of the counter is fixed per iteration, so each column's value
					// lookup reads its own period's capacity object from the row.
					final int theNummer = dateColumns;

					ColumnDelegate<GesamtkapazitaetTableModelObject> column =
							new ColumnDelegate<GesamtkapazitaetTableModelObject>(FormattedDuration.class, TranslatorTexteMsm.MITARBEITER(true),
									new ColumnValue<GesamtkapazitaetTableModelObject>() {
										@Override
										public Object getValue(GesamtkapazitaetTableModelObject e) {
											DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
											return new FormattedDuration(new Duration(datumKapazitaetObject.getMitarbeiterKapazitaet()), null,
													datumKapazitaetObject
															.getBackgroundColor(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND));
										}
									});

					ColumnDelegate<GesamtkapazitaetTableModelObject> column2 =
							new ColumnDelegate<GesamtkapazitaetTableModelObject>(FormattedDuration.class, TranslatorTexteMsm.MASCHINE(true),
									new ColumnValue<GesamtkapazitaetTableModelObject>() {
										@Override
										public Object getValue(GesamtkapazitaetTableModelObject e) {
											DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
											return new FormattedDuration(new Duration(datumKapazitaetObject.getMaschinenKapazitaet()), null,
													datumKapazitaetObject
															.getBackgroundColor(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND));
										}
									});

					listTableModel.addColumn(column);
					listTableModel.addColumn(column2);
					dateColumns++;

					tempDauer -= skalierungEnum.getDaysteps(ersterTagInKW, locale);
					// The date moves by the same step that was subtracted, so the next iteration
					// measures the step from the start of the next period.
					ersterTagInKW = ersterTagInKW.addDay(skalierungEnum.getDaysteps(ersterTagInKW, locale));
				}

				getTable().setModel(listTableModel);

				// The grouped header is created after setModel, so it is built on the column model
				// of the new table model.
				getTable().setTableHeader(new GroupableTableHeader(getTable().getColumnModel()));
				TableColumnModel columnModel = getTable().getColumnModel();

				ersterTagInKW = skalierungEnum.getFirstDay(startdatum, locale);
				// Starts after the name column. The extra i += 1 together with the loop increment
				// moves two columns at a time, so with 5 columns the groups are (1,2) and (3,4).
				// Each group's label comes from ersterTagInKW, which is advanced the same way as
				// in the column loop so the labels match the periods.
				for (int i = 1; i < columnModel.getColumnCount(); i++) {
					String text = skalierungEnum.getLabelTitle(ersterTagInKW, locale);
					ColumnGroup columnGroup = new ColumnGroup(text);
					columnGroup.add(columnModel.getColumn(i));
					columnGroup.add(columnModel.getColumn(i + 1));
					GroupableTableHeader header = (GroupableTableHeader) getTable().getTableHeader();
					header.addColumnGroup(columnGroup);
					i += 1;
					ersterTagInKW = ersterTagInKW.addDay(skalierungEnum.getDaysteps(ersterTagInKW, locale));
				}

				// The panel's components are cleared and re-added on every reload, because a new
				// scroll pane is created around the reused table each time.
				removeAll();
				add(new JMABScrollPane(getRRMHandler(), getTable()), "0,0,0,1");
				add(getTableExcelExportButton(), "1,0");

				getTableExcelExportButton().setTableOfInteresst(getTable());

				// The first load freezes at (0, 1) and clears the first-call flag. Later loads
				// restore the position saved before the rebuild.
				if (isFirstCall()) {
					getTable().freezeCell(0, 1);
					setFirstCall(false);
				} else {
					getTable().freezeCell(frozenRow, frozenColumn);
				}

				// Called only after the table is fully rebuilt and placed in the panel.
				super.done();
			}
		};
		ascSwingWorker.start();
	}

}
