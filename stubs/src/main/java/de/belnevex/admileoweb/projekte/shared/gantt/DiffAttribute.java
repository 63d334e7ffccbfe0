// Replacement for the maker's web library enum de.belnevex.admileoweb.projekte.shared.gantt.DiffAttribute (not available): the attribute a change of the Gantt chart concerns.
package de.belnevex.admileoweb.projekte.shared.gantt;

public enum DiffAttribute {
	TEXT, BESCHREIBUNG, START_DATE, END_DATE, DURATION, PARENT, TYPE, WORK_BREAKDOWN_STRUCTURE, CONSTRAINT_DATE, CONSTRAINT_TYPE,
	KOSTEN_KONTINGENT, KOSTEN_PLAN_PERSON, KOSTEN_PLAN_WEITERE, STUNDEN_FORTSCHRITT_GESCHAETZT, STUNDEN_KONTINGENT, STUNDEN_PLAN,
	SOURCE, TARGET, LAG, AKTIV, VERANTWORTLICH, ROLLE
}
