/*
 * Prepares document-server data for a test system. nurEinServer keeps the first primary server it
 * finds and re-links every category and document version to it. It then removes all other links
 * and servers and activates the kept server. erzeugeDatenTestystem queues high-priority TESTDATEN
 * jobs on the servers.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Collection;
import java.util.List;

public class TestdatenDMSErzeugen {

	/***
	 * Reduziert die vorhandenen Dokumentenserver auf einen.
	 *
	 */
	public static void nurEinServer(DataServer dataServer) {

		System.out.println("Reduziere Dokumentenserver");

		List<DokumentenServer> dServer = dataServer.getAllEMPSObjects(DokumentenServer.class, "id");
		if(dServer.isEmpty()) {
			return;
		}

		DokumentenServer testServer = null;
		// Finde den Server der im Testsystem genutzt werden soll
		for(DokumentenServer server : dServer) {
			// The first server flagged as primary is taken and the loop stops; if there is none,
			// the method prints an error and changes nothing.
			if(null == testServer && server.getIsPrimaerserver()) {
				testServer = server;
				System.out.println("-- (1/4) Testserver ist " + server.getName() + " (" + server.getId() + ")");
				break;
			}
		}

		if(null == testServer) {
			System.err.println("Kein primärer Dokumentenserver vorhanden!");
			return;
		}

		//Alle Kategorien auf den Testserver verschieben
		Collection<Dokumentenkategorie> alleDokumentenkategorie = dataServer.getDM().getAllDokumentenkategorie();
		System.out.println("-- (2/4) Verschiebe Kategorien ("+alleDokumentenkategorie.size()+")");
		for(Dokumentenkategorie kategorie : alleDokumentenkategorie) {
			boolean containsTestServer = false;
			// Links to other servers are removed, and a link to the test server is created only if
			// none existed, so every category ends up linked only to the test server.
			for(XDokumentenkategorieDokumentenserver xServer : kategorie.getAllXDokumentenkategorieDokumentenserver()) {
				if(xServer.getDokumentenserver().equals(testServer)) {
					containsTestServer = true;
				} else {
					xServer.removeFromSystem();
				}
			}
			if(!containsTestServer) {
				kategorie.createXDokumentenkategorieDokumentenserver(testServer, true);
			}
		}

		List<DokumentVersion> dokumentVersionen = dataServer.getAllEMPSObjects(DokumentVersion.class, "id");
		System.out.println("-- (3/4) Veraendere Dokumente ("+dokumentVersionen.size()+")");
		for(DokumentVersion version : dokumentVersionen) {
			boolean containsTestServer = false;
			for(XDokumentVersionDokumentenServer xServer : version.getAllXDokumentVersionDokumentenServer()) {
				if(xServer.getDokumentenServer().equals(testServer)) {
					containsTestServer = true;
				} else {
					// Removing a version link also queues a LOESCHEN job on the old server through
					// XDokumentVersionDokumentenServer.removeFromSystem, unless such a job is
					// already outstanding for that version.
					xServer.removeFromSystem();
				}
			}
			if(!containsTestServer) {
				version.createXDokumentVersionDokumentenServer(testServer);
			}
		}

		System.out.println("-- (4/4) Loesche Dokumentenserver");
		// Runs last, after all categories and versions have been re-linked to the test server.
		for(DokumentenServer server : dServer) {
			if(!server.equals(testServer)) {
				server.removeFromSystem();
			} else {
				server.setIsAktiviert(true);
			}
		}
	}


	public static void erzeugeDatenTestystem(DataServer dataServer) {
		System.out.println("Erzeuge Dokumentendaten fuer Testsystem");

		List<DokumentenServer> dServer = dataServer.getAllEMPSObjects(DokumentenServer.class, "id");
		for(DokumentenServer dokumentenServer : dServer) {
			System.out.println("-- Erzeuge Testdaten auf Dokumentenserver " + dokumentenServer.getId());
			for(DokumentenServerJob job : dokumentenServer.getJobsOffen()) {
				// An open TESTDATEN job on one server ends the whole method, so servers later in
				// the list get no job in that run.
				if(job.getTyp().equals(DokumentenServerJob.JobTyp.TESTDATEN)) return;
			}
			dokumentenServer.createJob(DokumentenServerJob.PRIORITAET_HOCH, DokumentenServerJob.JobTyp.TESTDATEN, null, null);
		}
	}
}
