package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProduktverwaltungDataCollection;

/**
 * Reads and writes the count (Anzahl) shown for a row of the product administration table.
 */
public interface AnzahlInterface {

	int getAnzahl(ProduktverwaltungDataCollection produktverwaltungZeile);

	/**
	 * The row given here is the same kind of row whose count getAnzahl reads.
	 */
	void setAnzahl(int anzahl, ProduktverwaltungDataCollection produktverwaltungZeile);
}
