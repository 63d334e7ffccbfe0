/*
 * Holds one export record made of an entry type, a date, a duration in minutes and the five
 * strings projektNummer, kunde, projektTyp, personalnummer and teamKurzzeichen. Each getter
 * carries an RsmExportEntryField index from 0 to 7, which gives the eight values a fixed order
 * that can be read at run time. Instances can be changed through their setters. equals and
 * hashCode both cover all eight fields, so two entries built from the same values compare equal.
 */
package de.belnevex.emps.server.jobs.rsmexport;

import java.util.Date;

public class RSMExportEntry {
	/**
	 * These are the five kinds of entry. The getter at index 0 returns the constant itself.
	 */
	public enum TYPE {
		PROJEKT, 
		ZUKUNFTSPROJEKT, 
		URLAUB, 
		ZEITAUSGLEICH, 
		SOLLARBEITSZEIT
	}
	
	private TYPE eintragsTyp;
	private Date date;
	private long minuten;
	private String projektNummer;
	private String kunde;
	private String projektTyp;
	private String personalnummer;
	private String teamKurzzeichen;

	

	
	/**
	 * Takes the eight values in the same order as the getter indexes 0 to 7. No argument is
	 * checked, so any object field may be null, and equals and hashCode handle that.
	 */
	public RSMExportEntry(final TYPE eintragsTyp, final Date date,
			final long minuten, final String projektNummer, final String kunde,
			final String projektTyp, final String personalnummer,
			final String teamKurzzeichen) {
		super();
		this.eintragsTyp = eintragsTyp;
		this.date = date;
		this.minuten = minuten;
		this.projektNummer = projektNummer;
		this.kunde = kunde;
		this.projektTyp = projektTyp;
		this.personalnummer = personalnummer;
		this.teamKurzzeichen = teamKurzzeichen;
	}

	/**
	 * The indexes run from 0 to 7 with no gaps across the getters, so a new getter would take 8 to
	 * keep that order.
	 */
	@RsmExportEntryField(index = 0)
	public TYPE getEintragsTyp() {
		return eintragsTyp;
	}

	public void setEintragsTyp(final TYPE eintragsTyp) {
		this.eintragsTyp = eintragsTyp;
	}

	@RsmExportEntryField(index = 1)
	public Date getDate() {
		return date;
	}

	public void setDate(final Date date) {
		this.date = date;
	}

	@RsmExportEntryField(index = 2)
	public long getMinuten() {
		return minuten;
	}

	public void setMinuten(final long minuten) {
		this.minuten = minuten;
	}

	@RsmExportEntryField(index = 3)
	public String getProjektNummer() {
		return projektNummer;
	}

	public void setProjektNummer(final String projektNummer) {
		this.projektNummer = projektNummer;
	}

	@RsmExportEntryField(index = 4)
	public String getKunde() {
		return kunde;
	}

	public void setKunde(final String kunde) {
		this.kunde = kunde;
	}

	@RsmExportEntryField(index = 5)
	public String getProjektTyp() {
		return projektTyp;
	}

	public void setProjektTyp(final String projektTyp) {
		this.projektTyp = projektTyp;
	}

	@RsmExportEntryField(index = 6)
	public String getPersonalnummer() {
		return personalnummer;
	}

	public void setPersonalnummer(final String personalnummer) {
		this.personalnummer = personalnummer;
	}

	@RsmExportEntryField(index = 7)
	public String getTeamKurzzeichen() {
		return teamKurzzeichen;
	}

	public void setTeamKurzzeichen(final String teamKurzzeichen) {
		this.teamKurzzeichen = teamKurzzeichen;
	}

	/**
	 * Combines the fields in a fixed order with the usual multiply-by-31 scheme and uses 0 for a
	 * null field, so equal entries give equal hashes. Every setter changes a hashed field, so an
	 * entry changed after being put into a hash-based set or used as a map key stays filed under
	 * its old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((date == null) ? 0 : date.hashCode());
		result = prime * result
				+ ((eintragsTyp == null) ? 0 : eintragsTyp.hashCode());
		result = prime * result + ((kunde == null) ? 0 : kunde.hashCode());
		// This XORs the high and low halves of minuten. For minuten = 90 the high half is 0, so 90
		// is added. For 2^32 + 5 the halves give 1 ^ 5 = 4.
		result = prime * result + (int) (minuten ^ (minuten >>> 32));
		result = prime * result
				+ ((personalnummer == null) ? 0 : personalnummer.hashCode());
		result = prime * result
				+ ((projektNummer == null) ? 0 : projektNummer.hashCode());
		result = prime * result
				+ ((projektTyp == null) ? 0 : projektTyp.hashCode());
		result = prime * result
				+ ((teamKurzzeichen == null) ? 0 : teamKurzzeichen.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so a subclass instance never equals a plain
		// RSMExportEntry, even with the same values.
		if (getClass() != obj.getClass()) {
			return false;
		}
		RSMExportEntry other = (RSMExportEntry) obj;
		// Every object field uses this pattern: two nulls match, a null and a non-null differ, and
		// otherwise the field's equals decides.
		if (date == null) {
			if (other.date != null) {
				return false;
			}
		} else if (!date.equals(other.date)) {
			return false;
		}
		// Enum constants are single instances, so identity comparison is enough here and also
		// covers null on either side.
		if (eintragsTyp != other.eintragsTyp) {
			return false;
		}
		if (kunde == null) {
			if (other.kunde != null) {
				return false;
			}
		} else if (!kunde.equals(other.kunde)) {
			return false;
		}
		if (minuten != other.minuten) {
			return false;
		}
		if (personalnummer == null) {
			if (other.personalnummer != null) {
				return false;
			}
		} else if (!personalnummer.equals(other.personalnummer)) {
			return false;
		}
		if (projektNummer == null) {
			if (other.projektNummer != null) {
				return false;
			}
		} else if (!projektNummer.equals(other.projektNummer)) {
			return false;
		}
		if (projektTyp == null) {
			if (other.projektTyp != null) {
				return false;
			}
		} else if (!projektTyp.equals(other.projektTyp)) {
			return false;
		}
		if (teamKurzzeichen == null) {
			if (other.teamKurzzeichen != null) {
				return false;
			}
		} else if (!teamKurzzeichen.equals(other.teamKurzzeichen)) {
			return false;
		}
		return true;
	}
	
}
