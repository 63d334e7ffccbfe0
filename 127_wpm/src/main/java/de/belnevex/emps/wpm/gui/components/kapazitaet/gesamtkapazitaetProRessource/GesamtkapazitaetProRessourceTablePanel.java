/*
 * Shows the same per-resource capacity data as a table, with an Excel export button. Each row is
 * one process and holder pair, with two fixed columns and one duration column per scaling step.
 * updateTableModel queries the server on a background worker. Its done step removes the old
 * columns, builds a fresh ListTableModel, swaps it in and rebuilds the panel's children. It then
 * restores the freeze state. The table and the button are created lazily and reused across loads.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.gesamtkapazitaetProRessource;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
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
import de.belnevex.emps.server.dataModel.msm.wpm.DatumKapazitaetObject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.DauerInterface;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums.SkalierungEnum;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetTableModelObject;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.swing.table.TableColumn;

public class GesamtkapazitaetProRessourceTablePanel extends GesamtkapazitaetTablePanel {

	private static final long serialVersionUID = 1L;

	private AscTable<?> table;
	private TableExcelExportButton tableExcelExportButton;

	public GesamtkapazitaetProRessourceTablePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// Column 0 fills and holds the scroll pane over both rows; the 23-pixel column and row
		// hold the export button in the top-right cell.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{TableLayout.FILL, 23}, {23, TableLayout.FILL} });

		tableLayout.setVGap(3);
		tableLayout.setHGap(3);

		setLayout(tableLayout);
	}

	@Override
	    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		// getTable and getTableExcelExportButton create their components on first use, so this
		// call may construct them.
		getTable().setEMPSModulAbbildId(id, args);
		getTableExcelExportButton().setEMPSModulAbbildId(id, args);
	}

	public AscTable<?> getTable() {
		if(table == null){
			// The settings key stores saved column state in the module's properties, separately
			// from other tables.
			table = new GenericTableBuilder(getRRMHandler(), getTranslator())
						.saveColumns(true)
						.sorted(true)
						.autoFilter()
						.freezable()
						.reorderingAllowed(false)
						.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_gesamtkapazitaet_pro_ressource_panel_tabelle")
						.get();
		}
		return table;
	}

	public TableExcelExportButton getTableExcelExportButton() {
		if(tableExcelExportButton == null){
			tableExcelExportButton = new TableExcelExportButton(getParentWindow(), getLauncherInterface());
			tableExcelExportButton.setFilename(TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_RESSOURCE(true));
			tableExcelExportButton.setSheetname(TranslatorTexteMsm.GESAMTKAPAZITAET_PRO_RESSOURCE(true));
			tableExcelExportButton.setOrientation(TableModelExcelCreator.ORIENTATION_LANDSCAPE);
			// The 23 by 23 size matches the fixed 23-pixel cell in the layout.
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
	public void updateTableModel(SkalierungEnum skalierungEnum,DateUtil startdatum, DauerInterface dauer) {
		// The login person's locale drives the first day, the column labels and the step widths.
		final Locale locale = ((Person)getLauncherInterface().getLoginPerson()).getLocale();

		//DataServer wird nach Gesamtkapazität pro Ressource auf einem neuen Thread abgefragt
		AscSwingWorker<List<GesamtkapazitaetTableModelObject>, Void> ascSwingWorker = new AscSwingWorker<List<GesamtkapazitaetTableModelObject>, Void>(getParentWindow(), getTranslator(), TranslatorTexteMsm.GESAMTKAPAZITAETSDATEN_PRO_RESSOURCE_WERDEN_GELADEN(true), getRootPane()) {
			@Override
			protected List<GesamtkapazitaetTableModelObject> doInBackground() throws Exception {
				return getDataServer().getWerkzeugplanungsManagement().getGesamtkapazitaetProRessourceTableModelObjects(
																	startdatum,dauer,skalierungEnum);
			}
			@Override
			protected void done() {
				//Löschen der alten Spalten
				List<TableColumn> columnList = new ArrayList<TableColumn>();
				for(int index=0; index<getTable().getColumnCount(); index++) {
					TableColumn column = getTable().getColumnModel().getColumn(index);
					columnList.add(column);
				}
				for(TableColumn column : columnList) {
					getTable().removeColumn(column);
				}

				List<GesamtkapazitaetTableModelObject> gesamtkapazitaetTableModelObjectsFuerWochenansicht = null;
				try {
					gesamtkapazitaetTableModelObjectsFuerWochenansicht = get();
				} catch (InterruptedException | ExecutionException e1) {
					e1.printStackTrace();
					// On failure the list is empty, so the new model has its columns but no rows.
					gesamtkapazitaetTableModelObjectsFuerWochenansicht = Collections.emptyList();
				}
				//Freeze wird abgefragt und auf die neuen Spalten übertragen
				int frozenRow = getTable().getFrozenRow();
				int frozenColumn = getTable().getFrozenColumn();

				getTable().freezeCell(-1,-1);

				ListTableModel<GesamtkapazitaetTableModelObject> listTableModel = new ListTableModel<GesamtkapazitaetTableModelObject>();
				// If loading failed the list is empty and the table is rebuilt without rows.
				listTableModel.addAll(gesamtkapazitaetTableModelObjectsFuerWochenansicht);

				//Feste Spalten (Fertigungsverfahren, Ressource)
				listTableModel.addColumn(new ColumnDelegate<GesamtkapazitaetTableModelObject>(FormattedString.class, TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true),
						new ColumnValue<GesamtkapazitaetTableModelObject>() {
					@Override
					public Object getValue(GesamtkapazitaetTableModelObject e) {
						return new FormattedString(e.getFertigungsverfahren().getName(), null, e.getFertigungsverfahren().getColor());
					}
				}));
				listTableModel.addColumn(new ColumnDelegate<GesamtkapazitaetTableModelObject>(FormattedString.class, TranslatorTexteMsm.RESSOURCE(true), new ColumnValue<GesamtkapazitaetTableModelObject>() {
					@Override
					public Object getValue(GesamtkapazitaetTableModelObject e) {
						return new FormattedString(e.getFertigungsverfahrenBeinhalter().getName());
					}
				}));

				/*
				 * Die Dauer in Tagen wird als tempDauer pro Spalte um die Schrittweite der Skalierung verringert,
				 * so dass je Schritt eine Datumsspalte hinzugefügt wird.
				 */

				DateUtil ersterTagInKW = skalierungEnum.getFirstDay(startdatum, locale);
				// Columns are added until the remaining days run out: for 14 days with a step of
				// 7, two date columns are created, labelled for the first day and for the first
				// day plus 7.
				int tempDauer = dauer.getDauerInTage(ersterTagInKW,skalierungEnum, locale);
				int dateColumns = 0;
				while(tempDauer > 0) {
					// This copies the loop counter into a final local, so each column's getValue
					// reads its own date slot; the counter itself cannot be captured because it
					// changes.
					final int theNummer = dateColumns;
					final String text = skalierungEnum.getLabelTitle(ersterTagInKW, locale);
					ColumnDelegate<GesamtkapazitaetTableModelObject> column = new ColumnDelegate<GesamtkapazitaetTableModelObject>(FormattedDuration.class, text,
							new ColumnValue<GesamtkapazitaetTableModelObject>() {
						@Override
						public Object getValue(GesamtkapazitaetTableModelObject e) {
							// The date column's position among the date columns, ignoring the two
							// fixed columns, is the index into the row's date list.
							DatumKapazitaetObject datumKapazitaetObject = e.getDatumKapazitaetObject(theNummer);
							// As in the chart, Person holders show employee capacity and others
							// machine capacity; the day type sets the cell colour.
							if(e.getFertigungsverfahrenBeinhalter() instanceof Person) {

								return new FormattedDuration(new Duration(datumKapazitaetObject.getMitarbeiterKapazitaet()), null, datumKapazitaetObject.getColorOfDaytype());
							}

							return new FormattedDuration(new Duration(datumKapazitaetObject.getMaschinenKapazitaet()), null, datumKapazitaetObject.getColorOfDaytype());
						}
					});
					listTableModel.addColumn(column);
					dateColumns++;
					// The step is taken for the current date on both lines before that date is
					// advanced, so the remaining days and the date move by the same amount.
					tempDauer = tempDauer - skalierungEnum.getDaysteps(ersterTagInKW, locale);
					ersterTagInKW = ersterTagInKW.addDay(skalierungEnum.getDaysteps(ersterTagInKW, locale));
				}

				getTable().setModel(listTableModel);
				// All children are removed, and a new scroll pane wraps the reused table on every
				// load.
				removeAll();
				add(new JMABScrollPane(getRRMHandler(), getTable()), "0,0,0,1");
				add(getTableExcelExportButton(), "1,0");

				getTableExcelExportButton().setTableOfInteresst(getTable());


				// The first load freezes row 0 and the two fixed columns; later loads restore
				// whatever freeze the user had.
				if(isFirstCall()) {
					getTable().freezeCell(0, 2);
					setFirstCall(false);
				} else {
					getTable().freezeCell(frozenRow, frozenColumn);
				}
				super.done();
			}
		};
		ascSwingWorker.start();
	}
}
