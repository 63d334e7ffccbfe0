/*
 * Shows a modal-style OK/Cancel dialog that lists the `PaamParameterDataCollection` rows below a
 * `PaamGruppenknoten` in a configurable table and lets the user pick one parameter. The
 * constructor builds the table panel and sizes the dialog. It then starts an `AscSwingWorker` that
 * loads the rows from the data server in the background and adds them to the shared table model
 * when finished. OK is enabled only while exactly one row is selected and that row is a parameter;
 * a left double-click under the same condition triggers OK directly. Callers then read
 * `getSelectedObject`, which resolves the chosen row to a `PaamBaumelement`.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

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
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamParameterDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ParameterWaehlenDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ParameterWaehlenDialog.class);

	/**
	 * Group node whose parameters are loaded. It is final and used only by the background loader.
	 */
	private final PaamGruppenknoten paamGruppenknoten;
	/**
	 * Passed to both cell renderers so they can format `FormattedIconObject` and `FormattedId`
	 * values.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private AscTable<PaamParameterDataCollection> table;
	private ParameterWaehlenTableModel tableModel;
	private AdmileoTablePanel admileoTablePanel;

	public ParameterWaehlenDialog(Window parentWindow, ModuleInterface modInt, LauncherInterface lau,
	        final PaamGruppenknoten paamGruppenknoten,
	        final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
	        final boolean vorlagenParameterAnzeigen) {
		super(parentWindow, modInt, lau);

		this.paamGruppenknoten = paamGruppenknoten;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setTitle(TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true)));
		super.setIcon(super.getGraphic().getIconsForPaam().getKategorieFunktion().getIconAdd());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.getMainPanel().add(getTablePanel());
		// `pack` fixes the height from the content. `setSize` then widens the dialog to 800 pixels
		// and keeps that packed height.
		super.pack();

		// Runs while the table is still empty, so the selected row count is 0 and OK starts out
		// disabled.
		updateActions();
		super.setSize(new Dimension(800, super.getHeight()));

		super.removeDefaultButton();

		// The parameter list is fetched off the event thread. The message is shown over the root
		// pane while loading.
		AscSwingWorker<List<PaamParameterDataCollection>, Void> worker = new AscSwingWorker<List<PaamParameterDataCollection>, Void>(
		        getParentWindow(), getTranslator(), translate("Parameter werden geladen"), getRootPane()) {
			@Override
			protected List<PaamParameterDataCollection> doInBackground() throws Exception {
				return getDataServer().getPaamManagement().getAllPaamParameterDataCollection(paamGruppenknoten,
				        vorlagenParameterAnzeigen);
			}

			@Override
			protected void done() {
				try {
					// `get()` returns the list from `doInBackground`. If loading failed, the
					// exception is logged, no rows are added, and `super.done()` still runs.
					getTableModel().addAll(get());
				}
				catch (InterruptedException e) {
					log.error("Caught Exception", e);
				}
				catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				super.done();
			};
		};
		worker.start();
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		return paamGruppenknoten;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	private AdmileoTablePanel getTablePanel() {
		if (admileoTablePanel == null) {
			// An anonymous subclass hands the dialog's own lazily created model and table to the
			// panel. Panel and dialog therefore work on the same instances.
			admileoTablePanel = new AdmileoTablePanel(super.getParentWindow(), super.getModuleInterface(),
			        super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return ParameterWaehlenDialog.this.getTableModel();
				}

				@Override
				public AscTable<PaamParameterDataCollection> getTable() {
					return ParameterWaehlenDialog.this.getTable();
				}

			};
			admileoTablePanel.setTabellenKonfigurationAnzeigen(true);
			admileoTablePanel.start();
		}

		return admileoTablePanel;
	}

	private AscTable<PaamParameterDataCollection> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
			        .model(getTableModel())
			        .saveColumns(true)
			        .sorted(true)
			        .autoFilter()
			        .freezable()
			        .reorderingAllowed(true)
			        .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
			                "pdm_parameter_waehlen_dialog_tabelle")
			        .get();
			table.setDefaultRenderer(FormattedIconObject.class,
			        new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class,
			        new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			// Single selection means a selected row count of 1 is the only case in which a row is
			// picked.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					updateActions();
				}
			});
			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (e.getButton() == MouseEvent.BUTTON1) {
						// Reacts on press with a click count of 2 or more. Each registered action
						// listener gets OK, and the dialog is disposed, only if exactly one
						// parameter row is selected. A double-click on a group row does nothing.
						if (e.getClickCount() >= 2) {
							List<DoActionListener> doActionListenerList = getDoActionListenerList();
							for (DoActionListener doActionListener : doActionListenerList) {
								if (getTable().getSelectedRowCount() == 1
								        && getTable().getSelectedObject().isParameter()) {
									doActionListener.doActionAndDispose(CommandActions.OK);
								}
							}
						}
					}
					// The adapter's base handler still runs for every press, whether or not a
					// double-click was handled.
					super.mousePressed(e);
				}
			});
		}
		return table;
	}

	private void updateActions() {
		// Disabling first and then re-enabling only on a match means every other state leaves OK
		// off. For example, no selection gives count 0, and a selected non-parameter row fails
		// `isParameter()`.
		super.setEnabledByCommand(CommandActions.OK, false);

		if (getTable().getSelectedRowCount() == 1 && getTable().getSelectedObject().isParameter()) {
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	private ParameterWaehlenTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ParameterWaehlenTableModel(getLauncherInterface());
		}
		return tableModel;
	}

	/**
	 * Returns null when no row is selected. Otherwise the selected collection resolves its element
	 * through the data server.
	 */
	public PaamBaumelement getSelectedObject() {
		PaamParameterDataCollection selectedObject = getTable().getSelectedObject();
		if (selectedObject != null) {
			return selectedObject.getPaamBaumelement(getDataServer());
		}
		return null;
	}
}
