/*
 * Builds and shows a table of employee and machine load and capacity for each production process
 * over a run of date periods, with rows loaded from the server in the background. updateTableModel
 * starts a worker whose doInBackground fetches the rows and whose done step, on the event thread,
 * drops the old columns and builds a new model with one name column plus six columns per period.
 * It then groups the headers into employee and machine groups under a period label, and puts the
 * scroll pane and export button back on the panel. The table and export button are created lazily
 * by their getters and shared by every reload. The frozen cell is kept across reloads, except on
 * the first load, which sets a fixed one.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.auslastungProFertigungsverfahren;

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
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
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
import de.belnevex.emps.server.dataModel.msm.wpm.AuslastungsbewertungTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.DatumKapazitaetObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetTableModelObject;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AuslastungProFertigungsverfahrenTablePanel extends GesamtkapazitaetTablePanel {

	private static final long serialVersionUID = 1L;

	private AscTable<?> table;
	private TableExcelExportButton tableExcelExportButton;

	public AuslastungProFertigungsverfahrenTablePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		// Two columns (fill, 23 px) and two rows (23 px, fill): the scroll pane added in done
		// spans column 0 over both rows ("0,0,0,1"), and the 23x23 export button sits at column 1,
		// row 0.
		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL, 23 }, { 23, TableLayout.FILL } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		this.setLayout(tableLayout);

	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getTable().setEMPSModulAbbildId(id, args);
		getTableExcelExportButton().setEMPSModulAbbildId(id, args);
	}

	public AscTable<?> getTable() {
		if (table == null) {
			// Built once and reused by every reload. Reordering is off and sorting is off, which
			// keeps the fixed column positions that the header grouping in done relies on. Column
			// settings are stored under the module's properties with the given key.
			table = new GenericTableBuilder<>(getRRMHandler(), getTranslator())
					.sorted(false)
					.freezable()
					.reorderingAllowed(false)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_auslastung_pro_fertigungsverfahren_panel_tabelle")
					.get();
		}

		return table;
	}

	public TableExcelExportButton getTableExcelExportButton() {
		// Created on first use; file and sheet name share the translated title, and the 23x23 size
		// matches the button cell of the layout.
		if (tableExcelExportButton == null) {
			tableExcelExportButton = new TableExcelExportButton(getParentWindow(), getLauncherInterface());
			tableExcelExportButton.setFilename(TranslatorTexteMsm.AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN(true));
			tableExcelExportButton.setSheetname(TranslatorTexteMsm.AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN(true));
			tableExcelExportButton.setOrientation(TableModelExcelCreator.ORIENTATION_LANDSCAPE);
			tableExcelExportButton.setPreferredSize(new Dimension(23, 23));
		}
		return tableExcelExportButton;
	}

	/**
	 * Left empty, so setting an object has no effect on this panel.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
	}

	/**
	 * Left empty, so this call has no effect on this panel.
	 */
	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void updateTableModel(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, final DateUtil startdatum, final GesamtkapazitaetEnums.DauerInterface dauer) {
		// The locale is read once on the calling thread and captured by both worker steps. The
		// cast requires the login person to be a Person.
		final Locale locale = ((Person) getLauncherInterface().getLoginPerson()).getLocale();

		AscSwingWorker<List<GesamtkapazitaetTableModelObject>, Void> ascSwingWorker = new AscSwingWorker<List<GesamtkapazitaetTableModelObject>, Void>(
				getParentWindow(), getTranslator(), TranslatorTexteMsm.AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN_WERDEN_GELADEN(true), getRootPane()) {
			@Override
			protected List<GesamtkapazitaetTableModelObject> doInBackground() throws Exception {
				// Runs off the event thread; the returned list becomes the rows that done reads
				// through get().
				return getDataServer().getWerkzeugplanungsManagement()
						.getAuslastungTableModelObjects(startdatum, dauer, skalierungEnum, false);
			}

			@Override
			protected void done() {
				List<TableColumn> columnList = new ArrayList<>();
				// Columns are collected first and removed afterwards, because removing while
				// walking by index would shift the later columns down and skip every second one.
				for (int index = 0; index < getTable().getColumnCount(); index++) {

					TableColumn column = getTable().getColumnModel().getColumn(index);
					columnList.add(column);
				}

				for (TableColumn column : columnList) {
					getTable().removeColumn(column);
				}

				// Liste aller mitarbeiterkapazitaeten und maschinenkapaziteten
				List<GesamtkapazitaetTableModelObject> gesamtkapazitaetTableModelObjectsFuerWochenansicht = null;
				// If loading failed, the trace is printed and the table is rebuilt empty rather
				// than keeping the old rows.
				try {
					gesamtkapazitaetTableModelObjectsFuerWochenansicht = get();
				}
				catch (InterruptedException | ExecutionException e) {
					e.printStackTrace();
					gesamtkapazitaetTableModelObjectsFuerWochenansicht = Collections.emptyList();
				}

				// The current frozen cell is saved and freezing is cleared before the model is
				// replaced. On later loads the saved cell is restored further down.
				int frozenRow = getTable().getFrozenRow();
				int frozenColumn = getTable().getFrozenColumn();
				getTable().freezeCell(-1, -1);

				final ListTableModel<GesamtkapazitaetTableModelObject> listTableModel = new ListTableModel<>();
				listTableModel.addAll(gesamtkapazitaetTableModelObjectsFuerWochenansicht);

				// The first column shows the row name, drawn in the colour of its production
				// process.
				listTableModel.addColumn(new ColumnDelegate<GesamtkapazitaetTableModelObject>(FormattedString.class, TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true),
						new ColumnValue<GesamtkapazitaetTableModelObject>() {
							public Object getValue(GesamtkapazitaetTableModelObject e) {
								return new FormattedString(e.getName(), null, e.getFertigungsverfahren().getColor());
							}
						}));

				// tempDauer holds the days still to cover, and each pass adds the six columns of
				// period number dateColumns, then moves on by that period's day step. For example,
				// 14 days with a step of 7 gives two passes and 1 + 2 × 6 = 13 columns; with 0 or
				// fewer days only the name column is built.
				DateUtil ersterTagInKW = skalierungEnum.getFirstDay(startdatum, locale);
				int tempDauer = dauer.getDauerInTage(startdatum, skalierungEnum, locale);
				// Spalten fuer Mitarbeiter und Maschinenkapazitaeten
				int dateColumns = 0;
				while (tempDauer > 0)
				{
					// An effectively final copy of the period number, captured by the six getValue
					// methods below, so each column reads its own period from every row.
					final int theNummer = dateColumns;
					ColumnDelegate<GesamtkapazitaetTableModelObject> mitarbeiterauslastungsbewertung = new ColumnDelegate<>(FormattedIcon.class, null,
							new ColumnValue<GesamtkapazitaetTableModelObject>() {
								public Object getValue(GesamtkapazitaetTableModelObject e) {
									DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
									// An unrated period shows an empty icon instead of the rating
									// icon.
									if (AuslastungsbewertungTyp.UNBEWERTET.equals(datumKapazitaetObject.getMitarbeiterauslastungsbewertung())) {
										return new FormattedIcon(null);
									}
									else {
										return new FormattedIcon(datumKapazitaetObject.getMitarbeiterauslastungsbewertungsIcon());
									}
								}
							});

					ColumnDelegate<GesamtkapazitaetTableModelObject> mitarbeiterauslastung = new ColumnDelegate<>(FormattedDuration.class, TranslatorTexteMsm.AUSLASTUNG(true),
							new ColumnValue<GesamtkapazitaetTableModelObject>() {
								public Object getValue(GesamtkapazitaetTableModelObject e) {
									DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
									// Employee cells are coloured with the background for
									// employee-hours priority; the machine cells further down use
									// the background for machine-hours priority.
									return new FormattedDuration(new Duration(datumKapazitaetObject.getMitarbeiterAuslastung()), null,
											datumKapazitaetObject.getBackgroundColor(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND));
								}
							});

					ColumnDelegate<GesamtkapazitaetTableModelObject> mitarbeiterkapazitaet = new ColumnDelegate<>(FormattedDuration.class, TranslatorTexteMsm.KAPAZITAET(true),
							new ColumnValue<GesamtkapazitaetTableModelObject>() {
								public Object getValue(GesamtkapazitaetTableModelObject e) {
									DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
									return new FormattedDuration(new Duration(datumKapazitaetObject.getMitarbeiterKapazitaet()), null,
											datumKapazitaetObject.getBackgroundColor(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND));
								}
							});

					ColumnDelegate<GesamtkapazitaetTableModelObject> maschinenauslastungsbewertung = new ColumnDelegate<>(FormattedIcon.class, null, new ColumnValue<GesamtkapazitaetTableModelObject>() {
								public Object getValue(GesamtkapazitaetTableModelObject e) {
									DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
									if (AuslastungsbewertungTyp.UNBEWERTET.equals(datumKapazitaetObject.getMaschinenauslastungsbewertung()))
									{
										return new FormattedIcon(null);
									}
									else
									{
										return new FormattedIcon(datumKapazitaetObject.getMaschinenauslastungsbewertungsIcon());
									}
								}
							});

					ColumnDelegate<GesamtkapazitaetTableModelObject> maschinenauslastung = new ColumnDelegate<>(FormattedDuration.class, TranslatorTexteMsm.AUSLASTUNG(true),
							new ColumnValue<GesamtkapazitaetTableModelObject>() {
								public Object getValue(GesamtkapazitaetTableModelObject e) {
									DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
									return new FormattedDuration(new Duration(datumKapazitaetObject.getMaschinenAuslastung()), null,
											datumKapazitaetObject.getBackgroundColor(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND));
								}
							});

					ColumnDelegate<GesamtkapazitaetTableModelObject> maschinenkapazitaet = new ColumnDelegate<>(FormattedDuration.class, TranslatorTexteMsm.KAPAZITAET(true),
							new ColumnValue<GesamtkapazitaetTableModelObject>() {
								public Object getValue(GesamtkapazitaetTableModelObject e) {
									DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
									return new FormattedDuration(new Duration(datumKapazitaetObject.getMaschinenKapazitaet()), null,
											datumKapazitaetObject.getBackgroundColor(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND));
								}
							});

					// This order matters: the grouping loop below expects offsets 0 to 2 of each
					// block to be employee columns and 3 to 5 machine columns, with the icon
					// column first in each.
					listTableModel.addColumn(mitarbeiterauslastungsbewertung);
					listTableModel.addColumn(mitarbeiterauslastung);
					listTableModel.addColumn(mitarbeiterkapazitaet);
					listTableModel.addColumn(maschinenauslastungsbewertung);
					listTableModel.addColumn(maschinenauslastung);
					listTableModel.addColumn(maschinenkapazitaet);
					dateColumns++;
					// Both lines ask for the step at the same, not yet advanced, date, so the day
					// count and the date move by the same amount.
					tempDauer -= skalierungEnum.getDaysteps(ersterTagInKW, locale);
					ersterTagInKW = ersterTagInKW.addDay(skalierungEnum.getDaysteps(ersterTagInKW, locale));
				}

				getTable().setModel(listTableModel);
				// A new header is set for the new column model on each load, so groups from the
				// previous load are not carried over.
				getTable().setTableHeader(new GroupableTableHeader(getTable().getColumnModel()));
				TableColumnModel columnModel = getTable().getColumnModel();

				// The date is reset and advanced with the same steps as the building loop, so each
				// header label matches its block of columns.
				ersterTagInKW = skalierungEnum.getFirstDay(startdatum, locale);
				List<TableColumn> tableColumnList = new ArrayList<>();
				// Starts at 1 to skip the name column and moves 6 columns per pass (i += 5 plus
				// i++). With 13 columns, i is 1 and then 7. It needs the column count to be 1 plus
				// a multiple of 6.
				for (int i = 1; i < columnModel.getColumnCount(); i++)
				{
					// mitarbeiter
					ColumnGroup columnGroupMitarbeiter = new ColumnGroup(TranslatorTexteMsm.MITARBEITER(true));
					columnGroupMitarbeiter.add(columnModel.getColumn(i));
					columnModel.getColumn(i).setWidth(16);
					// The two icon columns of each block are collected so they can be fixed at 16
					// px once the table is back on the panel.
					tableColumnList.add(columnModel.getColumn(i));
					columnGroupMitarbeiter.add(columnModel.getColumn(i + 1));
					columnGroupMitarbeiter.add(columnModel.getColumn(i + 2));
					// maschine
					ColumnGroup columnGroupMaschine = new ColumnGroup(TranslatorTexteMsm.MASCHINE(true));
					columnGroupMaschine.add(columnModel.getColumn(i + 3));
					columnModel.getColumn(i + 3).setWidth(16);
					tableColumnList.add(columnModel.getColumn(i + 3));
					columnGroupMaschine.add(columnModel.getColumn(i + 4));
					columnGroupMaschine.add(columnModel.getColumn(i + 5));
					// monate, quartale etc
					String text = skalierungEnum.getLabelTitle(ersterTagInKW, locale);
					ColumnGroup columnGroup = new ColumnGroup(text);
					columnGroup.add(columnGroupMitarbeiter);
					columnGroup.add(columnGroupMaschine);

					GroupableTableHeader header = (GroupableTableHeader) getTable().getTableHeader();
					header.addColumnGroup(columnGroup);
					i += 5;
					ersterTagInKW = ersterTagInKW.addDay(skalierungEnum.getDaysteps(ersterTagInKW, locale));
				}

				// The panel content is replaced on every load, so the scroll pane and button are
				// removed and added again with the layout cells set in the constructor.
				AuslastungProFertigungsverfahrenTablePanel.this.removeAll();
				AuslastungProFertigungsverfahrenTablePanel.this.add(new JMABScrollPane(getRRMHandler(), getTable()), "0,0,0,1");
				AuslastungProFertigungsverfahrenTablePanel.this.add(getTableExcelExportButton(), "1,0");
				// Points the export button at the rebuilt table, so an export reflects the current
				// columns.
				getTableExcelExportButton().setTableOfInteresst(getTable());

				// set resizable false on icon columns
				for (TableColumn tableColumn : tableColumnList) {
					tableColumn.setResizable(false);
					tableColumn.setMinWidth(16);
					tableColumn.setMaxWidth(16);
					tableColumn.setWidth(16);
				}

				// erster Aufruf? Dann freezeCell
				if (isFirstCall()) {
					getTable().freezeCell(0, 1);
					setFirstCall(false);
				}
				else {
					getTable().freezeCell(frozenRow, frozenColumn);
				}

				// Deferred to a later turn of the event thread, so the widths are measured after
				// the new model, header and panel content are in place.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						getTable().calculateAutomaticColumnWidth();
					}
				});

				super.done();
			}
		};

		ascSwingWorker.start();


	}

}
