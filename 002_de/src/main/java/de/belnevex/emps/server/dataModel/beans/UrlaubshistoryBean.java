/*
 * Abstract persistent bean for rows of the urlaubshistory table. Each public getter reads one
 * column value from the object's data elements by position, and each setter writes it by column
 * name. Column positions are looked up in getObjectKeys() on first use and cached in static fields
 * that every instance shares, so all instances must list their keys in the same order. The two
 * reference columns, person_id and urlaubstagregelung_id, store only the referenced object's id
 * and are resolved back through getObject on read. Subclasses supply the deletion-check entries
 * for those references through the abstract checkDeletionForColumn methods.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveAction;

public abstract class UrlaubshistoryBean
	extends PersistentAdmileoObject
	implements UrlaubshistoryBeanConstants
{
	/**
	 * The check stops at once when the async handle reports cancellation. The action list built
	 * here stays empty, so invokeAll returns immediately and control goes straight to the
	 * superclass check with the same entry.
	 */
	@Override
	public void checkDeletion(
		java.util.concurrent.ForkJoinPool forkJoinPool,
		DeletionCheckResultEntry currentObjectEntry) {

		if (getAsync().isCancelled()){
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		// The superclass check runs last, only after invokeAll has returned.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. Once set, the value is reused by
	 * every instance of the class. If the column is not among the object keys, indexOf gives -1,
	 * and that -1 is cached too because it differs from the marker.
	 */
	private static int bemerkungIndex = Integer.MAX_VALUE;
	private int getBemerkungIndex()
	{
		if(bemerkungIndex == Integer.MAX_VALUE)
		{
			bemerkungIndex = getObjectKeys().indexOf(SPALTE_BEMERKUNG);
		}
		return bemerkungIndex;
	}

	public String getBemerkung()
	{
		 int index = getBemerkungIndex();
		 // The cast expects a String in that slot; a null column value is returned as null.
		 return (String)getDataElement(index);
	}

	public void setBemerkung(String bemerkung)
	{
		// Setters write by column name, not by the cached position, so writes do not depend on the
		// index cache.
		setDataElement(SPALTE_BEMERKUNG, bemerkung, false);
	}

	private static int geerbtResturlaubGenommenBisIndex = Integer.MAX_VALUE;
	private int getGeerbtResturlaubGenommenBisIndex()
	{
		if(geerbtResturlaubGenommenBisIndex == Integer.MAX_VALUE)
		{
			geerbtResturlaubGenommenBisIndex = getObjectKeys().indexOf(SPALTE_GEERBT_RESTURLAUB_GENOMMEN_BIS);
		}
		return geerbtResturlaubGenommenBisIndex;
	}

	/**
	 * Unboxes the stored Boolean, so a null column value throws NullPointerException instead of
	 * returning false.
	 */
	public boolean getGeerbtResturlaubGenommenBis()
	{
		 int index = getGeerbtResturlaubGenommenBisIndex();
		 return (Boolean)getDataElement(index);
	}

	public void setGeerbtResturlaubGenommenBis(boolean geerbtResturlaubGenommenBis)
	{
		setDataElement(SPALTE_GEERBT_RESTURLAUB_GENOMMEN_BIS, geerbtResturlaubGenommenBis, false);
	}

	private static int jahrIndex = Integer.MAX_VALUE;
	private int getJahrIndex()
	{
		if(jahrIndex == Integer.MAX_VALUE)
		{
			jahrIndex = getObjectKeys().indexOf(SPALTE_JAHR);
		}
		return jahrIndex;
	}

	/**
	 * Same unboxing rule as the boolean getter: a null jahr throws NullPointerException.
	 */
	public int getJahr()
	{
		 int index = getJahrIndex();
		 return (Integer)getDataElement(index);
	}

	public void setJahr(int jahr)
	{
		setDataElement(SPALTE_JAHR, jahr, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex()
	{
		if(personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Subclasses supply the entry this row contributes to a deletion check through its person_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id and resolves it with getObject. A null id yields null without any
	 * lookup.
	 */
	protected PersistentEMPSObject getPersonId()
	{
		 int index = getPersonIdIndex();
		 Long id = (Long)getDataElement(index);
		 return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the reference. Both reference
	 * setters pass true as the third argument, while the plain value setters pass false.
	 */
	protected void setPersonId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int resturlaubAusVorjahrIndex = Integer.MAX_VALUE;
	private int getResturlaubAusVorjahrIndex()
	{
		if(resturlaubAusVorjahrIndex == Integer.MAX_VALUE)
		{
			resturlaubAusVorjahrIndex = getObjectKeys().indexOf(SPALTE_RESTURLAUB_AUS_VORJAHR);
		}
		return resturlaubAusVorjahrIndex;
	}

	/**
	 * Returns the boxed Double, so a null column value comes back as null rather than throwing as
	 * the primitive getters do.
	 */
	public Double getResturlaubAusVorjahr()
	{
		 int index = getResturlaubAusVorjahrIndex();
		 return (Double)getDataElement(index);
	}

	public void setResturlaubAusVorjahr(Double resturlaubAusVorjahr)
	{
		setDataElement(SPALTE_RESTURLAUB_AUS_VORJAHR, resturlaubAusVorjahr, false);
	}

	private static int resturlaubGenommenBisIndex = Integer.MAX_VALUE;
	private int getResturlaubGenommenBisIndex()
	{
		if(resturlaubGenommenBisIndex == Integer.MAX_VALUE)
		{
			resturlaubGenommenBisIndex = getObjectKeys().indexOf(SPALTE_RESTURLAUB_GENOMMEN_BIS);
		}
		return resturlaubGenommenBisIndex;
	}

	/**
	 * Casts the stored element to DateUtil; a null column value returns null.
	 */
	public de.belnevex.base.util.DateUtil getResturlaubGenommenBis()
	{
		 int index = getResturlaubGenommenBisIndex();
		 return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil, and the result of getOnlyDate() is stored instead of
	 * the raw date. Null clears the column.
	 */
	public void setResturlaubGenommenBis(java.util.Date resturlaubGenommenBis)
	{
		if(resturlaubGenommenBis != null)
		{
			setDataElement(SPALTE_RESTURLAUB_GENOMMEN_BIS, new DateUtil(resturlaubGenommenBis).getOnlyDate(), false);
		}
		else
		{
			setDataElement(SPALTE_RESTURLAUB_GENOMMEN_BIS, null, false);
		}
	}

	private static int resturlaubVerfallenIndex = Integer.MAX_VALUE;
	private int getResturlaubVerfallenIndex()
	{
		if(resturlaubVerfallenIndex == Integer.MAX_VALUE)
		{
			resturlaubVerfallenIndex = getObjectKeys().indexOf(SPALTE_RESTURLAUB_VERFALLEN);
		}
		return resturlaubVerfallenIndex;
	}

	/**
	 * Boxed like the other Double getters, so null passes through unchanged.
	 */
	public Double getResturlaubVerfallen()
	{
		 int index = getResturlaubVerfallenIndex();
		 return (Double)getDataElement(index);
	}

	public void setResturlaubVerfallen(Double resturlaubVerfallen)
	{
		setDataElement(SPALTE_RESTURLAUB_VERFALLEN, resturlaubVerfallen, false);
	}

	private static int urlaubstageFuerJahrIndex = Integer.MAX_VALUE;
	private int getUrlaubstageFuerJahrIndex()
	{
		if(urlaubstageFuerJahrIndex == Integer.MAX_VALUE)
		{
			urlaubstageFuerJahrIndex = getObjectKeys().indexOf(SPALTE_URLAUBSTAGE_FUER_JAHR);
		}
		return urlaubstageFuerJahrIndex;
	}

	public Double getUrlaubstageFuerJahr()
	{
		 int index = getUrlaubstageFuerJahrIndex();
		 return (Double)getDataElement(index);
	}

	public void setUrlaubstageFuerJahr(Double urlaubstageFuerJahr)
	{
		setDataElement(SPALTE_URLAUBSTAGE_FUER_JAHR, urlaubstageFuerJahr, false);
	}

	private static int urlaubstageOffenIndex = Integer.MAX_VALUE;
	private int getUrlaubstageOffenIndex()
	{
		if(urlaubstageOffenIndex == Integer.MAX_VALUE)
		{
			urlaubstageOffenIndex = getObjectKeys().indexOf(SPALTE_URLAUBSTAGE_OFFEN);
		}
		return urlaubstageOffenIndex;
	}

	public Double getUrlaubstageOffen()
	{
		 int index = getUrlaubstageOffenIndex();
		 return (Double)getDataElement(index);
	}

	public void setUrlaubstageOffen(Double urlaubstageOffen)
	{
		setDataElement(SPALTE_URLAUBSTAGE_OFFEN, urlaubstageOffen, false);
	}

	private static int urlaubstagePlanbarIndex = Integer.MAX_VALUE;
	private int getUrlaubstagePlanbarIndex()
	{
		if(urlaubstagePlanbarIndex == Integer.MAX_VALUE)
		{
			urlaubstagePlanbarIndex = getObjectKeys().indexOf(SPALTE_URLAUBSTAGE_PLANBAR);
		}
		return urlaubstagePlanbarIndex;
	}

	public Double getUrlaubstagePlanbar()
	{
		 int index = getUrlaubstagePlanbarIndex();
		 return (Double)getDataElement(index);
	}

	public void setUrlaubstagePlanbar(Double urlaubstagePlanbar)
	{
		setDataElement(SPALTE_URLAUBSTAGE_PLANBAR, urlaubstagePlanbar, false);
	}

	private static int urlaubstagregelungIdIndex = Integer.MAX_VALUE;
	private int getUrlaubstagregelungIdIndex()
	{
		if(urlaubstagregelungIdIndex == Integer.MAX_VALUE)
		{
			urlaubstagregelungIdIndex = getObjectKeys().indexOf(SPALTE_URLAUBSTAGREGELUNG_ID);
		}
		return urlaubstagregelungIdIndex;
	}

	/**
	 * Subclasses return the entry this row adds under a urlaubstagregelung row being checked for
	 * deletion. UrlaubstagregelungBean.checkDeletion calls it for each history row found through
	 * urlaubstagregelung_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnUrlaubstagregelungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves like getPersonId: a null id gives null, otherwise getObject(id).
	 */
	protected PersistentEMPSObject getUrlaubstagregelungId()
	{
		 int index = getUrlaubstagregelungIdIndex();
		 Long id = (Long)getDataElement(index);
		 return id != null ? getObject(id) : null;
	}

	/**
	 * Same id-only storage and true flag as setPersonId.
	 */
	protected void setUrlaubstagregelungId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(SPALTE_URLAUBSTAGREGELUNG_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_URLAUBSTAGREGELUNG_ID, newObj.getId(), true);
		}
	}
}
