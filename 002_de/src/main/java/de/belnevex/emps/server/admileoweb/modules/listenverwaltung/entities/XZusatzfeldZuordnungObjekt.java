/*
 * Links one persistent object to a ZusatzfeldZuordnung and holds the field's value in typed slots:
 * string, date, integer, double and boolean. In XZusatzfeldZuordnungObjektImpl the LocalDate slot
 * is converted on each access from a date stored in the bean.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.time.LocalDate;

public interface XZusatzfeldZuordnungObjekt {

    long getId();

    ZusatzfeldZuordnung getZusatzfeldZuordnung();


    /**
     * Verweist von außen auf das eigentliche Objekt.
     */
    PersistentEMPSObject getObjekt();

    String getValueAsString();

    void setValueAsString(String valueAsString);

    LocalDate getValueAsLocalDate();

    void setValueAsLocalDate(LocalDate valueAsLocalDate);

    Integer getValueAsInteger();

    void setValueAsInteger(Integer valueAsInteger);

    Double getValueAsDouble();

    void setValueAsDouble(Double valueAsDouble);

    Boolean getValueAsBoolean();

    void setValueAsBoolean(Boolean valueAsBoolean);
}
