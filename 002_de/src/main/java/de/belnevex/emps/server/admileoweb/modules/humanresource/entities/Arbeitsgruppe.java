/*
 * Working group with an id, plus a name and a description that each have a plain getter and a
 * getter and setter per ISprachen. It also returns its persons, its project task assignments and
 * its project tasks as lists.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;

import java.util.List;

public interface Arbeitsgruppe {

    long getId();
    String getName();
    String getName(ISprachen sprache);
    void setName(ISprachen sprache, String name);

    String getBeschreibung();
    String getBeschreibung(ISprachen sprache);
    void setBeschreibung(ISprachen sprache, String beschreibung);

    List<WebPerson> getAllPersons();
    List<XVorgangPerson> getAllProjektVorgangZuweisungen();
    List<ProjektVorgang> getAllVorgaenge();

}
