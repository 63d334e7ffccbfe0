/*
 * Shows the Excel templates of one PaamBaumelement in a single table and offers add, edit and
 * remove actions for them. setObject hands the element to the table model, which loads its
 * templates and listens to it. Any other object clears the element and disables the form. Add and
 * remove push create or delete entries for each template and its name/description texts onto the
 * UndoStack set through setUndoStack, so the stack should be set before those actions fire.
 * updateActions recomputes which of the three actions are enabled whenever the selection or the
 * form's enabled state changes, and setEnabled keeps the form disabled while the stack reports it
 * is not modifiable.
 */
package de.belnevex.emps.base.ui.paam.parameter.excelVorlagen;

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
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelVorlagePanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(ExcelVorlagePanel.class);

	/**
	 * Passed unchanged to both the add and the edit dialog; final, so it is fixed for the form's
	 * lifetime.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Null until setUndoStack; setEnabled treats null as modifiable, while add and remove call
	 * addUndoAction on it directly.
	 */
	private UndoStack undoStack;
	/**
	 * The element whose templates are listed; null after setObject received anything else, and
	 * then every action returns at once.
	 */
	private PaamBaumelement parameterPaketierung;
	private TableLayout tableLayout;
	private AdmileoTablePanel excelVorlageTablePanel;
	private AscTable<PaamParameterExcelVorlage> table;
	private ExcelVorlageTableModel tableModel;
	private MabAction excelVorlageHinzufuegenAction;
	private MabAction excelVorlageBearbeitenAction;
	private MabAction excelVorlageEntfernenAction;

	/**
	 * Building the table panel also creates the table, the model and all three actions through
	 * their lazy getters, so updateActions can then set their enabled state from the form state
	 * and the current (empty) selection.
	 */
	public ExcelVorlagePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// The layout must be installed before add, because the "0,0" constraint names a
		// TableLayout cell.
		setLayout(getTableLayout());
		add(getExcelVorlageTablePanel(), "0,0");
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

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getExcelVorlageHinzufuegenAction().setEMPSModulAbbildId(modulabbildId, args);
		getExcelVorlageBearbeitenAction().setEMPSModulAbbildId(modulabbildId, args);
		getExcelVorlageEntfernenAction().setEMPSModulAbbildId(modulabbildId, args);
		getExcelVorlageTablePanel().setEMPSModulAbbildId(modulabbildId, args);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One column filling the full width and one row of fixed height 150; the table panel
			// occupies cell 0,0.
			final double[][] TABLE = {
					{ TableLayout.FILL },
					{ 150 }
			};
			tableLayout = new TableLayout(TABLE);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AdmileoTablePanel getExcelVorlageTablePanel() {
		if (excelVorlageTablePanel == null) {
			// The anonymous subclass points the panel at this form's lazily built model and table,
			// so the panel and the form work on the same instances.
			excelVorlageTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return ExcelVorlagePanel.this.getTableModel();
				}

				@Override
				public AscTable<?> getTable() {
					return ExcelVorlagePanel.this.getTable();
				}
			};
			excelVorlageTablePanel.setTableExcelExportButtonAnzeigen(true);
			excelVorlageTablePanel.setTabellenKonfigurationAnzeigen(true);
			excelVorlageTablePanel.addAction(getExcelVorlageHinzufuegenAction());
			excelVorlageTablePanel.addAction(getExcelVorlageBearbeitenAction());
			excelVorlageTablePanel.addAction(getExcelVorlageEntfernenAction());
			excelVorlageTablePanel.start();
		}
		return excelVorlageTablePanel;
	}

	@SuppressWarnings("unchecked")
	protected AscTable<PaamParameterExcelVorlage> getTable() {
		if (table == null) {
			// Stored column settings are kept in the module's properties under the given key, with
			// sorting, auto filter, freezing and column reordering turned on.
			table = new GenericTableBuilder<PaamParameterExcelVorlage>(getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel())
					.considerRendererHeight()
					.saveColumns(true)
					.sorted(true)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "pdm_excel_vorlage_tabelle")
					.get();
			// Multiple selection lets remove act on several rows at once, while edit requires
			// exactly one.
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Every selection change re-evaluates which actions apply.
					updateActions();
				}
			});
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					// A double left-click opens edit only while that action is enabled, which
					// needs an enabled form and exactly one selected row; the action is called
					// with a null event.
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2 && getExcelVorlageBearbeitenAction().isEnabled()) {
						getExcelVorlageBearbeitenAction().actionPerformed(null);
					}
					super.mousePressed(e);
				}
			});
		}
		return table;
	}

	protected ExcelVorlageTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ExcelVorlageTableModel();
		}
		return tableModel;
	}

	private MabAction getExcelVorlageHinzufuegenAction() {
		if (excelVorlageHinzufuegenAction == null) {
			excelVorlageHinzufuegenAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Without an element there is nothing to attach a new template to.
					if (getParameterPaketierung() == null) {
						return;
					}

					final ExcelVorlageHinzufuegenDialog dialog = new ExcelVorlageHinzufuegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), getParameterPaketierung(), getDefaultPaamBaumelementInfoInterface());
					dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// Only OK creates a template; every other command just hides and
							// disposes the dialog.
							if (CommandActions.OK.equals(commandAction)) {
								try {
									// The element builds the template from the sheet name,
									// description, file bytes and file extension entered in the
									// dialog; if this throws IOException it is logged and no undo
									// entry is recorded.
									final PaamParameterExcelVorlage createPaamParameterExcelVorlagen = getParameterPaketierung().createPaamParameterExcelVorlagen(dialog.getNameOfTabellenblatt(), dialog.getBeschreibung(), dialog.getFileAsByteArray(), dialog.getDateiendung());

									// One container groups the create entries for the template's
									// name/description texts and for the template itself, so a
									// single undo step covers all of them.
									final UndoActionContainer undoActionContainer = new UndoActionContainer(TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.EXCEL_VORLAGE(true)));
									final List<IFreieTexte> freieTexteList = createPaamParameterExcelVorlagen.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
									for (IFreieTexte freieTexte : freieTexteList) {
										undoActionContainer.addUndoAction(new UndoActionCreateObject(freieTexte));
									}
									undoActionContainer.addUndoAction(new UndoActionCreateObject(createPaamParameterExcelVorlagen));
									ExcelVorlagePanel.this.getUndoStack().addUndoAction(undoActionContainer);
								} catch (IOException ex) {
									log.error("Caught Exception", ex);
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
			excelVorlageHinzufuegenAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconAdd());
			excelVorlageHinzufuegenAction.putValue(Action.NAME, TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.EXCEL_VORLAGE(true)));
			excelVorlageHinzufuegenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.EXCEL_VORLAGE(true)));
		}
		return excelVorlageHinzufuegenAction;
	}

	private MabAction getExcelVorlageBearbeitenAction() {
		if (excelVorlageBearbeitenAction == null) {
			excelVorlageBearbeitenAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Editing needs exactly one selected row; with zero or two rows it returns
					// without a dialog, matching the rule in updateActions.
					if (getParameterPaketierung() == null || getTable().getSelectedRowCount() != 1) {
						return;
					}

					final ExcelVorlageBearbeitenDialog dialog = new ExcelVorlageBearbeitenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
					// The dialog receives the undo stack and the selected template; the listener
					// below only hides and disposes it for any command, so the panel itself saves
					// nothing here.
					dialog.setUndoStack(ExcelVorlagePanel.this.getUndoStack());
					dialog.setObject(getTable().getSelectedObject());
					dialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);
					super.actionPerformed(e);
				}
			};
			excelVorlageBearbeitenAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconEdit());
			excelVorlageBearbeitenAction.putValue(Action.NAME, TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.EXCEL_VORLAGE(true)));
			excelVorlageBearbeitenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_BEARBEITEN(true, TranslatorTextePaam.EXCEL_VORLAGE(true)));
		}
		return excelVorlageBearbeitenAction;
	}

	private MabAction getExcelVorlageEntfernenAction() {
		if (excelVorlageEntfernenAction == null) {
			excelVorlageEntfernenAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					if (getParameterPaketierung() == null) {
						return;
					}

					// One confirmation covers the whole selection; any answer other than Yes,
					// including closing the dialog, cancels.
					int result = JOptionPane.showConfirmDialog(getParentWindow(), TranslatorTextePaam.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true), TranslatorTextePaam.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (result != JOptionPane.YES_OPTION) {
						return;
					}

					// The selection is read once into a list before any template is removed.
					final List<PaamParameterExcelVorlage> selectedObjects = getTable().getSelectedObjects();
					for (PaamParameterExcelVorlage paamParameterExcelVorlage : selectedObjects) {
						// Each template gets its own container, so removing three rows yields
						// three separate undo steps.
						final UndoActionContainer undoActionContainer = new UndoActionContainer(TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.EXCEL_VORLAGE(true)));
						final List<IFreieTexte> freieTexteList = paamParameterExcelVorlage.getFreieTexte(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
						for (IFreieTexte freieTexte : freieTexteList) {
							undoActionContainer.addUndoAction(new UndoActionDeleteObject(freieTexte));
						}
						undoActionContainer.addUndoAction(new UndoActionDeleteObject(paamParameterExcelVorlage));
						// The delete entries for the texts and the template are pushed before
						// removeFromSystem is called on it.
						ExcelVorlagePanel.this.getUndoStack().addUndoAction(undoActionContainer);

						paamParameterExcelVorlage.removeFromSystem();
					}
					super.actionPerformed(e);
				}
			};
			excelVorlageEntfernenAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForAnything().getExcel().getIconDelete());
			excelVorlageEntfernenAction.putValue(Action.NAME, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.EXCEL_VORLAGE(true)));
			excelVorlageEntfernenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.EXCEL_VORLAGE(true)));
		}
		return excelVorlageEntfernenAction;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject abstractPersistentEMPSObject) {
		// Any object that is not a PaamBaumelement, including null, clears the element and
		// disables the form.
		if (!(abstractPersistentEMPSObject instanceof PaamBaumelement)) {
			parameterPaketierung = null;
			setEnabled(false);
			return;
		}

		parameterPaketierung = (PaamBaumelement) abstractPersistentEMPSObject;
		// The model reloads its rows and registers on the new element before the form is enabled
		// again.
		getTableModel().setObject(parameterPaketierung);
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// The model is the listener this form registers on the element, so detaching it is the
		// cleanup done here.
		getTableModel().removeAllEMPSObjectListener();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A stack that reports it is not modifiable forces the form disabled; for example
		// setEnabled(true) with such a stack leaves the form and all three actions disabled, while
		// a null stack leaves the request unchanged.
		final UndoStack undoStack = getUndoStack();
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}
		super.setEnabled(enabled);
		// Called after super so that isEnabled inside updateActions already reflects the new
		// state.
		updateActions();
	}

	private void updateActions() {
		// Everything is reset first, so a disabled form leaves all three actions off.
		getExcelVorlageHinzufuegenAction().setEnabled(false);
		getExcelVorlageBearbeitenAction().setEnabled(false);
		getExcelVorlageEntfernenAction().setEnabled(false);
		if (!isEnabled()) {
			return;
		}

		getExcelVorlageHinzufuegenAction().setEnabled(true);
		// Example: two selected rows enable add and remove but not edit; one selected row enables
		// all three; no selection enables only add.
		if (getTable().getSelectedRowCount() > 0) {
			getExcelVorlageEntfernenAction().setEnabled(true);
		}
		if (getTable().getSelectedRowCount() == 1) {
			getExcelVorlageBearbeitenAction().setEnabled(true);
		}
	}
}
