/*
 * Stores error log entries tied to a person, with static helpers that list all entries ordered by
 * datum descending. The log content is read straight from the errorlog table by id rather than
 * through the bean.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ErrorlogBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ErrorLog extends ErrorlogBean
{
	public Person getPerson_2()
	{
		return (Person) getPersonId();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(getPerson_2());
	}
  
	
	public static int getCountAllLogs(DataServer ds){
		// Counts by loading the full sorted list and taking its size.
		return ds.getAllEMPSObjects(ErrorLog.class, "datum DESC").size();
	}
	   
	public static List<ErrorLog> getAllErrorLogs(DataServer ds)
	{
		return ds.getAllEMPSObjects(ErrorLog.class, "datum DESC");
	}
	
	@Override
	public String getName(){
		return getDatum().toString() + " " + getPerson_2().toString();
	}
	
	@Override
	public String getLogInhalt()
	{
		// Queries the log_inhalt column of the row with this id. If several rows came back, the
		// last one wins; no rows gives null.
		List<Map> evaluate = this.getObjectStore().evaluate(Collections.singletonList("log_inhalt"), Collections.singletonList("errorlog"), "id=" + this.getId());
		Object ret = null;
		for(Map map : evaluate)
		{
			ret = map.get("log_inhalt");
		}
		return ret == null ? null : ret.toString();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}	
}
