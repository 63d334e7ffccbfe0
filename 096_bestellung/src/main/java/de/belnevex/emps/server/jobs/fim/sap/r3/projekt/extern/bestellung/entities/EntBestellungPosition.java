/*
 * Holds one imported order position together with its stored BestellungPosition, if one exists.
 * The position is tied to a header entity and to an optional import material. The constructor
 * compares the import values with the stored ones and sets the create or edit flag. A row that
 * matches completely gets neither flag. createObject needs the header's stored object and, when a
 * material is given, the material's stored object. It creates the position through the stored
 * header's createBestellungPosition. editObject copies every comparable field onto the stored
 * position. EntBestellungPositionKontierung reads persitentBestellungPosition to attach its
 * assignments.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.BestellanforderungPosition;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPosition;

import java.util.Objects;

public class EntBestellungPosition extends AbstractImportEntity
{

	/**
	 * Parent header entity. It must be non-null, because createObject and toString dereference it
	 * without a check.
	 */
	private final EntBestellungKopf entBestellungKopf;
	private final int positionsNummer;
	private final BestellanforderungPosition banfPosition;
	/**
	 * Import material, which may be null. A null material creates or edits the position without a
	 * material. A non-null one must already have a persistent material, or create and edit fail.
	 */
	private final EntMaterial entMaterial;
	private final String kurztext;
	private final double bestellwert;
	private final double menge;
	private final String auftragsbestaetigungKennung;
	private final DateUtil bestaetigtesLieferdatum;
	private final boolean endlieferungKennzeichen;
	private final boolean endrechnungKennzeichen;
	/**
	 * Stored position, or null until createObject fills it through the header's
	 * createBestellungPosition.
	 */
	private  BestellungPosition persitentBestellungPosition;

	public EntBestellungPosition(AbstractImport parentImport, EntBestellungKopf entBestellungKopf, int positionsNummer, BestellanforderungPosition banfPosition,
			EntMaterial entMaterial, String kurztext, double bestellwert, double menge, String auftragsbestaetigungKennung, DateUtil bestaetigtesLieferdatum,
			boolean endlieferungKennzeichen, boolean endrechnungKennzeichen, BestellungPosition persitentBestellungPosition)
	{
		super(parentImport);

		this.entBestellungKopf = entBestellungKopf;
		this.positionsNummer = positionsNummer;
		this.banfPosition = banfPosition;
		this.entMaterial = entMaterial;
		this.kurztext = kurztext;
		this.bestellwert = bestellwert;
		this.menge = menge;
		this.auftragsbestaetigungKennung = auftragsbestaetigungKennung;
		this.bestaetigtesLieferdatum = bestaetigtesLieferdatum;
		this.endlieferungKennzeichen = endlieferungKennzeichen;
		this.endrechnungKennzeichen = endrechnungKennzeichen;
		this.persitentBestellungPosition = persitentBestellungPosition;

		//Es exitiert kein persistentes Objekt => Anlegen
		if (persitentBestellungPosition == null) {
			setCreateObject();
		}
		else {
			// Eight fields are compared: the requisition position, short text, value, quantity,
			// confirmation code, both flags and the confirmed delivery date. The doubles are
			// compared exactly with !=, so 0.0 and -0.0 count as equal, while a NaN value always
			// differs and marks an edit on every run. The position number and header are not
			// compared.
			if(!Objects.equals(persitentBestellungPosition.getBestellanforderungPosition(), banfPosition)
					|| !Objects.equals(persitentBestellungPosition.getMaterialKurztext(), kurztext)
					|| persitentBestellungPosition.getBestellwert() != bestellwert
					|| persitentBestellungPosition.getMenge() != menge
					|| !Objects.equals(persitentBestellungPosition.getAuftragsbestaetigungKennung(), auftragsbestaetigungKennung)
					|| persitentBestellungPosition.getEndlieferungKennzeichen() != endlieferungKennzeichen
					|| !Objects.equals(persitentBestellungPosition.getBestaetigtesLieferdatum(), bestaetigtesLieferdatum)
					|| persitentBestellungPosition.getEndrechnungKennzeichen() != endrechnungKennzeichen) {
				setEditObject();
			}

			// Materials are compared by identifier rather than by object, null-safe on both sides.
			// If both are null, they count as equal. A stored material without an import material,
			// or the reverse, marks an edit. A material swap alone therefore triggers an edit even
			// when all other fields match.
			String materialkennung1 = persitentBestellungPosition.getMaterial() == null ? null : persitentBestellungPosition.getMaterial().getMaterialKennung();
			String materialkennung2 = entMaterial == null ? null : entMaterial.getMaterialkennung();

			if(!Objects.equals(materialkennung1, materialkennung2)) {
				setEditObject();
			}
		}

	}

	public EntBestellungKopf getEntBestellungKopf()
	{
		return entBestellungKopf;
	}

	public int getPositionsNummer()
	{
		return positionsNummer;
	}

	public BestellanforderungPosition getBanfPosition()
	{
		return banfPosition;
	}

	public EntMaterial getEntMaterial()
	{
		return entMaterial;
	}

	public String getKurztext()
	{
		return kurztext;
	}

	public double getBestellwert()
	{
		return bestellwert;
	}

	public double getMenge()
	{
		return menge;
	}

	public String getAuftragsbestaetigungKennung()
	{
		return auftragsbestaetigungKennung;
	}

	public DateUtil getBestaetigtesLieferdatum()
	{
		return bestaetigtesLieferdatum;
	}

	public boolean isEndlieferungKennzeichen()
	{
		return endlieferungKennzeichen;
	}

	public boolean isEndrechnungKennzeichen()
	{
		return endrechnungKennzeichen;
	}

	public BestellungPosition getPersitentBestellungPosition()
	{
		return persitentBestellungPosition;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((auftragsbestaetigungKennung == null) ? 0 : auftragsbestaetigungKennung.hashCode());
		result = prime * result + ((banfPosition == null) ? 0 : banfPosition.hashCode());
		result = prime * result + ((bestaetigtesLieferdatum == null) ? 0 : bestaetigtesLieferdatum.hashCode());
		long temp;
		// Each double is hashed the way Double.hashCode does it: the 64 bits from
		// doubleToLongBits, with the high and low halves folded by XOR. The booleans use 1231 and
		// 1237, as Boolean.hashCode does.
		temp = Double.doubleToLongBits(bestellwert);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (endlieferungKennzeichen ? 1231 : 1237);
		result = prime * result + (endrechnungKennzeichen ? 1231 : 1237);
		result = prime * result + ((entBestellungKopf == null) ? 0 : entBestellungKopf.hashCode());
		result = prime * result + ((entMaterial == null) ? 0 : entMaterial.hashCode());
		result = prime * result + ((kurztext == null) ? 0 : kurztext.hashCode());
		temp = Double.doubleToLongBits(menge);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		// Includes the stored position, which createObject reassigns, so the hash changes once the
		// entity has been created.
		result = prime * result + ((persitentBestellungPosition == null) ? 0 : persitentBestellungPosition.hashCode());
		result = prime * result + positionsNummer;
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
		EntBestellungPosition other = (EntBestellungPosition) obj;
		if (auftragsbestaetigungKennung == null) {
			if (other.auftragsbestaetigungKennung != null)
				return false;
		}
		else if (!auftragsbestaetigungKennung.equals(other.auftragsbestaetigungKennung))
			return false;
		if (banfPosition == null) {
			if (other.banfPosition != null)
				return false;
		}
		else if (!banfPosition.equals(other.banfPosition))
			return false;
		if (bestaetigtesLieferdatum == null) {
			if (other.bestaetigtesLieferdatum != null)
				return false;
		}
		else if (!bestaetigtesLieferdatum.equals(other.bestaetigtesLieferdatum))
			return false;
		// Here doubles are compared by bit pattern, unlike the constructor's !=. So 0.0 and -0.0
		// are unequal, while NaN equals NaN, which keeps equals consistent with hashCode.
		if (Double.doubleToLongBits(bestellwert) != Double.doubleToLongBits(other.bestellwert))
			return false;
		if (endlieferungKennzeichen != other.endlieferungKennzeichen)
			return false;
		if (endrechnungKennzeichen != other.endrechnungKennzeichen)
			return false;
		if (entBestellungKopf == null) {
			if (other.entBestellungKopf != null)
				return false;
		}
		else if (!entBestellungKopf.equals(other.entBestellungKopf))
			return false;
		if (entMaterial == null) {
			if (other.entMaterial != null)
				return false;
		}
		else if (!entMaterial.equals(other.entMaterial))
			return false;
		if (kurztext == null) {
			if (other.kurztext != null)
				return false;
		}
		else if (!kurztext.equals(other.kurztext))
			return false;
		if (Double.doubleToLongBits(menge) != Double.doubleToLongBits(other.menge))
			return false;
		if (persitentBestellungPosition == null) {
			if (other.persitentBestellungPosition != null)
				return false;
		}
		else if (!persitentBestellungPosition.equals(other.persitentBestellungPosition))
			return false;
		if (positionsNummer != other.positionsNummer)
			return false;
		return true;
	}

	@Override
	protected boolean createObject()
	{
		//Das Material muss existieren
		if (getEntMaterial() != null && getEntMaterial().getPersistentMaterial() == null)
		{
			getLogWriter().logError(getEntMaterial().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		//Der BestellungsKopf muss extistieren
		if (getEntBestellungKopf().getPersistentBestellungKopf() == null) {
			this.getLogWriter().logError(getEntBestellungKopf().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		//Es exitiert kein persistentes Objekt => Anlegen
		this.persitentBestellungPosition = getEntBestellungKopf().getPersistentBestellungKopf().createBestellungPosition(
				getPositionsNummer(),
				getEntMaterial() == null ? null : getEntMaterial().getPersistentMaterial(),
				getKurztext(),
				getBanfPosition(),
				getBestellwert(),
				getMenge(),
				getAuftragsbestaetigungKennung(),
				getBestaetigtesLieferdatum(),
				isEndlieferungKennzeichen(),
				isEndrechnungKennzeichen());

		// A null result means the header could not create the position, so it is logged and
		// reported as false.
		if (this.persitentBestellungPosition == null) {
			this.getLogWriter().logError(this.toString() + " konnte nicht angelegt werden.");
			return false;
		}
		return true;
	}

	@Override
	protected boolean editObject()
	{
		//Das Material muss existieren
		if (getEntMaterial() != null && getEntMaterial().getPersistentMaterial() == null)
		{
			getLogWriter().logError(getEntMaterial().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		//Sind die Endobjekte vorhanden; wenn nicht --> Skip
		if (this.getPersitentBestellungPosition() == null)
		{
			this.getLogWriter().logError(this.toString() + " konnte nicht gefunden werden.");
			return false;
		}

		try
		{
			// All nine setters run in order inside one try. If one throws, the earlier ones stay
			// applied, the message is logged and false is returned. The material is written as
			// null when there is no import material, which clears any stored material.
			this.getPersitentBestellungPosition().setBestellanforderungPosition(getBanfPosition());
			this.getPersitentBestellungPosition().setMaterial(getEntMaterial() == null ? null : getEntMaterial().getPersistentMaterial());
			this.getPersitentBestellungPosition().setMaterialKurztext(getKurztext());
			this.getPersitentBestellungPosition().setBestellwert(getBestellwert());
			this.getPersitentBestellungPosition().setMenge(getMenge());
			this.getPersitentBestellungPosition().setAuftragsbestaetigungKennung(getAuftragsbestaetigungKennung());
			this.getPersitentBestellungPosition().setBestaetigtesLieferdatum(getBestaetigtesLieferdatum());
			this.getPersitentBestellungPosition().setEndlieferungKennzeichen(isEndlieferungKennzeichen());
			this.getPersitentBestellungPosition().setEndrechnungKennzeichen(isEndrechnungKennzeichen());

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
		// Always reports false and never touches the stored position.
		return false;
	}

	@Override
	public String toString()
	{
		// Identifies the position by the header's order number and the position number. It is used
		// in this class's log messages and in the missing-position message of
		// EntBestellungPositionKontierung.
		return "Bestellungs-Position (Kennung: '" + this.getEntBestellungKopf().getBestellNummer() + "' | Nummer: '" + this.getPositionsNummer() + "')";
	}
}
