/*
 * Links one project task to a following task through the two Id-named bean properties inherited
 * from XVorgangVorgangBean, and exposes them typed as ProjektVorgang. The typed accessors cast
 * between the interface and ProjektVorgangImpl. Both deletion checks approve the deletion, and
 * creation of a link notifies both linked tasks.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XVorgangVorgangBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 *The Class XVorgangVorgangImpl.
 */
public class XVorgangVorgangImpl extends XVorgangVorgangBean implements XVorgangVorgang {
	
	/**
	 * The deletion checks for both link columns report OK without looking at the parent entry.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFolgenderVorgangId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorangehenderVorgangId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	/**
	 * Both linked tasks are notified when this link is created; Arrays.asList gives a fixed-size
	 * list of exactly two elements.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getVorangehenderVorgangId(), getFolgenderVorgangId());
	}
	
	@Override
	public ProjektVorgang getVorangehenderVorgang() {
		return (ProjektVorgangImpl) getVorangehenderVorgangId();
	}
	
	@Override
	public ProjektVorgang getFolgenderVorgang() {
		return (ProjektVorgangImpl) getFolgenderVorgangId();
	}
	
	/**
	 * Because of the cast, only ProjektVorgangImpl instances can be stored; any other
	 * ProjektVorgang implementation throws ClassCastException.
	 */
	@Override
	public void setVorangehenderVorgang(ProjektVorgang stateProjektVorgang) {
		setVorangehenderVorgangId((ProjektVorgangImpl) stateProjektVorgang);
	}
	
	@Override
	public void setFolgenderVorgang(ProjektVorgang stateProjektVorgang) {
		setFolgenderVorgangId((ProjektVorgangImpl) stateProjektVorgang);
	}
	
	/**
	 * The empty list names no logging targets for this link.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Projektvorgang zu Projektvorgang");
	}

	/**
	 * Both linked tasks must be set, or getName() on the missing side throws NullPointerException;
	 * for example, id 7 linking A to B gives "7: A - B".
	 */
	@Override
	public String getName() {
		return getId() + ": " + getVorangehenderVorgang().getName() + " - " + getFolgenderVorgang().getName();
	}
}
