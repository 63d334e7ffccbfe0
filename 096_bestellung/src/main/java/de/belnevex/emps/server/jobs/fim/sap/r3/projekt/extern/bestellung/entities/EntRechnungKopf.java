/*
 * Represents one imported invoice header, its number and posting date, paired with the stored
 * RechnungKopf when one exists. The constructor picks create when nothing is stored and edit when
 * the posting date differs; the invoice number itself is not compared. createObject stores the new
 * header in persistentRechnungKopf. EntRechnungPosition reads it from there to attach its
 * positions, so a header must exist before its positions are created. Deletion is always refused.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.RechnungKopf;

import java.util.Objects;

public class EntRechnungKopf extends AbstractImportEntity {

	private final String rechnungsNummer;
	private final DateUtil buchungsDatum;

	/**
	 * Set either from the constructor argument or by createObject. Null afterwards means creation
	 * failed or has not run.
	 */
	private RechnungKopf persistentRechnungKopf;

	public EntRechnungKopf(AbstractImport parentImport, String rechnungsNummer, DateUtil buchungsDatum, RechnungKopf persistentRechnungKopf) {
		super(parentImport);
		this.rechnungsNummer = rechnungsNummer;
		this.buchungsDatum = buchungsDatum;
		this.persistentRechnungKopf = persistentRechnungKopf;

		if (persistentRechnungKopf == null) {
			setCreateObject();
		} else if (!Objects.equals(persistentRechnungKopf.getBuchungsDatum(), buchungsDatum)) {
			setEditObject();
		}
	}

	public String getRechnungsNummer() {
		return rechnungsNummer;
	}

	public DateUtil getBuchungsDatum() {
		return buchungsDatum;
	}

	public RechnungKopf getPersistentRechnung() {
		return persistentRechnungKopf;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds date, stored header and number in that order with multiplier 31, with null
		// counting as 0. The hash therefore changes when createObject fills in the stored header.
		result = prime * result + ((buchungsDatum == null) ? 0 : buchungsDatum.hashCode());
		result = prime * result + ((persistentRechnungKopf == null) ? 0 : persistentRechnungKopf.hashCode());
		result = prime * result + ((rechnungsNummer == null) ? 0 : rechnungsNummer.hashCode());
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
		EntRechnungKopf other = (EntRechnungKopf) obj;
		if (buchungsDatum == null) {
			if (other.buchungsDatum != null)
				return false;
		} else if (!buchungsDatum.equals(other.buchungsDatum))
			return false;
		if (persistentRechnungKopf == null) {
			if (other.persistentRechnungKopf != null)
				return false;
		} else if (!persistentRechnungKopf.equals(other.persistentRechnungKopf))
			return false;
		if (rechnungsNummer == null) {
			if (other.rechnungsNummer != null)
				return false;
		} else if (!rechnungsNummer.equals(other.rechnungsNummer))
			return false;
		return true;
	}

	@Override
	protected boolean createObject() {
		// createRechnung receives number and date. A null result is logged through toString and
		// returned as false.
		persistentRechnungKopf= getDataServer().getBestellungsManagement().createRechnung(getRechnungsNummer(), getBuchungsDatum());

		if (persistentRechnungKopf == null) {
			getLogWriter().logError(toString() + " konnte nicht angelegt werden.");
			return false;
		}

		return true;
	}

	@Override
	protected boolean editObject() {
		if (getPersistentRechnung() == null) {
			getLogWriter().logError(toString() + " konnte nicht gefunden werden.");
			return false;
		}

		// Any exception from setting the date is caught and logged without its message, and the
		// entity reports false instead of propagating it.
		try {
			getPersistentRechnung().setBuchungsDatum(getBuchungsDatum());
			return true;
		} catch (Exception e) {
			getLogWriter().logError(toString() + " konnte nicht bearbeitet werden.");
			return false;
		}
	}

	@Override
	protected boolean deleteObject() {
		// Löschen von Rechnungen ist nicht erlaubt!
		return false;
	}

	@Override
	public String toString() {
		return "Rechnung-Kopf (Kennung: '" + getRechnungsNummer() + "')";
	}

}
