package de.belnevex.emps.zei.suche;

import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;
import de.belnevex.emps.zei.ZeiKonnektorProzess;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Device search of the time-recording connector: runs the broadcast searches for Lantronix XPort,
 * PCS INTUS and socket-ethernet modules and registers every module found as a control unit
 * (Steuereinheit) of the connector, where it shows up in the search list.
 */
public class Suche extends Thread {
	private static final Logger log = LoggerFactory.getLogger(Suche.class);

	/** Broadcast address the searches send to. */
	private static final String BROADCAST = "255.255.255.255";

	private final ZeiKonnektorProzess prozess;
	/**
	 * The broadcast searches put found modules here; only this thread takes them, so melde always
	 * runs on this thread.
	 */
	private final BlockingQueue<IPModul> queue = new LinkedBlockingQueue<IPModul>();
	private volatile boolean running;

	private LantronixXPortSuche lantronixXPortSuche;
	private PCSIntusSuche pcsIntusSuche;
	private SocketEthernetSuche socketEthernetSuche;

	public Suche(ZeiKonnektorProzess prozess) {
		super("ZEI Suche");
		this.prozess = prozess;
		this.running = true;
		// Daemon, so a running search does not keep the JVM alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			IPAdresse broadcast = new IPAdresse(BROADCAST);
			lantronixXPortSuche = new LantronixXPortSuche(queue, broadcast);
			pcsIntusSuche = new PCSIntusSuche(queue, broadcast);
			socketEthernetSuche = new SocketEthernetSuche(queue, broadcast);

			while (running) {
				// Waits at most one second per poll, so a cleared running flag ends the loop
				// within about a second even without an interrupt.
				IPModul ipModul = queue.poll(1, TimeUnit.SECONDS);
				if (ipModul != null) {
					melde(ipModul);
				}
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag; terminate interrupts this thread to end the wait early.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			log.error("Caught Exception", e);
		} finally {
			// Cleared on every exit, including errors, so isRunning reports false and the
			// broadcast searches are ended.
			running = false;
			beendeSuchen();
		}
	}

	/**
	 * Stores a found module as control unit of the connector; existing units are matched by MAC
	 * address or serial number.
	 */
	private void melde(IPModul ipModul) {
		KonnektorInterface konnektor = prozess.getKonnektor();
		// Without a ZEI connector a found module is only logged and dropped.
		if (!(konnektor instanceof ZeiKonnektor)) {
			log.warn("Modul gefunden, aber kein ZEI-Konnektor vorhanden: " + ipModul.getIdentifier());
			return;
		}
		// IP and MAC address may be missing and are then passed on as null.
		String ip = ipModul.getIPAdresse() == null ? null : ipModul.getIPAdresse().toString();
		String mac = ipModul.getMACAdresse() == null ? null : ipModul.getMACAdresse().toString();
		String name = ipModul.getHersteller() + " " + ipModul.getTyp();
		((ZeiKonnektor) konnektor).getOrCreateAndUpdateSteuereinheit(getTerminalTyp(ipModul), ip, ipModul.getPort(), name,
				ipModul.getSeriennummer(), mac);
	}

	/**
	 * The terminal type whose Java class name or name equals the module type, or null when none is
	 * configured.
	 */
	private ATerminalTyp getTerminalTyp(IPModul ipModul) {
		String typ = ipModul.getTyp();
		if (typ == null || prozess.getDataServer() == null) {
			return null;
		}
		// All terminal types are loaded for each reported module; the first case-insensitive match
		// by Java class name or name wins.
		List<ATerminalTyp> typen = prozess.getDataServer().getAllEMPSObjects(ATerminalTyp.class, null);
		for (ATerminalTyp terminalTyp : typen) {
			if (typ.equalsIgnoreCase(terminalTyp.getJavaKlassenname()) || typ.equalsIgnoreCase(terminalTyp.getName())) {
				return terminalTyp;
			}
		}
		return null;
	}

	public boolean isRunning() {
		return running;
	}

	/** Ends the search and its broadcast threads. */
	public void terminate() {
		running = false;
		interrupt();
	}

	private void beendeSuchen() {
		try {
			// A search stays null when creating it or an earlier one failed, so each is checked
			// before terminate.
			if (lantronixXPortSuche != null) {
				lantronixXPortSuche.terminate();
			}
			if (pcsIntusSuche != null) {
				pcsIntusSuche.terminate();
			}
			if (socketEthernetSuche != null) {
				socketEthernetSuche.terminate();
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}
}
