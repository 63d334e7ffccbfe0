/*
 * Holds a job's settings in final fields set once by the constructor and only read back through
 * getters. By the Java memory model's rule for final fields, an instance built on one thread shows
 * its values to another thread once it is constructed. The object references themselves, such as
 * the job and the list, are stored as passed.
 */
package de.belnevex.emps.stm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.stm.gui.Ausfuehrungsart;
import de.belnevex.emps.stm.gui.Ausfuehrungsintervall;

import java.util.List;

/**
 * The settings of a job as read on a worker thread, to fill the configuration panel with on the
 * event thread.
 */
class StmJobData {

	private final String name;
	private final boolean aktiv;
	private final Ausfuehrungsart ausfuehrungsart;
	private final DateUtil gueltigkeitStart;
	private final DateUtil gueltigkeitEnde;
	private final boolean validMontag;
	private final boolean validDienstag;
	private final boolean validMittwoch;
	private final boolean validDonnerstag;
	private final boolean validFreitag;
	private final boolean validSamstag;
	private final boolean validSonntag;
	private final int intervallWert;
	private final Ausfuehrungsintervall intervall;
	private final boolean startdatei;
	private final String startdateiName;
	/**
	 * Integer rather than int, so these two values can be null, unlike intervallWert.
	 */
	private final Integer startdateiWartezeit;
	private final Integer startdateiMaxAlter;
	private final StmJob vorherigerJob;
	private final boolean trotzFehlerVorgaengerAusfuehren;
	/**
	 * Stored as passed, not copied, so a later change to the caller's list also shows here.
	 */
	private final List<String> logNames;

	/**
	 * All 21 values are positional and follow the field order, the seven flags running from
	 * validMontag to validSonntag; many are booleans side by side, so a swap compiles silently.
	 */
	StmJobData(String name,
			boolean aktiv,
			Ausfuehrungsart ausfuehrungsart,
			DateUtil gueltigkeitStart,
			DateUtil gueltigkeitEnde,
			boolean validMontag,
			boolean validDienstag,
			boolean validMittwoch,
			boolean validDonnerstag,
			boolean validFreitag,
			boolean validSamstag,
			boolean validSonntag,
			int intervallWert,
			Ausfuehrungsintervall intervall,
			boolean startdatei,
			String startdateiName,
			Integer startdateiWartezeit,
			Integer startdateiMaxAlter,
			StmJob vorherigerJob,
			boolean trotzFehlerVorgaengerAusfuehren,
			List<String> logNames) {
		this.name = name;
		this.aktiv = aktiv;
		this.ausfuehrungsart = ausfuehrungsart;
		this.gueltigkeitStart = gueltigkeitStart;
		this.gueltigkeitEnde = gueltigkeitEnde;
		this.validMontag = validMontag;
		this.validDienstag = validDienstag;
		this.validMittwoch = validMittwoch;
		this.validDonnerstag = validDonnerstag;
		this.validFreitag = validFreitag;
		this.validSamstag = validSamstag;
		this.validSonntag = validSonntag;
		this.intervallWert = intervallWert;
		this.intervall = intervall;
		this.startdatei = startdatei;
		this.startdateiName = startdateiName;
		this.startdateiWartezeit = startdateiWartezeit;
		this.startdateiMaxAlter = startdateiMaxAlter;
		this.vorherigerJob = vorherigerJob;
		this.trotzFehlerVorgaengerAusfuehren = trotzFehlerVorgaengerAusfuehren;
		this.logNames = logNames;
	}

	String getName() {
		return name;
	}

	boolean isAktiv() {
		return aktiv;
	}

	Ausfuehrungsart getAusfuehrungsart() {
		return ausfuehrungsart;
	}

	DateUtil getGueltigkeitStart() {
		return gueltigkeitStart;
	}

	DateUtil getGueltigkeitEnde() {
		return gueltigkeitEnde;
	}

	boolean isValidMontag() {
		return validMontag;
	}

	boolean isValidDienstag() {
		return validDienstag;
	}

	boolean isValidMittwoch() {
		return validMittwoch;
	}

	boolean isValidDonnerstag() {
		return validDonnerstag;
	}

	boolean isValidFreitag() {
		return validFreitag;
	}

	boolean isValidSamstag() {
		return validSamstag;
	}

	boolean isValidSonntag() {
		return validSonntag;
	}

	int getIntervallWert() {
		return intervallWert;
	}

	Ausfuehrungsintervall getIntervall() {
		return intervall;
	}

	boolean isStartdatei() {
		return startdatei;
	}

	String getStartdateiName() {
		return startdateiName;
	}

	Integer getStartdateiWartezeit() {
		return startdateiWartezeit;
	}

	Integer getStartdateiMaxAlter() {
		return startdateiMaxAlter;
	}

	StmJob getVorherigerJob() {
		return vorherigerJob;
	}

	boolean isTrotzFehlerVorgaengerAusfuehren() {
		return trotzFehlerVorgaengerAusfuehren;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	List<String> getLogNames() {
		return logNames;
	}
}
