/*
 * Serves document templates by delegating each call to the injected DokumentenVorlageRepository.
 * The id-based create passes its arguments through unchanged. The object-based create checks its
 * inputs, reads the ids of the person, language and structure, and then takes the same repository
 * path. Like the module class, it extends PersistentAdmileoObject and reports no creation
 * listeners and no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.impl;

import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories.DokumentenVorlageRepository;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.DokumentenVorlageService;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class DokumentenVorlageServiceImpl
        extends PersistentAdmileoObject
        implements DokumentenVorlageService {

    private final DokumentenVorlageRepository dokumentenVorlageRepository;

    @Inject
    public DokumentenVorlageServiceImpl(DokumentenVorlageRepository dokumentenVorlageRepository) {
        this.dokumentenVorlageRepository = dokumentenVorlageRepository;
    }

    @Override
    public Optional<DokumentenVorlage> find(long id) {
        return dokumentenVorlageRepository.find(id);
    }

    @Override
    public List<DokumentenVorlage> getAll() {
        return dokumentenVorlageRepository.getAll();
    }

    @Override
    public DokumentenVorlage create(byte[] datei, String dateiEndung, String dateiName, LocalDate datum,
                                    String mimeType, Long objectId, long personId, long spracheId, long vorlagenStrukturId) {
        return dokumentenVorlageRepository.create(datei, dateiEndung, dateiName, datum, mimeType, objectId, personId, spracheId, vorlagenStrukturId);
    }

    @Override
    public DokumentenVorlage create(byte[] datei, String dateiEndung, String dateiName, LocalDate datum,
                                    String mimeType, Long objectId, WebPerson person, Sprachen sprache, VorlagenStruktur vorlagenStruktur) {

        // Structure is checked before language, so if both are null the message names the
        // Vorlagenstruktur. These checks fail early with a readable message instead of a bare
        // NullPointerException at getId.
        Objects.requireNonNull(vorlagenStruktur, "Vorlagenstruktur darf nicht null sein");
        Objects.requireNonNull(sprache, "Sprache darf nicht null sein");

        // person is not checked above, so a null person fails here with a NullPointerException
        // that carries no message.
        return dokumentenVorlageRepository.create(datei, dateiEndung, dateiName, datum, mimeType, objectId, person.getId(), sprache.getId(), vorlagenStruktur.getId());
    }


    /**
     * Returns an immutable empty list, so no object is named for creation notification.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
