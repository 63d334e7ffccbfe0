package de.belnevex.emps.server.dataModel.projekte;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Deleting project settings on a client forwards the deletion to the server, which removes the
 * settings row; the client deletes nothing itself.
 */
class ProjektSettingsTest {

	private int weitergeleitet;
	private int geloescht;

	@Test
	void deletingOnAClientOnlyForwardsTheDeletionToTheServer() {
		ProjektSettings settings = new ProjektSettings() {
			@Override
			protected boolean isServer() {
				return false;
			}

			@Override
			protected <T> T executeOnServer() {
				weitergeleitet++;
				return null;
			}

			@Override
			protected void deleteObject() {
				geloescht++;
			}
		};

		settings.removeFromSystem();

		assertEquals(1, weitergeleitet);
		assertEquals(0, geloescht);
	}
}
