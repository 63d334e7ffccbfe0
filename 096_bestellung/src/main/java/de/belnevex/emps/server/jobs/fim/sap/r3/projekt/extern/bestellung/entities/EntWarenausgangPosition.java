/*
 * Represents one Warenausgang position from the import, tied to its header entity, a banfPosition,
 * a Bewegungsart and a quantity. The constructor flags creation when no persisted
 * WarenausgangPosition is supplied. It flags editing when the persisted banfPosition, Bewegungsart
 * or quantity differs from the incoming value. createObject needs the header entity to already
 * hold its persisted WarenausgangKopf, so the header must be created before its positions.
 * editObject copies the three compared values onto the persisted position, and failures are logged
 * via toString and reported as false.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;
import de.belnevex.emps.server.dataModel.bestellung.WarenausgangPosition;

import java.util.Objects;

public class EntWarenausgangPosition extends AbstractImportEntity {

	/**
	 * Header entity whose persisted object acts as parent in createObject and whose number appears
	 * in toString.
	 */
	private final EntWarenausgangKopf entWarenausgangKopf;
	private final int positionsNummer;
	private final BestellanforderungPosition banfPosition;
	private final String bewegungsart;
	private final double menge;

	/**
	 * Stays null until createObject fills it, when the constructor received none.
	 */
	private WarenausgangPosition persistentWarenausgangPosition;

	public EntWarenausgangPosition(final AbstractImport parentImport, final EntWarenausgangKopf entWarenausgangKopf, final int positionsNummer, final BestellanforderungPosition banfPosition, final String bewegungsart, final double menge, final WarenausgangPosition persistentWarenausgangPosition) {
		super(parentImport);

		this.entWarenausgangKopf = entWarenausgangKopf;
		this.positionsNummer = positionsNummer;
		this.banfPosition = banfPosition;
		this.bewegungsart = bewegungsart;
		this.menge = menge;
		this.persistentWarenausgangPosition = persistentWarenausgangPosition;

		// Only the three values that editObject writes back are compared; positionsNummer is not,
		// so a differing number alone flags nothing. Quantities compare with !=, so 2.0 against
		// 2.0 leaves the entity unflagged while 2.0 against 2.5 flags it for edit.
		if (persistentWarenausgangPosition == null) {
			setCreateObject();
		} else if (!Objects.equals(persistentWarenausgangPosition.getBestellanforderungsPosition(), banfPosition)
					|| !Objects.equals(persistentWarenausgangPosition.getBewegungsart(), bewegungsart)
					|| persistentWarenausgangPosition.getMenge() != menge) {
			setEditObject();
		}
	}

	public EntWarenausgangKopf getEntWarenausgangKopf() {
		return this.entWarenausgangKopf;
	}

	public int getPositionsNummer() {
		return this.positionsNummer;
	}

	public BestellanforderungPosition getBanfPosition() {
		return this.banfPosition;
	}

	public String getBewegungsart() {
		return this.bewegungsart;
	}

	public double getMenge() {
		return this.menge;
	}

	public WarenausgangPosition getPersistentWarenausgangPosition() {
		return this.persistentWarenausgangPosition;
	}

	/**
	 * Folds the same six fields that equals compares using 31 * result + hash, with null
	 * references contributing 0. menge enters as the XOR of the upper and lower 32 bits of its
	 * IEEE bit pattern.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.banfPosition == null) ? 0 : this.banfPosition.hashCode());
		result = prime * result + ((this.bewegungsart == null) ? 0 : this.bewegungsart.hashCode());
		result = prime * result + ((this.entWarenausgangKopf == null) ? 0 : this.entWarenausgangKopf.hashCode());
		long temp;
		temp = Double.doubleToLongBits(this.menge);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((this.persistentWarenausgangPosition == null) ? 0 : this.persistentWarenausgangPosition.hashCode());
		result = prime * result + this.positionsNummer;
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final EntWarenausgangPosition other = (EntWarenausgangPosition) obj;
		if (this.banfPosition == null) {
			if (other.banfPosition != null) return false;
		} else if (!this.banfPosition.equals(other.banfPosition)) return false;
		if (this.bewegungsart == null) {
			if (other.bewegungsart != null) return false;
		} else if (!this.bewegungsart.equals(other.bewegungsart)) return false;
		if (this.entWarenausgangKopf == null) {
			if (other.entWarenausgangKopf != null) return false;
		} else if (!this.entWarenausgangKopf.equals(other.entWarenausgangKopf)) return false;
		// Bitwise comparison: unlike ==, it treats NaN as equal to NaN and 0.0 as different from
		// -0.0, consistent with how hashCode hashes menge.
		if (Double.doubleToLongBits(this.menge) != Double.doubleToLongBits(other.menge)) return false;
		if (this.persistentWarenausgangPosition == null) {
			if (other.persistentWarenausgangPosition != null) return false;
		} else if (!this.persistentWarenausgangPosition.equals(other.persistentWarenausgangPosition)) return false;
		if (this.positionsNummer != other.positionsNummer) return false;
		return true;
	}

	@Override
	protected boolean createObject() {
		// The header entity's persisted object is null when it was neither supplied nor
		// successfully created. The logged message names the header, not this position.
		if (getEntWarenausgangKopf().getPersistentWarenausgangKopf() == null) {
			getLogWriter().logError(getEntWarenausgangKopf().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// The position is created through the persisted header rather than the data server, with
		// the incoming values passed unchanged.
		this.persistentWarenausgangPosition = getEntWarenausgangKopf().getPersistentWarenausgangKopf().createPosition(getPositionsNummer(), getBanfPosition(), getBewegungsart(), getMenge());

		if (this.persistentWarenausgangPosition == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}

		return true;
	}

	@Override
	protected boolean editObject() {
		if (getPersistentWarenausgangPosition() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// The setters run in order. If a later one throws, the earlier assignments stay on the
		// persisted position while the entity still reports false.
		try {
			getPersistentWarenausgangPosition().setBestellanforderungsPosition(getBanfPosition());
			getPersistentWarenausgangPosition().setBewegungsart(getBewegungsart());
			getPersistentWarenausgangPosition().setMenge(getMenge());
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
	 * Identifies the position by its header's number plus its own number. For example, header
	 * '4711' and position 10 yield "Warenausgang-Position (Kennung: '4711' | Nummer: '10')".
	 */
	@Override
	public String toString() {
		return "Warenausgang-Position (Kennung: '" + getEntWarenausgangKopf().getWarenausgangsNummer() + "' | Nummer: '" + getPositionsNummer() + "')";
	}

}
