// Replacement for the maker's document management library class de.belnevex.dokumentenmanagement.client.DokumentVersionUpload (not available): uploads a file as a new version of a document (see FileTransfer for what this system can do).
package de.belnevex.dokumentenmanagement.client;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

public class DokumentVersionUpload extends FileTransfer {
	private final Dokument dokument;
	private File source;
	private String kommentar;

	public DokumentVersionUpload(Dokument dokument) {
		this.dokument = dokument;
	}

	public void setSource(File source) {
		this.source = source;
	}

	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}

	public Dokument getDokument() {
		return dokument;
	}

	/** Uploads the file to the best reachable active document server and records it as new version; nothing is recorded if that fails. */
	public void upload(Person person) throws FileTransferAbortedException {
		String what = "file " + source.getName();
		List<DokumentenServer> servers = person.getDataServer().getDM().getAllDokumentenServer().stream()
				.filter(s -> s.getIsAktiviert() && s.getIsOnline()).collect(Collectors.toList());
		DokumentenServer chosen = waehleServer(servers, what);
		uebertrage(chosen, what);
		dokument.createAndGetDokumentVersion(source.getName(), source.length(), person, kommentar, DokumentVersion.getFileExtension(source));
	}
}
