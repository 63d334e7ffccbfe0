/*
 * Holds one imported account assignment of an order position to a project element with a quantity,
 * along with the stored assignment if one exists. The constructor chooses the work to do. A set
 * delete flag always selects deletion. Otherwise a missing stored assignment selects creation, and
 * a changed quantity selects an edit. createObject needs the parent position's stored object and
 * creates the assignment on it. editObject updates only the quantity, and deleteObject removes the
 * stored assignment from the system. Positions must therefore be processed before their
 * assignments.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.bestellung.BestellungPositionKontierung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class EntBestellungPositionKontierung extends AbstractImportEntity
{

	private final EntBestellungPosition entBestellungPosition;
	private final ProjektElement projektElement;
	private final double menge;
	/**
	 * When true, the row asks for removal, and that takes precedence over creating or editing.
	 */
	private final boolean loeschKennzeichen;
	private BestellungPositionKontierung persistentBestellungPositionKontierung;

	public EntBestellungPositionKontierung(AbstractImport parentImport, EntBestellungPosition entBestellungPosition, ProjektElement projektElement, double menge,
			boolean loeschKennzeichen, BestellungPositionKontierung persistentBestellungPositionKontierung)
	{
		super(parentImport);

		this.entBestellungPosition = entBestellungPosition;
		this.projektElement = projektElement;
		this.menge = menge;
		this.loeschKennzeichen = loeschKennzeichen;
		this.persistentBestellungPositionKontierung = persistentBestellungPositionKontierung;

		// The delete flag is set even when no stored assignment exists. In that case deleteObject
		// logs an error and returns false.
		if (this.loeschKennzeichen) {
			setDeleteObject();
		}
		else {
			//Es extistiert kein persistentes Objekt => Anlegen
			if (persistentBestellungPositionKontierung == null)
			{
				setCreateObject();
			}
			//Es existiert bereits ein persistentes Objekt => Prüfen ob Bearbeiten notwendig ist
			else
			{
				// Only the quantity is compared, exactly with !=. The project element is not
				// compared, and editObject writes only the quantity.
				if (persistentBestellungPositionKontierung.getMenge() != menge)
				{
					setEditObject();
				}
			}
		}

	}

	public EntBestellungPosition getEntBestellungPosition()
	{
		return entBestellungPosition;
	}

	public ProjektElement getProjektElement()
	{
		return projektElement;
	}

	public double getMenge()
	{
		return menge;
	}

	public boolean isLoeschKennzeichen()
	{
		return loeschKennzeichen;
	}

	public BestellungPositionKontierung getPersistentBestellungPositionKontierung()
	{
		return persistentBestellungPositionKontierung;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entBestellungPosition == null) ? 0 : entBestellungPosition.hashCode());
		result = prime * result + (loeschKennzeichen ? 1231 : 1237);
		long temp;
		temp = Double.doubleToLongBits(menge);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		// Includes the stored assignment, which createObject reassigns, so the hash changes after
		// creation.
		result = prime * result + ((persistentBestellungPositionKontierung == null) ? 0 : persistentBestellungPositionKontierung.hashCode());
		result = prime * result + ((projektElement == null) ? 0 : projektElement.hashCode());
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
		EntBestellungPositionKontierung other = (EntBestellungPositionKontierung) obj;
		if (entBestellungPosition == null) {
			if (other.entBestellungPosition != null)
				return false;
		}
		else if (!entBestellungPosition.equals(other.entBestellungPosition))
			return false;
		if (loeschKennzeichen != other.loeschKennzeichen)
			return false;
		if (Double.doubleToLongBits(menge) != Double.doubleToLongBits(other.menge))
			return false;
		if (persistentBestellungPositionKontierung == null) {
			if (other.persistentBestellungPositionKontierung != null)
				return false;
		}
		else if (!persistentBestellungPositionKontierung.equals(other.persistentBestellungPositionKontierung))
			return false;
		if (projektElement == null) {
			if (other.projektElement != null)
				return false;
		}
		else if (!projektElement.equals(other.projektElement))
			return false;
		return true;
	}

	@Override
	protected boolean createObject()
	{
		//Die Bestellungsposition muss existieren
		if (this.getEntBestellungPosition().getPersitentBestellungPosition() == null)
		{
			// The parent position's stored object exists only if it was found at construction or
			// its createObject succeeded earlier.
			this.getLogWriter().logError(this.getEntBestellungPosition().toString() + " konnte nicht gefunden werden.");
			return false;
		}

		//Neues Persistentes Objekt anlegen
		this.persistentBestellungPositionKontierung = this.getEntBestellungPosition().getPersitentBestellungPosition().createKontierung(this.getProjektElement(),
				getMenge());

		//Wenn das persistente Objekt noch immer null ist, kann kein neues persistentes Objekt angelegt werden.
		if (this.persistentBestellungPositionKontierung == null)
		{
			// A null result from createKontierung is logged and reported as false.
			this.getLogWriter().logError(this.toString() + " konnte nicht angelegt werden.");
			return false;
		}
		return true;
	}

	@Override
	protected boolean editObject()
	{
		//Sind die Endobjekte vorhanden; wenn nicht --> Skip
		if (this.getPersistentBestellungPositionKontierung() == null)
		{
			this.getLogWriter().logError(this.toString() + " konnte nicht getfunden werden.");
			return false;
		}

		try
		{
			// Only the quantity is written. If the setter throws, the error is logged with its
			// message and false is returned.
			this.getPersistentBestellungPositionKontierung().setMenge(this.getMenge());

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
		//Sind die Endobjekte vorhanden; wenn nicht --> Skip
		if (this.getPersistentBestellungPositionKontierung() == null)
		{
			this.getLogWriter().logError(this.toString() + " konnte nicht getfunden werden.");
			return false;
		}

		try
		{
			// Any exception from removeFromSystem is caught, logged with its message and turned
			// into false.
			this.getPersistentBestellungPositionKontierung().removeFromSystem();

			return true;
		}
		catch (Exception e)
		{
			this.getLogWriter().logError(this.toString() + " konnte nicht gelöscht werden: " + e.getMessage());
			return false;
		}
	}

	@Override
	public String toString()
	{
		// Walks from the position to its header for the order number and reads the project
		// element's full project number. It therefore needs a non-null position, header and
		// project element.
		return "Bestellungs-Position-Kontierung (Kennung: '" + this.getEntBestellungPosition().getEntBestellungKopf().getBestellNummer() + "' | Nummer: '"
				+ this.getEntBestellungPosition().getPositionsNummer() + "' | Kontierung: '" + this.getProjektElement().getProjektNummerFull() + "')";
	}

}
