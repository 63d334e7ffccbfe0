/*
 * Represents one Wareneingang position from the import, linked to its header entity, a
 * BestellungPosition, a Bewegungsart and a quantity. The constructor flags creation when no
 * persisted WareneingangPosition is supplied. It flags editing when the persisted
 * BestellungPosition, Bewegungsart or quantity differs from the incoming value. createObject
 * builds the position under the header entity's persisted WareneingangKopf, so the header has to
 * exist, or be created, before its positions. editObject writes the three compared values back,
 * and any failure is logged via toString and returned as false.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.WareneingangPosition;

import java.util.Objects;

public class EntWareneingangPosition extends AbstractImportEntity {

	/**
	 * Header entity that supplies the parent for createObject and the number used in toString.
	 */
	private final EntWareneingangKopf entWareneingangKopf;
	private final int positionsNummer;
	private final BestellungPosition bestellungPosition;
	private final String bewegungsart;
	private final double menge;

	/**
	 * Null until createObject stores the new position, unless one was passed in.
	 */
	private WareneingangPosition persistentWareneingangPosition;

	public EntWareneingangPosition(final AbstractImport parentImport, final EntWareneingangKopf entWareneingangKopf, final int positionsNummer, final BestellungPosition bestellungPosition, final String bewegungsart, final double menge, final WareneingangPosition persistentWareneingangPosition) {
		super(parentImport);

		this.entWareneingangKopf = entWareneingangKopf;
		this.positionsNummer = positionsNummer;
		this.bestellungPosition = bestellungPosition;
		this.bewegungsart = bewegungsart;
		this.menge = menge;
		this.persistentWareneingangPosition = persistentWareneingangPosition;

		// positionsNummer takes no part in the comparison, so only the BestellungPosition,
		// Bewegungsart or quantity can trigger an edit. Quantities use !=, so 5.0 against 5.0
		// flags nothing while 5.0 against 4.0 flags an edit.
		if (persistentWareneingangPosition == null) {
			setCreateObject();
		} else if (!Objects.equals(persistentWareneingangPosition.getBestellungPosition(), bestellungPosition)
					|| !Objects.equals(persistentWareneingangPosition.getBewegungsart(), bewegungsart)
					|| persistentWareneingangPosition.getMenge() != menge) {
			setEditObject();
		}
	}

	public EntWareneingangKopf getEntWareneingangKopf() {
		return this.entWareneingangKopf;
	}

	public int getPositionsNummer() {
		return this.positionsNummer;
	}

	public BestellungPosition getBestellungPosition() {
		return this.bestellungPosition;
	}

	public String getBewegungsart() {
		return this.bewegungsart;
	}

	public double getMenge() {
		return this.menge;
	}

	public WareneingangPosition getPersistentWareneingangPosition() {
		return this.persistentWareneingangPosition;
	}

	/**
	 * Hashes the six fields compared by equals with 31 * result + hash and 0 for null references.
	 * menge is reduced to an int by XORing the upper and lower halves of its 64-bit pattern.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.bestellungPosition == null) ? 0 : this.bestellungPosition.hashCode());
		result = prime * result + ((this.bewegungsart == null) ? 0 : this.bewegungsart.hashCode());
		result = prime * result + ((this.entWareneingangKopf == null) ? 0 : this.entWareneingangKopf.hashCode());
		long temp;
		temp = Double.doubleToLongBits(this.menge);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((this.persistentWareneingangPosition == null) ? 0 : this.persistentWareneingangPosition.hashCode());
		result = prime * result + this.positionsNummer;
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final EntWareneingangPosition other = (EntWareneingangPosition) obj;
		if (this.bestellungPosition == null) {
			if (other.bestellungPosition != null) return false;
		} else if (!this.bestellungPosition.equals(other.bestellungPosition)) return false;
		if (this.bewegungsart == null) {
			if (other.bewegungsart != null) return false;
		} else if (!this.bewegungsart.equals(other.bewegungsart)) return false;
		if (this.entWareneingangKopf == null) {
			if (other.entWareneingangKopf != null) return false;
		} else if (!this.entWareneingangKopf.equals(other.entWareneingangKopf)) return false;
		// doubleToLongBits makes NaN equal to itself and separates 0.0 from -0.0, consistent with
		// hashCode.
		if (Double.doubleToLongBits(this.menge) != Double.doubleToLongBits(other.menge)) return false;
		if (this.persistentWareneingangPosition == null) {
			if (other.persistentWareneingangPosition != null) return false;
		} else if (!this.persistentWareneingangPosition.equals(other.persistentWareneingangPosition)) return false;
		if (this.positionsNummer != other.positionsNummer) return false;
		return true;
	}

	@Override
	protected boolean createObject() {
		// Fails when the header entity has no persisted object, meaning it was not supplied and
		// not successfully created. The error then names the header rather than this position.
		if (getEntWareneingangKopf().getPersistentWareneingangKopf() == null) {
			getLogWriter().logError(getEntWareneingangKopf().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// The persisted header, not the data server, creates the position, and the incoming values
		// are handed over as they are.
		this.persistentWareneingangPosition = getEntWareneingangKopf().getPersistentWareneingangKopf().createPosition(getPositionsNummer(), getBestellungPosition(), getBewegungsart(), getMenge());

		if (this.persistentWareneingangPosition == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}

		return true;
	}

	@Override
	protected boolean editObject() {
		if (getPersistentWareneingangPosition() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// The three setters run in sequence. An exception in a later one leaves the earlier
		// changes on the persisted position while false is returned.
		try {
			getPersistentWareneingangPosition().setBestellungPosition(getBestellungPosition());
			getPersistentWareneingangPosition().setBewegungsart(getBewegungsart());
			getPersistentWareneingangPosition().setMenge(getMenge());
			return true;
		} catch (final Exception e) {
			getLogWriter().logError(toString() + " konnte nicht bearbeitet werden: " + e.getMessage());
			return false;
		}
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}

	/**
	 * Combines the header's number with this position's number. For example, header '123' with
	 * position 20 yields "Wareneingang-Position (Kennung: '123' | Nummer: '20')".
	 */
	@Override
	public String toString() {
		return "Wareneingang-Position (Kennung: '" + getEntWareneingangKopf().getWareneingangsNummer() + "' | Nummer: '" + getPositionsNummer() + "')";
	}

}
