package de.belnevex.emps.server.search.adapters;

import de.belnevex.base.multilingual.TranslatableString;

/**
 * A search field pairs its displayed label with the field name used in the Lucene index.
 */
public interface ISearchAdapterField {

	/**
	 * Liefert die Bezeichnung des Suchfelds.
	 * @return TranslatableString - die Lokalisierte Bezeichnung des Suchfelds
	 */
	TranslatableString getBezeichnung();

	/**
	 * Liefert den Namen des Feldes im Lucene-Index
	 * @return String - der Feldname
	 */
	String getFeldName();

}
