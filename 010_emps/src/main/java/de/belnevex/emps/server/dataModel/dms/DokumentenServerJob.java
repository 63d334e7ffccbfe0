/*
 * Stores a job that asks a document server to act on one document version, with a type, a priority
 * and a free data string. A job stays open until setErledigt writes the server time to endzeit,
 * and both isErledigt and DokumentenServer.getJobsOffen test that column. Priorities are the plain
 * integers -1, 0 and 1. Each JobTyp carries the default priority used when DokumentenServer
 * creates a job without an explicit one.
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

public class DokumentenServerJob
		extends DokumentenServerJobBean {

	/**
	 * Higher values come first in DokumentenServer.getJobsOffen, which sorts by priority in
	 * descending order.
	 */
	public static int PRIORITAET_NIEDRIG = -1;
	public static String PRIORITAET_NIEDRIG_NAME = new TranslatableString("niedrig").toString();

	public static int PRIORITAET_NORMAL = 0;
	public static String PRIORITAET_NORMAL_NAME = new TranslatableString("normal").toString();

	public static int PRIORITAET_HOCH = 1;
	public static String PRIORITAET_HOCH_NAME = new TranslatableString("hoch").toString();

	public static String DATASEPERATOR = ";";

	/**
	 * Each constant pairs a translated display name with a default priority. The enum name, not
	 * the display name, is what DokumentenServer.createJob stores in typ_str.
	 */
	public enum JobTyp {
		LOESCHEN(new TranslatableString("Löschen").toString(), PRIORITAET_NIEDRIG),
		DOWNLOAD(new TranslatableString("Download").toString(), PRIORITAET_NORMAL),
		INTEGRITAETSPRUEFUNG(new TranslatableString("Integritätsprüfung").toString(), PRIORITAET_NORMAL),
		INDIZIEREN(new TranslatableString("Indizieren").toString(), PRIORITAET_NORMAL),
		TESTDATEN(new TranslatableString("Testdaten erzeugen").toString(), PRIORITAET_NORMAL),
		METADATENEXPORT(new TranslatableString("Metadatenexport").toString(), PRIORITAET_HOCH);
		private final String name;
		private final int defaultPrioritaet;

		private JobTyp(String name, int defaultPrioritaet) {
			this.name = name;
			this.defaultPrioritaet = defaultPrioritaet;
		}

		public static JobTyp get(String jobTypStr) {
			// Null input gives null, and an unknown name throws IllegalArgumentException from
			// valueOf.
			if (jobTypStr == null)
				return null;
			return JobTyp.valueOf(jobTypStr);
		}

		@Override
		public String toString() {
			return name.toString();
		}
		
		public int getDefaultPrioritaet() {
			return defaultPrioritaet;
		}
	}

	public DokumentenServerJob() {
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the owning server and the document version are notified when a job is created.
		return Arrays.asList(
				(PersistentAdmileoObject) getDokumentenServer(),
				(PersistentAdmileoObject) getDokumentVersion());
	}

	public DokumentenServer getDokumentenServer() {
		return (DokumentenServer) getDokumentenServerId();
	}

	public void setErledigt() {
		setEndzeit(getServerDate());
	}

	public boolean isErledigt() {
		return (getEndzeit() != null);
	}
	
	@Override
	public String toString() {
		// For example, job 42 of type DOWNLOAD with priority 0 for version 7 renders as "Job 42
		// (<display name>,0,<server>,7,<data>)", because the type prints its translated name.
		return "Job " + getId()
				+ " (" + getTyp() + ","
				+ getPrioritaetJavaConstant() + ","
				+ getDokumentenServerId() + ","
				+ (getDokumentVersion() != null ? getDokumentVersion().getId() : "null") + ","
				+ getData() + ")";
	}
	
	@Override
	public String getName() {
		// The name comes from toString, so it changes whenever the job's fields change.
		return toString();
	}
	
	public JobTyp getTyp() {
		if (super.getTypStr() == null) {
			return null;
		}
		// Expects the enum name as written by DokumentenServer.createJob. An unrecognised string
		// throws IllegalArgumentException.
		return JobTyp.valueOf(super.getTypStr());
	}
	public void incrementVersuche() {
		setVersuche(getVersuche() + 1);
	}

	public DokumentVersion getDokumentVersion() {
		return (DokumentVersion) getDokumentVersionId();
	}
	
	
	/**
	 * Compare against the PRIORITAET constants. For example, isPrioritaet(PRIORITAET_HOCH) is true
	 * only for priority 1.
	 */
	public boolean isPrioritaet(int prioritaet) {
		return this.getPrioritaetJavaConstant() == prioritaet;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentVersionId(DeletionCheckResultEntry parent) {
		// A job never blocks deletion of its document version or its server, because both column
		// checks return OK.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
