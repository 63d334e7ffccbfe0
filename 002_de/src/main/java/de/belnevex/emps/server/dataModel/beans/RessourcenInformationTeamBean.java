/*
 * Maps a ressourcen_information_team row with two references, mdm_meldungskonfigurationsdaten_id
 * and team_id. Each is kept as a Long id and resolved to an object on read. Column positions are
 * cached in static fields on first use and shared by all instances, and setters write by column
 * name. The deletion check adds no dependent actions and passes straight to the superclass unless
 * the job is cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import java.util.concurrent.RecursiveAction;

public abstract class RessourcenInformationTeamBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject  implements RessourcenInformationTeamBeanConstants {


	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();


		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * The sentinel Integer.MAX_VALUE means unresolved. The first indexOf result, -1 included, then
	 * stays for the class.
	 */
	private static  int mdmMeldungskonfigurationsdatenIdIndex = Integer.MAX_VALUE;

	private int getMdmMeldungskonfigurationsdatenIdIndex() {
		if(mdmMeldungskonfigurationsdatenIdIndex == Integer.MAX_VALUE) {
			mdmMeldungskonfigurationsdatenIdIndex = getObjectKeys().indexOf("mdm_meldungskonfigurationsdaten_id");
		}
		return mdmMeldungskonfigurationsdatenIdIndex;
	}

	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getMdmMeldungskonfigurationsdatenId() {
		final int i = getMdmMeldungskonfigurationsdatenIdIndex();
		final Long id = (Long) getDataElement(i);
		return id != null ? getObject(id) : null;
	}

	protected void setMdmMeldungskonfigurationsdatenId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("mdm_meldungskonfigurationsdaten_id", null, true);
		}
		else {
			setDataElement("mdm_meldungskonfigurationsdaten_id", newObj.getId(), true);
		}
	}


	private static  int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if(teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}
		return teamIdIndex;
	}

	/**
	 * Subclasses build the deletion-check entry for the team_id link here.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnTeamId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null when no team id is stored; otherwise returns the object getObject finds for it.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getTeamId() {
		final int i = getTeamIdIndex();
		final Long id = (Long) getDataElement(i);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores newObj's id, or null to clear it, passing true as the third argument like the other
	 * reference setters.
	 */
	protected void setTeamId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("team_id", null, true);
		}
		else {
			setDataElement("team_id", newObj.getId(), true);
		}
	}


}
