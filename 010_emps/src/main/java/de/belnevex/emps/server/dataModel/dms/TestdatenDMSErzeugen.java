/*
 * Provides test-system helpers for the document store. nurEinServer moves all document servers
 * onto the first primary one. It relinks categories and document versions to that server,
 * activates it and removes the other servers. erzeugeDatenTestystem queues test-data jobs on
 * document servers. Progress is printed to standard output.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Collection;
import java.util.List;

public class TestdatenDMSErzeugen {

	/**
	 * Reduziert die Dokumentenserver auf einen primaeren Testserver und verknuepft
	 * alle Kategorien und Dokumentversionen nur noch mit diesem.
	 */
	public static void nurEinServer(DataServer dataServer) {
		System.out.println("Reduziere Dokumentenserver");

		// The first server in this list whose primary flag is set becomes the test server. Without
		// one, the method stops before changing anything.
		List<DokumentenServer> dServer = dataServer.getAllEMPSObjects(DokumentenServer.class, "id");
		if(dServer.isEmpty()) {
			return;
		}
		DokumentenServer testServer=null;
		{
			for(DokumentenServer server:dServer) {
				if(testServer==null && server.getIsPrimaerserver()) {
					testServer=server;
					System.out.println("-- (1/4) Testserver ist "+server.getName()+" ("+server.getId()+")");
					break;
				}
			}
			if(testServer==null) {
				System.err.println("Kein primärer Dokumentenserver vorhanden!");
				return; // server ist null => fehler!
			}
		}
		{
			Collection<Dokumentenkategorie> alleDokumentenkategorie= dataServer.getDM().getAllDokumentenkategorie();
			System.out.println("-- (2/4) Verschiebe Kategorien ("+alleDokumentenkategorie.size()+")");
			for(Dokumentenkategorie kategorie:alleDokumentenkategorie) { // kategorien verschieben
				boolean containsTestServer=false;
				// Removing a link to another server may deactivate the category when no remaining
				// link is primary. A missing test-server link is then created with true as second
				// argument.
				for(XDokumentenkategorieDokumentenserver xServer:kategorie.getAllXDokumentenkategorieDokumentenserver()) {
					if(xServer.getDokumentenserver().equals(testServer)) {
						containsTestServer=true;
					} else {
						xServer.removeFromSystem();
					}
				}
				if(!containsTestServer) {
					kategorie.createXDokumentenkategorieDokumentenserver(testServer, true);
				}
			}
		}

		{
			List<DokumentVersion> dokumentVersionen = dataServer.getAllEMPSObjects(DokumentVersion.class, "id");
			System.out.println("-- (3/4) Veraendere Dokumente ("+dokumentVersionen.size()+")");
			for(DokumentVersion version:dokumentVersionen) { // dokumentversionen verschieben
				boolean containsTestServer=false;
				// Removing a version link first queues a low-priority delete job for the version
				// on that other server, as XDokumentVersionDokumentenServer.removeFromSystem does.
				for(XDokumentVersionDokumentenServer xServer:version.getAllXDokumentVersionDokumentenServer()) {
					if(xServer.getDokumentenServer().equals(testServer)) {
						containsTestServer=true;
					} else {
						xServer.removeFromSystem();
					}
				}
				if(!containsTestServer) {
					version.createXDokumentVersionDokumentenServer(testServer);
				}
			}
		}
		{
			System.out.println("-- (4/4) Loesche Dokumentenserver");
			// Servers are removed only after every category and version link has been moved to the
			// test server, which is also switched active.
			for(DokumentenServer server:dServer) { // alle ausser dem Testserver loeschen
				if(server.equals(testServer)) {
					server.setIsAktiviert(true);
				} else {
					server.removeFromSystem();
				}
			}
		}
	}

	/**
	 * Legt auf den Dokumentenservern Jobs zum Erzeugen von Testdaten an.
	 */
	public static void erzeugeDatenTestystem(DataServer dataServer) {
		System.out.println("Erzeuge Dokumentendaten fuer Testsystem");

		List<DokumentenServer> dServer = dataServer.getAllEMPSObjects(DokumentenServer.class, "id");
		// For each server, the open jobs are scanned for the TESTDATEN type before a
		// normal-priority TESTDATEN job is created with both extra arguments null.
		for(DokumentenServer dokumentenServer: dServer) {
			System.out.println("-- Erzeuge Testdaten auf Dokumentenserver "+dokumentenServer.getId());
			// ist ein test schon vorhanden?
			for(DokumentenServerJob job:dokumentenServer.getJobsOffen()) {
				if(job.getTyp().equals(DokumentenServerJob.JobTyp.TESTDATEN)) {
					return;
				}
			}
			// nein? dann nehmen wir den
			dokumentenServer.createJob(DokumentenServerJob.PRIORITAET_NORMAL, DokumentenServerJob.JobTyp.TESTDATEN, null, null);
		}
	}
}
