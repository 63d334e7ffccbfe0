/*
 * Uploads a Modulabbild file to the server's role and access-rights management and collects the
 * elements the server reports as deleted and added. applyMab reads the file, sends its text and
 * appends the two returned lists to the instance lists, which grow with every call.
 * createXmlForSabChanges later passes those collected lists back to the server to build an XML
 * change log and writes it to disk. So applyMab has to run at least once before the log is
 * written, or the log is built from empty lists.
 */
package de.belnevex.emps.server.base.utilities;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Wendet Modulabbilder auf den verbundenen Server an und sammelt die dabei geloeschten und hinzugefuegten Elemente.
 */
public class ApplyMoreModulAbbilder {
    private static final Logger log = LoggerFactory.getLogger(ApplyMoreModulAbbilder.class);

    private String mabFilePath;
    private final DataServer dataServer;
    /**
     * Each inner list is one deleted element as returned by the server; entries from every
     * applyMab call are appended here, and nothing shown clears them.
     */
    private final List<List<String>> geloeschteOfeListe;
    private final List<List<String>> hinzugefuegteOfeListe;

    public ApplyMoreModulAbbilder(String server, int port, String username, String pwd) throws IOException, MeisException {
        this(DataServer.getClientInstance(server, port, username, pwd));
    }

    public ApplyMoreModulAbbilder(DataServer dataServer) {
        this.dataServer = dataServer;
        this.geloeschteOfeListe = new LinkedList<List<String>>();
        this.hinzugefuegteOfeListe = new LinkedList<List<String>>();
    }

    public void closeServer() {
        dataServer.close();
    }

    public void applyMab(String mabFilePath) throws IOException, ParserConfigurationException, SAXException {
        log.info("+---> Start Modulabbild hochladen (Client)...");
        // The path is stored before the existence check, so getMabFilePath also reports a path
        // that was not found.
        this.mabFilePath = mabFilePath;
        if (dataServer != null) {
            File mabFile = new File(this.mabFilePath);
            if (!mabFile.exists()) {
                log.error("Folgender Pfad wurde nicht gefunden: {}. Dateien konnten daher nicht uebertragen werden.", this.mabFilePath);
                return;
            }
            StringBuffer stringBuffer = new StringBuffer(1000);
            BufferedReader inputStream = new BufferedReader(new InputStreamReader(new FileInputStream(mabFile), "UTF-8"));
            PerformanceMeter pm = new PerformanceMeter("applyModulAbbild");
            // The loop reads until readLine() reports end of file.
            String line;
            // readLine drops line terminators, so lines are joined with no separator: "<a>" and
            // "</a>" on two lines become "<a></a>".
            while ((line = inputStream.readLine()) != null) {
                stringBuffer.append(line);
            }
            List<List<List<String>>> list = dataServer.getRollenUndZugriffsrechteManagement().applyModulabbild(stringBuffer.toString());
            // The server result is read as a pair: index 0 holds the deleted elements and index 1
            // the added ones; a null or shorter result adds nothing.
            if (list != null
                    && list.size() >= 2) {
                this.geloeschteOfeListe.addAll(list.get(0));
                this.hinzugefuegteOfeListe.addAll(list.get(1));
            }
            pm.finished(true);
            inputStream.close();
        } else {
            // Es konnte keine Verbindung zum Server aufgebaut werden, also wird eine entspr. Fehlermeldung ausgegeben
            log.error("Keine Verbindung zum Server!!! Folgende Dateien konnten nicht uebertragen werden: {}", this.mabFilePath);
        }
        log.info("+---> Ende Modulabbild hochladen (Client)...");
    }

    public void createXmlForSabChanges(String pfadAenderungenSab, String server, String port) {
        log.info("+---> Start Änderunglog erzeugen (Client)...");
        try {
            Calendar calendar = Calendar.getInstance();
            // Timestamp for the file name; Calendar.MONTH is zero-based, hence the +1, and no
            // field is zero-padded, so minute 7 appears as 7 rather than 07.
            String date = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + "_" + calendar.get(Calendar.HOUR_OF_DAY) + "-" + calendar.get(Calendar.MINUTE) + "-" + calendar.get(Calendar.SECOND);
            File datei = new File(pfadAenderungenSab);
            // An existing pfadAenderungenSab is used as the parent of a changes_sab_ file; a path
            // that does not exist falls back to the user's home directory with an aenderungen_SAB_
            // prefix.
            if (!datei.exists()) {
                datei = new File(System.getProperty("user.home") + System.getProperty("file.separator") + "aenderungen_SAB_" + server + "_" + port + "_" + date + ".xml");
            } else {
                datei = new File(pfadAenderungenSab + System.getProperty("file.separator") + "changes_sab_" + server + "_" + port + "_" + date + ".xml");
            }
            log.info("Da wird die Datei gespeichert: {}", datei.getAbsolutePath());
            String stringDocument = dataServer.getRollenUndZugriffsrechteManagement().createXmlForSabChanges(
                    this.geloeschteOfeListe,
                    this.hinzugefuegteOfeListe);
            FileOutputStream fos = new FileOutputStream(datei);
            // getBytes() without a charset encodes with the platform default charset.
            fos.write(stringDocument.getBytes());
            fos.close();
        } catch (Exception e) {
            log.error("Caught Exception", e);
        }
        log.info("+---> Ende Änderunglog erzeugen (Client)...");
    }

    public String getMabFilePath() {
        return mabFilePath;
    }

    public void setMabFilePath(String mabFilePath) {
        this.mabFilePath = mabFilePath;
    }

}
