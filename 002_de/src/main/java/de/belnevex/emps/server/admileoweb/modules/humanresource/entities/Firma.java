/*
 * Company record with an id, name, number, location, postal and visiting addresses and an active
 * flag, plus related companies and persons as lists.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.entities;

import de.belnevex.emps.server.dataModel.models.hilfsObjekte.IAdresse;

import java.util.List;

public interface Firma {

    long getId();

    String getName();

    String getNummer();


    WebLocation getLocation();

    List<Firma> getFirmenRecursive();

    List<WebPerson> getAllPersons();

    IAdresse getPostAdresse();

    IAdresse getBesuchsAdresse();

    boolean isAktiv();
}
