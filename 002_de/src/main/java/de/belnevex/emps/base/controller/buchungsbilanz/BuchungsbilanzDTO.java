/*
 * Holds one employee's row of the booking balance report as a mutable bean: every field is set and
 * read only through its own setter and getter, with no validation. Value equality and hashing
 * cover all fifteen fields. Strings compare by content, and doubles compare by their exact bit
 * pattern.
 */
package de.belnevex.emps.base.controller.buchungsbilanz;

/**
 * DTO für ein Mitarbeiter des Berichts Buchungsbilanz
 */
public final class BuchungsbilanzDTO {

	/**
	 * Primitive doubles start at 0.0 when never set, so an unset amount cannot be told apart from
	 * a real zero.
	 */
	private double ist;
	private double soll;
	private double erfassteArbeitszeit;
	private double nichtErfassteArbeitszeit;
	/**
	 * The id is a boxed Long, so it stays null until setId is called. equals and hashCode handle
	 * that null explicitly.
	 */
	private Long id;
	private String name;
	private String personalnummer;
	private String teamKurzzeichen;
	/**
	 * Von and bis are kept as plain text. Nothing here parses or orders them, and equals compares
	 * them character by character.
	 */
	private String von;
	private String bis;
	private String zeiterfassungsart;
	private String kostenstelle;
	private double verbuchteArbeitszeitNichtUebertragen;
	private String leistungsart;
	private double nichtErfassteArbeitszeitKosten;



	public String getBis() {
		return bis;
	}
	/**
	 * Setters store the argument as given, null included. A null string hashes as 0 and is equal
	 * only to another null.
	 */
	public void setBis(String bis) {
		this.bis = bis;
	}
	public double getErfassteArbeitszeit() {
		return erfassteArbeitszeit;
	}
	public void setErfassteArbeitszeit(double erfassteArbeitszeit) {
		this.erfassteArbeitszeit = erfassteArbeitszeit;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public double getIst() {
		return ist;
	}
	public void setIst(double ist) {
		this.ist = ist;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getNichtErfassteArbeitszeit() {
		return nichtErfassteArbeitszeit;
	}
	public void setNichtErfassteArbeitszeit(double nichtErfassteArbeitszeit) {
		this.nichtErfassteArbeitszeit = nichtErfassteArbeitszeit;
	}
	public String getPersonalnummer() {
		return personalnummer;
	}
	public void setPersonalnummer(String personalnummer) {
		this.personalnummer = personalnummer;
	}
	public double getSoll() {
		return soll;
	}
	public void setSoll(double soll) {
		this.soll = soll;
	}
	public String getTeamKurzzeichen() {
		return teamKurzzeichen;
	}
	public void setTeamKurzzeichen(String teamKurzzeichen) {
		this.teamKurzzeichen = teamKurzzeichen;
	}
	public String getVon() {
		return von;
	}
	public void setVon(String von) {
		this.von = von;
	}
	public String getZeiterfassungsart() {
		return zeiterfassungsart;
	}
	public void setZeiterfassungsart(String zeiterfassungsart) {
		this.zeiterfassungsart = zeiterfassungsart;
	}
	public String getKostenstelle() {
		return kostenstelle;
	}
	public void setKostenstelle(String kostenstelle) {
		this.kostenstelle = kostenstelle;
	}
	public double getVerbuchteArbeitszeitNichtUebertragen() {
		return verbuchteArbeitszeitNichtUebertragen;
	}
	public void setVerbuchteArbeitszeitNichtUebertragen(final double verbuchteArbeitszeitNichtUebertragen) {
		this.verbuchteArbeitszeitNichtUebertragen = verbuchteArbeitszeitNichtUebertragen;
	}
	public String getLeistungsart() {
		return leistungsart;
	}
	public void setLeistungsart(final String leistungsart) {
		this.leistungsart = leistungsart;
	}
	public double getNichtErfassteArbeitszeitKosten() {
		return nichtErfassteArbeitszeitKosten;
	}
	public void setNichtErfassteArbeitszeitKosten(final double nichtErfassteArbeitszeitKosten) {
		this.nichtErfassteArbeitszeitKosten = nichtErfassteArbeitszeitKosten;
	}
	/**
	 * Folds the fields in a fixed order with result = 31 * result + fieldHash. Every field takes
	 * part, so changing any setter value after the object is put into a HashSet or HashMap key
	 * makes it unfindable there.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bis == null) ? 0 : bis.hashCode());
		long temp;
		// For a double, the hash is the 64-bit pattern with its high half XORed into its low half.
		// For 1.0 the bits are 0x3FF0000000000000, the XOR gives 0x3FF000003FF00000, and the int
		// cast keeps 0x3FF00000.
		temp = Double.doubleToLongBits(erfassteArbeitszeit);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		temp = Double.doubleToLongBits(ist);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((kostenstelle == null) ? 0 : kostenstelle.hashCode());
		result = prime * result + ((leistungsart == null) ? 0 : leistungsart.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		temp = Double.doubleToLongBits(nichtErfassteArbeitszeit);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(nichtErfassteArbeitszeitKosten);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((personalnummer == null) ? 0 : personalnummer.hashCode());
		temp = Double.doubleToLongBits(soll);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((teamKurzzeichen == null) ? 0 : teamKurzzeichen.hashCode());
		temp = Double.doubleToLongBits(verbuchteArbeitszeitNichtUebertragen);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((von == null) ? 0 : von.hashCode());
		result = prime * result + ((zeiterfassungsart == null) ? 0 : zeiterfassungsart.hashCode());
		return result;
	}
	/**
	 * Must stay consistent with hashCode: any field added to one has to be added to the other, or
	 * equal objects could land in different hash buckets.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires the exact same runtime class. Because the class is final, this behaves the same
		// as an instanceof check.
		if (getClass() != obj.getClass())
			return false;
		BuchungsbilanzDTO other = (BuchungsbilanzDTO) obj;
		// Each nullable field goes through the same pattern: two nulls match, a null never matches
		// a non-null, and otherwise String or Long equals decides.
		if (bis == null) {
			if (other.bis != null)
				return false;
		} else if (!bis.equals(other.bis))
			return false;
		// Doubles are compared through doubleToLongBits, not ==. As a result, NaN equals NaN,
		// while 0.0 and -0.0 are unequal. This matches how hashCode treats them.
		if (Double.doubleToLongBits(erfassteArbeitszeit) != Double.doubleToLongBits(other.erfassteArbeitszeit))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (Double.doubleToLongBits(ist) != Double.doubleToLongBits(other.ist))
			return false;
		if (kostenstelle == null) {
			if (other.kostenstelle != null)
				return false;
		} else if (!kostenstelle.equals(other.kostenstelle))
			return false;
		if (leistungsart == null) {
			if (other.leistungsart != null)
				return false;
		} else if (!leistungsart.equals(other.leistungsart))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (Double.doubleToLongBits(nichtErfassteArbeitszeit) != Double
				.doubleToLongBits(other.nichtErfassteArbeitszeit))
			return false;
		if (Double.doubleToLongBits(nichtErfassteArbeitszeitKosten) != Double
				.doubleToLongBits(other.nichtErfassteArbeitszeitKosten))
			return false;
		if (personalnummer == null) {
			if (other.personalnummer != null)
				return false;
		} else if (!personalnummer.equals(other.personalnummer))
			return false;
		if (Double.doubleToLongBits(soll) != Double.doubleToLongBits(other.soll))
			return false;
		if (teamKurzzeichen == null) {
			if (other.teamKurzzeichen != null)
				return false;
		} else if (!teamKurzzeichen.equals(other.teamKurzzeichen))
			return false;
		if (Double.doubleToLongBits(verbuchteArbeitszeitNichtUebertragen) != Double.doubleToLongBits(other.verbuchteArbeitszeitNichtUebertragen))
			return false;
		if (von == null) {
			if (other.von != null)
				return false;
		} else if (!von.equals(other.von))
			return false;
		if (zeiterfassungsart == null) {
			if (other.zeiterfassungsart != null)
				return false;
		} else if (!zeiterfassungsart.equals(other.zeiterfassungsart))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order. Null references appear as the text "null", and
		// doubles use Java's default formatting, for example 8.0.
		return "BuchungsbilanzDTO [ist=" + ist + ", soll=" + soll + ", erfassteArbeitszeit=" + erfassteArbeitszeit
				+ ", nichtErfassteArbeitszeit=" + nichtErfassteArbeitszeit + ", id=" + id + ", name=" + name
				+ ", personalnummer=" + personalnummer + ", teamKurzzeichen=" + teamKurzzeichen + ", von=" + von
				+ ", bis=" + bis + ", zeiterfassungsart=" + zeiterfassungsart + ", kostenstelle=" + kostenstelle
				+ ", verbuchteArbeitszeitNichtUebertragen=" + verbuchteArbeitszeitNichtUebertragen + ", leistungsart="
				+ leistungsart + ", nichtErfassteArbeitszeitKosten=" + nichtErfassteArbeitszeitKosten + "]";
	}
}
