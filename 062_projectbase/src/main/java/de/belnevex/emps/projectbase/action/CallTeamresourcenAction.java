/*
 * Opens a window that lists the team resources of the selected Ordnungsknoten or project element
 * and lets the user stage a new team or a new work package status per row, then apply them
 * together. The action is enabled whenever something is selected and builds a new Dialog each time
 * it fires. The Dialog loads its rows on a SwingWorker. Edits from the two editable columns, the
 * two bulk actions and the status sub-dialog all go into one shared map of Change objects.
 * Applying sends that map to the data server as a team batch and a status batch, then reloads the
 * table.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.ui.GlassPane;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ApIcon;
import de.belnevex.emps.base.ui.SearchTeamPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mab.JTreeToolTip;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.util.EMPSComperatorFactory;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.dataModel.projekte.ITeamressource;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableColumn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallTeamresourcenAction extends ProjektAbstractAction {

	private static final Logger log = LoggerFactory.getLogger(CallTeamresourcenAction.class);
	/**
	 * Owner window for every Dialog that actionPerformed opens.
	 */
	private final Window windowParent;

	/**
	 * Colours cells with the launcher's user-editable background when the table reports them
	 * editable. It is attached to the Team neu and Status neu columns, whose editability differs
	 * per row because of their isEditable rules.
	 */
	class RendererEditable extends DefaultRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (table.isCellEditable(row, column)) {
				setBackground(launcher.getColors().getIsUserEditable());
			}
			return tableCellRendererComponent;
		}
	}

	/**
	 * Window holding the resource table and the pending edits in changes. Applying does not close
	 * it, so the reloaded rows show the result in place.
	 */
	class Dialog extends AdmileoDialog {

		/**
		 * Read once in the constructor; used by the status lists, the Personen and Status columns,
		 * and takeChanges.
		 */
		private final DataServer dataserver;
		/**
		 * Built lazily by getTable. setTeam and setAPStatus use the tablemodel field directly, so
		 * they rely on getTable having run in the constructor first.
		 */
		private AscTable<ITeamressource> table;
		private ListTableModel<ITeamressource> tablemodel;

		/**
		 * Bulk action that assigns one searched team to every row in its list. The table's
		 * selection listener replaces that list, and the action is enabled only while the list is
		 * non-empty.
		 */
		class ActionTeamSetzen
		extends VisibilityAbstractAction {

			private List<ITeamressource> list;

			public ActionTeamSetzen() {
				super(launcher);
				putValue(Action.NAME, launcher.getTranslator().translate("Team setzen") + '…');
				putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForPerson().getTeam());
				putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(Action.NAME), tr("Setzt bei allen selektierten Teamressourcen ein neues Team")));
				// Starts with an empty list, so the action stays disabled until rows are selected.
				List<ITeamressource> list = Collections.emptyList();
				setList(list);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Runs an organisation search limited by a fresh SucheTeamKonfig and casts the
				// result to Team. A null result, meaning no team was chosen, leaves every row
				// untouched.
				SearchOrganisationselement searchOrganisationselement = new SearchOrganisationselement(Dialog.this, modInterface, launcher);
				SucheTeamKonfig sucheTeamKonfig = new SucheTeamKonfig();
				searchOrganisationselement.setSucheTeamKonfig(sucheTeamKonfig);
				Team team = (Team) searchOrganisationselement.search(null);
				if (team != null) {
					// Each row goes straight through setTeam, so the team is stored even on rows
					// whose Team neu cell is read-only because a status is pending.
					for (ITeamressource teamressource : list) {
						setTeam(teamressource, team);
					}
				}
			}

			/**
			 * Keeps the given list and updates the enabled state. For example, selecting three
			 * rows enables the action, and clearing the selection passes an empty list and
			 * disables it.
			 */
			void setList(List<ITeamressource> list) {
				this.list = list;
				setEnabled(! list.isEmpty());
			}
		}

		/**
		 * Bulk action that opens DialogAPStatus to pick one status for all rows in its list. As
		 * with ActionTeamSetzen, its list comes from the selection listener.
		 */
		class ActionAPStatusSetzen
		extends VisibilityAbstractAction {

			/**
			 * Small OK/cancel window with a status combo box. Its constructor builds, packs and
			 * shows it, so creating an instance is all actionPerformed has to do.
			 */
			class DialogAPStatus extends AdmileoDialog {

				private final AscComboBox ascComboBox;

				public DialogAPStatus() {
					super(Dialog.this, modInterface, launcher);
					setTitle(translate("AP-Status setzen"));
					setIcon(launcher.getGraphic().getIconsForProject().getPackageYellow());
					setSpaceArroundMainPanel(true);

					ListComboBoxModel<APStatus> listComboBoxModel = new ListComboBoxModel<APStatus>();

					// The leading null entry lets the user clear a pending status. Choosing it and
					// pressing OK stores null through setAPStatus, and takeChanges then skips that
					// entry unless a team is set.
					listComboBoxModel.add(null);
					// Offers only these three statuses, fetched by their Java constants;
					// EditorAPStatus builds the same list.
					listComboBoxModel.add(dataserver.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT));
					listComboBoxModel.add(dataserver.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
					listComboBoxModel.add(dataserver.getObjectsByJavaConstant(APStatus.class, APStatus.RUHT));

					ascComboBox = new AscComboBox(launcher, listComboBoxModel);

					getMainPanel().add(ascComboBox, BorderLayout.CENTER);

					setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
					addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// OK applies the selection before closing; cancel and ESC close
							// without changing anything.
							switch (commandAction) {
							case ABBRECHEN:
								dispose();
								break;

							case OK:
								takeChanges();
								dispose();
								break;

							case ESC:
								dispose();
								break;

							default:
								break;
							}
						}
					});
					pack();
					setVisible(true);
				}

				/**
				 * Applies the chosen status to each row of the enclosing action's list.
				 * setAPStatus ignores rows that are not APZuordnungTeam, so a mixed selection
				 * changes only the work package rows.
				 */
				void takeChanges() {
					APStatus apStatus = (APStatus) ascComboBox.getSelectedItem();
					for (ITeamressource teamressource : list) {
						setAPStatus(teamressource, apStatus);
					}
				}
			}

			/**
			 * Snapshot of the selected rows, replaced on every selection change.
			 */
			private List<ITeamressource> list;

			public ActionAPStatusSetzen() {
				super(launcher);
				putValue(Action.NAME, launcher.getTranslator().translate("AP-Status setzen") + '…');
				putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getPackageYellow());
				putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(Action.NAME), tr("Setzt bei allen selektierten buchbaren Ressourcen den AP-Status")));
				List<ITeamressource> list = Collections.emptyList();
				setList(list);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				new DialogAPStatus();
			}

			void setList(List<ITeamressource> list) {
				this.list = list;
				setEnabled( ! list.isEmpty());
			}
		}

		/**
		 * Pending edit for one row, stored in changes under that row. team and apStatus stay null
		 * until set. takeChanges sends the team if it is set, otherwise the status if that is set,
		 * and skips entries where both are null.
		 */
		class Change {
			ITeamressource teamressource;
			Team team;
			APStatus apStatus;

			public Change(ITeamressource e) {
				teamressource = e;
			}
		}

		/**
		 * Editor for Team neu that shows a SearchTeamPanel preset to the cell's pending team.
		 * Picking a team in the panel stops editing at once, which passes getCellEditorValue to
		 * the column's setter and so to setTeam.
		 */
		class EditorSearchTeam extends AbstractTableCellEditor {

			private final SearchTeamPanel searchTeamPanel;

			public EditorSearchTeam() {
				searchTeamPanel = new SearchTeamPanel(Dialog.this, modInterface, launcher);
				searchTeamPanel.addSearchListener(new SearchListener<Team>() {

					@Override
					public void objectChanged(Team object) {
						stopCellEditing();
					}
				});
			}

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				// The cell value is the pending team from the Team neu column, or null if none is
				// set, so the panel starts empty for unchanged rows.
				Team team = (Team) value;
				searchTeamPanel.setObject(team);
				return searchTeamPanel;
			}

			@Override
			public Object getCellEditorValue() {
				return searchTeamPanel.getObject();
			}

		}

		/**
		 * Editor for Status neu, backed by a combo box holding null plus the same three statuses
		 * as DialogAPStatus.
		 */
		class EditorAPStatus extends AbstractTableCellEditor {

			private final AscComboBox comboBox;

			public EditorAPStatus() {
				ListComboBoxModel<APStatus> listComboBoxModel = new ListComboBoxModel<APStatus>();
				listComboBoxModel.add(null);
				listComboBoxModel.add(dataserver.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT));
				listComboBoxModel.add(dataserver.getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
				listComboBoxModel.add(dataserver.getObjectsByJavaConstant(APStatus.class, APStatus.RUHT));

				comboBox = new AscComboBox(launcher, listComboBoxModel);
				// Committing a value ends editing, so the column's setter stores it through
				// setAPStatus.
				comboBox.addCommitListener(new ComboBoxCommitListener() {

					@Override
					public void valueCommited(AscComboBox comboBox) {
						stopCellEditing();
					}
				});

				// Closing the popup without a choice cancels editing, which leaves the pending
				// status as it was.
				comboBox.addPopupMenuListener(new PopupMenuListener() {

					@Override
					public void popupMenuCanceled(PopupMenuEvent e) {
						cancelCellEditing();
					}

					@Override
					public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
					}

					@Override
					public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					}
				});
			}

			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				APStatus apStatus = (APStatus) value;
				comboBox.setSelectedItem(apStatus);
				return comboBox;
			}

			@Override
			public Object getCellEditorValue() {
				return comboBox.getSelectedItem();
			}

		}

		/**
		 * Pending edits keyed by row object. The Team neu and Status neu columns read it to render
		 * and to decide editability. setTeam and setAPStatus fill it, and takeChanges empties it
		 * after a successful apply.
		 */
		Map<ITeamressource, Change> changes = new HashMap<>();
		/**
		 * Cached so that getTable, setTeam and setAPStatus pass indexOfColumn the same delegate
		 * instance that getTableModel added to the model.
		 */
		private ColumnDelegate<ITeamressource> columnDelegateTeamNeu;
		/**
		 * Created on first use by getActionTeamSetzen and shared by the toolbar, the context menu
		 * and the selection listener.
		 */
		private ActionTeamSetzen actionTeamSetzen;
		private ColumnDelegate<ITeamressource> columnDelegateStatusNeu;
		private ActionAPStatusSetzen actionAPStatusSetzen;
		private ColumnDelegate<ITeamressource> columnDelegatePersonen;

		/**
		 * Calls getTable before anything else, because both the configuration panel and the scroll
		 * pane take it. It then sets up the buttons, starts loading rows and shows the window at
		 * 900 by 600.
		 */
		public Dialog() {
			super(windowParent, modInterface, launcher);
			// The dialog does not block other windows, so several can be open at once, each with
			// its own pending edits.
			super.setModalityType(ModalityType.MODELESS);
			dataserver = launcher.getDataserver();
			setTitle(translate("Teamressourcen tauschen"));
			setIcon(launcher.getGraphic().getIconsForPerson().getTeam());
			setSpaceArroundMainPanel(true);

			TabellenKonfigurationsPanel tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), translator, launcher);
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);

			JMABPanel panelKonfigUndTabelle = new JMABPanel(launcher);
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setVgap(3);
			panelKonfigUndTabelle.setLayout(borderLayout);
			panelKonfigUndTabelle.add(tabellenKonfigurationsPanel, BorderLayout.NORTH);
			panelKonfigUndTabelle.add(getScrollpaneWithButtons(), BorderLayout.CENTER);

			getMainPanel().add(panelKonfigUndTabelle, BorderLayout.CENTER);

			setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			// OK is relabelled as apply and cancel as close.
			setNameByCommand(CommandActions.OK, tr("Übernehmen"));
			setNameByCommand(CommandActions.ABBRECHEN, tr("Schließen"));
			addDoActionListenerList(new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					switch (commandAction) {
					case ABBRECHEN:
						dispose();
						break;

					// OK applies the pending edits without disposing, so the table reloads in the
					// open window; only cancel and ESC close it.
					case OK:
						takeChanges();
						break;

					case ESC:
						dispose();
						break;

					default:
						break;
					}
				}
			});

			fillTable();

			setSize(900, 600);
			setVisible(true);
		}

		/**
		 * Loads rows off the event thread while a waiting glass pane covers the dialog. It is
		 * called from the constructor and again after each apply.
		 */
		private void fillTable() {
			final GlassPane waitingInstance = GlassPane.getWaitingInstance(getRootPane(), tr("Daten werden geladen"));
			waitingInstance.setVisible(true);

			new SwingWorker<List<ITeamressource>, Void>() {

				@Override
				protected List<ITeamressource> doInBackground() throws Exception {

					List<ITeamressource> newDate = new LinkedList<ITeamressource>();

					// A selected Ordnungsknoten takes precedence over a selected project element.
					// If neither is set, the worker returns an empty list.
					if (selectedOK != null) {
						Ordnungsknoten element = selectedOK;
						List<ITeamressource> teamressourcen = element.getTeamressourcen();
						newDate.addAll(teamressourcen);

					} else if (selectedProjektelement != null) {
						ProjektElement element = selectedProjektelement;
						List<ITeamressource> teamressourcen = element.getTeamressourcen();
						newDate.addAll(teamressourcen);

					}
					else if (selectedOK != null) {

					}

					return newDate;
				}

				@Override
				protected void done() {
					try {
						// Runs on the event thread. The loaded list goes into the model through
						// synchronize and column widths are recomputed. If get fails, the
						// exception is logged and the model is not touched, so it keeps its
						// earlier rows.
						getTableModel().synchronize(get(), true);
						getTable().automaticColumnWidth();
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}
					catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}
					// Runs whether get succeeded or threw one of the two caught exceptions, so the
					// wait pane does not stay up after a failed load.
					waitingInstance.setVisible(false);
				};
			}.execute();
		}

		/**
		 * Lazily created single instance, so the selection listener updates the same action the
		 * toolbar and context menu show.
		 */
		ActionTeamSetzen getActionTeamSetzen() {
			if (actionTeamSetzen == null) {
				actionTeamSetzen = new ActionTeamSetzen();
			}
			return actionTeamSetzen;
		}

		/**
		 * Lazily created single instance, shared in the same way as getActionTeamSetzen.
		 */
		ActionAPStatusSetzen getActionAPStatusSetzen() {
			if (actionAPStatusSetzen == null) {
				actionAPStatusSetzen = new ActionAPStatusSetzen();
			}
			return actionAPStatusSetzen;
		}

		/**
		 * Wraps the table in a scroll pane whose buttons are the Excel export of this table and
		 * the two bulk actions.
		 */
		private ScrollpaneWithButtons getScrollpaneWithButtons() {

			ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(
					launcher, 1,
					translator, graphic, tr("Teamressourcen"), getTable());

			TableExcelExportButton buttonExcel = new TableExcelExportButton(
					this, launcher);
			buttonExcel.setTableOfInteresst(getTable());
			buttonExcel.setSheetname(tr("Teamressourcen"));

			scrollpaneWithButtons.addAction(buttonExcel.getAction());
			scrollpaneWithButtons.addAction(getActionTeamSetzen());
			scrollpaneWithButtons.addAction(getActionAPStatusSetzen());

			return scrollpaneWithButtons;
		}

		/**
		 * Disables OK and shows a waiting pane, which prevents a second apply while one runs. In
		 * the background it splits the pending edits into a team map and a status map, sends both
		 * to the data server's PM, synchronizes and clears the pending edits.
		 */
		protected void takeChanges() {
			setEnabledByCommand(CommandActions.OK, false);
			final GlassPane waitingInstance = GlassPane.getWaitingInstance(getRootPane(), tr("Daten werden übernommen"));

			waitingInstance.setVisible(true);

			new SwingWorker<Void, Void>() {

				@Override
				protected Void doInBackground() throws Exception {

					Map<ITeamressource, Team> mapChangeTeam = new HashMap<ITeamressource, Team>();
					Map<IAbstractBuchbareAPZuordnung, APStatus> mapChangeAPStatus = new HashMap<IAbstractBuchbareAPZuordnung, APStatus>();

					// Each Change lands in at most one map: a set team wins, and a status on the
					// same entry is not sent. For example, row A with team T and row B with status
					// S give mapChangeTeam {A=T} and mapChangeAPStatus {B=S}.
					for (Change change : changes.values()) {
						if (change.team != null) {
							mapChangeTeam.put(change.teamressource, change.team);
						}
						else if (change.apStatus != null) {
							// The cast holds because setAPStatus records a status only for
							// APZuordnungTeam rows.
							APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) change.teamressource;
							mapChangeAPStatus.put(apZuordnungTeam, change.apStatus);
						}
					}
					// Both calls run even when one of the maps is empty.
					dataserver.getPM().changeTeam(mapChangeTeam);
					dataserver.getPM().changeStatus(mapChangeAPStatus);

					dataserver.synchronize();
					// Reached only if the server calls above did not throw, so after a failed
					// apply the pending edits remain in changes.
					changes.clear();

					return null;
				}

				@Override
				protected void done() {
					// OK is re-enabled and the table reloaded after both success and failure.
					waitingInstance.setVisible(false);
					setEnabledByCommand(CommandActions.OK, true);
					// Calling get here surfaces any exception from doInBackground as an
					// ExecutionException. That case is logged and also shown to the user as an
					// error message.
					try {
						get();
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					}
					catch (ExecutionException e) {
						log.error("Caught Exception", e);
						JOptionPane.showMessageDialog(Dialog.this, tr("Die Daten konnten nicht übernommen werden."), tr("Fehler"), JOptionPane.ERROR_MESSAGE);
					}
					// Reloads so the table shows the data as the server holds it after the apply.
					fillTable();
				};
			}.execute();
		}

		/**
		 * Built once. Settings are stored in the module's properties under this class's canonical
		 * name. Columns can be sorted, filtered and saved, with widths capped at 200.
		 */
		private AscTable<ITeamressource> getTable() {
			if (table == null) {
				table = new GenericTableBuilder<ITeamressource>(launcher, translator)
				.model(getTableModel())
				.settings(launcher.getPropertiesForModule(modInterface.getModuleName()), getClass().getCanonicalName())
				.automaticColumnWidth()
				.autoFilter()
				.sorted(true)
				.saveColumns(true)
				.maxColumnWidth(200)
				.toolTip(new JTreeToolTip(launcher)).get();

				// Multiple-interval selection lets the bulk actions work on any set of rows.
				table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

				// The context menu offers the same two bulk action instances as the toolbar.
				new AbstractKontextMenueEMPS(this, modInterface, launcher) {

					@Override
					protected void kontextMenue(Object obj, int x, int y) {
						add(getActionTeamSetzen());
						add(getActionAPStatusSetzen());
					}
				}.setParent(table);

				// On every selection change, the current selected rows go to both bulk actions,
				// which enables or disables them.
				table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

					@Override
					public void valueChanged(ListSelectionEvent e) {
						List<ITeamressource> selectedObjects = table.getSelectedObjects();
						getActionTeamSetzen().setList(selectedObjects);
						getActionAPStatusSetzen().setList(selectedObjects);
					}
				});

				RendererEditable rendererEditable = new RendererEditable();
				EditorSearchTeam editorSearchTeam = new EditorSearchTeam();
				// The editor and renderer are attached to the column found by model index. A
				// column's view position can differ from its model position once columns are moved
				// or restored from saved settings.
				int indexOfTeam = getTableModel().indexOfColumn(getColumnTeamNeu());
				AscTableColumnModel ascTableColumnModelTeam = (AscTableColumnModel) table.getColumnModel();
				TableColumn columnByModelIndexTeam = ascTableColumnModelTeam.getColumnByModelIndex(indexOfTeam);
				columnByModelIndexTeam.setCellEditor(editorSearchTeam);
				columnByModelIndexTeam.setCellRenderer(rendererEditable);

				// Reuses the same renderer instance as Team neu; it only decides the background
				// per cell.
				EditorAPStatus editorAPStatus = new EditorAPStatus();
				int indexOfStatus = getTableModel().indexOfColumn(getColumnStatusNeu());
				AscTableColumnModel ascTableColumnModelStatus = (AscTableColumnModel) table.getColumnModel();
				TableColumn columnByModelIndexStatus = ascTableColumnModelStatus.getColumnByModelIndex(indexOfStatus);
				columnByModelIndexStatus.setCellEditor(editorAPStatus);
				columnByModelIndexStatus.setCellRenderer(rendererEditable);
			}

			return table;
		}

		/**
		 * Created once with a fixed column order. The read-only columns come first, and the two
		 * editable columns, Team neu and Status neu, come last.
		 */
		private ListTableModel<ITeamressource> getTableModel() {
			if (tablemodel == null) {
				tablemodel = new ListTableModel<ITeamressource>();

				tablemodel.addColumn(getColumnAPTyp());
				tablemodel.addColumn(getColumnRessourcenTyp());
				tablemodel.addColumn(getColumnPlanStunden());
				tablemodel.addColumn(getColumnIstStunden());
				tablemodel.addColumn(getColumnPersonen());
				tablemodel.addColumn(getColumnArchivierungsdatum());
				tablemodel.addColumn(getColumnProjektTyp());
				tablemodel.addColumn(getColumnLauzeitStart());
				tablemodel.addColumn(getColumnLauzeitEnde());
				tablemodel.addColumn(getColumnStatus());
				tablemodel.addColumn(getColumnArbeitspaket());

				tablemodel.addColumn(getColumnTeamKurzzeichenAlt());
				tablemodel.addColumn(getColumnTeamAlt());
				tablemodel.addColumn(getColumnTeamNeu());
				tablemodel.addColumn(getColumnStatusNeu());
			}
			return tablemodel;
		}

		/**
		 * Shows a work package icon for AP assignments, the delivery type icon for
		 * XTeamXProjektLieferLeistungsart rows, and nothing for any other type.
		 */
		private ColumnDelegate<ITeamressource> getColumnAPTyp() {

			return new ColumnDelegate<ITeamressource>(Icon.class, tr("AP"), StringUtils.createToolTip(tr("Arbeitspaket"), tr("")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					if (e instanceof APZuordnungTeam) {
						APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) e;
						Arbeitspaket arbeitspaket = apZuordnungTeam.getArbeitspaket();
						return new ApIcon(graphic, arbeitspaket);

					} else if (e instanceof XTeamXProjektLieferLeistungsart) {
						return graphic.getIconsForProject().getLieferUndLeistungsart();
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Name and description come from the project type of the row's root element.
		 */
		private ColumnDelegate<ITeamressource> getColumnProjektTyp() {
			return new ColumnDelegate<ITeamressource>(String.class, tr("Projekt-Typ"), StringUtils.createToolTip(tr("Projekt-Typ"), tr("")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					ProjektElement rootElement = e.getRootElement();
					return rootElement.getProjektTyp().getName();
				}

				@Override
				public String getTooltipText(ITeamressource e) {
					ProjektElement rootElement = e.getRootElement();
					return rootElement.getProjektTyp().getBeschreibung();
				}
			});
		}

		/**
		 * Labels AP assignments as bookable or not bookable according to getIstBuchbar. Delivery
		 * rows get a fixed label, and any other type shows "???".
		 */
		private ColumnDelegate<ITeamressource> getColumnRessourcenTyp() {
			return new ColumnDelegate<ITeamressource>(String.class, tr("Typ"), StringUtils.createToolTip(tr("Typ"), tr("Typ der Resource.")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					if (e instanceof APZuordnungTeam) {
						APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) e;
						if (apZuordnungTeam.getIstBuchbar()) {
							return tr("buchbar");
						}
						else {
							return tr("nicht  buchbar");
						}
					} else if (e instanceof XTeamXProjektLieferLeistungsart) {
						XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart) e;
						return tr("Liefer- und Leistungstyp");
					}
					else {
						return "???";
					}
				}
			});
		}

		private ColumnDelegate<ITeamressource> getColumnPlanStunden() {
			return new ColumnDelegate<ITeamressource>(Duration.class, tr("Plan"), StringUtils.createToolTip(tr("Plan"), tr("Die aktuellen Planstunden der Ressource.")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					return e.getPlanStunden();
				}
			});
		}

		/**
		 * Actual hours exist only for AP assignments; other rows show an empty cell.
		 */
		private ColumnDelegate<ITeamressource> getColumnIstStunden() {
			return new ColumnDelegate<ITeamressource>(Duration.class, tr("Ist"), StringUtils.createToolTip(tr("Ist"), tr("Die aktuell geleisteten Stunden der Ressource.")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					if (e instanceof APZuordnungTeam) {
						APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) e;
						return apZuordnungTeam.getIstStunden();
					}
					else {
						return null;
					}
				}
			});
		}

		/**
		 * Lists the surnames of team members present on the server date, which is used as both
		 * start and end of the period, sorted by last name. The text is built as "Aa, Bb, " and
		 * the final two characters are cut off, giving "Aa, Bb". A team with nobody present yields
		 * null. The delegate is cached after the first call.
		 */
		private ColumnDelegate<ITeamressource> getColumnPersonen() {
			if (columnDelegatePersonen == null) {
				columnDelegatePersonen = new ColumnDelegate<ITeamressource>(String.class, tr("Personen"), StringUtils.createToolTip(tr("Personen"), tr("Aktuell im Team vohandene Personen.")), new ColumnValue<ITeamressource>() {

					@Override
					public Object getValue(ITeamressource e) {
						Team team = e.getTeam();
						List<Person> personsInZeitraum = team.getPersonsInZeitraum(dataserver.getServerDate(), dataserver.getServerDate(), false);

						Collections.sort(personsInZeitraum, EMPSComperatorFactory.getPersonByLastNameComperator());

						StringBuilder stringBuilder = new StringBuilder();
						for (Person person : personsInZeitraum) {
							stringBuilder.append(person.getSurname()).append(", ");
						}

						if (stringBuilder.length() > 0) {
							return stringBuilder.substring(0, stringBuilder.length() - 2);
						}
						return null;
					}

					// Same members as getValue but with full names, shown as an HTML list under a
					// heading.
					@Override
					public String getTooltipText(ITeamressource e) {
						Team team = e.getTeam();
						List<Person> personsInZeitraum = team.getPersonsInZeitraum(dataserver.getServerDate(), dataserver.getServerDate(), false);

						Collections.sort(personsInZeitraum, EMPSComperatorFactory.getPersonByLastNameComperator());

						StringBuilder stringBuilder = new StringBuilder();
						for (Person person : personsInZeitraum) {
							stringBuilder.append("<li>").append(person.getName()).append("</li>");
						}

						if (stringBuilder.length() > 0) {
							return "<html>" + tr("Aktuell im Team vohandene Personen") + "<ul>" + stringBuilder.toString() + "</ul></html>";
						}
						return null;
					}
				});
			}
			return columnDelegatePersonen;
		}

		/**
		 * Shows the hidden date only for teams flagged hidden; other teams show an empty cell.
		 */
		private ColumnDelegate<ITeamressource> getColumnArchivierungsdatum() {
			return new ColumnDelegate<ITeamressource>(DateUtil.class, tr("Archivierungsdatum"), StringUtils.createToolTip(tr("Archivierungsdatum"), tr("Datum an dem das Team archiviert wurde.")),
					new ColumnValue<ITeamressource>() {

						@Override
						public Object getValue(ITeamressource e) {
							Team team = e.getTeam();
							boolean hidden = team.getHidden();
							if (hidden) {
								return team.getHiddenDate();
							}
							else {
								return null;
							}
						}
					});
		}

		/**
		 * Start of the assignment's real runtime, as reported by the row.
		 */
		private ColumnDelegate<ITeamressource> getColumnLauzeitStart() {
			return new ColumnDelegate<ITeamressource>(DateUtil.class, tr("Start"), StringUtils.createToolTip(tr("Start"), tr("Datum an dem die Laufzeit der Ressourcenzuordnung beginnt.")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					return e.getRealLaufzeitStart();
				}
			});
		}

		private ColumnDelegate<ITeamressource> getColumnLauzeitEnde() {
			return new ColumnDelegate<ITeamressource>(DateUtil.class, tr("Ende"), StringUtils.createToolTip(tr("Ende"), tr("Datum an dem die Laufzeit der Ressourcenzuordnung endet.")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					return e.getRealLaufzeitEnde();
				}
			});
		}

		/**
		 * AP assignments show their own AP status name. Delivery rows show the status name of the
		 * project element their XProjektLieferLeistungsart belongs to, resolved through the data
		 * server.
		 */
		private ColumnDelegate<ITeamressource> getColumnStatus() {
			return new ColumnDelegate<ITeamressource>(String.class, tr("Status"), StringUtils.createToolTip(tr("Status"), tr("Status der Ressourcenzuordnung.")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					if (e instanceof APZuordnungTeam) {
						APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) e;
						APStatus status = apZuordnungTeam.getAPStatus();
						return status.getName();
					} else if (e instanceof XTeamXProjektLieferLeistungsart) {
						XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart) e;
						XProjektLieferLeistungsart xProjektLieferLeistungsart = xTeamXProjektLieferLeistungsart.getXProjektLieferLeistungsart();
						ProjektElement projektElement = xProjektLieferLeistungsart.getProjektElement();
						return projektElement.getStatus().getName(getDataServer());
					} else {
						return null;
					}
				}
			});
		}

		/**
		 * AP assignments show the work package name. Delivery rows show their label followed by
		 * the delivery type name in parentheses, for example "Label (Type)".
		 */
		private ColumnDelegate<ITeamressource> getColumnArbeitspaket() {
			return new ColumnDelegate<ITeamressource>(String.class, tr("AP-Name"), StringUtils.createToolTip(tr("Arbeitspaket-Name"), tr("")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					if (e instanceof APZuordnungTeam) {
						APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) e;
						Arbeitspaket arbeitspaket = apZuordnungTeam.getArbeitspaket();
						return arbeitspaket.getName();
					} else if (e instanceof XTeamXProjektLieferLeistungsart) {
						XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart) e;
						XProjektLieferLeistungsart xProjektLieferLeistungsart = xTeamXProjektLieferLeistungsart.getXProjektLieferLeistungsart();
						return xProjektLieferLeistungsart.getBezeichnung() + " (" + xProjektLieferLeistungsart.getLieferLeistungsart().getName() + ")";
					} else {
						return null;
					}
				}

				// Tooltips come from JTreeToolTip for both row types, in the same form as the tree
				// shows them.
				@Override
				public String getTooltipText(ITeamressource e) {
					if (e instanceof APZuordnungTeam) {
						APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) e;
						return JTreeToolTip.getToolTipTextFor(apZuordnungTeam, true, launcher);
					} else if (e instanceof XTeamXProjektLieferLeistungsart) {
						XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart) e;
						return JTreeToolTip.getToolTipTextFor(xTeamXProjektLieferLeistungsart, true, launcher);

					} else {
						return null;
					}
				}
			});
		}

		/**
		 * Current team name, with the team's own tooltip.
		 */
		private ColumnDelegate<ITeamressource> getColumnTeamAlt() {
			return new ColumnDelegate<ITeamressource>(String.class, tr("Team"), StringUtils.createToolTip(tr("Team"), tr("Das Team, welches aktuell zugeordnet ist.")), new ColumnValue<ITeamressource>() {

				@Override
				public Object getValue(ITeamressource e) {
					return e.getTeam().getName();
				}

				@Override
				public String getTooltipText(ITeamressource e) {
					return e.getTeam().getToolTipText();
				}
			});
		}

		/**
		 * Current team short code, with the same tooltip as the team name column.
		 */
		private ColumnDelegate<ITeamressource> getColumnTeamKurzzeichenAlt() {
			return new ColumnDelegate<ITeamressource>(String.class, tr("Teamkurzzeichen"), StringUtils.createToolTip(tr("Teamkurzzeichen"), tr("Das Teamkurzzeichen des aktuell zugeordneten Teams.")),
					new ColumnValue<ITeamressource>() {

						@Override
						public Object getValue(ITeamressource e) {
							return e.getTeam().getTeamKurzzeichen();
						}

						@Override
						public String getTooltipText(ITeamressource e) {
							return e.getTeam().getToolTipText();
						}
					});
		}

		/**
		 * Shows the pending team from changes, or nothing. The setter routes edits to setTeam, and
		 * the cell is editable unless a status is pending for the row.
		 */
		ColumnDelegate<ITeamressource> getColumnTeamNeu() {
			if (columnDelegateTeamNeu == null) {
				columnDelegateTeamNeu = new ColumnDelegate<ITeamressource>(Team.class, tr("Team neu"), StringUtils.createToolTip(tr("Team neu"), tr("Das Team, welches zugeordnet werden soll.")),
						new ColumnValue<ITeamressource>() {

							@Override
							public Object getValue(ITeamressource e) {
								Change change = changes.get(e);
								if (change != null && change.team != null) {
									return change.team;
								}
								return null;
							}

							@Override
							public String getTooltipText(ITeamressource e) {
								Change change = changes.get(e);
								if (change != null && change.team != null) {
									return change.team.getToolTipText();
								}
								return null;
							}
						},
						new ColumnValueSetter<ITeamressource>() {

							@Override
							public void setValue(ITeamressource e, Object newValue) {
								Team team = (Team) newValue;
								setTeam(e, team);
							}

							// Blocks a team edit while a status is pending, so the table editors
							// never stage both on one row.
							@Override
							public boolean isEditable(ITeamressource e) {
								boolean hasNewAPStatus = false;
								Change change = changes.get(e);
								if (change != null && change.apStatus != null) {
									hasNewAPStatus = true;
								}
								return !hasNewAPStatus;
							}
						});
			}
			return columnDelegateTeamNeu;
		}

		/**
		 * Shows the pending status from changes, or nothing. The setter routes edits to
		 * setAPStatus.
		 */
		ColumnDelegate<ITeamressource> getColumnStatusNeu() {
			if (columnDelegateStatusNeu == null) {
				columnDelegateStatusNeu = new ColumnDelegate<ITeamressource>(APStatus.class, tr("Status neu"), StringUtils.createToolTip(tr("Status neu"), tr("Das AP-Status, welcher gesetzt werden soll.")),
						new ColumnValue<ITeamressource>() {

							@Override
							public Object getValue(ITeamressource e) {
								Change change = changes.get(e);
								if (change != null && change.apStatus != null) {
									return change.apStatus;
								}
								return null;
							}

							@Override
							public String getTooltipText(ITeamressource e) {
								Change change = changes.get(e);
								if (change != null && change.apStatus != null) {
									return change.apStatus.getToolTipText();
								}
								return null;
							}
						},
						new ColumnValueSetter<ITeamressource>() {

							@Override
							public void setValue(ITeamressource e, Object newValue) {
								APStatus apStatus = (APStatus) newValue;
								setAPStatus(e, apStatus);
							}

							// Editable only for AP assignments without a pending team. A delivery
							// row is never editable, and an AP row with pending team T becomes
							// editable again only after its team is reset to null.
							@Override
							public boolean isEditable(ITeamressource e) {
								boolean hasNewTeam = false;
								Change change = changes.get(e);
								if (change != null && change.team != null) {
									hasNewTeam = true;
								}
								return e instanceof APZuordnungTeam && !hasNewTeam;
							}
						});
			}
			return columnDelegateStatusNeu;
		}

		/**
		 * Creates the row's Change on first use, sets the team and fires an update for just the
		 * Team neu cell so it repaints. It uses the tablemodel field directly, which must already
		 * exist.
		 */
		private void setTeam(ITeamressource e, Team team) {
			Change change = changes.get(e);
			if (change == null) {
				change = new Change(e);
				changes.put(e, change);
			}
			change.team = team;
			tablemodel.fireTableCellUpdated(tablemodel.indexOf(e), tablemodel.indexOfColumn(getColumnTeamNeu()));
		}

		/**
		 * Does nothing for rows that are not APZuordnungTeam. Otherwise it works like setTeam but
		 * updates the Status neu cell.
		 */
		private void setAPStatus(ITeamressource e, APStatus apStatus) {
			if (e instanceof APZuordnungTeam) {
				Change change = changes.get(e);
				if (change == null) {
					change = new Change(e);
					changes.put(e, change);
				}
				change.apStatus = apStatus;
				tablemodel.fireTableCellUpdated(tablemodel.indexOf(e), tablemodel.indexOfColumn(getColumnStatusNeu()));
			}
		}
	}

	/**
	 * Stores the owner window for later dialogs and sets the label, tooltip and team icon.
	 */
	public CallTeamresourcenAction(Window windowParent, ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		this.windowParent = windowParent;
		putValue(NAME, tr("Teamressourcen tauschen") + '…');
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SMALL_ICON, graphic.getIconsForPerson().getTeam());
	}

	/**
	 * Enabled whenever anything is selected. The dialog, however, loads rows only for selectedOK
	 * or selectedProjektelement and shows an empty table otherwise.
	 */
	@Override
	protected void doUpdate() {
		setEnabled(selected != null);
	}

	/**
	 * Each call opens a new, independent dialog.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		new Dialog();
	}
}
