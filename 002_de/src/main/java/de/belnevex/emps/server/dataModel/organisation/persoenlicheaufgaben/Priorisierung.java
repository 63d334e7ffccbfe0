/*
 * Three priority levels, stored by PersoenlicheAufgabe as the constant's name.
 */
package de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben;

public enum Priorisierung {
    HOCH, MITTEL, NIEDRIG
}
