/*
 * Holds one account assignment of a requisition position to a project element and maps it onto a
 * persistent BestellanforderungPositionKontierung. The constructor chooses the action: a delete
 * marker wins, then a missing persistent object leads to creation, then a changed quantity leads
 * to an edit. Creation goes through the parent position's persistent object, so the owning
 * EntBanfPosition must already hold one, either passed in or set by its own createObject. Editing
 * writes only the quantity, and deleting calls removeFromSystem on the persistent assignment.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPositionKontierung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class EntBanfPositionKontierung
extends AbstractImportEntity {
	private final EntBanfPosition entBanfPosition;
	private final ProjektElement projektElement;
	private final double menge;
	private final boolean loeschKennzeichen;

	/**
	 * Set by createObject after a successful creation; otherwise it is the instance passed in,
	 * which may be null.
	 */
	private BestellanforderungPositionKontierung persistentBestellanforderungPositionKontierung;

	public EntBanfPositionKontierung(AbstractImport parentImport,
			EntBanfPosition entBanfPosition,
			ProjektElement projektElement,
			double menge,
			boolean loeschKennzeichen,
			BestellanforderungPositionKontierung persistentBestellanforderungPositionKontierung) {
		super(parentImport);
		this.entBanfPosition = entBanfPosition;
		this.projektElement = projektElement;
		this.menge = menge;
		this.persistentBestellanforderungPositionKontierung = persistentBestellanforderungPositionKontierung;
		this.loeschKennzeichen = loeschKennzeichen;

		// The delete marker is checked first. An assignment flagged for deletion without a
		// persistent match therefore still goes down the delete path, and deleteObject logs it and
		// returns false.
		if (loeschKennzeichen) {
			setDeleteObject();
		}
		else if (persistentBestellanforderungPositionKontierung == null) {
			setCreateObject();
		}
		else if (persistentBestellanforderungPositionKontierung.getMenge() != menge) {
			setEditObject();
		}
	}

	public EntBanfPosition getEntBanfPosition() {
		return entBanfPosition;
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	public double getMenge() {
		return menge;
	}

	public boolean isLoeschKennzeichen() {
		return loeschKennzeichen;
	}

	public BestellanforderungPositionKontierung getPersistentBestellanforderungPositionKontierung() {
		return persistentBestellanforderungPositionKontierung;
	}

	/**
	 * The hash uses the parent entity, the quantity bits, the persistent reference and the project
	 * element; the delete marker is left out.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entBanfPosition == null) ? 0 : entBanfPosition.hashCode());
		long temp;
		temp = Double.doubleToLongBits(menge);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + ((persistentBestellanforderungPositionKontierung == null) ? 0 : persistentBestellanforderungPositionKontierung.hashCode());
		result = prime * result + ((projektElement == null) ? 0 : projektElement.hashCode());
		return result;
	}

	/**
	 * Matches hashCode: two entries that differ only in their delete marker compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		EntBanfPositionKontierung other = (EntBanfPositionKontierung)obj;
		if (entBanfPosition == null) {
			if (other.entBanfPosition != null) {
				return false;
			}
		}
		else if (!entBanfPosition.equals(other.entBanfPosition)) {
			return false;
		}
		if (Double.doubleToLongBits(menge) != Double.doubleToLongBits(other.menge)) {
			return false;
		}
		if (persistentBestellanforderungPositionKontierung == null) {
			if (other.persistentBestellanforderungPositionKontierung != null) {
				return false;
			}
		}
		else if (!persistentBestellanforderungPositionKontierung.equals(other.persistentBestellanforderungPositionKontierung)) {
			return false;
		}
		if (projektElement == null) {
			if (other.projektElement != null) {
				return false;
			}
		}
		else if (!projektElement.equals(other.projektElement)) {
			return false;
		}
		return true;
	}

	@Override
	protected boolean createObject() {
		if (getEntBanfPosition().getPersistentBestellanforderungPosition() == null) {
			getLogWriter().logError(getEntBanfPosition().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// The new assignment is created on the parent position with this project element and
		// quantity; a null result is logged as a failure.
		persistentBestellanforderungPositionKontierung = getEntBanfPosition().getPersistentBestellanforderungPosition().createKontierung(getProjektElement(), getMenge());
		if (persistentBestellanforderungPositionKontierung == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}

		return true;
	}

	@Override
	protected boolean editObject() {
		if (getPersistentBestellanforderungPositionKontierung() == null) {
			getLogWriter().logError(toString() + " konnte nicht getfunden werden.");
			return false;
		}

		try {
			// Only the quantity is updated, matching the single field the constructor compares.
			getPersistentBestellanforderungPositionKontierung().setMenge(getMenge());

			return true;
		}
		catch (Exception e) {
			getLogWriter().logError(toString() + " konnte nicht bearbeitet werden: " + e.getMessage());
			return false;
		}
	}

	@Override
	protected boolean deleteObject() {
		if (getPersistentBestellanforderungPositionKontierung() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}

		try {
			// An exception thrown by removeFromSystem is logged with its message and reported as
			// false.
			getPersistentBestellanforderungPositionKontierung().removeFromSystem();

			return true;
		}
		catch (Exception e) {
			getLogWriter().logError(toString() + " konnte nicht gelöscht werden: " + e.getMessage());
			return false;
		}
	}

	@Override
	public String toString() {
		// Dereferences both the parent entity and the project element, so both must be non-null
		// for logging to work.
		return "Banf-Position-Kontierung ( " + getEntBanfPosition().getPositionKennung() + " | Kontierung: '" + getProjektElement().getProjektNummerFull() + "')";
	}

}
