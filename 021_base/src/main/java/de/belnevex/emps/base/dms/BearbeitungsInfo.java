/*
 * Records one local editing session of a document version: the local file, the module key, the
 * server time at which the session began, and a flag for local changes. All values except that
 * flag are fixed at construction. The flag starts false and changes only through
 * setDateiGeaendert.
 */
package de.belnevex.emps.base.dms;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;

import java.io.File;

/**
 * Gibt Auskunft über ein lokal bearbeitetes
 * {@link File}-Objekt:<ul>
 *
 * <li>welches Dokument,</li>
 * <li>welche Dokumentversion und</li>
 * <li>zu welchem Zeitpunkt begonnen wurde.</li>
 *
 * </ul>
 */
public class BearbeitungsInfo {

	private final Dokument dokument;
	private final DokumentVersion dokumentVersion;
	private final DateUtil startzeit;
	private final File lokaleDatei;
	private final String moduleKey;

	private boolean lokaleAenderungen;

	public BearbeitungsInfo(DokumentenManagementRichClient dokumentenManagement, Dokument dokument, DokumentVersion dokumentVersion, File lokaleDatei, String moduleKey) {
		this.dokument = dokument;
		this.dokumentVersion = dokumentVersion;
		this.lokaleDatei = lokaleDatei;
		this.moduleKey = moduleKey;
		// The start time comes from the data server rather than the local clock.
		startzeit = dokumentenManagement.getLauncher().getDataserver().getServerDate();
		lokaleAenderungen = false;
	}

	public DateUtil getStartzeit() {
		return startzeit;
	}

	public File getLokaleDatei() {
		return lokaleDatei;
	}

	public DokumentVersion getDokumentVersion() {
		return dokumentVersion;
	}


	public Dokument getDokument() {
		return dokument;
	}

	public String getModuleKey() {
		return moduleKey;
	}

	public void setDateiGeaendert(boolean geaendert) {
		lokaleAenderungen = geaendert;
	}

	public boolean getDateGeaendert() {
		return lokaleAenderungen;
	}

}
