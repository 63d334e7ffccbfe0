/*
 * Serializable test that decides for one persistent object whether it is excluded.
 */
package de.belnevex.emps.server.admileoweb.log;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.io.Serializable;

public interface ExcludeObjectFilter extends Serializable {

    boolean isExcluded(PersistentEMPSObject excludedObject);
}
