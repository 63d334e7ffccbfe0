/*
 * Runs one check of the connector per call of doInThreadUntilStop. If the connector is activated
 * and offline, it may send one offline mail. If the server is online and reports a different
 * connector status, the runtime information is pushed again. When the data server is offline, a
 * pass that finds the reconnect stalled or forced off sets reconnectError, and the next offline
 * pass with the flag still set restarts the connector. Any exception restarts it at once.
 */
package de.belnevex.emps.konnektor;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.ObjectStore;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KonnektorProzessUeberwachung implements Threadable {
	private static final Logger log = LoggerFactory.getLogger(KonnektorProzess.CONNECTOR_LOGGER_NAME_PREFIX+KonnektorProzessUeberwachung.class.getName());
	
	private final KonnektorProzess konnektor;
	/**
	 * Carries the result of the previous pass into the next one.
	 */
	boolean reconnectError = false;
	public KonnektorProzessUeberwachung(KonnektorProzess konnektor) {
		this.konnektor = konnektor;
	}
	
	@Override
	public void doInThread() {}

	@Override
	public void doInThreadUntilStop() {
		try {
			final KonnektorProxyInterface konnektorProxy = konnektor.getKonnektorProxy();
			if (!konnektor.isServerConnected()  && konnektorProxy.isAktiviert()) {
				// Mails only if the alarm is active, address, server and alarm time are set, no
				// mail was sent for this outage yet, and a disconnected date exists.
				if (konnektorProxy.getAlarmAktiv() && konnektorProxy.getAlarmEmailAdresse() != null && 
						konnektorProxy.getAlarmEmailServer() != null &&	konnektorProxy.getAlarmZeit() != null &&
						!konnektorProxy.getAlarmNotificationSend() && konnektorProxy.getDisconnectedDate() != null) {
					konnektorOfflineNotification(konnektorProxy);
				}
			} else if (konnektorProxy.isAktiviert()) {
				nachgelagerteElementePruefen(konnektorProxy);
			}

			

			if (konnektor.getDataServer() != null) {
				if (konnektor.getDataServer().isOnline()) {
					// Coming back online clears the first strike, so a single stalled pass never
					// causes a restart.
					if (reconnectError) {
						reconnectError = false;
					}
					try {
						// An IllegalStateException during this check marks the connection as lost.
						if (konnektor != null && !konnektorProxy.checkConnection()) {
							log.error(KonnektorProzess.FATAL, "Connector status different on admileo server, adjusting status.");
							konnektorProxy.aktualisiereLaufzeitinformationAufServer();
						}
					} catch (IllegalStateException e) {
						konnektor.setServerConnected(false);
					}
				} else {
					// This is the second offline pass in a row with the flag set. The restart is
					// requested before the store is checked again below.
					if (reconnectError) {
						// Fehler bestand schon beim letzten Durchlauf: Neustart des Konnektors
						log.error(KonnektorProzess.FATAL, "Possible error during admileo server reconnect. Restarting.");
						if (log.isDebugEnabled()) {
							printStackTrace();
						}
						konnektor.restartKonnektor();
					}
					final ObjectStore objectStore = konnektor.getDataServer().getObjectStore();
					if (objectStore != null && objectStore instanceof NetworkObjectStore) {
						final NetworkObjectStore networkObjectStore = ((NetworkObjectStore)objectStore);
						
						// Either condition sets the flag; it does not restart in this pass.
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
			log.error(KonnektorProzess.FATAL, "Unexcepted exception in connection monitor. Restarting.", e);
			konnektor.restartKonnektor();
		}
	}


	private void nachgelagerteElementePruefen(final KonnektorProxyInterface konnektorProxy) {
	}


	/**
	 * With an alarm time of 15, a connection lost at 10:00 is reported on the first pass after
	 * 10:15.
	 */
	private void konnektorOfflineNotification(final KonnektorProxyInterface konnektorProxy) {
		final DateUtil dateUtil = new DateUtil(konnektorProxy.getDisconnectedDate());
		if (dateUtil.addMinute(konnektorProxy.getAlarmZeit()).before(new Date())) {
			final String subject = "Connector "+konnektorProxy.getName()+" lost server connection";
			final String text = "The connection to the admileo server from connector \""+
				konnektorProxy.getName() +"\" has been lost. "+konnektorProxy.getDisconnectedDate();
			
			konnektor.sendEmail(konnektorProxy.getAlarmEmailAdresse(), subject.toString(), text.toString());
			// The flag is set even if sendEmail failed, so there is no retry until the next
			// reconnect resets it.
			konnektorProxy.setAlarmNotificationSend(true);
		}
	}
	
	/**
     * Gibt den Java Stack Trace aller Threads ins Debug-Log aus.
     */
    private void printStackTrace()
    {
        log.debug("\n-------------------\nJava VM Stack Dump:\n-------------------");
        
        // Runs only at debug level, just before a restart, to record what every thread was doing.
        final Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();
        
        for (final Map.Entry<Thread,StackTraceElement[]> entry : stackTraces.entrySet())
        {
            final Thread thread = entry.getKey();
            final StackTraceElement[] stackTrace = entry.getValue();
            final StringBuilder stackTraceElementMessage = new StringBuilder("\n");
            for (final StackTraceElement stackTraceElement : stackTrace)
            	stackTraceElementMessage.append('\t').append(stackTraceElement).append('\n');
            
            log.debug("Thread {} ({}):{}", thread.getId(), thread.getName(),  stackTraceElementMessage.toString());
        }
    }
}
