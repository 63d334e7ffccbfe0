/*
 * Lists, creates and deletes role assignments of persons within a project head by handing each
 * call to the role assignment handler. Unlike the other two services in this document, the
 * constructor passes nothing to the superclass, so the implicit no-argument superclass constructor
 * runs. equals and hashCode extend the superclass's versions to also cover the adapter and the
 * handler.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektRollenzuordnungenHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.services.ProjektRollenzuordnungenService;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class ProjektRollenzuordnungenServiceImpl extends PersistentAdmileoObject implements ProjektRollenzuordnungenService {
	
	private final SystemAdapter systemAdapter;
	private final ProjektRollenzuordnungenHandler projektRollenzuordnungenHandler;

	/**
	 * systemAdapter is stored here but is read only in equals and hashCode.
	 */
	@Inject
	public ProjektRollenzuordnungenServiceImpl(SystemAdapter systemAdapter,
			ProjektRollenzuordnungenHandler projektRollenzuordnungenHandler) {
		this.systemAdapter = systemAdapter;
		this.projektRollenzuordnungenHandler = projektRollenzuordnungenHandler;
	}

	/**
	 * Nothing is notified on creation; the returned empty list is immutable.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<RbmRollenzuordnung> getAllRollenzuordnungen(ProjektKopf projektKopf) {
		return projektRollenzuordnungenHandler.getAllRollenzuordnungen(projektKopf);
	}

	@Override
	public RbmRollenzuordnung createRollenzuordnungen(ProjektKopf projektKopf, RbmRolle rolle, WebPerson person) {
		return projektRollenzuordnungenHandler.createRollenzuordnungen(projektKopf, rolle, person);
	}

	@Override
	public void deleteRollenzuordnungen(RbmRollenzuordnung rollenzuordnung) {
		projektRollenzuordnungenHandler.deleteRollenzuordnungen(rollenzuordnung);
	}

	/**
	 * Starts from the superclass hash and folds in each field with multiplier 31, counting null as
	 * 0: result = 31 * (31 * super + hash(handler)) + hash(adapter). It uses the same fields as
	 * equals, so equal instances hash alike as long as the superclass keeps that rule too.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((projektRollenzuordnungenHandler == null) ? 0 : projektRollenzuordnungenHandler.hashCode());
		result = prime * result + ((systemAdapter == null) ? 0 : systemAdapter.hashCode());
		return result;
	}

	/**
	 * Identity returns true at once. Otherwise the superclass must already report equality, and
	 * the runtime classes must match exactly, so a subclass instance never equals this class.
	 * Finally both fields must be equal or both null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ProjektRollenzuordnungenServiceImpl other = (ProjektRollenzuordnungenServiceImpl) obj;
		if (projektRollenzuordnungenHandler == null) {
			if (other.projektRollenzuordnungenHandler != null) {
				return false;
			}
		} else if (!projektRollenzuordnungenHandler.equals(other.projektRollenzuordnungenHandler)) {
			return false;
		}
		if (systemAdapter == null) {
			if (other.systemAdapter != null) {
				return false;
			}
		} else if (!systemAdapter.equals(other.systemAdapter)) {
			return false;
		}
		return true;
	}

	/**
	 * Empty fixed-size list, so there are no logging targets.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
