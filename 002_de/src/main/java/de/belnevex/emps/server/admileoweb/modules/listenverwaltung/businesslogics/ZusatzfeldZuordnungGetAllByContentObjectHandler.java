/*
 * Declares two lookups returning ZusatzfeldZuordnung lists, one keyed by a server content object
 * and one keyed directly by a content class key.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;

import java.util.List;

public interface ZusatzfeldZuordnungGetAllByContentObjectHandler {
	List<ZusatzfeldZuordnung> getAllByContentObject(ServerContentObject contentObject);
	List<ZusatzfeldZuordnung> getAllByContentClassKey(ContentClassKey contentClassKey);
}
