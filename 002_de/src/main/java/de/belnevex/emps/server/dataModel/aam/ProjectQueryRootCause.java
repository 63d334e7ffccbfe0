/*
 * Represents a root cause for project queries; creation notifies the data server. Removal clears
 * the cause from every query that uses it and removes its business-area links before removing
 * itself.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryRootCauseBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryRootCause extends AProjectQueryRootCauseBean
{

	/*
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * ++ Ueberschriebende Methoden
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(super.getDataServer());
	}

	@Override
	public void removeFromSystem()
	{
		List<ProjectQuery> queries = getLazyList(ProjectQuery.class,
				getDependants(ProjectQuery.class, "a_project_query_root_cause_id"));

		for (ProjectQuery query : queries)
		{
			// The queries remain and only lose their root cause.
			query.setRootCause(null);
		}

		List<XGeschaeftsbereichRootCauseQueryType> xGbs = getLazyList(
				XGeschaeftsbereichRootCauseQueryType.class,
				getDependants(
						XGeschaeftsbereichRootCauseQueryType.class,
						"a_project_query_root_cause_id"));

		for (XGeschaeftsbereichRootCauseQueryType xgb : xGbs)
		{
			// The business-area links to this cause are removed entirely.
			xgb.removeFromSystem();
		}
		
		super.removeFromSystem();
	}

	/*
	 * ++ Override end ++ Ueberschriebende Methoden -- ENDE
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * ++++++++++++++++++++++++++++++++++++
	 */
	@Override
	public String toString()
	{
		// The display text is the name.
		return getName();
	}

	@Override
	public boolean hasFreieTexte()
	{
		return true;
	}

	@Override
	public String getToolTipText()
	{
		// The tooltip is the plain description text.
		return super.getBeschreibung();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
