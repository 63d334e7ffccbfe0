/*
 * Lists the Datafox device types and converts between them and the database enum type
 * datafox_geraet_typ. Each constant's name field equals its constant name, so toString, get and
 * asPGObject all use the same text. Every constant here has a null description.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.base.multilingual.TranslatableString;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.postgresql.util.PGobject;

/**
 * Contains all possible datafox device types.<br />
 */
public enum DatafoxGeraetTyp
{
	PZEMasterIV(
				 "PZEMasterIV",
				 null),

	ZKMasterIV(
				"ZKMasterIV",
				null),

	BDEMasterIV(
				 "BDEMasterIV",
				 null),

	MDEBoxIV(
			  "MDEBoxIV",
			  null),

	AEMasterIV(
				"AEMasterIV",
				null),

	TimeboyIV(
			   "TimeboyIV",
			   null),

	ExklusivLineIV(
					"ExklusivLineIV",
					null),

	FlexMasterIV(
				  "FlexMasterIV",
				  null),

	TimeboyMobilPZE(
					 "TimeboyMobilPZE",
					 null);

	private final String name;
	private final TranslatableString beschreibung;


	DatafoxGeraetTyp(String name, TranslatableString beschreibung)
	{
		this.name = name;
		this.beschreibung = beschreibung;
	}


	/**
	 * Gibt den Namen zurück unter dem der Datentyp in der Datenbank hinterlegt ist
	 *
	 * @return Name des Datentyps
	 */
	public String getName()
	{
		return name;
	}


	public TranslatableString getBeschreibung()
	{
		return beschreibung;
	}

	public static DatafoxGeraetTyp get(String value){
		if(value == null){
			return null;
		}
		// valueOf throws IllegalArgumentException for text that matches no constant, so only exact
		// constant names are accepted.
		return valueOf(value);
	}

	public static List<DatafoxGeraetTyp> getAll(){
		return Arrays.asList(DatafoxGeraetTyp.values());
	}

	@Override
	public String toString()
	{
		return this.getName().toString();
	}

	public PGobject asPGObject() throws SQLException {
		PGobject datentyp = new PGobject();
		// Typing the object as the database enum lets it be used in query filters and column
		// values, as BdeKonnektor and DatafoxGeraet do.
		datentyp.setType("datafox_geraet_typ");
		datentyp.setValue(name());



		return datentyp;
	}

}
