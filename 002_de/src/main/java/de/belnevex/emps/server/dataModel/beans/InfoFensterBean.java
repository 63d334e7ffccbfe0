/*
 * Gives typed access to an info_fenster row and walks the rows that depend on it when a deletion
 * is checked. The dependants are info_fenster_datei and x_person_info_fenster rows linked by
 * info_fenster_id. One fork-join task per table loads them, lets each dependent bean build its
 * entry, and recurses into the entries the parent accepts. The superclass check runs only after
 * both tasks finish. Accessors cache each column's position in a static field on first use, and
 * the column names are written as string literals instead of constants.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class InfoFensterBean extends PersistentAdmileoObject
		implements InfoFensterBeanConstants
{
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// If the job is cancelled, the method returns before any dependent rows are loaded.
		if (getAsync().isCancelled()) { return; }

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		actions.add(new java.util.concurrent.RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy selects the info_fenster_datei rows whose info_fenster_id
					// points at this object, and getGreedyList returns them as a LazyList.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("info_fenster_datei"), getDependancy(getTypeForTable("info_fenster_datei"), "info_fenster_id").getDependencies());
					for (PersistentAdmileoObject info_fenster_datei : dependedObjects)
					{
						// This return leaves only the lambda. The task for the other table ends at
						// its own cancellation check.
						if (getAsync().isCancelled()) { return; }

						DeletionCheckResultEntry child = ((InfoFensterDateiBean) info_fenster_datei).checkDeletionForColumnInfoFensterId(currentObjectEntry);
						// The method recurses only when addChild accepts the child entry, so
						// entries it declines are not expanded.
						if (currentObjectEntry.addChild(child))
						{
							info_fenster_datei.checkDeletion(forkJoinPool, child);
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
					// This task follows the same steps for x_person_info_fenster rows, again
					// linked by info_fenster_id.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_info_fenster"), getDependancy(getTypeForTable("x_person_info_fenster"), "info_fenster_id").getDependencies());
					for (PersistentAdmileoObject x_person_info_fenster : dependedObjects)
					{
						if (getAsync().isCancelled()) { return; }

						DeletionCheckResultEntry child = ((XPersonInfoFensterBean) x_person_info_fenster).checkDeletionForColumnInfoFensterId(currentObjectEntry);
						if (currentObjectEntry.addChild(child))
						{
							x_person_info_fenster.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// The call blocks until both tasks have finished, so all child entries exist when
		// super.checkDeletion runs.
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE is the marker for a position not looked up yet. Because the field is
	 * static, one lookup serves all instances.
	 */
	private static int endeIndex = Integer.MAX_VALUE;

	private int getEndeIndex()
	{
		if (endeIndex == Integer.MAX_VALUE)
		{
			// This literal must match the one in setEnde. Changing only one of them makes the
			// getter and setter address different columns.
			endeIndex = getObjectKeys().indexOf("ende");
		}
		return endeIndex;
	}

	public de.belnevex.base.util.DateUtil getEnde()
	{
		int index = getEndeIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setEnde(java.util.Date ende)
	{
		// The Date is stored as given, with no getOnlyDate step as in HolidayBean.
		setDataElement("ende", ende, false);
	}

	private static int isAktivIndex = Integer.MAX_VALUE;

	private int getIsAktivIndex()
	{
		if (isAktivIndex == Integer.MAX_VALUE)
		{
			isAktivIndex = getObjectKeys().indexOf("is_aktiv");
		}
		return isAktivIndex;
	}

	public Boolean getIsAktiv()
	{
		int index = getIsAktivIndex();
		// The wrapper type Boolean means a null column value comes back as null instead of failing
		// on unboxing.
		return (Boolean) getDataElement(index);
	}

	public void setIsAktiv(Boolean isAktiv)
	{
		setDataElement("is_aktiv", isAktiv, false);
	}

	private static int isWartungsInfoIndex = Integer.MAX_VALUE;

	private int getIsWartungsInfoIndex()
	{
		if (isWartungsInfoIndex == Integer.MAX_VALUE)
		{
			isWartungsInfoIndex = getObjectKeys().indexOf("is_wartungs_info");
		}
		return isWartungsInfoIndex;
	}

	public Boolean getIsWartungsInfo()
	{
		int index = getIsWartungsInfoIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsWartungsInfo(Boolean isWartungsInfo)
	{
		setDataElement("is_wartungs_info", isWartungsInfo, false);
	}

	private static int lastUpdateIndex = Integer.MAX_VALUE;

	private int getLastUpdateIndex()
	{
		if (lastUpdateIndex == Integer.MAX_VALUE)
		{
			lastUpdateIndex = getObjectKeys().indexOf("last_update");
		}
		return lastUpdateIndex;
	}

	public de.belnevex.base.util.DateUtil getLastUpdate()
	{
		int index = getLastUpdateIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setLastUpdate(java.util.Date lastUpdate)
	{
		// last_update changes only through this setter, since nothing in this class sets it
		// automatically.
		setDataElement("last_update", lastUpdate, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf("name");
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
		setDataElement("name", name, false);
	}

	private static int ordnerIndex = Integer.MAX_VALUE;

	private int getOrdnerIndex()
	{
		if (ordnerIndex == Integer.MAX_VALUE)
		{
			ordnerIndex = getObjectKeys().indexOf("ordner");
		}
		return ordnerIndex;
	}

	public String getOrdner()
	{
		int index = getOrdnerIndex();
		return (String) getDataElement(index);
	}

	public void setOrdner(String ordner)
	{
		setDataElement("ordner", ordner, false);
	}

	private static int pdfIndex = Integer.MAX_VALUE;

	private int getPdfIndex()
	{
		if (pdfIndex == Integer.MAX_VALUE)
		{
			pdfIndex = getObjectKeys().indexOf("pdf");
		}
		return pdfIndex;
	}

	public byte[] getPdf()
	{
		int index = getPdfIndex();
		return (byte[]) getDataElement(index);
	}

	public void setPdf(byte[] pdf)
	{
		setDataElement("pdf", pdf, false);
	}

	private static int startIndex = Integer.MAX_VALUE;

	private int getStartIndex()
	{
		if (startIndex == Integer.MAX_VALUE)
		{
			startIndex = getObjectKeys().indexOf("start");
		}
		return startIndex;
	}

	public de.belnevex.base.util.DateUtil getStart()
	{
		int index = getStartIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setStart(java.util.Date start)
	{
		// As with setEnde, the Date is stored unchanged and the column name literal must match the
		// one used in getStartIndex.
		setDataElement("start", start, false);
	}
}
