/*
 * A location type with an id, a name and a numeric constant.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.entities;

public interface StandortTyp {
    long getId();

    String getName();

    long getJavaConstant();
}
