/*
 * Rates a document server by adding weighted metrics into one integer score: reachability, error
 * count, average connection time and network closeness. Callers feed measurements through the
 * setters and adders, and every call to getScore recomputes all parts from the current state.
 * Ordering uses this score, so sorting puts the best server last. Closeness resolves host names
 * each time it is computed.
 */
package de.belnevex.emps.base.dms;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;

public class ServerScore implements Comparable<ServerScore> {
	private final DokumentenServer dokumentenServer;
	private DateUtil letzterTest;
	private Boolean metrikErreichbarkeit;
	private Integer metrikFehler;
	private Integer metrikEntfernung;
	private final LinkedList<Integer> metrikVerbindungszeiten;

	/**
	 * Reachability (±10000) outweighs the error penalty (up to -1000), which outweighs connection
	 * time (0 to -100) and closeness (0 to +32).
	 */
	public static int GEWICHTUNG_ERREICHBARKEIT = 10000;
	public static int GEWICHTUNG_FEHLER = 1000;
	public static int GEWICHTUNG_ENTFERNUNG = 100;
	public static int GEWICHTUNG_VERBINDUNGSZEIT = 100;
	/**
	 * Only the latest 10 connection times are averaged; 30000 ms is the time that maps to the full
	 * -100 penalty.
	 */
	private static int metrikVerbindungszeitenSamples = 10;
	private static int metrikVerbindungszeitenMaxValue = 30000;

	public ServerScore(DokumentenServer dokumentenServer) {
		super();
		this.dokumentenServer = dokumentenServer;
		this.letzterTest = null;
		this.metrikErreichbarkeit = null;
		this.metrikFehler = 0;
		this.metrikEntfernung = null;
		metrikVerbindungszeiten = new LinkedList<>();
	}

	public Integer getScore() {
		Integer score = 0;
		score += calculateErreichbarkeit();
		score += calculateFehler();
		score += calculateVerbindungszeiten();
		score += calculateEntfernung();

		return score;
	}

	public DokumentenServer getDokumentenServer() {
		return dokumentenServer;
	}

	/**
	 * Integer average scaled to 0..-100. For example, an average of 1500 ms gives
	 * -(1500*100/30000) = -5. With no samples yet the full penalty of -100 applies.
	 */
	public Integer calculateVerbindungszeiten() {
		if (metrikVerbindungszeiten.size() > 0) {
			Integer sum = 0;

			for (Integer zeit : metrikVerbindungszeiten) {
				sum += zeit;
			}

			sum = sum / metrikVerbindungszeiten.size();

			return -(sum * GEWICHTUNG_VERBINDUNGSZEIT / metrikVerbindungszeitenMaxValue);
		}
		else {
			return -GEWICHTUNG_VERBINDUNGSZEIT;
		}
	}

	/**
	 * Unknown reachability (null) counts as neutral 0.
	 */
	public Integer calculateErreichbarkeit() {
		if (metrikErreichbarkeit == null) {
			return 0;
		}
		else {
			if (metrikErreichbarkeit.equals(true)) {
				return GEWICHTUNG_ERREICHBARKEIT;
			}
			else {
				return -GEWICHTUNG_ERREICHBARKEIT;
			}
		}
	}

	/**
	 *
	 * @return Gibt zurück, ob der Server bereits gemessen wurde
	 */
	@Deprecated
	public boolean isBewertet() {
		if (letzterTest != null) {
			return true;
		}

		return false;
	}

	/**
	 * Counts the longest run of equal leading bits between the server's IPv4 address and any
	 * non-loopback IPv4 address of the local host. The result is 0 for IPv6 targets or names that
	 * cannot be resolved.
	 */
	public Integer calculateEntfernung() {
		metrikEntfernung = 0;

		try {
			InetAddress ziel = InetAddress.getByName(dokumentenServer.getHostname());
			if (ziel instanceof Inet4Address) {
				String localHost = InetAddress.getLocalHost().getHostName();
				for (InetAddress lokal : InetAddress.getAllByName(localHost)) {

					if (lokal instanceof Inet4Address && !lokal.isLoopbackAddress()) {
						Inet4Address lokal4 = (Inet4Address) lokal;
						Inet4Address ziel4 = (Inet4Address) ziel;
						int bits = compareInet4Addresses(ziel4, lokal4);
						if (metrikEntfernung < bits) {
							metrikEntfernung = bits;
						}
					}
				}
			}
		} catch (UnknownHostException e) {
		}

		return metrikEntfernung;
	}

	/**
	 * tanh stays below 1, so after rounding the penalty is either 0 or -1000. Five errors give
	 * round(0.46) = 0, while six or more give round(0.54) = 1, so the result is -1000.
	 */
	public Integer calculateFehler() {
		return -(GEWICHTUNG_FEHLER * Long.valueOf(Math.round(Math.tanh(metrikFehler * 0.1))).intValue());
	}

	@Override
	public String toString() {

		return getScore().toString();
	}

	/**
	 * Keeps a sliding window by dropping the oldest sample once more than 10 are stored.
	 */
	public void addMetrikVerbindunszeit(int milliseconds) {
		metrikVerbindungszeiten.add(milliseconds);

		if (metrikVerbindungszeiten.size() > metrikVerbindungszeitenSamples) {
			metrikVerbindungszeiten.removeFirst();
		}
	}

	public void setMetrikErreichbar(Boolean b) {
		this.metrikErreichbarkeit = b;
	}

	public void increaseMetrikFehler() {
		metrikFehler++;
	}

	@Override
	public int compareTo(ServerScore o) {
		return getScore().compareTo(o.getScore());
	}

	private int compareInet4Addresses(Inet4Address address1, Inet4Address address2) {
		byte b1[] = address1.getAddress();
		byte b2[] = address2.getAddress();

		int gleicheBits = 0;

		for (int i = 0; i<4; i++) {
		    byte diff = (byte) (b1[i] ^ b2[i]);
		    for (int j = Byte.SIZE-1; j >= 0; j--) {
		    	// A shift that is not zero means a differing bit at position j or above. A
		    	// negative diff (top bit set) stops the count at once.
		    	if ((diff >> j) != 0) {
		    		return gleicheBits;
		    	}
		    	gleicheBits++;
		    }
		}

		return gleicheBits;
	}

	public DateUtil getLetzterTest() {
		return letzterTest;
	}

	public void setLetzterText(DateUtil date) {
		this.letzterTest = date;
	}
}
