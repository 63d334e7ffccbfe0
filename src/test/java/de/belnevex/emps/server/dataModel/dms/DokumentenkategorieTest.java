/*
 * A document category has two server assignments, one to primaer flagged as primary and one to
 * sekundaer not flagged. getSekundaereServer(false) must return sekundaer alone.
 */
package de.belnevex.emps.server.dataModel.dms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The secondary servers of a document category are the assigned servers that are not its primary
 * servers.
 */
class DokumentenkategorieTest {

	/**
	 * Two separate DokumentenServer instances, so the result can tell the servers apart.
	 */
	private final DokumentenServer primaer = new DokumentenServer();
	private final DokumentenServer sekundaer = new DokumentenServer();

	private final Dokumentenkategorie kategorie = new Dokumentenkategorie() {
		@Override
		public List<XDokumentenkategorieDokumentenserver> getAllXDokumentenkategorieDokumentenserver() {
			// Builds a new list with fresh assignments on each call.
			return Arrays.asList(zuweisung(primaer, true), zuweisung(sekundaer, false));
		}
	};

	private static XDokumentenkategorieDokumentenserver zuweisung(DokumentenServer server, boolean isPrimaerserver) {
		return new XDokumentenkategorieDokumentenserver() {
			@Override
			public DokumentenServer getDokumentenserver() {
				return server;
			}

			@Override
			public boolean getIsPrimaerserver() {
				return isPrimaerserver;
			}
		};
	}

	@Test
	void secondaryServersLeaveOutThePrimaryOnes() {
		// Asked with false, the result must be a list holding only sekundaer.
		assertEquals(Arrays.asList(sekundaer), kategorie.getSekundaereServer(false));
	}
}
