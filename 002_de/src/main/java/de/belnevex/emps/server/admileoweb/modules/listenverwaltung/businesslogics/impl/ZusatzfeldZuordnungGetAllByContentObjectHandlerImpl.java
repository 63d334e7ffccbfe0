/*
 * Finds the ZusatzfeldZuordnung entities bound to a content class by comparing the admileo key
 * each one builds from its Rbm object class with a wanted ContentClassKey. One method takes the
 * key directly and the other reads it from a ServerContentObject; both scan every entity the
 * repository returns.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl;

import com.google.common.base.Objects;

import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldZuordnungGetAllByContentObjectHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ZusatzfeldZuordnungRepository;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ZusatzfeldZuordnungGetAllByContentObjectHandlerImpl implements ZusatzfeldZuordnungGetAllByContentObjectHandler {

	private final ZusatzfeldZuordnungRepository zusatzfeldZuordnungRepository;

	@Inject
	public ZusatzfeldZuordnungGetAllByContentObjectHandlerImpl(ZusatzfeldZuordnungRepository zusatzfeldZuordnungRepository) {
		this.zusatzfeldZuordnungRepository = zusatzfeldZuordnungRepository;
	}

	@Override
	public List<ZusatzfeldZuordnung> getAllByContentObject(ServerContentObject contentObject) {
		// Guava Objects.equal treats two nulls as equal, so a null content class key matches
		// entities whose created key is null. If getRbmObjektklasse returns null, the call throws.
		return zusatzfeldZuordnungRepository.getAll().stream()
				.filter(zusatzfeldZuordnung -> Objects.equal(zusatzfeldZuordnung.getRbmObjektklasse().createAdmileoKey(), contentObject.getContentClassKey()))
				.collect(Collectors.toList());
	}

	@Override
	public List<ZusatzfeldZuordnung> getAllByContentClassKey(ContentClassKey contentClassKey) {
		// Same filter as getAllByContentObject, without reading the key from a content object.
		return zusatzfeldZuordnungRepository.getAll().stream()
				.filter(zusatzfeldZuordnung -> Objects.equal(zusatzfeldZuordnung.getRbmObjektklasse().createAdmileoKey(), contentClassKey))
				.collect(Collectors.toList());
	}


}
