/*
 * Shows candidate parameter templates in a sortable, filterable single-selection table and allows
 * OK only when the selected row is a parameter whose model column 5 holds a FormattedBoolean that
 * is true. The constructor adds the table panel, whose anonymous subclass reaches back to the
 * dialog's lazy getTable and getTableModel, so panel and dialog share one table and one model
 * fetched once from the data server. Selection changes re-run updateActions to switch the OK
 * button. A double click runs the same check and calls doActionAndDispose(OK) on each registered
 * DoActionListener. Callers read the result through getSelectedObject.
 */
package de.belnevex.emps.base.ui.paam.parameter.singleDataComponents;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

class ParametervorlageWaehlenDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;
	private final PaamBaumelement vorlagenParameterPaketierung;
	private final PaamBaumelement parameterToChange;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private AscTable<PaamBaumelement> table;
	private TableModel tableModel;
	private AdmileoTablePanel admileoTablePanel;


	/**
	 * The panel is added before updateActions runs, so the table already exists and OK starts
	 * disabled while no qualifying row is selected.
	 */
	public ParametervorlageWaehlenDialog(final Window parentWindow, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final PaamBaumelement vorlagenParameterPaketierung,
			final PaamBaumelement parameterToChange,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.vorlagenParameterPaketierung = vorlagenParameterPaketierung;
		this.parameterToChange = parameterToChange;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setTitle(TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.REFERENZ_AUF_DIE_VORLAGE(true)));
		super.setIcon(super.getGraphic().getIconsForPaam().getKategorieFunktion().getIconAdd());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.getMainPanel().add(getTablePanel());
		super.pack();
		updateActions();
		// setSize comes after pack so that pack's computed height is kept while the width is
		// forced to 600 pixels; done the other way round, pack would overwrite the width.
		super.setSize(new Dimension(600, super.getHeight()));
	}

	public PaamBaumelement getVorlagenParameterPaketierung() {
		return vorlagenParameterPaketierung;
	}

	public PaamBaumelement getParameterToChange() {
		return parameterToChange;
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Created and started once; the overrides make the panel show the dialog's own table and model
	 * rather than building its own.
	 */
	private AdmileoTablePanel getTablePanel() {
		if (admileoTablePanel == null) {
			admileoTablePanel = new AdmileoTablePanel(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public TableModel getTableModel() {
					return ParametervorlageWaehlenDialog.this.getTableModel();
				}

				@Override
				public AscTable<PaamBaumelement> getTable() {
					return ParametervorlageWaehlenDialog.this.getTable();
				}
			};
			admileoTablePanel.start();
		}

		return admileoTablePanel;
	}

	private AscTable<PaamBaumelement> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
			.model(getTableModel())
			.saveColumns(true)
			.sorted(true)
			.autoFilter()
			.freezable()
			.reorderingAllowed(true)
			.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
					"pdm_referenz_auf_die_vorlage_waehlen_dialog_tabelle")
			.get();
			// Each formatted type gets its own renderer instance, and both renderers share the
			// dialog's info interface.
			table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
			// Single selection is required because updateActions and the double-click handler only
			// act when exactly one row is selected.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(ListSelectionEvent e) {
					// There is no getValueIsAdjusting filter, so the OK state is recomputed on
					// every selection event, including intermediate ones during a drag.
					updateActions();
				}
			});

			// Doppelklick auf einen zuweisbaren Parameter bestaetigt den Dialog
			table.addMouseListener(new MouseAdapter() {


				@Override
				public void mousePressed(MouseEvent e) {
					// Only the left button with a click count of two or more counts; a triple
					// click also confirms.
					if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() >= 2) {
						final List<DoActionListener> doActionListenerList = getDoActionListenerList();

						for (final DoActionListener doActionListener : doActionListenerList) {
							// Evaluated again for every listener, with the same condition
							// updateActions uses to enable OK.
							if (getTable().getSelectedRowCount() == 1 && getTable().getSelectedObject().isParameter()) {
								// Model column 5 is converted to its current view index, and the
								// selected row is already a view index, so the lookup still hits
								// the right cell after sorting or column reordering.
								Object valueAt = getTable().getValueAt(getTable().getSelectedRow(), getTable().convertColumnIndexToView(5));
								// Any other cell value, including null, leaves the dialog open.
								if (valueAt instanceof FormattedBoolean) {
									FormattedBoolean isZuweisbar = (FormattedBoolean) valueAt;

									if (isZuweisbar.getTheObject()) {
										doActionListener.doActionAndDispose(CommandActions.OK);
									}
								}
							}
						}
					}

					super.mousePressed(e);
				}
			});
			table.setBackground(MANDATORY_COLOR);
		}

		return table;
	}

	private void updateActions() {
		// OK is disabled first and re-enabled only when all three conditions hold. For example, a
		// selected parameter row whose cell holds FormattedBoolean true enables it; a
		// non-parameter row or a false value leaves it off.
		super.setEnabledByCommand(CommandActions.OK, false);
		final boolean isParameter = getTable().getSelectedRowCount() == 1
				&& getTable().getSelectedObject().isParameter();
		if (isParameter) {
			Object valueAt = getTable().getValueAt(getTable().getSelectedRow(), getTable().convertColumnIndexToView(5));
			if (valueAt instanceof FormattedBoolean) {
				FormattedBoolean isZuweisbar = (FormattedBoolean) valueAt;
				if (isZuweisbar.getTheObject()) {
					super.setEnabledByCommand(CommandActions.OK, true);
				}
			}
		}
	}

	/**
	 * Fetched from the server only on the first call. A null template or null parameter sends a
	 * null id in the matching slot of the initialize object instead of failing.
	 */
	private TableModel getTableModel() {
		if (tableModel == null) {
			final PaamTableModelInitializeObject initializeObject = new PaamTableModelInitializeObject();
			if (getVorlagenParameterPaketierung() != null) {
				initializeObject.setPaamBaumelement(getVorlagenParameterPaketierung().getId());
			} else {
				initializeObject.setPaamBaumelement(null);
			}
			if (getParameterToChange() != null) {
				initializeObject.setPaamBaumelementAdditional(getParameterToChange().getId());
			} else {
				initializeObject.setPaamBaumelementAdditional(null);
			}
			tableModel = super.getDataServer().getPaamManagement().getParameterPaketierungTableModel(initializeObject);
		}

		return tableModel;
	}

	public PaamBaumelement getSelectedObject() {
		return getTable().getSelectedObject();
	}

}
