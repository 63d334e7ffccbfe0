/*
 * Base for a connector process run under a service wrapper. start reads version.ini and the
 * configuration file named by args[0], then starts a thread that retries the server connection
 * every 60 seconds. It also starts an init thread that waits up to 30 seconds for that connection.
 * Once connected, setServerConnected refreshes the proxy, submits the persistent cache, notifies
 * reconnect listeners and clears the outage state. A subclass must set prozessKonnektor before a
 * connection can succeed, because that path calls the proxy without a null check. The subclass
 * must also implement leseEintrag; this object is handed to the PersistenterSpeicher.
 */
package de.belnevex.emps.konnektor;

import de.belnevex.base.util.EMail;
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

import org.rzo.yajsw.app.WrapperJVMMain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public abstract class KonnektorProzess extends ObjectStoreAdapter implements PersistentenSpeicherInterface {
	/**
	 * Shared with the monitor class so all connector loggers sit under one name prefix.
	 */
	protected static final String CONNECTOR_LOGGER_NAME_PREFIX = "CONNECTOR.";
	private static final Logger log = LoggerFactory.getLogger(CONNECTOR_LOGGER_NAME_PREFIX+KonnektorProzess.class.getName());

	/**
	 * Marks errors that stop or restart the connector.
	 */
	protected static final Marker FATAL = MarkerFactory.getMarker("FATAL");
	
	protected final PersistenterSpeicher persistenterSpeicher;
	
	/**
	 * The list is synchronized, but add and remove still lock it explicitly so that the contains
	 * check and the add happen as one step.
	 */
	private final List<ReconnectListener> reconnectListeners;

	private String admileoServerName;
	private int admileoServerPort;
	private String admileoBenutzer;
	private String admileoPasswort;

	public enum ExitCode {NORMAL(0), ERROR(1), RESTART(256);
		private final int exitCode;
		private ExitCode(final int exitCode) {
			this.exitCode = exitCode;
		}
		
		public int getCode() {
			return exitCode;
		}
	}
	
	/**
	 * Each constant name is the literal property key, so serverport reads the "serverport" entry.
	 */
	private enum CfgProperty {servername, serverport, benutzer, passwort, serverid, loglevel, updateurl, trace}
	
	/**
	 * Written by setServerConnected and polled by init.
	 */
	private boolean admileoServerConnected = false;
	protected DataServer server;
	
	
	public static final String CONFIGDIRECTORY = "conf"; 
	public static final String LOGDIRECTORY = "log";
	public static final String TEMPDIRECTORY = "temp";
	
	protected KonnektorProxyInterface prozessKonnektor;


	public KonnektorProzess() {
		reconnectListeners = Collections.synchronizedList(new LinkedList<ReconnectListener>());
		persistenterSpeicher = new PersistenterSpeicher("cache", this);
	}
	
	/**
	 * Waits at most six times 5 seconds, checking the flag before each sleep. If the connection
	 * comes up after 12 seconds, the loop stops after the third sleep, at 15 seconds. An interrupt
	 * is only logged and the loop goes on.
	 */
	protected void init() {
		// Bis zu 30 Sekunden auf die Verbindung zum admileo-Server warten
		for (int i=0; (!admileoServerConnected && i<6); i++) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
		if (!admileoServerConnected) {
			log.error("Looks like the admileo-Server isn't reachable, starting offline.");
		}
	}

	@Override
	public void reconnected(boolean reload) {
		setServerConnected(true);
	} 

	/**
	 * Synchronized so that the connect thread, reconnect callbacks and stop cannot interleave. On
	 * connect, the server object is fetched before the runtime information is pushed and before
	 * the cache is read. The outage state is cleared only after the listeners have run.
	 */
	public synchronized void setServerConnected(final boolean serverConnected) {
		admileoServerConnected = serverConnected;
		if (serverConnected) {
			log.info("Connection to admileo-Server established");
			prozessKonnektor.fetchObjectFromServer(server);
			prozessKonnektor.aktualisiereLaufzeitinformationAufServer();
			
			// A false result is only logged; the connection still counts as established.
			final boolean alleEintraegeVerarbeitet = persistenterSpeicher.lesen();
			if (alleEintraegeVerarbeitet) {
				log.info("All entries from persistent cache submitted");
			} else {
				log.error("Error: Not all entries from peristent cache could be submitted");
			}
			
			notifyReconnectListeners();
			prozessKonnektor.setDisconnectedDate(null);
			prozessKonnektor.setAlarmNotificationSend(false);
		} else {
			log.error("Connection to the admileo-Server lost.");
			prozessKonnektor.setDisconnectedDate(new Date());
		}
	}

	/**
	 * The path is relative to the working directory. The result of mkdirs is not checked.
	 */
	public File getConfigDirectory() {
		final File configDir = new File(CONFIGDIRECTORY);
		if (!configDir.isDirectory())
			configDir.mkdirs();
		return configDir;
	}
	
	/**
	 * Reports false while no server object exists, even if the flag is still true.
	 */
	public boolean isServerConnected() {
		if (server == null)
			return false;
		return admileoServerConnected;
	}


	/**
	 * Liest einen Eintrag aus dem persistenten Speicher
	 * @return true, falls der Eintrag erfolgreich verarbeitet werden konnte,
	 * 		   also kein Verbindungsfehler auftrat
	 */
	public abstract boolean leseEintrag(final String key);
	
	public DataServer getDataServer() {
		return server;
	}


	/**
	 * Returns null once the threads are started, or 1 if the configuration cannot be loaded. args
	 * must have at least one entry. A missing or non-numeric serverport makes parseInt throw a
	 * NumberFormatException.
	 */
	public Integer start(final String[] args) {
		log.info("JVM is {} {}", System.getProperty("java.vendor"), System.getProperty("java.version"));
		log.info("OS is {} {} ({})", System.getProperty("os.name"), System.getProperty("os.version"), System.getProperty("os.arch"));
		
		// A missing version.ini only skips the version log line.
		final Properties versionProperties = readPropertyFile("version.ini");
		if (versionProperties != null) {
			log.info("Connektor Version {}", versionProperties.getProperty("Version", "unknown"));
		}
		

		final Properties admileoProperties = readPropertyFile(args[0]);
		if (admileoProperties == null) {
			log.error(FATAL, "Couldn't load admileo-Server configuration. Exiting.");
			return 1;
		}
		admileoServerName = admileoProperties.getProperty(CfgProperty.servername.toString());
		admileoServerPort = Integer.parseInt(admileoProperties.getProperty(CfgProperty.serverport.toString()));
		admileoBenutzer = admileoProperties.getProperty(CfgProperty.benutzer.toString());
		admileoPasswort = admileoProperties.getProperty(CfgProperty.passwort.toString());
		
		
		if (log.isTraceEnabled()) {
			// Logged at info level so the notice shows up whatever level the trace check passed
			// at.
			log.info("Trace enabled");
		}
		
		// Loops until isServerConnected is true. It registers this object as object-store listener
		// before marking itself connected, so later reconnect events arrive. An
		// IllegalStateException closes and drops the server object; the other errors keep it. The
		// 60-second sleep also follows a successful attempt before the loop ends.
		final Thread threadAdmileoServerConnect = new Thread() {
			@Override
			public void run() {
				Thread.currentThread().setName("admileo-Server Connect");
				while (!isServerConnected()) {
					try {
						server = DataServer.getClientInstance(admileoServerName, admileoServerPort, admileoBenutzer, admileoPasswort);
						if (server != null) {
							server.getObjectStore().addObjectStoreListener(KonnektorProzess.this);
							setServerConnected(true);
						}
					} catch (IOException e1) {
						log.error("An error occurred while connecting to the admileo-Server {} (IOException)", admileoServerName);
					} catch (MeisException e1) {
						log.error("An error occurred while connecting to the admileo-Server (MeisException)");
					} catch (IllegalStateException e) {
						log.error("An error occurred while connecting to the admileo-Server (IllegalStateException)");
						if (server != null) {
							server.close();
						}
						server = null;
					}
					try {
						// Retry in 60 Sekunden
						sleep(60000);
					} catch (InterruptedException e) {
					}
				}
			}
		};
		threadAdmileoServerConnect.start();
		
		// Does nothing in this class; it is a hook for subclasses.
		startUpdater(admileoProperties.getProperty(CfgProperty.updateurl.toString()));

		// init runs in its own thread so that start returns at once.
		new Thread() {
			@Override
			public void run() {
				Thread.currentThread().setName("Init");
				init();
			}
		}.start();
		return null;
	}
	
	/**
	 * Marks the connection as lost first, which records a disconnected date on the proxy. It then
	 * closes the server and stops the wrapper.
	 */
	public void stop(final int exitCode) {
		setServerConnected(false);
		if (server != null) {
			server.close();
		}
		
		log.info("Konnektor stopping");
		WrapperJVMMain.WRAPPER_MANAGER.stop();
	}

	public void restartKonnektor() {
		WrapperJVMMain.WRAPPER_MANAGER.restart();
	}
	
	public void stopKonnektor() {
		WrapperJVMMain.WRAPPER_MANAGER.stop();
	}
	
	/**
	 * Returns null if the file is missing or cannot be read. Errors while closing are ignored.
	 */
	private Properties readPropertyFile(final String filename) {
		Properties thisProperties = null;
		FileInputStream fileInputStream = null;
		try {
			final File configFile = new File(filename);
			fileInputStream = new FileInputStream(configFile);
			thisProperties = new Properties();
			thisProperties.load(fileInputStream);
		} catch (IOException e) {
			return null;
		}
		try {
			if (fileInputStream != null)
				fileInputStream.close();
		} catch (IOException e) {
		}
		return thisProperties;
	}
	
	
	public void addReconnectListener(final ReconnectListener listener) {
		log.debug("addReconnectListener()");
		synchronized (reconnectListeners) {
			if (!reconnectListeners.contains(listener))
				reconnectListeners.add(listener);
		}
	}
	
	public void removeReconnectListener(final ReconnectListener listener) {
		log.debug("removeReconnectListener()");
		synchronized (reconnectListeners) {
			reconnectListeners.remove(listener);
		}
	}
	
	private void notifyReconnectListeners() {
		// Iterates over a copy, so a listener may add or remove listeners while being notified.
		for (final ReconnectListener listener : new ArrayList<ReconnectListener>(reconnectListeners)) {
			listener.reconnected();
		}
	}

	/**
	 * The object-store callbacks below do nothing; statisticsReceived always answers false.
	 */
	@Override
	public void attributeChanged(final long id, final String key, final Object newValue) {
	}

	@Override
	public void disconnected() {
	}

	@Override
	public void forcedShutdown() {
	}

	@Override
	public void messageBroadcasted(final long connectionId, final String sendingUser, final String sendingHost, final String text,
			final List<Long> recipients, final boolean sendQuitMessage) {
	}

	@Override
	public void objectCreated(final long id, final Object creator) {
	}

	@Override
	public void objectDeleted(final long id) {
	}

	@Override
	public boolean statisticsReceived(final Map<Integer, Object> statistics) {
		return false;
	}


	@Override
	public void statisticsRequested() {
	}

	/**
	 * Null until a subclass sets the proxy.
	 */
	public KonnektorInterface getKonnektor() {
		if (prozessKonnektor != null) {
			return prozessKonnektor.getKonnektor();
		} else {
			return null;
		}
	}

	public KonnektorProxyInterface getKonnektorProxy() {
		return prozessKonnektor;
	}

    /**
     * Sends only if a mail server is set and the recipient is non-empty. Otherwise, or if sending
     * fails, it logs an error and returns false. The proxy must not be null.
     */
    public boolean sendEmail(final String empfaenger, final String betreff, final String text) {
    	if (prozessKonnektor.getAlarmEmailServer() != null &&
    		empfaenger != null && !empfaenger.equals("")) {
	    	final EMail email = new EMail();
	
	    	email.setSmtphost(prozessKonnektor.getAlarmEmailServer());
			email.setUsername(prozessKonnektor.getAlarmEmailServerBenutzer());
			email.setPassword(prozessKonnektor.getAlarmEmailServerPasswort());
			email.setFrom(prozessKonnektor.getAlarmEmailAbsender());
			
			if (email.send(empfaenger, betreff, text)) { 	
				log.info("E-Mail send to {}", empfaenger);
				return true;
			}
    	}
    	
		log.error("E-Mail couldn't be send");
		return false;
	}


	protected void startUpdater(final String updateURL) {
	}

}
