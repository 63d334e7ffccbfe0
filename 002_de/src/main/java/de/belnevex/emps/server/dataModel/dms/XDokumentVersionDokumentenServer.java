/*
 * Links one document version to one document server and carries a status for that copy. Removing
 * or deleting the link first queues a low-priority LOESCHEN job on that server, unless such a job
 * is already outstanding for the version. The status is stored as the enum constant's name and
 * converted back in getStatus. Deleting the server passes only if isStoredSafe returns true for
 * the version on it.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XDokumentVersionDokumentenServerBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XDokumentVersionDokumentenServer extends XDokumentVersionDokumentenServerBean {
	private static final Logger log = LoggerFactory.getLogger(XDokumentVersionDokumentenServer.class);
	/**
	 * Status values with a translatable display name and description; the constant name, not the
	 * text, is what gets stored.
	 */
	public enum XDokumentVersionDokumentenserverStatus {
		OK(
				new TranslatableString("Ok"),
				new TranslatableString("Version auf dem Server vorhanden.")
		),
		MISSING(
				new TranslatableString("Fehlt"),
				new TranslatableString("Daten der Version liegen auf dem Server nicht (mehr) vor.")
		),
		CHECKSUM_MISMATCH(
				new TranslatableString("Checksumme abweichend"),
				new TranslatableString("Checksumme der auf dem Server vorhandenen Daten stimmt nicht mit dem erwarteten Wert überein.")
		),
		IN_TRANSFER(
				new TranslatableString("Im Transfer"),
				new TranslatableString("Version wird auf einen anderen Server verschoben und danach gelöscht.")
		);

		private final TranslatableString name;
		private final TranslatableString beschreibung;

		XDokumentVersionDokumentenserverStatus(final TranslatableString name, final TranslatableString beschreibung) {
			this.name = name;
			this.beschreibung = beschreibung;
		}

		public String getName() {
			return name.getString();
		}

		public String getBeschreibung() {
			return beschreibung.getString();
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDokumentVersion(), getDokumentenServer());
	}

	public DokumentVersion getDokumentVersion() {
		return (DokumentVersion) super.getDokumentVersionId();
	}

	public DokumentenServer getDokumentenServer() {
		return (DokumentenServer) super.getDokumentenServerId();
	}

	@Override
	public String getName() {
		return getDokumentVersion().getName()
				+ " => "
				+ getDokumentenServer().getName();
	}

	@Override
	public void removeFromSystem() {
		// The job is queued before the superclass removal, while the version, its category and the
		// server are still read through this link.
		vomServerLoeschen();
		super.removeFromSystem();
	}

	private void vomServerLoeschen() {
		// This check keeps repeated removals for the same version from queueing duplicate delete
		// jobs on the server.
		if (!getDokumentenServer().hasOutstandingJob(DokumentenServerJob.JobTyp.LOESCHEN, getDokumentVersion())) {
			final long versionID = getDokumentVersion().getId();
			final long kategorieID = getDokumentVersion().getDokument().getDokumentenkategorie().getId();
			final StringBuilder dataBuilder = new StringBuilder();
			// The job data is the version id, then DATASEPERATOR, then the category id, and an id
			// of 0 is written as empty; version 42 in category 7 gives 42, DATASEPERATOR, 7.
			dataBuilder.append(versionID == 0? "" : versionID);
			dataBuilder.append(DokumentenServerJob.DATASEPERATOR);
			dataBuilder.append(kategorieID == 0? "" : kategorieID);

			final String data = dataBuilder.toString();
			getDokumentenServer().createJob(DokumentenServerJob.PRIORITAET_NIEDRIG, DokumentenServerJob.JobTyp.LOESCHEN, null, data);
		}
	}

	@Override
	public void delete() {
		vomServerLoeschen();
		super.delete();
	}

	@Override
	public XDokumentVersionDokumentenserverStatus getStatus() {
		final String value =  (String) super.getStatus();
		if (value != null) {
			// valueOf throws IllegalArgumentException for a stored string that matches no
			// constant; a null column gives null.
			return XDokumentVersionDokumentenserverStatus.valueOf(value);
		}

		return null;
	}

	public void setStatus(final XDokumentVersionDokumentenserverStatus status) {
		if (status != null) {
			super.setStatus(status.name());
		} else {
			super.setStatus(null);
		}

	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(final DeletionCheckResultEntry parent) {
		// If isStoredSafe returns true for this server, deleting the server passes with OK;
		// otherwise an error entry is returned saying the server holds primary documents.
		if (getDokumentVersion().isStoredSafe(getDokumentenServer())) {
			return new DeletionCheckResultEntryOK(this);
		} else {
			return new DeletionCheckResultEntryError(this, new TranslatableString("enthält primäre Dokumente"));
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentVersionId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Dokument mit Dokumentenserver");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
