/*
 * Creates a product and its free text in a single transaction through the system adapter. The
 * repository first stores the numeric and category fields. The bridge then creates the free text
 * for the name, description and language, linked to the new product id. The caller gets the free
 * text back, not the product.
 */
package de.belnevex.emps.server.admileoweb.modules.produkt.businesslogics;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.produkt.bridges.FreieTexteModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.produkt.entities.Produkt;
import de.belnevex.emps.server.admileoweb.modules.produkt.repositories.ProduktRepository;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class ProduktHandlerImpl implements ProduktHandler {
    private final SystemAdapter systemAdapter;
    private final FreieTexteModuleBridge freieTexteModuleBridge;
    private final ProduktRepository produktRepository;

    @Inject
    public ProduktHandlerImpl(SystemAdapter systemAdapter, FreieTexteModuleBridge freieTexteModuleBridge, ProduktRepository produktRepository) {
        this.systemAdapter = systemAdapter;
        this.freieTexteModuleBridge = freieTexteModuleBridge;
        this.produktRepository = produktRepository;
    }

    @Override
    public IFreieTexte create(String name, String beschreibung, ISprachen sprache, Double preis, String einheit, Duration dauer, Double zielGewinnProzent, String produktKategorie, Double herstellkosten, Double umsatzsteuer) {
        // A lambda may not assign a local variable, so the holder carries the result out of the
        // transaction callback; it stays null unless the callback reaches the set call.
        final AtomicReference<IFreieTexte> atomicReference = new AtomicReference<>();

        // Both writes sit in one callback, so the product and its text are created in the same
        // transaction.
        systemAdapter.executeInTransaction(() -> {
            final Produkt produkt = produktRepository.create(
                    preis,
                    einheit,
                    dauer,
                    zielGewinnProzent,
                    produktKategorie,
                    herstellkosten,
                    umsatzsteuer);

            // The product must exist before this step because its id is the link passed to the
            // free-text service.
            final IFreieTexte freierText = freieTexteModuleBridge.create(name, beschreibung, sprache, produkt.getId());

            atomicReference.set(freierText);
        });

        return atomicReference.get();
    }
}
