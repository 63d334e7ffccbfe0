/*
 * Maps one row of the x_crmbereich_organisationselementcompany table. The row holds a CRM area
 * reference, three organisation element references and a rekursiv_organisationselement flag. Each
 * column resolves its position once through a static cache that uses Integer.MAX_VALUE as its "not
 * yet looked up" marker. Reference getters turn the stored Long id into the referenced object, and
 * reference setters store that object's id. The flag accessors read and write a primitive boolean.
 * Subclasses provide a deletion check for each reference column, and checkDeletion returns early
 * when the asynchronous job is cancelled, otherwise running the forked tasks before the inherited
 * check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * BeanModel: x_crmbereich_organisationselementcompany
 */
public abstract class XCrmbereichOrganisationselementcompanyBean extends PersistentAdmileoObject implements XCrmbereichOrganisationselementcompanyBeanConstants
{


	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool fjp, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry)
	{
		// A cancelled job skips both the forked tasks and the inherited check, so parentEntry gets
		// nothing from this class.
		if (getAsync().isCancelled()) // Job wurde abgebrochen
		{
			return;
		}
		final java.util.List<java.util.concurrent.RecursiveAction> forks = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		java.util.concurrent.RecursiveAction.invokeAll(forks);
		// Runs only after invokeAll has returned, that is after every forked task has completed.
		super.checkDeletion(fjp, parentEntry);
	}

	/**
	 * One static cache per column, shared by every instance; Integer.MAX_VALUE marks that the
	 * position has not been looked up.
	 */
	private static int crmBereichIdIndex = Integer.MAX_VALUE;

	private int getCrmBereichIdIndex()
	{
		if (crmBereichIdIndex == Integer.MAX_VALUE)
		{
			// indexOf gives -1 for a missing key, and that value is cached too because it differs
			// from the marker. Example: for keys [crm_bereich_id, id, ...] this stores 0.
			crmBereichIdIndex = getObjectKeys().indexOf(SPALTE_CRM_BEREICH_ID);
		}
		return crmBereichIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnCrmBereichId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getCrmBereichId()
	{
		final int crmBereichIdIndex = getCrmBereichIdIndex();
		final Object crmBereichIdValue = getDataElement(crmBereichIdIndex);
		// Null means no CRM area and returns null; any other value must be a Long, or the cast
		// throws ClassCastException.
		return crmBereichIdValue != null ?  getObject((Long) crmBereichIdValue) : null;
	}

	protected void setCrmBereichId(final de.belnevex.emps.server.base.PersistentEMPSObject crmBereichId)
	{
		if (crmBereichId == null)
		{
			setDataElement(SPALTE_CRM_BEREICH_ID, null, true);
		}
		else
		{
			// Stores the referenced object's id with the flag true, which all reference setters in
			// this class use.
			setDataElement(SPALTE_CRM_BEREICH_ID, crmBereichId.getId(), true);
		}
	}
	private static int organisationselementCompanyIdIndex = Integer.MAX_VALUE;

	private int getOrganisationselementCompanyIdIndex()
	{
		if (organisationselementCompanyIdIndex == Integer.MAX_VALUE)
		{
			// Looked up once and reused by every later getOrganisationselementCompanyId call on
			// any instance.
			organisationselementCompanyIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_COMPANY_ID);
		}
		return organisationselementCompanyIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementCompanyId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getOrganisationselementCompanyId()
	{
		final int organisationselementCompanyIdIndex = getOrganisationselementCompanyIdIndex();
		final Object organisationselementCompanyIdValue = getDataElement(organisationselementCompanyIdIndex);
		// Resolves the stored id through getObject; a null column returns null without a lookup.
		return organisationselementCompanyIdValue != null ?  getObject((Long) organisationselementCompanyIdValue) : null;
	}

	protected void setOrganisationselementCompanyId(final de.belnevex.emps.server.base.PersistentEMPSObject organisationselementCompanyId)
	{
		if (organisationselementCompanyId == null)
		{
			setDataElement(SPALTE_ORGANISATIONSELEMENT_COMPANY_ID, null, true);
		}
		else
		{
			// Writes by column name, while the getter reads by the cached position of that same
			// name.
			setDataElement(SPALTE_ORGANISATIONSELEMENT_COMPANY_ID, organisationselementCompanyId.getId(), true);
		}
	}
	private static int organisationselementEbenentrennungCompanyIdIndex = Integer.MAX_VALUE;

	private int getOrganisationselementEbenentrennungCompanyIdIndex()
	{
		if (organisationselementEbenentrennungCompanyIdIndex == Integer.MAX_VALUE)
		{
			// Same caching rule as the other columns; a key that is absent leaves -1 in the cache
			// for good.
			organisationselementEbenentrennungCompanyIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID);
		}
		return organisationselementEbenentrennungCompanyIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getOrganisationselementEbenentrennungCompanyId()
	{
		final int organisationselementEbenentrennungCompanyIdIndex = getOrganisationselementEbenentrennungCompanyIdIndex();
		final Object organisationselementEbenentrennungCompanyIdValue = getDataElement(organisationselementEbenentrennungCompanyIdIndex);
		// Null or a Long id are the only values the cast accepts.
		return organisationselementEbenentrennungCompanyIdValue != null ?  getObject((Long) organisationselementEbenentrennungCompanyIdValue) : null;
	}

	protected void setOrganisationselementEbenentrennungCompanyId(final de.belnevex.emps.server.base.PersistentEMPSObject organisationselementEbenentrennungCompanyId)
	{
		if (organisationselementEbenentrennungCompanyId == null)
		{
			setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID, null, true);
		}
		else
		{
			// A null argument takes the other branch and clears the column instead of calling
			// getId.
			setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID, organisationselementEbenentrennungCompanyId.getId(), true);
		}
	}
	private static int organisationselementEbenentrennungTeamIdIndex = Integer.MAX_VALUE;

	private int getOrganisationselementEbenentrennungTeamIdIndex()
	{
		if (organisationselementEbenentrennungTeamIdIndex == Integer.MAX_VALUE)
		{
			// Cached once per class, like the other column positions.
			organisationselementEbenentrennungTeamIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID);
		}
		return organisationselementEbenentrennungTeamIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getOrganisationselementEbenentrennungTeamId()
	{
		final int organisationselementEbenentrennungTeamIdIndex = getOrganisationselementEbenentrennungTeamIdIndex();
		final Object organisationselementEbenentrennungTeamIdValue = getDataElement(organisationselementEbenentrennungTeamIdIndex);
		// Returns the referenced team object, or null when the column is empty.
		return organisationselementEbenentrennungTeamIdValue != null ?  getObject((Long) organisationselementEbenentrennungTeamIdValue) : null;
	}

	protected void setOrganisationselementEbenentrennungTeamId(final de.belnevex.emps.server.base.PersistentEMPSObject organisationselementEbenentrennungTeamId)
	{
		if (organisationselementEbenentrennungTeamId == null)
		{
			setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID, null, true);
		}
		else
		{
			// Stores only the id; the object itself is fetched again by getObject on each read.
			setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID, organisationselementEbenentrennungTeamId.getId(), true);
		}
	}
	/**
	 * Position cache for the boolean flag column, following the same marker rule as the reference
	 * columns.
	 */
	private static int rekursivOrganisationselementIndex = Integer.MAX_VALUE;

	private int getRekursivOrganisationselementIndex()
	{
		if (rekursivOrganisationselementIndex == Integer.MAX_VALUE)
		{
			// Example: if the flag were the sixth key, this would store 5 on the first call.
			rekursivOrganisationselementIndex = getObjectKeys().indexOf(SPALTE_REKURSIV_ORGANISATIONSELEMENT);
		}
		return rekursivOrganisationselementIndex;
	}

	public boolean getRekursivOrganisationselement()
	{
		final int rekursivOrganisationselementIndex = getRekursivOrganisationselementIndex();
		// Requires a non-null value, because unboxing a null Boolean to boolean throws
		// NullPointerException.
		return (Boolean) getDataElement(rekursivOrganisationselementIndex);
	}
	public void setRekursivOrganisationselement(final boolean rekursivOrganisationselement)
	{
		// The boolean is autoboxed to Boolean and stored with the flag false, as plain value
		// columns are, unlike the reference setters.
		setDataElement(SPALTE_REKURSIV_ORGANISATIONSELEMENT, rekursivOrganisationselement, false);
	}
}
