/*
 * Lets the user choose which PAAM parameter a formula parameter refers to: either the tree element
 * handed in through setObject itself, or a parameter picked from a table. Two radio buttons in one
 * ButtonGroup switch between these modes; the first starts selected, and its item listener hides
 * the table panel while it is selected and shows it otherwise. setObject stores the element,
 * clears the table and loads that element's parameter data collections on a background worker,
 * which fills the model when it finishes. getSelectedObjects reads the radio state to decide which
 * mode answers, and finish drops model, table and panel.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.objectAuswahlPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.AbstractObjectAuswahlPanel;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.renderer.PaamFormattedValueRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.PaamParameterDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParameterAutoProjektierung extends AbstractObjectAuswahlPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Used only to log failures of the background load started in setObject.
     */
    private static final Logger log = LoggerFactory.getLogger(ParameterAutoProjektierung.class);

    /** Interface um von einem PAAM Baumelement Tranlsator und Moduleinterface zu bekommen */
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

    /** Aktuell ausgewähltes PaamBaumelement */
    private PaamBaumelement paamBaumelement;

    /** TableLayout */
    private TableLayout tableLayout;

    /** JMABRadioButton Auf sich selbst referenzieren */
    private JMABRadioButton aufSichSelbstReferenziertRadioButton;

    /** JMABLabel für RadioButton Auf sich selbst referenzieren */
    private JMABLabel aufSichSelbstReferenziertLabel;

    /** JMABRadioButton Referenz-Parameter auswählen */
    private JMABRadioButton aufAnderesObjektReferenziertRadioButton;

    /** JMABLabel für RadioButton Referenz-Parameter auswählen */
    private JMABLabel aufAnderesObjektReferenziertLabel;

    /** Datenmodell für die Tabelle */
    private ParameterAutoProjektierungTableModel tableModel;

    /** Tabelle */
    private AscTable<PaamParameterDataCollection> table;

    /** Tabellenpanel */
    private AdmileoTablePanel tablePanel;

    /**
     * Konstruktor
     *
     * @param parentWindow Parent Component für z.B. Dialoge.
     * @param moduleInterface Interface des Moduls
     * @param launcherInterface Interface des Launchers
     * @param defaultPaamBaumelementInfoInterface Interface um von einem PAAM Baumelement Tranlsator und Moduleinterface zu bekommen
     */
    public ParameterAutoProjektierung(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(parentWindow, moduleInterface, launcherInterface);
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

        super.setLayout(getTableLayout());
        // Column 0 is the 23-pixel indent: the radio buttons span columns 0 to 1 ("0,0,1,0" and
        // "0,2,1,2"), while their labels and the table sit in column 1 only, and the table gets
        // the FILL row 4.
        super.add(getAufSichSelbstReferenziertRadioButton(), "0,0,1,0");
        super.add(getAufSichSelbstReferenziertLabel(), "1,1");
        super.add(getAufAnderesObjektReferenziertRadioButton(), "0,2,1,2");
        super.add(getAufAnderesObjektReferenziertLabel(), "1,3");

        super.add(getTablePanel(), "1,4");

        // The group makes the buttons exclusive, so choosing the second one deselects the first.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(getAufSichSelbstReferenziertRadioButton());
        buttonGroup.add(getAufAnderesObjektReferenziertRadioButton());
    }

    /**
     *
     * @return defaultPaamBaumelementInfoInterface
     */
    public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
        return defaultPaamBaumelementInfoInterface;
    }

    /**
     *
     * @return Layout
     */
    public TableLayout getTableLayout() {
        if (tableLayout == null) {
            // Column 0 is a fixed 23-pixel indent and column 1 fills the rest; the four PREFERRED
            // rows fit their content and the last FILL row takes the remaining height.
            double[][] layout = { { 23, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } };
            tableLayout = new TableLayout(layout);
            tableLayout.setVGap(3);
        }
        return tableLayout;
    }

    /**
     * JMABRadioButton für Auf sich selbst referenzieren
     *
     * @return aufSichSelbstReferenziertRadioButton
     */
    private JMABRadioButton getAufSichSelbstReferenziertRadioButton() {
        if (aufSichSelbstReferenziertRadioButton == null) {
            aufSichSelbstReferenziertRadioButton = new JMABRadioButton(getRRMHandler(), translate("Auf sich selbst referenzieren"));
            // Only this button has a listener; since the group deselects it when the other button
            // is chosen, the listener still runs for both choices.
            aufSichSelbstReferenziertRadioButton.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Listeners are told before the table visibility changes, because the new
                    // choice changes what getSelectedObjects returns.
                    fireObjectAuswahlChanged();
                    if (aufSichSelbstReferenziertRadioButton.isSelected()) {
                        enableTablePanelAndCo(false);
                    }
                    else {
                        enableTablePanelAndCo(true);
                    }

                }
            });

            // Selecting after the listener is attached makes the listener run once while the
            // constructor builds the buttons: getTablePanel is created through
            // enableTablePanelAndCo and hidden, and fireObjectAuswahlChanged is called.
            aufSichSelbstReferenziertRadioButton.setSelected(true);
        }

        return aufSichSelbstReferenziertRadioButton;
    }

    protected void enableTablePanelAndCo(boolean enabled) {
        // Only the table panel's visibility changes; buttons and labels stay shown. The call also
        // creates the panel if it does not exist yet.
        getTablePanel().setVisible(enabled);
    }

    /**
     * JMABLabel für JMABRadioButton Auf sich selbst referenzieren
     *
     * @return aufSichSelbstReferenziertLabel
     */
    private JMABLabel getAufSichSelbstReferenziertLabel() {
        if (aufSichSelbstReferenziertLabel == null) {
            aufSichSelbstReferenziertLabel = new JMABLabel(getRRMHandler(), translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie diese Option, wenn Sie nicht auf das Attribut eines fremden Parameters verweisen"
                    + " m&#246;chten, sondern auf das Attribut des im Navigationsbereich (Baumstruktur links) gew&#228;hlten Parameters.</p></body></html>"));
        }

        return aufSichSelbstReferenziertLabel;
    }

    /**
     * JMABRadioButton für Referenz-Parameter auswählen
     *
     * @return aufAnderesObjektReferenziertRadioButton
     */
    private JMABRadioButton getAufAnderesObjektReferenziertRadioButton() {
        if (aufAnderesObjektReferenziertRadioButton == null) {
            aufAnderesObjektReferenziertRadioButton = new JMABRadioButton(getRRMHandler(), translate("Referenz-Parameter auswählen"));
        }

        return aufAnderesObjektReferenziertRadioButton;
    }

    /**
     * JMABLabel für JMABRadioButton Referenz-Parameter auswählen
     *
     * @return aufAnderesObjektReferenziertLabel
     */
    private JMABLabel getAufAnderesObjektReferenziertLabel() {
        if (aufAnderesObjektReferenziertLabel == null) {
            aufAnderesObjektReferenziertLabel = new JMABLabel(
                    getRRMHandler(),
                    translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie diese Option, wenn Sie auf das Attribut eines bestimmten Parameters verweisen wollen."
                            + " W&#228;hlen Sie in der Tabelle den entsprechenden Parameter aus.</p></body></html>"));
        }

        return aufAnderesObjektReferenziertLabel;
    }

    /**
     * Tablepanel für die Tabelle
     *
     * @return tablePanel
     */
    private AdmileoTablePanel getTablePanel() {
        if (tablePanel == null) {
            // The anonymous subclass routes the panel's model and table requests back to this
            // class's lazy getters, so all three share the same instances.
            tablePanel = new AdmileoTablePanel(getParentWindow(), getModuleInterface(), getLauncherInterface()) {

                private static final long serialVersionUID = 1L;

                @Override
                public TableModel getTableModel() {
                    return ParameterAutoProjektierung.this.getTableModel();
                }

                @Override
                public AscTable<?> getTable() {
                    return ParameterAutoProjektierung.this.getTable();
                }
            };
            tablePanel.setTabellenKonfigurationAnzeigen(true);
            tablePanel.start();
        }

        return tablePanel;
    }

    /**
     * Tabelle
     *
     * @return table
     */
    @SuppressWarnings("unchecked")
    private AscTable<PaamParameterDataCollection> getTable() {
        if (table == null) {
            // Settings are saved under this table's own key, separate from the key of the
            // selection-list table in AuswahllistenFuerParameter.
            table = new GenericTableBuilder(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .model(getTableModel())
                    .saveColumns(true)
                    .considerRendererHeight()
                    .sorted(true)
                    .autoFilter()
                    .freezable()
                    .reorderingAllowed(true)
                    .settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "parameter_object_auswaehlen_parameter_auto_projektierung_tabelle")
                    .get();

            table.setDefaultRenderer(FormattedIconObject.class, new PaamFormattedValueRenderer(getDefaultPaamBaumelementInfoInterface()));

            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // Each selection event is forwarded, so choosing a row in reference mode updates the
            // result of getSelectedObjects for listeners.
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    fireObjectAuswahlChanged();
                }
            });
        }

        return table;
    }

    /**
     * Tabellenmodell der Tabelle
     *
     * @return tableModel
     */
    private ParameterAutoProjektierungTableModel getTableModel() {
        if (tableModel == null) {
            // Built once; finish sets the field to null, so the next call creates a new model.
            tableModel = new ParameterAutoProjektierungTableModel(getLauncherInterface());
        }

        return tableModel;
    }

    /**
     * @return the paamBaumelement
     */
    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {

        // Anything that is not a PaamBaumelement, null included, leaves the element null, and that
        // null is what the worker then passes to the server call.
        if (object instanceof PaamBaumelement) {
            final PaamBaumelement baumelement = (PaamBaumelement) object;
            paamBaumelement = baumelement;
        }
        else {
            paamBaumelement = null;
        }

        // Old rows are removed at once, so the table never shows the previous element's parameters
        // while the new ones load.
        getTableModel().clear();
        AscSwingWorker<List<PaamParameterDataCollection>, Void> worker = new AscSwingWorker<List<PaamParameterDataCollection>, Void>(getParentWindow(), getTranslator(), translate("Parameter werden geladen"), getRootPane()) {

            @Override
            protected List<PaamParameterDataCollection> doInBackground() throws Exception {
                // The server query runs in the worker's background step and reads the element as
                // it is when that step executes.
                return getDataServer().getPaamManagement().getAllPaamParameterDataCollection(getPaamBaumelement(), true);
            }

            @Override
            protected void done() {

                try {
                    // get() returns the list built by doInBackground; if that step failed or was
                    // interrupted, the exception is logged and the table stays empty.
                    getTableModel().addAll(get());
                }
                catch (InterruptedException e) {
                    log.error("Caught Exception", e);
                }
                catch (ExecutionException e) {
                    log.error("Caught Exception", e);
                }

                // Reached on success and on failure alike, since both checked exceptions are
                // caught above.
                super.done();
            }
        };
        worker.start();

        // Fired right after the worker starts, not in done, so listeners hear of the new element
        // before the table rows arrive; in self-reference mode the result already reflects it.
        fireObjectAuswahlChanged();
    }

    @Override
    public List<PaamBaumelement> getSelectedObjects() {
        // Objekte die zurückgegeben werden
        List<PaamBaumelement> retObjects = new ArrayList<PaamBaumelement>();

        // In self-reference mode the list holds only the stored element, which is a single null
        // entry when setObject received no PaamBaumelement.
        if (getAufSichSelbstReferenziertRadioButton().isSelected()) {
            retObjects.add(getPaamBaumelement());
        }
        else {
            // Rows whose isParameter is false are skipped, and each kept row is turned into its
            // PaamBaumelement through the data server; with single selection the result holds zero
            // or one element. This method returns an empty list, never null.
            List<PaamParameterDataCollection> selectedObjects = getTable().getSelectedObjects();

            for (PaamParameterDataCollection paamParameterDataCollection : selectedObjects) {
                if (paamParameterDataCollection.isParameter()) {
                    retObjects.add(paamParameterDataCollection.getPaamBaumelement(getDataServer()));
                }

            }
        }

        return retObjects;
    }

    @Override
    public void finish() {
        // aufräumen

        paamBaumelement = null;

        // The model is cleared before the references are dropped; the next getter calls build
        // fresh instances.
        if (tableModel != null) {
            tableModel.clear();
        }

        tableModel = null;
        table = null;
        tablePanel = null;

    }
}
