package de.belnevex.emps.server.exec.communication;

import de.belnevex.emps.server.base.EMPSMessage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dieser Thread sendet Heartbeat-Nachrichten für alle
 * Servermethoden, die gerade laufen.
 *
 *
 */
public class ServerMethodHeartbeatThread implements Runnable {
	private static final Logger log = LoggerFactory.getLogger(ServerMethodHeartbeatThread.class);

	private static ServerMethodHeartbeatThread theInstance;

	public static synchronized ServerMethodHeartbeatThread getInstance(){
		if(theInstance == null){
			theInstance = new ServerMethodHeartbeatThread();
		}

		return theInstance;
	}

	/**
	 * Verbleibende Zeit bis zum nächsten Heartbeat je laufender Servermethode;
	 * der Wert wird jede Sekunde heruntergezählt, bis er bei 0 angekommen ist
	 */
	private final Map<ServerMethodInfo, Integer> runningServerMethods = new HashMap<ServerMethodInfo, Integer>();

	/**
	 * Written by the worker thread and read by others without synchronization or volatile, so
	 * readers may see a stale value.
	 */
	private boolean isRunning;

	private boolean enabled = true;

	//Privater Konstruktor
	private ServerMethodHeartbeatThread() {
		Thread t = new Thread(this);
		t.setDaemon(true);
		// Runs as a daemon so it never keeps the JVM alive; highest priority keeps heartbeats on
		// time under load.
		t.setPriority(Thread.MAX_PRIORITY);
		t.setName("Heartbeat für Servermethoden");
		t.start();
	}


	@Override
	public void run() {
		isRunning = true;

		while(true) {
			try {
				/**
				 * Hier wird jede Sekunde geprüft
				 * ob Heartbeats versendet werden müssen
				 */
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
				isRunning = false;
				return;
			}

			synchronized (runningServerMethods) {
				Iterator<Entry<ServerMethodInfo, Integer>> iter = runningServerMethods.entrySet().iterator();
				while(iter.hasNext()) {
					Entry<ServerMethodInfo, Integer> entry = iter.next();

					// Counts down one per second, for example an interval of 5 sends a heartbeat
					// every 5 seconds and then resets.
					Integer value = entry.getValue() - 1; // Time runterzaehlen...
					// The connection is online but disabled: the countdown still resets, and no
					// message is sent.
					if(value == 0) {
						// Hier hat der Time-Indikator einen Wert erreicht.
						// Wir senden eine Meldung, dass die Servermethode noch laeuft.
						try {
							if(entry.getKey().getConnection().isOnline()) {
								if(isEnabled()) {
									entry.getKey().getConnection().writeObject(
											new EMPSMessage(entry.getKey().getId(), EMPSMessage.MSG_NULL, null, false, entry.getKey().getConnection().getSystemLanguage(), 0L)
											);
								}
							} else {
								// Offline connections drop their entry; the value is still reset
								// on the removed entry, which has no effect.
								iter.remove();
							}
						} catch (IOException e) {
							// Fehler beim Senden (Verbindung duerfte geschlossen sein, daher wird die Servermethode nicht mehr beachtet).
							iter.remove();
						}

						value = entry.getKey().getConnection().getHeartbeatInterval();
					}
					entry.setValue(value);
				}
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Meldet eine laufende Servermethode für das Heartbeat an,
	 * das Intervall wird aus der Verbindung übernommen
	 *
	 * @param connection
	 * @param messageID
	 */
	public void submit(ClientConnection connection, long messageID) {
		synchronized (runningServerMethods) {

			// A second submit with the same ID and connection resets the countdown instead of
			// adding an entry.
			runningServerMethods.put(new ServerMethodInfo(messageID, connection), connection.getHeartbeatInterval());
		}
	}

	/**
	 * Damit stoppen wir das Heartbeat für alle Servermethoden der übergebenen Connection
	 *
	 * @param connection
	 */
	public void revokeAll(ClientConnection connection) {
		synchronized (runningServerMethods) {
			Iterator<Entry<ServerMethodInfo, Integer>> iterator = runningServerMethods.entrySet().iterator();

			while(iterator.hasNext()) {
				Entry<ServerMethodInfo, Integer> next = iterator.next();

				if(next.getKey().getConnection().equals(connection)) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Diese Servermethode wird "vergessen" und es wird kein
	 * Heartbeat mehr für diese Servermethode initiiert.
	 *
	 * Ändert sich dabei etwas in der Liste (wurde die Servermethode entfernt),
	 * wird true zurückgegeben. False, wenn keine Servermethode für die angegebene Message entfernt wurde
	 *
	 * @param messageID
	 */
	public boolean revoke(ClientConnection connection, long messageID) {
		synchronized (runningServerMethods) {
			// Needs the same connection and ID as the submit; ServerMethodInfo equality decides
			// the match.
			return runningServerMethods.remove(new ServerMethodInfo(messageID, connection)) != null;
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}
}
