/*
 * Holds one booking made at a terminal: how and with which number the person identified, when, at
 * which terminal and with which booking kind. After processing, further fields carry the outcome,
 * such as success or error, the person's name, presence status, credited and target hours,
 * flextime balance and remaining leave. The five core fields can be written as one tab-separated
 * line by toString and read back by the String constructor. Recording an error through
 * setErgebnisFehler also marks the booking as failed.
 */
package de.belnevex.emps.zei;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.zei.enums.Anwesenheitsstatus;
import de.belnevex.emps.zei.enums.Fehler;
import de.belnevex.emps.zei.enums.Identifikationsmerkmal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;

public class TerminalZeitbuchung {
	static final char tab = '\t';
	/**
	 * Shared by toString and the parsing constructor; it keeps only minutes, so seconds are lost
	 * when a booking is written out and read back.
	 */
	static final SimpleDateFormat yyMMddHHmm = new SimpleDateFormat("yyMMddHHmm");

	private final Long identifikationsnummer;
	private final DateUtil zeit;
	private final Long terminalId;
	private Boolean interaktiv;
	private Boolean buchungErfolgreich;

	private Integer buchungsartConstant;

	private Identifikationsmerkmal identifikationsmerkmal;

	private String personSurname;
	private String personFirstname;

	private Anwesenheitsstatus infoBuchungsart;
	private Duration infoAngerechneteStunden;
	private DateUtil ergebnisZeitLetzteBuchung;
	private Fehler ergebnisFehler;
	private Duration infoGleitzeitstand;
	private Double infoResturlaub;
	private Duration infoSollStunden;

	/**
	 * Assumes identification by transponder when no Identifikationsmerkmal is given.
	 */
	public TerminalZeitbuchung(Long transponderId, DateUtil datum, Long terminalId,
			Integer buchungsartConstant, Boolean isInteraktiv) {
		this(transponderId, datum, terminalId, buchungsartConstant, isInteraktiv,
				Identifikationsmerkmal.Transponder);
	}

	public TerminalZeitbuchung(Long transponderId, DateUtil datum, Long terminalId,
			Integer buchungsartConstant, Boolean interaktiv, Identifikationsmerkmal identifikationsmerkmal) {
		this.identifikationsnummer = transponderId;
		this.terminalId = terminalId;
		zeit = datum;
		this.buchungsartConstant = buchungsartConstant;
		this.interaktiv = interaktiv;
		this.identifikationsmerkmal = identifikationsmerkmal;
	}

	/**
	 * Liest eine Buchung aus der tabulatorgetrennten Form, die {@link #toString()} erzeugt.
	 */
	public TerminalZeitbuchung(String text) throws ParseException {
		// The limit of 5 keeps any further tabs inside the last field, which then fails
		// Integer.parseInt; fewer than five fields cause an ArrayIndexOutOfBoundsException further
		// down. For example, "Transponder\t42\t<date>\t7\t1" yields number 42, terminal 7 and
		// booking kind 1.
		String[] attribute = text.split(String.valueOf(tab), 5);
		// Matches by the constant's text form; if nothing matches, identifikationsmerkmal stays
		// null and toString later writes "null" in the first field.
		for (Identifikationsmerkmal merkmal : Arrays.asList(Identifikationsmerkmal.values())) {
			if (merkmal.toString().equals(attribute[0])) {
				this.identifikationsmerkmal = merkmal;
			}
		}
		identifikationsnummer = Long.parseLong(attribute[1]);
		// Throws ParseException when the field does not fit the yyMMddHHmm pattern.
		zeit = new DateUtil(yyMMddHHmm.parse(attribute[2]));
		terminalId = Long.parseLong(attribute[3]);
		buchungsartConstant = Integer.parseInt(attribute[4]);
		// The text form has no interactive flag, so every booking read back is non-interactive,
		// and buchungErfolgreich remains null.
		interaktiv = false;
	}

	public void setBuchungsartConstant(Integer buchungsartConstant) {
		this.buchungsartConstant = buchungsartConstant;
	}

	public Integer getBuchungsartConstant() {
		return buchungsartConstant;
	}

	/**
	 * Liefert zurueck, zu welchem Zeitpunkt die Buchung durchgefuehrt wurde bzw. werden soll.
	 *
	 * @return Das Datum der Buchung.
	 */
	public DateUtil getZeit() {
		return zeit;
	}

	public Long getTerminal() {
		return terminalId;
	}

	/**
	 * Liefert zurueck, mit welcher Identifikationsnummer (z. B. Transponder ID) gebucht wird/wurde.
	 *
	 * @return Die Identifikationsnummer.
	 */
	public long getIdentifikationsnummer() {
		// Unboxes the stored Long, so a null number passed to a constructor surfaces here as a
		// NullPointerException.
		return identifikationsnummer;
	}

	public Identifikationsmerkmal getIdentifikationsmerkmal() {
		return identifikationsmerkmal;
	}

	@Override
	public String toString() {
		// Counterpart of the String constructor; the field order and the tab separator must stay
		// in step with it, or stored lines can no longer be read back.
		return identifikationsmerkmal + "\t"
				+ identifikationsnummer + "\t"
				+ yyMMddHHmm.format(zeit) + "\t"
				+ terminalId + "\t"
				+ buchungsartConstant;
	}

	/**
	 * Liefert zurueck, ob eine interaktive Buchung vorliegt.
	 *
	 * @return true, wenn die Buchung interaktiv erfolgte, sonst false.
	 */
	public Boolean getIsInteraktiv() {
		return interaktiv;
	}

	/**
	 * Liefert zurueck, ob die Buchung erfolgreich war.
	 *
	 * @return true, wenn die Buchung erfolgreich war, sonst false.
	 */
	public Boolean getBuchungErfolgreich() {
		// Stays null until setBuchungErfolgreich or setErgebnisFehler is called.
		return buchungErfolgreich;
	}

	/**
	 * Setzt, ob es eine interaktive Buchung ist.
	 *
	 * @param isInteraktive
	 *            true, wenn die Buchung interaktiv erfolgte, sonst false.
	 */
	public void setIsInteraktiv(Boolean isInteraktive) {
		interaktiv = isInteraktive;
	}

	/**
	 * Setzt, ob die Buchung erfolgreich war.
	 *
	 * @param erfolgreich
	 *            true, wenn die Buchung erfolgreich war, sonst false.
	 */
	public void setBuchungErfolgreich(Boolean erfolgreich) {
		buchungErfolgreich = erfolgreich;
	}

	public String getPersonSurname() {
		return personSurname;
	}

	public String getPersonFirstname() {
		return personFirstname;
	}

	/**
	 * Sets both names in one call so that they always come from the same source.
	 */
	public void setPersonenname(String surname, String firstname) {
		personSurname = surname;
		personFirstname = firstname;
	}

	public Anwesenheitsstatus getInfoAnwesenheitsstatus() {
		return infoBuchungsart;
	}

	/**
	 * Only KOMMT and GEHT have translation keys; any other status returns null, and a status that
	 * was never set throws a NullPointerException at the switch.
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
		infoBuchungsart = anwesenheitsstatus;
	}

	public void setInfoAngerechneteStunden(Duration geleistet) {
		infoAngerechneteStunden = geleistet;
	}

	public Duration getInfoAngerechneteStunden() {
		return infoAngerechneteStunden;
	}

	public void setInfoSollStunden(Duration sollStunden) {
		infoSollStunden = sollStunden;
	}

	public Duration getInfoSollStunden() {
		return infoSollStunden;
	}

	public DateUtil getInfoZeitLetzteBuchung() {
		return ergebnisZeitLetzteBuchung;
	}

	public void setInfoZeitLetzteBuchung(DateUtil zeit) {
		ergebnisZeitLetzteBuchung = zeit;
	}

	public void setErgebnisFehler(Fehler fehler) {
		// Recording an error always clears success, so callers need not also call
		// setBuchungErfolgreich(false); a later setBuchungErfolgreich(true) would still override
		// it.
		buchungErfolgreich = false;
		ergebnisFehler = fehler;
	}

	public Fehler getErgebnisFehler() {
		return ergebnisFehler;
	}

	public void setInfoGleitzeitstand(Duration gleitzeitstand) {
		infoGleitzeitstand = gleitzeitstand;
	}

	public Duration getInfoGleitzeitstand() {
		return infoGleitzeitstand;
	}

	public void setInfoResturlaub(Double urlaubstage) {
		infoResturlaub = urlaubstage;
	}

	public Double getInfoResturlaub() {
		return infoResturlaub;
	}
}
