/*
 * Represents one imported account assignment of an invoice line. It holds a running number, the
 * settled quantity and amount, the order-position assignment it settles if any, and the stored
 * RechnungPositionKontierung when found. The constructor flags create when nothing is stored and
 * edit when quantity, amount or linked order assignment differ; the running number is not
 * compared. createObject reaches the stored invoice line through the EntRechnungPosition entity,
 * so within a run header, line and assignment must be created in that order. Deletion is always
 * refused.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung;
import de.belnevex.emps.server.dataModel.bestellung.RechnungPositionKontierung;

import java.util.Objects;

public class EntRechnungPositionKontierung extends AbstractImportEntity {

	private final EntRechnungPosition entRechnungPosition;
	/**
	 * May be null. Whether it is set decides which createKontierung overload is used, and
	 * editObject writes it through, null included.
	 */
	private final BestellungPositionKontierung persistentBestellungPositionKontierung;
	private final int fortlaufendeKontierungsNummer;
	private final double abgerechneteMenge;
	private final double abgerechneterBetrag;

	private RechnungPositionKontierung persistentRechnungPositionKontierung;

	public EntRechnungPositionKontierung(AbstractImport parentImport, EntRechnungPosition entRechnungPosition,
			BestellungPositionKontierung persistentBestellungPositionKontierung, int fortlaufendeKontierungsNummer,
			double abgerechneteMenge, double abgerechneterBetrag, RechnungPositionKontierung persistentRechnungPositionKontierung) {

		super(parentImport);

		this.entRechnungPosition = entRechnungPosition;
		this.persistentBestellungPositionKontierung = persistentBestellungPositionKontierung;
		this.fortlaufendeKontierungsNummer = fortlaufendeKontierungsNummer;
		this.abgerechneteMenge = abgerechneteMenge;
		this.abgerechneterBetrag = abgerechneterBetrag;
		this.persistentRechnungPositionKontierung = persistentRechnungPositionKontierung;

		if (persistentRechnungPositionKontierung == null) {
			setCreateObject();
		} else if (persistentRechnungPositionKontierung.getAbgerechneteMenge() != abgerechneteMenge
				|| persistentRechnungPositionKontierung.getAbgerechneterBetrag().doubleValue() != abgerechneterBetrag
				|| !Objects.equals(persistentRechnungPositionKontierung.getBestellungPositionKontierung(), persistentBestellungPositionKontierung)) {
			setEditObject();
		}
	}

	public EntRechnungPosition getEntRechnungPosition() {
		return entRechnungPosition;
	}

	public BestellungPositionKontierung getPersistentBestellungPositionKontierung() {
		return persistentBestellungPositionKontierung;
	}

	public int getFortlaufendeKontierungsNummer() {
		return fortlaufendeKontierungsNummer;
	}

	public double getAbgerechneteMenge() {
		return abgerechneteMenge;
	}

	public double getAbgerechneterBetrag() {
		return abgerechneterBetrag;
	}

	public RechnungPositionKontierung getPersistentRechnungPositionKontierung() {
		return persistentRechnungPositionKontierung;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		// Each double is hashed from its raw bits, folding the high half into the low half with
		// XOR. For 0.0 the term is 0, while -0.0, whose bits are 0x8000000000000000, gives a term
		// of Integer.MIN_VALUE.
		temp = Double.doubleToLongBits(abgerechneteMenge);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(abgerechneterBetrag);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((entRechnungPosition == null) ? 0 : entRechnungPosition.hashCode());
		result = prime * result + fortlaufendeKontierungsNummer;
		result = prime * result + ((persistentBestellungPositionKontierung == null) ? 0 : persistentBestellungPositionKontierung.hashCode());
		result = prime * result + ((persistentRechnungPositionKontierung == null) ? 0 : persistentRechnungPositionKontierung.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		EntRechnungPositionKontierung other = (EntRechnungPositionKontierung) obj;
		
		// Comparing raw bits makes NaN equal to NaN and 0.0 unequal to -0.0, which keeps equals
		// consistent with hashCode.
		if (Double.doubleToLongBits(abgerechneteMenge) != Double.doubleToLongBits(other.abgerechneteMenge))
			return false;
		if (Double.doubleToLongBits(abgerechneterBetrag) != Double.doubleToLongBits(other.abgerechneterBetrag))
			return false;
		if (entRechnungPosition == null) {
			if (other.entRechnungPosition != null)
				return false;
		} else if (!entRechnungPosition.equals(other.entRechnungPosition))
			return false;
		if (fortlaufendeKontierungsNummer != other.fortlaufendeKontierungsNummer) 
			return false;
		if (persistentBestellungPositionKontierung == null) {
			if (other.persistentBestellungPositionKontierung != null)
				return false;
		} else if (!persistentBestellungPositionKontierung.equals(other.persistentBestellungPositionKontierung))
			return false;
		if (persistentRechnungPositionKontierung == null) {
			if (other.persistentRechnungPositionKontierung != null)
				return false;
		} else if (!persistentRechnungPositionKontierung.equals(other.persistentRechnungPositionKontierung))
			return false;
		
		return true;
	}
	
	@Override
	protected boolean createObject() {
		// Without a stored invoice line there is nothing to attach to. This happens when the
		// line's own creation failed or has not run yet.
		if (getEntRechnungPosition().getPersistentRechnungPosition() == null) {
			getLogWriter().logError(getEntRechnungPosition().toString() + " konnte nicht gefunden werden.");
			return false;
		}
		
		// With no linked order assignment the shorter overload is used; otherwise the link is
		// passed in at creation.
		if (getPersistentBestellungPositionKontierung() == null) {
			persistentRechnungPositionKontierung = getEntRechnungPosition().getPersistentRechnungPosition().createKontierung(getFortlaufendeKontierungsNummer(),
					getAbgerechneteMenge(), getAbgerechneterBetrag());
		} else {
			persistentRechnungPositionKontierung = getEntRechnungPosition().getPersistentRechnungPosition().createKontierung(getFortlaufendeKontierungsNummer(),
					getAbgerechneteMenge(), getAbgerechneterBetrag(), getPersistentBestellungPositionKontierung());
		}
		
		if (persistentRechnungPositionKontierung == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}
		
		return true;
	}

	@Override
	protected boolean editObject() {
		if (getPersistentRechnungPositionKontierung() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}
		
		// Quantity, amount and link are set in that order. If a setter throws, the earlier ones
		// stay applied, the message is logged and false is returned.
		try {
			getPersistentRechnungPositionKontierung().setAbgerechneteMenge(getAbgerechneteMenge());
			getPersistentRechnungPositionKontierung().setAbgerechneterBetrag(getAbgerechneterBetrag());
			getPersistentRechnungPositionKontierung().setBestellungPositionKontierung(getPersistentBestellungPositionKontierung());
			return true;
		} catch (Exception e) {
			getLogWriter().logError(toString() + " konnte nicht bearbeitet werden: " + e.getMessage());
			return false;
		}
	}

	@Override
	protected boolean deleteObject() {
		// Löschen von Rechnung-Positions-Kontierungen ist nicht erlaubt
		return false;
	}
	
	@Override
	public String toString() {
		// Shows the text null when no order assignment is linked, otherwise the project element's
		// full project number, e.g. Rechnung-Position-Kontierung (Kennung: 'R1' |Nummer: '10'
		// |Kontierung: 'null').
		String kontierungAsString = getPersistentBestellungPositionKontierung() == null
				? "null" : getPersistentBestellungPositionKontierung().getProjektElement().getProjektNummerFull();
		return "Rechnung-Position-Kontierung (Kennung: '" + getEntRechnungPosition().getEntRechnungKopf().getRechnungsNummer() 
				+ "' |Nummer: '" + getEntRechnungPosition().getPositionsNummer() + "' |Kontierung: '" + kontierungAsString + "')";
	}

}
