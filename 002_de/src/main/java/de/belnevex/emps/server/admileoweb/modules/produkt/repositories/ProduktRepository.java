/*
 * Storage access for products: lookup by id, listing of all products, and creation from field
 * values.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.repositories;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;

import java.util.List;
import java.util.Optional;

public interface ProduktRepository {

    Optional<Produkt> find(long id);

    List<Produkt> getAll();

    Produkt create(Double preis, String einheit, Duration dauer, Double zielGewinnProzent, String produktKategorie, Double herstellkosten, Double umsatzsteuer);
}
