/*
 * Shows the formula parameters of a formula editor in a sortable, filterable table and lets the
 * user add parameters, add constants through a dialog, remove selected rows, open an MLE view and
 * show a selected tree element. The table, its model and every action are created lazily by their
 * getters and then reused, so each getter may be called in any order. The constructor registers
 * the actions before calling start(), then runs updateActions so the enabled states match the
 * current selection. Selection changes and setEnabled rerun updateActions, and a double click in
 * the table hands a parameter to each registered insert listener.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.document.CheckedDocument;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.action.module.OpenMleAction;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.FormelparamterHinzufuegenAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormelparameterInterface;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AdmileoFormelparameterTablePanel extends AdmileoTablePanel {
	private static final long serialVersionUID = 1L;

	private final FormeleditorControllerInterface formeleditorController;
	private final AdmileoFormelparameterTableModel.FormelparameterNameChangedListener formelparameterNameChangedListener;

	/**
	 * Created on first getTable call; the row type is the same interface the model holds.
	 */
	private AscTable<AdmileoFormelparameterInterface> table;
	private AdmileoFormelparameterTableModel tableModel;

	private FormelparamterHinzufuegenAction addAction;
	private DefaultMabAction chooseConstantAction;
	private DefaultMabAction deleteAction;
	private OpenMleAction formelparameterAction;
	/**
	 * Stays null until the first listener is added, so every reader checks for null first.
	 */
	private List<FormelparameterInsertListener> listenerList;
	private ShowInTreeAction showInTreeAction;
	/**
	 * Cached only once it is created; for modules other than PDM or ANM it stays null.
	 */
	private DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	public AdmileoFormelparameterTablePanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, FormeleditorControllerInterface formeleditorController,
			AdmileoFormelparameterTableModel.FormelparameterNameChangedListener formelparameterNameChangedListener) {
		super(parentWindow, moduleInterface, launcherInterface);

		this.formeleditorController = formeleditorController;
		this.formelparameterNameChangedListener = formelparameterNameChangedListener;

		// The actions are added in this order before start(), which likely fixes their toolbar
		// order.
		super.setBorder(new CaptionBorder(super.translate("Formelparameter")));
		super.setTabellenKonfigurationAnzeigen(false);
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTabellenKonfigurationSaveMode(SAVE_MODE_SINGLE);
		super.addAction(getAddAction());
		super.addAction(getDeleteAction());
		super.addAction(getChooseConstantAction());
		super.addAction(getMleAction());
		super.addAction(getShowInTreeAction());
		super.start();

		// Runs after start() so that add, delete, constant and tree actions begin disabled or
		// enabled to fit an empty selection and the panel's enabled flag.
		updateActions();
	}

	public FormeleditorControllerInterface getFormeleditorController() {
		return this.formeleditorController;
	}

	public AdmileoFormelparameterTableModel.FormelparameterNameChangedListener getFormelparameterNameChangedListener() {
		return this.formelparameterNameChangedListener;
	}

	/**
	 * The context object only reaches the add action; the other actions do not use it.
	 */
	public void setContextObject(PersistentEMPSObject contextObject) {
		getAddAction().setContextObject(contextObject);
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		// Only the PDM and ANM modules get a controller; any other module name gets null on every
		// call, which updateActions treats as "no icon".
		if ((this.defaultPaamBaumelementInfoInterface == null) && ((getModuleInterface().getModuleName().equals("PDM")) || (getModuleInterface().getModuleName().equals("ANM")))) {
			this.defaultPaamBaumelementInfoInterface = new PrmAdmileoController(getLauncherInterface(), getParentWindow(), getModuleInterface().getModuleName());
		}
		return this.defaultPaamBaumelementInfoInterface;
	}

	@Override
	public AscTable<AdmileoFormelparameterInterface> getTable() {
		if (this.table == null) {
			// Column layout and filters are saved under the key "admileo_formelparameter_tabelle"
			// in the module's properties, so changing the key loses stored settings.
			this.table = new GenericTableBuilder<AdmileoFormelparameterInterface>(getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel()).considerRendererHeight()
					.saveColumns(true).sorted(true).autoFilter().freezable().reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "admileo_formelparameter_tabelle").get();
			// The delete action can act on several rows at once.
			this.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();

				}
			});
			this.table.addMouseListener(new MouseAdapter() {

				// Holds the object that was selected after the previous mouse press; it is updated
				// at the end of every press, after the double-click check.
				private FormelparameterInterface formelparameter;

				@Override
				public void mousePressed(MouseEvent e) {
					// Doppelklick fuegt den Formelparameter nur ein, wenn die Auswahl seit dem vorigen Klick unveraendert ist
					if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() >= 2) && (AdmileoFormelparameterTablePanel.this.listenerList != null) && (!(AdmileoFormelparameterTablePanel.this.listenerList.isEmpty()))) {
						for (FormelparameterInsertListener listener : AdmileoFormelparameterTablePanel.this.listenerList) {
							// On a double click each listener receives the object remembered from
							// the earlier press, not the current selection, and only when that
							// object still equals the current selection.
							if ((this.formelparameter == null) || (ObjectUtils.equals(this.formelparameter, getTable().getSelectedObject()))) {
								listener.insertFormelparameter(this.formelparameter);
							}
						}
					}
					// Read after the listeners run, so the next press compares against the
					// selection as it stands now.
					this.formelparameter = getTable().getSelectedObject();
				}
			});
			AscTextField<String> nameTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator(), 50).leftJustify().get();
			nameTextField.setColumns(UIKonstanten.COLUMNS_FOR_TEXTFIELD);
			// The pattern is a character class with a nested class, matching only ASCII letters,
			// digits and underscores, for example "Wert_1" but not "Wert-1".
			nameTextField.setDocument(new CheckedDocument("[A-Za-z0-9[_]]*"));

			// The restricted text field edits every FormattedString cell, which covers the
			// parameter name column.
			this.table.setDefaultEditor(FormattedString.class, new FormattedValueEditor(nameTextField));
		}

		return this.table;
	}

	@Override
	public AdmileoFormelparameterTableModel getTableModel() {
		if (this.tableModel == null) {
			// The name-changed listener from the constructor is passed in here, so the model, not
			// this panel, reports renames.
			this.tableModel = new AdmileoFormelparameterTableModel(getLauncherInterface(), getFormelparameterNameChangedListener());
		}
		return this.tableModel;
	}

	/**
	 * Returns the model itself as the list, so callers see and change the live table contents.
	 */
	public List<AdmileoFormelparameterInterface> getAllFormelparameter() {
		return getTableModel();
	}

	public void setAllFormelparameter(List<AdmileoFormelparameterInterface> list) {
		// Clears first and then skips entries the model reports as already contained, so an input
		// with repeats, such as [a, b, a], fills the table as [a, b].
		getTableModel().clear();

		for (AdmileoFormelparameterInterface formelparameter : list) {
			if (!getTableModel().isAlreadyContained(formelparameter)) {
				getTableModel().add(formelparameter);
			}
		}
	}

	/**
	 * Only the add action needs the reference types, for offering choices when a parameter is
	 * added.
	 */
	public void setAllReferenzParameterTypes(List<ReferenzFormelparameterTypeInterface> referenzParameterTypes) {
		getAddAction().setAllReferenzParameterTypes(referenzParameterTypes);
	}

	private FormelparamterHinzufuegenAction getAddAction() {
		if (this.addAction == null) {
			this.addAction = new FormelparamterHinzufuegenAction(getParentWindow(), getModuleInterface(), getLauncherInterface());
			// Parameters chosen in the add action are appended here, with the same duplicate check
			// as the other add paths; a null or empty result adds nothing.
			this.addAction.addCommitListenerFormelgenerator(new FormelparamterHinzufuegenAction.FormelparamterHinzufuegenListener() {

				@Override
				public void formelparamterHinzufuegen(List<AdmileoFormelparameterInterface> list) {
					if ((list != null) && (!(list.isEmpty()))) {
						for (AdmileoFormelparameterInterface formelparameter : list) {
							if (!getTableModel().isAlreadyContained(formelparameter)) {
								getTableModel().add(formelparameter);
							}
						}
					}
				}
			});
		}

		return this.addAction;
	}

	private DefaultMabAction getDeleteAction() {
		if (this.deleteAction == null) {
			this.deleteAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// Removal acts on every selected object, not only on the lead row.
					List<AdmileoFormelparameterInterface> selectedObjects = getTable().getSelectedObjects();
					if ((selectedObjects != null) && (!(selectedObjects.isEmpty()))) {
						// Any answer other than "yes", including closing the dialog, deletes
						// nothing.
						int result = JOptionPane.showConfirmDialog(super.getParentWindow(), TranslatorTexteBase.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true), TranslatorTexteBase
								.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

						if (JOptionPane.YES_OPTION != result) {
							return;
						}

						for (AdmileoFormelparameterInterface formelparameter : selectedObjects) {
							getTableModel().remove(formelparameter);
						}
					}
				}
			};
			// The "Name", "SmallIcon" and "ShortDescription" keys are the standard Swing Action
			// keys for label, icon and tooltip.
			this.deleteAction.putValue("Name", super.translate("Formelparameter entfernen"));
			this.deleteAction.putValue("SmallIcon", super.getGraphic().getIconsForNavigation().getDelete());
			this.deleteAction.putValue("ShortDescription", super.translate("Formelparameter entfernen"));
		}
		return this.deleteAction;
	}

	private DefaultMabAction getChooseConstantAction() {
		if (this.chooseConstantAction == null) {
			this.chooseConstantAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// A new dialog is built for each invocation, so no state carries over between
					// uses.
					final KonstantHinzufuegenDialog dialog = new KonstantHinzufuegenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
					dialog.addDoActionListenerList(new DoActionListener() {

						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							// Only OK adds the chosen constants, skipping ones already in the
							// model; any other command just closes.
							if (CommandActions.OK.equals(commandAction)) {
								List<Formelparameter> selectedFormelparameter = dialog.getSelectedFormelparameter();
								for (Formelparameter formelparameter : selectedFormelparameter) {
									if (!getTableModel().isAlreadyContained(formelparameter)) {
										getTableModel().add(formelparameter);
									}
								}
							}

							// Hiding and disposing happens for every command, so the dialog never
							// stays open after an answer.
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);
				}
			};
			this.chooseConstantAction.putValue("Name", super.translate("Konstante hinzuf\u00fcgen"));
			this.chooseConstantAction.putValue("SmallIcon", super.getGraphic().getIconsForNavigation().getAdd());
			this.chooseConstantAction.putValue("ShortDescription", super.translate("Konstante hinzuf\u00fcgen"));
		}
		return this.chooseConstantAction;
	}

	public OpenMleAction getMleAction() {
		if (this.formelparameterAction == null) {
			// The class and string identify which MLE view opens; updateActions never changes this
			// action, so it keeps whatever enabled state it starts with.
			this.formelparameterAction = new OpenMleAction(super.getLauncherInterface(), Formelparameter.class, "M_MLE.F_MLE_Formelparameter");
		}
		return this.formelparameterAction;
	}

	public ShowInTreeAction getShowInTreeAction() {
		if (this.showInTreeAction == null) {
			this.showInTreeAction = new ShowInTreeAction(getParentWindow(), getLauncherInterface());
		}
		return this.showInTreeAction;
	}

	/**
	 * The superclass flag is set first because updateActions reads isEnabled().
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateActions();
	}

	private void updateActions() {
		// Everything is switched off and the tree selection cleared first, so a disabled panel or
		// a changed selection never leaves a stale action enabled or pointing at an earlier
		// element.
		getAddAction().setEnabled(false);
		getDeleteAction().setEnabled(false);
		getChooseConstantAction().setEnabled(false);
		getShowInTreeAction().setEnabled(false);
		getShowInTreeAction().setSelectedObject(null);

		if (!(isEnabled())) {
			return;
		}

		// Add and constant actions need no selection; they only depend on the panel being enabled.
		getAddAction().setEnabled(true);
		getChooseConstantAction().setEnabled(true);

		// Delete needs at least one row; show in tree needs exactly one.
		if (getTable().getSelectedRowCount() >= 1) {
			getDeleteAction().setEnabled(true);
			if (getTable().getSelectedRowCount() == 1) {
				AdmileoFormelparameterInterface selectedObject = getTable().getSelectedObject();
				if (selectedObject instanceof Formelparameter) {
					Formelparameter formelparameter = (Formelparameter) selectedObject;
					// Show in tree is enabled only when the single selected row is a
					// Formelparameter whose wrapped object is a PaamBaumelement; any other row
					// leaves it disabled.
					if (formelparameter.getObject() instanceof PaamBaumelement) {
						PaamBaumelement paamBaumelement = (PaamBaumelement) formelparameter.getObject();
						getShowInTreeAction().setSelectedObject(paamBaumelement);
						getShowInTreeAction().setSelectedPaamElementTyp(paamBaumelement.getPaamElementTypEnum());
						// The arrow icon comes from the PDM/ANM controller; in other modules the
						// action keeps its previous icon.
						if (getDefaultPaamBaumelementInfoInterface() != null) {
							getShowInTreeAction().putValue("SmallIcon", getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTypEnum().name(), paamBaumelement.getIsKategorie(),
									paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
						}
						getShowInTreeAction().setEnabled(true);
					}
				}
			}
		}

	}

	/**
	 * Null is ignored; the same listener can be added twice and is then called twice per double
	 * click.
	 */
	public void addFormelparameterInsertListener(FormelparameterInsertListener listener) {
		if (listener == null) {
			return;
		}
		if (this.listenerList == null) {
			this.listenerList = new ArrayList<>();
		}
		this.listenerList.add(listener);
	}

	/**
	 * Removes one occurrence of the listener; calls before any add or with null do nothing.
	 */
	public void removeFormelparameterInsertListener(FormelparameterInsertListener listener) {
		if (this.listenerList == null || listener == null) {
			return;
		}
		this.listenerList.remove(listener);
	}

	/**
	 * Receives the parameter that a double click in the table asks to insert.
	 */
	public interface FormelparameterInsertListener {
		void insertFormelparameter(FormelparameterInterface formelparameter);
	}
}
