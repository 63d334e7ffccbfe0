/*
 * Represents one Wareneingang header from the import and matches it against an optionally supplied
 * persisted WareneingangKopf. The constructor flags creation when no persisted header exists,
 * flags editing when the persisted date differs from the incoming one, and flags nothing when they
 * agree. createObject obtains a new header from the data server's Bestellungs management, and
 * editObject sets the date on the persisted header. Both log an error and return false when that
 * fails. EntWareneingangPosition depends on the persisted header held here.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.WareneingangKopf;

import java.util.Objects;

public class EntWareneingangKopf extends AbstractImportEntity {

	private final String wareneingangsNummer;
	private final DateUtil wareneingangsDatum;

	/**
	 * Replaced by createObject when it starts out null, which is why it is not final.
	 */
	private WareneingangKopf persistentWareneingangKopf;

	public EntWareneingangKopf(final AbstractImport parentImport, final String wareneingangsNummer, final DateUtil wareneingangsDatum, final WareneingangKopf persistentWareneingangKopf) {
		super(parentImport);

		this.wareneingangsNummer = wareneingangsNummer;
		this.wareneingangsDatum = wareneingangsDatum;
		this.persistentWareneingangKopf = persistentWareneingangKopf;

		// Dates are compared with Objects.equals, so null on both sides counts as unchanged. A
		// persisted header whose date equals the incoming date is left untouched.
		if (persistentWareneingangKopf == null) {
			setCreateObject();
		} else if (!Objects.equals(persistentWareneingangKopf.getWareneingangsDatum(), wareneingangsDatum)) {
			setEditObject();
		}
	}

	public String getWareneingangsNummer() {
		return this.wareneingangsNummer;
	}

	public DateUtil getWareneingangsDatum() {
		return this.wareneingangsDatum;
	}

	public WareneingangKopf getPersistentWareneingangKopf() {
		return this.persistentWareneingangKopf;
	}

	/**
	 * Uses the same three fields as equals, each folded as 31 * result + hash starting from 1,
	 * with 0 for a null field.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.persistentWareneingangKopf == null) ? 0 : this.persistentWareneingangKopf.hashCode());
		result = prime * result + ((this.wareneingangsDatum == null) ? 0 : this.wareneingangsDatum.hashCode());
		result = prime * result + ((this.wareneingangsNummer == null) ? 0 : this.wareneingangsNummer.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final EntWareneingangKopf other = (EntWareneingangKopf) obj;
		if (this.persistentWareneingangKopf == null) {
			if (other.persistentWareneingangKopf != null) return false;
		} else if (!this.persistentWareneingangKopf.equals(other.persistentWareneingangKopf)) return false;
		if (this.wareneingangsDatum == null) {
			if (other.wareneingangsDatum != null) return false;
		} else if (!this.wareneingangsDatum.equals(other.wareneingangsDatum)) return false;
		if (this.wareneingangsNummer == null) {
			if (other.wareneingangsNummer != null) return false;
		} else if (!this.wareneingangsNummer.equals(other.wareneingangsNummer)) return false;
		return true;
	}

	@Override
	protected boolean createObject() {
		// Only a null return from createWareneingang is treated as failure. The kept reference is
		// the parent that EntWareneingangPosition.createObject requires.
		this.persistentWareneingangKopf = getDataServer().getBestellungsManagement().createWareneingang(getWareneingangsNummer(), getWareneingangsDatum());

		if (this.persistentWareneingangKopf == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}

		return true;
	}

	@Override
	protected boolean editObject() {
		// Protects against editObject running while no persisted header is held.
		if (getPersistentWareneingangKopf() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// Exceptions thrown by the setter are caught, logged with their message and reported as
		// false.
		try {
			getPersistentWareneingangKopf().setWareneingangsDatum(getWareneingangsDatum());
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
	 * Every error message in this class starts with this text.
	 */
	@Override
	public String toString() {
		return "Wareneingang-Kopf (Kennung: '" + getWareneingangsNummer() + "')";
	}

}
