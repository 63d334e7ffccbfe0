/*
 * Swing panel that edits the settings of the cost import job: import directory, file prefix and
 * suffix around a date part, history file name and a debug flag. getKonfigurationsGUI builds the
 * fields and must run before the settings methods, which read and write them. Each edit rebuilds
 * all fields into Properties text and hands that text to every registered StmListener.
 * setEinstellungenAsString loads such text back into the fields without notifying listeners. The
 * clear-history button deletes or empties the file named by the last loaded settings.
 */
package de.belnevex.emps.server.jobs.fim.gdi.kosten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportGDIKostenGui extends JPanel implements StmJobGuiInterface
{

    private static final Logger log = LoggerFactory.getLogger(ImportGDIKostenGui.class);

    private static final long serialVersionUID = 1L;

    /**
     * Created on the first addChangeListener call; updateListeners walks it and removeAllListeners
     * empties it.
     */
    private Collection<StmListener> listeners;

    private JxTextField fPath;
    private JxTextField fFilePrefix;
    private JxTextField fFileSuffix;
    private JxTextField fHistoryFile;
    private JMABButton bClearHistory;

    /**
     * False only while setEinstellungenAsString fills the fields, so loading stored settings is
     * not reported back to listeners as a change.
     */
    private boolean fireChange = true;
    /**
     * Settings parsed by the last setEinstellungenAsString; deleteHistoryFile reads the path and
     * history name from here, not from the current field text.
     */
    private Properties props;
    private JxCheckBoxPanel cbDebug;
    private Translator translator;


    /**
     * Liefert den Klassennamen des StmJobs, für den
     * dieses GUI verwendet wird.
     */
    public String getKonfigurationsJobName() {
        return ImportGDIKostenStart.class.getCanonicalName();
    }




    /**
     * Each listener receives the full settings string, rebuilt from every field, not just the
     * field that changed.
     */
    private void updateListeners() {
        if (fireChange) {
            for (StmListener listener : this.listeners) {
                listener.fireEinstellungChanged(this.getEinstellungenAsString());
            }
        }
    }

    public void addChangeListener(StmListener stmListener) {
        if (this.listeners == null) {
            this.listeners = new LinkedList<StmListener>();
        }
        listeners.add(stmListener);
    }

    /**
     * @see de.belnevex.emps.base.ui.stm.StmJobGuiInterface#getKonfigurationsGUI(de.belnevex.emps.base.launcher.ModuleInterface, de.belnevex.emps.base.launcher.LauncherInterface, de.belnevex.emps.server.dataModel.stm.StmJob)
     */
    public Component getKonfigurationsGUI(ModuleInterface moduleInterface, final LauncherInterface launcher, StmJob job) {

        translator = launcher.getTranslator();

        fPath = new JxTextField(launcher, "Pfad der zu importierenden Dateien", launcher.getTranslator(), 255, new Character[] { ';' });
        fPath.addTextChangedListener(new TextChangedListener() {

            public void textChanged(String evtData) {
                // The slash is added only to the checked value, so "/data/in" is tested as
                // "/data/in/" and the field text stays as typed.
                if (!evtData.endsWith("/")) {
                    evtData += "/";
                }
                // Listeners are notified in both branches; a missing directory only shows a
                // warning and moves focus back to the field, and the value is still passed on.
                if (!pathExists(evtData)) {
                    JOptionPane.showMessageDialog(ImportGDIKostenGui.this, tr("Pfad existiert nicht"), tr("Warnung"), JOptionPane.WARNING_MESSAGE);
                    fPath.setFocusOnTextField();
                    updateListeners();
                }
                else {
                    updateListeners();
                }
            }


        });

        fFilePrefix = new JxTextField(launcher, tr("Präfix der Importdatei"), launcher.getTranslator(), 255, new Character[] { ';' });
        fFilePrefix.addTextChangedListener(new TextChangedListener() {

            public void textChanged(String evtData) {

                updateListeners();
            }


        });

        JLabel dateLabel = new JLabel("YYYYMMDD");

        fFileSuffix = new JxTextField(launcher, tr("Suffix der Importdatei"), launcher.getTranslator(), 255, new Character[] { ';' });
        fFileSuffix.addTextChangedListener(new TextChangedListener() {

            public void textChanged(String evtData) {

                updateListeners();
            }


        });

        fHistoryFile = new JxTextField(launcher, tr("Name der History-Datei"), launcher.getTranslator(), 255, new Character[] { ';' });
        fHistoryFile.addTextChangedListener(new TextChangedListener() {

            public void textChanged(String evtData) {

                updateListeners();
            }


        });

        bClearHistory = new JMABButton(launcher, tr("History Datei löschen"));
        bClearHistory.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (deleteHistoryFile()) {
                    JOptionPane.showMessageDialog(ImportGDIKostenGui.this, tr("History-Datei erfolgreich gelöscht oder geleert."));
                }
                else {
                    JOptionPane.showMessageDialog(ImportGDIKostenGui.this, tr("History-Datei konnte nicht gelöscht oder geleert werden."));
                }
            }

        });

        cbDebug = new JxCheckBoxPanel(launcher, "Debug", launcher.getTranslator(), false);
        cbDebug.addChangeListener(new JxCheckBox.ChangeListener() {

            public void change(Boolean newValue) {
                updateListeners();
            }
        });


        // Three columns, where the two 0.5 entries share the free width around a fixed 65-pixel
        // middle column for the date label; four rows at preferred height.
        double[][] cols = {
                { .5, 65, .5 },
                { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, }
        };

        TableLayout tableLayout = new TableLayout(cols);
        tableLayout.setHGap(5);
        tableLayout.setVGap(5);


        JMABPanel main = new JMABPanel(launcher, tableLayout);
        main.setBorder(BorderFactory.createTitledBorder(tr("GDI Istdaten Import")));

        // "0,0, 2,0" spans columns 0 to 2 so the path field takes the full width; on row 1, "c, b"
        // centres the label and aligns it to the bottom of its cell.
        main.add(fPath, "0,0, 2,0");
        main.add(fFilePrefix, "0, 1");
        main.add(dateLabel, "1, 1, c, b");
        main.add(fFileSuffix, "2, 1");

        // The history field and the button each take half the width, with a 5-pixel column between
        // them.
        JMABPanel historyPanel = new JMABPanel(launcher, new TableLayout(new double[][] { new double[] { .5, 5, .5 }, { TableLayout.PREFERRED } }));
        historyPanel.add(fHistoryFile, "0, 0");
        historyPanel.add(bClearHistory, "2, 0, c, b");
        main.add(historyPanel, "0, 2, 2,2");

        main.add(cbDebug, "0, 3");

        // The outer layout fixes the panel width at 450 pixels.
        this.setLayout(new TableLayout(new double[][] { { 450 }, { TableLayout.PREFERRED, } }));
        this.add(main, "0, 0");

        // Returns this same instance, whose fields the settings methods later read and fill.
        return this;
    }

    /**
     * @see de.belnevex.emps.base.ui.stm.StmJobGuiInterface#removeAllListeners()
     */
    public void removeAllListeners() {
        if (this.listeners != null) {
            this.listeners.clear();
        }
    }

    public Object[] createJobs() {
        return new StmJobGuiInterface[] { this };
    }

    private String tr(String key) {
        return translator.translate(key);
    }

    /**
     * Ermöglicht es, die Einstellungen des Jobs in diesem Objekt zu halten.
     * 
     * @param einstellungen Einstellungen als String
     */
    public void setEinstellungenAsString(String einstellungen) {
        // Needs the fields created by getKonfigurationsGUI; a null argument leaves the fields and
        // props unchanged.
        fireChange = false;
        if (einstellungen != null) {
            props = new Properties();
            try {
                props.load(new StringReader(einstellungen));
            }
            catch (IOException e1) {

                log.error("Caught Exception", e1);
            }
            fPath.setText(props.getProperty(ImportGDIKostenAbstractInit.KONFIG.PATH.toString()));
            fFilePrefix.setText(props.getProperty(ImportGDIKostenAbstractInit.KONFIG.FILE_PREFIX.toString()));
            fFileSuffix.setText(props.getProperty(ImportGDIKostenAbstractInit.KONFIG.FILE_SUFFIX.toString()));
            fHistoryFile.setText(props.getProperty(ImportGDIKostenAbstractInit.KONFIG.FILENAME_HISTORY.toString()));
            // A missing DEBUG key or any value other than "true" (case ignored) parses to false.
            cbDebug.setValue(Boolean.parseBoolean(props.getProperty(ImportGDIKostenAbstractInit.KONFIG.DEBUG.toString())));
        }
        fireChange = true;
    }

    /**
     * Liefert die Einstellungen dieses Objekts als String
     * 
     * @return Einstellungen als String
     */
    private String getEinstellungenAsString() {

        // A trailing slash is always appended: "/data/in" becomes "/data/in/", and an empty path
        // becomes "/". deleteHistoryFile relies on this when it joins the path and the history
        // name.
        String path = (fPath != null) ? fPath.getText() : "";
        if (!path.endsWith("/")) {
            path += "/";
        }
        String prefix = (fFilePrefix.getText() != null) ? fFilePrefix.getText() : "";
        String suffix = (fFileSuffix.getText() != null) ? fFileSuffix.getText() : "";
        String history = (fHistoryFile.getText() != null) ? fHistoryFile.getText() : "";

        Properties props = new Properties();
        props.setProperty(ImportGDIKostenAbstractInit.KONFIG.PATH.toString(), path);
        props.setProperty(ImportGDIKostenAbstractInit.KONFIG.FILE_SUFFIX.toString(), suffix);
        props.setProperty(ImportGDIKostenAbstractInit.KONFIG.FILE_PREFIX.toString(), prefix);
        props.setProperty(ImportGDIKostenAbstractInit.KONFIG.FILENAME_HISTORY.toString(), history);
        // The Boolean is written as "true" or "false", which Boolean.parseBoolean reads back on
        // load.
        props.setProperty(ImportGDIKostenAbstractInit.KONFIG.DEBUG.toString(), cbDebug.getValue().toString());

        StringWriter stringWriter = new StringWriter();
        try {
            // store writes header comment lines before the key=value entries; Properties.load
            // skips them when the text is read back.
            props.store(stringWriter, "");
            stringWriter.flush();

            return stringWriter.toString();
        }
        catch (IOException e) {

            log.error("Caught Exception", e);
        }

        // Reached only if store fails, in which case listeners receive null.
        return null;
    }

    private boolean deleteHistoryFile() {
        try {
            boolean success = true;
            File historyFile = null;
            // The stored path and name are joined directly, e.g. "/data/in/" + "history.txt" gives
            // "/data/in/history.txt".
            historyFile = new File(props.getProperty(ImportGDIKostenAbstractInit.KONFIG.PATH.toString()) + props.getProperty(ImportGDIKostenAbstractInit.KONFIG.FILENAME_HISTORY.toString()));
            success = historyFile.delete();

            // The fallback also runs when the file does not exist. Mode "rw" then creates it, and
            // the length-zero check reports success, so a missing file also counts as cleared.
            if (!success) {
                // Datei nicht loeschbar: stattdessen leeren
                try (RandomAccessFile f = new RandomAccessFile(historyFile, "rw")) {
                    f.setLength(0);
                }
                success = (historyFile.length() == 0);
            }
            return success;
        }
        catch (Exception e) {
            log.error("Caught Exception", e);
            return false;
        }
    }

    /**
     * True only for an existing directory, because isDirectory is false for missing paths; any
     * exception also yields false.
     */
    private boolean pathExists(String filename) {
        try {
            File directory = new File(filename);
            if (directory.isDirectory() && directory.exists()) {
                return true;
            }
        }
        catch (Exception e) {
        }

        return false;
    }
}
