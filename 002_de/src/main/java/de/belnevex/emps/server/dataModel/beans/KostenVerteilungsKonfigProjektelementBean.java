/*
 * Gives typed access to a kosten_verteilungs_konfig_projektelement row: one boolean flag, a
 * timestamp and references to a person and a projektelement. Column positions are looked up in
 * getObjectKeys() on first use and cached in static fields, and getters read by that position.
 * Setters write by column name. References are stored as ids, resolved with getObject on read and
 * taken from getId() on write.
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
 * Die Klasse {@link KostenVerteilungsKonfigProjektelementBean} ist die Abstrakte Basisklasse der Klasse
 * {@link KostenVerteilungsKonfigProjektelement}, die Serverseitig Eigenschaften und
 * Basisoperationen bereitstellt.
 */
public abstract class KostenVerteilungsKonfigProjektelementBean
extends PersistentAdmileoObject
implements KostenVerteilungsKonfigProjektelementBeanConstants
{
	/**
	 * A cancelled run stops here and skips the superclass check. This type lists no child tables,
	 * so the empty action list completes immediately before super.checkDeletion runs.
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
	 * The static cache is shared by every instance; Integer.MAX_VALUE means the indexOf lookup has
	 * not happened yet.
	 */
	private static int isPlankostenVerteilungIndex = Integer.MAX_VALUE;
	private int getIsPlankostenVerteilungIndex() {
		if (isPlankostenVerteilungIndex == Integer.MAX_VALUE) {
			isPlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_IS_PLANKOSTEN_VERTEILUNG);
		}
		return isPlankostenVerteilungIndex;
	}
	/**
	 * Unboxing the stored Boolean throws NullPointerException if the column holds null.
	 */
	public boolean getIsPlankostenVerteilung() {
		int index = getIsPlankostenVerteilungIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsPlankostenVerteilung(boolean is_plankosten_verteilung) {
		setDataElement(SPALTE_IS_PLANKOSTEN_VERTEILUNG, is_plankosten_verteilung, false);
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	/**
	 * Subclasses build this object's entry under the parent entry when the deletion check reaches
	 * it through the person column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * A null id yields null; otherwise getObject resolves the stored Long.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * A null object clears the column. Reference writes pass true as the third argument, value
	 * writes pass false.
	 */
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
	 * The cast needs a DateUtil under this column; the setter accepts any Date.
	 */
	public DateUtil getTimestamp() {
		int index = getTimestampIndex();
		return (DateUtil) getDataElement(index);
	}
	public void setTimestamp(Date timestamp) {
		setDataElement(SPALTE_TIMESTAMP, timestamp, false);
	}
}
