/*
 * Locks the logbook UI element of the PRM and the general area and logbook elements of the ANM for
 * their structure-element role types, then grants the matching administrator role right level 2 on
 * each of them. doIt takes every element and role through the rights management of the shared
 * DataServer and times the whole run with a PerformanceMeter. The helpers write to the console and
 * an optional log file, or build role names that are not yet taken by adding suffixes. main builds
 * a client connection from the command-line arguments, runs doIt and ends the JVM.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Arrays;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Sperrt die Oberflaechenelemente "Logbuch" im PRM und im ANM und
 * erteilt den Rollen "PRM Administrator" bzw. "ANM Administrator" Rechte darauf.
 */
public class RechtePrmAnmLogbuch {
    /**
     * Connection shared by every method; doIt and the name helpers fetch the rights management
     * from it.
     */
    protected DataServer dataserver;
    /**
     * Stays null until initLogFileWriter gets a non-null path, and writeLine checks for that.
     */
    private LogFileWriter logFileWriter;
    protected final String logFilePath;

    public RechtePrmAnmLogbuch(final String server, final int port, final String user, final String pwd, final String logFilePath) throws IOException, MeisException {
        this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
    }

    public RechtePrmAnmLogbuch(final DataServer dataServer, final String logFilePath) throws IOException {
        dataserver = dataServer;
        this.logFilePath = logFilePath;
    }

    public void doIt() {
        // Must run before the first writeLine; otherwise that line reaches the console only.
        initLogFileWriter(logFilePath, "TestdatenGeneratorPaamRrmImPrm.log");
        writeLine("Rollen im PRM werden generiert");
        // Measurement runs from here until meter.finished at the end of doIt.
        final PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaamRrmImPrm", true);

        RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
        Oberflaechenelement prmLogbuchOfe = rrm.getOberflaechenElementByID("M_PRM.F_Allgemein.A_Logbuch");
        // With the flag true, the PRM logbook element is given a full lock for roles of type
        // PRM_STRUKTURELEMENT_ROLLE.
        rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(prmLogbuchOfe), SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE);

        // The name helpers treat a null result as "no such role", so a missing role here fails
        // with a NullPointerException on the next line.
        Systemrolle systemRolleByName = dataserver.getRollenUndZugriffsrechteManagement().getSystemRolleByName("PRM Administrator");
        // Right level 2 goes to the element that was locked just before.
        systemRolleByName.setOrCreateAndSetRecht(prmLogbuchOfe, 2);

        Oberflaechenelement anmAllgemeinOfe = rrm.getOberflaechenElementByID("M_ANM.F_Allgemein");
        Oberflaechenelement anmLogbuchOfe = rrm.getOberflaechenElementByID("M_ANM.F_Allgemein.A_Logbuch");
        // The parent element is flagged before the lock, and it is locked together with its
        // logbook child in a single call.
        anmAllgemeinOfe.setIsSystemabbildelement(true);
        rrm.gesamtperrungOberflaechenelemente(true, Arrays.asList(anmAllgemeinOfe, anmLogbuchOfe), SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE);

        systemRolleByName = dataserver.getRollenUndZugriffsrechteManagement().getSystemRolleByName("ANM Administrator");
        // Both ANM elements get the same right level 2 for the ANM administrator.
        systemRolleByName.setOrCreateAndSetRecht(anmAllgemeinOfe, 2);
        systemRolleByName.setOrCreateAndSetRecht(anmLogbuchOfe, 2);

        meter.finished(true);
    }

    // *******************************************************************************************
    // Hilfs-Methoden
    // *******************************************************************************************
    protected void initLogFileWriter(final String logFilePath, final String filename) {
        // A null path means no log file, and writeLine then prints to the console only.
        if (logFilePath != null) {
            logFileWriter = new LogFileWriter(logFilePath, filename);
            try {
                // Empties any earlier content; an IOException is only printed and the writer is
                // still kept.
                logFileWriter.clearFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected String getUniqueSystemrollenName(String preferredName) {
        if (preferredName == null) {
            return null;
        }
        RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
        // Adds "_O" until no system role has that name, for example "Admin" and "Admin_O" taken
        // gives "Admin_O_O". A null name returns null without a lookup.
        while (rrm.getSystemRolleByName(preferredName) != null) {
            preferredName += "_O";
        }
        return preferredName;
    }

    protected String getUniqueFirmenrollenName(String preferredName) {
        if (preferredName == null) {
            return null;
        }
        RollenUndZugriffsrechteManagement rrm = dataserver.getRollenUndZugriffsrechteManagement();
        // Same scheme for company roles with the suffix "_X".
        while (rrm.getFirmenrolleByName(preferredName) != null) {
            preferredName += "_X";
        }
        return preferredName;
    }

    protected void writeLine(String text) {
        System.out.println(text);
        if (logFileWriter != null) {
            logFileWriter.writeLogfile(text);
        }
    }

    protected void sleep(final long milliseconds) {
        try {
            // An interruption is only printed and the method returns early.
            Thread.sleep(milliseconds);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void closeServer() {
        dataserver.close();
    }

    // *******************************************************************************************
    // Die Main-Methode
    // *******************************************************************************************
    /**
     * Die main()-Methode
     */
    public static void main(final String[] args) throws IOException, MeisException, ClassNotFoundException,
            InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        // The system look and feel is set before any connection is made.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        // Expected order: server, port, user, password, log file path.
        if(args != null && args.length>= 4) {
            RechtePrmAnmLogbuch bla = null;
            try {
                String server = args[0];
                int port = Integer.parseInt(args[1]);
                String user = args[2];
                String pwd = args[3];
                String logFilePath = args[4];
                bla = new RechtePrmAnmLogbuch(server, port, user, pwd, logFilePath);
                bla.doIt();
            } catch (Exception e) {
                System.out.println(RechtePrmAnmLogbuch.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
                e.printStackTrace();
                // bla is set only after the constructor succeeded, so the connection is closed
                // here only on failure; on success it is left to System.exit.
                if(bla != null) {
                    bla.closeServer();
                }
            }
        } else {
            System.out.println(RechtePrmAnmLogbuch.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
        }
        // Runs in every branch and ends the JVM, including any Swing threads.
        System.exit(0);
    }
}
