/*
 * Watches the connector's outgoing link to the server on each pass of doInThreadUntilStop. With
 * failOnError it exits once the link is down. Otherwise a connected, activated proxy gets its
 * downstream check, and a lost link gets one alarm e-mail once the configured delay has passed. It
 * then checks whether the data server is online. When online, it re-publishes runtime information
 * if the server's status differs. When offline, it sets reconnectError if the client store is not
 * reconnecting or was forced down, and restartKonnektor is called if that flag is still set on the
 * next offline pass. The alarm flag it sets is cleared by KonnektorProzess on reconnect.
 */
package de.belnevex.emps.konnektor;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.konnektor.enums.ExitCode;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.ObjectStore;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Überwacht die ausgehende(!) Verbindung des Konnektors mit dem admileo-Server.
 *
 */
public class KonnektorProzessUeberwachung implements Threadable {

	private final static Logger log = LoggerFactory.getLogger(KonnektorProzess.CONNECTOR_LOGGER_NAME_PREFIX + KonnektorProzessUeberwachung.class.getName());

	private final KonnektorProzess konnektor;
	/**
	 * Set on one offline pass and acted on at the next one, so a restart needs two consecutive
	 * offline passes; an online pass clears it.
	 */
	boolean reconnectError = false;

	public KonnektorProzessUeberwachung(KonnektorProzess konnektor) {
		this.konnektor = konnektor;
	}

	public void doInThread() {
	}

	public void doInThreadUntilStop() {
		try {
		    final KonnektorProxyInterface konnektorProxy = konnektor.getKonnektorProxy();

			// stop() ends the JVM, so nothing below runs in that case.
			if (konnektor.isFailOnError() && !konnektor.isServerConnected()) {
				konnektor.stop(ExitCode.ERROR.getCode());
	    	}

			// A deactivated proxy counts as fine, so no offline alarm is sent for it.
			if (konnektor.isServerConnected() || !konnektorProxy.isAktiviert()){
				//Verbunden oder deaktiviert
				if (konnektorProxy.isAktiviert()) {
					nachgelagerteElementePruefen(konnektorProxy);
				}
		    } else {
			    //admileo-Server nicht erreichbar
			    // Nur versenden wenn alarmAktiv Flag true ist, alle Daten gesetzt sind
			    // und wenn die Alarmzeit seit dem Verbindungsverlust überschritten ist
			    if (konnektorProxy.getAlarmAktiv() &&
			            konnektorProxy.getAlarmEmailAdresse() != null &&
			            konnektorProxy.getAlarmEmailServer() != null &&
			            konnektorProxy.getAlarmZeit() != null &&
			            !konnektorProxy.getAlarmNotificationSend() &&
			            konnektorProxy.getDisconnectedDate() != null) {

			    	// The AlarmNotificationSend check limits this to one alarm per outage, because
			    	// setServerConnected(true) resets the flag.
			    	konnektorOfflineNotification(konnektorProxy);
		    	}
		    }

			if (konnektor.getDataServer() != null) {
			    if (konnektor.getDataServer().isOnline()) {
		    		if (reconnectError) {
		    			reconnectError = false;
		    		}

		    		try {
						// When checkConnection reports a mismatch, the runtime information is
						// written to the server again.
						if (konnektor != null && !konnektorProxy.checkConnection()) {
							log.error(KonnektorProzess.FATAL, "Connector status different on admileo server, adjusting status.");
							konnektorProxy.aktualisiereLaufzeitinformationAufServer();
						}
					} catch (IllegalStateException e) {
						// An IllegalStateException is treated as a lost connection, which also
						// stamps the disconnect date.
						konnektor.setServerConnected(false);
					}
		    	} else {
		    		if (reconnectError) {
		    			// Reached when the previous offline pass already set reconnectError.
		    			log.error(KonnektorProzess.FATAL, "Possible error during admileo server reconnect. Restarting.");
			    		if (log.isDebugEnabled()) {
			    			printStackTrace();
			    		}

			    		konnektor.restartKonnektor();
		    		}

		    		// Only a ClientObjectStore exposes the reconnecting and forced-shutdown
		    		// states.
		    		final ObjectStore objectStore = konnektor.getDataServer().getObjectStore();
		    		if (objectStore != null && objectStore instanceof ClientObjectStore) {
		    			final ClientObjectStore networkObjectStore = (ClientObjectStore)objectStore;

		    			if (!networkObjectStore.isReconnecting()) {
		    				log.error(KonnektorProzess.FATAL, "Possible error during admileo server reconnect. Restarting in 60 seconds.");
		    	    		reconnectError = true;
		    			}

		    			if (networkObjectStore.isForcedShutdown()) {
		    				log.error(KonnektorProzess.FATAL, "Disconnect forced by admileo server. Restarting in 60 seconds.");
		    	    		reconnectError = true;
		    			}
		    		}
		    	}
			}
		} catch (Exception e) {
			// Catches every exception so a single failing pass does not end the monitoring thread.
			log.error(KonnektorProzess.FATAL, "Unexcepted exception in connection monitor. Restarting.", e);
    		konnektor.restartKonnektor();
		}
	}

	private void nachgelagerteElementePruefen(KonnektorProxyInterface konnektorProxy) {}

	private void konnektorOfflineNotification(KonnektorProxyInterface konnektorProxy)
    {
    	// The alarm is due when the disconnect time plus getAlarmZeit minutes lies before now. For
    	// example, with a disconnect at minute 0 and an alarm time of 15, the mail goes out on the
    	// first pass after minute 15.
    	DateUtil dateUtil = new DateUtil(konnektorProxy.getDisconnectedDate());
    	if (dateUtil.addMinute(konnektorProxy.getAlarmZeit()).before(new Date()))
    	{
    		StringBuffer subject = new StringBuffer();
		    subject.append("Connector");
		    subject.append(" ");
		    subject.append(konnektorProxy.getName());
		    subject.append(" ");
		    subject.append("lost server connection");

		    StringBuffer text = new StringBuffer();
		    text.append("The connection to the admileo server from connector \"");
		    text.append(konnektorProxy.getName());
		    text.append("\" has been lost.");
		    text.append(" ");
		    text.append(konnektorProxy.getDisconnectedDate());

		    konnektor.sendEmail(konnektorProxy.getAlarmEmailAdresse(), subject.toString(), text.toString());
		    // The flag is set whatever sendEmail returns, so each outage gets a single attempt.
		    konnektorProxy.setAlarmNotificationSend(true);
	    }
    }

    private void printStackTrace() {
    	// Dumps the stack of every live thread at debug level before the restart.
    	log.debug("\n-------------------\nJava VM Stack Dump:\n-------------------");

        final Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
        for (Map.Entry<Thread, StackTraceElement[]> entry : stackTraces.entrySet()) {
        	final Thread thread = entry.getKey();
        	final StackTraceElement[] stackTrace = entry.getValue();

        	final StringBuilder stackTraceElementMessage = new StringBuilder("\n");
        	for (StackTraceElement stackTraceElement : stackTrace) {
        		stackTraceElementMessage.append('\t').append(stackTraceElement).append('\n');
        	}
        	log.debug("Thread {} ({}):{}", thread.getId(), thread.getName(), stackTraceElementMessage.toString());
        }
    }
}
