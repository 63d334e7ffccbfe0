/*
 * Window listing every node of the Pep's tree that implements HasAuslastung, with its Auslastung
 * over a chosen period. The period starts as the Pep calendar's range, clipped to begin today, and
 * is passed to the TableModel through setLaufzeit. Changing the period in the date panel fetches
 * the team's Personaleinsatzplan on a background worker. It then syncs that data into the Pep,
 * refreshes the table and export sheet name, and restarts the Pep's Auslastung loading. Table,
 * model, date panel and export button are each created once by their getters.
 */
package de.belnevex.emps.pep.dialogAuslastung;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.pep.IPepPerson;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.pep.treeTable.AbstractTreeNode;
import de.belnevex.emps.pep.treeTable.TreeModel;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class Dialog extends AdmileoDialogFrame {

	private final Pep pep;
	private AscTable<IPepPerson> table;
	private TableModel tableModel;
	/**
	 * Current period. The date panel listener replaces it before each fetch, and the worker's
	 * doInBackground reads it.
	 */
	private DateUtil start;
	private DateUtil ende;
	private AscDatePeriodPanel panelZeitraum;
	private final JxImageIcon icon;
	private TableExcelExportButton exportButton;

	public Dialog(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, final Pep pep, final JxImageIcon icon) {
		super(parentWindow, moduleInterface, launcher);

		this.pep = pep;
		this.icon = icon;

		this.setIcon(icon);
		this.setTitle(translate("Auslastung"), translate("Team") + ": "+ pep.getTeam().getName());
		this.setEMPSModulAbbildId("M_PEP", new ModulabbildArgs[0]);

		this.setSpaceArroundMainPanel(true);
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// OK, ESC and ABBRECHEN all just close the window; any other command is ignored.
		this.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					dispose();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				default:
					break;
				}
			}
		});

		this.start = this.pep.getPanelKalender().getStart();
		this.ende = this.pep.getPanelKalender().getEnde();

		DateUtil heute = getDataServer().getServerDate().getOnlyDate();

		// A calendar range that started in the past but has not ended yet is clipped to start
		// today: day 1 to day 30, with today being day 10, becomes day 10 to day 30. A range lying
		// wholly in the past or the future is kept as it is.
		if (start.beforeDate(heute) && !ende.beforeDate(heute)) {
			start = heute;
		}


		// The panel dates are set before the export button is first built further down, because
		// its sheet name reads them.
		getPanelZeitraum().setVon(start);
		getPanelZeitraum().setBis(ende);

		final List<HasAuslastung> list = new ArrayList<>();

		final TreeModel treeModel = pep.getTreeTableModel().getTreeModel();
		final List<AbstractTreeNode> childrenRekursive = treeModel.getChildrenRekursive(treeModel.getRoot());
		// The tree is walked recursively from the root, and only nodes implementing HasAuslastung
		// become rows.
		childrenRekursive.stream().filter(e -> e instanceof HasAuslastung).forEach(e -> list.add((HasAuslastung) e));

		// The period is set before synchronize, so the Auslastung column is computed over the
		// clipped range.
		getTableModel().setLaufzeit(start, ende);
		getTableModel().synchronize(list, true);

		this.getMainPanel().add(getPanelZeitraum(), BorderLayout.NORTH);
		this.getMainPanel().add(getCenter(), BorderLayout.CENTER);
		this.setSize(700, 400);
		this.setVisible(true);

	}

	private Component getCenter() {
		// The table sits in a scroll pane titled Personaleinsätze, with the Excel export button
		// added to its buttons.
		final ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getLauncherInterface(), 1, getTranslator(), getGraphic(), translate("Personaleinsätze"), getTable());
		scrollpaneWithButtons.addButton(getTableExcelExportButton());

		return scrollpaneWithButtons;
	}


	public TableExcelExportButton getTableExcelExportButton() {
		if (this.exportButton == null) {
			this.exportButton = new TableExcelExportButton(this, getLauncherInterface());
			this.exportButton.setTableOfInteresst(getTable());
			this.exportButton.setFilename(translate("Auslastung"));

			// The sheet name carries the panel's from and to dates in short day-month-year format;
			// the period listener rebuilds it after each successful fetch.
			this.exportButton.setSheetname(String.format(translate("Auslastung %s-%s"), FormatUtils.DATE_FORMAT_DMY_SHORT.format(getPanelZeitraum().getVon()), FormatUtils.DATE_FORMAT_DMY_SHORT.format(getPanelZeitraum().getBis())));
		}

		return exportButton;
	}

	private AscTable<IPepPerson> getTable() {
		if (this.table == null) {
			this.table = new GenericTableBuilder(getLauncherInterface(), getTranslator())
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), this.getClass().getCanonicalName())
					.model(getTableModel())
					.sorted(true)
					.saveColumns(true)
					.autoFilter()
					.get();


			// With single selection each selection event maps to one row, which the listener below
			// then selects in the Pep's tree table, keeping both views in step.
			this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			this.table.getSelectionModel().addListSelectionListener((e) -> {
				((AscTable) pep.getTreeTable()).selectObject(table.getSelectedObject());
			});

			new AbstractKontextMenueEMPS(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				@Override
				public Object transformForInspect(final Object obj) {
					// Objects handed to inspection are cast to PersonaleinsatzProjektSerializable;
					// an id of -1 or below yields null instead of a loaded object.
					final PersonaleinsatzProjektSerializable personaleinsatzSerializable = (PersonaleinsatzProjektSerializable) obj;

					if (personaleinsatzSerializable.getId() > -1) {
						return personaleinsatzSerializable.getPersonaleinsatzProjekt(Dialog.this.getDataServer());
					}
					return null;
				}

				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {


				}
			}.setParent(this.table);
		}

		return this.table;
	}

	public TableModel getTableModel() {
		if (this.tableModel == null) {
			this.tableModel = new TableModel(getLauncherInterface(), pep);
		}

		return this.tableModel;
	}

	private AscDatePeriodPanel getPanelZeitraum() {
		if (panelZeitraum == null) {
			panelZeitraum = new AscDatePeriodPanel(getLauncherInterface(), getTranslator(), getGraphic(), getLauncherInterface().getColors(), false);
			panelZeitraum.setBorder(BorderFactory.createTitledBorder(translate("Zeitraum")));
			panelZeitraum.addDatePeriodListener(new DatePeriodListener() {
				@Override
				public void datePeriodChanged(final DateUtil von, final DateUtil bis) {
					// The fields are updated first because the worker below reads start and ende,
					// not the listener arguments.
					start = von;
					ende = bis;

					new AscSwingWorker<PersonaleinsatzplanDaten, Void>(Dialog.this, getTranslator(), translate("Daten werden geholt"), getRootPane()) {

						@Override
						protected PersonaleinsatzplanDaten doInBackground() throws Exception {
							// Runs off the event thread, and only the date part of each bound is
							// passed to the team.
							return pep.getTeam().getPersonaleinsatzplan(start.getOnlyDate(), ende.getOnlyDate());
						}

						@Override
						protected void done() {

							try {
								// done runs on the event thread, so the Pep data sync and the
								// table refresh happen there; setLaufzeit fires a data change, so
								// the Auslastung column is recomputed from the synced data.
								final PersonaleinsatzplanDaten personaleinsatzplanDaten = get();
								pep.getPersonaleinsatzplanDaten().sync(personaleinsatzplanDaten);
								getTableModel().setLaufzeit(start, ende);
								getTableExcelExportButton().setSheetname(String.format(translate("Auslastung %s-%s"), FormatUtils.DATE_FORMAT_DMY_SHORT.format(getPanelZeitraum().getVon()), FormatUtils.DATE_FORMAT_DMY_SHORT.format(getPanelZeitraum().getBis())));
								beenden();
								// Called only on success and after beenden(), so the Pep reloads
								// its Auslastung against the newly synced data.
								pep.startHoleAuslastung();
							} catch (ExecutionException | InterruptedException e) {
								// On failure the worker is ended as well, and the interrupt flag
								// is restored if the wait was interrupted. An error message is
								// then shown, and the table keeps its previous period and data.
								beenden();
								if (e instanceof InterruptedException) {
									Thread.currentThread().interrupt();
								}
								JOptionPane.showMessageDialog(Dialog.this, translate("Die Daten für den gewählten Zeitraum konnten nicht geholt werden."), translate("Auslastung"), JOptionPane.ERROR_MESSAGE);
							}

						}
					}.start();
				}
			});

		}
		return panelZeitraum;
	}
}
