/*
 * Wizard step that loads candidate target rows from the data server and shows them in a table with
 * one editable checkbox column. The Next button is enabled only while at least one row is checked.
 * On each activation, onActivate starts a background worker that queries the server with the
 * attribute from the callback interface and the tree element given through setPaamBaumelement.
 * When it finishes, it replaces the table rows and re-evaluates Next. The layout, table panel,
 * table and model are each built on their first getter call and reused afterwards.
 * getSelectedZielSysteme hands the checked rows to callers.
 */
package de.belnevex.emps.base.ui.paam.parameter.massenaenderungPerImport;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.MassenaenderungZielWaehlenDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportDataToSystemObject;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZielWaehlenWizardPanel extends AscWizardPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(ZielWaehlenWizardPanel.class);

    private final Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    /**
     * Callback asked for the attribute on every background load, so the attribute is not fixed at
     * construction time.
     */
    private final ZielWaehlenWizardPanelInterface zielWaehlenWizardPanelInterface;

    private TableLayout tableLayout;
    private AdmileoTablePanel admileoTablePanel;
    private AscTable<MassenaenderungZielWaehlenDataCollection> table;
    private ListTableModel<MassenaenderungZielWaehlenDataCollection> tableModel;

    /**
     * Stays null until setPaamBaumelement is called, and is passed unchanged to the server query,
     * so it should be set before the step is activated.
     */
    private PaamBaumelement paamBaumelement;

    public ZielWaehlenWizardPanel(
    		Window parentWindow,
    		ModuleInterface moduleInterface,
    		LauncherInterface launcherInterface,
    		DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface,
    		ZielWaehlenWizardPanelInterface zielWaehlenWizardPanelInterface
    ) {
        super(launcherInterface, TranslatorTextePaam.translate("Ziel wählen", true));
        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        this.zielWaehlenWizardPanelInterface = zielWaehlenWizardPanelInterface;

        // The constraint "0,0" on the next line addresses the single cell of this TableLayout, so
        // the layout has to be installed before the panel is added.
        super.setLayout(getTableLayout());

        add(getAdmileoTablePanel(), "0,0");
    }

    private Window getParentWindow() {
        return parentWindow;
    }

    private ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    private LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return this.defaultPaamBaumelementInfoInterface;
    }

    public interface ZielWaehlenWizardPanelInterface {
        ImportDataToSystemObject.ATTRIBUT_MASSENAENDERUNG getAttribute();
    }

    public ZielWaehlenWizardPanelInterface getZielWaehlenWizardPanelInterface() {
        return this.zielWaehlenWizardPanelInterface;
    }

    public TableLayout getTableLayout() {
        if (tableLayout == null) {
            // One column and one row, both FILL, so the table panel alone fills the whole step.
            tableLayout = new TableLayout(new double[][] {
                    { TableLayout.FILL },
                    { TableLayout.FILL }
            });
        }
        return tableLayout;
    }

    public AdmileoTablePanel getAdmileoTablePanel() {
        if (admileoTablePanel == null) {
            // The anonymous subclass hands this step's own table and model to the panel, so the
            // panel and this step work on the same objects.
            admileoTablePanel = new AdmileoTablePanel(this.getParentWindow(), this.getModuleInterface(), this.getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return ZielWaehlenWizardPanel.this.getTableModel();
                }

                @Override
                public AscTable<?> getTable() {
                    return ZielWaehlenWizardPanel.this.getTable();
                }

            };
            admileoTablePanel.setTabellenKonfigurationAnzeigen(true);
            admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
            // Because of the null check, start runs only once, after the configuration and export
            // flags have been set.
            admileoTablePanel.start();
        }
        return admileoTablePanel;
    }

    protected AscTable<MassenaenderungZielWaehlenDataCollection> getTable() {
        if (table == null) {
            // The column setup is saved in the module's properties under the given key, rows are
            // left unsorted in server order, and columns can be filtered, frozen and reordered.
            table = new GenericTableBuilder(
            		getLauncherInterface(), getLauncherInterface().getTranslator()).model(this.getTableModel())
            		.saveColumns(true)
            		.sorted(false).autoFilter().freezable().reorderingAllowed(true)
            		.settings(this.getLauncherInterface().getPropertiesForModule(this.getModuleInterface().getModuleName()), "pdm_massenaenderung_ziel_waehlen_wizard_table_panel_tabelle")
            		.get();
            // Row selection is independent of the checkbox column: getSelectedZielSysteme reads
            // only the checkbox flag and ignores which rows are highlighted.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        return table;
    }

    @SuppressWarnings("serial")
	protected ListTableModel<MassenaenderungZielWaehlenDataCollection> getTableModel() {
        if (tableModel == null) {
            tableModel = new ListTableModel<MassenaenderungZielWaehlenDataCollection>();

            // This is the only column with a setter, so it is the one the user can edit; every
            // other column is read-only.
            tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class,
					TranslatorTextePaam.DATEN_UEBERNEHMEN(true),
					TranslatorTextePaam.DATEN_UEBERNEHMEN(true),
					new ColumnValue<MassenaenderungZielWaehlenDataCollection>() {

						public Object getValue(MassenaenderungZielWaehlenDataCollection zeile) {
							return new FormattedBoolean(zeile.getIsDatenuebernehmen(), null, null);
						}
					}, new ColumnValueSetter<MassenaenderungZielWaehlenDataCollection>() {

						public void setValue(MassenaenderungZielWaehlenDataCollection zeile, Object newValue) {
							// The new value is cast to Boolean, and Next is re-evaluated right
							// away, so checking the first row enables the button without a reload.
							zeile.setDatenuebernehmen((Boolean)newValue);
							updateNextButton();
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedIcon.class,
					TranslatorTextePaam.translate("Anlagenicon", true),
					new ColumnValue<MassenaenderungZielWaehlenDataCollection>() {

						public Object getValue(MassenaenderungZielWaehlenDataCollection zeile) {
							// A byte array holds image data and is drawn directly. A Byte[] is
							// unboxed into a byte[] first.
							if (zeile.getIconAnlage() instanceof byte[] || zeile.getIconAnlage() instanceof Byte[]) {
				        		byte[] icon = zeile.getIconAnlage() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIconAnlage()) : (byte[]) zeile.getIconAnlage();
				        		return new FormattedIcon(null, null, new JxImageIcon(icon));
				        	}
				        	else if (zeile.getIconAnlage().equals("-")){
				        		return null;
				        	}
				        	else {
				        		return new FormattedIcon(null, null, getDefaultPaamBaumelementInfoInterface().getIcon(
				        				(String)zeile.getIconAnlage(),
				        				zeile.getIsKategorie(),
				        				zeile.getIsUnterelement(),
				        				false,
				        				false,
				        				false)
				        		);
				        	}
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class,
					TranslatorTextePaam.translate("Anlagenkürzel", true),
					new ColumnValue<MassenaenderungZielWaehlenDataCollection>() {

						public Object getValue(MassenaenderungZielWaehlenDataCollection zeile) {
							return new FormattedString(zeile.getKurzzeichenAnlage(), null, null);
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class,
					TranslatorTextePaam.translate("Anlagenname", true),
					new ColumnValue<MassenaenderungZielWaehlenDataCollection>() {

						public Object getValue(MassenaenderungZielWaehlenDataCollection zeile) {
							return new FormattedString(zeile.getNameAnlage(), null, null);
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedIcon.class,
					TranslatorTextePaam.ICON(true),
					new ColumnValue<MassenaenderungZielWaehlenDataCollection>() {

						public Object getValue(MassenaenderungZielWaehlenDataCollection zeile) {
							// Same handling as the plant icon column but without the "-" case, so
							// every value that is not an array must be a String key.
							if (zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
				        		byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
				        		return new FormattedIcon(null, null, new JxImageIcon(icon));
				        	}
				        	else {
				        		return new FormattedIcon(null, null, getDefaultPaamBaumelementInfoInterface().getIcon(
				        				(String)zeile.getIcon(),
				        				zeile.getIsKategorie(),
				        				zeile.getIsUnterelement(),
				        				false,
				        				false,
				        				false)
				        		);
				        	}
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedNumber.class,
					TranslatorTextePaam.NR(true),
					new ColumnValue<MassenaenderungZielWaehlenDataCollection>() {

						public Object getValue(MassenaenderungZielWaehlenDataCollection zeile) {
							// getNummer is boxed through Long.valueOf so that FormattedNumber
							// receives a Long.
							return new FormattedNumber(Long.valueOf(zeile.getNummer()), null, null);
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class,
					TranslatorTextePaam.KUERZEL(true),
					new ColumnValue<MassenaenderungZielWaehlenDataCollection>() {

						public Object getValue(MassenaenderungZielWaehlenDataCollection zeile) {
							return new FormattedString(zeile.getKurzzeichen(), null, null);
						}
					}));

			tableModel.addColumn(new ColumnDelegate(FormattedString.class,
					TranslatorTextePaam.NAME(true),
					new ColumnValue<MassenaenderungZielWaehlenDataCollection>() {

						public Object getValue(MassenaenderungZielWaehlenDataCollection zeile) {
							return new FormattedString(zeile.getName(), null, null);
						}
					}));
        }
        return tableModel;
    }

    private PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

    public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
        this.paamBaumelement = paamBaumelement;
    }

    @SuppressWarnings("serial")
	@Override
	public void onActivate() {
    	// Runs before loading, so while the worker is busy Next reflects the rows that are still
    	// shown; on the first activation the model is empty and Next stays disabled.
    	updateNextButton();
    	AscSwingWorker<List<MassenaenderungZielWaehlenDataCollection>, Void> ascSwingWorker = new AscSwingWorker<List<MassenaenderungZielWaehlenDataCollection>, Void>(getParentWindow(), getLauncherInterface().getTranslator(), null, this.getRootPane()) {

            @Override
            protected List<MassenaenderungZielWaehlenDataCollection> doInBackground() throws Exception {
                // Runs off the event thread and reads the attribute and the tree element at that
                // moment, so a later setPaamBaumelement affects the next activation.
                return getLauncherInterface().getDataserver().getPaamManagement().getAllMassenaenderungZielWaehlenDataCollection(getZielWaehlenWizardPanelInterface().getAttribute(), getPaamBaumelement());
            }

            @Override
            protected void done() {
                try {
                    // Rows are cleared before the new ones are added, so repeated activations
                    // replace the list rather than appending duplicates. If get throws, the table
                    // is already empty and the Next state set at the start of onActivate remains.
                    getTableModel().clear();
                    getTableModel().addAll(get());
                    updateNextButton();
                }
                catch (InterruptedException e) {
                	log.error("Caught Exception", e);
                }
                catch (ExecutionException e) {
                	log.error("Caught Exception", e);
                }
                // Called after both the success path and the logged failure paths.
                super.done();
            }

        };
        // The worker runs asynchronously, so super.onActivate executes before the server data has
        // arrived.
        ascSwingWorker.start();
        super.onActivate();
	}

	/**
	 * Next is enabled only when at least one row is checked: with three rows and none checked it
	 * is disabled, and checking one through the column setter enables it.
	 */
	private void updateNextButton() {
    	boolean nextButtonEnabled = true;
    	if (getSelectedZielSysteme().isEmpty()) {
    		nextButtonEnabled = false;
    	}
    	setNextButtonEnabled(nextButtonEnabled);
    }

    /**
     * Builds a new list on each call, in model order, containing only the rows whose checkbox flag
     * is set; an empty model yields an empty list.
     */
    public List<MassenaenderungZielWaehlenDataCollection> getSelectedZielSysteme() {
        List<MassenaenderungZielWaehlenDataCollection> retList = new ArrayList<MassenaenderungZielWaehlenDataCollection>();
        ListTableModel<MassenaenderungZielWaehlenDataCollection> list = getTableModel();
        for (MassenaenderungZielWaehlenDataCollection massenaenderungZielWaehlenDataCollection : list) {
            if(massenaenderungZielWaehlenDataCollection.getIsDatenuebernehmen()) {
            	retList.add(massenaenderungZielWaehlenDataCollection);
            }
        }

        return retList;
    }
}
