/*
 * Shows the planning-project plan as an editable tree table of IWerkzeugProjektelement rows and
 * supplies toolbar and keyboard actions that insert, duplicate, delete, move, re-level and link
 * those rows. Each action reads the table's current selection and hands the structural change to
 * ProjektplanEditTableModel. updateActions recomputes which actions are enabled, and a selection
 * listener calls it on every selection change. getTable builds the table lazily with its cell
 * editors, renderers and listeners, including an Alt-drag gesture that records a successor link
 * between two rows. setObject loads the model and enables the panel only for a
 * WerkzeugProjektelement.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.editor.FormattedValueEditorDatePicker;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.NumberRenderer;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.TableTransferHandler;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.VWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.actions.ClearTableCellAction;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedDurationColoredBorder;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedFertigstellungsstatus;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedFertigungsverfahren;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedLocation;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedSchichtplan;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedStringColoredBorder;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedWerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedXXXColoredBorderInterface;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.ProjektplanViewIconRenderer;
import de.belnevex.emps.wpm.gui.dialoge.EditSuccessorDialog;
import de.belnevex.emps.wpm.gui.dialoge.TemplateAuswaehlenDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProjektplanEditTablePanel extends AdmileoTablePanel {
	/**
	 * Model column index of the status column. It is compared against convertColumnIndexToModel
	 * results, so it stays correct when the user reorders columns.
	 */
	private final static int SPALTE_STATUS = 10;
	/**
	 * Model column index of the successor-count column. A double-click in this column opens the
	 * successor dialog through the edit-successor action.
	 */
	public static final int SPALTE_NACHFOLGER_ANZAHL = 13;

	private static final long serialVersionUID = 1L;

	/**
	 * Built on the first getTable call. Every action and listener reaches the table through that
	 * getter rather than through this field.
	 */
	private AscTable<IWerkzeugProjektelement> table;

	/**
	 * Created on the first getTableModel call and reused afterwards. The table built in getTable
	 * is bound to this same instance.
	 */
	private ProjektplanEditTableModel tableModel;

	/**
	 * Holds the element most recently passed to setObject when that element was a
	 * WerkzeugProjektelement.
	 */
	private WerkzeugProjektelement werkzeugeinzelteil;



	/**
	 * Each action field stays null until its getter first runs. The getter then builds the action,
	 * with its icon, texts and accelerator, exactly once.
	 */
	private DefaultMabAction deleteRowAction;
	private DefaultMabAction duplicateRowsAction;
	private DefaultMabAction insertRowAction;
	private DefaultMabAction moveUpAction;
	private DefaultMabAction moveDownAction;
	private DefaultMabAction levelUpAction;
	private DefaultMabAction levelDownAction;
	private DefaultMabAction editSuccessorAction;
	private ClearTableCellAction clearCellAction;
	private DefaultMabAction insertTemplateAction;


	/**
	 * Turns on Excel export and table configuration, then registers the cut, copy and paste
	 * actions from the base class alongside this class's own actions. start runs only after all
	 * actions are added.
	 */
	public ProjektplanEditTablePanel(Window owner, final ModuleInterface module, final LauncherInterface launcher) {
		super(owner, module, launcher);

		super.setTableExcelExportButtonAnzeigen(true);
		super.setTableExcelExportFilename(TranslatorTexteMsm.PROJEKTPLAN(true));
		super.setTableExcelExportSheetname(TranslatorTexteMsm.PROJEKTPLAN(true));
		super.setTabellenKonfigurationAnzeigen(true);

		super.addAction(getInsertRowAction());
		super.addAction(getDuplicateRowsAction());
		super.addAction(getDeleteRowAction());
		super.addAction(getMoveUpAction());
		super.addAction(getMoveDownAction());
		super.addAction(getLevelUpAction());
		super.addAction(getLevelDownAction());
		super.addAction(getEditSuccessorAction());
		super.addAction(getCutAction());
		super.addAction(getCopyAction());
		super.addAction(getPasteAction());
		super.addAction(getClearTableCellAction());
		super.addAction(getInsertTemplateAction());

		super.start();

		// updateActions goes through getTable, which builds the table if it does not exist yet.
		// With nothing selected at this point, every one of the ten actions it handles ends up
		// disabled.
		updateActions();
	}



	/**
	 * Passes the module-image id and args to the base panel and then to each of the ten actions
	 * this class creates. Cut, copy and paste are not handed the id here.
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);

		getInsertRowAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getDuplicateRowsAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getDeleteRowAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getMoveUpAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getMoveDownAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getLevelUpAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getLevelDownAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getEditSuccessorAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getClearTableCellAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getInsertTemplateAction().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	private DefaultMabAction getInsertRowAction() {

		if (insertRowAction == null) {
			insertRowAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final List<IWerkzeugProjektelement> selectedObjects = ProjektplanEditTablePanel.this.getTable().getSelectedObjects();

					// Does nothing unless exactly one row is selected, which matches the
					// enablement rule in updateActions.
					if (selectedObjects != null && selectedObjects.size() == 1) {
						final IWerkzeugProjektelement iWerkzeugProjektelement = selectedObjects.get(0);

						ProjektplanEditTablePanel.this.getTableModel().insertRowAsChildOf(iWerkzeugProjektelement);
					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};

			insertRowAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable().getIconAdd());
			insertRowAction.putValueShortDescription(//
					TranslatorTexteMsm.ZEILE_EINFUEGEN(true), TranslatorTexteMsm.ZEILE_EINFUEGEN_BESCHREIBUNG(true), TranslatorTexteMsm.ZEILE_EINFUEGEN_BEDINGUNGEN(true));
			insertRowAction.putValue(Action.ACTION_COMMAND_KEY, insertRowAction.getValue(Action.NAME));
			insertRowAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK));
		}
		return insertRowAction;
	}

	/**
	 * Ctrl+D action that duplicates the selected rows through the data server and inserts the
	 * copies in the model next to the selection.
	 */
	private DefaultMabAction getDuplicateRowsAction() {

		if (duplicateRowsAction == null) {
			duplicateRowsAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final List<IWerkzeugProjektelement> selectedObjects = ProjektplanEditTablePanel.this.getTable().getSelectedObjects();

					if (selectedObjects != null && selectedObjects.size() > 0) {


						// Sorts by sort index in descending order, so element 0 is the
						// lowest-placed selected row. Its index becomes the insertion point for
						// every copy.
						selectedObjects.sort(new Comparator<IWerkzeugProjektelement>() {

							@Override
							public int compare(IWerkzeugProjektelement o1, IWerkzeugProjektelement o2) {
								return Integer.valueOf(o2.getIndexForSorting()).compareTo(o1.getIndexForSorting());
							}
						});

						final IWerkzeugProjektelement element = selectedObjects.get(0);
						// Every duplicate goes in at this one index. With selected sort indices 4,
						// 5 and 6, the list is ordered 6, 5, 4, index is 6, and the copies of 6, 5
						// and 4 are inserted at 6 in that order.
						final int index = element.getIndexForSorting();

						for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
							final IWerkzeugProjektelement duplicate = iWerkzeugProjektelement.duplicate(getDataServer());

							ProjektplanEditTablePanel.this.getTableModel().insertDuplicatedRow(duplicate, index);
						}

						// Runs after pending events so that the model's inserts are processed
						// first. It then selects rows index through index+n-1, so the example
						// above selects rows 6 to 8.
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								ProjektplanEditTablePanel.this.getTable().setRowSelectionInterval(index, index + selectedObjects.size() - 1);
							}
						});
					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};

			duplicateRowsAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable().getIconCopy());
			duplicateRowsAction.putValueShortDescription(//
					TranslatorTexteMsm.ZEILEN_DUPLIZIEREN(true), TranslatorTexteMsm.ZEILEN_DUPLIZIEREN_BESCHREIBUNG(true), TranslatorTexteMsm.ZEILEN_DUPLIZIEREN_BEDINGUNGEN(true));
			duplicateRowsAction.putValue(Action.ACTION_COMMAND_KEY, duplicateRowsAction.getValue(Action.NAME));
			duplicateRowsAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));


		}
		return duplicateRowsAction;
	}

	/**
	 * Ctrl+Delete action that removes the selected rows from the model.
	 */
	private DefaultMabAction getDeleteRowAction() {

		if (deleteRowAction == null) {
			deleteRowAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final List<IWerkzeugProjektelement> selectedObjects = ProjektplanEditTablePanel.this.getTable().getSelectedObjects();

					if (selectedObjects != null && selectedObjects.size() > 0) {
						for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
							// Skips the planning-project root even when it is part of a multi-row
							// selection. updateActions disables this action only when the root is
							// the single selected row, so this loop protects it in the multi-row
							// case.
							if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(iWerkzeugProjektelement.getWerkzeugProjektelementTypEnum())) {
								// das Planungsprojekt selbst wird nicht geloescht
							} else {
								ProjektplanEditTablePanel.this.getTableModel().remove(iWerkzeugProjektelement);
							}
						}
					}

				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			deleteRowAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable().getIconDelete());
			deleteRowAction.putValueShortDescription(//
					TranslatorTexteMsm.ZEILE_LOESCHEN(true), TranslatorTexteMsm.ZEILE_LOESCHEN_BESCHREIBUNG(true), TranslatorTexteMsm.ZEILE_LOESCHEN_BEDINGUNGEN(true));
			deleteRowAction.putValue(Action.ACTION_COMMAND_KEY, deleteRowAction.getValue(Action.NAME));
			deleteRowAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK));


		}
		return deleteRowAction;
	}

	/**
	 * Ctrl+Up action that moves each selected row one position up.
	 */
	private DefaultMabAction getMoveUpAction() {

		if (moveUpAction == null) {
			moveUpAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final List<IWerkzeugProjektelement> selectedObjects = ProjektplanEditTablePanel.this.getTable().getSelectedObjects();

					if (selectedObjects != null && selectedObjects.size() > 0) {

						for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
							// If any selected element has a sort index of 2 or less, the action
							// returns and moves nothing. updateActions uses the same threshold to
							// disable the action.
							if (iWerkzeugProjektelement.getIndexForSorting() <= 2) {
								return;
							}
						}


						// Ascending order moves the topmost selected row first. The rows then keep
						// their relative order as the whole block shifts up.
						selectedObjects.sort(new Comparator<IWerkzeugProjektelement>() {

							@Override
							public int compare(IWerkzeugProjektelement o1, IWerkzeugProjektelement o2) {
								return Integer.valueOf(o1.getIndexForSorting()).compareTo(o2.getIndexForSorting());
							}
						});


						for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
							ProjektplanEditTablePanel.this.getTableModel().setMoveUp(iWerkzeugProjektelement);
						}




						// Runs after the model has processed its moves. It reads the current first
						// and last selected rows and shifts both up by one. A selection of rows 3
						// to 5 becomes 2 to 4.
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								ProjektplanEditTablePanel.this.getTable().setRowSelectionInterval(ProjektplanEditTablePanel.this.getTable().getSelectedRows()[0] - 1, ProjektplanEditTablePanel.this.getTable().getSelectedRows()[ProjektplanEditTablePanel.this.getTable().getSelectedRows().length - 1] - 1);
							}
						});


					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			moveUpAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable().getAddImageYellow(getGraphic().getIconsForNavigation().getArrowUp(), false));
			moveUpAction.putValueShortDescription(//
					TranslatorTexteMsm.ZEILE_NACH_OBEN_VERSCHIEBEN(true), TranslatorTexteMsm.ZEILE_NACH_OBEN_VERSCHIEBEN_BESCHREIBUNG(true), TranslatorTexteMsm.ZEILE_NACH_OBEN_VERSCHIEBEN_BEDINGUNGEN(true));
			moveUpAction.putValue(Action.ACTION_COMMAND_KEY, moveUpAction.getValue(Action.NAME));
			moveUpAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK));


		}
		return moveUpAction;
	}

	/**
	 * Ctrl+Down action that moves each selected row one position down.
	 */
	private DefaultMabAction getMoveDownAction() {

		if (moveDownAction == null) {
			moveDownAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final List<IWerkzeugProjektelement> selectedObjects = ProjektplanEditTablePanel.this.getTable().getSelectedObjects();

					if (selectedObjects != null && selectedObjects.size() > 0) {

						for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
							// If any selected sort index exceeds size-1, the action returns and
							// moves nothing. With 10 rows, a selected element at sort index 10
							// blocks the move, matching the check in updateActions.
							if (iWerkzeugProjektelement.getIndexForSorting() > ProjektplanEditTablePanel.this.getTableModel().size() - 1) {
								return;
							}
						}


						// Descending order moves the bottom-most selected row first.
						selectedObjects.sort(new Comparator<IWerkzeugProjektelement>() {

							@Override
							public int compare(IWerkzeugProjektelement o1, IWerkzeugProjektelement o2) {
								return Integer.valueOf(o2.getIndexForSorting()).compareTo(o1.getIndexForSorting());
							}
						});


						for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
							ProjektplanEditTablePanel.this.getTableModel().setMoveDown(iWerkzeugProjektelement);
						}




						// After the moves, shifts the first and last selected rows down by one. A
						// selection of rows 3 to 5 becomes 4 to 6.
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								ProjektplanEditTablePanel.this.getTable().setRowSelectionInterval(ProjektplanEditTablePanel.this.getTable().getSelectedRows()[0] + 1, ProjektplanEditTablePanel.this.getTable().getSelectedRows()[ProjektplanEditTablePanel.this.getTable().getSelectedRows().length - 1] + 1);
							}
						});


					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};

			moveDownAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable().getAddImageYellow(getGraphic().getIconsForNavigation().getArrowDown(), false));
			moveDownAction.putValueShortDescription(//
					TranslatorTexteMsm.ZEILE_NACH_UNTEN_VERSCHIEBEN(true), TranslatorTexteMsm.ZEILE_NACH_UNTEN_VERSCHIEBEN_BESCHREIBUNG(true), TranslatorTexteMsm.ZEILE_NACH_UNTEN_VERSCHIEBEN_BEDINGUNGEN(true));
			moveDownAction.putValue(Action.ACTION_COMMAND_KEY, moveDownAction.getValue(Action.NAME));
			moveDownAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK));


		}
		return moveDownAction;
	}

	/**
	 * Ctrl+Left action that asks the model to move each selected element one level up in the
	 * hierarchy.
	 */
	private DefaultMabAction getLevelUpAction() {

		if (levelUpAction == null) {
			levelUpAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final List<IWerkzeugProjektelement> selectedObjects = ProjektplanEditTablePanel.this.getTable().getSelectedObjects();

					if (selectedObjects != null && selectedObjects.size() > 0) {


						for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
							ProjektplanEditTablePanel.this.getTableModel().setLevelUp(iWerkzeugProjektelement);
						}


						// Enablement is recomputed because the checks in updateActions depend on
						// the selected elements' sort indices and type, and a level change may
						// alter them.
						ProjektplanEditTablePanel.this.updateActions();
					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};
			levelUpAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable().getAddImageYellow(getGraphic().getIconsForNavigation().getArrowLeft(), false));
			levelUpAction.putValueShortDescription(//
					TranslatorTexteMsm.ZEILE_EBENE_HOEHER_EINSORTIEREN(true), TranslatorTexteMsm.ZEILE_EBENE_HOEHER_EINSORTIEREN_BESCHREIBUNG(true), TranslatorTexteMsm.ZEILE_EBENE_HOEHER_EINSORTIEREN_BEDINGUNGEN(true));
			levelUpAction.putValue(Action.ACTION_COMMAND_KEY, levelUpAction.getValue(Action.NAME));
			levelUpAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK));


		}
		return levelUpAction;
	}

	/**
	 * Ctrl+Right action that asks the model to move each selected element one level deeper. It
	 * mirrors the level-up action.
	 */
	private DefaultMabAction getLevelDownAction() {

		if (levelDownAction == null) {
			levelDownAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final List<IWerkzeugProjektelement> selectedObjects = ProjektplanEditTablePanel.this.getTable().getSelectedObjects();

					if (selectedObjects != null && selectedObjects.size() > 0) {
						for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
							ProjektplanEditTablePanel.this.getTableModel().setLevelDown(iWerkzeugProjektelement);
						}

						ProjektplanEditTablePanel.this.updateActions();
					}
				}

				public boolean hasEllipsis() {
					return false;
				}
			};

			levelDownAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getTable().getAddImageYellow(getGraphic().getIconsForNavigation().getArrowRight(), false));
			levelDownAction.putValueShortDescription(//
					TranslatorTexteMsm.ZEILE_EBENE_TIEFER_EINSORTIEREN(true), TranslatorTexteMsm.ZEILE_EBENE_TIEFER_EINSORTIEREN_BESCHREIBUNG(true), TranslatorTexteMsm.ZEILE_EBENE_TIEFER_EINSORTIEREN_BEDINGUNGEN(true));
			levelDownAction.putValue(Action.ACTION_COMMAND_KEY, levelDownAction.getValue(Action.NAME));
			levelDownAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK));


		}
		return levelDownAction;
	}

	/**
	 * Opens EditSuccessorDialog for the selected element. It is also started by a double-click in
	 * the successor-count column, and in that case it receives a null event.
	 */
	private DefaultMabAction getEditSuccessorAction() {

		if (editSuccessorAction == null) {
			editSuccessorAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Takes the single selected object. updateActions enables this action only for
					// a one-row selection whose element reports isNachfolgerAnzahlEditable.
					final IWerkzeugProjektelement selectedObject = ProjektplanEditTablePanel.this.getTable().getSelectedObject();

					final EditSuccessorDialog dialog = new EditSuccessorDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), selectedObject);
					// Whichever command closes the dialog, the listener hides and disposes it.
					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							if (CommandActions.OK.equals(commandAction)) {

							}

							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);



				}
			};

			editSuccessorAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForNavigation().getAusgehend());
			editSuccessorAction.putValueShortDescription(//
					TranslatorTexteMsm.XXX_BEARBEITEN(true, TranslatorTexteMsm.NACHFOLGER(true)), TranslatorTexteMsm.NACHFOGER_EINFUEGEN_BESCHREIBUNG(true), TranslatorTexteMsm.NACHFOGER_EINFUEGEN_BEDINGUNGEN(true));

		}
		return editSuccessorAction;
	}

	/**
	 * Created once without a table. setObject attaches the table and model, or detaches them with
	 * null when the object is not a WerkzeugProjektelement.
	 */
	private ClearTableCellAction getClearTableCellAction() {

		if (clearCellAction == null) {
			clearCellAction = new ClearTableCellAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return clearCellAction;
	}



	/**
	 * Copies the subtree of a template chosen in TemplateAuswaehlenDialog into the plan, placing
	 * it under the single selected element.
	 */
	private DefaultMabAction getInsertTemplateAction() {

		if (insertTemplateAction == null) {
			insertTemplateAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					final List<IWerkzeugProjektelement> selectedObjects = ProjektplanEditTablePanel.this.getTable().getSelectedObjects();

					// Needs exactly one selected row. That row becomes the parent for the
					// template's top-level children.
					if (selectedObjects != null && selectedObjects.size() == 1) {
						final IWerkzeugProjektelement selectedObject = selectedObjects.get(0);

						final TemplateAuswaehlenDialog dialog = new TemplateAuswaehlenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
						dialog.addDoActionListenerList(new DoActionListener() {

							@Override
							public void doActionAndDispose(CommandActions commandAction) {

								if (CommandActions.OK.equals(commandAction)) {


									// Read only on OK. The chosen template's root is not copied;
									// only its descendants are.
									final IWerkzeugProjektelement template = dialog.getSelectedObject();

									// The loop requires each parent to come before its children in
									// this recursive list. Otherwise the parent is not yet in the
									// map and currentParent is null.
									final List<WerkzeugProjektelement> templateChildren = (List<WerkzeugProjektelement>) template.getChildrenRecursive();
									// Zuordnung Template-Element -> neu eingefuegtes Element, um die Eltern der Kopien zu finden
									final Map<IWerkzeugProjektelement, IWerkzeugProjektelement> map = new HashMap<IWerkzeugProjektelement, IWerkzeugProjektelement>();
									// Maps each template element to the row created for it.
									// Seeding it with template → selectedObject makes the
									// template's direct children hang under the selected row.
									map.put(template, selectedObject);
									// Each new row is inserted after the previously created one,
									// so the copies land in consecutive rows in template order.
									Object previousObject = selectedObject;
									IWerkzeugProjektelement currentParent = null;
									for (WerkzeugProjektelement templateChildOriginal : templateChildren) {
										// Looks up the copy of this child's template parent, which
										// is the row its own copy must belong to.
										currentParent = map.get(templateChildOriginal.getWerkzeugProjektelementParent());
										ProjektplanEditTablePanel.this.getTableModel().insertRowAsChildOf((IWerkzeugProjektelement) previousObject);
										// The code assumes the row just inserted sits directly
										// after previousObject and reads it from that position.
										final int reinhenfolgenIndex = ProjektplanEditTablePanel.this.getTableModel().indexOf(previousObject) + 1;
										// The cast requires the model to hold
										// VWerkzeugProjektelement instances. currentParent is cast
										// the same way when its children are replaced.
										final VWerkzeugProjektelement vWerkzeugProjektelement = (VWerkzeugProjektelement) ProjektplanEditTablePanel.this.getTableModel().get(reinhenfolgenIndex);
										// Copies the template element's data into the new row. The
										// lines below then override number, parent, level and sort
										// index.
										getDataServer().getWerkzeugplanungsManagement().copyOriginalIntoWrapper(vWerkzeugProjektelement, templateChildOriginal);
										vWerkzeugProjektelement.setNummer((long) -1);
										vWerkzeugProjektelement.setWerkzeugProjektelementParent(currentParent);
										// Places the copy one level below its new parent. For
										// example, a template child of the root under a selected
										// row at level 2 gets level 3.
										vWerkzeugProjektelement.setLevelForPlanung(currentParent.getLevel() + 1);
										// Sets the sort index to one more than the row position.
										// Trace: template T has children A and B, and A has child
										// A1. With the selection S at row 4, A goes to row 5 under
										// S with sort index 6, A1 goes to row 6 under A's copy,
										// and B goes to row 7 under S.
										vWerkzeugProjektelement.setIndexForSorting(reinhenfolgenIndex + 1);
										// Rebuilds the parent's child list from its current
										// IWerkzeugProjektelement children plus the new copy, and
										// then sets that list on the parent.
										List<IWerkzeugProjektelement> list = new ArrayList<IWerkzeugProjektelement>();
										for (IAbstractPersistentEMPSObject iWerkzeugProjektelement : currentParent.getChildren()) {
											if (iWerkzeugProjektelement instanceof IWerkzeugProjektelement) {
												list.add((IWerkzeugProjektelement) iWerkzeugProjektelement);
											}
										}
										list.add(vWerkzeugProjektelement);
										((VWerkzeugProjektelement) currentParent).setChildren(list);
										// Registers the copy so that the template's grandchildren
										// can find their parent.
										map.put(templateChildOriginal, vWerkzeugProjektelement);
										previousObject = vWerkzeugProjektelement;
									}

								}

								dialog.setVisible(false);
								dialog.dispose();
							}
						});
						dialog.setVisible(true);
					}
				}
			};
			insertTemplateAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForWerkzeugbau().getPlanungsprojekt().getIconAdd());
			insertTemplateAction.putValueShortDescription(//

					TranslatorTexteMsm.translate("Template einfügen", true),
					TranslatorTexteMsm.translate("Öffnet einen Dialog, mit dem ein Template an ausgewählter Stelle eingefügt werden kann.", true),
					null);
		}
		return insertTemplateAction;
	}

	/**
	 * Disables all ten actions first and then re-enables each one whose rule the current selection
	 * satisfies, so no stale state carries over from the previous selection.
	 */
	protected void updateActions() {

		getInsertRowAction().setEnabled(false);
		getDuplicateRowsAction().setEnabled(false);
		getDeleteRowAction().setEnabled(false);
		getMoveUpAction().setEnabled(false);
		getMoveDownAction().setEnabled(false);
		getLevelUpAction().setEnabled(false);
		getLevelDownAction().setEnabled(false);
		getEditSuccessorAction().setEnabled(false);
		getClearTableCellAction().setEnabled(false);
		getInsertTemplateAction().setEnabled(false);

		// A null selection leaves every action disabled.
		final List<IWerkzeugProjektelement> selectedObjects = getTable().getSelectedObjects();

		if (selectedObjects != null) {
			if (selectedObjects.size() == 1) {
				getInsertRowAction().setEnabled(true);
			}

			if (selectedObjects.size() > 0) {
				getDuplicateRowsAction().setEnabled(true);
				// Collects the selected view rows and sorts them ascending so that gaps can be
				// found by comparing neighbours.
				final ArrayList<Integer> list = new ArrayList<Integer>();
				for (final int zahl : getTable().getSelectedRows()) {
					list.add(zahl);
				}

				list.sort(new Comparator<Integer>() {

					@Override
					public int compare(Integer o1, Integer o2) {
						return o1.compareTo(o2);
					}
				});

				// Duplizieren nur bei zusammenhaengender Auswahl
				int index = -1;
				// Each row must follow the previous one by exactly one. Rows 2, 3 and 5 fail at 5,
				// because 3+1 is 4, and that disables duplication.
				for (Integer integer : list) {
					if (index != -1) {
						if (index + 1 != integer) {
							getDuplicateRowsAction().setEnabled(false);
							break;
						}
					}

					index = integer;
				}

				for (IWerkzeugProjektelement object : selectedObjects) {
					if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(object.getWerkzeugProjektelementTypEnum())) {
					}
				}
			}
			if (selectedObjects.size() > 0) {
				getDeleteRowAction().setEnabled(true);
				// Only a single selected planning-project root disables delete. In a mixed
				// multi-row selection, the delete action itself skips the root.
				if (selectedObjects.size() == 1) {
					IWerkzeugProjektelement iWerkzeugProjektelement = selectedObjects.get(0);
					if (WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(iWerkzeugProjektelement.getWerkzeugProjektelementTypEnum())) {
						getDeleteRowAction().setEnabled(false);
					}
				}
			}
			// Uses the same sort-index threshold of 2 as the move-up action.
			if (selectedObjects.size() > 0) {
				getMoveUpAction().setEnabled(true);
				for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
					if (iWerkzeugProjektelement.getIndexForSorting() <= 2) {
						getMoveUpAction().setEnabled(false);
						break;
					}
				}
			}
			// Uses the same size-1 bound as the move-down action.
			if (selectedObjects.size() > 0) {
				getMoveDownAction().setEnabled(true);
				for (IWerkzeugProjektelement iWerkzeugProjektelement : selectedObjects) {
					if (iWerkzeugProjektelement.getIndexForSorting() > getTableModel().size() - 1) {
						getMoveDownAction().setEnabled(false);
						break;
					}
				}
			}
			if (selectedObjects.size() > 0) {
				getLevelUpAction().setEnabled(true);
			}
			if (selectedObjects.size() > 0) {
				getLevelDownAction().setEnabled(true);
			}
			// The first setEnabled(true) is immediately replaced by the element's own
			// isNachfolgerAnzahlEditable result.
			if (selectedObjects.size() == 1) {
				getEditSuccessorAction().setEnabled(true);
				IWerkzeugProjektelement iWerkzeugProjektelement = selectedObjects.get(0);
				getEditSuccessorAction().setEnabled(iWerkzeugProjektelement.isNachfolgerAnzahlEditable());
			}
			if (selectedObjects.size() > 0) {
				getClearTableCellAction().setEnabled(true);
			}
			// Template insertion needs one selected row whose type is not FERTIGUNGSSCHRITT.
			if (selectedObjects.size() == 1 && !WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(selectedObjects.get(0).getWerkzeugProjektelementTypEnum())) {
				getInsertTemplateAction().setEnabled(true);
			}

		}

	}


	/**
	 * Builds the table lazily on the first call. Column layout is saved under the given settings
	 * key in the module's properties, and columns can be frozen, reordered and selected per cell.
	 */
	public AscTable<IWerkzeugProjektelement> getTable() {
		if (table == null) {
			table = new GenericTableBuilder<IWerkzeugProjektelement>(getRRMHandler(), getTranslator()).model(getTableModel()).saveColumns(true).freezable().reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "wpm_projektplan_edit_panel_tabelle").get();
			table.setRowHeight(20);
			table.setColumnSelectionAllowed(true);
			// Renders duration values as numbers and then lets FormattedXXXColoredBorderInterface
			// add a colored border based on the value, row and column.
			table.setDefaultRenderer(FormattedDurationColoredBorder.class, new FormattedValueRenderer(new NumberRenderer()) {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					Component returnvalue;
					returnvalue = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					returnvalue = FormattedXXXColoredBorderInterface.setPflichtColoredBorderIfNecessary((JComponent) returnvalue, value, row, column);
					return returnvalue;
				}
			});
			// Applies the same colored-border step to string cells, but on top of the default
			// renderer.
			table.setDefaultRenderer(FormattedStringColoredBorder.class, new FormattedValueRenderer(new DefaultRenderer()) {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					Component returnvalue;
					returnvalue = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					returnvalue = FormattedXXXColoredBorderInterface.setPflichtColoredBorderIfNecessary((JComponent) returnvalue, value, row, column);
					return returnvalue;
				}
			});
			// Icon cells use ProjektplanViewIconRenderer with its planning flag switched on.
			final ProjektplanViewIconRenderer viewIconRenderer = new ProjektplanViewIconRenderer(new DefaultRenderer());
			viewIconRenderer.setPlanung(true);
			table.setDefaultRenderer(FormattedIcon.class, viewIconRenderer);
			final FormattedValueEditor<Duration> editorDuration = new FormattedValueEditor<Duration>(
					new TextFieldBuilderDuration(getRRMHandler(), getTranslator()).nullAllowed(true).get());
			// This editor and every other editor in this method start only on a double-click. A
			// single click just selects the cell.
			editorDuration.setClickCountToStart(2);
			table.setDefaultEditor(FormattedDuration.class, editorDuration);
			final FormattedValueEditor<Integer> editorLong = new FormattedValueEditor<Integer>(//
					new TextFieldBuilderInteger(getRRMHandler(), getTranslator()).nullAllowed(true).get());
			editorLong.setClickCountToStart(2);
			table.setDefaultEditor(FormattedNumber.class, editorLong);

			final FormattedWerkzeugProjektelementTyp formattedWerkzeugProjektelementTyp = new FormattedWerkzeugProjektelementTyp(null, null, null);
			// The type editor offers only STRUCTURE element, single part and manufacturing step.
			// PLANUNGSPROJEKT cannot be chosen in a cell.
			AscComboBox comboBox = new AscComboBox(getRRMHandler(), formattedWerkzeugProjektelementTyp.new FormattedWerkzeugProjektelementTypComboBoxModel(
					new WerkzeugProjektelementTyp[] { WerkzeugProjektelementTyp.STRUKTURELEMENT, WerkzeugProjektelementTyp.EINZELTEIL, WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT }, getTranslator()));
			comboBox.setEditMode(ComboBoxEditMode.SELECT_ONLY);
			comboBox.setRenderer(formattedWerkzeugProjektelementTyp.new FormattedWerkzeugProjektelementTypComboBoxRenderer(comboBox));
			final FormattedValueEditor<WerkzeugProjektelementTyp> editorWerkzeugProjektelementTyp = new FormattedValueEditor<WerkzeugProjektelementTyp>(comboBox);
			editorWerkzeugProjektelementTyp.setClickCountToStart(2);
			table.setDefaultEditor(FormattedWerkzeugProjektelementTyp.class, editorWerkzeugProjektelementTyp);
			table.setDefaultRenderer(FormattedWerkzeugProjektelementTyp.class,
					formattedWerkzeugProjektelementTyp.new FormattedWerkzeugProjektelementTypTableRenderer(new DefaultRenderer()));

			// The manufacturing-process list is fetched from the data server once, when the table
			// is built. Entries added later do not appear until a new table is created.
			AscComboBox comboBoxF = new AscComboBox(getRRMHandler(), getDataServer().getWerkzeugplanungsManagement().getAllFertigungsverfahren().toArray());
			comboBoxF.setEditMode(ComboBoxEditMode.SELECT_ONLY);
			final FormattedValueEditor<Fertigungsverfahren> editorFertigungsverfahren = new FormattedValueEditor<Fertigungsverfahren>(
					comboBoxF);
			editorFertigungsverfahren.setClickCountToStart(2);
			table.setDefaultEditor(FormattedFertigungsverfahren.class, editorFertigungsverfahren);


			// Shift plans and, below, locations are loaded in the same way, once when the table is
			// built, and are offered select-only.
			AscComboBox comboBoxS = new AscComboBox(getRRMHandler(), getDataServer().getAllEMPSObjects(Schichtplan.class, null).toArray());
			comboBoxS.setEditMode(ComboBoxEditMode.SELECT_ONLY);
			final FormattedValueEditor<Schichtplan> editorSchichtplan = new FormattedValueEditor<Schichtplan>(
					comboBoxS);
			editorSchichtplan.setClickCountToStart(2);
			table.setDefaultEditor(FormattedSchichtplan.class, editorSchichtplan);

			AscComboBox comboBoxL = new AscComboBox(getRRMHandler(), getDataServer().getAllEMPSObjects(Location.class, null).toArray());
			comboBoxL.setEditMode(ComboBoxEditMode.SELECT_ONLY);
			final FormattedValueEditor<Location> editorLocation = new FormattedValueEditor<Location>(
					comboBoxL);
			editorLocation.setClickCountToStart(2);
			table.setDefaultEditor(FormattedLocation.class, editorLocation);


			final FormattedFertigstellungsstatus formattedFertigstellungsstatus = new FormattedFertigstellungsstatus(null, null, null);
			// The status combo box starts with no items. The selection listener below fills it for
			// each selected row.
			final AscComboBox comboBoxWS = new AscComboBox(getRRMHandler(), formattedFertigstellungsstatus.new FormattedFertigstellungsstatusComboBoxModel(new Object[] {  }, getTranslator()));
			comboBoxWS.setEditMode(ComboBoxEditMode.SELECT_ONLY);
			comboBoxWS.setRenderer(formattedFertigstellungsstatus.new FormattedFertigstellungsstatusComboBoxRenderer(comboBoxWS));
			final FormattedValueEditor<Fertigstellungsstatus> editorStatus = new FormattedValueEditor<Fertigstellungsstatus>(comboBoxWS);
			editorStatus.setClickCountToStart(2);
			table.setDefaultEditor(FormattedFertigstellungsstatus.class, editorStatus);
			table.setDefaultRenderer(FormattedFertigstellungsstatus.class,
					formattedFertigstellungsstatus.new FormattedFertigstellungsstatusTableRenderer(new DefaultRenderer()));
			
			// Statusauswahl je nach Typ des ausgewaehlten Elements befuellen
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				// Chooses the status list by type: the planning-project statuses for the root, and
				// the manufacturing-step statuses for any other type.
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// This runs once the selection has settled, so every selection change
					// refills the status combo box.
					if (!e.getValueIsAdjusting()) {
						// Stays null only when nothing is selected. In that case the combo box
						// keeps its previous model.
						Object[] elements = null;
						final IWerkzeugProjektelement selectedObject = table.getSelectedObject();
						
						if(selectedObject != null) {
							
							final Fertigstellungsstatus statusEnum = selectedObject.getFertigstellungsstatusEnum();
							
							if(selectedObject != null && WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(selectedObject.getWerkzeugProjektelementTypEnum())) {
								elements = Fertigstellungsstatus.getAllPlanungsprojektStatus().toArray();
								
							} else {
								elements = Fertigstellungsstatus.getAllFertigungsschritteStatus().toArray();
							}
							
							// Replaces the whole combo model so that the editor offers only the
							// statuses valid for the selected row's type.
							comboBoxWS.setModel(formattedFertigstellungsstatus.new FormattedFertigstellungsstatusComboBoxModel(elements, getTranslator()));
							
							// When the selection lands on the status column, writes the element's
							// current status back into the cell, using view row and column.
							if(table.convertColumnIndexToModel(table.getSelectedColumn()) == SPALTE_STATUS) {
								table.setValueAt(statusEnum, table.getSelectedRow(), table.getSelectedColumn());
							}
							
							// Deferred until pending events are processed, so that the selected
							// item is set on the newly installed model.
							SwingUtilities.invokeLater(new Runnable() {
								
								@Override
								public void run() {
									comboBoxWS.setSelectedItem(statusEnum);
								}
							});
						}
					}
				}
				
			});

			// Runs on every selection event, including adjusting ones, so action enablement
			// follows the selection while it is still being dragged.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Aktionen aktualisieren
					updateActions();
				}
			});

			// A double-click only opens the successor dialog if the selected cell is in the
			// successor-count model column and the action is currently enabled.
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						final int selectedColumn = table.convertColumnIndexToModel(table.getSelectedColumn());
						if (selectedColumn == SPALTE_NACHFOLGER_ANZAHL) {
							if (getEditSuccessorAction().isEnabled()) {
								getEditSuccessorAction().actionPerformed(null);
							}
						}
					}
				}
			});








			// Alt + Ziehen mit der linken Maustaste verknuepft Vorgaenger und Nachfolger
			table.addMouseListener(new MouseAdapter() {
				// Starts the Alt + left-button drag. The row under the pointer is remembered as
				// the successor, and the cursor changes to a hand.
				@Override
				public void mousePressed(MouseEvent e) {
					if (IS_ALT_PRESSED && e.getButton() == MouseEvent.BUTTON1) {
						final AscTable<IWerkzeugProjektelement> table = (AscTable<IWerkzeugProjektelement>) e.getComponent();
						final int rowAtPoint = table.rowAtPoint(e.getPoint());

						// Stored in a field because the release event, which belongs to a separate
						// event, needs it.
						NACHFOLGER = table.getObjectAtRow(rowAtPoint);

						e.getComponent().setCursor(new Cursor(Cursor.HAND_CURSOR));
					}
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					// The row under the release point becomes the predecessor for the successor
					// recorded on press.
					if (IS_ALT_PRESSED && e.getButton() == MouseEvent.BUTTON1) {
						if (NACHFOLGER != null) {

							final AscTable<IWerkzeugProjektelement> table = (AscTable<IWerkzeugProjektelement>) e.getComponent();
							final int rowAtPoint = table.rowAtPoint(e.getPoint());

							final IWerkzeugProjektelement vorgaenger = table.getObjectAtRow(rowAtPoint);

							if (vorgaenger != null) {



								// Candidates are all recursive children of the predecessor's first
								// Werkzeugeinzelteil parent, excluding the predecessor itself. If
								// that parent is null, no link is made.
								final IWerkzeugProjektelement firstWerkzeugeinzelteilParent = vorgaenger.getFirstWerkzeugeinzelteilParent();
								if (firstWerkzeugeinzelteilParent != null) {
									List<IWerkzeugProjektelement> list = new ArrayList<IWerkzeugProjektelement>();
									Collection<? extends IAbstractPersistentEMPSObject> childrenRecursive = firstWerkzeugeinzelteilParent.getChildrenRecursive();

									for (IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject : childrenRecursive) {
										if (iAbstractPersistentEMPSObject instanceof IWerkzeugProjektelement) {
											if (!iAbstractPersistentEMPSObject.equals(vorgaenger)) {
												list.add((IWerkzeugProjektelement) iAbstractPersistentEMPSObject);
											}
										}
									}

									// Links only if the recorded successor is among those
									// candidates. Only the predecessor's row is then repainted.
									if (list.contains(NACHFOLGER)) {
										vorgaenger.addNachfolger(NACHFOLGER);
										((ListTableModel) table.getModel()).fireTableRowsUpdated(rowAtPoint, rowAtPoint);
									} else {
										// A successor outside the candidate set gets the no-drop
										// cursor, held for 500 ms before the reset below.
										e.getComponent().setCursor(DragSource.DefaultCopyNoDrop);
										try {
											Thread.sleep(500);
										} catch (final InterruptedException e1) {
											e1.printStackTrace();
										}
									}
								}
							}
						}
					}

					// The cursor is reset after every release, whether or not a link was made.
					e.getComponent().setCursor(Cursor.getDefaultCursor());
				}
			});

			// Tracks the Alt state for the drag gesture. Pressing Alt sets it, and pressing any
			// other key or releasing any key clears it, so Alt must be held by itself.
			table.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ALT) {
						IS_ALT_PRESSED = true;
					} else {
						IS_ALT_PRESSED = false;
						e.getComponent().setCursor(Cursor.getDefaultCursor());
					}
				}

				@Override
				public void keyReleased(KeyEvent e) {
					IS_ALT_PRESSED = false;
					e.getComponent().setCursor(Cursor.getDefaultCursor());
				}
			});

			// Losing focus also clears the Alt state, so a release of Alt that happens outside the
			// table cannot leave it set.
			table.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					IS_ALT_PRESSED = false;
					e.getComponent().setCursor(Cursor.getDefaultCursor());
				}
			});

			// Date cells use a date-picker editor. Its result is cast unchecked to the
			// FormattedDate editor type.
			FormattedValueEditor<?> fve = new FormattedValueEditorDatePicker(
					new TextFieldBuilderDatum(getRRMHandler(), getTranslator()).nullAllowed(true).get(), getParentWindow(), getLauncherInterface().getColors());
			@SuppressWarnings("unchecked")
			FormattedValueEditor<FormattedDate> datumfve = (FormattedValueEditor<FormattedDate>) fve;
			table.setDefaultEditor(FormattedDate.class, datumfve);
			



			// Installs the table's transfer handler, configured with its own property key.
			table.setTransferHandler(new TableTransferHandler("wpm_projektplan_edit_panel_tabelle_property"));

		}

		return table;
	}

	/**
	 * Written by the key and focus listeners and read by the mouse listener. It is true only while
	 * Alt is held with no other key pressed since.
	 */
	private boolean IS_ALT_PRESSED = false;
	/**
	 * The successor captured on the last Alt + left press. It remains set after the release.
	 */
	private IWerkzeugProjektelement NACHFOLGER;

	/**
	 * Returns the single model instance, creating it on the first call with the launcher
	 * interface.
	 */
	@Override
	public ProjektplanEditTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ProjektplanEditTableModel(getLauncherInterface());

		}

		return tableModel;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Any other object, including null, empties the model, detaches the clear-cell action from
		// the table and model, and disables the panel.
		if (!(object instanceof WerkzeugProjektelement)) {
			getTableModel().setObject(null);

			getClearTableCellAction().setTable(null);
			getClearTableCellAction().setTableModel(null);

			setEnabled(false);
			return;
		}
		this.werkzeugeinzelteil = (WerkzeugProjektelement) object;

		getTableModel().setObject(werkzeugeinzelteil);
		// The clear-cell action is attached to the table and model only while a valid element is
		// loaded.
		getClearTableCellAction().setTable(getTable());
		getClearTableCellAction().setTableModel(getTableModel());

		setEnabled(true);
	}
}
