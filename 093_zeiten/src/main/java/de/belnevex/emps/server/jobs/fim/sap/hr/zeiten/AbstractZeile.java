package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

/** Abstrakte Zeile
 *
 */
public abstract class AbstractZeile {
}
