/*
 * Reads template structures through the injected SystemAdapter and offers no create path.
 * getAllByTyp narrows the listing with a filter string on the type id.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.entities.VorlagenStrukturTyp;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.DokumentenVorlageStrukturRepository;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class DokumentenVorlagenStrukturRepositoryImpl
        implements DokumentenVorlageStrukturRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public DokumentenVorlagenStrukturRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<VorlagenStruktur> find(long id) {
        return systemAdapter.find(VorlagenStruktur.class, id);
    }

    @Override
    public List<VorlagenStruktur> getAll() {
        return systemAdapter.getAll(VorlagenStruktur.class);
    }

    @Override
    public List<VorlagenStruktur> getAllByTyp(VorlagenStrukturTyp typ) {
        // The filter is built from the enum's numeric id, so DOKUMENT gives "typ = 1" and EMAIL
        // gives "typ = 0". A null typ throws NullPointerException before the adapter is called.
        return systemAdapter.getAll(VorlagenStruktur.class, "typ = " + typ.getTypId());
    }


}
