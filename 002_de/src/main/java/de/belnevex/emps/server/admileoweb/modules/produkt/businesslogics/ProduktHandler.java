/*
 * Business operation that creates a product together with its name and description text, in one
 * language.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.businesslogics;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

public interface ProduktHandler {

    IFreieTexte create(String name, String beschreibung, ISprachen sprache, Double preis, String einheit, Duration dauer, Double zielGewinnProzent, String produktKategorie, Double herstellkosten, Double umsatzsteuer);
}
