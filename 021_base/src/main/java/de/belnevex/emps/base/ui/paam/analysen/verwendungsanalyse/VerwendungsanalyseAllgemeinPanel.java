/*
 * A panel that shows the usage-analysis table for one tree element, with refresh, jump-to-original
 * and show-in-tree actions. getTable and getTableModel each build their object once, on first
 * call. A single-selection listener on the table enables the two navigation actions only when
 * exactly one row is selected and that row resolves to an element. setObject passes the element to
 * the model, which reloads in the background, and points the Excel export at this table. start
 * registers export, table configuration and the three actions before the base class starts.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.customize.properties.PropertiesTableSettingsDataSource;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.base.ui.paam.actions.ZumOriginalSpringenAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.VerwendungsAnalyseDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class VerwendungsanalyseAllgemeinPanel extends AdmileoTablePanel {

    private static final long serialVersionUID = 1L;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    protected PaamBaumelement paamBaumelement;
    /**
     * Created with details off and with columns built at once, so the table shows the 14 general
     * columns.
     */
    private VerwendungsAnalyseTableModel verwendungsAnalyseTableModel;
	private AscTable<VerwendungsAnalyseDataCollection> analyseTable;
	private AbstractMabAction aktualisierenAction;

	private ZumOriginalSpringenAction zumOriginalSpringenAction;
	private ShowInTreeAction showElementInTreeAction;


    public VerwendungsanalyseAllgemeinPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {

        super(parentWindow, moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
    }

    /**
     * The export, configuration and action settings are handed to the base class before
     * super.start() runs.
     */
    @Override
    public void start() {

    	super.setTableExcelExportButtonAnzeigen(true);
    	super.setTabellenKonfigurationAnzeigen(true);
    	super.setTabellenKonfigurationSaveMode(0);
    	super.addAction(getAktualisierenAction());
    	super.addAction(getZumOriginalSpringenAction());
    	super.addAction(getShowElementInTreeAction());

        super.start();
    }

    /**
     * Starts the panel without adding the export, configuration and action settings of {@link #start()}.
     */
    public void start2() {
    	super.start();
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {

        return defaultPaamBaumelementInfoInterface;
    }

    /**
     * Forwards the id to the table as well; calling getTable here builds the table if it does not
     * exist yet.
     */
    @Override
	public void setEMPSModulAbbildId(final String modulabbildName, final ModulabbildArgs... modulabbildArgs) {

		super.setEMPSModulAbbildId(modulabbildName, modulabbildArgs);
		getTable().setEMPSModulAbbildId(modulabbildName, modulabbildArgs);
	}

    /**
     * Built once and disabled at first; the table's selection listener enables it through
     * updateZumOriginalSpringenAction.
     */
    protected ZumOriginalSpringenAction getZumOriginalSpringenAction() {
        if (zumOriginalSpringenAction == null) {
            zumOriginalSpringenAction = new ZumOriginalSpringenAction(getParentWindow(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
                    // With anything other than exactly one selected row, only an information
                    // dialog is shown and the base action is not run. The view row is converted,
                    // because the auto filter can make view and model indices differ.
                    if (getTable().getSelectedRowCount() == 1) {
                        getZumOriginalSpringenAction().setObject(getTableModel().getObjectOfRow(getTable().convertRowIndexToModel(getTable().getSelectedRow())));
                        super.actionPerformed(e);
                    }
                    else {
                        JOptionPane.showMessageDialog(getParentWindow(),
                                TranslatorTextePaam.BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(true),
                                TranslatorTextePaam.INFORMATION(true),
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            };
            zumOriginalSpringenAction.updateActionDesign();
            zumOriginalSpringenAction.setEnabled(false);
        }
        return zumOriginalSpringenAction;
    }

    protected ShowInTreeAction getShowElementInTreeAction() {

		if (showElementInTreeAction == null) {
			showElementInTreeAction = new ShowInTreeAction(getParentWindow(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Unlike the jump action, super.actionPerformed runs even without a single
					// selected row, using whatever object and element type were set on an earlier
					// run.
					final int selectedRow = getTable().getSelectedRow();
					if (selectedRow >= 0 && getTable().getSelectedRowCount() == 1) {
						super.setSelectedObject(getTableModel().getObjectOfRow(getTable().convertRowIndexToModel(selectedRow)));
						super.setSelectedPaamElementTyp(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp());
					}
					super.actionPerformed(e);
				}
			};
			showElementInTreeAction.setEnabled(false);
		}
		return showElementInTreeAction;
	}

    protected AbstractMabAction getAktualisierenAction() {
        if (aktualisierenAction == null) {
            aktualisierenAction = new AbstractMabAction(super.getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Reloads the element that is currently stored; if that is null, the table is
                    // just cleared.
                    setObject(paamBaumelement);
                }

				public boolean hasEllipsis() {

                	return false;
                }
            };
            aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
            aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
            aktualisierenAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForNavigation().getRefresh());

        }
        return aktualisierenAction;
    }



    @Override
	public AscTable<VerwendungsAnalyseDataCollection> getTable() {

        // Column settings are saved in the module's properties under getTableID, and the model
        // comes from getTableModel, so both share one model instance.
        if (analyseTable == null) {

        	final GenericTableBuilder<VerwendungsAnalyseDataCollection> builder =
					new GenericTableBuilder<VerwendungsAnalyseDataCollection>(getLauncherInterface(), getTranslator());

        	analyseTable = builder
					.sorted(false)
					.freezable()
					.autoFilter()
					.automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
					.reorderingAllowed(true)
					.settingsDataSource(new PropertiesTableSettingsDataSource(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), getTableID()))
					.model(getTableModel())
					.get();
        	// Single selection means getSelectedRowCount is at most 1, so the "== 1" checks reduce
        	// to "a row is selected".
        	analyseTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        	analyseTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent e) {

					// Intermediate events while the selection is still changing are skipped, so
					// each finished change resolves the row only once.
					if (!e.getValueIsAdjusting()) {
						updateShowInTreeAction();
						updateZumOriginalSpringenAction();
					}
				}
			});
        }
        return analyseTable;
    }

    /**
     * This key names the saved table settings; changing it means earlier saved column settings are
     * no longer found.
     */
    public String getTableID() {

    	return "paam_verwendungsanalyse";
    }

    @Override
	public VerwendungsAnalyseTableModel getTableModel() {

        if (verwendungsAnalyseTableModel == null) {

            verwendungsAnalyseTableModel = new VerwendungsAnalyseTableModel(getParentWindow(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface(), false, true);
        }
        return verwendungsAnalyseTableModel;
    }

    /**
     * A null element clears the model and skips the export setup, so the export keeps its earlier
     * table and names.
     */
    public void setObject(final PaamBaumelement paamBaumelement) {
    	if (paamBaumelement == null) {
    		this.paamBaumelement = null;
    		getTableModel().setObject(null);
    		removeAllEMPSObjectListener();
    		return;
    	}

        this.paamBaumelement = paamBaumelement;

        // The root pane has to be set first, because the model's setObject passes getRootPane() to
        // the new worker.
        getTableModel().setRootPane(getRootPane());
        getTableModel().setObject(this.paamBaumelement);

        getTableExcelExportButton().setTableOfInteresst(getTable());
        getTableExcelExportButton().setFilename(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
        getTableExcelExportButton().setSheetname(TranslatorTextePaam.VERWENDUNGSANALYSE(true));
    }

	@Override
	public void removeAllEMPSObjectListener() {

		getTableModel().removeAllEMPSObjectListener();
	}

	/**
	 * The icon reflects the selected element's type with a left arrow. The action is enabled only
	 * when exactly one row is selected and getObjectOfRow returns a non-null element.
	 */
	private void updateShowInTreeAction() {

		final int selectedRow = getTable().getSelectedRow();
		if (selectedRow >= 0 && getTable().getSelectedRowCount() == 1) {
			final PaamBaumelement paamBaumelement = getTableModel().getObjectOfRow(getTable().convertRowIndexToModel(selectedRow));
			if (paamBaumelement != null) {
				getShowElementInTreeAction().putValue(Action.SMALL_ICON, getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTypEnum().name(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
			}

			if (paamBaumelement != null) {
				getShowElementInTreeAction().setEnabled(true);
			} else {
				getShowElementInTreeAction().setEnabled(false);
			}
		} else {
			getShowElementInTreeAction().setEnabled(false);
		}
	}

	/**
	 * Uses the same rule as updateShowInTreeAction, applied to the jump-to-original action: the
	 * icon follows the element type, and the action is enabled only for one selected row that
	 * resolves to an element.
	 */
	private void updateZumOriginalSpringenAction() {

		final int selectedRow = getTable().getSelectedRow();
		if (selectedRow >= 0 && getTable().getSelectedRowCount() == 1) {
			final PaamBaumelement paamBaumelement = getTableModel().getObjectOfRow(getTable().convertRowIndexToModel(selectedRow));
			if (paamBaumelement != null) {
				getZumOriginalSpringenAction().putValue(Action.SMALL_ICON, getDefaultPaamBaumelementInfoInterface().getIcon(paamBaumelement.getPaamElementTypEnum().name(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
			}

			if (paamBaumelement != null) {
				getZumOriginalSpringenAction().setEnabled(true);
			} else {
				getZumOriginalSpringenAction().setEnabled(false);
			}
		} else {
			getZumOriginalSpringenAction().setEnabled(false);
		}
	}
}
