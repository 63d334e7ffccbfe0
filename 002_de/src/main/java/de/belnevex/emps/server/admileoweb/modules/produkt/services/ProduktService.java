/*
 * Contract for looking up a product by id, listing all products, and creating a product with or
 * without localized text.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.services;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.List;
import java.util.Optional;

public interface ProduktService {
    Optional<Produkt> find(long id);

    List<Produkt> getAll();

    /**
     * Unlike the other overload, this one takes text and a language and returns the text object
     * rather than the Produkt.
     */
    IFreieTexte create(String name, String beschreibung, ISprachen sprache, Double preis, String einheit, Duration dauer, Double zielGewinnProzent, String produktKategorie, Double herstellkosten, Double umsatzsteuer);

    Produkt create(Double preis, String einheit, Duration dauer, Double zielGewinnProzent, String produktKategorie, Double herstellkosten, Double umsatzsteuer);
}
