/*
 * Wizard step that loads the data-transfer target elements for the current root element from the
 * PAAM server and lets the user tick targets in a checkbox column. onActivate empties the table
 * model and refills it through a background worker that calls getAllDatenuebertragungsZiele with
 * the root given to setRootSystemOderParameterPaketierung, so that root has to be set before the
 * step is activated. Tick state is kept in a map beside the rows, and getAllSelektiertenElemente
 * reads only that map. The Next button is enabled only while at least one entry in the map is
 * ticked. The surrounding AdmileoTablePanel, the AscTable and the model are built lazily and
 * shared through their getters.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebertragung;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wizard-Panel in dem dem Anwender die Möglichkeit gegeben wird
 * die Ziel-Systeme auszusuchen.
 */
public class SelektierteZielSystemeWizardPanel extends AscWizardPanel
{
    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(SelektierteZielSystemeWizardPanel.class);

    /**
     * Not final, because setParentWindow may replace it; the table panel reads it once when built,
     * the loading worker on each onActivate.
     */
    private Window parentWindow;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    private TableLayout tableLayout;

    private AscTable<PaamBaumelement> table;
    private PersistentEMPSObjectListTableModel<PaamBaumelement> tableModel;
    private AdmileoTablePanel admileoTablePanel;

    private PaamBaumelement paamBaumelement;
    /**
     * Root element handed to the server query in onActivate; setPaamBaumelement resets it to null
     * and setRootSystemOderParameterPaketierung replaces it.
     */
    private PaamBaumelement rootSystemOderParameterPaketierung;

    @SuppressWarnings("unused")
    private InformationComponentTree informationComponentTree;

    /**
     * SelektierteZielSystemeWizardPanel-Konstrukter
     * 
     * @param window
     * @param moduleInterface
     * @param launcherInterface
     * @param defaultPaamBaumelementInfoInterface
     */
    public SelektierteZielSystemeWizardPanel(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface)
    {
        super(launcherInterface, launcherInterface.getTranslator().translate("Ziel-Systeme wählen"));

        this.parentWindow = window;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        // The layout has a single FILL cell, so the table panel placed at "0,0" takes the whole
        // area of the step.
        this.setLayout(getTableLayout());
        this.add(getTablePanel(), "0,0");
        // Sets the first Next state; with the tick map still empty this would disable Next, but a
        // hidden panel leaves the button untouched.
        updateNextButton();
    }

    /**
     * Übersetzt eine Zeichenkette, welche im @param text mitgegeben wird
     * @param text
     * @return Der übersetzte String
     */
    private String translate(String text)
    {
        return getLauncherInterface().getTranslator().translate(text);
    }

    /**
     * Liefert das Hauptfenster des EMPS
     * @return Das Hauptfenster
     */
    public Window getParentWindow()
    {
        return parentWindow;
    }

    /**
     * Setzt das Hauptfenster des EMPS
     * @param parentWindow setzt das Hauptfenster
     */
    public void setParentWindow(Window parentWindow)
    {
        this.parentWindow = parentWindow;
    }

    /**
     * Liefert das ModuleInterface des PAAM-Moduls
     * @return de.belnevex.emps.base.launcher.ModuleInterface
     */
    public ModuleInterface getModuleInterface()
    {
        return moduleInterface;
    }

    /**
     * Liefert das LauncherInterface des EMPS´
     * @return de.belnevex.emps.base.launcher.LauncherInterface
     */
    public LauncherInterface getLauncherInterface()
    {
        return launcherInterface;
    }

    /**
     * Liefert das DefaultPaamBaumelementInfoInterface
     * @return de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface
     */
    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface()
    {
        return defaultPaamBaumelementInfoInterface;
    }

    /**
     * OnActivate wird jedesmal aufgerufen wenn das WizardPanel aktiviert wird
     */
    @Override
    public void onActivate()
    {
        // Refreshes Next before the reload; the tick map is not touched here, so earlier ticks
        // still count although the rows are cleared next.
        updateActions();
        // Removes the rows of the previous load so they are not shown while the worker fetches the
        // new list.
        getTableModel().clear();

        AscSwingWorker<List<PaamBaumelement>, Void> worker = new AscSwingWorker<List<PaamBaumelement>, Void>(getParentWindow(), getLauncherInterface().getTranslator(), translate("Zielsysteme werden geladen"),
                getRootPane())
        {
            @Override
            protected List<PaamBaumelement> doInBackground() throws Exception
            {
                // Runs off the event thread; the root passed in is null if it was never set or was
                // reset by setPaamBaumelement.
                return getLauncherInterface().getDataserver().getPaamManagement().getAllDatenuebertragungsZiele(getRootSystemOderParameterPaketierung());
            }

            @Override
            protected void done()
            {
                try
                {
                    // done runs after doInBackground has finished, so get() returns the list at
                    // once and the rows are added from done rather than from the background
                    // thread.
                    getTableModel().addAll(get());
                }
                catch (InterruptedException e)
                {
                    // On failure the table stays empty and the error is only logged; super.done()
                    // below still runs on every path.
                    log.error("Caught Exception", e);
                }
                catch (ExecutionException e)
                {
                    log.error("Caught Exception", e);
                }
                // Called after both the success and the failure branches so the base worker's own
                // completion handling always runs.
                super.done();
            }
        };

        // The worker starts before super.onActivate, so loading may still be running when the base
        // activation returns.
        worker.start();
        super.onActivate(); //Ruft übergeordnete Methode aufrufen
    }

    /**
     * Wird verwendet um dem Nutzer zu verdeutlichen, dass er sich noch nicht weiterklicken darf
     */
    private void updateNextButton()
    {
        // A hidden panel leaves the Next button as it is, so calls made before the step is shown
        // have no effect.
        if(!isVisible())
            return;

        boolean nextButtonEnabled = true;

        // getAllSelektiertenElemente builds a new list on each call and never returns null, so
        // Next is enabled exactly when the map holds a TRUE value; e.g. {A=true, B=false} enables
        // it, {B=false} does not.
        if(getAllSelektiertenElemente() == null || getAllSelektiertenElemente().isEmpty())
            nextButtonEnabled = false;

        setNextButtonEnabled(nextButtonEnabled);
    }

    /**
     * Liefert das TableLayout des Panels
     * @return de.belnevex.base.ui.layout.tablelayout.TableLayout
     */
    private TableLayout getTableLayout()
    {
        if(tableLayout == null)
        {
            // One column and one row, both FILL, with 3 pixel gaps, so the only child fills the
            // panel.
            tableLayout = new TableLayout(new double[][] { { TableLayout.FILL },
                                                           { TableLayout.FILL } });
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
        }
        return tableLayout;
    }

    /**
     * AdmileoTablePanel für das erzeugen einer Tabelle welche am Panel hinzugefügt wird
     * @return de.belnevex.emps.base.ui.paam.AdmileoTablePanel
     */
    private AdmileoTablePanel getTablePanel()
    {
        if(admileoTablePanel == null)
        {
            // The anonymous subclass routes getTableModel and getTable to this wizard's lazily
            // built instances, so the surrounding panel and the wizard work on one table and one
            // model.
            admileoTablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface())
            {
                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel()
                {
                    return SelektierteZielSystemeWizardPanel.this.getTableModel();
                }

                @Override
                public AscTable<PaamBaumelement> getTable()
                {
                    return SelektierteZielSystemeWizardPanel.this.getTable();
                }
            };
            admileoTablePanel.setTableExcelExportButtonAnzeigen(true);
            admileoTablePanel.start();
        }

        return admileoTablePanel;
    }

    /**
     * Liefert die AscTable
     * @return de.belnevex.base.ui.table.AscTable
     */
    private AscTable<PaamBaumelement> getTable()
    {
        if(table == null)
        {
            // Column layout and table settings are stored under the given key in the properties of
            // this module; sorting, auto filter, freezing and column reordering are switched on.
            table = new GenericTableBuilder<PaamBaumelement>(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel())
                    .saveColumns(true)
                    .sorted(true)
                    .autoFilter()
                    .freezable()
                    .reorderingAllowed(true)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "pdm_selektierte_ziel_systeme_wizard_panel_tabelle")
                    .get();

            // Columns whose class is FormattedIconObject or FormattedId are drawn by the PAAM
            // renderer, built with the info interface given to the constructor.
            table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));
            table.setDefaultRenderer(FormattedId.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            // Row selection does not change the tick map, yet every selection change still
            // refreshes the Next button.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {

                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    updateActions();
                }
            });
            table.setBackground(MANDATORY_COLOR);
        }
        return table;
    }
    
    /**
     * Holds the Auswahl checkbox state for each element; ticks survive a reload of the table,
     * and a new element or root clears them.
     */
    private final Map<PaamBaumelement, Boolean> map = new HashMap<>();

    /**
     * Liefert das PersistentEMPOsbjectListTableModel des PAAM-Moduls
     * @return de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel<PaamBaumelement>
     */
    @SuppressWarnings("rawtypes")
    private PersistentEMPSObjectListTableModel<PaamBaumelement> getTableModel()
    {

        if(tableModel == null)
        {
            // getData returns the model itself, so the model object is the list of rows that clear
            // and addAll act on.
            tableModel = new PersistentEMPSObjectListTableModel<PaamBaumelement>()
            {
                private static final long serialVersionUID = 1L;

                protected List<PaamBaumelement> getData()
                {
                    return this;
                }
            };

            DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;

            // First column, Auswahl: read from and written to the map, not to the element, so
            // ticking does not modify the PaamBaumelement.
            tableModel.addColumn(new ColumnDelegate(FormattedBoolean.class, translate("Auswahl"), new ColumnValue<PaamBaumelement>()
                    {
                        @Override
                        public Object getValue(PaamBaumelement e)
                        {
                        	Boolean auswahl = map.get(e);
                        	// An element without an entry shows as unticked; a freshly loaded row
                        	// reads FALSE until the user ticks it.
                        	if(auswahl == null)
                        	    return new FormattedBoolean(Boolean.FALSE, null, null);
                        	
                            return new FormattedBoolean(auswahl, null, null);
                        }
                    }, new ColumnValueSetter<PaamBaumelement>()
                    {
                        @Override
                        public void setValue(PaamBaumelement e, Object newValue)
                        {
                        	// The new value is cast to Boolean, so the editor has to deliver a
                        	// Boolean; Next is refreshed here directly because the model listener
                        	// below reacts only to inserts and deletes.
                        	map.put(e, (Boolean) newValue);
                            updateActions();
                        }
                    }));

            // Kürzel and name of the element's Anlage; both of these columns give null for an
            // element without an Anlage.
            tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true) + " (" + TranslatorTextePaam.ANLAGE(true) + ")", new ColumnValue<PaamBaumelement>()
                    {
                        @Override
                        public Object getValue(PaamBaumelement e)
                        {
                            PaamAnlage paamAnlage = e.getPaamAnlage();
                            if(paamAnlage != null)
                            {
                                return new FormattedString(paamAnlage.getKurzzeichen());
                            }
                            return null;
                        }
                    }));
            tableModel.addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.ANLAGE(true) + ")", new ColumnValue<PaamBaumelement>()
                    {
                        @Override
                        public Object getValue(PaamBaumelement e)
                        {
                            PaamAnlage paamAnlage = e.getPaamAnlage();
                            if(paamAnlage != null)
                            {
                                return new FormattedString(paamAnlage.getName());
                            }
                            return null;
                        }
                    }));

            // The remaining columns come from the PAAM column delegates: icon, structure number,
            // Kurzzeichen, Nummer and name of the element itself, in that order after the checkbox
            // and the two Anlage columns.
            columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(ColumnValueIcon.class, ColumnValueSetterIcon.class);
            tableModel.addColumn(columnDelegate);

            tableModel.addColumn(new DefaultColumnDelegate<PaamBaumelement>(ColumnValueStrukturnummer.class, ColumnValueSetterStrukturnummer.class));
            columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);
            tableModel.addColumn(columnDelegate);
            tableModel.addColumn(new DefaultColumnDelegate<PaamBaumelement>(ColumnValueNummer.class, ColumnValueSetterNummer.class));
            columnDelegate = new DefaultColumnDelegate<PaamBaumelement>(ColumnValueName.class, ColumnValueSetterName.class);
            tableModel.addColumn(columnDelegate);

            //Beim Einfügen oder Löschen von Zeilen den Weiter-Button aktualisieren
            tableModel.addTableModelListener(new TableModelListener()
            {
                @Override
                public void tableChanged(TableModelEvent e)
                {

                    // Only row inserts and deletes, such as those from the reload in onActivate,
                    // cause a refresh; checkbox edits are handled by the setter above.
                    if (e.getType() == TableModelEvent.DELETE || e.getType() == TableModelEvent.INSERT)
                        SelektierteZielSystemeWizardPanel.this.updateActions();
                }
            });
        }

        return tableModel;
    }

    /**
     * Liefert den PaamBaumelement, welcher dem WizardPanel übergeben wurde
     * @return de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement
     */
    public PaamBaumelement getPaamBaumelement()
    {
        return paamBaumelement;
    }

    /**
     * Setzt den übergeordneten PaamBaumelment, welcher dem WizardPanel übergeben wird
     * @param paamBaumelement de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement
     */
    public void setPaamBaumelement(PaamBaumelement paamBaumelement)
    {
        // A new element resets the root to null, drops all ticks and empties the table, so nothing
        // from the previous element reaches the next step; the root has to be set again before the
        // next load.
        this.paamBaumelement = paamBaumelement;
        this.rootSystemOderParameterPaketierung = null;
        map.clear();
        getTableModel().clear();
    }

    /**
     * Aktualisiert den Weiter-Button des WizardPanels
     */
    protected void updateActions()
    {
        updateNextButton();
    }

    /**
     * Diese Methode liefert eine List aller vom Anwender ausgewählten Elemente
     * @return Liste mit ausgewählten Elementen
     */
    public List<PaamBaumelement> getAllSelektiertenElemente()
    {
    	// Only map entries whose value is TRUE count, entries with FALSE or null are skipped, and
    	// the result follows HashMap iteration order, not the order of the table rows.
    	Set<PaamBaumelement> keySet = map.keySet();
    	List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
    	for (PaamBaumelement paamBaumelement : keySet)
		{
    		Boolean auswahl = map.get(paamBaumelement);
    		if(auswahl != null && auswahl)
    		{
				list.add(paamBaumelement);
    		}
		}
        return list;
    }

    /**
     * Liefert den PaamBaumelement, welcher dem WizardPanel zur Bearbeitung übergeben wurde
     * @return de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement
     */
    public PaamBaumelement getRootSystemOderParameterPaketierung()
    {
        return rootSystemOderParameterPaketierung;
    }

    /**
     * @param rootSystemOderParameterPaketierung the rootSystemOderParameterPaketierung to set
     */
    public void setRootSystemOderParameterPaketierung(PaamBaumelement rootSystemOderParameterPaketierung)
    {
        // The value is only assigned when it differs, and a new root clears the ticks, so
        // repeated calls with the same value change nothing.
        if(!ObjectUtils.equals(rootSystemOderParameterPaketierung, this.rootSystemOderParameterPaketierung))
        {
            this.rootSystemOderParameterPaketierung = rootSystemOderParameterPaketierung;
            map.clear();
        }
    }
}
