/*
 * Rebuilds the MPC data as a job. The job's parameter text is read as properties to choose which
 * root project elements to process and which kinds of data to collect. Existing MPC data is then
 * cleared, and each selected root is handed to an MpcDataCollector that fills one shared
 * MpcHashMap. The collected entries are then written through the MpcServer singleton, indices are
 * built and portfolio nodes are updated. Progress goes to the job status, and major steps also go
 * to a LogWriter that is created lazily.
 */
package de.belnevex.emps.server.jobs.mpc;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.LogWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcEintrag;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcHashMap;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MpcJobStart extends StmJobAdapter {

    private static final Logger log = LoggerFactory.getLogger(MpcJobStart.class);
    /**
     * Set to false when the job has no parameter text; collecting and writing are then skipped,
     * though the deletion of existing data still runs.
     */
    private boolean doIt = true;

    /**
     * Created on first use by getLogWriter; start resets it to null so each run gets its own
     * writer, and closes it at the end if one was created.
     */
    LogWriter logWriter;

    DataServer dataServer;

    @Override
    public String getDescription() {
        return "Generiere MPC-Daten";
    }

    @Override
    protected void start(DataServer dataServer, String logPath) {

        log.info("JOB --==-- {} called", this.getClass().getCanonicalName());
        logWriter = null;
        final StmJob stmJob = this.getStmJob();
        this.dataServer = dataServer;
        setFortschrittText(getStmJob().getStatus());
        int counter = 0;
        int percent = 0;
        MpcServer.getInstance();
        boolean archiv = false;
        boolean aktiv = false;
        boolean ist = false;
        boolean plan = false;
        boolean administrationData = false;
        // A null value means every root project element is processed; otherwise only the element
        // with this id is processed.
        Long pe = null;

        doIt = true;
        if (stmJob.getParameter() != null) {
            final Properties props = new Properties();
            try {
                props.load(new StringReader(stmJob.getParameter()));
            } catch (IOException e) {
                log.error("Caught Exception", e); //$NON-NLS-1$
            }

            // A flag is true only when its value equals exactly "true"; for example "TRUE" or
            // "yes" counts as false.
            archiv = props.getProperty(MpcJobGui.KONFIG.ARCHIV.toString()).equals("true");
            aktiv = props.getProperty(MpcJobGui.KONFIG.AKTIV.toString()).equals("true");
            ist = props.getProperty(MpcJobGui.KONFIG.IST.toString()).equals("true");
            plan = props.getProperty(MpcJobGui.KONFIG.PLAN.toString()).equals("true");
            administrationData = props.getProperty(MpcJobGui.KONFIG.ADMINISTRATIONDATA.toString()).equals("true");
            String property = props.getProperty(MpcJobGui.KONFIG.PEID.toString());
            // A missing or empty PEID leaves pe null; a value such as "42" limits the run to the
            // object with id 42.
            if (property != null && !property.isEmpty()) {
                pe = Long.parseLong(property);
            }

        } else {
            stmJob.setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
            doIt = false;
        }

        log.info("JOB --==-- {} start", this.getClass().getCanonicalName());

        // This deletion runs before the doIt check, so it happens even when no parameters were
        // given.
        setFortschrittText("Vorhandene Daten l\u00f6schen", true);
        MpcServer.getInstance().deleteAll();

        Collection<ProjektElement> wurzelProjektElementCollection = new ArrayList<>();


        if( pe== null) {
            // Without a PEID, the roots returned for both true and false are combined into one
            // collection.
            wurzelProjektElementCollection.addAll(dataServer.getPM().getRootProjektElemente(true));
            wurzelProjektElementCollection.addAll(dataServer.getPM().getRootProjektElemente(false));
        }else {
            wurzelProjektElementCollection.add((ProjektElement) dataServer.getObject(pe));
        }

        // This counts every root, including those the archiv and aktiv flags skip, so percent can
        // stay below 100; with 4 roots of which 2 are processed, it ends at 50.
        int anzahlProjekte = wurzelProjektElementCollection.size();

        if (doIt) {
            PerformanceMeter pm = new PerformanceMeter("MPC");
            setFortschrittText("Daten generieren", true);
            MpcHashMap mpcHashMap = new MpcHashMap();
            for (ProjektElement wurzelProjektElement : wurzelProjektElementCollection) {

                // Archived roots are processed only when archiv is set; non-archived roots only
                // when aktiv is set.
                if ((archiv && wurzelProjektElement.getIsarchiv()) || (aktiv && !wurzelProjektElement.getIsarchiv())) {
                    setFortschrittText(wurzelProjektElement + "");

                    // The value is set before the current root is processed. With 4 roots all
                    // processed, the roots report 0, 25, 50 and 75.
                    setFortschrittStatus(percent);
                    // The collector is built only for its effect of adding to mpcHashMap; the
                    // instance is not kept.
                    new MpcDataCollector(wurzelProjektElement,
                            dataServer,
                            ist,
                            plan,
                            administrationData,
                            mpcHashMap);

                    counter++;
                    percent = counter * 100 / anzahlProjekte;

                    // A stop request is checked after each processed root. The loop then ends, but
                    // the entries collected so far are still written below.
                    if (!(super.isRunning())) {
                        setFortschrittText(getStmJob().getStatus());
                        getLogWriter().addLogEntry(getStmJob().getStmStatus(), "");
                        break;
                    }
                }
            }


            setFortschrittText("Daten aufbereiten", true);
            final List<MpcEintrag> mpcEintraege = mpcHashMap.getMpcEintraege();

            setFortschrittText("Daten in Datenbank schreiben", true);
            MpcServer.getInstance().add(mpcEintraege);

            setFortschrittText("Indices erzeugen", true);
            MpcServer.getInstance().createIndices();

            setFortschrittText("Portfolioknoten updaten", true);
            dataServer.getPM().getPersoenlicherOrdnungsknotenManager().updateAllNodes();

            final long time = pm.finished(true);
            setFortschrittText("Joblaufzeit: "+new Duration(time, 1L).getMinutenAbsolut() + " minuten", true);

        }
        if (logWriter != null) {
            logWriter.close();
        }

        // finished is called only while the job is still running, so a stopped job keeps the
        // status it already has.
        if (super.isRunning()) {
            finished();
        }

        setFortschrittText(this.getStmJob().getStatus());

        log.info("JOB --==-- {} end", this.getClass().getCanonicalName());
    }

    /**
     * When stdout is true, the text also goes to the application log and to the job's LogWriter;
     * when false, only the inherited progress text is set.
     */
    public void setFortschrittText(String beschreibung, boolean stdout) {
        if (stdout) {
            log.info("MPC Job: {}", beschreibung);
            this.getLogWriter().addLogEntry(null, beschreibung);
        }
        super.setFortschrittText(beschreibung);
    }

    /**
     * Creates the writer on first call and returns the same instance until start resets the field.
     */
    public LogWriter getLogWriter() {
        if (logWriter == null) {
            logWriter = new LogWriter(null, this.getStmJob(), log);
        }
        return logWriter;
    }

    public static void main(String[] args) {
    }
}
