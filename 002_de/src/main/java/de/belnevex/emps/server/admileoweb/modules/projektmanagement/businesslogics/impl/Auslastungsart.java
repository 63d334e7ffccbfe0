/*
 * Kinds of workload into which each day's total is broken down.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

public enum Auslastungsart {
    GRUNDLAST,
    PROJEKT,
    AUFTRAG,
    PAAM_AUFGABE,
    PERSOENLICHE_AUFGABE
}
