/*
 * Models one employment contract spanning an entry and an exit, as a Zeitraum period to which the
 * HR records for that span are attached. Date checks use the inherited start and ende fields,
 * where a null end means the contract is open. toString, hashCode and equals all take the attached
 * records into account. hashCode and equals cover the same fields, so equal contracts hash alike.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Zeitraum;

/**
 * Ein Ein- und Austritt wird zu einem Vertrag. Dieser Vertrag hat die seine
 * spezifischen Daten
 */
class VirtualWorkcontract extends Zeitraum
{
	ZeitraumdatenAktiv folgeZeitraumdatenAktivEintritt;
	boolean noHr; // Flag, falls wir das entsprechende Event ASEL nicht haben.

	/**
	 * Each of these fields holds at most one record of its kind. Null means none is attached:
	 * toString leaves it out, and hashCode and equals treat it as a distinct value.
	 */
	ZeitraumdatenAbordnungsdaten zeitraumdatenAbordnungsdaten;
	ZeitraumdatenAbwesenheiten zeitraumdatenAbwesenheiten;
	ZeitraumdatenAktiv zeitraumdatenAktivAustritte;
	ZeitraumdatenAltersteilzeitBlock zeitraumdatenAltersteilzeitBlock;
	ZeitraumdatenAnwesenheiten zeitraumdatenAnwesenheiten;
	ZeitraumdatenOrganisatorischeZuordnung zeitraumdatenOrganisatorischeZuordnung;
	ZeitraumdatenSollarbeitszeit zeitraumdatenSollarbeitszeit;

	VirtualWorkcontract(DateUtil start, DateUtil ende)
	{
		super(start, ende);
	}

	/**
	 * True when the contract starts before theDate and either has no end or its end is not before
	 * theDate, so an open-ended contract stays valid for every later date.
	 */
	boolean isValidAtDate(DateUtil theDate)
	{
		return start.beforeDate(theDate) && (ende == null || !ende.beforeDate(theDate));
	}

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		// The personnel number leads the text, followed by the period and one tag per attached
		// record, for example "4711 <period> Abwesend X Arbeitszeit Y" when only absences and
		// working time are set.
		stringBuilder.append(zeitraumdatenOrganisatorischeZuordnung.personalnummer);
		stringBuilder.append(" ");
		stringBuilder.append(super.toString());
		if (zeitraumdatenAbordnungsdaten != null)
		{
			stringBuilder.append(" Abordung");
		}
		if (zeitraumdatenAbwesenheiten != null)
		{
			stringBuilder.append(" Abwesend " + zeitraumdatenAbwesenheiten.abwesenheitsart);
		}
		if (zeitraumdatenAltersteilzeitBlock != null)
		{
			stringBuilder.append(" AltersteilzeitBlock " + zeitraumdatenAltersteilzeitBlock.typ);
		}
		if (zeitraumdatenAnwesenheiten != null)
		{
			stringBuilder.append(" Anwesend " + zeitraumdatenAnwesenheiten.anwesenheit);
		}
		if (zeitraumdatenSollarbeitszeit != null)
		{
			stringBuilder.append(" Arbeitszeit " + zeitraumdatenSollarbeitszeit.zeiterfassung);
		}
		return stringBuilder.toString();
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		// Starts from the period's hash and folds in each field with the usual multiply-by-31
		// scheme, a null field counting as 0.
		int result = super.hashCode();
		result = prime * result + ((folgeZeitraumdatenAktivEintritt == null) ? 0 : folgeZeitraumdatenAktivEintritt.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (noHr ? 1231 : 1237);
		result = prime * result + ((zeitraumdatenAbordnungsdaten == null) ? 0 : zeitraumdatenAbordnungsdaten.hashCode());
		result = prime * result + ((zeitraumdatenAbwesenheiten == null) ? 0 : zeitraumdatenAbwesenheiten.hashCode());
		result = prime * result + ((zeitraumdatenAktivAustritte == null) ? 0 : zeitraumdatenAktivAustritte.hashCode());
		result = prime * result + ((zeitraumdatenAltersteilzeitBlock == null) ? 0 : zeitraumdatenAltersteilzeitBlock.hashCode());
		result = prime * result + ((zeitraumdatenAnwesenheiten == null) ? 0 : zeitraumdatenAnwesenheiten.hashCode());
		result = prime * result + ((zeitraumdatenOrganisatorischeZuordnung == null) ? 0 : zeitraumdatenOrganisatorischeZuordnung
				.hashCode());
		result = prime * result + ((zeitraumdatenSollarbeitszeit == null) ? 0 : zeitraumdatenSollarbeitszeit.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		// The inherited comparison of the period decides first; only contracts with equal periods
		// reach the field checks.
		if (!super.equals(obj)) return false;
		// Comparing exact classes keeps a subclass instance from ever equalling a plain contract,
		// which keeps equals symmetric.
		if (getClass() != obj.getClass()) return false;
		VirtualWorkcontract other = (VirtualWorkcontract) obj;
		// Each pair below treats two nulls as equal and otherwise delegates to the record's own
		// equals.
		if (folgeZeitraumdatenAktivEintritt == null)
		{
			if (other.folgeZeitraumdatenAktivEintritt != null) return false;
		}
		else if (!folgeZeitraumdatenAktivEintritt.equals(other.folgeZeitraumdatenAktivEintritt)) return false;
		if (noHr != other.noHr) return false;
		if (zeitraumdatenAbordnungsdaten == null)
		{
			if (other.zeitraumdatenAbordnungsdaten != null) return false;
		}
		else if (!zeitraumdatenAbordnungsdaten.equals(other.zeitraumdatenAbordnungsdaten)) return false;
		if (zeitraumdatenAbwesenheiten == null)
		{
			if (other.zeitraumdatenAbwesenheiten != null) return false;
		}
		else if (!zeitraumdatenAbwesenheiten.equals(other.zeitraumdatenAbwesenheiten)) return false;
		if (zeitraumdatenAktivAustritte == null)
		{
			if (other.zeitraumdatenAktivAustritte != null) return false;
		}
		else if (!zeitraumdatenAktivAustritte.equals(other.zeitraumdatenAktivAustritte)) return false;
		if (zeitraumdatenAltersteilzeitBlock == null)
		{
			if (other.zeitraumdatenAltersteilzeitBlock != null) return false;
		}
		else if (!zeitraumdatenAltersteilzeitBlock.equals(other.zeitraumdatenAltersteilzeitBlock)) return false;
		if (zeitraumdatenAnwesenheiten == null)
		{
			if (other.zeitraumdatenAnwesenheiten != null) return false;
		}
		else if (!zeitraumdatenAnwesenheiten.equals(other.zeitraumdatenAnwesenheiten)) return false;
		if (zeitraumdatenOrganisatorischeZuordnung == null)
		{
			if (other.zeitraumdatenOrganisatorischeZuordnung != null) return false;
		}
		else if (!zeitraumdatenOrganisatorischeZuordnung.equals(other.zeitraumdatenOrganisatorischeZuordnung)) return false;
		if (zeitraumdatenSollarbeitszeit == null)
		{
			if (other.zeitraumdatenSollarbeitszeit != null) return false;
		}
		else if (!zeitraumdatenSollarbeitszeit.equals(other.zeitraumdatenSollarbeitszeit)) return false;
		return true;
	}
}
