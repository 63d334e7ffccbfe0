/*
 * Holds one immutable row of an invoicing-status table. A row has a date, a RechnungsStatus, a
 * movement type and an account assignment to a project element. It also has invoiced and
 * outstanding quantity and amount, plus a document identifier. The constructor copies the project
 * element's id and full project number rather than keeping the ProjektElement. Identity rests on
 * the persistent object id alone, since equals and hashCode compare nothing else.
 */
package de.belnevex.emps.server.dataModel.bestellung.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.bestellung.enums.RechnungsStatus;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.io.Serializable;

public class RechnungsStatusTableEntry implements Serializable {
	/**
	 * Fixed, so that serialized entries stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1112971218632036657L;

	private final long id;
	private final DateUtil datum;
	private final RechnungsStatus status;
	private final String bewegungsTyp;
	/**
	 * Both fields are null when no project element was passed to the constructor.
	 */
	private final Long kontierungProjektElementId;
	private final String kontierungProjektElementProjektnummerFull;
	/**
	 * These are boxed Doubles, so any quantity or amount may be null exactly as the caller passed
	 * it.
	 */
	private final Double abgerechneteMenge;
	private final Double nochAusstehendeMenge;
	private final Double abgerechneterBetrag;
	private final Double nochAusstehenderBetrag;
	private final String belegKennung;
	
	public RechnungsStatusTableEntry(final long persistentObjectId, final DateUtil datum, final RechnungsStatus status, final String bewegungsTyp, final ProjektElement projektElement,
			final Double abgerechneteMenge, final Double nochAusstehendeMenge, final Double abgerechneterBetrag, final Double nochAusstehenderBetrag,
			final String belegKennung) {
		this.id = persistentObjectId;
		this.datum = datum;
		this.status = status;
		this.bewegungsTyp = bewegungsTyp;
		this.kontierungProjektElementId = projektElement==null ? null : projektElement.getId();
		this.kontierungProjektElementProjektnummerFull = projektElement==null ? null : projektElement.getProjektnummerFull();
		this.abgerechneteMenge = abgerechneteMenge;
		this.nochAusstehendeMenge = nochAusstehendeMenge;
		this.abgerechneterBetrag = abgerechneterBetrag;
		this.nochAusstehenderBetrag = nochAusstehenderBetrag;
		this.belegKennung = belegKennung;
	}
	
	public long getId() {
		return id;
	}

	public DateUtil getDatum() {
		return datum;
	}

	public RechnungsStatus getStatus() {
		return status;
	}

	public String getBewegungsTyp() {
		return bewegungsTyp;
	}
	
	public Long getKontierungProjektElementId() {
		return kontierungProjektElementId;
	}
	
	public String getKontierungProjektElementProjektnummerFull() {
		return kontierungProjektElementProjektnummerFull;
	}

	public Double getAbgerechneteMenge() {
		return abgerechneteMenge;
	}

	public Double getNochAusstehendeMenge() {
		return nochAusstehendeMenge;
	}

	public Double getAbgerechneterBetrag() {
		return abgerechneterBetrag;
	}

	public Double getNochAusstehenderBetrag() {
		return nochAusstehenderBetrag;
	}

	public String getBelegKennung() {
		return belegKennung;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XORing its high and low halves. With id 5 the result
		// is 31 + 5 = 36. Ids 1 and 4294967296 both give 32.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because the check uses getClass rather than instanceof, a subclass instance never equals
		// a RechnungsStatusTableEntry with the same id.
		if (getClass() != obj.getClass())
			return false;
		RechnungsStatusTableEntry other = (RechnungsStatusTableEntry) obj;
		if (id != other.id)
			return false;
		return true;
	}
	
}
