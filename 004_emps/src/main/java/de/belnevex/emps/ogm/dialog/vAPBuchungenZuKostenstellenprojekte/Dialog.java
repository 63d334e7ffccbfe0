/*
 * A Swing dialog that loads a team's hour bookings for a chosen period into a table with a
 * checkbox per row and, on OK, passes the checked rows to team.umbuchenVAPKostenstellenprojekte in
 * a background worker. The period panel drives loading: the constructor presets it to the previous
 * calendar year and starts a first load, and each period-listener event starts another one through
 * createAscSwingWorker. Only the newest load worker may refill the table. The checkbox state lives
 * in nichtAusgewaehlte, which is shared by the checkbox column, the select-all and select-none
 * buttons and the OK worker.
 */
package de.belnevex.emps.ogm.dialog.vAPBuchungenZuKostenstellenprojekte;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.TableModelStundenbuchungInfo;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Dialog extends AdmileoDialogFrame {
	private static final Logger log = LoggerFactory.getLogger(Dialog.class);
	private AscTable<StundenbuchungInfo> table;
	private TableModelStundenbuchungInfo tableModel;
	private TableExcelExportButton exportButton;
	private final Team team;
	/**
	 * Holds the rows the user has unchecked, not the checked ones, so a row that is not in the set
	 * counts as selected. Newly loaded rows therefore show as checked. Entries stay in the set
	 * across reloads, so a reloaded row that equals one unchecked earlier stays unchecked.
	 */
	Set<StundenbuchungInfo> nichtAusgewaehlte = new HashSet<>();
	private AscDatePeriodPanel panelZeitraum;
	private final AscComboBox comboGeschaeftsbereich;
	private final AscComboBox comboStandort;
	private AscComboBox comboBuCode;
	/**
	 * The most recently created load worker. Its done() compares itself with this field to decide
	 * whether it may fill the table.
	 */
	private AscSwingWorker<List<StundenbuchungInfo>, Void> ladeWorker;

	public Dialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher,
			JxImageIcon icon, String title, Team team) {
		super(parentWindow, moduleInterface, launcher);
		this.team = team;
		setIcon(icon);
		setTitle(title, translate("Team") + ": " + team.getName());
		setSpaceArroundMainPanel(true);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		removeDefaultButton();

		// OK starts the rebooking worker, and ESC and ABBRECHEN close the dialog. Other commands
		// are ignored.
		addDoActionListenerList(commandAction -> {
			switch (commandAction) {
			case OK:
				@SuppressWarnings("serial")
				AscSwingWorker<UmbuchenException, Void> swingworker = new AscSwingWorker<UmbuchenException, Void>(this, getTranslator(), translate("Umbuchung wird durchgeführt"), getRootPane()) {

					@Override
					protected UmbuchenException doInBackground() throws Exception {
						// Takes every row in the model, including rows hidden by the table filter,
						// and removes the unchecked ones. This differs from the select-all and
						// select-none buttons, which only touch visible rows.
						HashSet<StundenbuchungInfo> set = new HashSet<>(getTableModel());
						set.removeAll(nichtAusgewaehlte);

						String projektname = "Kostenstellenprojekt";
						// Each combo model starts with a null entry. BU-Code is the only one of
						// the three combos not marked mandatory, so it can reach the rebooking
						// call as null.
						Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) comboGeschaeftsbereich.getSelectedItem();
						Location location = (Location) comboStandort.getSelectedItem();
						BuCode buCode = (BuCode) comboBuCode.getSelectedItem();
						try {
							// The period is read from the panel again at this point, not from the
							// period of the last load.
							team.umbuchenVAPKostenstellenprojekte(set, projektname, geschaeftsbereich, location, getPanelZeitraum().getVon(), getPanelZeitraum().getBis(), buCode);
							return null;
						} catch (UmbuchenException e) {
							// The exception is returned rather than thrown, so done() can show its
							// message and select the row it refers to. Other exceptions reach
							// get() wrapped and are logged and shown, leaving the dialog open.
							return e;
						}
					}

					@Override
					protected void done() {
						super.done();
						try {
							// A null result means success and closes the dialog. A returned
							// UmbuchenException keeps the dialog open so the user can correct the
							// selection.
							UmbuchenException vapUmbuchenAufKostenstellenprojekteError = get();
							if (vapUmbuchenAufKostenstellenprojekteError != null) {
								UiUtils.showMessageDialog(Dialog.this, vapUmbuchenAufKostenstellenprojekteError.getMessage(), JOptionPane.ERROR_MESSAGE, getTranslator());
								// Locates the row the error refers to by id. For example, an
								// exception whose getId() is 42 selects the row whose getId() is
								// 42. If no row matches, the error message is shown and nothing is
								// selected.
								Optional<StundenbuchungInfo> findAny = getTableModel().stream()
									.filter(s -> s.getId() == vapUmbuchenAufKostenstellenprojekteError.getId())
									.findAny();
								if (findAny.isPresent()) {
									getTable().selectObject(findAny.get());
								}
							} else {
								dispose();
							}
						} catch (InterruptedException | ExecutionException e) {
							log.error("Caught Exception", e);
							UiUtils.showMessageDialog(Dialog.this, translate("Die Umbuchung konnte nicht durchgeführt werden."), JOptionPane.ERROR_MESSAGE, getTranslator());
						}
					}
				};
				swingworker.start();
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
		});
		// Presets the period to the whole year before the server's current year, taken from the
		// server date rather than the local clock. For example, a server year Y gives the first to
		// the last day of Y-1.
		int vorJahr = getDataServer().getServerDate().getYear() - 1;
		DateUtil start = DateUtil.getErsteTagImJahr(vorJahr);
		DateUtil ende = DateUtil.getLetzteTagImJahr(vorJahr);
		getPanelZeitraum().setVon(start);
		getPanelZeitraum().setBis(ende);

		comboGeschaeftsbereich = new AscComboBox(getLauncherInterface());
		comboGeschaeftsbereich.setCaption(translate("Geschäftsbereich"));
		comboGeschaeftsbereich.setIsPflichtFeld(true);
		// Items with a value supply their own tooltip. The null entry falls back to the base
		// model's tooltip.
		ListComboBoxModel<Geschaeftsbereich> comboboxModelGeschaeftsbereich = new ListComboBoxModel<Geschaeftsbereich>() {
			@Override
			protected String getTooltipForItem(Geschaeftsbereich item) {
				if(item != null) {
					return item.getToolTipText();
				} else
					return super.getTooltipForItem(item);
			}
		};
		// Adds a null entry ahead of the server's business areas to serve as an empty choice. The
		// same pattern is used for the location and BU-Code combos.
		comboboxModelGeschaeftsbereich.add(null);
		comboboxModelGeschaeftsbereich.addAll(launcher.getDataserver().getPM().getAllGeschaeftsbereiche());
		comboGeschaeftsbereich.setModel(comboboxModelGeschaeftsbereich);

		comboStandort = new AscComboBox(getLauncherInterface());
		comboStandort.setCaption(translate("Standort"));
		comboStandort.setIsPflichtFeld(true);
		ListComboBoxModel<Location> comboboxModelStandort = new ListComboBoxModel<Location>() {
			@Override
			protected String getTooltipForItem(Location item) {
				if(item != null) {
					return item.getToolTipText();
				} else
					return super.getTooltipForItem(item);
			}
		};
		comboboxModelStandort.add(null);
		comboboxModelStandort.addAll(launcher.getDataserver().getAllLocations());
		comboStandort.setModel(comboboxModelStandort);

		comboBuCode = new AscComboBox(getLauncherInterface());
		comboBuCode.setCaption(translate("BU-Code"));
		ListComboBoxModel<BuCode> comboboxModelBuCode = new ListComboBoxModel<BuCode>() {
			@Override
			protected String getTooltipForItem(BuCode item) {
				if(item != null) {
					return item.getToolTipText();
				} else
					return super.getTooltipForItem(item);
			}
		};
		comboboxModelBuCode.add(null);
		comboboxModelBuCode.addAll(launcher.getDataserver().getAllBuCodes());
		comboBuCode.setModel(comboboxModelBuCode);

		InformationComponentTree informationComponentTree = new InformationComponentTree(launcher, getTranslator(), translate("Vorhandene Kostenstellenprojekte werden wiederverwendet."), true);

		JMABPanel panel = new JMABPanel(launcher);
		panel.setBorder(SPACE_BORDER);
		// Two equally filling columns and three rows of preferred height. The information text
		// spans both columns of the first row.
		panel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		panel.add(informationComponentTree, "0,0 1,0");
		panel.add(comboGeschaeftsbereich, "0,1");
		panel.add(comboStandort, "1,1");
		panel.add(getPanelZeitraum(), "0,2");
		panel.add(comboBuCode, "1,2");
		getMainPanel().add(panel, "North");
		getMainPanel().add(getCenter(), "Center");
		setSize(900, 600);
		setVisible(true);
		// Re-evaluates whether OK is enabled whenever a mandatory field changes. The call after it
		// sets the initial state, because no change event has fired yet.
		UiUtils.addListenerOnPflichtfelder(getMainPanel(),()-> {
			setEnabledByCommand(CommandActions.OK, UiUtils.haveAllPflichtfelderAValue(getMainPanel()));
		});
		setEnabledByCommand(CommandActions.OK, UiUtils.haveAllPflichtfelderAValue(getMainPanel()));
		// The first load starts only after the dialog is visible and the period has been preset.
		createAscSwingWorker().start();
	}

	/**
	 * Builds a load worker and stores it in ladeWorker before returning it, so any worker created
	 * later replaces it as the newest. The worker fetches bookings for the panel's current period
	 * through team.getBuchungsInfoFor.
	 */
	AscSwingWorker<List<StundenbuchungInfo>, Void> createAscSwingWorker() {
		ladeWorker = new AscSwingWorker<List<StundenbuchungInfo>, Void>(this, getTranslator(), null, getRootPane()) {
			@Override
			protected List<StundenbuchungInfo> doInBackground() throws Exception {
				return team.getBuchungsInfoFor(team, getPanelZeitraum().getVon(), getPanelZeitraum().getBis());
			}

			@Override
			protected void done() {
				// Results from an older worker are dropped. For example, if the period changes
				// twice, creating workers A and then B, and A finishes after B was created, A only
				// runs the base done() and leaves the table untouched.
				if (this != Dialog.this.ladeWorker) {
					super.done();
					return;
				}
				// The table is cleared before results are added, so a failed load leaves it empty,
				// and the failure is only logged.
				getTableModel().clear();
				try {
					getTableModel().addAll(get());
				} catch (InterruptedException | ExecutionException e) {
					log.error("Caught Exception", e);
				}
				super.done();
			}
		};
		return ladeWorker;
	}

	/**
	 * Wraps the table in a scroll pane with buttons to check all rows, uncheck all rows and export
	 * the table to Excel.
	 */
	private Component getCenter() {
		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(getLauncherInterface(),
				1, getTranslator(), getGraphic(), translate("Personaleinsätze"),
				getTable());

		JMABMenuItem bAlle = new JMABMenuItem(getLauncherInterface(),
				getGraphic().getIconsForAnything().getAlleauswaehlen());
		bAlle.setPreferredSize(new Dimension(23, 23));
		bAlle.setToolTipText(translate("Alle anwählen"));
		bAlle.addActionListener(e -> {
			// Iterates over view rows and converts each one to a model index, so only rows visible
			// after sorting and filtering change. If a filter shows 3 of 10 rows, only those 3 are
			// checked. The data-changed event afterwards repaints the checkbox column.
			for (int row = 0; row < table.getRowCount(); row++) {
				int convertRowIndexToModel = table.convertRowIndexToModel(row);
				StundenbuchungInfo stundenbuchungInfo = getTableModel().get(convertRowIndexToModel);
				nichtAusgewaehlte.remove(stundenbuchungInfo);
			}
			getTableModel().fireTableDataChanged();
		});
		scrollpaneWithButtons.addButton(bAlle);

		JMABMenuItem bkeine = new JMABMenuItem(getLauncherInterface(),
				getGraphic().getIconsForAnything().getKeineauswaehlen());
		bkeine.setPreferredSize(new Dimension(23, 23));
		bkeine.setToolTipText(translate("Alle abwählen"));
		bkeine.addActionListener(e -> {
			for (int row = 0; row < table.getRowCount(); row++) {
				int convertRowIndexToModel = table.convertRowIndexToModel(row);
				StundenbuchungInfo stundenbuchungInfo = getTableModel().get(convertRowIndexToModel);
				nichtAusgewaehlte.add(stundenbuchungInfo);
			}
			getTableModel().fireTableDataChanged();
		});
		scrollpaneWithButtons.addButton(bkeine);

		scrollpaneWithButtons.addButton(getTableExcelExportButton());
		return scrollpaneWithButtons;
	}

	/**
	 * Created once and bound to the dialog's table on first use.
	 */
	public TableExcelExportButton getTableExcelExportButton() {
		if (exportButton == null) {
			exportButton = new TableExcelExportButton(this, getLauncherInterface());
			exportButton.setTableOfInteresst(getTable());
			exportButton.setFilename(translate("Auslastung"));
			exportButton.setSheetname(translate("Auslastung %s-%s"));
		}
		return exportButton;
	}

	/**
	 * Built lazily with sorting, an auto-filter and column settings saved under this class's
	 * canonical name. The single selection mode means that selecting the row from a rebooking
	 * error highlights just that row.
	 */
	private AscTable<StundenbuchungInfo> getTable() {
		if (table == null) {
			table = new GenericTableBuilder<StundenbuchungInfo>(getLauncherInterface(), getTranslator())
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							this.getClass().getCanonicalName())
					.model(getTableModel())
					.sorted(true)
					.saveColumns(true)
					.autoFilter()
					.get();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(e -> {});
			// The context menu maps a row to its server object by id. Ids below zero yield null.
			new AbstractKontextMenueEMPS(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
					@Override
					public Object transform(Object obj) {
						StundenbuchungInfo stundenbuchungInfo = (StundenbuchungInfo) obj;
						if (stundenbuchungInfo.getId() > -1) {
							return Dialog.this.getDataServer().getObject(stundenbuchungInfo.getId());
						}
						return null;
					}

					protected void kontextMenue(Object obj, int x, int y) {}
			}.setParent(table);
		}
		return table;
	}

	/**
	 * Built once, reordering the columns of the base model. The checkbox column goes first, then
	 * the original columns follow. The AP column is renamed VAP, with a VAP-Gruppe column inserted
	 * right after it, and the Uebertragen column is dropped. For example, original columns [A, AP,
	 * B, Uebertragen] become [" ", A, VAP, VAP-Gruppe, B].
	 */
	public TableModelStundenbuchungInfo getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModelStundenbuchungInfo(getLauncherInterface());
			// The columns are copied before the model's column list is cleared, so the loop below
			// still sees the original columns.
			List<ColumnDelegate<StundenbuchungInfo>> columns = new LinkedList<>(tableModel.getColumns());
			tableModel.getColumns().clear();
			// The checkbox reads and writes nichtAusgewaehlte. Checking a row removes it from the
			// set, and unchecking a row adds it.
			tableModel.addColumn(new ColumnDelegate<>(Boolean.class, " ", new ColumnValue<StundenbuchungInfo>() {
				@Override
				public Object getValue(StundenbuchungInfo e) {
					return !nichtAusgewaehlte.contains(e);
				}
			}, new ColumnValueSetter<StundenbuchungInfo>() {
				@Override
				public void setValue(StundenbuchungInfo e, Object newValue) {
					boolean ausgewaehlt = (boolean) newValue;
					if (ausgewaehlt) {
						nichtAusgewaehlte.remove(e);
					} else {
						nichtAusgewaehlte.add(e);
					}
				}
			}));

			for (ColumnDelegate<StundenbuchungInfo> columnDelegate : columns) {
				tableModel.addColumn(columnDelegate);

				if (columnDelegate.equals(tableModel.getAPColumn())) {
					columnDelegate.setColumnName(translate("VAP"));
					tableModel.addColumn(new ColumnDelegate<>(String.class, translate("VAP-Gruppe"), new ColumnValue<StundenbuchungInfo>() {
						@Override
						public Object getValue(StundenbuchungInfo e) {
							return e.getVapGruppeName();
						}
					}));
				}
			}

			tableModel.removeColumn(tableModel.getUebertragenColumn());
		}

		return tableModel;
	}

	/**
	 * Created lazily because the constructor uses it before the layout is built, to preset the
	 * period. It is a mandatory field, so it takes part in enabling OK.
	 */
	private AscDatePeriodPanel getPanelZeitraum() {
		if (panelZeitraum == null) {
			panelZeitraum = new AscDatePeriodPanel(getLauncherInterface(), getTranslator(), getGraphic(),
					getLauncherInterface().getColors(), false);
			panelZeitraum.setBorder(new CompoundBorder(new CaptionBorder(translate("Zeitraum")), panelZeitraum.getBorder()));
			panelZeitraum.setIsPflichtFeld(true);
			// Every period change starts a new load. Earlier loads are not cancelled, but only
			// the newest one fills the table.
			panelZeitraum.addDatePeriodListener((von, bis) -> createAscSwingWorker().start());
		}
		return panelZeitraum;
	}

}
