/*
 * Stores and reads document templates through the injected SystemAdapter. find and getAll pass the
 * DokumentenVorlage class straight to the adapter, while create packs its arguments into a field
 * map and asks the adapter to build the object from it.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.DokumentenVorlageRepository;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class DokumentenVorlageRepositoryImpl
        implements DokumentenVorlageRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public DokumentenVorlageRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<DokumentenVorlage> find(long id) {
        return systemAdapter.find(DokumentenVorlage.class, id);
    }

    @Override
    public List<DokumentenVorlage> getAll() {
        return systemAdapter.getAll(DokumentenVorlage.class);
    }

    @Override
    public DokumentenVorlage create(byte[] datei, String dateiEndung, String dateiName, LocalDate datum,
                                    String mimeType, Long objectId, long personId, long spracheId, long vorlagenStrukturId) {
        // The keys are stored attribute names and differ from the parameter names; for example,
        // spracheId goes under sprachen_id. The primitive ids are boxed, and a null objectId is
        // kept as a null value, which HashMap allows.
        Map<String, Object> map = new HashMap<>();
        map.put("datei", datei);
        map.put("datei_endung", dateiEndung);
        map.put("datei_name", dateiName);
        map.put("datum", datum);
        map.put("mime_type", mimeType);
        map.put("object_id", objectId);
        map.put("person_id", personId);
        map.put("sprachen_id", spracheId);
        map.put("vorlagen_struktur_id", vorlagenStrukturId);

        return systemAdapter.createObject(DokumentenVorlage.class, map);
    }
}
