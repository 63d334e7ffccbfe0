/*
 * Represents one Warenausgang header read by the import and reconciles it with an existing
 * persisted WarenausgangKopf, if one was supplied. The constructor compares the incoming date with
 * the persisted one. It flags the entity for creation when nothing is persisted, for editing when
 * the dates differ, and leaves it unflagged when they match. createObject builds the header
 * through the data server, and editObject writes the date onto the persisted header; both log and
 * return false on failure. EntWarenausgangPosition reads the persisted header from here once it
 * exists.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.WarenausgangKopf;

import java.util.Objects;

public class EntWarenausgangKopf extends AbstractImportEntity {

	private final String warenausgangsNummer;
	private final DateUtil warenausgangsDatum;

	/**
	 * Not final because createObject replaces a null reference with the newly created header.
	 */
	private WarenausgangKopf persistentWarenausgangKopf;

	public EntWarenausgangKopf(final AbstractImport parentImport, final String warenausgangsNummer, final DateUtil warenausgangsDatum, final WarenausgangKopf persistentWarenausgangKopf) {
		super(parentImport);

		this.warenausgangsNummer = warenausgangsNummer;
		this.warenausgangsDatum = warenausgangsDatum;
		this.persistentWarenausgangKopf = persistentWarenausgangKopf;

		// Objects.equals treats two null dates as equal, so a persisted header without a date and
		// an incoming null date trigger no edit. The same date on both sides also leaves the
		// entity unflagged.
		if (persistentWarenausgangKopf == null) {
			setCreateObject();
		} else if (!Objects.equals(persistentWarenausgangKopf.getWarenausgangsDatum(), warenausgangsDatum)) {
			setEditObject();
		}
	}

	public String getWarenausgangsNummer() {
		return this.warenausgangsNummer;
	}

	public DateUtil getWarenausgangsDatum() {
		return this.warenausgangsDatum;
	}

	public WarenausgangKopf getPersistentWarenausgangKopf() {
		return this.persistentWarenausgangKopf;
	}

	/**
	 * Combines the same three fields that equals compares. It starts at 1 and folds each field as
	 * 31 * result + fieldHash, with null fields contributing 0, so equal entities hash alike.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.persistentWarenausgangKopf == null) ? 0 : this.persistentWarenausgangKopf.hashCode());
		result = prime * result + ((this.warenausgangsDatum == null) ? 0 : this.warenausgangsDatum.hashCode());
		result = prime * result + ((this.warenausgangsNummer == null) ? 0 : this.warenausgangsNummer.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final EntWarenausgangKopf other = (EntWarenausgangKopf) obj;
		if (this.persistentWarenausgangKopf == null) {
			if (other.persistentWarenausgangKopf != null) return false;
		} else if (!this.persistentWarenausgangKopf.equals(other.persistentWarenausgangKopf)) return false;
		if (this.warenausgangsDatum == null) {
			if (other.warenausgangsDatum != null) return false;
		} else if (!this.warenausgangsDatum.equals(other.warenausgangsDatum)) return false;
		if (this.warenausgangsNummer == null) {
			if (other.warenausgangsNummer != null) return false;
		} else if (!this.warenausgangsNummer.equals(other.warenausgangsNummer)) return false;
		return true;
	}

	@Override
	protected boolean createObject() {
		// A null return from createWarenausgang is the only failure signal checked. The stored
		// reference is what EntWarenausgangPosition.createObject later requires.
		this.persistentWarenausgangKopf = getDataServer().getBestellungsManagement().createWarenausgang(getWarenausgangsNummer(), getWarenausgangsDatum());

		if (this.persistentWarenausgangKopf == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}

		return true;
	}

	@Override
	protected boolean editObject() {
		// Guards against editObject running without a persisted header; the constructor itself
		// only flags edit when one was supplied.
		if (getPersistentWarenausgangKopf() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// Any exception from the setter is logged with its message and turned into a false result
		// instead of propagating.
		try {
			getPersistentWarenausgangKopf().setWarenausgangsDatum(getWarenausgangsDatum());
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
	 * Serves as the subject of every error message this class logs.
	 */
	@Override
	public String toString() {
		return "Warenausgang-Kopf (Kennung: '" + getWarenausgangsNummer() + "')";
	}

}
