/*
 * Holds one imported purchase-order header (order number, creation date, supplier, buyer,
 * currency) together with the matching stored BestellungKopf, if one was found. The constructor
 * picks the work to do. With no stored header it sets the create flag. Otherwise it sets the edit
 * flag only when a compared field differs. createObject builds the stored header through the data
 * server's order management and keeps it in persistentBestellungKopf. EntBestellungPosition reads
 * that field as the parent for its positions, so a position whose header has no stored object
 * cannot be created.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.bestellung.BestellungKopf;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.Objects;

public class EntBestellungKopf extends AbstractImportEntity
{

	private final String bestellnummer;
	private final DateUtil erstellungsDatum;
	private final Company lieferant;
	private final Person einkaeufer;
	private final Waehrung waehrung;
	/**
	 * Stored header for this row, or null when none exists yet. It is reassigned by createObject
	 * and read by EntBestellungPosition.createObject.
	 */
	private BestellungKopf persistentBestellungKopf;

	public EntBestellungKopf(AbstractImport ai, String bestellungsNummer, DateUtil erstellungsDatum, Company lieferant, Person einkaeufer, Waehrung waehrung,
			BestellungKopf persistentBestellungKopf)
	{
		super(ai);

		this.bestellnummer = bestellungsNummer;
		this.erstellungsDatum = erstellungsDatum;
		this.lieferant = lieferant;
		this.einkaeufer = einkaeufer;
		this.waehrung = waehrung;
		this.persistentBestellungKopf = persistentBestellungKopf;

		//Es existiert kein persistentes Objekt => Anlegen
		if (persistentBestellungKopf == null) {
			setCreateObject();
		}
		//Es existiert ein persistentes Objekt => Prüfen, ob Bearbeiten notwendig
		else {
			// Only the four mutable fields are compared, each null-safely through Objects.equals.
			// The order number is not compared, and editObject never rewrites it. When all four
			// match, no flag is set and the row causes no write.
			if(!Objects.equals(persistentBestellungKopf.getErstellungsDatum(), erstellungsDatum)
					|| !Objects.equals(persistentBestellungKopf.getLieferant(), lieferant)
					|| !Objects.equals(persistentBestellungKopf.getEinkaeufer(), einkaeufer)
					|| !Objects.equals(persistentBestellungKopf.getWaehrung(), waehrung)) {
				setEditObject();
			}
		}
	}

	public String getBestellNummer()
	{
		return bestellnummer;
	}

	public DateUtil getErstellungsDatum()
	{
		return erstellungsDatum;
	}

	public Company getLieferant()
	{
		return lieferant;
	}

	public Person getEinkaeufer()
	{
		return einkaeufer;
	}

	public Waehrung getWaehrung()
	{
		return waehrung;
	}

	public BestellungKopf getPersistentBestellungKopf()
	{
		return persistentBestellungKopf;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Covers the same six fields as equals, including persistentBestellungKopf. Because
		// createObject reassigns that field, an entity's hash and equality change once it has been
		// created.
		result = prime * result + ((bestellnummer == null) ? 0 : bestellnummer.hashCode());
		result = prime * result + ((einkaeufer == null) ? 0 : einkaeufer.hashCode());
		result = prime * result + ((erstellungsDatum == null) ? 0 : erstellungsDatum.hashCode());
		result = prime * result + ((lieferant == null) ? 0 : lieferant.hashCode());
		result = prime * result + ((persistentBestellungKopf == null) ? 0 : persistentBestellungKopf.hashCode());
		result = prime * result + ((waehrung == null) ? 0 : waehrung.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntBestellungKopf other = (EntBestellungKopf) obj;
		if (bestellnummer == null) {
			if (other.bestellnummer != null)
				return false;
		}
		else if (!bestellnummer.equals(other.bestellnummer))
			return false;
		if (einkaeufer == null) {
			if (other.einkaeufer != null)
				return false;
		}
		else if (!einkaeufer.equals(other.einkaeufer))
			return false;
		if (erstellungsDatum == null) {
			if (other.erstellungsDatum != null)
				return false;
		}
		else if (!erstellungsDatum.equals(other.erstellungsDatum))
			return false;
		if (lieferant == null) {
			if (other.lieferant != null)
				return false;
		}
		else if (!lieferant.equals(other.lieferant))
			return false;
		if (persistentBestellungKopf == null) {
			if (other.persistentBestellungKopf != null)
				return false;
		}
		else if (!persistentBestellungKopf.equals(other.persistentBestellungKopf))
			return false;
		if (waehrung == null) {
			if (other.waehrung != null)
				return false;
		}
		else if (!waehrung.equals(other.waehrung))
			return false;
		return true;
	}

	@Override
	protected boolean createObject()
	{
		//Es existiert kein persistentes Objekt => Anlegen
		this.persistentBestellungKopf = this.getDataServer().getBestellungsManagement().createBestellung(
				this.getBestellNummer(),
				this.getErstellungsDatum(),
				this.getLieferant(),
				this.getEinkaeufer(),
				this.getWaehrung());
		// The createBestellung call has no try/catch, so an exception from it propagates. A null
		// result is logged through toString and reported as false.
		if (this.persistentBestellungKopf == null) {
			this.getLogWriter().logError(this.toString() + " konnte nicht angelegt werden.");
			return false;
		}
		return true;
	}

	@Override
	protected boolean editObject()
	{
		this.getDataServer().getBestellungsManagement().getBestellung(this.getBestellNummer());

		// Edits work only on the stored header passed in at construction or set by createObject.
		if (this.getPersistentBestellungKopf() == null)
		{
			this.getLogWriter().logError(this.toString() + " konnte nicht gefunden werden.");
			return false;
		}

		try
		{
			// The setters run in this order inside one try. If one throws, the setters before it
			// have already been applied, and the error is logged with the exception message before
			// false is returned.
			this.getPersistentBestellungKopf().setErstellungsDatum(this.getErstellungsDatum());
			this.getPersistentBestellungKopf().setLieferant(this.getLieferant());
			this.getPersistentBestellungKopf().setEinkaeufer(this.getEinkaeufer());
			this.getPersistentBestellungKopf().setWaehrung(this.getWaehrung());

			return true;
		}
		catch (Exception e)
		{
			this.getLogWriter().logError(this.toString() + " konnte nicht bearbeitet werden: " + e.getMessage());
			return false;
		}
	}

	@Override
	protected boolean deleteObject()
	{
		// Always reports false and never touches the stored header.
		return false;
	}

	@Override
	public String toString()
	{
		// Its text prefixes this class's log messages and the missing-header message in
		// EntBestellungPosition.
		return "Bestellungs-Kopf (Kennung: '" + this.getBestellNummer() + "')";
	}
}
