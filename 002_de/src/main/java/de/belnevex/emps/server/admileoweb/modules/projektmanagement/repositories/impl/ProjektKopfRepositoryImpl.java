/*
 * Stores and looks up project head records through the injected SystemAdapter, which does all
 * persistence. Every method either delegates straight to it or builds a column-keyed map for its
 * createObject call. Lookup by number loads the full list through getAll and filters it in memory.
 * A copy is made by reusing another record's data map without its id.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.PortfolioKnoten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektKopfRepository;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

/**
 * Implementation des {@link ProjektKopf} Repositorys.
 */
public class ProjektKopfRepositoryImpl implements ProjektKopfRepository {

    /**
     * Single backend for reading and creating records, set once by injection and shared by all
     * methods.
     */
    private final SystemAdapter systemAdapter;

    @Inject
    public ProjektKopfRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<ProjektKopf> getAll() {
        return systemAdapter.getAll(ProjektKopfImpl.class);
    }

    @Override
    public Optional<ProjektKopf> find(long id) {
        return systemAdapter.find(ProjektKopfImpl.class, id);
    }

    @Override
    public Optional<ProjektKopf> findByProjektNummer(String projektNummer) {
        Preconditions.checkNotNull(projektNummer);
        // This is a linear scan over all project heads, and the first head with an equal number
        // wins, so if two share a number the result depends on the order getAll returns. equals is
        // called on the argument, which the check above keeps non-null, so heads with a null
        // number are simply skipped.
        return getAll().stream().filter(elem -> projektNummer.equals(elem.getProjektNummer())).findFirst();
    }

    @Override
    public ProjektKopf create(PortfolioKnoten portfolioKnoten,
                              WebPerson person,
                              Geschaeftsbereich geschaeftsbereich,
                              String name,
                              String projektNummer,
                              String projektReferenzNummer,
                              String beschreibung,
                              LocalDate initierungsDatum,
                              Double faktor) {
        // Only the portfolio node and business area are required. Person, name, numbers,
        // description and factor are put into the map as given, and the date passes through
        // DateUtil.fromLocalDate.
        Objects.requireNonNull(portfolioKnoten);
        Objects.requireNonNull(geschaeftsbereich);
        HashMap<String, Object> map = new HashMap<>();
        map.put("portfolio_knoten_id", portfolioKnoten);
        map.put("initiator_id", person);
        map.put("name", name);
        map.put("projekt_nummer", projektNummer);
        map.put("projekt_referenz_nummer", projektReferenzNummer);
        map.put("beschreibung", beschreibung);
        map.put("initierungsdatum", DateUtil.fromLocalDate(initierungsDatum));
        map.put("faktor", faktor);
        // The business area is stored by its id, while the portfolio node and initiator above go
        // into the map as objects.
        map.put("a_geschaeftsbereich_id", geschaeftsbereich.getId());
        return systemAdapter.createObject(ProjektKopfImpl.class, map);
    }

    @Override
    public ProjektKopf create(ProjektKopf sourceProjektKopf) {
        Preconditions.checkNotNull(sourceProjektKopf);
        //copy and create new ProjectKopf
        Map<String, Object> map = (sourceProjektKopf).getData();
        // The source's data map becomes the new record's fields, and removing "id" keeps the copy
        // from carrying the source's id into createObject.
        map.remove("id");
        return systemAdapter.createObject(ProjektKopfImpl.class, map);
    }


}
