/*
 * Keeps the fingerprints on one Datafox terminal in step with the server, and starts imports from
 * the terminal per person. A cache task runs a full sync after a random 10 to 15 second wait. A
 * check task registers a day-change listener once and resyncs when an "Evo 3.5 Universal" control
 * unit is flagged for list recompiling. A full sync reads the server's fingerprints for the
 * terminal's manufacturer and the terminal's stored ones, writes what the terminal lacks, then
 * deletes what the server lacks. Server finger IDs are zero-based and terminal IDs run 1 to 10, so
 * comparisons add one.
 */
package de.belnevex.emps.zei.datafox;

import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import de.belnevex.emps.server.dataModel.zei.FingerprintImage;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.proxies.SteuereinheitProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FingerprintController {

    private static final Logger log = LoggerFactory.getLogger(FingerprintController.class);

	private final FingerprintCacheTasks fingerprintCacheTasks;
	/**
	 * Public, so callers can reach the cache thread directly; startFingerprintTasks and
	 * stopFingerprintTasks also start and stop it together with the check thread.
	 */
	public final ControlleableThread fingerprintCacheTasksCT;
	
	private final int deviceId;
	private final DatafoxComunicationController comController;
	private final SteuereinheitProxy prozessSteuereinheitProxy;
	private final ZeiKonnektorProzess zei;
	/**
	 * Personnel numbers whose import thread is still running; each
	 * FingerprintsFromTerminalToServerThread removes its own number when it ends, so a repeat
	 * request for the same person is ignored until then.
	 */
	public ConcurrentLinkedQueue<Integer> pidList = new ConcurrentLinkedQueue<>();
	
	private FingerprintDeleteOnServerTasks fingerprintDeleteOnServerTasks;
	private ControlleableThread fingerprintDeleteOnServerTasksCT;
	private int channel;
	
	/**
	 * Fingerprint Controller, der den Fingerprint Cache alle 24h mit den Daten vom Server abgleicht.
	 */
	public FingerprintController(int channel, int deviceId, DatafoxComunicationController comController, SteuereinheitProxy prozessSteuereinheit, ZeiKonnektorProzess zei) {
		this.channel = channel;
		this.deviceId = deviceId;
		this.comController = comController;
		this.prozessSteuereinheitProxy = prozessSteuereinheit;
		this.zei = zei;
			
		this.fingerprintCacheTasks = new FingerprintCacheTasks();
		// The thread gets one day in milliseconds (86,400,000, which fits in an int) as its
		// interval value, matching the 24-hour sync described above.
		this.fingerprintCacheTasksCT = new ControlleableThread("CU" + deviceId + " FingerprintCacheTasks", fingerprintCacheTasks, (int) DateUtil.MILLISECONDS_PER_DAY);
		
		this.fingerprintDeleteOnServerTasks = new FingerprintDeleteOnServerTasks();
		// The check task gets five minutes (300,000 ms) as its interval value, far shorter than
		// the daily cache task.
		this.fingerprintDeleteOnServerTasksCT = new ControlleableThread("CU" + deviceId + " FingerprintDeleteOnServerTasks " + deviceId, fingerprintDeleteOnServerTasks, (int)(5 * DateUtil.MILLISECONDS_PER_MINUTE));
		// Hands the task a reference to its own controllable thread.
		fingerprintDeleteOnServerTasks.fingerprintDeleteOnServerTasksCT = this.fingerprintDeleteOnServerTasksCT;
	}

	/**
	 * Neither thread runs until this is called; the constructor only creates them.
	 */
	public void startFingerprintTasks() {
		this.fingerprintCacheTasksCT.start();
		this.fingerprintDeleteOnServerTasksCT.start();
	}
	
	public void stopFingerprintTasks() {
		this.fingerprintCacheTasksCT.stop();
		this.fingerprintDeleteOnServerTasksCT.stop();
	}
	
	/**
	 * Sets no channel, proxy, ZEI process or check task; the cache thread is named "test" and gets
	 * an interval value of 1.
	 */
	public FingerprintController(int deviceId, DatafoxComunicationController comController) {
		this.deviceId = deviceId;
		this.comController = comController;
		this.prozessSteuereinheitProxy = null;
		this.zei = null;
			
		this.fingerprintCacheTasks = new FingerprintCacheTasks();
		this.fingerprintCacheTasksCT = new ControlleableThread("test", fingerprintCacheTasks, 1);
	}

	class FingerprintCacheTasks implements Threadable {

		@Override
		public void doInThreadUntilStop() {
			
		}
		
		@Override
		public void doInThread() {
			try {
				// Waits 10000 + random×5000 ms, rounded, e.g. a random value of 0.4 gives 12000
				// ms; an interrupt during the wait is logged and skips the sync for this run.
				Thread.sleep(Math.round(10000 + Math.random() * 5000));
				DataServer dataServer = zei.getDataServer();
				// No sync while the ZEI process has no data server yet.
				if (dataServer != null) {
					fingerprintsVomServerZumTerminalUebertragen(channel);
				}				
			} catch (InterruptedException e) {
				log.error(e.getMessage());
			}
		}
	}
	
	class FingerprintDeleteOnServerTasks implements Threadable {
		public int pid;
		public ControlleableThread fingerprintDeleteOnServerTasksCT;
		/**
		 * Guards registration so repeated runs add only one day-change listener per task.
		 */
		boolean dayChangedListernerIsSet = false;
		
		@Override
		public void doInThreadUntilStop() {
			DataServer dataServer = zei.getDataServer();
			if (dataServer != null) {
				if(!dayChangedListernerIsSet) {
					// Each day change triggers a full server-to-terminal sync on this controller's
					// channel.
					dataServer.addDayChangeListener(new DayChangeListener() {
						@Override
						public void dayChanged(DateUtil newDate) {
							fingerprintsVomServerZumTerminalUebertragen(channel);
						}
					});
					dayChangedListernerIsSet = true;
				}
				log.debug("Prüfe ob Fingerprints auf dem Server entfernt wurden.");
				// Resyncs only when the control unit has a terminal type, that type's name is
				// exactly "Evo 3.5 Universal", and the recompiling flag is set; the null check
				// comes first because getOriginalName is called on the type.
				if(prozessSteuereinheitProxy.getSteuereinheit().getTerminalTyp() != null &&
					prozessSteuereinheitProxy.getSteuereinheit().getTerminalTyp().getOriginalName().equals("Evo 3.5 Universal") && 
					prozessSteuereinheitProxy.getSteuereinheit().getIsZkListRecompilingNecessary()) {
					// Fingerprints wurden auf Server entfernt. Jetzt auf Terminals löschen.
				    log.info("Fingerprints wurden auf Server entfernt.");
				    fingerprintsVomServerZumTerminalUebertragen(channel);
				    // Cleared only after the sync returns, so a sync that throws leaves the flag
				    // set for a later check.
				    prozessSteuereinheitProxy.getSteuereinheit().setIsZkListRecompilingNecessary(false);
				}
		    }
		}

		@Override
		public void doInThread() {
		}
	}
	
	/**
	 * Überträgt die Fingerprints vom Server, die auf dem Terminal fehlen, auf das Terminal und
	 * entfernt die Fingerprints vom Terminal, die nicht auf dem Server vorhanden sind.
	 * @param channel Kanal der Verbindung zum Terminal
	 */
	public void fingerprintsVomServerZumTerminalUebertragen(int channel) {	
		// Loads the control unit by the proxy's ID, then its terminal type's manufacturer, which
		// selects the server fingerprints that belong to this terminal.
		@SuppressWarnings("deprecation")
		final Steuereinheit zeiSteuereinheit = (Steuereinheit) zei.getDataServer().getObject(prozessSteuereinheitProxy.getId());
		final ATerminalHersteller terminalHerstellerId = zeiSteuereinheit.getTerminalTyp().getTerminalHersteller();
		
		List<Fingerprint> allFingerprintsOfPersonsFromServer = zei.getDataServer().getAllFingerprints(terminalHerstellerId);
		log.debug("Fingerprints werden vom Server zum Terminal übertragen (Steuereinheit: {}; TerminalherstellerID: {}; Anzahl der Fingerprints: {})", zeiSteuereinheit, terminalHerstellerId, allFingerprintsOfPersonsFromServer.size());
		
		Map<Integer, DfFingerPrintsOfPerson> fingerprintsOfPersonsFromTerminal;
		// If the terminal cannot be read, an empty map is used: every server fingerprint is then
		// written and the removal pass has nothing to walk.
		try {
			fingerprintsOfPersonsFromTerminal = comController.alleFingerprintsAusTerminalAuslesen(channel, deviceId);
		} catch (Exception e) {
			log.error("Auslesen aller Fingerprints vom Terminal fehlgeschlagen. {}", e.getMessage());
			fingerprintsOfPersonsFromTerminal = new HashMap<>();
		} 

		// Writing runs before removal, and both use the snapshot read above, so fingerprints just
		// written are not in the map the removal pass walks.
		alleFingerprintsVomServerAufDasTerminalUebertragenWelcheNichtVorhandenSind(channel, allFingerprintsOfPersonsFromServer, fingerprintsOfPersonsFromTerminal);
		alleFingerprintsVomTerminalEntfernenWelcheNichtAufDemServerSind(channel, allFingerprintsOfPersonsFromServer, fingerprintsOfPersonsFromTerminal);
	}

	public void alleFingerprintsVomServerAufDasTerminalUebertragenWelcheNichtVorhandenSind(int channel, 
																								List<Fingerprint> allFingerprintsOfPersonsFromServer, 
																								Map<Integer, DfFingerPrintsOfPerson> fingerprintsOfPersonsFromTerminal) {
		for (Fingerprint fingerprintFromServer : allFingerprintsOfPersonsFromServer) { // All Person Fingerprints Server
			// The terminal map is keyed by the personnel number as an int, so the server's text
			// personnel number is parsed to look the person up.
			DfFingerPrintsOfPerson dfFingerPrintsOfPerson = fingerprintsOfPersonsFromTerminal.get(Integer.parseInt(fingerprintFromServer.getPerson_2().getPersonelnumber()));

			// kein Fingerprint oder DfFingerPrint Objekt für die Person, so wird der Fingerprint hinzugefügt
			if(dfFingerPrintsOfPerson == null ||
					(!dfFingerPrintsOfPerson.conatainsFingerPrintForFinger(fingerprintFromServer.getFingerId() + 1))) {
																								
				// Server finger IDs are shifted by one: server finger 3 is checked, logged and
				// written as terminal finger 4.
				log.debug("Der Person {} wurder der Fingerprint mit der ID {} hinzugefügt. ", fingerprintFromServer.getPerson_2().getName(), fingerprintFromServer.getFingerId() + 1);
				
				try {	
					// Only the first image is sent; its data is text in Arrays.toString form, as
					// FingerprintsFromTerminalToServerThread stores it.
					final String fingerPrintDataAsString = fingerprintFromServer.getFingerprintImages().get(0).getData();
					// Strips the brackets and splits on commas, e.g. "[12, -5, 7]" becomes "12,
					// -5, 7" and then "12", " -5", " 7".
					final String[] fingerPrintDataAsSplittedString = fingerPrintDataAsString.substring(1, fingerPrintDataAsString.length() - 1).split(",");
					
					final byte [] fingerPrintDataAsByteArray =  new byte[fingerPrintDataAsSplittedString.length];
					for(int i = 0; i < fingerPrintDataAsByteArray.length; i++) {
						// Each element is trimmed and must fit a signed byte (-128 to 127);
						// anything else throws NumberFormatException, which is logged and skips
						// only this fingerprint.
						fingerPrintDataAsByteArray[i] = Byte.parseByte(fingerPrintDataAsSplittedString[i].trim());
					}
										
					// Written under the numeric personnel number and the one-based finger ID.
					comController.fingerprintsInTerminalSchreiben(channel, deviceId, Integer.parseInt(fingerprintFromServer.getPerson_2().getPersonelnumber()), fingerprintFromServer.getFingerId() + 1, fingerPrintDataAsByteArray);
				
				} catch(NumberFormatException e) {
					log.error("Schreiben des Fingerprints in das Terminal fehlgeschlagen. {}", e.getMessage());
				} catch (DatafoxException e) {
					log.error("Schreiben des Fingerprints in das Terminal fehlgeschlagen. {}", e.getMessage());
				} catch (Exception e) {
					// Other failures, such as a fingerprint with no images, are logged as well, so
					// the loop goes on with the next server fingerprint.
					log.error("{}", e.getMessage());
				}
			}
		}
	}
		
	public void alleFingerprintsVomTerminalEntfernenWelcheNichtAufDemServerSind(int channel, 
																					List<Fingerprint> allFingerprintsOfPersonsFromServer,
																					Map<Integer, DfFingerPrintsOfPerson> fingerprintsOfPersonsFromTerminal) {
		// Walks every person and every finger on the terminal; each check scans the whole server
		// list, so the cost grows with terminal fingers times server fingerprints.
		fingerprintsOfPersonsFromTerminal.forEach((pidFromTerminal, dfFingerprintsOfPerson) ->
				dfFingerprintsOfPerson.getFingerPrints().forEach((fidFromTerminal, fingerprintData) ->
				{
					if(sindAufDemServerFingerprintsFuerDiesePersonVorhanden(pidFromTerminal, allFingerprintsOfPersonsFromServer)) { // fuer die Person sind auf dem Server Fingerprints vorhanden, also gucken sind diese genauso gespeichert wie auf dem Terminal
						// hier folgt NUR der Fingerprint löschen, der auf dem Terminal ist, aber nicht auf dem Server
						log.debug("Fingerprint für Person {} auf dem Server gefunden.", pidFromTerminal);
						// Stays false unless a server fingerprint matches both the person and this
						// finger.
						boolean serverBeinhaltetFingerprint = false; // gibt an ob der Fingerprint auf dem Server vorhanden ist oder vom Terminal entfernt werden soll  
						for(Fingerprint fingerprint : allFingerprintsOfPersonsFromServer) { 
							int pidFromServer = Integer.parseInt(fingerprint.getPerson_2().getPersonelnumber());  
							if(pidFromServer == pidFromTerminal) { // Person gefunden						
								int fidFromServer = fingerprint.getFingerId();							
								// Server finger 2 matches terminal finger 3; the loop keeps
								// scanning after a match, which does not change the result.
								if((fidFromServer + 1) == fidFromTerminal) {	 // Fingerprint gefunden												
									serverBeinhaltetFingerprint = true; // Fingerprint von Server und Terminal sind gleich								
								}		
							}
						}

						if(!serverBeinhaltetFingerprint) { // Terminal beinhaltet einen Fingerprint, welcher nicht auf dem Server vorhanden ist. Also wird dieser entfernt
							log.info("Fingerprint von Terminal nicht auf Server vorhanden, entfernen.");
							try {																		
								comController.fingerprintVonTerminalLoeschen(channel, deviceId, pidFromTerminal , fidFromTerminal);	
								// The logged ID is shifted back to the server's zero-based
								// numbering.
								log.info(" ->Fingerprint mit der ID {} vom Terminal entfernt. ", fidFromTerminal-1);
							} catch (DatafoxException e) {
								log.error(" ->Entfernen des Fingerprints vom Terminal fehlgeschlagen. {}", e.getMessage());
							}
						}
					} else  { // für die Person sind auf dem Server keine Fingerprints vorhanden, also werden alle Fingerprints für diese Person auf dem Terminal gelöscht
						log.info("Kein Fingerprint für Person {} auf dem Server gefunden.", pidFromTerminal);
						// Deletes terminal fingers 1 to 10, each in its own try so one failed
						// delete does not stop the rest; this sits inside the per-finger loop, so
						// it repeats for every finger stored for the person.
						for(int i = 1; i < 11; i++) {
							try {
								comController.fingerprintVonTerminalLoeschen(channel, deviceId, pidFromTerminal , i);	
								log.info(" ->Fingerprint mit der ID {} vom Terminal entfernt. ", i-1);
							} catch (DatafoxException e) {
								log.error(" ->Entfernen des Fingerprints vom Terminal fehlgeschlagen. {}", e.getMessage());
							}
						}
					}
						
				}));
	}
	
	/**
	 * True if any server fingerprint has this personnel number; the scan always runs over the
	 * whole list.
	 */
	private boolean sindAufDemServerFingerprintsFuerDiesePersonVorhanden(int pidFromTerminal, List<Fingerprint> allFingerprintsOfPersonsFromServer) {
		boolean fingerprintsVorhanden = false;
		 
		for (Fingerprint fingerprint : allFingerprintsOfPersonsFromServer) {
			if(pidFromTerminal == Integer.parseInt(fingerprint.getPerson_2().getPersonelnumber())) {  // die Person mit der ID pidFromTerminal ist vorhanden
				fingerprintsVorhanden = true;
			} 
		}
		return fingerprintsVorhanden; 
	}
	
	/**
	 * Überträgt alle Fingerprints einer Person vom Terminal auf den Server und Gelöschte Fingerprints werden enfernt
	 * @param pid Personalnummer der Person
	 */
	public void alleFingerprintEinerPersonVomTerminalAufDenServerUebertragenUndGeloeschteEntfernen(int pid) {
			// At most one import per personnel number is queued here at a time.
			if(!pidList.contains(pid)) {
				// The thread gets 30 minutes in milliseconds as its interval value and shares
				// pidList, from which it removes the number when done.
				final FingerprintsFromTerminalToServerThread fingerprintsFromTerminalToServerThread = new FingerprintsFromTerminalToServerThread(channel, 30 * (int)DateUtil.MILLISECONDS_PER_MINUTE, deviceId, pid, comController, zei.getDataServer(),  prozessSteuereinheitProxy.getId(), pidList);
					// Recorded before the start, so the thread's own removal in its finally block
					// cannot run before the number is in the list.
					pidList.add(pid);
					fingerprintsFromTerminalToServerThread.startFingerprintsFromTerminalToServerThread();
				}
			}
}
