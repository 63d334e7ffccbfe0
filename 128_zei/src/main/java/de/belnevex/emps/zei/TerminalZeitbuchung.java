/*
 * Holds one time booking made at a terminal: the raw input (identifier, time, terminal,
 * booking-type constant, transponder or fingerprint) plus the result and display values the
 * connector fills in while processing it. toString writes the five input fields tab-separated,
 * with the time as yyMMddHHmm, and the String constructor reads that same layout back, so a
 * booking can be cached as one text line and replayed later. The result and info fields stay null
 * until processing sets them.
 */
package de.belnevex.emps.zei;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class TerminalZeitbuchung {

	static final char tab = '\t';
	/**
	 * One pattern serves both writing and parsing the cached line; minutes are its finest unit, so
	 * seconds of a booking time are lost in a round trip.
	 */
	static final SimpleDateFormat yyMMddHHmm = new SimpleDateFormat("yyMMddHHmm");

	public enum Identifikationsmerkmal {
		Transponder, Fingerprint;
	}

	public enum FEHLER {
		KONNEKTOR_OFFLINE, TRANSPONDER_NOT_REGISTERED, FINGERPRINT_NOT_REGISTERED, TRANSPONDER_NOT_ASSIGNED, DOUBLE_BOOKING, UNSPECIFIED
	}

	public enum Anwesenheitsstatus {
		KOMMT, GEHT
	}

	/**
	 * Identifikationsnummer des Transponder oder des Fingerabdrucks.
	 */
	private final Long identifikationsnummer;
	/**
	 * Datum an dem die Buchung erfolgte.
	 */
	private final DateUtil zeit;
	/**
	 * Terminal an dem die Buchung erfolgte.
	 */
	private final Long terminalId;
	/**
	 * Erfolgte die Buchung an der Steuereinheit. Nein, wenn die Datei beim
	 * starten des Konnektors eingelesen wurde.
	 */
	private Boolean interaktiv;

	private Boolean buchungErfolgreich;

	/**
	 * Selects the Buchungsart on the server; the connector treats 12 as a status query that
	 * creates no booking.
	 */
	private final Integer buchungsartConstant;

	private Identifikationsmerkmal identifikationsmerkmal;

	private String personSurname;

	private String personFirstname;

	private Anwesenheitsstatus infoBuchungsart;

	private Duration infoAngerechneteStunden;

	private DateUtil ergebnisZeitLetzteBuchung;

	private FEHLER ergebnisFehler;

	private Duration infoGleitzeitstand;

	private Double infoResturlaub;

	private Duration infoSollStunden;

	/**
	 * 
	 * Ein Objekt das die Werte einer Zeitbuchung am Terminal speichert
	 * 
	 * 
	 * @param transponderId
	 * @param date
	 * @param terminalId
	 * @param buchungsartConstant
	 */
	public TerminalZeitbuchung(Long transponderId, DateUtil date, Long terminalId, Integer buchungsartConstant,
			Boolean isInteraktiv) {
		// Transponder is the identification used when none is given.
		this(transponderId, date, terminalId, buchungsartConstant, isInteraktiv, Identifikationsmerkmal.Transponder);
	}

	public TerminalZeitbuchung(Long transponderId, DateUtil date, Long terminalId, Integer buchungsartConstant,
			Boolean interaktiv, Identifikationsmerkmal identifikationsmerkmal) {
		this.identifikationsnummer = transponderId;
		this.terminalId = terminalId;
		this.zeit = date;
		this.buchungsartConstant = buchungsartConstant;
		this.interaktiv = interaktiv;
		this.identifikationsmerkmal = identifikationsmerkmal;
	}

	/**
	 * Parses a line as toString writes it, e.g. "Transponder\t4711\t<yyMMddHHmm>\t17\t1" gives
	 * identifier 4711, terminal 17 and constant 1. The split limit of 5 leaves any further tabs
	 * inside the last field, which then fails Integer.parseInt. Fewer than five fields throw
	 * ArrayIndexOutOfBoundsException, and a bad number or time throws NumberFormatException or
	 * ParseException.
	 */
	public TerminalZeitbuchung(String text) throws ParseException {

		String[] attribute = text.split(String.valueOf(tab), 5);

		// The first field must equal an enum name exactly, case included; with no match the
		// identification stays null rather than falling back to Transponder.
		for (Identifikationsmerkmal merkmal : Arrays.asList(Identifikationsmerkmal.values())) {
			if (merkmal.toString().equals(attribute[0])) {
				this.identifikationsmerkmal = merkmal;
			}
		}
		this.identifikationsnummer = Long.parseLong(attribute[1]);
		this.zeit = new DateUtil(TerminalZeitbuchung.yyMMddHHmm.parse(attribute[2]));
		this.terminalId = Long.parseLong(attribute[3]);
		this.buchungsartConstant = Integer.parseInt(attribute[4]);
		// Entries read back from text are always treated as non-interactive.
		this.interaktiv = false;

	}

	public Integer getBuchungsartConstant() {
		return buchungsartConstant;
	}

	public DateUtil getZeit() {
		return zeit;
	}

	public Long getTerminal() {
		return terminalId;
	}

	public long getIdentifikationsnummer() {
		return identifikationsnummer;
	}

	public Identifikationsmerkmal getIdentifikationsmerkmal() {
		return identifikationsmerkmal;
	}

	@Override
	public String toString() {
		// Field order and separator must stay in step with the String constructor, or cached lines
		// can no longer be replayed.
		return "" + identifikationsmerkmal + tab + identifikationsnummer + tab + yyMMddHHmm.format(zeit) + tab
				+ terminalId + tab + buchungsartConstant;
	}

	public Boolean getIsInteraktiv() {
		return interaktiv;
	}

	public Boolean getBuchungErfolgreich() {
		return buchungErfolgreich;
	}

	public void setIsInteraktiv(Boolean isInteraktive) {
		this.interaktiv = isInteraktive;
	}

	public void setBuchungErfolgreich(Boolean erfolgreich) {
		this.buchungErfolgreich = erfolgreich;
	}

	public String getPersonSurname() {
		return personSurname;
	}

	public String getPersonFirstname() {
		return personFirstname;
	}

	public void setPersonenname(String surname, String firstname) {
		this.personSurname = surname;
		this.personFirstname = firstname;
	}

	public Anwesenheitsstatus getInfoAnwesenheitsstatus() {
		return infoBuchungsart;
	}

	/**
	 * Precondition: the status must have been set, since switching on a null enum throws
	 * NullPointerException. The result is the translation of the lowercase keyword for the status.
	 */
	public String getInfoAnwesenheitsstatusAsString(Translator dict) {
		switch (infoBuchungsart) {
		case KOMMT:
			return dict.translate("kommt");
		case GEHT:
			return dict.translate("geht");
		default:
			return null;
		}

	}

	public void setInfoAnwesenheitsstatus(Anwesenheitsstatus anwesenheitsstatus) {
		this.infoBuchungsart = anwesenheitsstatus;
	}

	public void setInfoAngerechneteStunden(Duration geleistet) {
		this.infoAngerechneteStunden = geleistet;
	}

	public Duration getInfoAngerechneteStunden() {
		return infoAngerechneteStunden;
	}

	public void setInfoSollStunden(Duration sollStunden) {
		this.infoSollStunden = sollStunden;
	}

	public Duration getInfoSollStunden() {
		return infoSollStunden;
	}

	public DateUtil getInfoZeitLetzteBuchung() {
		return ergebnisZeitLetzteBuchung;
	}

	public void setInfoZeitLetzteBuchung(DateUtil zeit) {
		this.ergebnisZeitLetzteBuchung = zeit;
	}

	/**
	 * Recording an error always clears the success flag as well, so when success is set to true
	 * before this call the flag ends up false; only a later setBuchungErfolgreich can change it
	 * again.
	 */
	public void setErgebnisFehler(FEHLER fehler) {
		this.buchungErfolgreich = false;
		this.ergebnisFehler = fehler;
	}

	public FEHLER getErgebnisFehler() {
		return ergebnisFehler;
	}

	public void setInfoGleitzeitstand(Duration gleitzeitstand) {
		infoGleitzeitstand = gleitzeitstand;

	}

	public Duration getInfoGleitzeitstand() {
		return infoGleitzeitstand;
	}

	public void setInfoResturlaub(Double urlaubstage) {
		this.infoResturlaub = urlaubstage;
	}

	public Double getInfoResturlaub() {
		return infoResturlaub;
	}
}
