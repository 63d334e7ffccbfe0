/*
 * Names each Vorgang field the comparator checks. getChanges emits these in declaration order,
 * with one check per constant.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl.comparator.vorgang;

public enum VorgangStateChange {
    PARENT,
    START_DATE,
    END_DATE,
    DURATION,
    TEXT,
    BESCHREIBUNG,
    WBS,
    SORT_ORDER,
    VORGANG_TYP,
    CONSTRAINT_TYPE,
    CONSTRAINT_DATE,
    STUNDEN_KONTINGENT,
    STUNDEN_PLAN,
    STUNDEN_FORTSCHRITT_GESCHAETZT,
    KOSTEN_KONTINGENT,
    KOSTEN_PLAN_PERSON,
    KOSTEN_PLAN_WEITERE
}
