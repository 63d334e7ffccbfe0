/*
 * Read view of a stored product: its id, texts, prices and percentages, unit, category and
 * duration. Only the category and the sales tax can be changed through this interface.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.entities;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.List;

public interface Produkt {

    long getId();

    List<IFreieTexte> getFreieTexte();

    Double getPreis();

    String getEinheit();

    String getProduktKategorie();

    void setProduktKategorie(String produktKategorie);

    Double getHerstellkosten();

    Double getZielGewinnProzent();

    Double getUmsatzsteuer();

    void setUmsatzsteuer(Double umsatzsteuer);

    Duration getDauerAsDuration();
}
