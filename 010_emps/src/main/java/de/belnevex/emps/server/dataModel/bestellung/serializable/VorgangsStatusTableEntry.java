/*
 * Holds one event in the status history of a process: a date, a translatable status text, a
 * quantity, flags marking a goods receipt or a delivery to the customer, and a document key. Two
 * outstanding quantities are left null by the constructor and filled in later through their
 * setters. Entries sort with undated ones first, then by date, with ties broken by creation order
 * through a sequence id.
 */
package de.belnevex.emps.server.dataModel.bestellung.serializable;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class VorgangsStatusTableEntry implements Comparable<VorgangsStatusTableEntry>, Serializable {
	private static final long serialVersionUID = -5109738339860894709L;

	/**
	 * Shared by every instance in the running JVM and starting at 0, so the first entry gets id 1;
	 * being atomic, concurrent constructions still get distinct ids.
	 */
	private static final AtomicLong ID_GENERATOR = new AtomicLong(0l);

	/**
	 * Assigned when the object is constructed; on deserialization the value is read back from the
	 * stream instead of drawing a new number.
	 */
	private final long id = ID_GENERATOR.incrementAndGet();
	private final DateUtil datum;
	private final TranslatableString status;
	private final Double menge;
	private final boolean isWareneingang;
	private final boolean isLieferungAnKunden;
	private final String belegKennung;
	private Double nochAusstehendWareneingang;
	private Double nochAusstehendBeimKunden;

	public VorgangsStatusTableEntry(DateUtil datum, TranslatableString status, Double menge, boolean isWareneingang, boolean isLieferungAnKunden, String belegKennung) {
		this.datum = datum;
		this.status = status;
		this.menge = menge;
		this.isWareneingang = isWareneingang;
		this.isLieferungAnKunden = isLieferungAnKunden;
		this.belegKennung = belegKennung;
	}

	public Double getMenge() {
		return menge;
	}

	public boolean isWareneingang() {
		return isWareneingang;
	}

	public boolean isLieferungAnKunden() {
		return isLieferungAnKunden;
	}

	public Double getNochAusstehendWareneingang() {
		return nochAusstehendWareneingang;
	}
	public void setNochAusstehendWareneingang(Double nochAusstehendWareneingang) {
		this.nochAusstehendWareneingang = nochAusstehendWareneingang;
	}

	public Double getNochAusstehendBeimKunden() {
		return nochAusstehendBeimKunden;
	}
	public void setNochAusstehendBeimKunden(Double nochAusstehendBeimKunden) {
		this.nochAusstehendBeimKunden = nochAusstehendBeimKunden;
	}

	public String getBelegKennung() {
		return belegKennung;
	}

	public long getId() {
		return id;
	}

	public DateUtil getDatum() {
		return datum;
	}

	public TranslatableString getStatus() {
		return status;
	}

	@Override
	public int compareTo(VorgangsStatusTableEntry o) {
		if(getDatum() == null && o.getDatum() == null) {
			return Long.compare(getId(), o.getId());
		}else if(getDatum() == null) {
			return -1;
		}else if(o.getDatum() == null) {
			return 1;
		}else {
			final int compare = getDatum().compareTo(o.getDatum());
			return compare == 0 ? Long.compare(getId(), o.getId()) : compare;
		}
	}
}
