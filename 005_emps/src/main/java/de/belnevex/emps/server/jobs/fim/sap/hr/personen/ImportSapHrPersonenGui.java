/*
 * Builds the Swing configuration panel for an SAP HR person import job and keeps its state as one
 * semicolon-separated settings string. Two text fields hold the import directory and file name.
 * Five grouped radio buttons pick a NeueKostenstelleLeistungsart value, and a table of all
 * locations lets the user tick entries into the shared locations set. Every edit, click or tick
 * calls geheListenerDurch, which rebuilds the string and hands it to each registered StmListener.
 * getKonfigurationsGUI must run before setEinstellungenAsString or any notification, because it
 * creates the components and stores the launcher and dict that the rest of the class reads.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.personen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.jobs.fim.sap.hr.personen.ImportSapHrPersonen.NeueKostenstelleLeistungsart;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrPersonenGui implements StmJobGuiInterface
    , UIKonstanten {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrPersonenGui.class);

    /**
     * Model over every location from the data server. Column 0 is an editable checkbox mirroring
     * membership in the outer locations set; columns 1 and 2 show name and identifier and stay
     * under the superclass's editing rules.
     */
    public class TableModel extends JxEmpsTableModel<Location> {

        public TableModel() {
            // Reads the outer launcher and dict, so it can only be built after
            // getKonfigurationsGUI has set them; getTable, called from there, is where it is
            // created.
            super(Location.class, null, launcher);

            addSpalte(dict.translate("Selektiert"), null, Boolean.class);
            addSpalte(dict.translate("Name"), null, String.class);
            addSpalte(dict.translate("Nummer"), null, String.class);
        }

        @Override
        protected List<Location> getData() {

            return launcher.getDataserver().getAllLocations();
        }

        @Override
        protected Object getValue(Location object, int col) {

            switch (col) {
            case 0:
                // The tick is derived from set membership on each call, not stored per row, so
                // changes made to locations elsewhere appear on the next repaint.
                return locations.contains(object);
            case 1:
                return object.getName();
            case 2:
                return object.getIdentifier();
            }

            return null;
        }

        @Override
        public void setValueAt(Object o, int rowIndex, int columnIndex) {

            if (columnIndex == 0) {
                Location l = getObjectAtRow(rowIndex);
                // Column 0 is declared Boolean.class, so the value arrives as a Boolean: true adds
                // the row's location, false removes it, and listeners then receive the new
                // settings string.
                if ((Boolean) o) {
                    locations.add(l);
                }
                else {
                    locations.remove(l);
                }
                geheListenerDurch();
            }
            else {
                super.setValueAt(o, rowIndex, columnIndex);
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {

            if (columnIndex == 0) {
                return true;
            }
            else {
                return super.isCellEditable(rowIndex, columnIndex);
            }
        }
    }

    /**
     * Kept small on purpose; the table sits in the layout's FILL row, so the panel stretches it
     * over the remaining height.
     */
    private static final Dimension scrollPanePrefSize = new Dimension(100, 100);

    private JxTextField importPathTF;
    private JxTextField stammDatenDateiName;
    private Collection<StmListener> listeners;
    private StmJob stmJob = null;
    private JScrollPane scrollPaneTable;
    private Translator dict;
    private TableModel tableModel;
    private LauncherInterface launcher;
    private JxTable<Location> table;
    private JxRadioButton radioLeistungsartLoeschen;
    private JxRadioButton radioLeistungsartNichtLoeschen;
    private JxRadioButton radioVersuchLeistungsartZuAendern;
    private JxRadioButton radioVersuchLeistungsartZuAendernSonstLoeschen;
    private JxRadioButton radioLeistungsartImmerLoeschen;

    /**
     * Locations ticked in the table, read by the model, by getEinstellungenString and filled by
     * setEinstellungenAsString. Being a HashSet, the id order in the settings string follows hash
     * order rather than table order.
     */
    Set<Location> locations = new HashSet<Location>();

    /**
     * Appends a backslash unless the text already ends in '/' or '\\'; null and empty input come
     * back unchanged. Example: "C:\\in" becomes "C:\\in\\", "/data/" stays as it is.
     */
    private String addBackslash(String path) {

        String text = path;
        if (text != null && text.length() > 0) {
            char c = text.charAt(text.length() - 1);
            if (c != '/' && c != '\\') {
                text += "\\";
            }
        }
        return text;
    }

    private void geheListenerDurch() {

        for (StmListener listener : listeners) {
            listener.fireEinstellungChanged(getEinstellungenString());
        }
    }

    /**
     * Produces path;file;ids;mode; with location ids joined by single spaces and the mode as the
     * enum constant's name. Example: path C:\\in\\, file personen, locations 12 and 34 ticked,
     * default button gives "C:\\in\\;personen;12 34;NichtLoeschen;" (id order may vary).
     */
    private String getEinstellungenString() {

        String zeile = null;

        if (importPathTF.getText() != null) {
            zeile = importPathTF.getText() + ";";
        }
        else {
            zeile = ";";
        }

        if (stammDatenDateiName.getText() != null) {
            zeile += stammDatenDateiName.getText() + ";";
        }
        else {
            zeile = ";";
        }

        String locationIds = "";
        for (Location l : locations) {
            locationIds += l.getId() + " ";
        }
        // Drops the trailing space the loop leaves; skipped for an empty set, where length() - 1
        // would be -1.
        if (locations.size() > 0) {
            locationIds = locationIds.substring(0, locationIds.length() - 1);
        }
        zeile += locationIds + ";";

        NeueKostenstelleLeistungsart neueKostenstelleLeistungsart = null;

        // The five buttons share a ButtonGroup and one is preselected, so one branch matches and
        // supplies the mode.
        if (radioLeistungsartImmerLoeschen.isSelected()) {
            neueKostenstelleLeistungsart = NeueKostenstelleLeistungsart.ImmerLoeschenWennKostenstelleSichAendert;
        }
        else if (radioLeistungsartLoeschen.isSelected()) {
            neueKostenstelleLeistungsart = NeueKostenstelleLeistungsart.Loeschen;
        }
        else if (radioLeistungsartNichtLoeschen.isSelected()) {
            neueKostenstelleLeistungsart = NeueKostenstelleLeistungsart.NichtLoeschen;
        }
        else if (radioVersuchLeistungsartZuAendern.isSelected()) {
            neueKostenstelleLeistungsart = NeueKostenstelleLeistungsart.VersuchLeistungsartZuAendern;
        }
        else if (radioVersuchLeistungsartZuAendernSonstLoeschen.isSelected()) {
            neueKostenstelleLeistungsart = NeueKostenstelleLeistungsart.VersuchLeistungsartZuAendernSonstLoeschen;
        }

        // The constant's name() is written so that setEinstellungenAsString can turn it back with
        // valueOf.
        zeile += neueKostenstelleLeistungsart.name() + ";";

        return zeile;
    }

    @Override
    public void addChangeListener(StmListener stmListener) {

        // Created lazily on the first registration; duplicates are kept, so a listener added twice
        // is notified twice.
        if (listeners == null) {
            listeners = new LinkedList<StmListener>();
        }

        listeners.add(stmListener);
    }

    @Override
    public Component getKonfigurationsGUI(ModuleInterface moduleInterface, LauncherInterface launcher, StmJob aStmJob) {

        this.launcher = launcher;
        this.dict = launcher.getTranslator();
        stmJob = aStmJob;

        JMABPanel mainPanel = new JMABPanel(launcher);
        mainPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("SAP HR-Stammdaten Import")));

        // The Character array holds ';', which is also the field separator of the settings string.
        importPathTF = new JxTextField(launcher, dict.translate("Verzeichnis in dem die zu importierende Datei liegt"),
                launcher.getTranslator(), 255, new Character[] { ';' });
        importPathTF.setToolTipText(dict.translate("<html>Trennzeichen /<br>"
                + "Hinter dem letzten Verzeichnis muss auch ein Trennzeichen stehen</html>"));
        importPathTF.addTextChangedListener(new TextChangedListener() {

            @Override
            public void textChanged(String path) {

                // The separator is appended only to the local copy used for the existence check;
                // the field and the settings string keep the text as typed.
                path = addBackslash(path);
                if (!stmJob.isPathExistant(path)) {
                    JOptionPane.showMessageDialog(null, dict.translate("Pfad existiert nicht"), dict.translate("Warnung"),
                            JOptionPane.WARNING_MESSAGE);
                    importPathTF.setFocusOnTextField();
                }

                // Listeners are notified even after the warning, so a path that does not exist
                // still reaches the settings string.
                geheListenerDurch();
            }
        });

        stammDatenDateiName = new JxTextField(launcher, dict.translate("Dateiname der zu importierenden Datei"),
                launcher.getTranslator(), 255, new Character[] { ';' });
        stammDatenDateiName.setToolTipText(dict.translate("ohne Datei-Endung"));
        stammDatenDateiName.addTextChangedListener(new TextChangedListener() {

            @Override
            public void textChanged(String o) {

                geheListenerDurch();
            }
        });

        radioLeistungsartImmerLoeschen = new JxRadioButton(
                launcher,
                dict.translate("Leistungsart l\u00f6schen, bei Kostenstellen\u00e4nderung"),
                dict, false, true);
        radioLeistungsartImmerLoeschen
                .setToolTipText(dict
                        .translate("<html>Wenn die Kostenstelle sich \u00e4ndert,<br>wird die Buchungspflicht und die Leistungsart gel\u00f6scht.</html>"));
        radioLeistungsartImmerLoeschen.addClickListener(new ClickListener() {

            @Override
            public void itemClick() {

                geheListenerDurch();
            }
        });

        radioLeistungsartLoeschen = new JxRadioButton(
                launcher,
                dict.translate("Leistungsart l\u00f6schen, bei Kostenstellen\u00e4nderung, wenn nicht vorhanden"),
                dict, false, true);
        radioLeistungsartLoeschen
                .setToolTipText(dict
                        .translate("<html>Wenn die neue Kostenstelle der Leistungsart nicht zugewiesen ist,<br>wird die Buchungspflicht und die Leistungsart gel\u00f6scht.</html>"));
        radioLeistungsartLoeschen.addClickListener(new ClickListener() {

            @Override
            public void itemClick() {

                geheListenerDurch();
            }
        });

        radioLeistungsartNichtLoeschen = new JxRadioButton(
                launcher,
                dict.translate("Leistungsart nicht l\u00f6schen, bei Kostenstellen\u00e4nderung"),
                dict, false, true);
        radioLeistungsartNichtLoeschen
                .setToolTipText(dict
                        .translate("<html>Wenn die neue Kostenstelle der Leistungsart nicht zugewiesen ist,<br>kann die Person nicht buchen.</html>"));
        radioLeistungsartNichtLoeschen.addClickListener(new ClickListener() {

            @Override
            public void itemClick() {

                geheListenerDurch();
            }
        });

        radioVersuchLeistungsartZuAendern = new JxRadioButton(
                launcher,
                dict.translate("Versuch Leistungsart anzupassen, sonst beibehalten"),
                dict, false, true);
        radioVersuchLeistungsartZuAendern
                .setToolTipText(dict
                        .translate("<html>Wenn der neuen Kostenstelle nur eine Leistungsart zugewiesen ist,<br>"
                                + "wird diese zugewiesen.<br>Ansonsten wird sie nicht ver\u00e4ndert und die Person kann nicht buchen.</html>"));
        radioVersuchLeistungsartZuAendern.addClickListener(new ClickListener() {

            @Override
            public void itemClick() {

                geheListenerDurch();
            }
        });

        radioVersuchLeistungsartZuAendernSonstLoeschen = new JxRadioButton(
                launcher,
                dict.translate("Versuch Leistungsart anzupassen, sonst l\u00f6schen"),
                dict, false, true);
        radioVersuchLeistungsartZuAendernSonstLoeschen
                .setToolTipText(dict
                        .translate("<html>Wenn der neuen Kostenstelle nur eine Leistungsart zugewiesen ist,<br>"
                                + "wird diese zugewiesen.<br>Ansonsten wird sie gel\u00f6scht und die Person kann nicht buchen.<html>"));
        radioVersuchLeistungsartZuAendernSonstLoeschen.addClickListener(new ClickListener() {

            @Override
            public void itemClick() {

                geheListenerDurch();
            }
        });

        // Grouping makes the five choices mutually exclusive. Each JxRadioButton wraps the actual
        // Swing button, so the wrapped button is what gets added.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(radioLeistungsartImmerLoeschen.getRadioButton());
        buttonGroup.add(radioLeistungsartLoeschen.getRadioButton());
        buttonGroup.add(radioLeistungsartNichtLoeschen.getRadioButton());
        buttonGroup.add(radioVersuchLeistungsartZuAendern.getRadioButton());
        buttonGroup.add(radioVersuchLeistungsartZuAendernSonstLoeschen.getRadioButton());

        // NichtLoeschen is the default, matching the fallback setEinstellungenAsString uses when
        // no mode is stored.
        radioLeistungsartNichtLoeschen.setSelected(true);

        // One FILL column; seven PREFERRED rows for the two fields and five buttons, and a final
        // FILL row for the location table.
        double[][] sizes = {
                { JxTableLayout.FILL },
                { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL }
        };

        mainPanel.setLayout(new JxTableLayout(sizes));
        mainPanel.add(importPathTF, "0,0");
        mainPanel.add(stammDatenDateiName, "0,1");
        // Display order differs from the order getEinstellungenString checks the buttons in; only
        // the selection matters for the settings string.
        mainPanel.add(radioLeistungsartNichtLoeschen, "0,2");
        mainPanel.add(radioLeistungsartImmerLoeschen, "0,3");
        mainPanel.add(radioLeistungsartLoeschen, "0,4");
        mainPanel.add(radioVersuchLeistungsartZuAendern, "0,5");
        mainPanel.add(radioVersuchLeistungsartZuAendernSonstLoeschen, "0,6");

        mainPanel.add(getTable(), "0,7");

        return mainPanel;
    }

    private JScrollPane getTable() {

        // Created once and reused; the model and table are built only here, so tableModel and
        // table stay null until this first runs.
        if (scrollPaneTable == null) {
            scrollPaneTable = new JScrollPane();

            scrollPaneTable.setPreferredSize(scrollPanePrefSize);
            scrollPaneTable.setBorder(BorderFactory.createTitledBorder(dict.translate("Personenstatus")));
            tableModel = new TableModel();

            table = new JxTable<Location>(launcher, tableModel, true, ImportSapHrPersonenGui.class.getCanonicalName());
            table.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);

            scrollPaneTable.setViewportView(table);
        }

        return scrollPaneTable;
    }

    @Override
    public String getKonfigurationsJobName() {

        // Ties this panel to the job class whose start method runs the import.
        return ImportSapHrPersonenStart.class.getCanonicalName();
    }

    @Override
    public void removeAllListeners() {

        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public void setEinstellungenAsString(String einstellungen) {

        try {
            String[] array;
            if (einstellungen != null) {
                // split drops trailing empty strings, so "C:\\in\\;personen;;Loeschen;" yields
                // four entries with an empty third one, while "C:\\in\\;;" yields just one.
                array = einstellungen.split(";");
                if (array != null) {
                    if (array.length >= 1 && array[0] != null) {
                        importPathTF.setText(array[0]);
                    }
                    else {
                        importPathTF.setText("");
                    }
                    if (array.length >= 2 && array[1] != null) {
                        stammDatenDateiName.setText(array[1]);
                    }
                    else {
                        stammDatenDateiName.setText("");
                    }
                    // an empty location list is stored as an empty field
                    if (array.length >= 3 && array[2] != null && !array[2].isEmpty()) {

                        String locationIds = array[2];
                        // Ids are separated by single spaces, matching how getEinstellungenString
                        // joins them.
                        String[] splitLocationIds = locationIds.split(" ");

                        for (int i = 0; i < splitLocationIds.length; i++) {
                            String string = splitLocationIds[i];
                            long id = Long.parseLong(string);

                            // Each id is looked up on the data server and cast to Location; a
                            // non-numeric id throws NumberFormatException from parseLong, which
                            // the outer catch logs.
                            Location location = (Location) launcher.getDataserver().getObject(id);
                            locations.add(location);
                        }
                    }

                    if (array.length >= 4 && array[3] != null) {

                        NeueKostenstelleLeistungsart neueKostenstelleLeistungsart = NeueKostenstelleLeistungsart
                                .valueOf(array[3]);

                        switch (neueKostenstelleLeistungsart) {
                        case ImmerLoeschenWennKostenstelleSichAendert:
                            radioLeistungsartImmerLoeschen.setSelected(true);
                            break;
                        case Loeschen:
                            radioLeistungsartLoeschen.setSelected(true);
                            break;
                        case NichtLoeschen:
                            radioLeistungsartNichtLoeschen.setSelected(true);
                            break;
                        case VersuchLeistungsartZuAendern:
                            radioVersuchLeistungsartZuAendern.setSelected(true);
                            break;
                        case VersuchLeistungsartZuAendernSonstLoeschen:
                            radioVersuchLeistungsartZuAendernSonstLoeschen.setSelected(true);
                            break;
                        default:
                            break;
                        }
                    }
                    else {
                        radioLeistungsartNichtLoeschen.setSelected(true);
                    }
                }
            }
        }
        catch (Exception e) {
            // Errors are only logged; whatever was applied before the failure remains in the
            // panel.
            log.error("Caught Exception", e);
        }
    }

    @Override
    public Object[] createJobs() {

        // The panel itself is the only job returned.
        StmJobGuiInterface[] funktionenKassen = {this};

        return funktionenKassen;
    }
}
