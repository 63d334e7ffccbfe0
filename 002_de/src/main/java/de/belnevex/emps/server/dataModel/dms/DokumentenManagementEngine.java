package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.util.LongUtils;
import de.belnevex.emps.server.base.EMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verwaltet die Client-Server Kommunikation eines DMS (samt Filechannels)
 *
 */
public class DokumentenManagementEngine extends EMPSObject {

	private static final Logger log = LoggerFactory.getLogger(DokumentenManagementEngine.class);

	private static DokumentenManagementEngine instance = null;

	public enum TRANSFERTYP {
		Upload, Download;
	}

	/**
	 * Channel reads and writes each wait at most 5 minutes for the other side before giving up.
	 */
	private static final long FILECHANNEL_TIMEOUT = 5;
	private static final TimeUnit FILECHANNEL_TIMEOUT_UNIT = TimeUnit.MINUTES;

	private final SecureRandom prng;
	private final MessageDigest sha;

	/**
	 * Alle offenen Dateikanäle, mit der zugehörigen Client-Verbindung als
	 * Wert
	 */
	private final Map<SynchronousQueue<byte[]>, ClientConnection> fileChannels = Collections
	        .synchronizedMap(new HashMap<SynchronousQueue<byte[]>, ClientConnection>());

	/**
	 * Hört auf Verbindungsänderungen im Emps-Server und schließt dementsprechend
	 * die Dateikanäle
	 */
	private final ClientConnectionListener fileChannelListener;

	/**
	 * Name des Suchfelds, das die ID des Dokument(version)s trägt
	 */
	public static final String INDEXFIELD_ID = "id";

	/**
	 * Name des Suchfelds, das den Dokumenteninhalt trägt
	 */
	public static final String INDEXFIELD_CONTENT = "content";

	private final DataServer dataServer;

	private DokumentenManagementEngine(DataServer dataServer) throws NoSuchAlgorithmException {
		this.dataServer = dataServer;

		prng = SecureRandom.getInstance("SHA1PRNG");
		sha = MessageDigest.getInstance("SHA-1");

		// Only the master server runs the token cleanup, so expired tokens are deleted in exactly
		// one place.
		if (dataServer.getObjectStore().isMasterServer()) {
			Thread tokenDeleteThread = new Thread(() -> {
				while (true) {
					try {
						// This runs every 60 seconds and removes tokens older than one minute, so
						// a token stays usable for between about one and two minutes.
						Thread.sleep(60 * 1000);

						List<DokumentenManagementAutorisierungsToken> search = dataServer.search(DokumentenManagementAutorisierungsToken.class, "creationtime <  now() - interval '1 minute'", null);
						search.forEach(PersistentAdmileoObject::deleteIncludingDependants);
					} catch (InterruptedException e) {
						log.error(e.getMessage(), e);
						// This restores the interrupt status; the loop itself keeps running.
						Thread.currentThread().interrupt();
					}
				}
			});
			// As a daemon thread it does not keep the JVM alive at shutdown.
			tokenDeleteThread.setDaemon(true);
			tokenDeleteThread.setName("Abgelaufende Dokumenten-Management Autorisierungstoken löschen");
			tokenDeleteThread.start();
		}

		// Alle DokumentenServer zunächst als offline markieren
		for (DokumentenServer server : dataServer.getDM().getAllDokumentenServer()) {
			// Every known document server starts as offline whenever the engine is created.
			server.setIsOnline(false);
		}

		fileChannelListener = new ClientConnectionListener() {
			@Override
			public void statisticsRequested(long userNumber) { // unused
			}

			@Override
			public void connectionClosed(ClientConnection con) {
				// Iterating a synchronizedMap view requires holding the map's own monitor.
				// Removing through the iterator drops every channel owned by the closed
				// connection.
				synchronized (fileChannels) {
					Iterator<SynchronousQueue<byte[]>> i = fileChannels.keySet().iterator();
					while (i.hasNext()) {
						SynchronousQueue<byte[]> next = i.next();

						if (fileChannels.get(next).equals(con)) {
							i.remove();
						}
					}
				}
			}

			@Override
			public void connectionChanged(ClientConnection con) { // unused
			}
		};
	}

	public static DokumentenManagementEngine getOrCreateInstance(DataServer dataServer) throws NoSuchAlgorithmException {
		// There is one engine per process, so the dataServer passed on later calls is ignored.
		if (instance == null) {
			instance = new DokumentenManagementEngine(dataServer);
		}
		return instance;
	}

	/**
	 * Fügt dem Repository einen neuen Eintrag DokumentenManagementAutorisierungsToken
	 * mit dem übergebenen String hinzu
	 */
	private void createDokumentenManagementAutorisierungsToken(DokumentVersion dokumentVersion,
			                                                   TRANSFERTYP transfertyp,
			                                                   String randomString) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dokumenten_version_id", dokumentVersion);
		map.put("random_string", randomString);
		map.put("transfertyp", transfertyp);
		dataServer.createObject(DokumentenManagementAutorisierungsToken.class, map);
	}

	public String authorizeTransfer(DokumentVersion dokumentVersion, TRANSFERTYP transfertyp) {

		String randomString = null;
		// A new string is drawn until none of the stored tokens has it, so each stored token
		// string is unique.
		do {
			randomString = generateRandomString();
		} while (existToken(randomString));

		createDokumentenManagementAutorisierungsToken(dokumentVersion, transfertyp, randomString);
		return randomString;
	}

	/**
	 * Überprüfung ob string bereits in Token enthalten
	 */
	private boolean existToken(String randomString) {
		List<DokumentenManagementAutorisierungsToken> search = dataServer.search(DokumentenManagementAutorisierungsToken.class, "random_string = '" + randomString + "'", null);
		return !search.isEmpty();
	}

	private String generateRandomString() {
		// The prng value makes every hash input different.
		String randomNum = "jfodkfjwlsl34lj2kl3j4kl2md23l4jk2jljel" + Integer.toString(prng.nextInt());
		byte[] randomBytes = new byte[20];
		prng.nextBytes(randomBytes);

		// Hash als Hex-String
		byte[] digest;
		synchronized (sha) {
			sha.update(randomNum.getBytes());
			digest = sha.digest(randomBytes);
		}
		// SHA-1 yields 20 bytes, which become 40 lowercase hex characters. For example, byte 0x0a
		// becomes "0a" and byte -1 becomes "ff".
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	public boolean verifyTransferAuthorization(DokumentVersion dokumentVersion, String token, TRANSFERTYP transfertyp) {
		// A null version is never authorized.
		if (dokumentVersion == null) {
			return false;
		}
		// Hochkommas im Token maskieren
		List<DokumentenManagementAutorisierungsToken> search = dataServer.search(DokumentenManagementAutorisierungsToken.class, "random_string = '" + String.valueOf(token).replace("'", "''") + "'", null);

		// Only the first match counts. The token must belong to the same version id and the same
		// transfer direction.
		DokumentenManagementAutorisierungsToken tok = null;
		if (!search.isEmpty()) {
			tok = search.get(0);
		}
		return tok != null && LongUtils.equals(tok.getDokumentenVersionId(), dokumentVersion.getId()) && tok.getTransfertypEnum() == transfertyp;
	}


	/* -------------------------- FILE CHANNELS -------------------------- */

	/**
	 * Öffnet einen neuen FileChannel und ordnet ihn dem entsprechenden
	 * Client-User zu. Ist eine Verbindung zu diesem Client unterbrochen,
	 * schließen alle diesem zugeordneten FileChannels
	 */
	protected int openFileChannel(ClientConnection clientConnection) {
		// A fair SynchronousQueue holds no element, so a write only completes when a read takes
		// it. Waiting threads are served in FIFO order.
		SynchronousQueue<byte[]> queue = new SynchronousQueue<byte[]>(true);

		// The same listener object is registered for every channel opened on a connection.
		clientConnection.addConnectionListener(fileChannelListener);
		fileChannels.put(queue, clientConnection);

		// The channel number is the queue's hashCode, and getFileChannel resolves it by searching
		// all open channels.
		return queue.hashCode();
	}

	/**
	 * Liest aus einem Kanal.
	 * Blockiert höchstens bis zum Timeout, bis Daten auf den FileChannel geschrieben werden.
	 */
	protected byte[] readFromFileChannel(int channelNumber) {
		SynchronousQueue<byte[]> fileChannel = getFileChannel(channelNumber);

		if (fileChannel == null) {
			return null;
		}

		byte[] buffer;

		try {
			// This returns null on timeout, on interrupt, or when the channel number is unknown.
			buffer = fileChannel.poll(FILECHANNEL_TIMEOUT, FILECHANNEL_TIMEOUT_UNIT);
		} catch (InterruptedException e) {
			return null;
		}

		return buffer;
	}

	/**
	 * Schreibt in einen FileChannel
	 * Blockiert höchstens bis zum Timeout, bis ein korrespondierender {@link #readFromFileChannel(int)}
	 * ausgeführt wurde
	 */
	protected boolean writeToFileChannel(int channelNumber, byte[] data) {
		SynchronousQueue<byte[]> fileChannel = getFileChannel(channelNumber);

		if (fileChannel == null) {
			return false;
		}

		boolean write;

		try {
			// This is false if no reader took the data within the timeout.
			write = fileChannel.offer(data, FILECHANNEL_TIMEOUT, FILECHANNEL_TIMEOUT_UNIT);
		} catch (InterruptedException e) {
			return false;
		}
		return write;
	}

	/**
	 * Schließt einen FileChannel
	 * @param channelNumber
	 *            Die Nummer des zu schließenden Kanals
	 */
	protected void closeFileChannel(int channelNumber) {
		SynchronousQueue<byte[]> fileChannel = getFileChannel(channelNumber);

		if (fileChannel != null) {
			closeFileChannel(fileChannel);
		}
	}

	/**
	 * Entfernt den Kanal und alle seine Referenzen
	 * @param fileChannel
	 *            Der zu entfernende Kanal
	 */
	private void closeFileChannel(SynchronousQueue<byte[]> fileChannel) {
		if (fileChannel != null) {
			// Only the map entry is removed; a thread already blocked on the queue waits until its
			// own timeout.
			fileChannels.remove(fileChannel);
		}
	}

	/**
	 * Sucht den entsprechenden FileChannel zum Identifier
	 *
	 * @param identifier
	 *            Der FileChannel identifier
	 * @return Der korrespondierende FileChannel (oder null, so keiner
	 *         vorhanden)
	 */
	private SynchronousQueue<byte[]> getFileChannel(int identifier) {

		// The map's monitor is locked as in connectionClosed; the lookup is a linear scan over all
		// open channels.
		synchronized (fileChannels) {
			Iterator<SynchronousQueue<byte[]>> i = fileChannels.keySet().iterator();

			while (i.hasNext()) {
				SynchronousQueue<byte[]> next = i.next();

				if (next.hashCode() == identifier) {
					return next;
				}
			}
		}

		return null;
	}
}
