/*
 * Holds one reporting-strategy entry read from an XML template. Flags, counts, per-weekday times,
 * reminder values and CC settings arrive as tag-name/text pairs through setContentOfTag, which
 * routes each pair to a String setter. Most setters convert the text with the shared
 * XmlStringParserHelper instance. The linked XmlMeldetyp and the child lists of XmlMeldeprioritaet
 * and XmlMeldungsdatenContainer are attached separately, through setXmlMeldetyp and the add
 * methods. Until its tag is seen, a boolean or int field keeps the Java default (false or 0), and
 * a TimeUtil or String field stays null.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.xml.XmlStringParserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Overrides the two hooks of AbstractAdmileoXmlObject: a one-line text form, and assignment of a
 * tag's text content.
 */
public class XmlMeldestrategieMeldetyp extends AbstractAdmileoXmlObject {

	private boolean sammelmeldung;
	private boolean mengenbasiert;
	/**
	 * Parsed as an int from TAG_ANZAHL_MELDUNGEN; nothing here relates it to the mengenbasiert
	 * flag.
	 */
	private int anzahlMeldungen;

	/**
	 * Seven per-weekday times plus zeitEinheitlich are each set from their own tag. Nothing in
	 * this class chooses between a weekday value and the uniform one; that choice is left to
	 * whoever reads them.
	 */
	private TimeUtil zeitMontag;
	private TimeUtil zeitDienstag;
	private TimeUtil zeitMittwoch;
	private TimeUtil zeitDonnerstag;
	private TimeUtil zeitFreitag;
	private TimeUtil zeitSamstag;
	private TimeUtil zeitSonntag;
	private TimeUtil zeitEinheitlich;
	private boolean nurEinzelmeldungen;

	/**
	 * The reminder values are stored as parsed ints. No ordering between first, second and third,
	 * and no range, is enforced here.
	 */
	private int ersteErinnerung;
	private int zweiteErinnerung;
	private int dritteErinnerung;
	private int erinnerungWiederholt;
	private boolean geschaeftsmailImmerSenden;
	private boolean meldungAnBetroffenePersonSenden;
	/**
	 * The only setting kept as the raw tag text, with no conversion through the helper.
	 */
	private String ccEMailAdresse;
	private boolean emailWiederholungAnCCSenden;

	private boolean kernzeitverletzungKommenZeitverzoegertSenden;
	/**
	 * Paired with the flag above, but the two are set independently; a delay can be stored while
	 * the flag is false.
	 */
	private int kernzeitverletzungKommenZeitverzoegerung;

	/**
	 * Never filled by setContentOfTag; it stays null unless setXmlMeldetyp is called.
	 */
	private XmlMeldetyp xmlMeldetyp;

	/**
	 * Created lazily by the first add call. The getter turns the null state into an empty list, so
	 * callers never see null.
	 */
	private List<XmlMeldeprioritaet> xmlMeldeprioritaetList;

	private List<XmlMeldungsdatenContainer> xmlMeldungsdatenContainerList;

	@Override
	public String getAsString() {
		// Built by string concatenation over the scalar settings only; the linked Meldetyp and
		// both child lists are left out. An unset TimeUtil or CC address prints as "null", so a
		// fresh object starts "{Sammelmeldung: false; Mengenbasiert: false; Anzahl Meldungen: 0;
		// Zeit Montag: null".
		String ret = "{";
		ret += "Sammelmeldung: " + isSammelmeldung();
		ret += "; Mengenbasiert: " + isMengenbasiert();
		ret += "; Anzahl Meldungen: " + getAnzahlMeldungen();
		ret += "; Zeit Montag: " + getZeitMontag();
		ret += "; Zeit Dienstag: " + getZeitDienstag();
		ret += "; Zeit Mittwoch: " + getZeitMittwoch();
		ret += "; Zeit Donnerstag: " + getZeitDonnerstag();
		ret += "; Zeit Freitag: " + getZeitFreitag();
		ret += "; Zeit Samstag: " + getZeitSamstag();
		ret += "; Zeit Sonntag: " + getZeitSonntag();
		ret += "; Zeit Einheitlich: " + getZeitEinheitlich();
		ret += "; Nur Einzelmeldungen: " + isNurEinzelmeldungen();
		ret += "; Erste Erinnerung: " + getErsteErinnerung();
		ret += "; Zweite Erinnerung: " + getZweiteErinnerung();
		ret += "; Dritte Erinnerung: " + getDritteErinnerung();
		ret += "; Erinnerung wiederholt: " + getErinnerungWiederholt();
		ret += "; Geschäftsmail immer senden: " + isGeschaeftsmailImmerSenden();
		ret += "; Meldung an betroffene Person senden: " + isMeldungAnBetroffenePersonSenden();
		ret += "; CC E-Mail Adresse: " + getCcEMailAdresse();
		ret += "; E-Mail Wiederholung an CC senden: " + isEmailWiederholungAnCCSenden();
		ret += "; Kernzeitverletzung-Kommen zeitverzoegert senden: "
				+ isKernzeitverletzungKommenZeitverzoegertSenden();
		ret += "; Kernzeitverletzung-Kommen zeitverzoegerung: " + getKernzeitverletzungKommenZeitverzoegerung();
		ret += "}";
		return ret;
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		// Tag names are matched exactly and case-sensitively. A tag that matches no branch is
		// ignored without error. If a tag repeats, the last value wins, because each setter
		// replaces its field.
		if ("TAG_IS_SAMMELMELDUNG".equals(aktuellerTag)) {
			setSammelmeldung(content);
		} else if ("TAG_IS_MENGENBASIERT".equals(aktuellerTag)) {
			setMengenbasiert(content);
		} else if ("TAG_ANZAHL_MELDUNGEN".equals(aktuellerTag)) {
			setAnzahlMeldungen(content);
		} else if ("TAG_ZEIT_MONTAG".equals(aktuellerTag)) {
			setZeitMontag(content);
		} else if ("TAG_ZEIT_DIENSTAG".equals(aktuellerTag)) {
			setZeitDienstag(content);
		} else if ("TAG_ZEIT_MITTWOCH".equals(aktuellerTag)) {
			setZeitMittwoch(content);
		} else if ("TAG_ZEIT_DONNERSTAG".equals(aktuellerTag)) {
			setZeitDonnerstag(content);
		} else if ("TAG_ZEIT_FREITAG".equals(aktuellerTag)) {
			setZeitFreitag(content);
		} else if ("TAG_ZEIT_SAMSTAG".equals(aktuellerTag)) {
			setZeitSamstag(content);
		} else if ("TAG_ZEIT_SONNTAG".equals(aktuellerTag)) {
			setZeitSonntag(content);
		} else if ("TAG_ZEIT_EINHEITLICH".equals(aktuellerTag)) {
			setZeitEinheitlich(content);
		} else if ("TAG_IS_NUR_EINZELMELDUNGEN".equals(aktuellerTag)) {
			setNurEinzelmeldungen(content);
		} else if ("TAG_BE_ERSTE_ERINNERUNG".equals(aktuellerTag)) {
			setErsteErinnerung(content);
		} else if ("TAG_BE_ZWEITE_ERINNERUNG".equals(aktuellerTag)) {
			setZweiteErinnerung(content);
		} else if ("TAG_BE_DRITTE_ERINNERUNG".equals(aktuellerTag)) {
			setDritteErinnerung(content);
		} else if ("TAG_BE_ERINNERUNG_WIEDERHOLT".equals(aktuellerTag)) {
			setErinnerungWiederholt(content);
		} else if ("TAG_IS_GESCHAEFTSEMAIL_IMMER_SENDEN".equals(aktuellerTag)) {
			setGeschaeftsmailImmerSenden(content);
		} else if ("TAG_IS_MELDUNG_AN_BETROFFENE_PERSON_SENDEN".equals(aktuellerTag)) {
			setMeldungAnBetroffenePersonSenden(content);
		} else if ("TAG_CC_EMAIL_ADRESSE".equals(aktuellerTag)) {
			setCcEMailAdresse(content);
		} else if ("TAG_IS_EMAIL_WIEDERHOLUNG_AN_CC_SENDEN".equals(aktuellerTag)) {
			setEmailWiederholungAnCCSenden(content);
		} else if ("TAG_IS_KERNZEITVERLETZUNG_KOMMEN_ZEITVERZOEGERT_SENDEN"
				.equals(aktuellerTag)) {
			setKernzeitverletzungKommenZeitverzoegertSenden(content);
		} else if ("TAG_KERNZEITVERLETZUNG_KOMMEN_ZEITVERZOEGERUNG"
				.equals(aktuellerTag)) {
			setKernzeitverletzungKommenZeitverzoegerung(content);
		}

	}

	public boolean isSammelmeldung() {
		return sammelmeldung;
	}

	/**
	 * Boolean setters take a String because they are fed raw tag text. What empty or unrecognised
	 * text turns into is decided by createBooleanFromString, not here.
	 */
	public void setSammelmeldung(final String sammelmeldung) {
		this.sammelmeldung = XmlStringParserHelper.getInstance().createBooleanFromString(sammelmeldung);
	}

	public boolean isMengenbasiert() {
		return mengenbasiert;
	}

	public void setMengenbasiert(final String mengenbasiert) {
		this.mengenbasiert = XmlStringParserHelper.getInstance().createBooleanFromString(mengenbasiert);
	}

	public int getAnzahlMeldungen() {
		return anzahlMeldungen;
	}

	/**
	 * Int conversion is delegated to createIntegerFromString, so the result for blank or
	 * non-numeric text depends on that helper.
	 */
	public void setAnzahlMeldungen(final String anzahlMeldungen) {
		this.anzahlMeldungen = XmlStringParserHelper.getInstance().createIntegerFromString(anzahlMeldungen);
	}

	public TimeUtil getZeitMontag() {
		return zeitMontag;
	}

	/**
	 * The weekday time setters all convert through createTimeUtilFromString; the stored object is
	 * whatever the helper returns for that text.
	 */
	public void setZeitMontag(final String zeitMontag) {
		this.zeitMontag = XmlStringParserHelper.getInstance().createTimeUtilFromString(zeitMontag);
	}

	public TimeUtil getZeitDienstag() {
		return zeitDienstag;
	}

	public void setZeitDienstag(final String zeitDienstag) {
		this.zeitDienstag = XmlStringParserHelper.getInstance().createTimeUtilFromString(zeitDienstag);
	}

	public TimeUtil getZeitMittwoch() {
		return zeitMittwoch;
	}

	public void setZeitMittwoch(final String zeitMittwoch) {
		this.zeitMittwoch = XmlStringParserHelper.getInstance().createTimeUtilFromString(zeitMittwoch);
	}

	public TimeUtil getZeitDonnerstag() {
		return zeitDonnerstag;
	}

	public void setZeitDonnerstag(final String zeitDonnerstag) {
		this.zeitDonnerstag = XmlStringParserHelper.getInstance().createTimeUtilFromString(zeitDonnerstag);
	}

	public TimeUtil getZeitFreitag() {
		return zeitFreitag;
	}

	public void setZeitFreitag(final String zeitFreitag) {
		this.zeitFreitag = XmlStringParserHelper.getInstance().createTimeUtilFromString(zeitFreitag);
	}

	public TimeUtil getZeitSamstag() {
		return zeitSamstag;
	}

	public void setZeitSamstag(final String zeitSamstag) {
		this.zeitSamstag = XmlStringParserHelper.getInstance().createTimeUtilFromString(zeitSamstag);
	}

	public TimeUtil getZeitSonntag() {
		return zeitSonntag;
	}

	public void setZeitSonntag(final String zeitSonntag) {
		this.zeitSonntag = XmlStringParserHelper.getInstance().createTimeUtilFromString(zeitSonntag);
	}

	/**
	 * Same conversion as the weekday setters; it is dispatched from TAG_ZEIT_EINHEITLICH.
	 */
	public void setZeitEinheitlich(final String zeitEinheitlich) {
		this.zeitEinheitlich = XmlStringParserHelper.getInstance().createTimeUtilFromString(zeitEinheitlich);
	}

	public TimeUtil getZeitEinheitlich() {
		return zeitEinheitlich;
	}

	public boolean isNurEinzelmeldungen() {
		return nurEinzelmeldungen;
	}

	public void setNurEinzelmeldungen(final String nurEinzelmeldungen) {
		this.nurEinzelmeldungen =
				XmlStringParserHelper.getInstance().createBooleanFromString(nurEinzelmeldungen);
	}

	public int getErsteErinnerung() {
		return ersteErinnerung;
	}

	public void setErsteErinnerung(final String ersteErinnerung) {
		this.ersteErinnerung = XmlStringParserHelper.getInstance().createIntegerFromString(ersteErinnerung);
	}

	public int getZweiteErinnerung() {
		return zweiteErinnerung;
	}

	public void setZweiteErinnerung(final String zweiteErinnerung) {
		this.zweiteErinnerung = XmlStringParserHelper.getInstance().createIntegerFromString(zweiteErinnerung);
	}

	public int getDritteErinnerung() {
		return dritteErinnerung;
	}

	public void setDritteErinnerung(final String dritteErinnerung) {
		this.dritteErinnerung = XmlStringParserHelper.getInstance().createIntegerFromString(dritteErinnerung);
	}

	public int getErinnerungWiederholt() {
		return erinnerungWiederholt;
	}

	public void setErinnerungWiederholt(final String erinnerungWiederholt) {
		this.erinnerungWiederholt = XmlStringParserHelper.getInstance().createIntegerFromString(erinnerungWiederholt);
	}

	public boolean isGeschaeftsmailImmerSenden() {
		return geschaeftsmailImmerSenden;
	}

	public void setGeschaeftsmailImmerSenden(final String geschaeftsmailImmerSenden) {
		this.geschaeftsmailImmerSenden =
				XmlStringParserHelper.getInstance().createBooleanFromString(geschaeftsmailImmerSenden);
	}

	public boolean isMeldungAnBetroffenePersonSenden() {
		return meldungAnBetroffenePersonSenden;
	}

	public void setMeldungAnBetroffenePersonSenden(final String meldungAnBetroffenePersonSenden) {
		this.meldungAnBetroffenePersonSenden =
				XmlStringParserHelper.getInstance().createBooleanFromString(meldungAnBetroffenePersonSenden);
	}

	public String getCcEMailAdresse() {
		return ccEMailAdresse;
	}

	/**
	 * Stored exactly as passed, including null or empty text.
	 */
	public void setCcEMailAdresse(final String ccEMailAdresse) {
		this.ccEMailAdresse = ccEMailAdresse;
	}

	public boolean isEmailWiederholungAnCCSenden() {
		return emailWiederholungAnCCSenden;
	}

	public void setEmailWiederholungAnCCSenden(final String emailWiederholungAnCCSenden) {
		this.emailWiederholungAnCCSenden =
				XmlStringParserHelper.getInstance().createBooleanFromString(emailWiederholungAnCCSenden);
	}

	public boolean isKernzeitverletzungKommenZeitverzoegertSenden() {
		return kernzeitverletzungKommenZeitverzoegertSenden;
	}

	public void setKernzeitverletzungKommenZeitverzoegertSenden(
			final String kernzeitverletzungKommenZeitverzoegertSenden) {
		this.kernzeitverletzungKommenZeitverzoegertSenden =
				XmlStringParserHelper.getInstance().createBooleanFromString(kernzeitverletzungKommenZeitverzoegertSenden);
	}

	public int getKernzeitverletzungKommenZeitverzoegerung() {
		return kernzeitverletzungKommenZeitverzoegerung;
	}

	public void setKernzeitverletzungKommenZeitverzoegerung(
			final String kernzeitverletzungKommenZeitverzoegerung) {
		this.kernzeitverletzungKommenZeitverzoegerung =
				XmlStringParserHelper.getInstance().createIntegerFromString(kernzeitverletzungKommenZeitverzoegerung);
	}

	/**
	 * Unlike the scalar setters, this takes a typed object, because the Meldetyp is a nested
	 * element rather than tag text.
	 */
	public void setXmlMeldetyp(final XmlMeldetyp xmlMeldetyp) {
		this.xmlMeldetyp = xmlMeldetyp;
	}

	public XmlMeldetyp getXmlMeldetyp() {
		return xmlMeldetyp;
	}

	/**
	 * Allocates the list on the first call. Entries are appended in call order, and duplicates or
	 * null are kept as given.
	 */
	public void addXmlMeldeprioritaet(final XmlMeldeprioritaet xmlMeldeprioritaet) {
		if (xmlMeldeprioritaetList == null) {
			xmlMeldeprioritaetList = new ArrayList<XmlMeldeprioritaet>();
		}
		xmlMeldeprioritaetList.add(xmlMeldeprioritaet);
	}

	/**
	 * With nothing added, this returns the immutable shared empty list, so a caller cannot add
	 * through it. Otherwise it returns the internal list itself, and any change the caller makes
	 * alters this object.
	 */
	public List<XmlMeldeprioritaet> getAllXmlMeldeprioritaet() {
		if (xmlMeldeprioritaetList == null) {
			return Collections.emptyList();
		}
		return xmlMeldeprioritaetList;
	}

	/**
	 * The same lazy-allocation pattern as the priority list; insertion order is preserved.
	 */
	public void addXmlMeldungsdatenContainer(final XmlMeldungsdatenContainer xmlMeldungsdatenContainer) {
		if (xmlMeldungsdatenContainerList == null) {
			xmlMeldungsdatenContainerList = new ArrayList<XmlMeldungsdatenContainer>();
		}
		xmlMeldungsdatenContainerList.add(xmlMeldungsdatenContainer);
	}

	/**
	 * Returns the immutable empty list before any add, and afterwards the live internal list
	 * rather than a copy.
	 */
	public List<XmlMeldungsdatenContainer> getAllXmlMeldungsdatenContainer() {
		if (xmlMeldungsdatenContainerList == null) {
			return Collections.emptyList();
		}
		return xmlMeldungsdatenContainerList;
	}

}
