/*
 * Imports one person's fingerprints from a terminal to the server in one pass over terminal finger
 * IDs 1 to 10. For each finger it first removes the server's fingerprint at the zero-based ID,
 * then reads the terminal and stores what it returns, so a finger the terminal cannot deliver ends
 * up removed from the server. FingerprintController creates one per person and shares pidList with
 * it. After the pass, the thread takes the personnel number off that list and stops its own
 * controllable thread.
 */
package de.belnevex.emps.zei.datafox;

import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;

import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * importiert alle Fingerprints einer Person vom Terminal auf den Server
 *
 */
public class FingerprintsFromTerminalToServerThread implements Threadable {

	private static final Logger log = LoggerFactory.getLogger(FingerprintsFromTerminalToServerThread.class);

	private final ControlleableThread fingerprintDelayTasksCT;
	private final ConcurrentLinkedQueue<Integer> pidList;
	private final int deviceId;
	private final int pid;
	private final int channel;
	private final DatafoxComunicationController comController;
	private final DataServer dataServer;
    private final Long prozessSteuereinheitProxyId;
	
	public FingerprintsFromTerminalToServerThread(int channel, int sleepTime, int deviceId, int pid, DatafoxComunicationController comController, DataServer dataServer, Long prozessSteuereinheitProxyId, ConcurrentLinkedQueue<Integer> pidList) {
		this.channel = channel;
		this.deviceId = deviceId;
		this.pid = pid;
		this.comController = comController;
		this.dataServer = dataServer;
		this.prozessSteuereinheitProxyId = prozessSteuereinheitProxyId;
		this.pidList = pidList;
		// The controllable thread runs this object itself, with sleepTime as its interval value.
		this.fingerprintDelayTasksCT = new ControlleableThread("FingerprintsFromTerminalToServerThread (Device-ID: " + deviceId + ")", this, sleepTime);
	}
	
	public void startFingerprintsFromTerminalToServerThread() {
		this.fingerprintDelayTasksCT.start();
	}

	public void stopFingerprintsFromTerminalToServerThread() {
		this.fingerprintDelayTasksCT.stop();
	}

	public boolean isFingerprintsFromTerminalToServerThreadRunning() {
		return this.fingerprintDelayTasksCT.isAlive();
	}

	@Override
	public void doInThread() {

	}

	@Override
	public void doInThreadUntilStop() {
		try {
			for (int i = 1; i < 11; i++) {
				neuenFingerprintVomTerminalAufDenServerUebertragenUndGeloeschteEntfernen(pid, i);
			}
		} finally {
			// In finally, so the number is freed and the thread stopped even when a step throws,
			// letting FingerprintController start a new import for this person later.
			this.pidList.remove(pid);
			this.fingerprintDelayTasksCT.stop();
		}
	}

	public void neuenFingerprintVomTerminalAufDenServerUebertragenUndGeloeschteEntfernen(int pid, int fid) {
		
		// The personnel number is used as the person's server ID.
		Person person =  dataServer.getPerson((long) pid);
		// Terminal finger 1 is server finger 0; the old entry goes before the terminal is read.
		if(person.getFingerprint(fid-1) != null) {
			 person.removeFingerprint(fid-1);
		}
	
		try {
			byte[] fingerprintFromTermianl = comController.fingerprintAusTerminalAuslesen(channel, deviceId, pid, fid);
			
			final Steuereinheit zeiSteuereinheit = (Steuereinheit) dataServer.getObject(prozessSteuereinheitProxyId);
			final ATerminalHersteller terminalHerstellerId = zeiSteuereinheit.getTerminalTyp().getTerminalHersteller();
			
			// Stored as text such as "[12, -5, 7]", the form FingerprintController parses back
			// into bytes.
			String fingerPrintData = Arrays.toString(fingerprintFromTermianl);
																					
			// The data goes in as a one-element array, a single image, under the zero-based finger
			// ID and the manufacturer's ID.
			person.createFingerprint(0, fid-1, Long.parseLong(person.getPersonelnumber()), new String[]{fingerPrintData}, terminalHerstellerId.getId());
		} catch (DatafoxException e) {
			log.error("Holen der Fingerprints vom Terminal fehlgeschlagen: {}", e.getMessage());
		}
	}	
}
