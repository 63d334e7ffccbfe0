/*
 * Collects tree elements in a table, by drag and drop, and then deletes them together on request.
 * Dropped elements are checked for deletability, duplicates and the active module before they are
 * added. Parameters and function elements also pull in all their descendants. The remove action
 * takes selected rows out of the list again, and a selection listener enables it only while rows
 * are selected. allesLoeschen, called by the owning action on OK, asks for confirmation. It then
 * either removes everything directly, or marks the elements deleted in a background worker and
 * records one grouped undo entry.
 */
package de.belnevex.emps.base.ui.paam.multiBaumelementLoeschen;

import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.SetObjektTransferHandler;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class MultiBaumelementLoeschenDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;
	private AdmileoTablePanel admileoTablePanel;
	/**
	 * Holds the elements queued for deletion; it is built lazily by getTableModel and is itself
	 * the row list.
	 */
	private PersistentEMPSObjectListTableModel<PaamBaumelement> tableModel;
	private AscTable<PaamBaumelement> table;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private DefaultMabAction removeFromTableAction;
	
	/**
	 * Sets up the OK/cancel layout with the table panel in the centre. Calling updateActions at
	 * the end starts the remove action disabled, because no row is selected yet.
	 */
	public MultiBaumelementLoeschenDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		setTitle(translate("Mehrere Elemente Löschen"));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getAdmileoTablePanel(), BorderLayout.CENTER);
		removeDefaultButton();
		setSize(new Dimension(625, 550));
		updateActions();
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}
	
	private AdmileoTablePanel getAdmileoTablePanel() {
		if (admileoTablePanel == null) {
			// The panel asks the dialog's lazy getters for model and table, so panel, drop handler
			// and deletion all share the same instances.
			admileoTablePanel = new AdmileoTablePanel(this, getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return 	MultiBaumelementLoeschenDialog.this.getTableModel();
				}

				@Override
				public AscTable<?> getTable() {
					return 	MultiBaumelementLoeschenDialog.this.getTable();
				}

			};
			admileoTablePanel.setTabellenKonfigurationAnzeigen(true);
			admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
			admileoTablePanel.addAction(getRemoveFromTableAction());
			admileoTablePanel.start();
		}
		return admileoTablePanel;
	}


	
	protected AscTable<PaamBaumelement> getTable() {
		if (table == null) {
			// The column layout is saved in the module's properties under the given key, so widths
			// and order persist between openings.
			table = new GenericTableBuilder<PaamBaumelement>(
					getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel()).considerRendererHeight()
					.saveColumns(true).sorted(true).autoFilter().freezable()
					.reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()) , "pdm_multi_baumelement_loeschen_tabelle")
					.get();
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			// Multiple interval selection lets the remove action drop several rows in one step.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();					
				}
			});
			
			// Drops are the only way rows enter the table.
			table.setTransferHandler(new SetObjektTransferHandler() {

				private static final long serialVersionUID = 1L;

				@Override
				public void objectDropped(PaamBaumelement paamBaumelement) {
					// A null or non-deletable drop shows the timed notice in the else branch. An
					// element that is already listed is ignored without any message.
					if(paamBaumelement != null && paamBaumelement.isLoeschenErlaubt(true)) {
						if(getTableModel().contains(paamBaumelement)) {
							return;
						}
						boolean loeschenErlaubt = false;
						// The module name must match the element kind. In "PDM" only elements
						// whose Anlagen flag is false are accepted, and in "ANM" only those whose
						// flag is true. For example, an Anlagen element dropped in "PDM", or any
						// element under another module name, shows the restriction notice for 2500
						// ms and is not added.
						if(getModuleInterface().getModuleName().equals("PDM") && paamBaumelement.getIsAnlagenPaamBaumelement() == false) {
							loeschenErlaubt = true;
						} else  if(getModuleInterface().getModuleName().equals("ANM") && paamBaumelement.getIsAnlagenPaamBaumelement()) {
							loeschenErlaubt = true;
						} else {
							TimerDialog.show(MultiBaumelementLoeschenDialog.this, TranslatorTextePaam.MEHRFACH_LOESCHEN_BESCHRAEMKUNG(true, getLauncherInterface(), getModuleInterface().getModuleName()), 2500);
						}
						
						if(loeschenErlaubt) {
							getTableModel().add(paamBaumelement);
							// Parameters and function elements bring in their recursive children
							// as well. The contains check skips children that are already listed,
							// for example because they were dropped earlier.
							if(paamBaumelement.isParameter() || paamBaumelement.isFunktionsPaamElementTyp()) {
								final List<PaamBaumelement> childrenRekursivInklParameter = paamBaumelement.getChildrenRekursivInklParameterServer();
								for (PaamBaumelement element : childrenRekursivInklParameter) {
									if(!getTableModel().contains(element)) {
										getTableModel().add(element);
									}
								}
							}
						}
					} else {
						TimerDialog.show(MultiBaumelementLoeschenDialog.this, TranslatorTextePaam.DAS_GEWAEHLTE_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN(true), 2500);
					}
				}
			});
		}
		return table;
	}
	
	/**
	 * The action is reset to disabled first, so it is on only while at least one row is selected.
	 */
	private void updateActions() {
		getRemoveFromTableAction().setEnabled(false);
		if(getTable().getSelectedRowCount() > 0) {
			getRemoveFromTableAction().setEnabled(true);
		}
	}
	
	private DefaultMabAction getRemoveFromTableAction() {
		if(removeFromTableAction == null) {
			removeFromTableAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Rows are removed by object, not by index, so a sorted or filtered view still
					// removes the rows the user picked.
					final List<PaamBaumelement> selectedObjects = getTable().getSelectedObjects();
					for (PaamBaumelement paamBaumelement : selectedObjects) {
						getTableModel().remove(paamBaumelement);
					}
					super.actionPerformed(e);
				}
			};
			
			removeFromTableAction.putValue(Action.NAME, TranslatorTextePaam.AUS_TABELLE_ENTFERNEN(true));
			removeFromTableAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.AUS_TABELLE_ENTFERNEN(true));
			removeFromTableAction.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForNavigation().getDelete());	
		}
		return removeFromTableAction;
	}
	
	
	protected PersistentEMPSObjectListTableModel<PaamBaumelement> getTableModel() {
		if (tableModel == null) {

			// getData returns the model itself. The model is its own row list, so add, remove and
			// contains act directly on the rows, and iterating the model in allesLoeschen walks
			// the listed elements.
			tableModel = new PersistentEMPSObjectListTableModel<PaamBaumelement>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends PaamBaumelement> getData() {
					return this;
				}
			};
			// Columns appear in the order icon, structure number, short sign, number, name. Only
			// the name column is indented.
			DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;
			columnDelegate = new DefaultColumnDelegate<>(ColumnValueIcon.class, ColumnValueSetterIcon.class);
			tableModel.addColumn(columnDelegate);
			tableModel.addColumn(new DefaultColumnDelegate<>(ColumnValueStrukturnummer.class, ColumnValueSetterStrukturnummer.class));
			columnDelegate = new DefaultColumnDelegate<>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);
			tableModel.addColumn(columnDelegate);
			tableModel.addColumn(new DefaultColumnDelegate<>(ColumnValueNummer.class, ColumnValueSetterNummer.class));
			columnDelegate = new DefaultColumnDelegate<>(ColumnValueName.class, ColumnValueSetterName.class);
			columnDelegate.getColumDelegateHelper().setEinrueckung(true);
			tableModel.addColumn(columnDelegate);
		}
		return tableModel;
	}

	/**
	 * An empty list returns before any question is asked. Anything other than a Yes answer,
	 * including closing the confirmation, also cancels the deletion.
	 */
	public void allesLoeschen() {
		if(getTableModel().isEmpty()) {
			return;
		}
		final int result = JOptionPane.showConfirmDialog(this, TranslatorTextePdm.WOLLEN_SIE_DIE_AUSGEWAEHLTEN_ELEMENTE_LOESCHEN(true), TranslatorTextePdm.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(result != JOptionPane.YES_OPTION) {
			return;
		}
		if(!getDefaultPaamBaumelementInfoInterface().isUndoAktiviert()) {
			// Without undo, the whole model goes to the server removal in a single call on the
			// calling thread, and nothing is recorded for undo.
			getDataServer().getPaamManagement().removeAllFromSystem(getTableModel(), true);
		}else {
			// With undo enabled, the deletion runs in a background worker that shows a progress
			// title. All its undo actions are gathered in one container, so a single undo step
			// reverts the whole batch.
			AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), translate("Elemente werden gelöscht"), null) {

				@Override
				protected Void doInBackground() throws Exception {
					final UndoActionContainerFinally undoActionContainer = new UndoActionContainerFinally(translate("Mehrere Elemente Löschen"));
					for (PaamBaumelement paamBaumelement : getTableModel()) {
						// The returned list covers the element plus those deleted along with it,
						// computed virtually before any flag is set.
						final List<PaamBaumelement> removeFromSystemVirtual = paamBaumelement.removeFromSystemInklMitzuloeschendeBaumelementeVirtual();
						for (PaamBaumelement toRemovePaamBaumelement : removeFromSystemVirtual) {
							// Elements already flagged as deleted get no undo action, so the
							// container records only elements whose flag this run changes.
							if(toRemovePaamBaumelement.getIsGeloescht()) {
								continue;
							}

							UndoActionIsGeloeschtPaamBaumelementFinally newAction = new UndoActionIsGeloeschtPaamBaumelementFinally(toRemovePaamBaumelement,
									"is_geloescht",
									getDataServer().getPaamManagement());
							newAction.setLoeschAktion(true);
							undoActionContainer.addUndoAction(newAction);
						}
						
						// The deleted flag is set for the whole list at once, after its undo
						// actions have been created.
						getDataServer().getPaamManagement().setIsGeloescht(true, removeFromSystemVirtual);
					}
					
					// A container left empty, for example because every listed element was already
					// deleted, is not registered as an undo step.
					if(!undoActionContainer.isEmpty()) {
						getDefaultPaamBaumelementInfoInterface().addUndoAction(undoActionContainer);
					}
				
					return null;
				}
			};
			worker.start();
		}
	}
}
