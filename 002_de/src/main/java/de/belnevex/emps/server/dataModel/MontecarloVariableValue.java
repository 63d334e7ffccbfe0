/*
 * Persistent value row of a Monte Carlo variable, tied to it through the mc_var_id column;
 * creation is announced to the data server and to that variable.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.MontecarloVariableValueBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class MontecarloVariableValue extends MontecarloVariableValueBean
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(this.getObjectStore()), this.getMontecarloVariable());
	}

	public MontecarloVariable getMontecarloVariable()
	{
		// Casts the referenced object, so mc_var_id must point to a MontecarloVariable.
		return (MontecarloVariable)super.getMcVarId();
	}
	
	public void  setMontecarloVariable(MontecarloVariable mv)
	{
		super.setMcVarId(mv);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMcVarId(DeletionCheckResultEntry parent) {
		// Always OK, so values never block deleting their variable;
		// MontecarloVariable.removeFromSystem removes them itself for discrete variables.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
