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
 * Gibt an, ob und ab wann ein Feiertag in einem Landesteil wirksam ist.
  */
public abstract class SoeXFeiertagLandesteilBean extends PersistentAdmileoObject implements SoeXFeiertagLandesteilBeanConstants {

	/**
	 * No other table refers to this one through a column, so the list of tasks stays empty and
	 * only the base class check does any work.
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


	/**
	 * This cache is separate from the one in SoeXFeiertagStandortBean, even though the field has
	 * the same name.
	 */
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
		// A date that is not null is reduced to its date part before it is stored, so any time of
		// day is dropped. Null clears the column.
		if (gueltigAb != null) {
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
		// Same rule as for gueltig_ab: only the date part is stored, and null clears the column.
		if (gueltigBis != null) {
			setDataElement(SPALTE_GUELTIG_BIS, new DateUtil(gueltigBis).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_GUELTIG_BIS, null, false);
		}
	}

	private static int soeFeiertagIdIndex = Integer.MAX_VALUE;
	private int getSoeFeiertagIdIndex()
	{
		if(soeFeiertagIdIndex == Integer.MAX_VALUE) {
			soeFeiertagIdIndex = getObjectKeys().indexOf(SPALTE_SOE_FEIERTAG_ID);
		}
		return soeFeiertagIdIndex;
	}

	/**
	 * Subclasses supply this entry; it is used when the referenced Feiertag itself goes through
	 * the deletion check.
	 */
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

		// The column holds only the id of the referenced object, which is resolved through
		// getObject each time this is called. An empty column returns null without any lookup.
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
		// Null clears the reference. Otherwise only the object's id is stored, and the last
		// argument is true, unlike the plain value setters.
		if(newObj == null) {
			setDataElement(SPALTE_SOE_FEIERTAG_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_FEIERTAG_ID, newObj.getId(), true);
		}
	}

	private static int soeLandesteilIdIndex = Integer.MAX_VALUE;
	private int getSoeLandesteilIdIndex()
	{
		if(soeLandesteilIdIndex == Integer.MAX_VALUE) {
			soeLandesteilIdIndex = getObjectKeys().indexOf(SPALTE_SOE_LANDESTEIL_ID);
		}
		return soeLandesteilIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeLandesteilId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Verweis auf die Tabelle SoeLandesteil
	 * <p>{@code getSoeLandesteilId(): SoeLandesteil}
	 * 
	 * @return SoeLandesteil
	 * */
	protected PersistentEMPSObject getSoeLandesteilId()
	{
		int index = getSoeLandesteilIdIndex();

		Long id = (Long)getDataElement(index);

		return id!=null?getObject(id):null;
	}

	/**
	 * Setzt den Wert von soe_landesteil_id.<br>
	 * Verweis auf die Tabelle SoeLandesteil
	 * <p>{@code setSoeLandesteilId(SoeLandesteil soeLandesteilId): }
	 * 
	 * @param soeLandesteilId
	 *            Verweis auf die Tabelle SoeLandesteil
	 * 
	 * */
	protected void setSoeLandesteilId(PersistentEMPSObject newObj)
	{
		if(newObj == null) {
			setDataElement(SPALTE_SOE_LANDESTEIL_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_LANDESTEIL_ID, newObj.getId(), true);
		}
	}
}
