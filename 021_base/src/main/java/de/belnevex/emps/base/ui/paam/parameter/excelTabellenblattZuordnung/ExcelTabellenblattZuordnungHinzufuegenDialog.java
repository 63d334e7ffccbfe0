/*
 * Shows a dialog where the user types two mandatory names and picks one row from a table that is
 * loaded in the background for the given PaamBaumelement. All components are created lazily by
 * their getters, so the first call builds and wires them. Each text edit and each selection change
 * runs updateActions, which enables OK only while exactly one row is selected and both fields are
 * non-empty. A left double-click on the table fires OK to every registered DoActionListener under
 * the same conditions. The caller then reads the choice through getSelectedFunktionskategorie,
 * getNameOfTabellenblatt and getNameInVorlagendatei.
 */
package de.belnevex.emps.base.ui.paam.parameter.excelTabellenblattZuordnung;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel.PaamTableModelInitializeObject;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class ExcelTabellenblattZuordnungHinzufuegenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * May be null; getTableModel then sends a null id to the server query.
	 */
	private final PaamBaumelement paamBaumelement;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * The fields below stay null until their lazy getter is first called; always use the getters,
	 * not the fields.
	 */
	private AscTextField<String> nameOfTabellenblattTextField;
	private AscTextField<String> nameInVorlagendateiTextField;
	private AscTable<PaamBaumelement> table;
	/**
	 * Stays null until the background load in getTableModel completes.
	 */
	private TableModel tableModel;
	private AdmileoTablePanel admileoTablePanel;
	private TableLayout tableLayout;

	public ExcelTabellenblattZuordnungHinzufuegenDialog(final Window window, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final PaamBaumelement paamBaumelement,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(window, moduleInterface, launcherInterface);

		this.paamBaumelement = paamBaumelement;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		// Dialog initialisieren
		super.setIcon(super.getGraphic().getIconsForNavigation().getAdd());
		super.setTitle(TranslatorTextePaam.HINZUFUEGEN(true));
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// The order of the add calls matches the three rows of getTableLayout: the two text
		// fields, then the table panel.
		super.getMainPanel().setLayout(getTableLayout());
		super.getMainPanel().add(getNameOfTabellenblattTextField(), "0,0");
		super.getMainPanel().add(getNameInVorlagendateiTextField(), "0,1");
		super.getMainPanel().add(getTablePanel(), "0,2");

		// pack computes preferred sizes first; the fixed size set afterwards overrides the packed
		// size.
		super.pack();
		// Nothing is selected yet, so this starts the dialog with OK disabled.
		updateActions();
		setSize(new Dimension(650, 500));
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One column that fills the width. The two text-field rows take their preferred
			// height, and the table row takes the remaining space.
			tableLayout = new TableLayout(new double[][] {{ TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}

	private AscTextField<String> getNameOfTabellenblattTextField() {
		if (nameOfTabellenblattTextField == null) {
			nameOfTabellenblattTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
					.caption(TranslatorTextePaam.NAME_DES_TABELLENBLATTES(true)).mandatory().get();
			// All three document events re-evaluate the OK state, so typing, deleting or attribute
			// changes all keep the button current.
			nameOfTabellenblattTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(final DocumentEvent e) {
					updateActions();
				}

				@Override
				public void insertUpdate(final DocumentEvent e) {
					updateActions();
				}

				@Override
				public void changedUpdate(final DocumentEvent e) {
					updateActions();
				}
			});
		}
		return nameOfTabellenblattTextField;
	}

	private AscTextField<String> getNameInVorlagendateiTextField() {
		if (nameInVorlagendateiTextField == null) {
			nameInVorlagendateiTextField = new TextFieldBuilderText(getRRMHandler(), getTranslator())
					.caption(TranslatorTextePaam.NAME_IN_VORLAGENDATEI(true)).mandatory().get();
			// Same wiring as the other field: any document change re-evaluates the OK state.
			nameInVorlagendateiTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(final DocumentEvent e) {
					updateActions();
				}

				@Override
				public void insertUpdate(final DocumentEvent e) {
					updateActions();
				}

				@Override
				public void changedUpdate(final DocumentEvent e) {
					updateActions();
				}
			});
		}
		return nameInVorlagendateiTextField;
	}

	private AdmileoTablePanel getTablePanel() {
		if (admileoTablePanel == null) {
			// The anonymous panel hands back the dialog's own lazy table and model, so the panel
			// and the dialog share one AscTable instance.
			admileoTablePanel = new AdmileoTablePanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return ExcelTabellenblattZuordnungHinzufuegenDialog.this.getTableModel();
				}

				@Override
				public AscTable<PaamBaumelement> getTable() {
					return ExcelTabellenblattZuordnungHinzufuegenDialog.this.getTable();
				}
			};
			admileoTablePanel.setBorder(new CaptionBorder(TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.FUNKTIONS_KATEGORIE(true, getLauncherInterface()))));
			admileoTablePanel.start();
		}
		return admileoTablePanel;
	}

	private AscTable<PaamBaumelement> getTable() {
		if (table == null) {
			// getTableModel may still return null here because its load runs asynchronously; the
			// worker's done method installs the real model later.
			table = new GenericTableBuilder<>(getLauncherInterface(), getLauncherInterface().getTranslator()).model(getTableModel()).saveColumns(true).sorted(true)
					.autoFilter().freezable().reorderingAllowed(true).settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "pdm_funktionskategorie_waehlen_dialog_tabelle").get();
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			// With single selection, getSelectedRowCount in isOkButtonEnabled can only be 0 or 1.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					updateActions();
				}
			});
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(final MouseEvent e) {
					// A click count of 2 or more covers double and triple clicks. The
					// isOkButtonEnabled check keeps a double-click from confirming when the text
					// fields are empty.
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2 && isOkButtonEnabled()) {
						final List<DoActionListener> doActionListenerList = getDoActionListenerList();
						for (DoActionListener doActionListener : doActionListenerList) {
							// Each listener is called with OK and disposes the dialog, as if the
							// OK button had been pressed.
							doActionListener.doActionAndDispose(CommandActions.OK);
						}
					}
					// Default mouse handling still runs after the double-click action.
					super.mousePressed(e);
				}
			});
			table.setBackground(MANDATORY_COLOR);
		}
		return table;
	}

	private void updateActions() {
		super.setEnabledByCommand(CommandActions.OK, isOkButtonEnabled());
	}

	private boolean isOkButtonEnabled() {
		boolean enabled = true;

		// This check runs first, so no row selected disables OK regardless of the field contents.
		if (getTable().getSelectedRowCount() != 1) {
			enabled = false;
		} else if (getNameOfTabellenblattTextField().getValue() == null || getNameOfTabellenblattTextField().getValue().isEmpty()) {
			enabled = false;
		} else if (getNameInVorlagendateiTextField().getValue() == null || getNameInVorlagendateiTextField().getValue().isEmpty()) {
			enabled = false;
		}

		return enabled;
	}

	private TableModel getTableModel() {
		if (tableModel == null) {
			// Builds the server query from the element id and the flag set below.
			final PaamTableModelInitializeObject initializeObject = new PaamTableModelInitializeObject();
			if (getPaamBaumelement() != null) {
				initializeObject.setPaamBaumelement(getPaamBaumelement().getId());
			} else {
				// With no element, the query is sent with a null id rather than skipped.
				initializeObject.setPaamBaumelement(null);
			}

			initializeObject.setTabellenblatt(true);

			// The first call starts the load and returns null at once. The dialog's root pane is
			// passed to the worker while the server call runs off the event thread.
			new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(),
					String.format("%1s werden geladen",TranslatorTextePaam.FUNKTIONS_KATEGORIEN(true, getLauncherInterface())), getRootPane()) {

				@Override
				protected Void doInBackground() throws Exception {

					// Runs on the worker thread and assigns the field directly, so callers on the
					// event thread see the model only after this completes.
					tableModel = getDataServer().getPaamManagement().getFunktionskategorieTableModel(initializeObject);
					return null;
				}

				@Override
				protected void done() {
					// done runs on the event thread, which is why the model is installed into the
					// table here and not in doInBackground.
					getTable().setModel(tableModel);
					super.done();
				}
			}.start();
		}
		return tableModel;
	}

	public PaamBaumelement getSelectedFunktionskategorie() {
		// Delegates to the table's selection; OK is enabled only when exactly one row is selected.
		return getTable().getSelectedObject();
	}

	public String getNameOfTabellenblatt() {
		// Returns the field's current value, which can be null or empty if OK was never enabled.
		return getNameOfTabellenblattTextField().getValue();
	}

	public String getNameInVorlagendatei() {
		return getNameInVorlagendateiTextField().getValue();
	}

}
