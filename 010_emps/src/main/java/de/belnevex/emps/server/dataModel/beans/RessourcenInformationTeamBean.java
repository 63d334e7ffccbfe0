/*
 * Abstract base for rows of table ressourcen_information_team that holds two reference columns,
 * each stored as a Long id and resolved to an object on read. Each column's position in the key
 * list is looked up once and cached in a static field, while setters address the column by name.
 * Deletion checking runs the list of dependent-table actions through invokeAll and then hands over
 * to the superclass check, stopping early when the async task is cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class RessourcenInformationTeamBean extends PersistentAdmileoObject implements RessourcenInformationTeamBeanConstants {

	/**
	 * 
	 * Methode die alle von diesem PersistentAdmileoObject abhängigen Objekte
	 * mittels Forkjoin-Pool auf ihre Löschbarkeit überprüft. Als Parameter wird
	 * der jeweilige Vorgängereintrag in der Löschkaskade übergeben.
	 */
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before anything runs, so neither the dependent actions nor the
		// superclass check happen.
		if(this.getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// No dependent-table actions are added for this table, so invokeAll gets an empty list and
		// only the superclass check does any work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		/**
		 * Integer.MAX_VALUE marks "not yet looked up"; the static cache is shared by all
		 * instances, so it assumes each one lists its keys in the same order, and a missing column
		 * caches -1 from indexOf.
		 */
		private static int mdmMeldungskonfigurationsdatenIdIndex = Integer.MAX_VALUE;

		private int getMdmMeldungskonfigurationsdatenIdIndex() {
			if (mdmMeldungskonfigurationsdatenIdIndex == Integer.MAX_VALUE) {
						mdmMeldungskonfigurationsdatenIdIndex = this.getObjectKeys().indexOf(SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID);
			}
				return mdmMeldungskonfigurationsdatenIdIndex;
		}
		public abstract DeletionCheckResultEntry checkDeletionForColumnMdmMeldungskonfigurationsdatenId(final DeletionCheckResultEntry currentObjectEntry);

		protected PersistentEMPSObject getMdmMeldungskonfigurationsdatenId() {
		int index = this.getMdmMeldungskonfigurationsdatenIdIndex();
		// The column holds a Long id; a null id yields null, otherwise getObject resolves the id
		// to its object.
		Long id = (Long) this.getDataElement( index);
		if(id != null) return this.getObject( id);
		else return null;		}

		protected void setMdmMeldungskonfigurationsdatenId(PersistentEMPSObject newObj) {
		if(newObj == null) this.setDataElement(SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID, null);
		else this.setDataElement(SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID, newObj.getId());
	}
		private static int teamIdIndex = Integer.MAX_VALUE;

		private int getTeamIdIndex() {
			if (teamIdIndex == Integer.MAX_VALUE) {
						teamIdIndex = this.getObjectKeys().indexOf(SPALTE_TEAM_ID);
			}
				return teamIdIndex;
		}
		public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(final DeletionCheckResultEntry currentObjectEntry);

		protected PersistentEMPSObject getTeamId() {
		int index = this.getTeamIdIndex();
		Long id = (Long) this.getDataElement( index);
		if(id != null) return this.getObject( id);
		else return null;		}

		protected void setTeamId(PersistentEMPSObject newObj) {
		if(newObj == null) this.setDataElement(SPALTE_TEAM_ID, null);
		else this.setDataElement(SPALTE_TEAM_ID, newObj.getId());
	}
}
