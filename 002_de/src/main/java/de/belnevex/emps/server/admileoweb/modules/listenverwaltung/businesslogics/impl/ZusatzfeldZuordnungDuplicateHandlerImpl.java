/*
 * Copies the additional-field values of one persistent object onto its copy. For each
 * ZusatzfeldZuordnung whose class key matches the source content object, it looks up the link
 * record that ties that assignment to the original. If one exists, it creates a matching record
 * for the copy carrying the same value. A link record holds its value in one of several typed
 * getters, and the first non-null one is used.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.impl;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldZuordnungDuplicateHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.businesslogics.ZusatzfeldZuordnungGetAllByContentObjectHandler;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.XZusatzfeldZuordnungObjekt;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.XZusatzfeldZuordnungObjektRepository;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services.XZusatzfeldZuordnungObjektService;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Optional;

public class ZusatzfeldZuordnungDuplicateHandlerImpl implements ZusatzfeldZuordnungDuplicateHandler {
	private final ZusatzfeldZuordnungGetAllByContentObjectHandler allByContentObjectHandler;
	private final XZusatzfeldZuordnungObjektRepository xZusatzfeldZuordnungObjektRepository;

	@Inject
	public ZusatzfeldZuordnungDuplicateHandlerImpl(XZusatzfeldZuordnungObjektService xZusatzfeldZuordnungObjektService,
	                                               ZusatzfeldZuordnungGetAllByContentObjectHandler allByContentObjectHandler,
	                                               XZusatzfeldZuordnungObjektRepository xZusatzfeldZuordnungObjektRepository) {
		this.allByContentObjectHandler = allByContentObjectHandler;
		this.xZusatzfeldZuordnungObjektRepository = xZusatzfeldZuordnungObjektRepository;
	}

	@Override
	public void createDuplicateZusatzfeldZuordnung(PersistentEMPSObject original, PersistentEMPSObject copy, ServerContentObject sourceContentObject) {
		// The list holds the assignments whose class key equals the source content object's; an
		// empty list copies nothing.
		allByContentObjectHandler.getAllByContentObject(sourceContentObject).stream().forEach(zusatzfeldZuordnung -> {
			// The repository is scanned again for each assignment, and findAny takes just one
			// record if several link the same assignment to the original.
			Optional<XZusatzfeldZuordnungObjekt> xZusatzfeldZuordnungObjektOptional = xZusatzfeldZuordnungObjektRepository.getAll().stream()
					.filter(xZusatzfeldZuordnungObjekt -> zusatzfeldZuordnung.equals(xZusatzfeldZuordnungObjekt.getZusatzfeldZuordnung()))
					.filter(xZusatzfeldZuordnungObjekt -> original.equals(xZusatzfeldZuordnungObjekt.getObjekt()))
					.findAny();
			// If the original has no record for this assignment, the copy gets none either.
			if (xZusatzfeldZuordnungObjektOptional.isPresent()) {
				XZusatzfeldZuordnungObjekt sourceZuordnung = xZusatzfeldZuordnungObjektOptional.get();
				// Types are checked in the order boolean, double, integer, date, string. A record
				// whose typed values are all null is not copied.
				if (sourceZuordnung.getValueAsBoolean() != null) {
					xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, copy, sourceZuordnung.getValueAsBoolean());
				} else if (sourceZuordnung.getValueAsDouble() != null) {
					xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, copy, sourceZuordnung.getValueAsDouble());
				} else if (sourceZuordnung.getValueAsInteger() != null) {
					xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, copy, sourceZuordnung.getValueAsInteger());
				} else if (sourceZuordnung.getValueAsLocalDate() != null) {
					xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, copy, sourceZuordnung.getValueAsLocalDate());
				} else if (sourceZuordnung.getValueAsString() != null) {
					xZusatzfeldZuordnungObjektRepository.create(zusatzfeldZuordnung, copy, sourceZuordnung.getValueAsString());
				}
			}
		});
	}
}
