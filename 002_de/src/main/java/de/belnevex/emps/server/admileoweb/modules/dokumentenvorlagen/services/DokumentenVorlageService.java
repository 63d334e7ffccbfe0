/*
 * Declares access to document templates with two ways to create one: by raw ids, or by passing
 * person, language and structure objects whose ids the implementation reads.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface DokumentenVorlageService {

    Optional<DokumentenVorlage> find(long id);

    List<DokumentenVorlage> getAll();

    DokumentenVorlage create(byte[] datei, String dateiEndung, String dateiName, LocalDate datum,
                             String mimeType, Long objectId, long personId, long spracheId, long vorlagenStrukturId);

    /**
     * Lets callers that already hold the loaded objects create a template without extracting the
     * ids themselves.
     */
    DokumentenVorlage create(byte[] datei, String dateiEndung, String dateiName, LocalDate datum,
                             String mimeType, Long objectId, WebPerson person, Sprachen sprache, VorlagenStruktur vorlagenStruktur);


}
