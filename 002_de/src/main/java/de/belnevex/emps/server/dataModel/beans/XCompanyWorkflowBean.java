/*
 * Maps one row of the x_company_workflow table, which holds a company reference and a workflow
 * reference. Both columns follow the same pattern: a lazily cached static column position, a
 * getter that resolves the stored Long id to the referenced object, and a setter that stores the
 * id, or null, under the column name. checkDeletion returns early for a cancelled job, and
 * otherwise runs the forked tasks before the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * BeanModel: x_company_workflow
 */
public abstract class XCompanyWorkflowBean extends PersistentAdmileoObject implements XCompanyWorkflowBeanConstants
{


	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool fjp, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry)
	{
		// Cancellation is checked before any work, so a cancelled job leaves parentEntry untouched
		// by this class.
		if (getAsync().isCancelled()) // Job wurde abgebrochen
		{
			return;
		}
		final java.util.List<java.util.concurrent.RecursiveAction> forks = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		java.util.concurrent.RecursiveAction.invokeAll(forks);
		super.checkDeletion(fjp, parentEntry);
	}

	/**
	 * Shared by all instances; the first getCompanyIdIndex call replaces the Integer.MAX_VALUE
	 * marker with the real position.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex()
	{
		if (companyIdIndex == Integer.MAX_VALUE)
		{
			// Example: for keys [id, company_id, workflow_id] this stores 1, and every later call
			// on any instance reuses it.
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return companyIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getCompanyId()
	{
		final int companyIdIndex = getCompanyIdIndex();
		final Object companyIdValue = getDataElement(companyIdIndex);
		// Reads by cached position, whereas the setter below writes by column name; null stays
		// null.
		return companyIdValue != null ?  getObject((Long) companyIdValue) : null;
	}

	protected void setCompanyId(final de.belnevex.emps.server.base.PersistentEMPSObject companyId)
	{
		if (companyId == null)
		{
			setDataElement(SPALTE_COMPANY_ID, null, true);
		}
		else
		{
			// Only the referenced object's id is stored, not the object itself.
			setDataElement(SPALTE_COMPANY_ID, companyId.getId(), true);
		}
	}
	private static int workflowIdIndex = Integer.MAX_VALUE;

	private int getWorkflowIdIndex()
	{
		if (workflowIdIndex == Integer.MAX_VALUE)
		{
			workflowIdIndex = getObjectKeys().indexOf(SPALTE_WORKFLOW_ID);
		}
		return workflowIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getWorkflowId()
	{
		final int workflowIdIndex = getWorkflowIdIndex();
		final Object workflowIdValue = getDataElement(workflowIdIndex);
		return workflowIdValue != null ?  getObject((Long) workflowIdValue) : null;
	}

	protected void setWorkflowId(final de.belnevex.emps.server.base.PersistentEMPSObject workflowId)
	{
		if (workflowId == null)
		{
			setDataElement(SPALTE_WORKFLOW_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_WORKFLOW_ID, workflowId.getId(), true);
		}
	}
}
