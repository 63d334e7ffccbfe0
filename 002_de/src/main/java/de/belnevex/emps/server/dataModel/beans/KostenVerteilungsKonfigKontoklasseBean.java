/*
 * Gives typed access to a kosten_verteilungs_konfig_kontoklasse row: two boolean flags, a
 * timestamp and references to an a_konto_klasse, a person and a projektelement. Getters find their
 * column's position in getObjectKeys() on first use and cache it in a static field before reading
 * by position. Setters write by column name. Reference columns hold only ids, which the getters
 * resolve to objects and the setters derive from objects. For each reference, subclasses must
 * supply a checkDeletionForColumn method for the deletion check.
 */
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
 * Die Klasse {@link KostenVerteilungsKonfigKontoklasseBean} ist die Abstrakte Basisklasse der Klasse
 * {@link KostenVerteilungsKonfigKontoklasse}, die Serverseitig Eigenschaften und
 * Basisoperationen bereitstellt.
 */
public abstract class KostenVerteilungsKonfigKontoklasseBean
extends PersistentAdmileoObject
implements KostenVerteilungsKonfigKontoklasseBeanConstants
{
	/**
	 * A cancelled run returns before the superclass check. No child tables are listed for this
	 * type, so the empty action list is invoked and control passes straight to
	 * super.checkDeletion.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(this.getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The field is static and shared by all instances, so the cached position assumes one key
	 * order for every object of this class. Integer.MAX_VALUE means not yet looked up, so the
	 * first call pays for indexOf and later calls reuse the result.
	 */
	private static int aKontoKlasseIdIndex = Integer.MAX_VALUE;
	private int getAKontoKlasseIdIndex() {
		if (aKontoKlasseIdIndex == Integer.MAX_VALUE) {
			aKontoKlasseIdIndex = getObjectKeys().indexOf(SPALTE_A_KONTO_KLASSE_ID);
		}
		return aKontoKlasseIdIndex;
	}
	/**
	 * Subclasses build this object's entry for the deletion check under the given parent entry.
	 * KostenVerteilungsPositionBean shows the pattern: it calls such a method on each dependent
	 * and recurses only when addChild accepts the result.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The stored value is a Long id. Null gives null; any other id is looked up with getObject.
	 */
	protected PersistentEMPSObject getAKontoKlasseId() {
		int index = getAKontoKlasseIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Clearing and setting both go through setDataElement with true as the third argument, unlike
	 * the boolean and timestamp setters, which pass false.
	 */
	protected void setAKontoKlasseId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, newObj.getId(), true);
		}
	}
	private static int isEinfachePlankostenVerteilungIndex = Integer.MAX_VALUE;
	private int getIsEinfachePlankostenVerteilungIndex() {
		if (isEinfachePlankostenVerteilungIndex == Integer.MAX_VALUE) {
			isEinfachePlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG);
		}
		return isEinfachePlankostenVerteilungIndex;
	}
	/**
	 * The stored Boolean is unboxed, so a null column value throws NullPointerException; the same
	 * holds for getIsLinearePlankostenVerteilung.
	 */
	public boolean getIsEinfachePlankostenVerteilung() {
		int index = getIsEinfachePlankostenVerteilungIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsEinfachePlankostenVerteilung(boolean is_einfache_plankosten_verteilung) {
		setDataElement(SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG, is_einfache_plankosten_verteilung, false);
	}
	private static int isLinearePlankostenVerteilungIndex = Integer.MAX_VALUE;
	private int getIsLinearePlankostenVerteilungIndex() {
		if (isLinearePlankostenVerteilungIndex == Integer.MAX_VALUE) {
			isLinearePlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG);
		}
		return isLinearePlankostenVerteilungIndex;
	}
	public boolean getIsLinearePlankostenVerteilung() {
		int index = getIsLinearePlankostenVerteilungIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsLinearePlankostenVerteilung(boolean is_lineare_plankosten_verteilung) {
		setDataElement(SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG, is_lineare_plankosten_verteilung, false);
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	/**
	 * As with the konto-klasse reference, subclasses supply the deletion entry for the person
	 * column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}
	/**
	 * Same pattern for the projektelement column: subclasses build the entry, and the getter and
	 * setter below translate between object and id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setProjektelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}
	private static int timestampIndex = Integer.MAX_VALUE;
	private int getTimestampIndex() {
		if (timestampIndex == Integer.MAX_VALUE) {
			timestampIndex = getObjectKeys().indexOf(SPALTE_TIMESTAMP);
		}
		return timestampIndex;
	}
	/**
	 * The stored element is cast to DateUtil, so the value held under this column must be a
	 * DateUtil when read; setTimestamp writes whatever Date it is given.
	 */
	public DateUtil getTimestamp() {
		int index = getTimestampIndex();
		return (DateUtil) getDataElement(index);
	}
	public void setTimestamp(Date timestamp) {
		setDataElement(SPALTE_TIMESTAMP, timestamp, false);
	}
}
