/*
 * Table panel listing the PaamPhaseFuerElement entries of a PaamElement, with actions to add an
 * entry through AddProduktLebenszyklusphaseDialog, to remove the selected entries, and an
 * OpenMleAction for the PaamPhase class. setObject accepts a PaamBaumelement, takes its
 * PaamElement and hands it to the table model. Additions are created on the element, and removals
 * call removeFromSystem on each entry. Each change is recorded on the undo stack when one is set.
 * Enabling follows the undo stack's modifiability, and the remove action is only enabled while
 * rows are selected.
 */
package de.belnevex.emps.base.ui.paam.produktLebenszyklusphasen;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhaseFuerElement;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class ProduktLebenszyklusphasenPanel extends AdmileoTablePanel {
	private static final long serialVersionUID = 1L;
	private PaamElement paamElement;
	private AscTable<PaamPhaseFuerElement> table;
	private ProduktLebenszyklusphasenTableModel produktLebenszyklusphasenTableModel;
	private AbstractMabAction addProduktLebenszyklusphasenAction;
	private AbstractMabAction removeProduktLebenszyklusphasenAction;
	private OpenMleAction mlePrmAutoProduktPhasenKategorieAction;
	private UndoStack undoStack;

	public ProduktLebenszyklusphasenPanel(final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface) {
		// The module frame serves as the parent window for the dialogs opened here.
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		super.setTableExcelExportButtonAnzeigen(true);
		super.setTabellenKonfigurationAnzeigen(true);
		super.setTabellenKonfigurationSaveMode(1);

		super.addAction(getAddProduktLebenszyklusphasenAction());
		super.addAction(getRemoveProduktLebenszyklusphasenAction());
		super.addAction(getMlePaamAutoProjektierungFileKategorieAction());

		super.start();
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(final UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Create wins if both flags are true; with neither flag, or with no undo stack, nothing is
	 * recorded. The undo entry is labelled with the matching action's display name.
	 */
	private void addToUndoStack(final boolean create, final boolean delete, final PersistentEMPSObject object) {
		if (getUndoStack() != null) {
			if (create) {
				getUndoStack().addUndoAction(new UndoActionCreateObject(object,
						(String) getAddProduktLebenszyklusphasenAction().getValue(AbstractMabAction.NAME)));
			} else if (delete) {
				getUndoStack().addUndoAction(new UndoActionDeleteObject(object, (String) getRemoveProduktLebenszyklusphasenAction().getValue(AbstractMabAction.NAME)));
			}
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getTable().setEMPSModulAbbildId(modulabbildId, args);
	}

	@Override
	public AscTable<PaamPhaseFuerElement> getTable() {
		// Built on first use with sorting, freezing, auto filter, column reordering and column
		// settings stored in the module properties under the given key.
		if (table == null) {
			table = new GenericTableBuilder(super.getLauncherInterface(), super.getTranslator()).sorted(true)
					.freezable().autoFilter().reorderingAllowed(true).saveColumns(true)
					.settings(super.getLauncherInterface()
							.getPropertiesForModule(super.getModuleInterface().getModuleName()),
							"paam_produktlebenszyklus_verwalten_tabelle")
					.model(getTableModel()).get();
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					// Clearing the selection always disables remove. A selection enables it only
					// while the panel is enabled, so selecting rows cannot unlock remove on a
					// disabled panel.
					if (getTable().getSelectedRowCount() <= 0) {
						getRemoveProduktLebenszyklusphasenAction().setEnabled(false);
					} else if (isEnabled()) {
						getRemoveProduktLebenszyklusphasenAction().setEnabled(true);
					}
				}
			});
		}

		return table;
	}

	@Override
	public TableModel getTableModel() {
		// One model instance is shared by getTable and setObject.
		if (produktLebenszyklusphasenTableModel == null) {
			produktLebenszyklusphasenTableModel = new ProduktLebenszyklusphasenTableModel(super.getLauncherInterface());
		}

		return produktLebenszyklusphasenTableModel;
	}

	private AbstractMabAction getAddProduktLebenszyklusphasenAction() {
		if (addProduktLebenszyklusphasenAction == null) {
			addProduktLebenszyklusphasenAction = new AbstractMabAction(super.getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// A new dialog is made for each click, and its phase list is filled from the
					// currently bound element.
					final AddProduktLebenszyklusphaseDialog dialog = new AddProduktLebenszyklusphaseDialog(
							getParentWindow(), getModuleInterface(), getLauncherInterface());
					dialog.setObject(paamElement);
					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(final CommandActions commandAction) {
							// OK and Hinzufügen both create an entry. Only Hinzufügen keeps the
							// dialog open, so several phases can be added in a row. Any other
							// command creates nothing and closes the dialog.
							if (CommandActions.OK.equals(commandAction)
									|| CommandActions.HINZUFUEGEN.equals(commandAction)) {
								final PaamPhase paamPhase = dialog.getPaamPhase();

								// With no phase chosen or no element bound, nothing is created,
								// but OK still closes the dialog.
								if (paamPhase != null && paamElement != null) {
									final DateUtil startDate = dialog.getStartDate();
									final DateUtil endDate = dialog.getEndDate();
									final boolean endDateOpen = dialog.isEndDateOpen();

									final PaamPhaseFuerElement createPaamPhaseFuerPaamElement = paamElement
											.createPaamPhaseFuerPaamElement(paamPhase, startDate, endDate, endDateOpen);

									// The new object is recorded for undo right after it is
									// created.
									addToUndoStack(true, false, createPaamPhaseFuerPaamElement);
								}
							}

							if (!CommandActions.HINZUFUEGEN.equals(commandAction)) {
								dialog.setVisible(false);
								dialog.dispose();
							}
						}
					});
					dialog.setVisible(true);
				}

				public boolean hasEllipsis() {
					return true;
				}
			};

			addProduktLebenszyklusphasenAction
					.putValue(AbstractMabAction.NAME,
							TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.PRODUKTPHASE(true)));
			addProduktLebenszyklusphasenAction.putValue(AbstractMabAction.SMALL_ICON,
					super.getGraphic().getIconsForNavigation().getAdd());
		}

		return addProduktLebenszyklusphasenAction;
	}

	private AbstractMabAction getRemoveProduktLebenszyklusphasenAction() {
		if (removeProduktLebenszyklusphasenAction == null) {
			removeProduktLebenszyklusphasenAction = new AbstractMabAction(super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Guards against running without a selection, for example when the action is
					// triggered while remove is enabled but no rows are marked.
					if (getTable().getSelectedRows().length <= 0) {
						return;
					}

					// The selected objects are gathered first, so the deletion loop does not
					// depend on row indices.
					final List<PaamPhaseFuerElement> list = new ArrayList<>();

					for (int i = 0; i < getTable().getSelectedRowCount(); i++) {
						list.add(getTable().getObjectAtRow(getTable().getSelectedRows()[i]));
					}

					final int result = JOptionPane.showConfirmDialog(getParentWindow(),
							TranslatorTextePaam.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
							TranslatorTextePaam.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

					// In Swing, YES_OPTION and OK_OPTION share the value 0, so only Yes continues;
					// No or closing the dialog returns.
					if (result != JOptionPane.OK_OPTION) {
						return;
					}

					for (final PaamPhaseFuerElement paamPhaseFuerElement : list) {
						// Each entry's undo record is added before it is removed from the system.
						addToUndoStack(false, true, paamPhaseFuerElement);

						paamPhaseFuerElement.removeFromSystem();
					}
				}

				public boolean hasEllipsis() {
					return true;
				}
			};

			removeProduktLebenszyklusphasenAction
					.putValue(AbstractMabAction.NAME,
							TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.PRODUKTPHASE(true)));
			removeProduktLebenszyklusphasenAction.putValue(AbstractMabAction.SMALL_ICON,
					super.getGraphic().getIconsForNavigation().getDelete());
		}

		return removeProduktLebenszyklusphasenAction;
	}

	private OpenMleAction getMlePaamAutoProjektierungFileKategorieAction() {
		if (mlePrmAutoProduktPhasenKategorieAction == null) {
			mlePrmAutoProduktPhasenKategorieAction = new OpenMleAction(super.getLauncherInterface(), PaamPhase.class,
					"M_MLE.F_MLE_Produktphase");

			mlePrmAutoProduktPhasenKategorieAction
					.setUebersetzterNameDerKategorie(TranslatorTextePaam.PRODUKTPHASEN(true));
		}

		return mlePrmAutoProduktPhasenKategorieAction;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Anything other than a PaamBaumelement, including null, is ignored, and the previous
		// content stays.
		if (!(object instanceof PaamBaumelement)) {
			return;
		}

		paamElement = ((PaamBaumelement) object).getPaamElement();

		// Remove stays off until a row is selected in the new content.
		getRemoveProduktLebenszyklusphasenAction().setEnabled(false);

		((ProduktLebenszyklusphasenTableModel) getTableModel()).setObject(paamElement);
		// The export button exports this table, with file and sheet named after the panel title.
		super.getTableExcelExportButton().setTableOfInteresst(getTable());
		super.getTableExcelExportButton().setFilename(TranslatorTextePaam.PRODUKT_LEBENSZYKLUSPHASEN(true));
		super.getTableExcelExportButton().setSheetname(TranslatorTextePaam.PRODUKT_LEBENSZYKLUSPHASEN(true));

		super.setObject(object);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		((ProduktLebenszyklusphasenTableModel) getTableModel()).removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The export and MLE actions follow the requested state before the undo check, so they
		// stay usable even when the undo stack blocks changes.
		getTableExcelExportButton().getAction().setEnabled(enabled);
		getMlePaamAutoProjektierungFileKategorieAction().setEnabled(enabled);

		final UndoStack undoStack = getUndoStack();
		if (undoStack != null) {
			if (!undoStack.checkIfModifiable()) {
				enabled = false;
			}
		}

		super.setEnabled(enabled);

		getTable().setEnabled(enabled);
		getAddProduktLebenszyklusphasenAction().setEnabled(enabled);
		// Remove is enabled here only with a selection; later selection changes are handled by the
		// table's listener.
		if (enabled && getTable().getSelectedRowCount() > 0) {
			getRemoveProduktLebenszyklusphasenAction().setEnabled(enabled);
		}
	}
}
