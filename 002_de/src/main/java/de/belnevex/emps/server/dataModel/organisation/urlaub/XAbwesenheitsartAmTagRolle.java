/*
 * Link entity that gives a role rights on one absence type for a day. Four boolean flags say what
 * the role may do, and getTypen turns them into a set of AbwesenheitBerechtigungTyp values. Both
 * the role and the absence-type link are notified when a row is created. Deleting either
 * referenced column is always allowed.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRolleImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XAbwesenheitsartAmTagRolleBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class XAbwesenheitsartAmTagRolle extends XAbwesenheitsartAmTagRolleBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getRbmRolleId(), getAbwesenheitsartAnTag());
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(DeletionCheckResultEntry parent)
	{
		 return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAAbwesenheitsartAnTagId(DeletionCheckResultEntry parent)
	{
		 return new DeletionCheckResultEntryOK(this);
	}
	
	public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
		return (AbwesenheitsartAnTag) super.getAAbwesenheitsartAnTagId();
	}
	
	public void setAbwesenheitsartAnTag(AbwesenheitsartAnTag abwesenheitsartAnTag) {
		super.setAAbwesenheitsartAnTagId(abwesenheitsartAnTag);
	}

	public RbmRolle getRbmRolle()
	{
		// setRbmRolle only ever stores an RbmRolleImpl or null, and this cast relies on that.
		return (RbmRolleImpl) super.getRbmRolleId();
	}

	public void setRbmRolle(RbmRolle rolle)
	{
		RbmRolleImpl impl = null;
		if (rolle == null)
		{
			impl = null;
		}
		else if (rolle instanceof RbmRolleImpl)
		{
			impl = (RbmRolleImpl) rolle;
		}
		else
		{
			// Any other RbmRolle implementation is replaced by the persistent impl with the same
			// id. If the data server finds none, orElseThrow throws NoSuchElementException and
			// nothing is set.
			impl = getDataServer().findObject(RbmRolleImpl.class, rolle.getId()).orElseThrow();
		}

		super.setRbmRolleId(impl);
	}

	public Set<AbwesenheitBerechtigungTyp> getTypen() {
		// A new set is built on each call, with one constant per true flag; e.g. beantragen and
		// entscheiden true and the others false yield {BEANTRAGEN, ENTSCHEIDEN}.
		Set<AbwesenheitBerechtigungTyp> result = new HashSet<>();
		if(getBeantragen()) result.add(AbwesenheitBerechtigungTyp.BEANTRAGEN);
		if(getVollSehen()) result.add(AbwesenheitBerechtigungTyp.VOLL_SEHEN);
		if(getAnonymisiertSehen()) result.add(AbwesenheitBerechtigungTyp.ANONYMISIERT_SEHEN);
		if(getEntscheiden()) result.add(AbwesenheitBerechtigungTyp.ENTSCHEIDEN);
		
		return result;
		
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		return Arrays.asList();
	}
}
