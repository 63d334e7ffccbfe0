/*
 * Exposes the document-template module's two services to callers: one for the templates themselves
 * and one for their structures.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen;

import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.DokumentenVorlageService;
import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services.DokumentenVorlageStrukturService;

public interface DokumentenVorlagenModule {
    DokumentenVorlageService getDokumentenVorlagenService();

    DokumentenVorlageStrukturService getDokumentenVorlageStrukturService();
}
