package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract base for rows of msm_x_object_fertigungsverfahren: a share value plus references to a
 * process, a machine and a person.
 */
public abstract class MsmXObjectFertigungsverfahrenBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.MsmXObjectFertigungsverfahrenBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check returns before the superclass check runs.
		if (getAsync().isCancelled()) {
			return;
		}
		// This table has no dependents, so no actions are added.
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Static cache shared by all instances; Integer.MAX_VALUE means not yet looked up.
	 */
	private static int anteilIndex = Integer.MAX_VALUE;

	private int getAnteilIndex() {
		if(anteilIndex == Integer.MAX_VALUE){
			 // If the key is not found, -1 is cached.
			 anteilIndex = getObjectKeys().indexOf("anteil");
		}
		return anteilIndex;
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das anteil, repräsentiert durch die Spalte anteil.
	 * @return
	 */	
	public double getAnteil() {
		final int index = getAnteilIndex();
		// A null value in the column makes the double unboxing throw a NullPointerException.
		return (Double)getDataElement(index);
	}
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das anteil, repräsentiert durch die Spalte anteil.
	 * @param anteil Das Anteil.
	 */	
	public void setAnteil(double anteil) {
		// Plain value column, written with false as the third argument.
		setDataElement("anteil", anteil, false);
	}
	
	private static int msmAFertigungsverfahrenIdIndex = Integer.MAX_VALUE;

	private int getMsmAFertigungsverfahrenIdIndex() {
		if(msmAFertigungsverfahrenIdIndex == Integer.MAX_VALUE){
			 msmAFertigungsverfahrenIdIndex = getObjectKeys().indexOf("msm_a_fertigungsverfahren_id");
		}
		return msmAFertigungsverfahrenIdIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von msmAFertigungsverfahrenId abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmAFertigungsverfahrenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das msmAFertigungsverfahren, repräsentiert durch die Spalte msm_a_fertigungsverfahren_id.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmAFertigungsverfahrenId() {
		final int index = getMsmAFertigungsverfahrenIdIndex();
		// A null id returns null without calling getObject.
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das msmAFertigungsverfahren, repräsentiert durch die Spalte msm_a_fertigungsverfahren_id.
	 * @param newObj Das MsmAFertigungsverfahrenId Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setMsmAFertigungsverfahrenId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("msm_a_fertigungsverfahren_id", null, true);
		} else {
			// Reference columns store only the id and pass true as the third argument.
			setDataElement("msm_a_fertigungsverfahren_id", newObj.getId(), true);
		}
	}
	
	private static int msmWerkzeugmaschineIdIndex = Integer.MAX_VALUE;

	private int getMsmWerkzeugmaschineIdIndex() {
		if(msmWerkzeugmaschineIdIndex == Integer.MAX_VALUE){
			 msmWerkzeugmaschineIdIndex = getObjectKeys().indexOf("msm_werkzeugmaschine_id");
		}
		return msmWerkzeugmaschineIdIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von msmWerkzeugmaschineId abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das msmWerkzeugmaschine, repräsentiert durch die Spalte msm_werkzeugmaschine_id.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmWerkzeugmaschineId() {
		final int index = getMsmWerkzeugmaschineIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id gives null.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das msmWerkzeugmaschine, repräsentiert durch die Spalte msm_werkzeugmaschine_id.
	 * @param newObj Das MsmWerkzeugmaschineId Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setMsmWerkzeugmaschineId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("msm_werkzeugmaschine_id", null, true);
		} else {
			setDataElement("msm_werkzeugmaschine_id", newObj.getId(), true);
		}
	}
	
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE){
			 personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von personId abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das person, repräsentiert durch die Spalte person_id.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id gives null.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das person, repräsentiert durch die Spalte person_id.
	 * @param newObj Das PersonId Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setPersonId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("person_id", null, true);
		} else {
			// Only the id of the person object is written.
			setDataElement("person_id", newObj.getId(), true);
		}
	}

}
