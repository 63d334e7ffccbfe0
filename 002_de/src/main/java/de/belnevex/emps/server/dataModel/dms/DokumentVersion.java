package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.DokumentVersionBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentVersion extends DokumentVersionBean {

	private static final Logger log = LoggerFactory.getLogger(DokumentVersion.class);

	public static final String OCR_TEXT = "OCR_TEXT";

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singletonList(getDokument());
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Dokument getDokument() {
		return (Dokument) super.getDokumentId();
	}

	public List<XDokumentVersionDokumentenServer> getAllXDokumentVersionDokumentenServer() {
		return getLazyList(XDokumentVersionDokumentenServer.class,
				getDependants(XDokumentVersionDokumentenServer.class));
	}

	public List<DokumentenServer> getDokumentenServer(boolean aktiviert, boolean online) {
		List<DokumentenServer> ergebnisliste = new ArrayList<DokumentenServer>();
		for (XDokumentVersionDokumentenServer xDVDS : getAllXDokumentVersionDokumentenServer()) {
			if (aktiviert && !xDVDS.getDokumentenServer().getIsAktiviert()) {
				continue;
			}
			if (online && !xDVDS.getDokumentenServer().getIsOnline()) {
				continue;
			}
			ergebnisliste.add(xDVDS.getDokumentenServer());
		}
		return ergebnisliste;
	}

	@Override
	public String getName() {
		// Name shown for this version: document name plus " V" and the version number, e.g.
		// "Vertrag" version 3 gives "Vertrag V3".
		return getDokument().getDokumentname() + " V" + getVersionsnummer();
	}

	/**
	 * Prüft, ob DM instanzieren kann.
	 * 
	 * @return Autorisierungsstring falls eine Autorisierung ausgestellt werden
	 *         konnte <code>null</code> falls das DM-Engine Objekt nicht
	 *         instanziert werden konnte.
	 */
	public String requestDokumentUpload() {
		// On a client the call is forwarded to the server and its result cast to String; only the
		// server holds the engine that issues authorizations.
		if (!isServer()) {
			return (String) executeOnServer();
		}
		DokumentenManagementEngine engine = getDataServer().getDM().getEngine();
		// A null engine means document management is unavailable as a whole; callers get null
		// instead of an exception and must treat null as a refused transfer.
		if (engine == null) {
			// wenn das DM-Engine Objekt hier nicht instanziert werden kann ist
			// DocumentManagement generell nicht verfügbar
			log.error("DokumentenManagementEngine nicht initialisiert, Serverneustart erfoderlich!");
			return null;
		}
		return engine.authorizeTransfer(this, DokumentenManagementEngine.TRANSFERTYP.Upload);
	}

	/**
	 * Prüft, ob DM instanzieren kann.
	 * 
	 * @return Autorisierungsstring falls eine Autorisierung ausgestellt werden
	 *         konnte <code>null</code> falls das DM-Engine Objekt nicht
	 *         instanziert werden konnte.
	 */
	public String requestDokumentDownload() {
		if (!isServer()) {
			return (String) executeOnServer();
		}
		DokumentenManagementEngine engine = getDataServer().getDM().getEngine();
		if (engine == null) {
			// wenn das DM-Engine Objekt hier nicht instanziert werden kann ist
			// DocumentManagement generell nicht verfügbar
			log.error("DokumentenManagementEngine nicht initialisiert, Serverneustart erforderlich!");
			return null;
		}
		return engine.authorizeTransfer(this, DokumentenManagementEngine.TRANSFERTYP.Download);
	}

	/**
	 * Prüft, ob DM instanzieren kann und das Token für den Upload gültig ist.
	 * 
	 * @return autorisiert boolean für upload, true wenn Upload gültig ist.
	 */
	public boolean verifyDokumentUpload(final String token) {
		// Forwarded to the server like the request methods; a missing engine yields false, so the
		// token counts as not valid.
		if (!isServer()) {
			return (Boolean) executeOnServer(token);
		}
		DokumentenManagementEngine engine = getDataServer().getDM().getEngine();
		if (engine == null) {
			// wenn das DM-Engine Objekt hier nicht instanziert werden kann
			// ist DocumentManagement generell nicht verfügbar
			log.error("DokumentenManagementEngine nicht initialisiert, Serverneustart erfoderlich!");
			return false;
		}
		return engine.verifyTransferAuthorization(this, token, DokumentenManagementEngine.TRANSFERTYP.Upload);
	}

	/**
	 * Prüft, ob DM instanzieren kann und das Token für den Download gültig ist.
	 * 
	 * @return autorisiert boolean für Download, true wenn Download gültig ist.
	 */
	public boolean verifyDokumentDownload(final String token) {
		if (!isServer()) {
			return (Boolean) executeOnServer(token);
		}
		DokumentenManagementEngine engine = getDataServer().getDM().getEngine();
		if (engine == null) {
			// wenn das DM-Engine Objekt hier nicht instanziert werden kann
			// ist DocumentManagement generell nicht verfügbar
			log.error("DokumentenManagementEngine nicht initialisiert, Serverneustart erfoderlich!");
			return false;
		}
		return engine.verifyTransferAuthorization(this, token, DokumentenManagementEngine.TRANSFERTYP.Download);
	}

	public static String getFileExtension(File file) {
		// Returns null for anything that is not an existing regular file, including directories
		// and missing paths.
		if (!file.isFile()) {
			return null;
		}
		String fullPath = file.getName();
		if (fullPath == null || fullPath.isEmpty()) {
			return null;
		}
		// Names shorter than three characters never yield an extension, e.g. "a.b" passes but "ab"
		// or ".x" do not.
		if (fullPath.length() < 3) {
			return null;
		}
		int dotPos = fullPath.lastIndexOf('.');
		// A dot at position 0 marks a hidden file such as ".profile", not an extension, so null is
		// returned; a trailing dot as in "x." gives an empty string, not null.
		if (dotPos <= 0) {
			return null;
		}
		return fullPath.substring(dotPos + 1);
	}

	public static String getFilenameWithoutExtension(File file) {
		if (!file.isFile()) {
			return null;
		}
		String filename = file.getName();
		if (filename == null) {
			return null;
		}
		// Reuses the extension check so both methods agree; "bericht.tar.gz" keeps "bericht.tar"
		// and a name without extension comes back whole.
		String extension = getFileExtension(file);
		if (extension == null) {
			return filename;
		}
		return filename.substring(0, filename.lastIndexOf('.'));
	}

	public XDokumentVersionDokumentenServer createXDokumentVersionDokumentenServer(DokumentenServer server) {
		if (!isServer()) {
			return (XDokumentVersionDokumentenServer) executeOnServer(server);
		}
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dokumenten_server_id", server);
		parameters.put("dokument_version_id", this);
		XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus status = XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.OK;
		parameters.put("status", status.name());
		XDokumentVersionDokumentenServer dokumentVersionDokumentenServer = (XDokumentVersionDokumentenServer) getObject(
				createObject(XDokumentVersionDokumentenServer.class, parameters));
		// Job zum indizieren anlegen
		if (getAllXDokumentVersionDokumentenServer().size() == 1) {
			server.createJob(DokumentenServerJob.PRIORITAET_NIEDRIG, DokumentenServerJob.JobTyp.INDIZIEREN, this,
					null);
		}
		// Jobs zur Replikation anlegen
		replizieren(null, false);
		return dokumentVersionDokumentenServer;
	}

	/**
	 * Legt Jobs an um eine Dokumentenversion nach den Replikations-
	 * Einstellungen der zugehörigen Dokumentenkategorie auf alle gewünschten
	 * Server zu replizieren, es wird kein Dateitransfer forciert.
	 * 
	 * @param filterDokumentenServer
	 *            Zum forcieren der Replikation auf nur einen Server
	 * @param zeitgesteuerteReplikation
	 *            true, wenn auch zeitgesteuert zu replizierende Server
	 *            berücksichtigt werden sollen
	 * @return Anzahl der angelegten Jobs
	 */
	int replizieren(DokumentenServer filterDokumentenServer, boolean zeitgesteuerteReplikation) {
		if (!isServer()) {
			return (Integer) executeOnServer(filterDokumentenServer, zeitgesteuerteReplikation);
		}
		int angelegteDownloadjobs = 0;
		for (XDokumentenkategorieDokumentenserver xDokumentenkategorieDokumentenserver : getDokument()
				.getDokumentenkategorie().getAllXDokumentenkategorieDokumentenserver()) {
			DokumentenServer zielDokumentenServer = xDokumentenkategorieDokumentenserver.getDokumentenserver();
			// With a filter only that one server is considered; null means all servers of the
			// document category.
			if (filterDokumentenServer != null && !filterDokumentenServer.equals(zielDokumentenServer)) {
				continue;
			}
			// nur permanent, oder, wenn zeitgesteuerte Replikation erlaubt ist,
			// wenn diese auch zeitgesteuert repliziert werden soll
			if (!xDokumentenkategorieDokumentenserver.getIsReplikationPermanent()
					&& !(zeitgesteuerteReplikation && xDokumentenkategorieDokumentenserver
							.getIsReplikationZeitgesteuert())) {
				continue;
			}
			// Skipping servers with a pending download keeps repeated calls from queueing
			// duplicate jobs.
			if (zielDokumentenServer
					.hasOutstandingJob(DokumentenServerJob.JobTyp.DOWNLOAD, this)) {
				continue;
			}
			// ermittle, ob die Version bereits dem Zielserver zugeordnet ist
			XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer = getXDokumentVersionDokumentenServer(
					zielDokumentenServer);
			if (xDokumentVersionDokumentenServer != null) {
				// existiert bereits ein Join Status OK oder InTransfer, sollen
				// Jobs zum löschen dieser Version auf diesem Server gestoppt
				// werden (da es sich bereits um die Zielversion handelt)
				XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus status = xDokumentVersionDokumentenServer.getStatus();
				// An existing OK or in-transfer assignment is already the target state, so pending
				// delete jobs for this version on that server are removed to keep them from
				// deleting it.
				if (status.equals(XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.OK)
						|| status.equals(XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.IN_TRANSFER)) {
					for (DokumentenServerJob job : getJobsLoeschen()) {
						if (job.getDokumentenServer().equals(zielDokumentenServer)
								&& !job.isErledigt()) {
							job.removeFromSystem();
						}
					}
				}
				// An in-transfer assignment is set to OK here without a new transfer, so a later
				// call sees it as stored.
				if (xDokumentVersionDokumentenServer.getStatus().equals(
						XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.IN_TRANSFER)) {
					xDokumentVersionDokumentenServer.setStatus(XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.OK);
				}
			} else {
				// Job zur replikation auf diesen Server anlegen
				zielDokumentenServer.createJob(DokumentenServerJob.PRIORITAET_NORMAL, DokumentenServerJob.JobTyp.DOWNLOAD,
						this, null);
				// Only newly created download jobs are counted; assignments that already exist add
				// nothing to the returned number.
				angelegteDownloadjobs++;
			}

		}
		return angelegteDownloadjobs;
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		// Any deletion error, e.g. from a revision-safe category, aborts before anything is
		// removed.
		DeletionCheckResultEntry deletionCheckResult = checkDeletion();
		if (deletionCheckResult instanceof DeletionCheckResultEntryError) {
			throw new RuntimeException(deletionCheckResult.getMessage());
		}
		// erst alle abhängigen Objekte entfernen, dann DV entfernen
		List<PersistentEMPSObject> toBeRemoved = new LinkedList<PersistentEMPSObject>();
		toBeRemoved.addAll(getAllXDokumentVersionDokumentenServer());
		toBeRemoved.addAll(getJobsOhneLoeschen());
		for (PersistentEMPSObject obj : toBeRemoved) {
			obj.removeFromSystem();
		}
		// Eintrag im Suchindex löschen
		getDataServer().getDM().removeDocumentFromSearchIndex(this);
		// Letztendlich wird die Instanz dieser DV gelöscht
		super.removeFromSystem();
	}

	@Override
	public void delete() {
		// The search index entry is removed here too, since delete() does not pass through
		// removeFromSystem().
		getDataServer().getDM().removeDocumentFromSearchIndex(this);
		super.delete();
	}

	public List<DokumentenServerJob> getJobsOhneLoeschen() {
		return getGreedyList(DokumentenServerJob.class, getDependants(DokumentenServerJob.class));
	}

	public List<DokumentenServerJob> getJobsLoeschen() {
		// Delete jobs are not dependants of the version; they are found by type and by this
		// version's id held in the data column.
		String where = "typ_str" + "=" + "'" + DokumentenServerJob.JobTyp.LOESCHEN.name() + "'" + " AND "
				+ "data" + "=" + "'" + getId() + "'";
		return getAll(DokumentenServerJob.class, where, null);
	}

	public List<DokumentenServerJob> getJobs() {
		List<DokumentenServerJob> ret = new ArrayList<DokumentenServerJob>();
		ret.addAll(getJobsOhneLoeschen());
		ret.addAll(getJobsLoeschen());
		return ret;
	}

	public boolean addToSearchIndex(String ocrText) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ocrText);
		}
		return getDataServer().getDM().addDocumentToSearchIndex(this, ocrText);
	}

	public boolean isIndexed() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		}
		return getDataServer().getDM().searchIndexContains(this);
	}

	public boolean isOnServer(DokumentenServer server) {
		XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer = getXDokumentVersionDokumentenServer(server);
		if (xDokumentVersionDokumentenServer != null) {
			return true;
		}
		return false;
	}

	public boolean isOnAServer(List<DokumentenServer> servers) {
		if (!isServer()) {
			return (Boolean) executeOnServer(servers);
		}
		for (XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer : getAllXDokumentVersionDokumentenServer()) {
			DokumentenServer dokumentenServer = xDokumentVersionDokumentenServer.getDokumentenServer();
			if (servers.contains(dokumentenServer)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Prüft, ob diese Dokumentversion sicher auf einem Primärserver abgelegt
	 * ist, der nicht <code>targetPrimaryServer</code> ist (wird die Version
	 * auf keinem anderen Primärserver mit Status OK gefunden, wird
	 * <code>false</code> zurückgeliefert)
	 * 
	 * @param targetPrimaryServer
	 *            erwarteter zukünftiger zu löschender Speicherort
	 * @return Info ob auf einem anderen Primärserver als
	 *         <code>targetPrimaryServer</code> gespeichert ist
	 */
	public boolean isStoredSafe(DokumentenServer targetPrimaryServer) {
		List<DokumentenServerJob> jobsLoeschen = getJobsLoeschen();
		serverSchleife:
		for (XDokumentVersionDokumentenServer xCDVDS : getAllXDokumentVersionDokumentenServer()) {
			DokumentenServer server = xCDVDS.getDokumentenServer();
			// The server about to be cleared never counts as a safe copy, so with a single primary
			// copy on that server the result is false.
			if (targetPrimaryServer != null && targetPrimaryServer.equals(server)) {
				// der zu löschende Speicherort zählt nicht als Sicherung
				continue;
			}
			if (!server.getIsPrimaerserver()) {
				continue;
			}
			// Only assignments in status OK count; in-transfer or other states are not yet a safe
			// copy.
			if (!XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus.OK.equals(getStatusForServer(server))) {
				continue;
			}
			for (DokumentenServerJob loeschJob : jobsLoeschen) {
				if (server.equals(loeschJob.getDokumentenServer()) && !loeschJob.isErledigt()) {
					// ausstehende Löschung: dieser Server zählt nicht als Sicherung
					continue serverSchleife;
				}
			}
			// auf dem Dokumentenserver ist die Dokumentversion abgespeichert
			return true;
		}
		return false;
	}

	private XDokumentVersionDokumentenServer getXDokumentVersionDokumentenServer(DokumentenServer dokumentenServer) {
		for (XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer : getAllXDokumentVersionDokumentenServer()) {
			if (dokumentenServer.equals(xDokumentVersionDokumentenServer.getDokumentenServer())) {
				return xDokumentVersionDokumentenServer;
			}
		}
		return null;
	}

	public boolean removeFromDokumentenserver(DokumentenServer server) {
		// Refuses to remove the assignment unless an OK copy exists on another primary server; an
		// absent assignment still reports true.
		if (!isStoredSafe(server)) {
			return false;
		}
		XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer = getXDokumentVersionDokumentenServer(
				server);
		if (xDokumentVersionDokumentenServer == null) {
			return true;
		}
		xDokumentVersionDokumentenServer.removeFromSystem();
		return true;
	}

	public XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus getStatusForServer(DokumentenServer dokumentenServer) {
		XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer = getXDokumentVersionDokumentenServer(
				dokumentenServer);
		// Null means the version is not assigned to that server at all, not an unknown status.
		if (xDokumentVersionDokumentenServer == null) {
			return null;
		}
		return xDokumentVersionDokumentenServer.getStatus();
	}

	public void setStatusForServer(DokumentenServer dokumentenServer,
			XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus status) {
		XDokumentVersionDokumentenServer xDokumentVersionDokumentenServer = getXDokumentVersionDokumentenServer(
				dokumentenServer);
		// Unassigned servers are ignored silently; no assignment is created.
		if (xDokumentVersionDokumentenServer == null) {
			return;
		}
		xDokumentVersionDokumentenServer.setStatus(status);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// A version that still refers to its creator cannot be deleted through that reference.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Ersteller", new Object[0]));
	}

	/**
	 * Bei revisionssicheren Kategorien dürfen Versionen nicht gelöscht werden.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentId(DeletionCheckResultEntry parent) {
		final boolean revisionssicherheit = this.getDokument().getDokumentenkategorie().getRevisionssicherheit();
		if (revisionssicherheit) {
			return new DeletionCheckResultEntryError(this,
					new TranslatableString("Das Dokument wird revissionssicher abgespeichert", new Object[0]));
		}
		return new DeletionCheckResultEntryOK(this);

	}

	@Override
	public DeletionCheckResultEntry checkDeletion() {
		// The revision-safe rule is checked after the inherited check and overrides its result, so
		// such versions are never deletable even if the base check passed.
		DeletionCheckResultEntry parent = super.checkDeletion();

		// Versionen revisionssicher abgespeicherter Dokumente dürfen nicht
		// gelöscht werden
		final boolean revisionssicherheit = this.getDokument().getDokumentenkategorie().getRevisionssicherheit();
		if (revisionssicherheit) {
			return new DeletionCheckResultEntryError(this,
					new TranslatableString("Das Dokument wird revissionssicher abgespeichert", new Object[0]));
		}

		return parent;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Dokumentenversion", new Object[0]);
	}

	/**
	 * Gibt an, ob der Kommentar dieser Version bearbeitbar ist.
	 * 
	 * @param user
	 *            der aufrufenden Person
	 * @return Info ob der Kommentar für diese Version bearbeitbar ist
	 */
	public boolean isKommentarBearbeitbar(Person user) {
		if (user == null) {
			return false;
		}
		Dokument dokument = getDokument();
		// Only the latest version of a document has an editable comment, and only its creator may
		// edit it.
		if (!dokument.getLetzteVersion().equals(this)) {
			return false;
		}
		if (!user.equals(getPerson_2())) {
			return false;
		}
		DateUtil bearbeitbarBis = kommentarBearbeitbarBis();
		// Without a time range in the category the comment stays editable indefinitely.
		if (bearbeitbarBis == null) {
			return true;
		}
		if (getDataServer().getServerDate().after(bearbeitbarBis)) {
			return false;
		}
		return true;
	}

	/**
	 * Gibt das Datum und Uhrzeit an, bis zu dem der Kommentar dieser Version
	 * bearbeitbar ist. Ist für die Dokumentenkategorie kein Zeitbereich
	 * hinterlegt, gibt die Methode <code>null</code> zurück.
	 * 
	 * @return Zeitpunkt bis zu dem der Kommentar bearbeitbar ist
	 */
	public DateUtil kommentarBearbeitbarBis() {
		Dokumentenkategorie dk = getDokument().getDokumentenkategorie();
		Duration zeitbereich = dk.getZeitbereichKommentarBearbeitenAsDuration();
		if (zeitbereich == null) {
			return null;
		}
		// Deadline is the version date plus the category's duration, e.g. a version dated 10:00
		// with a two-hour range stays editable until 12:00.
		return getDatum().addDuration(zeitbereich);
	}

	@Override
	public boolean deleteIncludingDependants() {

		return super.deleteIncludingDependants();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
