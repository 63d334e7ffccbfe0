/*
 * Shows a dialog that lists the function categories of one tree element in a single-selection
 * table and lets the user pick one. OK is enabled only while exactly one row is selected. A double
 * press on a row fires OK for every registered action listener. The table model is fetched from
 * the data server in a background worker and put on the table when the worker finishes. After OK,
 * the caller reads the choice through getSelectedFunktionskategorie.
 */
package de.belnevex.emps.base.ui.paam.parameter.vorlageWaehlen;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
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

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class FunktionskategorieWaehlenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	private final PaamBaumelement paamBaumelement;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private AscTable<PaamBaumelement> table;
	/**
	 * Written by the background worker and read by the table's done step. It can still be null
	 * while the load is running.
	 */
	private TableModel tableModel;
	private AdmileoTablePanel admileoTablePanel;


	public FunktionskategorieWaehlenDialog(Window parent, ModuleInterface modul, LauncherInterface launcher, final PaamBaumelement paamBaumelement, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent, modul, launcher);

		this.paamBaumelement = paamBaumelement;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setTitle(
			TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.FUNKTIONS_KATEGORIE(true, getLauncherInterface())),
			TranslatorTextePaam.VON_XXX(true, getPaamBaumelement().getName()));
		super.setIcon(super.getGraphic().getIconsForPaam().getKategorieFunktion().getIconAdd());

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Building the table panel can build the table, which in turn starts the model load.
		super.getMainPanel().add(getTablePanel());

		super.pack();

		// Runs once after pack, so OK starts disabled because no row is selected yet.
		updateActions();
	}


	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
	
	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}
	
	private AdmileoTablePanel getTablePanel() {
		if(admileoTablePanel == null) {
			// This anonymous panel gets its model and table from this dialog's lazy getters, so
			// the panel and the dialog share one table instance.
			admileoTablePanel = new AdmileoTablePanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return FunktionskategorieWaehlenDialog.this.getTableModel();
				}

				@Override
				public AscTable<PaamBaumelement> getTable() {
					return FunktionskategorieWaehlenDialog.this.getTable();
				}
			};
			admileoTablePanel.start();
		}
		return admileoTablePanel;
	}

	private AscTable<PaamBaumelement> getTable() {
		if (table == null) {
			// On first use, getTableModel starts the background load and returns whatever the
			// field holds at that moment. Column layout and other table settings are saved under
			// the module's properties with a fixed key.
			table = new GenericTableBuilder<PaamBaumelement>(getLauncherInterface(), getLauncherInterface().getTranslator())
					.model(getTableModel()).saveColumns(true)
					.sorted(true).autoFilter().freezable().reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							"pdm_funktionskategorie_waehlen_dialog_tabelle").get();


			// Both formatted cell types use a renderer that is given the same tree-element info
			// object.
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

			// Single selection keeps getSelectedObject to one element, and updateActions relies on
			// it.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(final ListSelectionEvent e) {
					updateActions();
				}
			});

			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mousePressed(MouseEvent e) {
					// The check is clickCount >= 2, so a triple press (count 3) also passes and
					// fires OK again.
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2 && getTable().getSelectedRowCount() == 1) {
						final List<DoActionListener> doActionListenerList = getDoActionListenerList();

						// A double press only fires OK while exactly one row is selected.
						for (DoActionListener doActionListener : doActionListenerList) doActionListener.doActionAndDispose(CommandActions.OK);
					}
					// The default handling runs for every press, whether or not OK was fired.
					super.mousePressed(e);
				}

			});


			table.setBackground(MANDATORY_COLOR);
		}
		return table;
	}

	/**
	 * OK is disabled first and then enabled only for exactly one selected row. With 0 rows it
	 * stays disabled; with 2 rows it cannot happen under single selection.
	 */
	private void updateActions() {
		super.setEnabledByCommand(CommandActions.OK, false);

		if(getTable().getSelectedRowCount() == 1) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}

	}
	


	private TableModel getTableModel() {

		if (tableModel == null) {

			PaamTableModelInitializeObject initializeObject = new PaamTableModelInitializeObject();

			// If there is no tree element, the request carries a null id instead of reading getId
			// from null.
			if(getPaamBaumelement() != null) {
				initializeObject.setPaamBaumelement(getPaamBaumelement().getId());
			} else {
				initializeObject.setPaamBaumelement(null);
			}


			// The shown text is displayed while the worker runs. The load is only started here, so
			// this method returns before the model arrives.
			new AscSwingWorker<Void, Void>(getParentWindow(), getTranslator(), translate("Parameter-Paketierung wird aktualisiert"), getRootPane()) {

				@Override
				protected Void doInBackground() throws Exception {

					tableModel = getDataServer().getPaamManagement().getFunktionskategorieTableModel(initializeObject);

					return null;
				}

				@Override
				protected void done() {

					// Replaces the table's model with the one just loaded, so the rows appear
					// after the worker has finished.
					getTable().setModel(tableModel);

					super.done();

				}
			}.start();
		}

		return tableModel;

	}


	/**
	 * Meant to be called after OK, which the dialog enables only when exactly one row is selected.
	 */
	public PaamBaumelement getSelectedFunktionskategorie() {
		return getTable().getSelectedObject();
	}

}
