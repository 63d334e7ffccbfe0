/*
 * Models a persisted job that ties one DokumentenServer to one DokumentVersion. It stores the job
 * type as the enum constant's name, the priority as one of the int constants below, and free-form
 * data. A job counts as done once setErledigt sets its end time, which is what the server's
 * open-job query and outstanding-job check rely on.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.DokumentenServerJobBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DokumentenServerJob extends DokumentenServerJobBean {
	/**
	 * A higher value means a higher priority. Open jobs are sorted descending by this column, so
	 * HOCH (1) runs before NORMAL (0), which runs before NIEDRIG (-1).
	 */
	public static int PRIORITAET_NIEDRIG = -1;
	public static String PRIORITAET_NIEDRIG_NAME = new TranslatableString("niedrig").toString();

	public static int PRIORITAET_NORMAL = 0;
	public static String PRIORITAET_NORMAL_NAME = new TranslatableString("normal").toString();

	public static int PRIORITAET_HOCH = 1;
	public static String PRIORITAET_HOCH_NAME = new TranslatableString("hoch").toString();

	/* Der Daten-Seperator */
	public static String DATASEPERATOR = ";";

	/**
	 * Diese Enumeration stellt sowohl den Typ des Jobs dar, als auch die default priorität mit der dieser Job ausgeführt wird.
	 * @see DokumentenServerJob
	 *
	 */
	public enum JobTyp {
		/**
		 * Each constant carries a translated display label and the default priority that createJob
		 * uses when no priority is given, so LOESCHEN runs at -1, below DOWNLOAD at 0.
		 */
		LOESCHEN(new TranslatableString("Löschen").toString(), DokumentenServerJob.PRIORITAET_NIEDRIG),
		DOWNLOAD(new TranslatableString("Download").toString(), DokumentenServerJob.PRIORITAET_NORMAL),
		INTEGRITAETSPRUEFUNG(new TranslatableString("Integritätsprüfung").toString(), DokumentenServerJob.PRIORITAET_NORMAL),
		INDIZIEREN(new TranslatableString("Indizieren").toString(), DokumentenServerJob.PRIORITAET_NORMAL),
		TESTDATEN(new TranslatableString("Testdaten erzeugen").toString(), DokumentenServerJob.PRIORITAET_HOCH),
		METADATENEXPORT(new TranslatableString("Metadatenexport").toString(), DokumentenServerJob.PRIORITAET_HOCH),;

		private final String name;
		private final int defaultPrioritaet;

		private JobTyp(final String name, final int defaultPrioritaet) {
			this.name = name;
			this.defaultPrioritaet = defaultPrioritaet;
		}

		/**
		 * Returns null for null input; any other string that is not an exact constant name makes
		 * valueOf throw IllegalArgumentException.
		 */
		public static JobTyp get(String jobTypStr) {
			if(jobTypStr == null) {
				return null;
			}

			return JobTyp.valueOf(jobTypStr);
		}

		@Override
		public String toString() {
			// Returns the translated label, not the constant name, so the stored type must come
			// from name(), as createJob does.
			return name.toString();
		}

		public int getDefaultPrioritaet() {
			return defaultPrioritaet;
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{getDokumentenServer(), getDokumentVersion()});
	}

	@Override
	public void delete() {
		super.delete();
	}

	public DokumentenServer getDokumentenServer() {
		return((DokumentenServer) getDokumentenServerId());
	}

	public void setErledigt() {
		// Stamps the end time with the server date, so isErledigt becomes true and the job drops
		// out of the "endzeit is null" open-job selection.
		setEndzeit(getServerDate());
	}

	public boolean isErledigt() {
		return getEndzeit() != null;
	}

	@Override
	public String toString() {
		return "Job " + getId()
				+ " (" + getTyp()
				+ "," + getPrioritaetJavaConstant()
				+ "," + getDokumentenServerId()
				+ "," + (getDokumentVersion() != null ? getDokumentVersion().getId() : "null")
				+ "," + getData() + ")";
	}

	@Override
	public String getName() {
		return toString();
	}

	public JobTyp getTyp() {
		if(super.getTypStr() == null) {
			return null;
		} else {
			// An unknown stored string throws IllegalArgumentException instead of returning null.
			return JobTyp.valueOf(super.getTypStr());
		}
	}

	public void incrementVersuche() {
		setVersuche(this.getVersuche() + 1);
	}

	public DokumentVersion getDokumentVersion() {
		return (DokumentVersion) getDokumentVersionId();
	}

	public boolean isPrioritaet(final int prioritaet) {
		return getPrioritaetJavaConstant() == prioritaet;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentVersionId(DeletionCheckResultEntry parent) {
		// This job never blocks deletion of its document version or server, because the check
		// always returns OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
