package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Gibt an, ob und ab wann ein Feiertag an einem Standort wirksam ist.
  */
public abstract class SoeXFeiertagStandortBean extends PersistentAdmileoObject implements SoeXFeiertagStandortBeanConstants {

	/**
	 * No table refers to this link row, so its deletion check only runs the base class.
	 */
	@Override
	public void checkDeletion(
			final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry
	) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	private static int gueltigAbIndex = Integer.MAX_VALUE;
	private int getGueltigAbIndex()
	{
		if(gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_AB);
		}
		return gueltigAbIndex;
	}

	/**
	 * Datum, ab dem die Eigenschaft oder Beziehung wirksam ist.
	 * <p>{@code getGueltigAb(): DateUtil}
	 * 
	 * @return Datum, ab dem die Eigenschaft oder Beziehung wirksam ist.
	 * */
	public DateUtil getGueltigAb()
	{
		int index = getGueltigAbIndex();

		return (DateUtil)getDataElement(index);
	}

	/**
	 * Setzt den Wert von gueltig_ab.<br>
	 * Datum, ab dem die Eigenschaft oder Beziehung wirksam ist.
	 * <p>{@code setGueltigAb(Date gueltigAb): }
	 * 
	 * @param gueltigAb
	 *            Datum, ab dem die Eigenschaft oder Beziehung wirksam ist.
	 * 
	 * */
	public void setGueltigAb(Date gueltigAb)
	{
		if (gueltigAb != null) {
			// A date that is not null is stored without its time part, so two values on the same
			// day compare as equal. Null clears the column.
			setDataElement(SPALTE_GUELTIG_AB, new DateUtil(gueltigAb).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_GUELTIG_AB, null, false);
		}
	}

	private static int gueltigBisIndex = Integer.MAX_VALUE;
	private int getGueltigBisIndex()
	{
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_BIS);
		}
		return gueltigBisIndex;
	}

	/**
	 * Datum, bis zu dem die Eigenschaft oder Beziehung wirksam ist.
	 * <p>{@code getGueltigBis(): DateUtil}
	 * 
	 * @return Datum, bis zu dem die Eigenschaft oder Beziehung wirksam ist.
	 * */
	public DateUtil getGueltigBis()
	{
		int index = getGueltigBisIndex();

		return (DateUtil)getDataElement(index);
	}

	/**
	 * Setzt den Wert von gueltig_bis.<br>
	 * Datum, bis zu dem die Eigenschaft oder Beziehung wirksam ist.
	 * <p>{@code setGueltigBis(Date gueltigBis): }
	 * 
	 * @param gueltigBis
	 *            Datum, bis zu dem die Eigenschaft oder Beziehung wirksam ist.
	 * 
	 * */
	public void setGueltigBis(Date gueltigBis)
	{
		if (gueltigBis != null) {
			// Only the date part is kept here as well. Null leaves the period with no end date.
			setDataElement(SPALTE_GUELTIG_BIS, new DateUtil(gueltigBis).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_GUELTIG_BIS, null, false);
		}
	}

	/**
	 * The index is computed once per class, from the first instance that asks for it.
	 */
	private static int soeFeiertagIdIndex = Integer.MAX_VALUE;
	private int getSoeFeiertagIdIndex()
	{
		if(soeFeiertagIdIndex == Integer.MAX_VALUE) {
			soeFeiertagIdIndex = getObjectKeys().indexOf(SPALTE_SOE_FEIERTAG_ID);
		}
		return soeFeiertagIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeFeiertagId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Verweis auf die Tabelle SoeFeiertag
	 * <p>{@code getSoeFeiertagId(): SoeFeiertag}
	 * 
	 * @return SoeFeiertag
	 * */
	protected PersistentEMPSObject getSoeFeiertagId()
	{
		int index = getSoeFeiertagIdIndex();

		Long id = (Long)getDataElement(index);

		return id!=null?getObject(id):null;
	}

	/**
	 * Setzt den Wert von soe_feiertag_id.<br>
	 * Verweis auf die Tabelle SoeFeiertag
	 * <p>{@code setSoeFeiertagId(SoeFeiertag soeFeiertagId): }
	 * 
	 * @param soeFeiertagId
	 *            Verweis auf die Tabelle SoeFeiertag
	 * 
	 * */
	protected void setSoeFeiertagId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_SOE_FEIERTAG_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_FEIERTAG_ID, newObj.getId(), true);
		}
	}

	private static int soeStandortIdIndex = Integer.MAX_VALUE;
	private int getSoeStandortIdIndex()
	{
		if(soeStandortIdIndex == Integer.MAX_VALUE) {
			soeStandortIdIndex = getObjectKeys().indexOf(SPALTE_SOE_STANDORT_ID);
		}
		return soeStandortIdIndex;
	}

	/**
	 * SoeStandortBean calls this for every row here that refers to the Standort being checked, and
	 * adds the result as a child entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeStandortId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Verweis auf die Tabelle SoeStandort
	 * <p>{@code getSoeStandortId(): SoeStandort}
	 * 
	 * @return SoeStandort
	 * */
	protected PersistentEMPSObject getSoeStandortId()
	{
		int index = getSoeStandortIdIndex();

		// The column holds only the id. Null is returned without calling getObject.
		Long id = (Long)getDataElement(index);

		return id!=null?getObject(id):null;
	}

	/**
	 * Setzt den Wert von soe_standort_id.<br>
	 * Verweis auf die Tabelle SoeStandort
	 * <p>{@code setSoeStandortId(SoeStandort soeStandortId): }
	 * 
	 * @param soeStandortId
	 *            Verweis auf die Tabelle SoeStandort
	 * 
	 * */
	protected void setSoeStandortId(PersistentEMPSObject newObj)
	{
		// Null clears the reference to the Standort; otherwise only the object's id is stored.
		if(newObj == null) {
			setDataElement(SPALTE_SOE_STANDORT_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_STANDORT_ID, newObj.getId(), true);
		}
	}

	private static int wertigkeitIndex = Integer.MAX_VALUE;
	private int getWertigkeitIndex()
	{
		if(wertigkeitIndex == Integer.MAX_VALUE) {
			wertigkeitIndex = getObjectKeys().indexOf(SPALTE_WERTIGKEIT);
		}
		return wertigkeitIndex;
	}

	/**
	 * Wertigkeit des Feiertags an diesem Standort.
	 * <p>{@code getWertigkeit(): Double}
	 * 
	 * @return Wertigkeit des Feiertags an diesem Standort.
	 * */
	public Double getWertigkeit()
	{
		int index = getWertigkeitIndex();

		return (Double)getDataElement(index);
	}

	/**
	 * Setzt den Wert von wertigkeit.<br>
	 * Wertigkeit des Feiertags an diesem Standort.
	 * <p>{@code setWertigkeit(Double wertigkeit): }
	 * 
	 * @param wertigkeit
	 *            Wertigkeit des Feiertags an diesem Standort.
	 * 
	 * */
	public void setWertigkeit(Double wertigkeit)
	{
		setDataElement(SPALTE_WERTIGKEIT, wertigkeit, false);
	}
}
