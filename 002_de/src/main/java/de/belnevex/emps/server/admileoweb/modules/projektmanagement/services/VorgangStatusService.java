/*
 * Declares management of VorgangStatus values and of their XVorgangStatusProjekt links to a
 * ProjektKopf, where each link carries an int reihenfolge and a hex colour code string.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.services;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;

import java.util.List;
import java.util.Optional;

public interface VorgangStatusService {
	public Optional<XVorgangStatusProjekt> findProjektzuordnung(long statusId);
	
	public List<XVorgangStatusProjekt> getAllXVorgangStatusProjekt();
	
	public List<VorgangStatus> getAll();
	
	/**
	 * Returns a plain VorgangStatus rather than an Optional, unlike findProjektzuordnung.
	 */
	public VorgangStatus getOrCreateStatus(final String name);
	
	public void deleteIfNotUsed(final VorgangStatus status);
	
	public XVorgangStatusProjekt createProjektzuordnung(final VorgangStatus status, final ProjektKopf projektzuordnung, final int reihenfolge, final String hexColorCode);
	
	/**
	 * Takes the target status as a project link, not as a bare VorgangStatus.
	 */
	public void changeStatusAndUpdateParent(final ProjektVorgang vorgang, final XVorgangStatusProjekt neuerProjektstatus);
}
