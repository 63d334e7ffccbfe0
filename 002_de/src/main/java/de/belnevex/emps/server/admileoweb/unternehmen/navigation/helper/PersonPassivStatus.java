/*
 * Statuses set by PersonPassivHandler; NICHT_PASSIV is its fallback when no check applies.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper;

 public enum PersonPassivStatus {
    NICHT_PASSIV,
    UNDEFINIERT,
    NEU,
    AUSGETRETEN,
    ABWESEND
}
