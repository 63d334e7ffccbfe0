/*
 * Loads a team's hour bookings for a chosen period into a table with a leading checkbox column. On
 * OK, it rebooks the ticked bookings onto cost-centre projects defined by a name, business area,
 * location, optional BU code and the same period. Ticks are not stored per row but derived from
 * the shared set nichtAusgewaehlte: the checkbox column, the select-all and deselect-all buttons
 * and the OK worker all read or write that one set. Loading runs in ladeWorker, which the
 * constructor starts once and each period change starts again. The table model, table, period
 * panel and export button are built lazily on first access and reused afterwards.
 */
package de.belnevex.emps.ogm.dialog.vAPBuchungenZuKostenstellenprojekte;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.PflichtfeldValueChangeListener;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.apbuchungendialog.TableModelStundenbuchungInfo;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class Dialog extends AdmileoDialogFrame{
	private static final Logger log = LoggerFactory.getLogger(Dialog.class);

	private AscTable<StundenbuchungInfo> table;
	private TableModelStundenbuchungInfo tableModel;
	private final JxImageIcon icon;
	private TableExcelExportButton exportButton;
	private final Team team;
	/**
	 * Bookings the user has unticked, matched by equals/hashCode of StundenbuchungInfo. It is not
	 * cleared when the table reloads, so an entry left from an earlier load still unticks an equal
	 * row in a later load.
	 */
	Set<StundenbuchungInfo> nichtAusgewaehlte = new HashSet<>();
	private AscDatePeriodPanel panelZeitraum;
	private final AscTextField<String> textName;
	private final AscComboBox comboGeschaeftsbereich;
	private final AscComboBox comboStandort;
	private AscComboBox comboBuCode;
	/**
	 * Always the most recently created load worker; a finishing worker compares itself with this
	 * field to decide whether it may fill the table.
	 */
	private AscSwingWorker<List<StundenbuchungInfo>, Void> ladeWorker;

	public Dialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher,
			JxImageIcon icon, String title, Team team) {
		super(parentWindow, moduleInterface, launcher);
		this.icon = icon;
		this.team = team;

		setIcon(icon);
		setTitle(title, translate("Team") + ": " + team.getName());

		setSpaceArroundMainPanel(true);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		removeDefaultButton();

		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					// The booking runs off the event thread; an UmbuchenException is returned
					// rather than thrown so done() can show its message and keep the dialog open,
					// while other exceptions surface in get() as ExecutionException and are
					// logged and shown.
					new AscSwingWorker<UmbuchenException, Void>(Dialog.this, getTranslator(), translate("Umbuchung wird durchgeführt"), getRootPane()) {

						@Override
						protected UmbuchenException doInBackground() throws Exception {
							// Starts from every row in the model and drops the unticked ones. For
							// example, 5 loaded rows with 2 unticked pass 3 bookings on; the
							// HashSet also merges rows that are equal.
							HashSet<StundenbuchungInfo> set = new HashSet<>(getTableModel());
							set.removeAll(nichtAusgewaehlte);

							String projektname = textName.getValue();
							Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) comboGeschaeftsbereich.getSelectedItem();
							Location location = (Location) comboStandort.getSelectedItem();
							// The BU-code combo is not flagged mandatory and starts on its null
							// entry, so null can be passed here.
							BuCode buCode = (BuCode) comboBuCode.getSelectedItem();

							try {
								// The period is read from the panel at the moment the worker runs,
								// not when OK was pressed.
								team.umbuchenVAPKostenstellenprojekte(set, projektname, geschaeftsbereich, location, getPanelZeitraum().getVon(), getPanelZeitraum().getBis(), buCode);
							} catch (UmbuchenException e) {
								return e;
							}
							
							return null;
						}

						@Override
						protected void done() {
							super.done();
							try {
								UmbuchenException vapUmbuchenAufKostenstellenprojekteError = get();
								if (vapUmbuchenAufKostenstellenprojekteError != null) {
									UiUtils.showMessageDialog(Dialog.this, vapUmbuchenAufKostenstellenprojekteError.getMessage().toString(), JOptionPane.ERROR_MESSAGE, getTranslator()	);
									// Looks for the row whose id matches the id carried by the
									// exception and selects it, so the user sees which booking
									// failed; if no row matches, only the message is shown.
									Optional<StundenbuchungInfo> findAny = getTableModel().stream().filter(s->s.getId() == vapUmbuchenAufKostenstellenprojekteError.getId()).findAny();
									if (findAny.isPresent()) {
										getTable().selectObject(findAny.get());
									}
								} else {
									// The dialog closes only when the rebooking returned no
									// UmbuchenException.
									dispose();
								}
							} catch (InterruptedException e) {
								log.error("Caught Exception", e);
							} catch (ExecutionException e) {
								log.error("Caught Exception", e);
								UiUtils.showMessageDialog(Dialog.this, translate("Die Umbuchung konnte nicht durchgeführt werden."), JOptionPane.ERROR_MESSAGE, getTranslator());
							}
						}
						
					}.start();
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

		// Zeitraum setzen auf letztes Jahr
		int vorJahr = getDataServer().getServerDate().getYear()-1;
		DateUtil start = DateUtil.getErsteTagImJahr(vorJahr);
		DateUtil ende = DateUtil.getLetzteTagImJahr(vorJahr);
		getPanelZeitraum().setVon(start);
		getPanelZeitraum().setBis(ende);

		//Unterpanel erzeugen
		textName = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
				.mandatory()
				.caption(translate("Projektname"))
				.get();

		comboGeschaeftsbereich = new AscComboBox(getLauncherInterface());
		comboGeschaeftsbereich.setCaption(translate("Geschäftsbereich"));
		comboGeschaeftsbereich.setIsPflichtFeld(true);
		ListComboBoxModel<Geschaeftsbereich> comboboxModelGeschaeftsbereich = new ListComboBoxModel<Geschaeftsbereich>() {

			@Override
			protected String getTooltipForItem(Geschaeftsbereich item) {
				if (item != null) {
					return item.getToolTipText();
				}
				return super.getTooltipForItem(item);
			}
		};
		// The leading null entry means no business area is preselected; the same pattern is used
		// for location and BU code below.
		comboboxModelGeschaeftsbereich.add(null);
		comboboxModelGeschaeftsbereich.addAll(launcher.getDataserver().getPM().getAllGeschaeftsbereiche());
		comboGeschaeftsbereich.setModel(comboboxModelGeschaeftsbereich);

		comboStandort = new AscComboBox(getLauncherInterface());
		comboStandort.setCaption(translate("Standort"));
		comboStandort.setIsPflichtFeld(true);
		ListComboBoxModel<Location> comboboxModelStandort = new ListComboBoxModel<Location>() {

			@Override
			protected String getTooltipForItem(Location item) {
				if (item != null) {
					return item.getToolTipText();
				}
				return super.getTooltipForItem(item);
			}
		};
		comboboxModelStandort.add(null);
		comboboxModelStandort.addAll(launcher.getDataserver().getAllLocations());
		comboStandort.setModel(comboboxModelStandort);

		comboBuCode = new AscComboBox(getLauncherInterface());
		comboBuCode.setCaption(translate("BU-Code"));
		// Unlike the two combos above, this one gets no mandatory flag, so it does not affect
		// whether OK is enabled.
		ListComboBoxModel<BuCode> comboboxModelBuCode = new ListComboBoxModel<BuCode>() {

			@Override
			protected String getTooltipForItem(BuCode item) {
				if (item != null) {
					return item.getToolTipText();
				}
				return super.getTooltipForItem(item);
			}
		};
		comboboxModelBuCode.add(null);
		comboboxModelBuCode.addAll(launcher.getDataserver().getAllBuCodes());
		comboBuCode.setModel(comboboxModelBuCode);

		InformationComponentTree informationComponentTree = new InformationComponentTree(launcher,
				getTranslator(), translate("Vorhandene Kostenstellenprojekte werden wiederverwendet."), true);

		JMABPanel panel = new JMABPanel(launcher);
		panel.setBorder(SPACE_BORDER);
		// Two equal-width columns and four rows of preferred height; a constraint such as "0,0
		// 1,0" spans both columns of a row.
		panel.setLayout(new JxTableLayout(new double[][] {
			{JxTableLayout.FILL, JxTableLayout.FILL},
			{JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED}
		}));
		panel.add(informationComponentTree, "0,0 1,0");
		panel.add(textName, "0,1 1,1");
		panel.add(comboGeschaeftsbereich, "0,2");
		panel.add(comboStandort, "1,2");
		panel.add(getPanelZeitraum(), "0,3");
		panel.add(comboBuCode, "1,3");

		getMainPanel().add(panel, BorderLayout.NORTH);
		getMainPanel().add(getCenter(), BorderLayout.CENTER);

		setSize(900, 600);
		setVisible(true);

		// Re-evaluates the OK button each time a mandatory field in the main panel changes.
		UiUtils.addListenerOnPflichtfelder(getMainPanel(), new PflichtfeldValueChangeListener() {
			
			@Override
			public void changed() {
				setEnabledByCommand(CommandActions.OK, UiUtils.haveAllPflichtfelderAValue(getMainPanel()));
			}
		});
		// Sets the initial OK state, since the listener above reacts only to later changes; with
		// empty name and combos OK starts disabled.
		setEnabledByCommand(CommandActions.OK, UiUtils.haveAllPflichtfelderAValue(getMainPanel()));

		// First load for the default period; later loads come from the period listener.
		createAscSwingWorker().start();
	}

	/**
	 * Creates a load worker and records it as ladeWorker before returning it; the caller must
	 * start it. Recording it here is what lets an older worker detect that it has been superseded.
	 */
	AscSwingWorker<List<StundenbuchungInfo>, Void> createAscSwingWorker() {
		ladeWorker = new AscSwingWorker<List<StundenbuchungInfo>, Void>(Dialog.this, getTranslator(), null, getRootPane()) {

			@Override
			protected List<StundenbuchungInfo> doInBackground() throws Exception {
				// The team is passed both as receiver and as argument.
				return team.getBuchungsInfoFor(team, getPanelZeitraum().getVon(), getPanelZeitraum().getBis());
			}

			@Override
			protected void done() {
				// A superseded worker only runs the base done() and leaves the table alone. For
				// example, if the period changes twice and load A finishes after load B was
				// created, A's result is dropped.
				if (this != Dialog.this.ladeWorker) {
					super.done();
					return;
				}
				// The table is cleared before adding the result, so a failed load leaves it empty
				// and the failure is only logged.
				getTableModel().clear();
				try {
					getTableModel().addAll(get());
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}

				super.done();
			}

		};
		return ladeWorker;
	}

	/**
	 * Wraps the table in a scroll pane with three buttons: tick all, untick all and Excel export.
	 */
	private Component getCenter() {

		ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(
				getLauncherInterface(), 1,
				getTranslator(), getGraphic(),
				translate("Personaleinsätze"),
				getTable()
				);

		JMABMenuItem bAlle = new JMABMenuItem(getLauncherInterface(), getGraphic().getIconsForAnything().getAlleauswaehlen());
		bAlle.setPreferredSize(new Dimension(23, 23));
		bAlle.setToolTipText(translate("Alle anwählen"));
		bAlle.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Iterates view rows and converts each to a model index, so only rows currently
				// visible through sorting and the auto filter are affected; filtered-out rows keep
				// their tick state. The data-changed event repaints the checkboxes, which are
				// derived from the set.
				for (int row = 0; row < table.getRowCount(); row++) {
					int convertRowIndexToModel = table.convertRowIndexToModel(row);
					StundenbuchungInfo stundenbuchungInfo = getTableModel().get(convertRowIndexToModel);
					nichtAusgewaehlte.remove(stundenbuchungInfo);
				}
				getTableModel().fireTableDataChanged();
			}
		});
		scrollpaneWithButtons.addButton(bAlle);


		JMABMenuItem bkeine = new JMABMenuItem(getLauncherInterface(), getGraphic().getIconsForAnything().getKeineauswaehlen());
		bkeine.setPreferredSize(new Dimension(23, 23));
		bkeine.setToolTipText(translate("Alle abwählen"));
		bkeine.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Same view-to-model walk as above, but adds each visible row to the unticked set.
				for (int row = 0; row < table.getRowCount(); row++) {
					int convertRowIndexToModel = table.convertRowIndexToModel(row);
					StundenbuchungInfo stundenbuchungInfo = getTableModel().get(convertRowIndexToModel);
					nichtAusgewaehlte.add(stundenbuchungInfo);
				}
				getTableModel().fireTableDataChanged();
			}
		});
		scrollpaneWithButtons.addButton(bkeine);

		scrollpaneWithButtons.addButton(getTableExcelExportButton());

		return scrollpaneWithButtons;
	}

	/**
	 * Created once and bound to this dialog's table, so the export covers the same rows and
	 * columns the user sees.
	 */
	public TableExcelExportButton getTableExcelExportButton() {
		if(exportButton == null) {
			exportButton = new TableExcelExportButton(this, getLauncherInterface());
			exportButton.setTableOfInteresst(getTable());
			exportButton.setFilename(translate("Auslastung"));
			exportButton.setSheetname(translate("Auslastung %s-%s"));
		}
		return exportButton;
	}

	private AscTable<StundenbuchungInfo> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(getLauncherInterface(), getTranslator())
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), this.getClass().getCanonicalName())
					.model(getTableModel())
					.sorted(true)
					.saveColumns(true)
					.autoFilter()
					.get();
			// Single selection, which is what selectObject relies on when highlighting a failed
			// booking.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			table.getSelectionModel().addListSelectionListener(e -> { });
			// The context menu maps a row to its server object by id; rows with a negative id map
			// to null.
			new AbstractKontextMenueEMPS(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				@Override
				public Object transform(Object obj) {
					StundenbuchungInfo stundenbuchungInfo = (StundenbuchungInfo) obj;
					if(stundenbuchungInfo.getId() > -1) {
						return Dialog.this.getDataServer().getObject(stundenbuchungInfo.getId());
					} else {
						return null;
					}
				}

				@Override
				protected void kontextMenue(Object obj, int x, int y) {}

			}.setParent(table);
		}

		return table;
	}

	public TableModelStundenbuchungInfo getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModelStundenbuchungInfo(getLauncherInterface());

			// Rebuilds the column list: the default columns are copied aside and cleared so the
			// checkbox column can be inserted first at index 0, then the originals are re-added in
			// order.
			List<ColumnDelegate<StundenbuchungInfo>> columns = new LinkedList<>(tableModel.getColumns());
			tableModel.getColumns().clear();

			tableModel.addColumn(new ColumnDelegate<StundenbuchungInfo>(Boolean.class, " ", new ColumnValue<StundenbuchungInfo>() {
				
				@Override
				public Object getValue(StundenbuchungInfo e) {
					// A row shows as ticked unless it is in the unticked set, so new rows start
					// ticked by default.
					return nichtAusgewaehlte.contains(e) ? false : true;
				}
			}, new ColumnValueSetter<StundenbuchungInfo>() {

				@Override
				public void setValue(StundenbuchungInfo e, Object newValue) {
					// Editing the checkbox only updates the set; the OK worker later reads the
					// same set.
					boolean ausgewaehlt = (Boolean) newValue;
					if (ausgewaehlt) {
						nichtAusgewaehlte.remove(e);
					} else {
						nichtAusgewaehlte.add(e);
					}
				}
			}));

			for (ColumnDelegate<StundenbuchungInfo> columnDelegate : columns) {
				tableModel.addColumn(columnDelegate);

				// The VAP-group column is added right after the AP column, so it appears next to
				// it.
				if (columnDelegate.equals(tableModel.getAPColumn())) {
					//umbennen
					columnDelegate.setColumnName(translate("VAP"));
					
					// und APGruppe hinzufügen
					tableModel.addColumn(new ColumnDelegate<StundenbuchungInfo>(String.class, translate("VAP-Gruppe"), new ColumnValue<StundenbuchungInfo>() {
						
						@Override
						public Object getValue(StundenbuchungInfo e) {
							return e.getVapGruppeName();
						}
					}));
				}
			}
			
			// The transfer column is dropped after the rebuild and is not offered in this dialog.
			tableModel.removeColumn(tableModel.getUebertragenColumn());

		}
		return tableModel;
	}
	
	private AscDatePeriodPanel getPanelZeitraum() {
		if (panelZeitraum == null) {
			panelZeitraum = new AscDatePeriodPanel(getLauncherInterface(), getTranslator(), getGraphic(), getLauncherInterface().getColors(), false);
			panelZeitraum.setBorder(new CompoundBorder(new CaptionBorder(translate("Zeitraum")), panelZeitraum.getBorder()));
			// Being mandatory, an empty period keeps OK disabled through the mandatory-field
			// listener in the constructor.
			panelZeitraum.setIsPflichtFeld(true);
			panelZeitraum.addDatePeriodListener(new DatePeriodListener() {

				@Override
				public void datePeriodChanged(DateUtil von, DateUtil bis) {
					// Each change reloads the table. Workers are not cancelled, but when changes
					// follow quickly, only the newest load fills the table.
					createAscSwingWorker().start();
				}
			});
		}
		return panelZeitraum;
	}
}
