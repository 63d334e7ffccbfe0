package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer;

import java.io.Serializable;

/**
 * Zur Indexierung der Offlineobjekte muessen alle Entities des Offline-Container Objecte implementieren
 */
public interface EntityInterface extends Serializable, IdGetter {

}
