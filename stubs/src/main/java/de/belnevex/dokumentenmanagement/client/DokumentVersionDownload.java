// Replacement for the maker's document management library class de.belnevex.dokumentenmanagement.client.DokumentVersionDownload (not available): downloads a document version from one of the document servers that hold it (see FileTransfer for what this system can do).
package de.belnevex.dokumentenmanagement.client;

import java.io.File;

import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

public class DokumentVersionDownload extends FileTransfer {
	private final DokumentVersion dokumentVersion;

	public DokumentVersionDownload(DokumentVersion dokumentVersion) {
		this.dokumentVersion = dokumentVersion;
	}

	/** The downloaded file. */
	public File download() throws FileTransferAbortedException {
		String what = "document version " + dokumentVersion.getName();
		uebertrage(waehleServer(dokumentVersion.getDokumentenServer(true, true), what), what);
		return null;
	}
}
