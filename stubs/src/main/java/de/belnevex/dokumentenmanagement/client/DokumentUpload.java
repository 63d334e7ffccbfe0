// Replacement for the maker's document management library class de.belnevex.dokumentenmanagement.client.DokumentUpload (not available): creates a document with its first version and uploads the file to a document server (see FileTransfer for what this system can do).
package de.belnevex.dokumentenmanagement.client;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

public class DokumentUpload extends FileTransfer {
	private final String name;
	private final String beschreibung;
	private final String schlagworte;
	private final PersistentEMPSObject referenzobjekt;
	private final Dokumentenkategorie kategorie;
	private File source;
	private String kommentar;
	private Dokument dokument;

	public DokumentUpload(String name, String beschreibung, String schlagworte, PersistentEMPSObject referenzobjekt,
			Dokumentenkategorie kategorie) {
		this.name = name;
		this.beschreibung = beschreibung;
		this.schlagworte = schlagworte;
		this.referenzobjekt = referenzobjekt;
		this.kategorie = kategorie;
	}

	public void setSource(File source) {
		this.source = source;
	}

	public void setKommentar(String kommentar) {
		this.kommentar = kommentar;
	}

	/** The document created by the upload. */
	public Dokument getDokument() {
		return dokument;
	}

	/** Creates the document and its version, then uploads the file to the best reachable active document server. */
	public void upload(Person person) throws FileTransferAbortedException {
		dokument = person.createAndGetDokument(name, beschreibung, schlagworte, referenzobjekt, kategorie);
		dokument.createAndGetDokumentVersion(source.getName(), source.length(), person, kommentar, DokumentVersion.getFileExtension(source));
		String what = "file " + source.getName();
		List<DokumentenServer> servers = person.getDataServer().getDM().getAllDokumentenServer().stream()
				.filter(s -> s.getIsAktiviert() && s.getIsOnline()).collect(Collectors.toList());
		uebertrage(waehleServer(servers, what), what);
	}
}
