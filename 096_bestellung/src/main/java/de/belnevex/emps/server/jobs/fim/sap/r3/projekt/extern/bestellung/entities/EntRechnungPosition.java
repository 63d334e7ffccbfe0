/*
 * Represents one imported invoice line under an EntRechnungKopf entity. It carries a line number,
 * the order position it refers to, a movement type and the stored RechnungPosition if one was
 * found. The constructor flags create when nothing is stored and edit when the movement type or
 * order position differs; the line number is not compared. Creation goes through the header
 * entity's stored RechnungKopf, so it succeeds only after that header has been created or found.
 * The resulting RechnungPosition is what EntRechnungPositionKontierung attaches its account
 * assignments to, and deletion is always refused.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;
import de.belnevex.emps.server.dataModel.bestellung.RechnungPosition;

import java.util.Objects;

public class EntRechnungPosition extends AbstractImportEntity {

	/**
	 * Keeps the header's import entity rather than its stored object. This way createObject still
	 * sees a header that the header's own createObject stored after this entity was built.
	 */
	private final EntRechnungKopf entRechnungKopf;
	private final int positionsNummer;
	private final BestellungPosition bestellungPosition;
	private final String bewegungsTyp;

	private RechnungPosition persistentRechnungPosition;

	public EntRechnungPosition(AbstractImport parentImport, EntRechnungKopf entRechnungKopf, int positionsNummer,
			BestellungPosition bestellungPosition, String bewegungsTyp, RechnungPosition persistentRechnungPosition) {

		super(parentImport);

		this.entRechnungKopf = entRechnungKopf;
		this.positionsNummer = positionsNummer;
		this.bestellungPosition = bestellungPosition;
		this.bewegungsTyp = bewegungsTyp;
		this.persistentRechnungPosition = persistentRechnungPosition;

		if (persistentRechnungPosition == null) {
			setCreateObject();
		} else if (!Objects.equals(persistentRechnungPosition.getBewegungsTyp(), bewegungsTyp)
				|| !Objects.equals(persistentRechnungPosition.getBestellungPosition(), bestellungPosition)) {
			setEditObject();
		}
	}

	public EntRechnungKopf getEntRechnungKopf() {
		return entRechnungKopf;
	}

	public int getPositionsNummer() {
		return positionsNummer;
	}

	public BestellungPosition getBestellungPosition() {
		return bestellungPosition;
	}

	public String getBewegungsTyp() {
		return bewegungsTyp;
	}

	public RechnungPosition getPersistentRechnungPosition() {
		return persistentRechnungPosition;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bestellungPosition == null) ? 0 : bestellungPosition.hashCode());
		result = prime * result + ((bewegungsTyp == null) ? 0 : bewegungsTyp.hashCode());
		result = prime * result + ((entRechnungKopf == null) ? 0 : entRechnungKopf.hashCode());
		result = prime * result + ((persistentRechnungPosition == null) ? 0 : persistentRechnungPosition.hashCode());
		// The int line number is added directly as the last term. For example, with every other
		// field null and number 10, the hash is 31^5 + 10 = 28629161.
		result = prime * result + positionsNummer;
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
		EntRechnungPosition other = (EntRechnungPosition) obj;
		if (bestellungPosition == null) {
			if (other.bestellungPosition != null)
				return false;
		} else if (!bestellungPosition.equals(other.bestellungPosition))
			return false;
		if (bewegungsTyp == null) {
			if (other.bewegungsTyp != null)
				return false;
		} else if (!bewegungsTyp.equals(other.bewegungsTyp))
			return false;
		if (entRechnungKopf == null) {
			if (other.entRechnungKopf != null)
				return false;
		} else if (!entRechnungKopf.equals(other.entRechnungKopf))
			return false;
		if (persistentRechnungPosition == null) {
			if (other.persistentRechnungPosition != null)
				return false;
		} else if (!persistentRechnungPosition.equals(other.persistentRechnungPosition))
			return false;
		if (positionsNummer != other.positionsNummer)
			return false;
		return true;
	}

	@Override
	protected boolean createObject() {
		// If the header's creation failed or never ran, its stored object is null. The line is
		// then not created, and the failure is logged under the header's name.
		if (getEntRechnungKopf().getPersistentRechnung() == null) {
			getLogWriter().logError(getEntRechnungKopf().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// The stored header's createPosition builds the line from number, order position and
		// movement type. A null result counts as failure.
		persistentRechnungPosition = getEntRechnungKopf().getPersistentRechnung().createPosition(getPositionsNummer(), getBestellungPosition(), getBewegungsTyp());
		if (persistentRechnungPosition == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}
		
		return true;
	}

	@Override
	protected boolean editObject() {
		if (getPersistentRechnungPosition() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// Movement type is written before order position. If the second setter throws, the first
		// change stays applied, and the exception message is logged with false returned.
		try {
			getPersistentRechnungPosition().setBewegungsTyp(getBewegungsTyp());
			getPersistentRechnungPosition().setBestellungPosition(getBestellungPosition());
			return true;
		} catch (Exception e) {
			getLogWriter().logError(toString() + " konnte nicht bearbeitet werden: " + e.getMessage());
			return false;
		}
	}

	@Override
	protected boolean deleteObject() {
		// Löschen von Rechnung-Positionen ist nicht erlaubt!
		return false;
	}

	@Override
	public String toString() {
		// Names the line by header number and line number, e.g. Rechnung-Position (Kennung: 'R1' |
		// Nummer: '10').
		return "Rechnung-Position (Kennung: '" + getEntRechnungKopf().getRechnungsNummer() + "' | Nummer: '" + getPositionsNummer() + "')";
	}

}
