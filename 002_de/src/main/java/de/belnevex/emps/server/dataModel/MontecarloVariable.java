/*
 * Persistent Monte Carlo variable attached to a project element. Simulation results go through
 * addErg into an in-memory list that is not part of the bean and lasts only as long as this
 * object. Discrete variables also own value rows stored separately, which removeFromSystem deletes
 * before deleting the variable itself.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.MontecarloVariableBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MontecarloVariable extends MontecarloVariableBean
{

	/**
	 * Created by the first addErg; null before that and after removeErgs, when getAllErgs returns
	 * null and getValueAt throws NullPointerException.
	 */
	private ArrayList<Double> simErgs;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// Creation is announced to the data server and to the owning project element.
		return Arrays.asList(DataServer.getInstance(this.getObjectStore()), this.getProjektElement());
	}

	public ProjektElement getProjektElement()
	{
		return (ProjektElement)super.getProjektelementId();
	}
	
	public void  setProjektElement(ProjektElement pe)
	{
		super.setProjektelementId(pe);
	}
	
	public MonteCarloVariablen  getType()
	{
		return MonteCarloVariablen.get(super.getMontecarlovariablenTypStr());
	}

	public void addErg(Double erg)
	{
		if(simErgs == null)
			simErgs = new ArrayList<Double>();
		
		simErgs.add(erg);
	}

	public ArrayList<Double> getAllErgs()
	{
		return simErgs;
	}

	public Double getValueAt(int index)
	{
		return simErgs.get(index);
	}

	public void removeErgs()
	{
		simErgs = null;
	}

	public List<MontecarloVariableValue> getAllMontecarloVariablenValues()
	{
		// Loads value rows whose mc_var_id equals this id, ordered by id.
		return this.getAll(MontecarloVariableValue.class, "mc_var_id="+this.getId(), Collections.singletonList("id"));
	}

	@Override
	public void removeFromSystem()
	{
		// Only discrete variables own value rows; their ids are gathered and deleted in one call
		// before the variable is removed.
		if(this.getType() == MonteCarloVariablen.Diskret)
		{
			List<MontecarloVariableValue> valList = getAllMontecarloVariablenValues();
			ArrayList<Long> ids = new ArrayList<Long>();

			// A null list from getAll leaves the id list empty.
			if(valList != null)
				for(MontecarloVariableValue montecarloVariableValue : valList)
				{
					ids.add(montecarloVariableValue.getId());
				}

			super.deleteFromSystem(ids);
		}
		this.deleteObject();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
