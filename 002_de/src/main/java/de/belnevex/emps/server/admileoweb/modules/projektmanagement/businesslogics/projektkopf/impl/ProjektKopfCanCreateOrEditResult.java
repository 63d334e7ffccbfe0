/*
 * Outcomes of project-header create/edit validation: OK, or the one check that failed.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.projektkopf.impl;

public enum ProjektKopfCanCreateOrEditResult {
    OK,
    PORTFOLIO_KNOTEN_MISSING,
    INITIATOR_MISSING,
    NAME_MISSING,
    PROJEKT_NUMMER_MISSING,
    PROJEKT_NUMMER_NOT_UNIQUE,
    INITIERUNG_DATUM_MISSING,
    FAKTOR_INVALID
}
