/*
 * Runs one background thread per control unit that keeps trying to connect until it succeeds or is
 * terminated, then loops over two-second polling cycles. In active mode the communication
 * controller's server is started; in passive mode a numbered channel is opened and the record
 * descriptions are read from it. Each cycle makes sure the list, time and fingerprint helpers
 * exist and are started, reads pending records into a queue and passes each one to a handler built
 * by a factory. Terminals registered through addTerminal are kept in a map by address, and that
 * map is handed to every handler. When the loop ends, the helpers are stopped, the channel is
 * closed and the unit is marked offline.
 */
package de.belnevex.emps.zei.datafox;

import de.belnevex.emps.server.base.ReconnectListener;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.zei.TerminalInterface;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.handler.DatafoxDatensatzHandler;
import de.belnevex.emps.zei.datafox.handler.DatafoxDatensatzHandlerFactory;
import de.belnevex.emps.zei.datafox.zklists.ZkListSynchronisation;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;
import de.belnevex.emps.zei.proxies.TerminalProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connector thread for one control unit: connects in active or passive mode, then polls the
 * terminals every two seconds, queues the records it reads and handles all queued records each
 * cycle.
 */
public class Datafox extends Thread implements TerminalInterface, ReconnectListener {
    private final static Logger log = LoggerFactory.getLogger(Datafox.class);

    /**
     * Shared by all instances, and the shown code only increments it: the first instance gets
     * channel 1, the second gets channel 2, and so on.
     */
    static AtomicInteger nextChannelId = new AtomicInteger(1);

    public static final int DEVICE_ID = 0xFE; // 254 => "All terminals"

    /**
     * Used both as the delay between connection attempts and as the pause at the start of every
     * polling cycle.
     */
    private static final int THREAD_SLEEP_IN_MS = 2000;

    private final ZeiKonnektorProzess zei;
    private final SteuereinheitProxy prozessSteuereinheit;

    protected DatafoxComunicationController comController;
    /**
     * Filled and drained only from run on this thread, so it is empty again at the end of each
     * cycle.
     */
    private final Queue<DfDatensatz> datensaetze;
    /**
     * Keyed by the terminal's address; adding a terminal whose address is already present replaces
     * the earlier proxy.
     */
    private final HashMap<Integer, TerminalProxy> terminalAddressProzessTerminalMap;

    private boolean isRunning;
    private boolean activeMode;
    private boolean connected;

    protected FingerprintController fingerprintController;
    private final int channel;
    private TimeSynchronisationThread timeSynchronisation;
    private ZkListSynchronisation synchObject;

    /**
     * Stays empty in active mode, because extractTableSchemas is only called on the passive path.
     */
    List<DfDatensatzBeschreibung> datensatzBeschreibungen = new ArrayList<>();

    public Datafox(ZeiKonnektorProzess zei, SteuereinheitProxy prozessSteuereinheit) {
        this.zei = zei;
        this.prozessSteuereinheit = prozessSteuereinheit;
        terminalAddressProzessTerminalMap = new HashMap<>();
        datensaetze = new LinkedList<>();
        // Assigned once, so every reconnect attempt reuses the same channel number.
        channel = getNextFreeChannelInPassiveMode();
    }

    @Override
    public void reconnected() {


    }

    @Override
    public void openConnection() {
        try {
            boolean schemasRead = false;
            if (activeMode) {
                comController.startActiveMode(); //starting activeModeServer
            } else {
                // The lock on the shared connector process keeps this instance's open and schema
                // read from interleaving with other instances opening or closing their channels.
                synchronized (zei) {
                    log.info("Establishing passive Mode connection to {} on Port {}", prozessSteuereinheit.getIpAddress(), prozessSteuereinheit.getIpPort());
                    comController.open(channel, DEVICE_ID);
                    // Schemas must be read right after opening, because readAndQuitAll decodes raw
                    // records with these descriptions; if the read fails the channel is closed
                    // and the attempt counts as not connected.
                    schemasRead = extractTableSchemas();
                    if (!schemasRead) {
                        comController.close(channel);
                    }


                }
            }
            // In active mode a started server is enough. In passive mode an open channel whose
            // schema read failed gives false, and run then retries.
            connected = activeMode || schemasRead;
            if (connected) {
                prozessSteuereinheit.changeStatus(Status.OnlineOfflineStatus.Online);
            }
        } catch (final DatafoxException e) {
            // A failed open or start leaves connected false, so run's retry loop tries again after
            // the sleep.
            log.error(e.getMessage(), e);
            connected = false;
        }
    }

    @Override
    public void closeConnection() {
        // Takes the same lock as openConnection, so closing never overlaps another instance's
        // open.
        synchronized (zei) {

            comController.close(channel);
        }
        connected = false;
    }

    @Override
    public void ladeStammdaten() {

    }

    @Override
    public void terminate(Boolean deaktivieren) {
        // Only clears the flag and ignores the argument; run notices it after the current cycle
        // and closes the connection in its finally block.
        isRunning = false;
    }

    @Override
    public void removeTerminal(TerminalProxy prozessTerminal, Boolean deaktivieren) {
        // Removing an address that is not in the map leaves the map unchanged; the proxy is still
        // set offline.
        prozessTerminal.changeStatus(Status.OnlineOfflineStatus.Offline);
        terminalAddressProzessTerminalMap.remove(prozessTerminal.getAdresse());



    }

    @Override
    public void addTerminal(TerminalProxy prozessTerminal) {
        terminalAddressProzessTerminalMap.put(prozessTerminal.getAdresse(), prozessTerminal);



        log.info("{} was added, Terminaladress: {}", prozessTerminal.getName(), prozessTerminal.getAdresse());
    }

    @Override
    public boolean reset(Steuereinheit.RESET type) {
        // Resets are not supported here; the result is always false.
        return false;
    }

    private void initialize() {
        // parseBoolean gives false for a missing property or any value other than "true" in any
        // case, so passive mode is the default.
        activeMode = Boolean.parseBoolean((String) zei.getAdmileoProperties().get("activeMode"));
        String activeModeHostIp = null;
        int activeModeHostPort = 0;

        if (activeMode) {
            activeModeHostIp = (String) zei.getAdmileoProperties().get("activeModeHostIp");
            activeModeHostPort = Integer.parseInt((String) zei.getAdmileoProperties().get("activeModeHostPort"));

            // The check only logs; the controller is still built with whatever values were read.
            if (activeModeHostIp == null || activeModeHostPort == 0) {
                log.error("Host-Ip or Host-Port for active mode was missing! (admileo.cfg vollst\u00e4ndig?)");
            }
        } else {
            if (prozessSteuereinheit.getIpAddress() == null || prozessSteuereinheit.getIpPort() == 0) {
                log.error("Host-Ip or Host-Port for passive mode was missing! (Steuereinheit im TTE vollst\u00e4ndig definiert?)");
            }
        }

        // In passive mode the active host is null and the port is 0.
        comController = new DatafoxComunicationControllerImpl(prozessSteuereinheit.getIpAddress(),prozessSteuereinheit.getIpPort(), 5000, activeModeHostIp, activeModeHostPort);

        // Every retry builds a fresh controller before opening, so a failed attempt leaves no
        // state in the next one.
        openConnection();
    }

    /**
     * Das Hauptprogramm wird ausgeführt
     *
     * Alle gelesenen Datensätze werden in der Member-Listen gespeichert
     * und vom Main-Thread nacheinander abgearbeitet (database access)
     */
    @Override
    public void run() {
        isRunning = true;

        // Even after a successful attempt the loop sleeps once more before polling begins.
        while (isRunning && !connected) {
            initialize();

            if (connected) {
                log.info("connection established");
            } else {
                log.warn("connection not established! trying again in {}ms", THREAD_SLEEP_IN_MS);
            }
            sleep();
        }

        // When terminate stops the retry loop before any connection exists, polling is skipped and
        // the unit goes straight to offline.
        if ((comController.isPassiveConnectionEstablished()) || (comController.isActiveModeStarted())) {
            try {
                while (isRunning) {
                    // Each cycle reads every pending record and then processes all queued
                    // records, so the queue is empty at the end of each cycle.
                    sleep();

                    handlePassiveModeConnection();

                    while (!datensaetze.isEmpty()) {
                        handleNextDatafoxDatensatz();
                    }

                }

            } catch (final DatafoxException e) {
                log.error(e.getMessage(), e);

            } finally {
                stopAllSynchThreads();
                closeConnection();
            }
        }

        // Cleared here as well, so the flag is false however the loop ended.
        isRunning = false;
        prozessSteuereinheit.changeStatus(Status.OnlineOfflineStatus.Offline);
    }

    /**
     * Returns false if reading the record descriptions failed; the error is only logged.
     */
    private boolean extractTableSchemas() {
        try {
            log.info(comController.getFirmwareVersion(channel, DEVICE_ID));
            datensatzBeschreibungen = comController.readDatensatzBeschreibungen(channel, DEVICE_ID);
            datensatzBeschreibungen.forEach(dfBeschreibung -> log.info(dfBeschreibung.toString()));
            return true;



        } catch (final DatafoxException e) {
            log.error(e.getMessage(), e);
        }
        return false;
    }

    private void createAllSynchThreadsIfNotAlreadyExist(){
        // Each helper is created at most once per instance, with the controller and channel that
        // are current when it is created.
        if (connected) {
            if (synchObject == null) {
                Steuereinheit steuereinheit = prozessSteuereinheit.getSteuereinheit();
                synchObject = new ZkListSynchronisation(zei,steuereinheit,comController, channel, DEVICE_ID);
            }
            if (timeSynchronisation == null){
                timeSynchronisation = new TimeSynchronisationThread(1000*60,channel, DEVICE_ID, comController);
            }
            if (fingerprintController == null){
                fingerprintController = new FingerprintController(channel, DEVICE_ID, comController,prozessSteuereinheit,zei);
            }
        }
    }

    private void startAllSynchThreadsIfNotAlreadyRunning(){
        // The running checks let this be called every cycle without restarting helpers that are
        // already active.
        if (synchObject != null && !synchObject.isThreadRunning()) {
            synchObject.beginSynchPeriod();
        }
        if (timeSynchronisation != null && !timeSynchronisation.isTimeSynchronisationThreadRunning()) {
            timeSynchronisation.startTimeSynchronisationThread();
        }
        // Unlike the other helpers, startFingerprintTasks is called on every cycle without a
        // running check.
        if (fingerprintController != null) {
            fingerprintController.startFingerprintTasks();

        }
    }

    private void stopAllSynchThreads(){
        if(synchObject != null) {
            synchObject.stopSynchPeriod();
        }
        if (timeSynchronisation != null) {
            timeSynchronisation.stopTimeSynchronisationThread();
        }
        if (fingerprintController != null){
            fingerprintController.stopFingerprintTasks();
        }
    }

    private void handlePassiveModeConnection() throws DatafoxException {
        createAllSynchThreadsIfNotAlreadyExist();
        startAllSynchThreadsIfNotAlreadyRunning();
        // The queue field is passed in to be filled, and the returned queue is not used.
        comController.readAndQuitAll(channel, DEVICE_ID, datensatzBeschreibungen, datensaetze);
    }

    private void handleNextDatafoxDatensatz(){
        DfDatensatz dfDatensatz = datensaetze.poll();

        // run only calls this while the queue is non-empty, so this return guards against an empty
        // queue.
        if (dfDatensatz == null) {return;}

        // A new handler is built for each record; the controller, terminal map and fingerprint
        // controller are shared across handlers.
        DatafoxDatensatzHandler handler = DatafoxDatensatzHandlerFactory.createFactory()
                .withDatafoxComController(comController)
                .withDatafoxDatensatz(dfDatensatz)
                .withDeviceId(DEVICE_ID)
                .withZeiKonnektorProzess(zei)
                .withFingerprintController(fingerprintController)
                .withTerminalAddressProzessTerminalMap(terminalAddressProzessTerminalMap)
                .createHandler();

         try {
            handler.handle();

        } catch (Exception e) {
            log.error(e.getMessage() + " Datensatz: " + dfDatensatz.toString(), e);
        }


    }


    private void sleep() {
        try {
            Thread.sleep(THREAD_SLEEP_IN_MS);
        } catch (final InterruptedException e) {
            log.error(e.getMessage(), e);
        }
    }


    private int getNextFreeChannelInPassiveMode() {
        // Each call returns a distinct channel number, even for instances created on different
        // threads.
        synchronized (zei) {
            return nextChannelId.getAndIncrement();
        }

    }




}
