/*
 * Declares read-only access to template structures: lookup by id, listing all of them, and listing
 * those of one VorlagenStrukturTyp.
 */
package de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.repositories;

import de.belnevex.emps.server.admileoweb.modules.dokumentenvorlagen.entities.VorlagenStrukturTyp;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.util.List;
import java.util.Optional;

public interface DokumentenVorlageStrukturRepository {

    Optional<VorlagenStruktur> find(long id);

    List<VorlagenStruktur> getAll();

    List<VorlagenStruktur> getAllByTyp(VorlagenStrukturTyp typ);
}
