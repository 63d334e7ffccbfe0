/*
 * Base bean for rows of the x_stellenausschreibung_skills table that links a skills row and a
 * stellenausschreibung row through two Long foreign-key columns. Each column's position is looked
 * up once in getObjectKeys() and cached in a static field. The protected getter turns the stored
 * id back into an object via getObject. The setter stores newObj.getId(), or null for a null
 * argument. Deletion checks per column are left abstract for subclasses.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XStellenausschreibungSkillsBean extends PersistentAdmileoObject
		implements XStellenausschreibungSkillsBeanConstants { 

	@Override
	public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
		// Returns early if cancelled. Otherwise invokeAll blocks until the listed actions
		// complete, and only then does the superclass check run.
		if (getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(pool, currentObjectEntry);
	}

	/**
	 * Shared by all instances of the class. For example, with keys [id, skills_id,
	 * stellenausschreibung_id] the first call caches 1, and later calls skip indexOf.
	 */
	private static int skillsIdIndex = Integer.MAX_VALUE;

	private int getSkillsIdIndex() {
		if (skillsIdIndex == Integer.MAX_VALUE) {
			skillsIdIndex = getObjectKeys().indexOf("skills_id");
		}
		return skillsIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSkillsId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSkillsId() {
		int index = getSkillsIdIndex();
		// A stored null stays null instead of being looked up.
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setSkillsId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("skills_id", null, true);
		} else {
			setDataElement("skills_id", newObj.getId(), true);
		}
	}

	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;

	private int getStellenausschreibungIdIndex() {
		if (stellenausschreibungIdIndex == Integer.MAX_VALUE) {
			stellenausschreibungIdIndex = getObjectKeys().indexOf("stellenausschreibung_id");
		}
		return stellenausschreibungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStellenausschreibungId() {
		int index = getStellenausschreibungIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setStellenausschreibungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("stellenausschreibung_id", null, true);
		} else {
			setDataElement("stellenausschreibung_id", newObj.getId(), true);
		}
	}

}
