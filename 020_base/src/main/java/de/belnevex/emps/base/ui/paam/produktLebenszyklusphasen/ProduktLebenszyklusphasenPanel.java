/*
 * Shows and edits the lifecycle phases assigned to the element behind a selected tree entry, as a
 * table of phase-for-element rows. The table and its model are built on first use. There are three
 * actions: one adds a phase through a dialog, one removes the selected rows after a yes/no
 * confirmation, and one opens the category editor for phases. Adding and removing each record an
 * undo entry when an UndoStack has been set. setEnabled combines the requested state with whether
 * that stack allows changes. setObject ignores anything that is not a tree element and passes the
 * element's PaamElement on to the table model.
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

import javax.swing.Action;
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
	/**
	 * Optional. While it is null, no undo entries are recorded and setEnabled skips the
	 * modifiability check.
	 */
	private UndoStack undoStack;

	public ProduktLebenszyklusphasenPanel(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTabellenKonfigurationAnzeigen(true);
		super.setTabellenKonfigurationSaveMode(1);
		// Each getter creates its action on the first call, so these calls build the instances
		// that later calls to the same getter return.
		super.addAction(getAddProduktLebenszyklusphasenAction());
		super.addAction(getRemoveProduktLebenszyklusphasenAction());
		super.addAction(getMlePaamAutoProjektierungFileKategorieAction());
		super.start();
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * If both flags are true, create wins; if neither is true, nothing is recorded. The undo label
	 * is the matching action's NAME value.
	 */
	private void addToUndoStack(boolean create, boolean delete, PersistentEMPSObject object) {
		if (getUndoStack() != null) {
			if (create) {
				getUndoStack().addUndoAction(new UndoActionCreateObject(object, (String) getAddProduktLebenszyklusphasenAction().getValue(Action.NAME)));
			} else if (delete) {
				getUndoStack().addUndoAction(new UndoActionDeleteObject(object, (String) getRemoveProduktLebenszyklusphasenAction().getValue(Action.NAME)));
			}
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		// Calling getTable here creates the table if it does not exist yet, so it receives the
		// same id and args as the panel.
		getTable().setEMPSModulAbbildId(id, args);
	}

	@Override
	public AscTable<PaamPhaseFuerElement> getTable() {
		// Built only once. Column layout and settings are stored in the module's properties under
		// the given key, and the selection listener is attached only at creation.
		if (table == null) {

			table = (AscTable<PaamPhaseFuerElement>) new GenericTableBuilder(super.getLauncherInterface(),
					super.getTranslator()).sorted(true).freezable().autoFilter().reorderingAllowed(true)
							.saveColumns(true)
							.settings(super.getLauncherInterface()
									.getPropertiesForModule(super.getModuleInterface().getModuleName()),
									"paam_produktlebenszyklus_verwalten_tabelle")
							.model(getTableModel()).get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// With nothing selected, remove is switched off. With a selection, it is
					// switched on only while the panel is enabled; otherwise it is left as it was.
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
				public void actionPerformed(ActionEvent e) {
					AddProduktLebenszyklusphaseDialog dialog = new AddProduktLebenszyklusphaseDialog(
							getParentWindow(), getModuleInterface(), ProduktLebenszyklusphasenPanel.this.getLauncherInterface());
					// The dialog receives the current paamElement, which is still null if
					// setObject has not yet received a tree element.
					dialog.setObject(paamElement);

					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// OK and HINZUFUEGEN both create an entry. HINZUFUEGEN then keeps the
							// dialog open for further entries (see the check below), while every
							// other command closes and disposes it.
							if (CommandActions.OK.equals(commandAction)
									|| CommandActions.HINZUFUEGEN.equals(commandAction)) {
								PaamPhase paamPhase = dialog.getPaamPhase();
								// If no phase was chosen or no element is held, nothing is
								// created, but an OK still closes the dialog.
								if (paamPhase != null && paamElement != null) {
									DateUtil startDate = dialog.getStartDate();
									DateUtil endDate = dialog.getEndDate();
									boolean endDateOpen = dialog.isEndDateOpen();
									PaamPhaseFuerElement paamPhaseFuerElement = paamElement
											.createPaamPhaseFuerPaamElement(paamPhase, startDate, endDate, endDateOpen);
									// The undo entry wraps the object returned by the create call.
									addToUndoStack(true, false, paamPhaseFuerElement);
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
					.putValue(Action.NAME, TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.PRODUKTPHASE(true)));
			addProduktLebenszyklusphasenAction.putValue(Action.SMALL_ICON,
					super.getGraphic().getIconsForNavigation().getAdd());
		}
		return addProduktLebenszyklusphasenAction;
	}

	private AbstractMabAction getRemoveProduktLebenszyklusphasenAction() {
		if (removeProduktLebenszyklusphasenAction == null) {
			removeProduktLebenszyklusphasenAction = new AbstractMabAction(super.getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (getTable().getSelectedRows().length <= 0) {
						return;
					}
					// Selected rows are turned into objects before the confirmation and the
					// deletes, so the delete loop works on a fixed list rather than on table row
					// positions.
					List<PaamPhaseFuerElement> list = new ArrayList<>();
					for (int i = 0; i < getTable().getSelectedRowCount(); i++) {
						list.add(getTable().getObjectAtRow(getTable().getSelectedRows()[i]));
					}

					int result = JOptionPane.showConfirmDialog(getParentWindow(),
							TranslatorTextePaam.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
							TranslatorTextePaam.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

					// Any answer other than yes, including closing the dialog, cancels without
					// deleting.
					if (result != JOptionPane.YES_OPTION) {
						return;
					}

					for (PaamPhaseFuerElement paamPhaseFuerElement : list) {
						// The undo entry is recorded for each object before that object is
						// removed.
						addToUndoStack(false,true, paamPhaseFuerElement);
						paamPhaseFuerElement.removeFromSystem();
					}
				}

				public boolean hasEllipsis() {
					return true;
				}
			};
			removeProduktLebenszyklusphasenAction.putValue(Action.NAME, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.PRODUKTPHASE(true)));
			removeProduktLebenszyklusphasenAction.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForNavigation().getDelete());
		}
		return removeProduktLebenszyklusphasenAction;
	}

	private OpenMleAction getMlePaamAutoProjektierungFileKategorieAction() {
		if (mlePrmAutoProduktPhasenKategorieAction == null) {
			mlePrmAutoProduktPhasenKategorieAction = new OpenMleAction(super.getLauncherInterface(),
					PaamPhase.class, "M_MLE.F_MLE_Produktphase");
			mlePrmAutoProduktPhasenKategorieAction.setUebersetzterNameDerKategorie(TranslatorTextePaam.PRODUKTPHASEN(true));
		}
		return mlePrmAutoProduktPhasenKategorieAction;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Null and other types are ignored, and the previously held element stays in place.
		if (!(object instanceof PaamBaumelement)) {
			return;
		}
		// Phases are attached to the tree element's PaamElement, not to the tree element itself.
		paamElement = ((PaamBaumelement) object).getPaamElement();
		// Remove stays off after an object change until the selection listener sees a row selected
		// again.
		getRemoveProduktLebenszyklusphasenAction().setEnabled(false);
		((ProduktLebenszyklusphasenTableModel) getTableModel()).setObject(paamElement);

		// The export is pointed at this table and renamed each time an object is set.
		super.getTableExcelExportButton().setTableOfInteresst(getTable());
		super.getTableExcelExportButton().setFilename(TranslatorTextePaam.PRODUKT_LEBENSZYKLUSPHASEN(true));
		super.getTableExcelExportButton().setSheetname(TranslatorTextePaam.PRODUKT_LEBENSZYKLUSPHASEN(true));
		// The base panel receives the original tree element, not the extracted PaamElement.
		super.setObject(object);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		((ProduktLebenszyklusphasenTableModel) getTableModel()).removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Export and the category action follow the requested state even when the undo stack
		// refuses changes; only the controls below are forced off in that case.
		getTableExcelExportButton().getAction().setEnabled(enabled);
		getMlePaamAutoProjektierungFileKategorieAction().setEnabled(enabled);

		UndoStack undoStack = getUndoStack();
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}

		super.setEnabled(enabled);

		getTable().setEnabled(enabled);
		getAddProduktLebenszyklusphasenAction().setEnabled(enabled);
		// Remove is only switched on here, and only when rows are selected; this method never
		// switches it off.
		if (enabled && getTable().getSelectedRowCount() > 0) {
			getRemoveProduktLebenszyklusphasenAction().setEnabled(enabled);
		}
	}
}
