/*
 * Base class for a connector process that links to a remote data server, tracks whether that link
 * is up and replays a file-backed cache whenever it comes up. start() reads the configuration file
 * named in args[0]. It then starts a connect thread that retries every 15 seconds and an init
 * thread that waits up to 30 seconds for the first connection. Each connect runs a fixed sequence
 * through setServerConnected(true) on the proxy in prozessKonnektor: fetch objects, publish
 * runtime information, replay the cache, notify reconnect listeners, then clear the disconnect
 * date and alarm flag. A disconnect stamps the disconnect date instead. The failOnError property
 * turns a failed connection into a process exit.
 */
package de.belnevex.emps.konnektor;

import de.belnevex.base.util.EMail;
import de.belnevex.emps.konnektor.enums.CfgProperty;
import de.belnevex.emps.konnektor.enums.ExitCode;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.ReconnectListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Stellt die Basisfunktionalität für Konnektoren zum Speicher-Service des admileo-Servers bereit.<BR>
 *
 */
public abstract class KonnektorProzess extends ObjectStoreAdapter implements PersistentenSpeicherInterface {

	/**
	 * Joined with class names to build logger names, so every connector logger, including the
	 * monitor's, sits under one common "CONNECTOR." parent.
	 */
	final protected static String CONNECTOR_LOGGER_NAME_PREFIX = "CONNECTOR" + '.';

	/**
	 * Attached to error logs that abort start-up or report a broken connection.
	 */
	final static protected Marker FATAL = MarkerFactory.getMarker("FATAL");

	private final static Logger LOG = LoggerFactory.getLogger(CONNECTOR_LOGGER_NAME_PREFIX + KonnektorProzess.class.getName());

	/**
	 * Backed by cache/cache.txt, with this process passed in as the reader of each entry;
	 * setServerConnected(true) replays it on every connect.
	 */
	protected final PersistenterSpeicher persistenterSpeicher;

	//Liste der ServerReconnectListeners
	private final List<ReconnectListener> reconnectListeners;

    /**
     * Filled from the configuration in start() and passed to DataServer.getClientInstance on each
     * connect attempt.
     */
    private String admileoServerName ;
    private int admileoServerPort;
    private String admileoBenutzer;
    private String admileoPasswort;
    /**
     * Written only through setServerConnected; init() polls it and isServerConnected() reports it.
     */
    private boolean admileoServerConnected = false;

    /**
     * Stays null until the first successful connect, and is set back to null after an
     * IllegalStateException in the connect thread.
     */
    protected DataServer server;

    public static final String CONFIGDIRECTORY = "conf";
    public static final String LOGDIRECTORY = "log";
    public static final String TEMPDIRECTORY = "temp";

    /**
     * Used unguarded by setServerConnected and sendEmail, so a subclass must assign it before the
     * first connect or disconnect.
     */
    protected KonnektorProxyInterface prozessKonnektor;

    /**
     * Null until start() loads args[0]; isFailOnError dereferences it, so it needs a successful
     * start first.
     */
    private Properties admileoProperties = null;

    public KonnektorProzess() {
    	// Synchronized because listeners can be added, removed and snapshotted from different
    	// threads.
    	reconnectListeners = Collections.synchronizedList(new LinkedList<>());

    	persistenterSpeicher = new PersistenterSpeicher("cache", this);
    }

    /**
     * Polls the flag at most 6 times, 5 seconds apart, for about 30 seconds; an interrupt is
     * logged and still counts as one of the 6 tries.
     */
    protected void init() {
    	int counter = 0;
    	while (!admileoServerConnected && counter < 6) { // Maximal 30 Sekunden auf einen Connect mit dem admileo-Server warten
    		try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				LOG.error("Caught Exception", e);
			}
    		counter++;
    	}

    	if (!admileoServerConnected) {
    		LOG.error("Looks like the admileo-Server isn't reachable, starting offline.");
		}
    }

    public void reconnected(boolean isOnline)
    {
    	// With failOnError set, reconnect events are ignored and the connect thread exits the
    	// process instead.
    	if (isFailOnError()) {
        	return;
        }

        LOG.info("admileo-Server reconnected");
        setServerConnected(true);
    }

    /**
     * Synchronized so a connect sequence and a disconnect cannot interleave. The cache replay
     * blocks for 10 seconds after each entry: with 3 cached entries the call takes about 30
     * seconds, plus the final empty read.
     */
    public synchronized void setServerConnected(boolean b)
    {
    	admileoServerConnected = b;
    	if (b) {
    		LOG.info("Connection to admileo-Server established");

	    	//Aktualisiere Objekte von der Serverseite
	    	prozessKonnektor.fetchObjectFromServer(server);

	    	//Schreibe Laufzeitinformationen auf den Server
	    	prozessKonnektor.aktualisiereLaufzeitinformationAufServer();

	    	//Lese persistente Daten aus Cache
	    	boolean alleEintraegeVerarbeitet = persistenterSpeicher.lesen();
	    	// False means an entry was rejected or the file could not be rewritten. The remaining
	    	// entries stay and are tried again on the next connect, and the listeners are still
	    	// notified.
	    	if (alleEintraegeVerarbeitet) {
	    		LOG.info("All entries from persistent cache submitted");
	    	} else {
	    		LOG.error("Error: Not all entries from peristent cache could be submitted");
	    	}

	    	//Informiere die ReconnectListener
	    	notifyReconnectListeners();

	    	// Disconnect-Datum loeschen
	    	prozessKonnektor.setDisconnectedDate(null);

	    	// Notification-Flag zuruecksetzen
	    	prozessKonnektor.setAlarmNotificationSend(false);
    	} else {
    		// The monitor times its offline alarm from this date.
    		LOG.error("Connection to the admileo-Server lost.");

    		// Disconnect-Datum setzen
    		prozessKonnektor.setDisconnectedDate(new Date());
    	}
    }

    /**
     *
     * @return das Verzeichnis, in dem die Konfigurationen gespeichert werden
     */
    public File getConfigDirectory(){
        // The path is relative to the working directory; the directory is created on first use if
        // missing.
        File configDir = new File(CONFIGDIRECTORY);

        if(!configDir.isDirectory())
            configDir.mkdirs();

        return configDir;
    }

    /**
     *
     * @return true, wenn der Client mit dem Server verbunden ist,
     * false, wenn nicht.
     */
    public boolean isServerConnected()
    {
    	// A null server reports disconnected even if the flag still says connected.
    	if (server == null)
    		return false;

        return admileoServerConnected;
    }

    public DataServer getDataServer()
    {
    	return server;
    }

    public boolean isFailOnError()
    {
    	// Only the exact string "true" enables it; for example, "TRUE" or "yes" give false.
    	String property = getAdmileoProperties().getProperty("failOnError");

    	if (property != null && property.equals("true")) {
    		return true;
    	}
    	else {
    		return false;
    	}
    }

    /**
     * args[0] must name the server configuration file. Returns an ExitCode on early failure,
     * otherwise null once the connect and init threads are started.
     */
    public Integer start(String[] args)
    {
    	LOG.info("JVM is {} {}", System.getProperty("java.vendor"), System.getProperty("java.version"));
    	LOG.info("OS is {} {} ({})", System.getProperty("os.name"), System.getProperty("os.version"), System.getProperty("os.arch"));

    	// version.ini is optional; if it is missing, only the version log line is skipped.
    	final Properties versionProperties = readPropertyFile("version.ini");
    	if (versionProperties != null) {
    		LOG.info("Connektor Version {}", versionProperties.getProperty("Version", "unknown"));
    	}

    	if (args.length < 1) {
    		LOG.error(FATAL, "Start with Parameter admileo-Server configuration File.");
    		return ExitCode.ERROR.getCode();
    	}

    	// Null covers any IOException, including a file that does not exist.
    	admileoProperties = readPropertyFile(args[0]);
    	if (admileoProperties == null) {
    		LOG.error(FATAL, "Couldn't load admileo-Server configuration. Exiting.");
    		return ExitCode.ERROR.getCode();
    	}

    	admileoServerName = admileoProperties.getProperty(CfgProperty.SERVERNAME.toString());
    	// parseInt throws NumberFormatException if the port is missing or not numeric, and the
    	// exception leaves start() uncaught.
    	admileoServerPort = Integer.parseInt(admileoProperties.getProperty(CfgProperty.SERVERPORT.toString()));
    	admileoBenutzer = admileoProperties.getProperty(CfgProperty.BENUTZER.toString());
    	admileoPasswort = admileoProperties.getProperty(CfgProperty.PASSWORT.toString());

        if (LOG.isTraceEnabled()) {
        	LOG.info("Trace enabled");
        }

    	// The connect thread loops until isServerConnected() is true. It registers this process as
    	// store listener before setServerConnected(true), so a disconnect during the replay is
    	// still reported.
    	final Thread threadAdmileoServerConnect = new Thread() {
    		@Override
            public void run() {
    			Thread.currentThread().setName("admileo-Server Connect");
    			while (!isServerConnected()) {
	                try {
	                    server = DataServer.getClientInstance(admileoServerName, admileoServerPort, admileoBenutzer, admileoPasswort);

	                    if (server != null) {
	                        //Register as ObjectStoreListener:
	                        server.getObjectStore().addObjectStoreListener(KonnektorProzess.this);
	                        //Setze Server connected:
	                        setServerConnected(true);
	                    }
                    } catch (IOException | MeisException e1) {
						LOG.error(e1.getMessage(), e1);
                    } catch (IllegalStateException e) {
                    	// A half-built server is closed and dropped so the next attempt starts
                    	// from scratch and isServerConnected() stays false.
                    	LOG.error(e.getMessage(), e);
                    	if (server != null) {
	                    	server.close();
	                    }
	                    server = null;
                    }

	                // Bei failOnError ohne Verbindung beenden, sonst 15 Sekunden bis zum naechsten Versuch warten
	                if (!isServerConnected() && isFailOnError()) {
		            	// With failOnError, the first failed attempt ends the JVM through stop().
		            	KonnektorProzess.this.stop(ExitCode.ERROR.getCode());
		            }
	                try {
	                	// The sleep also follows a successful attempt, so the thread ends about 15
	                	// seconds after connecting, when the loop condition is checked again.
	                	sleep(15000);
	                } catch (InterruptedException e) {
	                	LOG.error("Caught Exception", e);
	                }
    			}
    		}
    	};
    	threadAdmileoServerConnect.start();

        // updater
        startUpdater(admileoProperties.getProperty(CfgProperty.UPDATEURL.toString()));

    	// Wartet bis die Verbindung da ist.
    	new Thread() {
    		// Init runs on its own thread so start() returns at once while init waits.
    		@Override
            public void run() {
    			Thread.currentThread().setName("Init");
    			init();
    		}
    	}.start();

        // Null tells the caller that start-up succeeded; only the early failures return an exit
        // code.
        return null;
    }

    public void stop(final int stopCode)
    {
    	// Marks the process disconnected, which stamps the disconnect date on the proxy, before
    	// closing the server.
    	setServerConnected(false);
    	if (server != null) {
	        try {
				server.close();
			} catch (IllegalStateException e) {
				LOG.error(e.getMessage(), e);
			}
    	}
    	LOG.info("Konnektor stopping");
    	// Ends the whole JVM with stopCode; the connect thread and the monitor also reach this
    	// through stop().
    	System.exit(stopCode);
    }

    /**
     *
     * @see de.belnevex.emps.konnektor.KonnektorProzess#stop(int)
     */
    public void restartKonnektor()
    {
        LOG.error("failed to restart connector: removed yajsw support - restart is not possible any more");
    }

    /**
     * Stoppt den Konnektor
     */
    public void stopKonnektor()
    {
    	// Exit code 0 for a requested stop.
    	stop(0);
    }

	/**
	 * Liest die Propertydatei des Konnektors ein
	 *
	 * @param filename Dateiname der Propertydatei des Konnektors
	 * @return Properties
	 */
    private Properties readPropertyFile(String filename)
    {
    	// Returns null on any read failure; an exception while closing the stream is ignored.
    	Properties thisProperties = null;
        FileInputStream fileInputStream = null;

        try {
        	File einConfigFile = new File(filename);
        	fileInputStream = new FileInputStream(einConfigFile);
        	thisProperties = new Properties();
        	thisProperties.load(fileInputStream);
        } catch (IOException e) {
		    return null;
		}

        try {
			if (fileInputStream != null) {
				fileInputStream.close();
			}
		} catch (IOException e) {
		}

		return thisProperties;
    }

    public void addReconnectListener(ReconnectListener listener)
    {
    	LOG.debug("addReconnectListener()");

    	synchronized (reconnectListeners) {
    		// contains and add run in one block so two threads cannot both add the same listener.
    		if (!reconnectListeners.contains(listener))
    			reconnectListeners.add(listener);
		}
    }

    public void removeReconnectListener(ReconnectListener listener)
    {
    	LOG.debug("removeReconnectListener()");

    	synchronized (reconnectListeners) {
    		reconnectListeners.remove(listener);
		}
    }

	/**
	 * Benachrichtigt die Reconnect-Listener, dass die (Netz)-Verbindung wieder steht
	 *
	 */
	private void notifyReconnectListeners() {
		// Iterates over a copy, so listeners may add or remove themselves inside reconnected().
		for (ReconnectListener listener : new ArrayList<>(reconnectListeners)) {
			listener.reconnected();
		}
	}

	/**
	 * Of the store callbacks, only disconnected() acts; the others are left empty here.
	 */
	@Override
	public void attributeChanged(long id, String attrKey, Object newValue)
	{
	}

	@Override
	public void disconnected()
	{
		LOG.info("admileo-Server disconnected");
		// A disconnect from the store goes through the same path as a lost connection.
		setServerConnected(false);
	}

	@Override
	public void forcedShutdown()
	{
	}

	@Override
	public void messageBroadcasted(long connectionId, String sendingUser,
            String sendingHost, String text, List<Long> recipients,
            boolean adminMessage)
	{
	}

	@Override
	public void objectCreated(long oid, Object attrMap)
	{
	}

	@Override
	public void objectDeleted(long oid, Set<Long> objectsToInformOfDelete)
	{
	}

	@Override
	public boolean statisticsReceived(Map<Integer, Object> statistics)
	{
		return false;
	}

	@Override
	public void statisticsRequested()
	{
	}

    public KonnektorInterface getKonnektor() {
    	// Null while no proxy has been assigned.
    	if (prozessKonnektor != null) {
    		return prozessKonnektor.getKonnektor();
    	}

        return null;
    }

    public KonnektorProxyInterface getKonnektorProxy() {
        return prozessKonnektor;
    }

    /**
     * Sendet eine E-Mail
     *
     * @param empfaenger Empfaenger
     * @param betreff Betreff
     * @param text Text
     * @return true wenn erfolgreich
     */
    public boolean sendEmail(String empfaenger, String betreff, String text)
    {
    	// Sends only when an SMTP host is configured and the recipient is non-empty. Otherwise, or
    	// when sending fails, it falls through to the error log and returns false.
    	if ((prozessKonnektor.getAlarmEmailServer() != null) && (empfaenger != null) && (!empfaenger.equals(""))){
		    EMail email = new EMail();
		    email.setSmtphost(prozessKonnektor.getAlarmEmailServer());
		    email.setUsername(prozessKonnektor.getAlarmEmailServerBenutzer());
		    email.setPassword(prozessKonnektor.getAlarmEmailServerPasswort());
		    email.setFrom(prozessKonnektor.getAlarmEmailAbsender());

		    if (email.send(empfaenger, betreff, text)) {
		    	LOG.info("E-Mail send to {}", empfaenger);
		    	return true;
		    }
	    }

    	LOG.error("E-Mail couldn't be send");
    	return false;
    }

    /**
     * Hook called by start() with the configured update URL, which may be null if the key is
     * absent; it does nothing here.
     */
    protected void startUpdater(final String updateURL) {
    }

    /**
     * Null before start() has loaded the configuration.
     */
    public Properties getAdmileoProperties() {
		return admileoProperties;
	}
}
