package de.belnevex.emps.server.dataModel.interfaces;

/**
 * A field of a contact that a filter can test: an additional field or a predefined one.
 */
public interface IFelder {

	String getName();

	/**
	 * The data type of the field, from KontaktZusatzfelderVerwaltung.DATENTYP.
	 */
	KontaktZusatzfelderVerwaltung.DATENTYP getDatentyp();

	/**
	 * The limit of the field's type (e.g. its length), as text.
	 */
	String getTypbegrenzung();
}
