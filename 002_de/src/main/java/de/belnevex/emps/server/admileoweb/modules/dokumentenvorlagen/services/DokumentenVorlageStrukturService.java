/*
 * Declares read access to template structures: one by id, all of them, or those of a single
 * VorlagenStrukturTyp.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.services;

import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.entities.VorlagenStrukturTyp;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.List;
import java.util.Optional;

public interface DokumentenVorlageStrukturService {

    Optional<VorlagenStruktur> find(long id);

    List<VorlagenStruktur> getAll();

    List<VorlagenStruktur> getAllByTyp(VorlagenStrukturTyp mailTemplate);
}
