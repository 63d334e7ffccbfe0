/*
 * Read-only absence record exposing an id, a fractional getAnteilig value and its
 * IAbwesenheitsartAnTag.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;

public interface Abwesenheit {

    long getId();

    double getAnteilig();

    IAbwesenheitsartAnTag getAbwesenheitsartAnTag();

}
