/*
 * Declares lookup, listing and creation of stored document templates. Create takes the file bytes
 * and their metadata plus the ids of the person, the language and the structure.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories;

import de.belnevex.emps.server.dataModel.DokumentenVorlage;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface DokumentenVorlageRepository {

    Optional<DokumentenVorlage> find(long id);

    List<DokumentenVorlage> getAll();

    DokumentenVorlage create(byte[] datei, String dateiEndung, String dateiName, LocalDate datum, String mimeType, Long objectId, long personId, long spracheId, long vorlagenStrukturId);
}
