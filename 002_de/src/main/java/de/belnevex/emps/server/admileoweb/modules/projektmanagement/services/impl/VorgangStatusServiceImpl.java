/*
 * Manages task statuses and their assignment to projects. Status records live in
 * VorgangStatusRepository, and project assignments (XVorgangStatusProjekt, each with an index and
 * a farbe value) live in XVorgangStatusProjektRepository. Changing a task's status is handed to
 * VorgangStatusValuesHandler.changeStatusAndUpdateParent. Unlike the other services shown, this
 * one does not extend the persistent base class and holds no object store.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.VorgangStatusValuesHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.VorgangStatusRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangStatusProjektRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.VorgangStatusService;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class VorgangStatusServiceImpl implements VorgangStatusService {

	private final VorgangStatusRepository vorgangStatusRepository;
	private final XVorgangStatusProjektRepository xProjektVorgangStatusRepository;
	private final VorgangStatusValuesHandler statusValuesHandler;

	@Inject
	public VorgangStatusServiceImpl(VorgangStatusRepository vorgangStatusRepository,
			XVorgangStatusProjektRepository xProjektVorgangStatusRepository, VorgangStatusValuesHandler statusValuesHandler) {
		this.vorgangStatusRepository = vorgangStatusRepository;
		this.xProjektVorgangStatusRepository = xProjektVorgangStatusRepository;
		this.statusValuesHandler = statusValuesHandler;
	}

	@Override
	public List<VorgangStatus> getAll() {
		return vorgangStatusRepository.getAll();
	}

	@Override
	public VorgangStatus getOrCreateStatus(String name) {
		// Looks up by name first, so a repeat call with an existing name returns that status
		// instead of adding a second one. For example, when two calls use the same name, the
		// second finds the record created by the first.
		Optional<VorgangStatus> findByName = vorgangStatusRepository.findByName(name);
		if (findByName.isPresent()) {
			return findByName.get();
		} else {
			return vorgangStatusRepository.create(name);
		}
	}

	@Override
	public void deleteIfNotUsed(VorgangStatus status) {
		// A status assigned to at least one project is left untouched; only a status with an empty
		// assignment list is deleted, together with its dependants.
		if (!status.getProjektzuordnungen().isEmpty()) {
			return;
		}
		status.deleteIncludingDependants();
	}

	@Override
	public XVorgangStatusProjekt createProjektzuordnung(VorgangStatus status, ProjektKopf projekt, int index, String farbe) {
		// index and farbe are stored as given; no check is made here against other assignments of
		// the same project.
		return xProjektVorgangStatusRepository.create(status, projekt, index, farbe);
	}

	@Override
	public Optional<XVorgangStatusProjekt> findProjektzuordnung(long id) {
		return xProjektVorgangStatusRepository.find(id);
	}

	@Override
	public void changeStatusAndUpdateParent(ProjektVorgang vorgang, XVorgangStatusProjekt newStatus) {
		statusValuesHandler.changeStatusAndUpdateParent(vorgang, newStatus);
	}

	@Override
	public List<XVorgangStatusProjekt> getAllXVorgangStatusProjekt() {
		// Reads assignments through the status repository, not the assignment repository used by
		// createProjektzuordnung and findProjektzuordnung.
		return vorgangStatusRepository.getAllXVorgangStatusProjekt();
	}

}
