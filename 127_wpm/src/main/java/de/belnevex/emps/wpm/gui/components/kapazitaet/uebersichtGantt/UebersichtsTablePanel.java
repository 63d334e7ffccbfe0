/*
 * Shows a capacity overview table with one row per UebersichtsDataCollection: a
 * manufacturing-process column, a resource column, and one column per time step. updateTableModel
 * stores the scaling, start date and duration, then loads rows in a background worker. When the
 * worker finishes, it gives each load object a lane position that stays the same along its row,
 * rebuilds all columns, sizes each row to its lane count and restores the frozen cell. Hovering a
 * cell shows an image tooltip. Two actions open a selection dialog filled from the current rows,
 * then open a Gantt dialog for the chosen item using the same three stored parameters.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt;

import de.belnevex.base.ui.ImageTooltip;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.TooltipFactory;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Auslastungsobject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;
import de.belnevex.emps.server.dataModel.msm.wpm.UebersichtsDataCollection;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;
import de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt.planungsprojektEinzelteilAuswahl.PlanungsprojekteEinzelteilAuswahlDialog;
import de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt.planungsprojektEinzelteilAuswahl.UebersichtsDialog;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.table.TableColumn;

public class UebersichtsTablePanel extends GesamtkapazitaetTablePanel {

	private static final long serialVersionUID = 4954823859971308487L;
	/**
	 * Holds the last value passed to updateTableModel, as do startdatum and dauer; the tooltip,
	 * the worker's done step and both open actions read these fields.
	 */
	private GesamtkapazitaetEnums.SkalierungEnum skalierungEnum;
	private DateUtil startdatum;
	private GesamtkapazitaetEnums.DauerInterface dauer;

	private AdmileoTablePanel admileoTablePanel;
	private AscTable<UebersichtsDataCollection> table;
	private DefaultMabAction openPlanungsprojektAction;
	private DefaultMabAction openEinzelteilAction;
	private Locale locale;

	private UebersichtsTableRenderer uebersichtsTableRenderer;
	/**
	 * Element filter sent to the server with each load; it is null whenever setObject receives
	 * anything other than a WerkzeugProjektelement.
	 */
	private WerkzeugProjektelement object;

	/**
	 * The layout has one filling cell, which holds the wrapped table panel; creating that panel
	 * also creates both actions and the table.
	 */
	public UebersichtsTablePanel(Window parent, ModuleInterface module, LauncherInterface launcher) {
		super(parent, module, launcher);

		final TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL},{TableLayout.FILL}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getAdmileoTablePanel(), "0,0");
	}

	/**
	 * Reads the login person's locale once and caches it, so the tooltip and the renderer keep
	 * using that first value.
	 */
	private Locale getLocaleOfLoginPerson ( ) {
		if( locale == null ) {
			locale = ( ( Person )getLauncherInterface().getLoginPerson() ).getLocale();
		}
		return locale;
	}

	public GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum() {
		return skalierungEnum;
	}

	public void setSkalierungEnum(GesamtkapazitaetEnums.SkalierungEnum skalierungEnum) {
		this.skalierungEnum = skalierungEnum;
	}

	public DateUtil getStartdatum() {
		return startdatum;
	}

	public void setStartdatum(DateUtil startdatum) {
		this.startdatum = startdatum;
	}

	public GesamtkapazitaetEnums.DauerInterface getDauer() {
		return dauer;
	}

	public void setDauer(GesamtkapazitaetEnums.DauerInterface dauer) {
		this.dauer = dauer;
	}

	/**
	 * Calls the superclass first, then gives the same module-image id and arguments to the wrapped
	 * panel and to both actions.
	 */
	@Override
	public void setEMPSModulAbbildId(String idAusModulabbildDatei,
			ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(idAusModulabbildDatei, args);

		getAdmileoTablePanel().setEMPSModulAbbildId(idAusModulabbildDatei, args);
		getOpenPlanungsprojektAction().setEMPSModulAbbildId(idAusModulabbildDatei, args);
		getOpenEinzelteilAction().setEMPSModulAbbildId(idAusModulabbildDatei, args);
	}

	/**
	 * The anonymous subclass hands this panel's shared table to the wrapped panel. Both actions
	 * are added before start() is called on it.
	 */
	private AdmileoTablePanel getAdmileoTablePanel() {
		if (admileoTablePanel == null) {
			admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = -3859703823242487257L;

				@Override
				public ListTableModel<UebersichtsDataCollection> getTableModel() {
					return new ListTableModel<>();
				}

				public AscTable<UebersichtsDataCollection> getTable() {
					return UebersichtsTablePanel.this.getTable();
				}
			};
			admileoTablePanel.addAction(getOpenPlanungsprojektAction());
			admileoTablePanel.addAction(getOpenEinzelteilAction());
			admileoTablePanel.start();
		}
		return admileoTablePanel;
	}

	/**
	 * Built once with sorting, saved columns, freezing and settings stored under the module's
	 * properties key. Column reordering is turned off because the tooltip maps view column numbers
	 * straight to time steps.
	 */
	final AscTable<UebersichtsDataCollection> getTable() {
		if (table == null ) {
			table = new GenericTableBuilder<UebersichtsDataCollection>(getRRMHandler(), getTranslator())
									.tooltipFactory(getTooltipFactory())
									.model(new ListTableModel<UebersichtsDataCollection>())
									.saveColumns(true)
									.sorted(true)
									.freezable()
									.reorderingAllowed(false)
									.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_uebersichts_table_panel_tabelle")
									.get();

			// Every column whose class is KapazitaetenProTagProElementObject2 (that is, every
			// time-step column) is drawn by the shared overview renderer.
			table.setDefaultRenderer(KapazitaetenProTagProElementObject2.class, getUebersichtsTableRenderer());
			table.setShowHorizontalLines(true);
			table.setShowVerticalLines(true);
		}
		return table;
	}

	/**
	 * Returns a new factory on each call. The factory builds a tooltip for the cell under the
	 * mouse, or returns null when there is no such cell.
	 */
	private TooltipFactory getTooltipFactory() {
		return new TooltipFactory( ) {
			@Override
			public JToolTip createTooltip(JTable table) {
				final Point mousePosition = table.getMousePosition(true);
				if (mousePosition == null) {
					return null;
				}

				final int rowAtPoint = table.rowAtPoint(mousePosition);
				final int columnAtPoint = table.columnAtPoint(mousePosition);

				if (rowAtPoint == -1 || columnAtPoint == -1) {
					return null;
				}

				final UebersichtsDataCollection object = (UebersichtsDataCollection) ((AscTable<?>) table).getObjectAtRow(rowAtPoint);

				// Columns 0 and 1 hold the two names, so the time-step index is the view column
				// minus two. For example, column 5 shows time step 3.
				final UebersichtsZellenTooltip tooltip = new UebersichtsZellenTooltip(object,
						object.getKapazitaetenProTagProElementObject(columnAtPoint - 2),
						getSkalierungEnum(),
						getLocaleOfLoginPerson());

				final ImageTooltip imageTooltip = new ImageTooltip(tooltip.getImage());
				return imageTooltip;
			}
		};
	}

 	/**
 	 * Created on first use with the data server and the cached locale. updateTableModel clears it
 	 * before each reload.
 	 */
 	public UebersichtsTableRenderer getUebersichtsTableRenderer() {
		if (uebersichtsTableRenderer == null) {
			uebersichtsTableRenderer = new UebersichtsTableRenderer(getDataServer(), getLocaleOfLoginPerson());
		}
		return uebersichtsTableRenderer;
	}

 	/**
 	 * Opens a selection dialog listing the current table rows. On OK it opens a Gantt dialog for
 	 * the chosen item's planning project, using the panel's current scaling, start date and
 	 * duration.
 	 */
 	public DefaultMabAction getOpenPlanungsprojektAction() {
		if ( openPlanungsprojektAction == null ) {
			openPlanungsprojektAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = -2217148045541990332L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// This dialog differs from the one in the part action only in its title, this
					// final flag, and which id is read from the selection.
					final PlanungsprojekteEinzelteilAuswahlDialog dialog = new PlanungsprojekteEinzelteilAuswahlDialog(
							getParentWindow(),
							getModuleInterface(),
							getLauncherInterface(),
							TranslatorTexteMsm.translate("Planugsprojekt wählen", true),
							true);
					dialog.fillTableModel(getTable());
					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// Only OK opens the Gantt dialog. Any other command just closes the
							// selection dialog.
							if (CommandActions.OK.equals(commandAction)) {
								final Auslastungsobject selectedObject = dialog.getSelectedObject();

								final UebersichtsDialog uebersichtsDialog = new UebersichtsDialog(
										getParentWindow(),
										getModuleInterface(),
										getLauncherInterface(),
										TranslatorTexteMsm.translate("Planungsprojektgantt", true));
								// Fetches the planning project by the id stored on the selected
								// load object.
								uebersichtsDialog.setObject(getDataServer().getObject(selectedObject.getPlanungsprojektId()));
								uebersichtsDialog.updateTableModel(getSkalierungEnum(), getStartdatum(), getDauer());
								uebersichtsDialog.setVisible(true);
							}
							// Runs for every command, so the selection dialog is always hidden and
							// disposed.
							dialog.setVisible(false);
							dialog.dispose();
						}
					});

					dialog.setVisible(true);
				}
			};

			openPlanungsprojektAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable());
			openPlanungsprojektAction.putValueShortDescription(TranslatorTexteMsm.translate("Übersicht eines Planungsprojekts öffnen", true), null, null);
		}
		return openPlanungsprojektAction;
	}

 	/**
 	 * Works like the planning-project action, but loads the object named by the selected item's
 	 * parent part id.
 	 */
 	public DefaultMabAction getOpenEinzelteilAction() {
		if (openEinzelteilAction == null) {
			openEinzelteilAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = -3468418243694360775L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final PlanungsprojekteEinzelteilAuswahlDialog dialog = new PlanungsprojekteEinzelteilAuswahlDialog(
							getParentWindow(),
							getModuleInterface(),
							getLauncherInterface(),
							TranslatorTexteMsm.translate("Einzelteil wählen", true),
							false);
					dialog.fillTableModel(getTable());

					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							if (CommandActions.OK.equals(commandAction)) {
								final Auslastungsobject selectedObject = dialog.getSelectedObject();

								final UebersichtsDialog uebersichtsDialog = new UebersichtsDialog(
										getParentWindow(),
										getModuleInterface(),
										getLauncherInterface(),
										TranslatorTexteMsm.translate("Einzelteilgantt", true));
								// Uses the parent part id instead of the planning-project id.
								uebersichtsDialog.setObject(getDataServer().getObject(selectedObject.getUebergeordnetesEinzelteilId()));
								uebersichtsDialog.updateTableModel(getSkalierungEnum(), getStartdatum(), getDauer());
								uebersichtsDialog.setVisible(true);
							}
							dialog.setVisible(false);
							dialog.dispose();
						}
					});

					dialog.setVisible(true);
				}
			};
			openEinzelteilAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable());
			openEinzelteilAction.putValueShortDescription(TranslatorTexteMsm.translate("Übersicht eines Einzelteils öffnen", true), null, null);
		}
		return openEinzelteilAction;
	}

	/**
	 * Only stores the filter; nothing reloads until updateTableModel is called again.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (object instanceof WerkzeugProjektelement) {
			this.object = (WerkzeugProjektelement) object;
		} else {
			this.object = null;
		}
	}

	/**
	 * Empty override: this panel registers no object listeners of its own that would need
	 * removing.
	 */
	@Override
	public void removeAllEMPSObjectListener() {

	}

	/**
	 * The three arguments are stored before the worker starts, so later tooltips and opened
	 * dialogs use these values.
	 */
	@Override
	public void updateTableModel(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, final DateUtil startdatum, final GesamtkapazitaetEnums.DauerInterface dauer) {
		setSkalierungEnum(skalierungEnum);
		setStartdatum(startdatum);
		setDauer(dauer);
		// Clears the renderer before the new data arrives.
		getUebersichtsTableRenderer().clear();

		AscSwingWorker<List<UebersichtsDataCollection>, Void> ascSwingWorker = new AscSwingWorker<List<UebersichtsDataCollection>, Void>(getParentWindow(), getTranslator(), null, getRootPane()) {

			@Override
			protected List<UebersichtsDataCollection> doInBackground() throws Exception {
				// Runs off the event thread. It uses the method's final parameters and the current
				// element filter.
				return getDataServer().getWerkzeugplanungsManagement()
						.getUebersichtsDataCollection(startdatum, dauer, skalierungEnum, object);
			}

			@Override
			protected void done() {
				// All columns are copied to a list before any are removed. Removing them while
				// looping over the column model's indexes would shift the remaining columns and
				// skip some.
				final List<TableColumn> columnList = new ArrayList<TableColumn>();
				for (int i = 0; i < getTable().getColumnCount(); i++) {
					final TableColumn column = getTable().getColumnModel().getColumn(i);
					columnList.add(column);
				}
				for (TableColumn column : columnList) {
					getTable().removeColumn(column);
				}

				// If the worker fails or returns null, the stack trace is printed and the table is
				// rebuilt with no rows.
				List<UebersichtsDataCollection> list = Collections.emptyList();
				try {
					list = get();
				} catch (InterruptedException | ExecutionException e) {
					e.printStackTrace();
				}

				if (list == null) {
					list = Collections.emptyList();
				}

				// Gives each load object with position -1 the next free lane in its cell. For
				// example, if the cell's highest position is 1, the object gets lane 2.
				for (UebersichtsDataCollection dataCollection : list) {
					int maxAuslastungsobjecteInEinerZelle = -1;

					for (KapazitaetenProTagProElementObject2 object : dataCollection) {
						for (Auslastungsobject auslastungsobject : object) {
							if (auslastungsobject.getPosition() == -1) {
								int maxPosition = object.getAuslastungsobjectMaxPosition();
								maxPosition++;
								auslastungsobject.setPosition(maxPosition);

								// Copies the new lane to every object in the same row with the
								// same element id, so an element stays in one lane across all time
								// steps.
								for (KapazitaetenProTagProElementObject2 tempObject : dataCollection) {
									for (Auslastungsobject tempAuslastungsobject : tempObject) {
										if  (tempAuslastungsobject.getWerkzeugProjektelementId() == auslastungsobject.getWerkzeugProjektelementId()) {
											tempAuslastungsobject.setPosition(auslastungsobject.getPosition());
										}
									}
								}
							}
						}

						// The row maximum starts at -1, so a row with no load objects keeps -1,
						// meaning no lanes.
						maxAuslastungsobjecteInEinerZelle = Math.max(maxAuslastungsobjecteInEinerZelle, object.getAuslastungsobjectMaxPosition());
					}
					dataCollection.setMaxAuslastungsobjecteInEinerZelle(maxAuslastungsobjecteInEinerZelle);
				}

				for (UebersichtsDataCollection dataCollection : list) {
					for (KapazitaetenProTagProElementObject2 object : dataCollection) {
						// Fills each cell's position list for lanes 0 through the row maximum, in
						// order, so every cell in a row lists the same number of lanes.
						for (int i = 0; i <= dataCollection.getMaxAuslastungsobjecteInEinerZelle(); i++) {
							object.addAuslastungsobjectPositionList(object.getAuslastungsobjectByPosition(i));
						}
					}
				}

				// Reads the locale fresh instead of using the cached one; it drives the column
				// dates and labels.
				final Locale locale = ((Person) getLauncherInterface().getLoginPerson()).getLocale();

				// Saves the current frozen cell, then unfreezes before the model is swapped; the
				// saved cell is restored after the new model is set.
				final int frozenRow = getTable().getFrozenRow();
				final int frozenColumn = getTable().getFrozenColumn();
				getTable().freezeCell(-1, -1);

				final ListTableModel<UebersichtsDataCollection> listTableModel = new ListTableModel<>();
				listTableModel.addAll(list);
				listTableModel.addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true), new ColumnValue<UebersichtsDataCollection>() {

					@Override
					public Object getValue(UebersichtsDataCollection e) {
						return new FormattedString(e.getFertigungsverfahrenName());
					}
				}));
				listTableModel.addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorTexteMsm.RESSOURCE(true), new ColumnValue<UebersichtsDataCollection>() {

					@Override
					public Object getValue(UebersichtsDataCollection e) {
						return new FormattedString(e.getRessourcenName());
					}
				}));

				// Time columns start on the first day of the scaling period that contains the
				// start date, and the duration is counted in days from that day.
				DateUtil ersterTagInKW = getSkalierungEnum().getFirstDay(getStartdatum(), locale);
				int tempDauer = dauer.getDauerInTage(ersterTagInKW, getSkalierungEnum(), locale);

				int nummer = 0;
				// Each pass adds one column and moves ahead by one step of days. For example, 28
				// days with 7-day steps gives four columns, numbered 0 to 3.
				while (tempDauer > 0) {
					// These final copies let the anonymous column value keep this pass's date and
					// number.
					final DateUtil theDate = ersterTagInKW;
					final int theNummer = nummer;
					final String text = getSkalierungEnum().getLabelTitle(theDate, locale);
					final ColumnDelegate<UebersichtsDataCollection> column = new ColumnDelegate<>(KapazitaetenProTagProElementObject2.class, text, new ColumnValue<UebersichtsDataCollection>() {

						@Override
						public Object getValue(UebersichtsDataCollection e) {
							// Column number n returns the row's object for time step n, which
							// matches the tooltip's column-minus-two mapping.
							return e.getKapazitaetenProTagProElementObject(theNummer);
						}
					});

					listTableModel.addColumn(column);

					nummer ++;
					tempDauer = tempDauer - getSkalierungEnum().getDaysteps(ersterTagInKW, locale);
					ersterTagInKW = ersterTagInKW.addDay(getSkalierungEnum().getDaysteps(ersterTagInKW, locale));
				}


				getTable().setModel(listTableModel);
				for (UebersichtsDataCollection uebersichtsDataCollection : listTableModel) {
					final int maxAuslastungsobjecteInEinerZelle = uebersichtsDataCollection.getMaxAuslastungsobjecteInEinerZelle();
					// Row height is 19 pixels plus 16 per lane. For example, a row maximum of 2
					// gives 19 + 3 × 16 = 67, and -1 gives 19.
					getTable().setRowHeight(listTableModel.indexOf(uebersichtsDataCollection), 19 + (maxAuslastungsobjecteInEinerZelle + 1) * 16);
				}

				// The first load freezes at cell (0, 2). Later loads restore the frozen cell saved
				// before the model swap.
				if (isFirstCall()) {
					getTable().freezeCell(0, 2);
					setFirstCall(false);
				} else {
					getTable().freezeCell(frozenRow, frozenColumn);
				}

				// Lets the base worker finish its own completion handling after the table is
				// rebuilt.
				super.done();
			}
		};

		// Starts the worker, so the table changes only when done runs.
		ascSwingWorker.start();
	}
}
