/*
 * Shows a two-column table of parameter counts and shares for one tree element, fetched from the
 * data server's PAAM management. The table panel, table and model are created lazily and share one
 * model instance, because the panel's overridden getters delegate to the dialog's own getters.
 * setObject clears the model and calls updateTableContent. That method makes eight count queries,
 * derives two shares and a sum, and appends thirteen rows in a fixed order, including two empty
 * spacer rows. Each row is a StatistikObject whose flags decide whether the value column shows a
 * number, a percentage or nothing.
 */
package de.belnevex.emps.base.ui.paam.parameter.statistik;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.text.NumberFormat;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public class ParameterStatistikDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;

	private AdmileoTablePanel admileoTablePanel;
	private AscTable<?> table;
	private ListTableModel<StatistikObject> tableModel;

	public ParameterStatistikDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		super.setTitle(TranslatorTextePaam.STATISTIK(true));
		super.setIcon(super.getGraphic().getIconsForNavigation().getStatistics());
		super.setSpaceArroundMainPanel(true);
					
		super.getMainPanel().add(getAdmileoTablePanel());
		super.setSize(600, 450);
	}

	private AdmileoTablePanel getAdmileoTablePanel() {
		if (admileoTablePanel == null) {
			// The anonymous subclass points the panel at this dialog's lazily built table and
			// model, so the panel and the dialog work on the same instances.
			admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;
				@Override
				public TableModel getTableModel() {
					return ParameterStatistikDialog.this.getTableModel();
				}
				@Override
				public AscTable<?> getTable() {
					return ParameterStatistikDialog.this.getTable();
				}
			};
			admileoTablePanel.setTabellenKonfigurationAnzeigen(true);
			admileoTablePanel.setTabellenKonfigurationSaveMode(1);
			admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
			admileoTablePanel.start();
		}
		return admileoTablePanel;
	}
	
	protected AscTable<?> getTable() {
		if (table == null) {

			// The table is bound to the same model instance that getTableModel returns, and to the
			// module's properties under a fixed table key.
			table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(true)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.settings(
							getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), 
							"pdm_parameter_statistik_tabelle")
					.get();

			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
		return table;
	}
	
	@SuppressWarnings("unchecked")
	protected ListTableModel<StatistikObject> getTableModel() {
		if (tableModel == null) {
			// Rows are StatistikObject instances, and each column turns a row into a display value
			// through its ColumnValue.
			tableModel = new ListTableModel<StatistikObject>();

			tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.BESCHREIBUNG(true), new ColumnValue<StatistikObject>() {
				@Override
				public Object getValue(StatistikObject sO) {
					return new FormattedString(sO.getBezeichnung());
				}
			}));
			
			tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.WERT(true), new ColumnValue<StatistikObject>() {
				@Override
				public Object getValue(StatistikObject sO) {
					// The empty flag is tested first, so spacer rows show an empty string even
					// though their numeric fields still hold the -1 defaults.
					if (sO.isEmpty()){
						return new FormattedString("");
					} else if (sO.isInteger()){
						return new FormattedNumber(sO.getValueInteger(), null, null);
					} else {
						// Shares are rendered as percent strings in the default locale with at
						// most two decimals; 0.6667 becomes 66.67% in an English locale.
						NumberFormat nf = NumberFormat.getPercentInstance();
						nf.setMaximumFractionDigits(2);
						return new FormattedString(nf.format(sO.getValueDouble()), Integer.valueOf(4), null, null);
					}
				}
			}));
		}
		return tableModel;
	}


	@Override
	public void setObject(Object object) {
		// For a null or non-tree-element argument, only the field is reset and the table keeps
		// whatever rows it already had.
		if (!(object instanceof PaamBaumelement)) {
			paamBaumelement = null;
			return;
		}
		paamBaumelement = (PaamBaumelement) object;
		getAdmileoTablePanel().setObject(paamBaumelement);
		
		// Clearing is needed because updateTableContent only appends, so without it each call
		// would add thirteen more rows. Calling getTableModel here also creates the model field
		// that updateTableContent uses directly.
		getTableModel().clear();
		updateTableContent();
	}

	private void updateTableContent() {
		// Each count is a separate server query for the same element: three automatic counts
		// first, then five manual ones.
		Integer anzahlAutomatischZuProjektierendeParameter = super.getDataServer().getPaamManagement().anzahlAutomatischZuProjektierendeParameter(paamBaumelement);
		Integer anzahlNochZuKlaerenWieAutomatischZuProjektieren = super.getDataServer().getPaamManagement().anzahlNochZuKlaerenWieAutomatischZuProjektieren(paamBaumelement);
		Integer i_D_R_AutomatischNichtZuVeraendern = super.getDataServer().getPaamManagement().anzahlI_D_R_AutomatischNichtZuVeraendern(paamBaumelement);
		
		Integer anzahlManuellZuProjektierenderParameter = super.getDataServer().getPaamManagement().anzahlManuellZuProjektierenderParameter(paamBaumelement);
		Integer leichtAutomatischProjektierbar = super.getDataServer().getPaamManagement().anzahlLeichtAutomatischProjektierbar(paamBaumelement);
		Integer anzahlNochZuKlaerenderParameter = super.getDataServer().getPaamManagement().anzahlNochZuKlaerenderParameter(paamBaumelement);
		Integer i_d_R_NanuellNichtZuVeraendern = super.getDataServer().getPaamManagement().anzahlI_d_R_ManuellNichtZuVeraendern(paamBaumelement);
		Integer leistungsdatenUndDatenuebernahme = super.getDataServer().getPaamManagement().anzahlLeistungsdatenUndDatenuebernahme(paamBaumelement);
		
		// Both shares use the same denominator: automatic minus its "i.d.R. nicht zu verändern"
		// count, plus manual minus its count. They therefore add up to 1 whenever that denominator
		// is not zero. Example: 10 automatic with 2 excluded and 8 manual with 4 excluded give
		// 8/12 = 0.6667 and 4/12 = 0.3333. The cast makes the division floating-point, so a zero
		// denominator yields NaN or Infinity rather than an exception.
		Double anteilAutomatischProjektierterParameter = 
				(double)(anzahlAutomatischZuProjektierendeParameter - i_D_R_AutomatischNichtZuVeraendern) 
					/ (anzahlAutomatischZuProjektierendeParameter - i_D_R_AutomatischNichtZuVeraendern + anzahlManuellZuProjektierenderParameter - i_d_R_NanuellNichtZuVeraendern);
		Double anteilManuellProjektierterParameter = 
				(double)(anzahlManuellZuProjektierenderParameter - i_d_R_NanuellNichtZuVeraendern) 
					/ (anzahlAutomatischZuProjektierendeParameter - i_D_R_AutomatischNichtZuVeraendern + anzahlManuellZuProjektierenderParameter - i_d_R_NanuellNichtZuVeraendern);

		// The sum adds the raw automatic and manual counts without subtracting the excluded ones;
		// with the example above it is 10 + 8 = 18.
		Integer summe = anzahlAutomatischZuProjektierendeParameter + anzahlManuellZuProjektierenderParameter;
		
		// The variable is reused, but every row gets a new instance, so each added row is a
		// distinct object.
		StatistikObject sO = new StatistikObject();
		sO.setBezeichnung("Anzahl automatisch projektierter Parameter");
		sO.setInteger(true);
		sO.setValueInteger(anzahlAutomatischZuProjektierendeParameter);
		// Rows are kept in insertion order, so the order of these blocks is the order the table
		// lists them in.
		tableModel.add(sO);
		
		sO = new StatistikObject();
		// Leading spaces indent sub-counts beneath their main count in the description column.
		sO.setBezeichnung("    noch zu klären, wie automatisch zu projektieren");
		sO.setInteger(true);
		sO.setValueInteger(anzahlNochZuKlaerenWieAutomatischZuProjektieren);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("    i.d.R. automatisch nicht zu verändern");
		sO.setInteger(true);
		sO.setValueInteger(i_D_R_AutomatischNichtZuVeraendern);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("Anteil \"automatisch\" projektierter Parameter");
		sO.setInteger(false);
		sO.setValueDouble(anteilAutomatischProjektierterParameter);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		// A spacer row has an empty description and the empty flag set, so both of its columns are
		// blank.
		sO.setBezeichnung("");
		sO.setEmpty(true);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("Anzahl manuell zu projektierender Parameter");
		sO.setInteger(true);
		sO.setValueInteger(anzahlManuellZuProjektierenderParameter);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("    Leicht automatisch projektierbar");
		sO.setInteger(true);
		sO.setValueInteger(leichtAutomatischProjektierbar);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("    noch zu klären, wie manuell zu projektieren");
		sO.setInteger(true);
		sO.setValueInteger(anzahlNochZuKlaerenderParameter);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("    i.d.R. manuell nicht zu verändern");
		sO.setInteger(true);
		sO.setValueInteger(i_d_R_NanuellNichtZuVeraendern);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("    Leistungsdaten und Datenübernahme");
		sO.setInteger(true);
		sO.setValueInteger(leistungsdatenUndDatenuebernahme);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("Anteil \"manuell\" zu projektierender Parameter");
		sO.setInteger(false);
		sO.setValueDouble(anteilManuellProjektierterParameter);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("");
		sO.setEmpty(true);
		tableModel.add(sO);
		
		sO = new StatistikObject();
		sO.setBezeichnung("Summe");
		sO.setInteger(true);
		sO.setValueInteger(summe);
		tableModel.add(sO);

	}

	
	
}
