/*
 * Four plain constants with no fields or methods, compared by identity wherever they are used.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

public enum PaamAktionBeimVersionsabschluss {
	IS_NICHT_RELEVANT_BEIM_VERSIONSABSCHLUSS,
	IS_KANN_NICHT_ABGESCHLOSSEN_WERDEN,
	IS_VERSION_ANPASSEN_BEIM_VERSIONSABSCHLUSS,
	IS_ZUSTAND_AENDERN_BEIM_VERSIONSABSCHLUSS;
}
