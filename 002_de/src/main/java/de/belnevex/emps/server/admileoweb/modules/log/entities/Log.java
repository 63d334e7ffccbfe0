/*
 * Read-only contract for one change-log entry: its id, when and with which change type it was
 * recorded, the affected object and attribute, the old and new values, and the person_2 and
 * computer strings.
 */
package de.belnevex.emps.server.admileoweb.modules.log.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Changingtyp;

import java.util.Locale;

public interface Log {

    long getId();

    DateUtil getTimestamp();

    String getFormattedTimestamp(Locale locale);

    Changingtyp getChangeType();

    Long getObjectId();

    PersistentEMPSObject getObject();

    String getObjectType();

    String getAttribute();

    String getOldValue();

    String getNewValue();

    String getPerson_2();

    String getComputer();

}
