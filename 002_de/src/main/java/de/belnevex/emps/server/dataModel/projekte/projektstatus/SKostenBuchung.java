/*
 * Captures a cost booking as an immutable, serializable value. The constructor copies the
 * booking's fields once and wraps its project element, so later reads need no access to the
 * persistent booking. Identity rests on the booking id alone.
 */
package de.belnevex.emps.server.dataModel.projekte.projektstatus;

import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektElement;

import java.io.Serializable;

public class SKostenBuchung implements Serializable
{
	private static final long serialVersionUID = -665203790630918230L;

	private final long id;
	private final SProjektElement sProjektElement;
	private final String bezeichnung;
	private final String beschreibung;
	private final String iconKey;
	private final BuchungsPeriode buchungsPeriode;
	private final boolean isObligo;
	private final boolean isAbgeschlossen;
	private final double betrag;

	public SKostenBuchung(KostenBuchung kostenBuchung)
	{
		this.id = kostenBuchung.getId();
		// Because of orElseThrow, a booking whose account has no project element cannot be turned
		// into this value.
		this.sProjektElement = new SProjektElement(kostenBuchung.getXProjektKonto().getProjektElement().orElseThrow());
		this.bezeichnung = kostenBuchung.getBezeichnung();
		this.beschreibung = kostenBuchung.getBeschreibung();
		this.iconKey = kostenBuchung.getIconKey();
		this.buchungsPeriode = kostenBuchung.getBuchungsPeriodeAsObject();
		this.isObligo = kostenBuchung.getIsobligo();
		this.isAbgeschlossen = kostenBuchung.getIsabgeschlossen();
		// Only one amount is kept: the obligo amount for obligo bookings, otherwise the invoice
		// amount, so getBetrag means different things depending on isObligo.
		this.betrag = isObligo ? kostenBuchung.getBetragObligo() : kostenBuchung.getBetragRechnung();
	}

	public long getId()
	{
		return id;
	}

	public SProjektElement getSProjektElement()
	{
		return sProjektElement;
	}

	public String getBezeichnung()
	{
		return bezeichnung;
	}

	public String getBeschreibung()
	{
		return beschreibung;
	}

	public String getIconKey()
	{
		return iconKey;
	}

	public BuchungsPeriode getBuchungsPeriode()
	{
		return buchungsPeriode;
	}

	public boolean isObligo()
	{
		return isObligo;
	}

	public boolean isAbgeschlossen()
	{
		return isAbgeschlossen;
	}

	public double getBetrag()
	{
		return betrag;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int; for id 5 the result is 31 * 1 + 5 = 36.
		result = prime * result + (int) (id ^ (id >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match and then compares only the id, in line with hashCode, so
		// two values built from the same booking are equal even if their other fields differ.
		if (getClass() != obj.getClass())
			return false;
		SKostenBuchung other = (SKostenBuchung)obj;
		if (id != other.id)
			return false;
		return true;
	}
}
