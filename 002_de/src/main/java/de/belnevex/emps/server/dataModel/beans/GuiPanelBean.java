/*
 * Gives typed access to a gui_panel row and walks the rows that depend on it when a deletion is
 * checked. Each accessor looks up its column's position in getObjectKeys() once, caches it in a
 * static field shared by all instances, and then reads the value by that position through
 * getDataElement. Setters write by column name through setDataElement. checkDeletion runs one
 * fork-join task for each dependent table, x_guipanel_crmbereich and x_komponenten_in_laschen,
 * both linked by gui_panel_id, waits for both, and then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class GuiPanelBean extends PersistentAdmileoObject
		implements GuiPanelBeanConstants
{
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// If the async job is cancelled, the check ends before any dependent table is loaded or
		// the superclass check runs.
		if (getAsync().isCancelled()) { return; }

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		// This task handles the x_guipanel_crmbereich rows whose gui_panel_id refers to this
		// panel. Each such row can add an entry under currentObjectEntry.
		actions.add(new java.util.concurrent.RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// The dependent rows are looked up inside withoutAnyFlag().run, so the lookup runs
				// with the flag handler in its no-flag mode.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_guipanel_crmbereich"), getDependancy(getTypeForTable("x_guipanel_crmbereich"), "gui_panel_id").getDependencies());
					for (PersistentAdmileoObject x_guipanel_crmbereich : dependedObjects)
					{
						// This return leaves only the lambda and ends this table's loop. The other
						// task stops at its own cancellation check.
						if (getAsync().isCancelled()) { return; }

						DeletionCheckResultEntry child = ((XGuipanelCrmbereichBean) x_guipanel_crmbereich).checkDeletionForColumnGuiPanelId(currentObjectEntry);
						// The child's own dependants are checked only when addChild returns true,
						// so the recursion goes down only through entries the parent accepts.
						if (currentObjectEntry.addChild(child))
						{
							x_guipanel_crmbereich.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new java.util.concurrent.RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_komponenten_in_laschen"), getDependancy(getTypeForTable("x_komponenten_in_laschen"), "gui_panel_id").getDependencies());
					for (PersistentAdmileoObject x_komponenten_in_laschen : dependedObjects)
					{
						if (getAsync().isCancelled()) { return; }

						DeletionCheckResultEntry child = ((XKomponentenInLaschenBean) x_komponenten_in_laschen).checkDeletionForColumnGuiPanelId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							x_komponenten_in_laschen.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks both tasks and returns once both have finished, so every dependent entry
		// is in place before the superclass check runs.
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks a position that has not been looked up yet. The field is static, so
	 * the first call fixes the index for every instance. A missing column makes indexOf return -1,
	 * and that value is cached too.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int organisationselementEbenentrennungCompanyIdIndex = Integer.MAX_VALUE;

	private int getOrganisationselementEbenentrennungCompanyIdIndex()
	{
		if (organisationselementEbenentrennungCompanyIdIndex == Integer.MAX_VALUE)
		{
			organisationselementEbenentrennungCompanyIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID);
		}
		return organisationselementEbenentrennungCompanyIdIndex;
	}

	/**
	 * Plays the same role as the checkDeletionForColumnGuiPanelId calls in checkDeletion. Given
	 * the entry of the object being checked, it returns the entry for this panel as a row that
	 * refers to that object through this column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungCompanyId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored id as a Long and resolves it through getObject. A null column value gives
	 * null without any lookup.
	 */
	protected PersistentEMPSObject getOrganisationselementEbenentrennungCompanyId()
	{
		int index = getOrganisationselementEbenentrennungCompanyIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	protected void setOrganisationselementEbenentrennungCompanyId(PersistentEMPSObject newObj)
	{
		// null clears the reference; otherwise only the object's id is stored. Reference setters
		// pass true as the third argument, while plain-value setters pass false.
		if (newObj == null)
		{
			setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID, newObj.getId(), true);
		}
	}

	private static int organisationselementEbenentrennungTeamIdIndex = Integer.MAX_VALUE;

	private int getOrganisationselementEbenentrennungTeamIdIndex()
	{
		if (organisationselementEbenentrennungTeamIdIndex == Integer.MAX_VALUE)
		{
			organisationselementEbenentrennungTeamIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID);
		}
		return organisationselementEbenentrennungTeamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementEbenentrennungTeamId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getOrganisationselementEbenentrennungTeamId()
	{
		int index = getOrganisationselementEbenentrennungTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	protected void setOrganisationselementEbenentrennungTeamId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID, newObj.getId(), true);
		}
	}

	private static int tabpositionIndex = Integer.MAX_VALUE;

	private int getTabpositionIndex()
	{
		if (tabpositionIndex == Integer.MAX_VALUE)
		{
			tabpositionIndex = getObjectKeys().indexOf(SPALTE_TABPOSITION);
		}
		return tabpositionIndex;
	}

	public int getTabposition()
	{
		int index = getTabpositionIndex();
		// The cast unboxes the value to int, so a null tabposition throws NullPointerException.
		return (Integer) getDataElement(index);
	}

	public void setTabposition(int tabposition)
	{
		// The int is autoboxed to Integer, which matches the cast in getTabposition.
		setDataElement(SPALTE_TABPOSITION, tabposition, false);
	}

	private static int typbegrenzungIndex = Integer.MAX_VALUE;

	private int getTypbegrenzungIndex()
	{
		if (typbegrenzungIndex == Integer.MAX_VALUE)
		{
			typbegrenzungIndex = getObjectKeys().indexOf(SPALTE_TYPBEGRENZUNG);
		}
		return typbegrenzungIndex;
	}

	public String getTypbegrenzung()
	{
		int index = getTypbegrenzungIndex();
		return (String) getDataElement(index);
	}

	public void setTypbegrenzung(String typbegrenzung)
	{
		setDataElement(SPALTE_TYPBEGRENZUNG, typbegrenzung, false);
	}
}
