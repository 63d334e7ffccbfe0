/*
 * Starts a second JVM once for the class, running org.openstreetmap.nominatim.NominatimStandIn on
 * PORT. The JVM-wide http.proxyHost and http.proxyPort properties are then pointed at it, so that
 * NominatimAPI and the map's tile loading reach it. These properties are state shared by all
 * tests, so the unreachable case has to put the port back.
 */
package de.belnevex.emps.soe.main.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.emps.soe.main.boundary.swing.KartenPanel;
import de.belnevex.emps.soe.main.boundary.webservice.Location;
import de.belnevex.emps.soe.main.boundary.webservice.NominatimAPI;

import java.net.Socket;
import java.nio.file.Paths;

import org.jdesktop.swingx.mapviewer.Tile;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * SOE's map, with OpenStreetMap's servers answered by the README's stand-in through the client's proxy setting.
 */
class SoeKarteTest {

	private static final int PORT = 16790;

	private static Process standIn;

	@BeforeAll
	static void startStandIn() throws Exception {
		standIn = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "org.openstreetmap.nominatim.NominatimStandIn", "" + PORT).inheritIO().start();
		// Polls every 200 ms, for at most 20 s, until a connection to PORT succeeds, and stops
		// early if the process has exited. It never fails, so a server that does not come up shows
		// only as failing tests.
		for (long ende = System.currentTimeMillis() + 20_000; standIn.isAlive() && System.currentTimeMillis() < ende; Thread.sleep(200)) {
			try (Socket socket = new Socket("127.0.0.1", PORT)) {
				break;
			} catch (Exception e) {
				// not yet listening
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + PORT);
	}

	@AfterAll
	static void stopStandIn() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		standIn.destroyForcibly();
	}

	@Test
	void nominatimFindsAKnownCityAndNoStateItDoesNotKnow() {
		Location muenchen = new NominatimAPI().getAdministrativeLocation("München", "Bayern", "Deutschland");

		assertEquals(48.14, muenchen.getLat(), 0.01);
		assertEquals(11.58, muenchen.getLon(), 0.01);
		// no answer for a state it does not know: the second question, without the state, finds the country
		assertEquals(51.16, new NominatimAPI().getAdministrativeLocation(null, "Nirgendland", "Deutschland").getLat(), 0.01);
	}

	@Test
	void nominatimThatCannotBeReachedFindsNothing() throws Exception {
		// a port on which nothing listens
		int frei;
		// Port 0 lets the system pick a free port, and closing the socket at once leaves no
		// listener there, so the proxy connection is refused.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			frei = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", "" + frei);
		try {
			assertNull(new NominatimAPI().getAdministrativeLocation("München", "Bayern", "Deutschland"));
		} finally {
			// Restored in finally because the properties are shared and the test order is not
			// fixed; otherwise a later test would see the dead port.
			System.setProperty("http.proxyPort", "" + PORT);
		}
	}

	@Test
	void mapDrawsATileOfTheTileServer() throws Exception {
		// at the map's farthest zoom
		Tile kachel = new KartenPanel(null).getMapKit().getMainMap().getTileFactory().getTile(0, 0, 15);

		// The body is empty; the sleep in the update clause waits 100 ms between checks, for at
		// most 10 s before the assertion decides.
		for (long ende = System.currentTimeMillis() + 10_000; !kachel.isLoaded() && System.currentTimeMillis() < ende; Thread.sleep(100)) {
		}
		assertTrue(kachel.isLoaded(), "the tile is loaded, not left as a clock");
	}
}
