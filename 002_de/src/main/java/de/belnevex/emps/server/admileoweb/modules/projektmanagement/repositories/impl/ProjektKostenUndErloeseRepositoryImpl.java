/*
 * Creates and reads project cost bookings via the SystemAdapter, using the KostenBuchung type for
 * both storage and lookup. createKostenBuchung fills a column map from its arguments, fixed false
 * flags, a currency id and the logged-on user as creator; it also adds the parent booking when one
 * is given. The currency comes from the project, or from the system when the project has none. A
 * per-project list is built by loading every booking and keeping those whose project account leads
 * through a Vorgang to the given project head.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKostenBuchung;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKostenUndErloeseRepository;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ProjektKostenUndErloeseRepositoryImpl implements ProjektKostenUndErloeseRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public ProjektKostenUndErloeseRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    // KostenBuchungen
    @Override
    public WebKostenBuchung createKostenBuchung(String typ,
                                                String name,
                                                String nummer,
                                                Double betrag,
                                                Long lieferant,
                                                LocalDate eingangsdatum,
                                                LocalDate faelligkeitsdatum,
                                                LocalDate rechnungsdatum,
                                                Boolean gebucht,
                                                ProjektKopf projektKopf,
                                                XProjektKonto createXProjektKonto,
                                                WebKostenBuchung parent) {
        // Only the project head and name are checked. The head is needed below to pick the
        // currency, and the other arguments go into the map as given, null included.
        Preconditions.checkNotNull(projektKopf);
        Preconditions.checkNotNull(name);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("posten_typ", typ);
        map.put("bezeichnung", name);
        map.put("lieferant_id", lieferant);
        map.put("betrag_rechnung", betrag);
        map.put("nummer", nummer);

        map.put("x_projekt_konto_id", createXProjektKonto);
        map.put("eingangsdatum", eingangsdatum);
        map.put("faelligkeitsdatum", faelligkeitsdatum);
        // The gebucht argument is stored as the closed flag.
        map.put("isabgeschlossen", gebucht);
        // A new booking always starts as neither credit note, stock commitment, cancelled nor
        // commitment, whatever the caller passes.
        map.put("is_gutschrift", false);
        map.put("is_lager_obligo", false);
        map.put("is_storniert", false);
        map.put("isobligo", false);

        // When the project has no currency, the system currency of the root company's data server
        // is used instead; in both cases only the currency id is stored.
        if (projektKopf.getWaehrung() != null) {
            Waehrung projektWaehrung = projektKopf.getWaehrung();
            map.put("a_waehrung_id", projektWaehrung.getId());
        } else {
            Waehrung systemWaehrung = systemAdapter.getRootCompany().getDataServer().getSystemWaehrung();
            map.put("a_waehrung_id", systemWaehrung.getId());
        }
        // The parent link is set only for sub-bookings, so without a parent the key is absent from
        // the map rather than mapped to null.
        if (parent != null) {
            map.put("x_cost_booking_id", parent);
        }
        // The creator is always the user logged on at call time, not a caller-supplied person.
        map.put("person_id_angelegt", systemAdapter.getLoggedOnUser());
        return systemAdapter.createObject(KostenBuchung.class, map);
    }

    @Override
    public Optional<WebKostenBuchung> findKostenBuchung(long id) {
        return systemAdapter.find(KostenBuchung.class, id);
    }


    @Override
    @SuppressWarnings("unchecked")
    public List<WebKostenBuchung> getAllKostenBuchungen() {
        return systemAdapter.getAll(KostenBuchung.class);
    }

    @Override
    public List<WebKostenBuchung> getAllKostenBuchungen(ProjektKopf projektKopf) {
        Preconditions.checkNotNull(projektKopf);
        // Every booking is loaded and filtered in memory. A booking counts only if its project
        // account exists, that account has a Vorgang and that Vorgang has a head. For example, a
        // booking whose account has no Vorgang is dropped, and so is one with no account at all.
        return getAllKostenBuchungen().stream().filter(elem -> {
            if (elem.getXProjektKonto() != null && elem.getXProjektKonto().getProjektVorgang().isPresent() && elem.getXProjektKonto().getProjektVorgang().get().getProjektKopf() != null) {
                ProjektKopf projektKopf2 = elem.getXProjektKonto().getProjektVorgang().get().getProjektKopf();
                // Heads are matched by id rather than by object, so separately loaded instances of
                // the same head still match.
                return projektKopf2.getId() == projektKopf.getId();
            }
            return false;

        }).collect(Collectors.toList());
    }

}
