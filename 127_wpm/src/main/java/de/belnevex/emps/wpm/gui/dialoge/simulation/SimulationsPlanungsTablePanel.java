/*
 * Shows simulation planning rows as a table with eight fixed planning columns, followed by one
 * utilisation column for each step of a chosen time scale. getTable builds the table once, on
 * first use, with renderers, editors and selection handling. The selection handling forwards every
 * change to the listener given to the constructor and refills the resource combo box for the
 * selected row. updateTableModel loads the rows on a background worker; when the worker finishes,
 * it builds a new model and places the table in a scroll pane that replaces the panel's content.
 */
package de.belnevex.emps.wpm.gui.dialoge.simulation;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.editor.FormattedValueEditorDatePicker;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.TableTransferHandler;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;
import de.belnevex.emps.wpm.gui.components.kapazitaet.GesamtkapazitaetTablePanel;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedIFertigungsverfahrenBeinhalter;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.ColumnDelegateTerminplanBeschreibung;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.ColumnDelegateTerminplanDauer;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.ColumnDelegateTerminplanOffsetAmStarttag;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.ColumnDelegateTerminplanRessource;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.ColumnDelegateTerminplanRessourcenTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.ColumnDelegateTerminplanSpaetesterEndtermin;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.ColumnDelegateTerminplanStarttag;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.ColumnDelegateTerminplanStatus;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung.SimulationsUpdateInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel passes itself as the SimulationsUpdateInterface callback to the start day,
 * start-offset and resource column delegates.
 */
public class SimulationsPlanungsTablePanel extends GesamtkapazitaetTablePanel implements SimulationsUpdateInterface {

	private static final long serialVersionUID = 1L;

	public static final int HEADER_COLUMN_COUNT = 3;

	/**
	 * Set by the constructor and called from the selection lambdas in getTable, so it must be
	 * non-null by the time the selection first changes.
	 */
	private final ListSelectionListener listSelectionListener;

	/**
	 * Null until getTable first runs; read it only through getTable.
	 */
	private AscTable<SimulationsPlanungsObject> table;

	public SimulationsPlanungsTablePanel(Window parent, ModuleInterface modInterface, LauncherInterface launcherInterface, ListSelectionListener listSelectionListener) {
		super(parent, modInterface, launcherInterface);
		this.listSelectionListener = listSelectionListener;
	}

	@Override
	public void setEMPSModulAbbildId(String emsmodulabbildid, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(emsmodulabbildid, args);
		// Calling getTable here creates the table if it does not exist yet, so the table always
		// receives the same id as the panel.
		getTable().setEMPSModulAbbildId(emsmodulabbildid, args);
	}

	@Override
	public AscTable<SimulationsPlanungsObject> getTable() {
		// Everything in this block runs at most once per panel, so the listeners, renderers and
		// editors are never added twice.
		if (table == null) {
			table = new GenericTableBuilder(getRRMHandler(), getTranslator())
			.freezable()
			.reorderingAllowed(false)
			.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
			.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_simulations_planungs_panel_tabelle")
			.get();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// Row selection events are sent again with the table as their source, and the fourth
			// argument marks each one as adjusting, whatever the original event said.
			table.getSelectionModel().addListSelectionListener(e -> listSelectionListener.valueChanged(new ListSelectionEvent(getTable(), e.getFirstIndex(), e.getLastIndex(), true)));
			// Column selection changes are forwarded too, so moving between cells of the same row
			// still notifies the listener.
			table.getColumnModel().getSelectionModel().addListSelectionListener(e -> listSelectionListener.valueChanged(new ListSelectionEvent(getTable(), e.getFirstIndex(), e.getLastIndex(), true)));


			table.setRowHeight(20);
			table.setShowGrid(false);
			table.setDrawZebraStripes(false);
			table.setIntercellSpacing(new Dimension(0, 0));

			// One renderer instance serves all five formatted value types.
			SimulationTableRenderer simulationTableRenderer = new SimulationTableRenderer(8);

			table.setDefaultRenderer(FormattedString.class, simulationTableRenderer);
			table.setDefaultRenderer(FormattedDate.class, simulationTableRenderer);
			table.setDefaultRenderer(FormattedDuration.class, simulationTableRenderer);
			table.setDefaultRenderer(FormattedBoolean.class, simulationTableRenderer);
			table.setDefaultRenderer(FormattedValue.class, simulationTableRenderer);


			// A cell edit starts only on a double click, and an empty field is allowed, which
			// gives a null duration.
			FormattedValueEditor<Duration> editorDuration = new FormattedValueEditor<>(new TextFieldBuilderDuration(getRRMHandler(), getTranslator()).nullAllowed(true).get());
			editorDuration.setClickCountToStart(2);
			table.setDefaultEditor(FormattedDuration.class, editorDuration);

			// The editor below shares this combo box, and the selection listener swaps its model,
			// so the editor offers the resources of whichever row is selected.
			AscComboBox comboBox  = new AscComboBox(getRRMHandler(), new ListComboBoxModel<>());
			comboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			FormattedValueEditor<IFertigungsverfahrenBeinhalter> editorFB = new FormattedValueEditor<>(comboBox);

			editorFB.setClickCountToStart(2);
			table.setDefaultEditor(FormattedIFertigungsverfahrenBeinhalter.class, editorFB);

			table.setDefaultEditor(FormattedDate.class, new FormattedValueEditorDatePicker(new TextFieldBuilderDatum(getRRMHandler(), getTranslator()).nullAllowed(true).get(), getParentWindow(), getLauncherInterface().getColors()));
			table.setTransferHandler(new TableTransferHandler("wpm_simulations_planungs_panel_tabelle_property"));
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Column 0 is marked as updated for every row, not only for the rows in the
					// event, so the whole first column is drawn again after each selection change.
					ListTableModel listTableModel = (ListTableModel) getTable().getModel();
					for (int i = 0; i < getTable().getRowCount(); i++) {
						listTableModel.fireTableCellUpdated(i, 0);
					}

					comboBox.removeAllItems();

					// refill the resource editor with the resources possible for the selected element
					SimulationsPlanungsObject selectedObject = getTable().getSelectedObject();
					ListComboBoxModel<IFertigungsverfahrenBeinhalter> model = new ListComboBoxModel<>();
					// A leading null entry lets the user clear the resource.
					model.add(null);
					// Only tool project elements get candidate resources; any other row, or no
					// selection at all, leaves only the null entry.
					if (selectedObject != null && selectedObject.isWerkzeugProjektelement()) {
						Collection<IFertigungsverfahrenBeinhalter> allPossibleRessourcenList = selectedObject.getAllPossibleRessourcenList();
						if (!allPossibleRessourcenList.isEmpty()) {
							model.addAll(allPossibleRessourcenList);
						}
						comboBox.setModel(model);
						// The current resource is selected in a later event-queue task, after the
						// model swap has been handled; it reads from the selectedObject captured
						// in this call.
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								comboBox.setSelectedItem(selectedObject.getRessourceOfWerkzeugProjektelement());
							}
						});

					} else {
						comboBox.setModel(model);
					}
				}
			});
		}

		return table;
	}

	@Override
	public void updateTableModel(final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, final DateUtil startdatum, final GesamtkapazitaetEnums.DauerInterface dauer) {
		// The locale of the logged-in person decides where a scale period starts and how the
		// column titles read. The cast requires the login person to be a Person.
		final Locale locale = ((Person) getLauncherInterface().getLoginPerson()).getLocale();
		final AscSwingWorker<List<SimulationsPlanungsObject>, Void> ascSwingWorker = new AscSwingWorker<List<SimulationsPlanungsObject>, Void>(getParentWindow(), getTranslator(), TranslatorTexteMsm.AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN_WERDEN_GELADEN(true), getRootPane()) {

			@Override
			protected List<SimulationsPlanungsObject> doInBackground() throws Exception {
				// Runs off the event thread, so the server query does not block the UI.
				return getDataServer().getWerkzeugplanungsManagement().getSimulationsPlanungsObjects(startdatum, dauer, skalierungEnum, true);
			}

			@Override
			protected void done() {
				List<SimulationsPlanungsObject> list = null;

				// If the query fails, the error is only printed and the list stays null. The table
				// is still rebuilt, but with no rows.
				try {
					list = get();
				} catch (InterruptedException | ExecutionException e1) {
					e1.printStackTrace();
				}

				// A new model is built on every load because the number and titles of the date
				// columns depend on the scale, the start date and the duration.
				final ListTableModel<SimulationsPlanungsObject> listTableModel = new ListTableModel<>();

				listTableModel.addColumn(new ColumnDelegateTerminplanBeschreibung());
				listTableModel.addColumn(new ColumnDelegateTerminplanRessourcenTyp());
				listTableModel.addColumn(new ColumnDelegateTerminplanStarttag(true, SimulationsPlanungsTablePanel.this));
				listTableModel.addColumn(new ColumnDelegateTerminplanOffsetAmStarttag(true, SimulationsPlanungsTablePanel.this));
				listTableModel.addColumn(new ColumnDelegateTerminplanDauer());
				listTableModel.addColumn(new ColumnDelegateTerminplanRessource(true, SimulationsPlanungsTablePanel.this));
				listTableModel.addColumn(new ColumnDelegateTerminplanSpaetesterEndtermin());
				listTableModel.addColumn(new ColumnDelegateTerminplanStatus());


				// The first column starts at the first day of the scale period that contains
				// startdatum, not at startdatum itself.
				DateUtil ersterTagInKW = skalierungEnum.getFirstDay(startdatum, locale);
				// The remaining length in days; each loop pass uses up one scale step.
				int tempDauer = dauer.getDauerInTage(startdatum, skalierungEnum, locale);

				// one column per step of the chosen scale
				while (tempDauer > 0) {
					// The date is copied to a final local so that each column's value function
					// keeps its own date while ersterTagInKW moves on.
					final DateUtil theDate = ersterTagInKW;

					ColumnDelegate<SimulationsPlanungsObject> column = new ColumnDelegate<>(FormattedValue.class, skalierungEnum.getLabelTitle(ersterTagInKW, locale), new ColumnValue<SimulationsPlanungsObject>() {
						@Override
						public Object getValue(SimulationsPlanungsObject e) {
							// Each cell looks up the row's capacity entry for this column's date;
							// a missing entry falls through to an empty FormattedString.
							KapazitaetenProTagProElementObject object = e.getKapazitaetenProTagProElementObject(theDate);
							if (object != null) {
								if (object.isFertigungsverfahren()) {
									long kapazitaet = object.getKapazitaet();

									// A value of -1 is treated as zero here and for the
									// utilisation.
									if (kapazitaet == -1) {
										kapazitaet = 0L;
									}

									long auslastung = object.getAuslastung();

									if (auslastung == -1) {
										auslastung = 0L;
									}

									// Shows "utilisation / capacity" as two Duration texts,
									// coloured by the utilisation rating. A capacity of zero gives
									// an empty cell, even when some utilisation exists.
									if (kapazitaet != 0) {
										return new FormattedString(new Duration(auslastung).toString() + " / " + new Duration(kapazitaet).toString(), null, object.getAuslastungsbewertungsColor());
									} else {
										return new FormattedString(null, null, null);
									}
								} else if (object.isRessource()) {
									long kapazitaet = object.getKapazitaet();

									if (kapazitaet == -1) {
										kapazitaet = 0L;
									}

									long auslastung = object.getAuslastung();

									if (auslastung == -1) {
										auslastung = 0L;
									}

									if (kapazitaet != 0) {
										return new FormattedString(new Duration(auslastung).toString() + " / " + new Duration(kapazitaet).toString(), null, object.getAuslastungsbewertungsColor());
									} else {
										return new FormattedString(null, null, null);
									}
								} else if (object.isWerkzeugProjektelement()) {
									long auslastung = object.getAuslastung();

									if (auslastung == -1) {
										auslastung = 0L;
									}

									if (auslastung != 0) {
										Color bgColor = object.getFertigstellungsstatusColor();
										// The alpha value 200 applies when isFuehrend is null or
										// true; other elements are redrawn below with alpha 100,
										// so they look fainter.
										bgColor = new Color(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(), 200);
										if (e.isFuehrend() == null || e.isFuehrend()) {
											return new FormattedString(new Duration(auslastung).toString(), 0, null, bgColor);
										}

										bgColor = new Color(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(), 100);
										return new FormattedString(new Duration(auslastung).toString(), 0, null, bgColor);
									} else {
										// Zero utilisation returns null instead of an empty
										// FormattedString.
										return null;
									}
								}
							}

							return new FormattedString(null);
						}
					});
					listTableModel.addColumn(column);

					// Both the countdown and the date advance use the step of the current date, so
					// this line must run before ersterTagInKW moves on. For example, a 28-day span
					// with a constant 7-day step gives four columns. A span of zero or less gives
					// no date columns.
					tempDauer -= skalierungEnum.getDaysteps(ersterTagInKW, locale);
					ersterTagInKW = ersterTagInKW.addDay(skalierungEnum.getDaysteps(ersterTagInKW, locale));
				}

				// Both null and an empty result end up as an empty immutable list before they are
				// added to the model.
				if (list == null || list.isEmpty()) {
					list = Collections.emptyList();
				}

				listTableModel.addAll(list);

				// Installing the new model replaces all the columns from the previous load.
				getTable().setModel(listTableModel);

				// Clearing the panel before adding the scroll pane keeps a single scroll pane,
				// however often the data is reloaded.
				SimulationsPlanungsTablePanel.this.removeAll();

				setLayout(new BorderLayout());
				add(new JMABScrollPane(getRRMHandler(), getTable()), BorderLayout.CENTER);

				if (isFirstCall()) {
					setFirstCall(false);
				}

				// Column widths are worked out again after the model is installed, because the set
				// of date columns can change on every load.
				getTable().calculateAutomaticColumnWidth();
				super.done();
			}
		};

		ascSwingWorker.start();
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	/**
	 * Does nothing, so picking a tool leaves this panel unchanged.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject currentlyPickedWerkzeug) {
	}

}
