/*
 * Shows the Excel sheet assignments of one packaging element in a single sortable, filterable
 * table, with actions to add, edit, remove and jump to the original. setObject hands the element
 * to the table model and enables the panel. setEnabled turns the panel off whenever a set undo
 * stack reports it cannot be modified, and updateActions then works out each action's state from
 * that flag and the row selection. Adding and removing record their object changes as undo
 * containers on the undo stack, so setUndoStack has to be called before either action runs.
 * Components and actions are built lazily by their getters on first use and then cached.
 */
package de.belnevex.emps.base.ui.paam.parameter.excelTabellenblattZuordnung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Panel zum bearbeiten der ExcelTabellenblattZuordnungen zur Paketierung -
 * ExcelDateien.
 */
public class ExcelTabellenblattZuordnungPanel extends AbstractDefaultForm {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by the cell renderers, both dialogs and the jump action, so all of them resolve tree
	 * elements in the same way.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Stays null until setUndoStack is called. Add and remove call addUndoAction on it without a
	 * null check.
	 */
	private UndoStack undoStack;

	/**
	 * The element whose sheet assignments are edited. It is null until setObject gets a
	 * PaamBaumelement, and every edit action returns at once while it is null.
	 */
	private PaamBaumelement parameterPaketierung;
	private TableLayout tableLayout;
	private AdmileoTablePanel excelTabellenblattTablePanel;
	private AscTable<PaamParameterTabellenblatt> table;
	private ExcelTabellenblattZuordnungTableModel tableModel;

	private MabAction excelTabellenblattHinzufuegenAction;
	private MabAction excelTabellenblattBearbeitenAction;
	private MabAction excelTabellenblattEntfernenAction;
	private ZumOriginalSpringenAction zumOriginalSpringenAction;

	public ExcelTabellenblattZuordnungPanel(final Window parentWindow,
			final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// The layout must be set before adding at cell "0,0" (column 0, row 0). Building the table
		// panel also builds the table, the model and all four actions.
		setLayout(getTableLayout());
		add(getExcelTabellenblattTablePanel(), "0,0");

		// Sets the starting action states. No row is selected yet, so edit, remove and jump stay
		// disabled.
		updateActions();
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	private PaamBaumelement getParameterPaketierung() {
		return parameterPaketierung;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... moduls) {
		// Passes the same id and module args on to the three edit actions and the table panel, so
		// they are configured like the form itself.
		super.setEMPSModulAbbildId(id, moduls);

		getExcelTabellenblattHinzufuegenAction().setEMPSModulAbbildId(id,
				moduls);
		getExcelTabellenblattBearbeitenAction().setEMPSModulAbbildId(id,
				moduls);
		getExcelTabellenblattEntfernenAction().setEMPSModulAbbildId(id,
				moduls);

		getExcelTabellenblattTablePanel().setEMPSModulAbbildId(id, moduls);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One column fills the width and one row is a fixed 150 pixels high, with 3-pixel gaps
			// between cells.
			tableLayout = new TableLayout(new double[][] {
					{ TableLayout.FILL },
					{ 150 }
			});
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	private AdmileoTablePanel getExcelTabellenblattTablePanel() {
		if (excelTabellenblattTablePanel == null) {
			// The anonymous subclass returns this panel's cached model and table, so the panel and
			// the form work on the same table instance.
			excelTabellenblattTablePanel = new AdmileoTablePanel(super.getParentWindow(),
					super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return ExcelTabellenblattZuordnungPanel.this.getTableModel();
				}

				@Override
				public AscTable<?> getTable() {
					return ExcelTabellenblattZuordnungPanel.this.getTable();
				}
			};
			excelTabellenblattTablePanel.setTableExcelExportButtonAnzeigen(true);

			// The same action instances that updateActions enables and disables are registered
			// here, so the panel's controls follow their state.
			excelTabellenblattTablePanel.addAction(getExcelTabellenblattHinzufuegenAction());
			excelTabellenblattTablePanel.addAction(getExcelTabellenblattBearbeitenAction());
			excelTabellenblattTablePanel.addAction(getExcelTabellenblattEntfernenAction());
			excelTabellenblattTablePanel.addAction(getZumOriginalSpringenAction());

			excelTabellenblattTablePanel.start();
		}

		return excelTabellenblattTablePanel;
	}

	protected AscTable<PaamParameterTabellenblatt> getTable() {
		if (table == null) {
			// Column layout, sorting and filters are saved in the module's properties under the
			// fixed key given to settings. Changing that key loses the layouts users have already
			// saved.
			table = new GenericTableBuilder<PaamParameterTabellenblatt>(
					getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(true)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							"pdm_excel_tabellenblatt_zuordnung_tabelle").get();
			// Icon and id cells get the Paam renderer, which needs the info interface to display
			// tree elements.
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			// Multiple selection lets remove delete several rows at once. Edit and jump still need
			// exactly one selected row.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Action states are recomputed on every selection change. With exactly one row
					// selected, the jump target becomes that row's function category; otherwise
					// the target is cleared. The tooltip text is the same in both cases.
					updateActions();

					if (getTable().getSelectedRowCount() == 1) {
						getZumOriginalSpringenAction().setObject(getTable().getSelectedObject().getFunktionskategorie());
						getZumOriginalSpringenAction().putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.FK_PPV_ORIGINAL_SPRINGEN(true));
					} else {
						getZumOriginalSpringenAction().setObject(null);
						getZumOriginalSpringenAction().putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.FK_PPV_ORIGINAL_SPRINGEN(true));
					}
				}
			});
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// A left double click runs the edit action with a null event, but only while
					// the action is enabled, meaning the panel is enabled and exactly one row is
					// selected. The check fires on the second press, since getClickCount is then
					// at least 2.
					if (e.getButton() == MouseEvent.BUTTON1) {
						if (e.getClickCount() >= 2) {
							if (getExcelTabellenblattBearbeitenAction().isEnabled()) {
								getExcelTabellenblattBearbeitenAction().actionPerformed(null);
							}
						}
					}
					super.mousePressed(e);
				}
			});
		}

		return table;
	}

	protected ExcelTabellenblattZuordnungTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ExcelTabellenblattZuordnungTableModel();
		}

		return tableModel;
	}

	private MabAction getExcelTabellenblattHinzufuegenAction() {
		if (excelTabellenblattHinzufuegenAction == null) {
			excelTabellenblattHinzufuegenAction = new DefaultMabAction(
					getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Without an element there is nothing to attach a new sheet assignment to.
					if (getParameterPaketierung() == null) {
						return;
					}

					final ExcelTabellenblattZuordnungHinzufuegenDialog dialog = new ExcelTabellenblattZuordnungHinzufuegenDialog(
							getParentWindow(),
							getModuleInterface(),
							getLauncherInterface(),
							getParameterPaketierung(),
							getDefaultPaamBaumelementInfoInterface());
					dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(final CommandActions commandAction) {
							// Runs when the dialog ends with any command. Only OK, together with a
							// selected function category and a non-empty sheet name, creates an
							// object. The name in the template file may be null or empty. The
							// dialog is hidden and disposed for every command.
							if (CommandActions.OK.equals(commandAction)) {
								final PaamBaumelement selectedFunktionskategorie = dialog.getSelectedFunktionskategorie();
								final String nameOfTabellenblatt = dialog.getNameOfTabellenblatt();
								final String nameInVorlagendatei = dialog.getNameInVorlagendatei();

								if (selectedFunktionskategorie != null
										&& (nameOfTabellenblatt != null && !nameOfTabellenblatt.isEmpty())) {
									// The object is created directly on the element. Its free
									// texts of the name/description/abbreviation type are then
									// recorded before the object itself, all in one container, so
									// a single undo step reverses the whole creation.
									final PaamParameterTabellenblatt createPaamParameterTabellenblatt = getParameterPaketierung()
											.createPaamParameterTabellenblatt(nameOfTabellenblatt, nameInVorlagendatei, selectedFunktionskategorie);

									final UndoActionContainer undoActionContainer = new UndoActionContainer(TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
									final List<IFreieTexte> freieTexteList = createPaamParameterTabellenblatt
											.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
									for (final IFreieTexte freieTexte : freieTexteList) {
										undoActionContainer.addUndoAction(new UndoActionCreateObject(freieTexte));
									}
									undoActionContainer.addUndoAction(new UndoActionCreateObject(createPaamParameterTabellenblatt));
									ExcelTabellenblattZuordnungPanel.this.getUndoStack().addUndoAction(undoActionContainer);
								}
							}
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);
					super.actionPerformed(e);
				}
			};
			excelTabellenblattHinzufuegenAction.putValue(Action.SMALL_ICON,
					getGraphic().getIconsForNavigation().getAdd());
			excelTabellenblattHinzufuegenAction.putValue(Action.NAME,
					TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
			excelTabellenblattHinzufuegenAction.putValue(Action.SHORT_DESCRIPTION,
					TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
		}

		return excelTabellenblattHinzufuegenAction;
	}

	private MabAction getExcelTabellenblattBearbeitenAction() {
		if (excelTabellenblattBearbeitenAction == null) {
			excelTabellenblattBearbeitenAction = new DefaultMabAction(
					getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Repeats the exactly-one-row rule from updateActions, because the
					// double-click handler can call this action directly.
					if (getParameterPaketierung() == null || getTable().getSelectedRowCount() != 1) {
						return;
					}

					final ExcelTabellenblattZuordnungBearbeitenDialog dialog = new ExcelTabellenblattZuordnungBearbeitenDialog(
							getParentWindow(),
							getModuleInterface(),
							getLauncherInterface(),
							getDefaultPaamBaumelementInfoInterface());
					// The dialog gets the undo stack and the selected row and does its own editing
					// and undo recording. This listener only closes the dialog.
					dialog.setUndoStack(ExcelTabellenblattZuordnungPanel.this.getUndoStack());
					dialog.setObject(getTable().getSelectedObject());
					dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(final CommandActions commandAction) {
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);
					super.actionPerformed(e);
				}
			};
			excelTabellenblattBearbeitenAction.putValue(Action.SMALL_ICON,
					getGraphic().getIconsForNavigation().getEdit());
			excelTabellenblattBearbeitenAction.putValue(Action.NAME,
					TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
			excelTabellenblattBearbeitenAction.putValue(Action.SHORT_DESCRIPTION,
					TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
		}

		return excelTabellenblattBearbeitenAction;
	}

	private MabAction getExcelTabellenblattEntfernenAction() {
		if (excelTabellenblattEntfernenAction == null) {
			excelTabellenblattEntfernenAction = new DefaultMabAction(
					getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					if (getParameterPaketierung() == null) {
						return;
					}

					// Answering No or closing the confirmation dialog counts as not Yes and aborts
					// without changes.
					final int result = JOptionPane.showConfirmDialog(getParentWindow(),
							TranslatorTextePaam.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true),
							TranslatorTextePaam.FRAGE(true), JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					if (result != JOptionPane.YES_OPTION) {
						return;
					}

					// The selection is read once before the loop. Each selected object gets its
					// own undo container, so removing three rows creates three separate undo
					// entries. The delete undo actions for the free texts and the object are built
					// while the object still exists, before removeFromSystem is called.
					final List<PaamParameterTabellenblatt> selectedObjects = getTable().getSelectedObjects();
					for (final PaamParameterTabellenblatt paamParameterTabellenblatt: selectedObjects) {
						final UndoActionContainer undoActionContainer = new UndoActionContainer(TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
						final List<IFreieTexte> freieTexteList = paamParameterTabellenblatt.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
						for (final IFreieTexte freieTexte : freieTexteList) {
							undoActionContainer.addUndoAction(new UndoActionDeleteObject(freieTexte));
						}
						undoActionContainer.addUndoAction(new UndoActionDeleteObject(paamParameterTabellenblatt));
						ExcelTabellenblattZuordnungPanel.this.getUndoStack().addUndoAction(undoActionContainer);
						paamParameterTabellenblatt.removeFromSystem();
					}

					super.actionPerformed(e);
				}
			};
			excelTabellenblattEntfernenAction.putValue(Action.SMALL_ICON,
					getGraphic().getIconsForNavigation().getDelete());
			excelTabellenblattEntfernenAction.putValue(Action.NAME,
					TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
			excelTabellenblattEntfernenAction.putValue(Action.SHORT_DESCRIPTION,
					TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.TABELLENBLATTZUORDNUNG(true)));
		}

		return excelTabellenblattEntfernenAction;
	}

	/**
	 * Starts disabled. updateActionDesign runs after the initial state is set.
	 */
	private ZumOriginalSpringenAction getZumOriginalSpringenAction() {
		if (zumOriginalSpringenAction == null) {
			zumOriginalSpringenAction = new ZumOriginalSpringenAction(super.getParentWindow(),
					super.getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			zumOriginalSpringenAction.setEnabled(false);
			zumOriginalSpringenAction.updateActionDesign();
		}
		return zumOriginalSpringenAction;
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamBaumelement)) {
			parameterPaketierung = null;
			setEnabled(false);
			return;
		}
		parameterPaketierung = (PaamBaumelement) object;

		// The model reloads its rows and registers itself as a listener on the element.
		getTableModel().setObject(parameterPaketierung);

		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Only the model holds listeners, so removing them is left to the model.
		getTableModel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		final UndoStack undoStack = getUndoStack();
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		super.setEnabled(enabled);
		updateActions();
	}

	/**
	 * Every action is switched off first, then only the allowed ones are switched back on. Jump
	 * depends only on having exactly one row selected and is checked before the enabled test, so
	 * it still works on a read-only panel. Example: panel enabled with two rows selected turns on
	 * add and remove, while edit and jump stay off.
	 */
	private void updateActions() {
		getExcelTabellenblattHinzufuegenAction().setEnabled(false);
		getExcelTabellenblattBearbeitenAction().setEnabled(false);
		getExcelTabellenblattEntfernenAction().setEnabled(false);
		getZumOriginalSpringenAction().setEnabled(false);

		if (getTable().getSelectedRowCount() == 1) {
			getZumOriginalSpringenAction().setEnabled(true);
		}

		if (!isEnabled()) {
			return;
		}

		getExcelTabellenblattHinzufuegenAction().setEnabled(true);

		if (getTable().getSelectedRowCount() > 0) {
			getExcelTabellenblattEntfernenAction().setEnabled(true);
		}

		if (getTable().getSelectedRowCount() == 1) {
			getExcelTabellenblattBearbeitenAction().setEnabled(true);
		}
	}
}
