/*
 * Fetches a data-model Workcontract by id, wrapped in an Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.Optional;

public interface WorkcontractRepository {

    Optional<Workcontract> get(long id);
}
