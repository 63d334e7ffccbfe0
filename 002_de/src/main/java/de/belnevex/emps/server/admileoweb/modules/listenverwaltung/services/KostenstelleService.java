/*
 * Service contract to list WebKostenstelle entries and to create them in two ways.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebKostenstelle;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.List;

public interface KostenstelleService {
    WebKostenstelle create();
    /**
     * Unlike the no-argument create, this one returns an IFreieTexte built from text and language
     * arguments, not a WebKostenstelle.
     */
    IFreieTexte create(String kostenstelle, String kuerzel, ISprachen sprache, Long runningCalculation, String text);
    List<WebKostenstelle> getAll();

}
