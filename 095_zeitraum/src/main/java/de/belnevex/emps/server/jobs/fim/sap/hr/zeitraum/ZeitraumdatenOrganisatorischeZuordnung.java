/*
 * Parses one organisational-assignment line of the SAP HR export into a record, on top of the
 * fields the base class reads. Plant and cost centre lose their leading zeros and become null when
 * nothing remains. The person group code is mapped to TypPersonenkreis.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.LineParser;
import de.belnevex.emps.server.dataModel.Location;

class ZeitraumdatenOrganisatorischeZuordnung extends AbstractZeitraumdaten
{
	final String kostenstelle;
	final String meisterbereich;

	final String standortnummer;
	
	/**
	 * Not final and not set by the constructor, so it starts null.
	 */
	Location standort;

	final TypPersonenkreis personenkreis;

	final String orgeinheitObjektID;
	final String orgeinheitKuerzel;
	final String orgeinheitBezeichnung;
	
	
	
	/**
	 * Names the export columns; the constructor reads WERK through ORGEINHEIT_BEZEICHNUNG by these
	 * constants.
	 */
	enum Spalten2
    {
        PERSONALNUMMER,
        START,
        ENDE,
        INFOTYP,
        WERK,
        KOSTENSTELLE,
        MEISTERBEREICH,
        LEIHARBEITER,
        ORGEINHEIT_OBJEKTID,
        ORGEINHEIT_KUERZEL,
        ORGEINHEIT_BEZEICHNUNG
    }
	
	/**
	 * 	Personenkreis / Gruppierungen, wie im SAP angegeben.
	 */
	enum TypPersonenkreis
	{
		LOHN("L"),
		GEHALT("G"),
		AUSSERTARFIF("AT"),
		AZUBI("Z"),
		DIPLOMANT("D"),
		PRAKTIKANT("P"),
		TRAINEE("T"),
		FERIENHELFER("F"),
		LEIHARBEITER("S");
		
		private final String sapString;
		
		TypPersonenkreis(String sapString)
		{
			this.sapString = sapString;
		}
		
		/**
		 * Linear search with an exact, case-sensitive match: "AT" gives AUSSERTARFIF, while "at",
		 * any unlisted code or null gives null.
		 */
		public static TypPersonenkreis getBySapString(String s)
		{
			for (TypPersonenkreis typ : TypPersonenkreis.values())
			{
				if (typ.sapString.equals(s))
				{
					return typ;
				}
			}
			return null;	
		}
	}

	public ZeitraumdatenOrganisatorischeZuordnung(LineParser lineParser) throws LineParser.LineParseException
	{
		super(ImportSapHrZeitraum.Infotyp.ORGANISATORISCHE_ZUORDNUNG, lineParser);

		// A missing or empty plant column leaves standortnummer null.
		String standortnummerString = lineParser.getString(Spalten2.WERK);
		if (standortnummerString != null && !standortnummerString.isEmpty())
		{
		String standortnummerTmp = standortnummerString.replaceFirst("^[0+]", "");
			if (!standortnummerTmp.isEmpty())
			{
				this.standortnummer = standortnummerTmp;
			}
			else
			{
				this.standortnummer = null; 
			}
		}
		else
		{
			this.standortnummer = null;
		}

		String kostenStellenString = lineParser.getString(Spalten2.KOSTENSTELLE);
		if (kostenStellenString != null && !kostenStellenString.isEmpty()) {
			// fuehrende Nullen entfernen
			String kostenstelleTmp = kostenStellenString.replaceFirst("^0+", "");
			// For example "0004711" becomes "4711", while "0000" strips to an empty string and is
			// stored as null.
			if (!kostenstelleTmp.isEmpty())
			{
				this.kostenstelle = kostenstelleTmp;
			} else
			{
				this.kostenstelle = null;
			}
		} else
		{
			kostenstelle = null;
		}
		this.meisterbereich = lineParser.getString(Spalten2.MEISTERBEREICH);
		 String leiharbeiterString = lineParser.getString(Spalten2.LEIHARBEITER);
		 if (leiharbeiterString != null && !leiharbeiterString.isEmpty())
		 {
			 // The code in this column is looked up among all groups, not only LEIHARBEITER; an
			 // unknown code yields null just like an empty column.
			 this.personenkreis = TypPersonenkreis.getBySapString(leiharbeiterString);
		 } else
		 {
			 this.personenkreis = null;
		 }
		this.orgeinheitObjektID = lineParser.getString(Spalten2.ORGEINHEIT_OBJEKTID);
		this.orgeinheitKuerzel = lineParser.getString(Spalten2.ORGEINHEIT_KUERZEL);
		this.orgeinheitBezeichnung = lineParser.getString(Spalten2.ORGEINHEIT_BEZEICHNUNG);
	}

	@Override
	public String toString()
	{
		return super.toString() + " " + personalnummer + " " + standortnummer + " " + kostenstelle + " " + orgeinheitKuerzel;
	}
}
