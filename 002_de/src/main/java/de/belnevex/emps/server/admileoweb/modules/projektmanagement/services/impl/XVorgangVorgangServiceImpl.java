/*
 * Loads links between two tasks (XVorgangVorgang) by id from XVorgangVorgangRepository. The
 * service holds only that repository, creates no links itself, and names no logging targets and no
 * objects to notify on creation.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangVorgangRepository;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.XVorgangVorgangService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class XVorgangVorgangServiceImpl extends PersistentAdmileoObject implements XVorgangVorgangService {

	private final XVorgangVorgangRepository xVorgangVorgangRepository;

	@Inject
	public XVorgangVorgangServiceImpl(final XVorgangVorgangRepository xVorgangVorgangRepository) {
		// No object store is passed up, so the superclass's no-argument constructor runs
		// implicitly, unlike the other services here that extend the same base class.
		this.xVorgangVorgangRepository = xVorgangVorgangRepository;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public Optional<XVorgangVorgang> find(Long id) {
		// Takes a boxed Long and passes it to the repository unchanged; an empty Optional means no
		// link was found.
		return xVorgangVorgangRepository.find(id);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
