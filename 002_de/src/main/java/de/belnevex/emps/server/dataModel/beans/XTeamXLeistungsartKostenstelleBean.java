package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstrakte Klasse zum Bearbeiten von <code>XTeamXLeistungsartKostenstelleBean</code>.
 */
public abstract class XTeamXLeistungsartKostenstelleBean extends PersistentAdmileoObject
		implements XTeamXLeistungsartKostenstelleBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

		// Returning on cancel also skips the inherited checks.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Kostenaenderung rows referencing this row through
				// x_team_x_leistungsart_kostenstelle_id are checked as children, and the lookup
				// runs without object store flags.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					for (var kostenaenderung : getGreedyList(getTypeForTable("kostenaenderung"),
							getDependancy(getTypeForTable("kostenaenderung"),
									"x_team_x_leistungsart_kostenstelle_id").getDependencies())) {
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast assumes the type registered for table kostenaenderung is a
						// KostenaenderungBean.
						DeletionCheckResultEntry child = ((KostenaenderungBean) kostenaenderung)
								.checkDeletionForColumnXTeamXLeistungsartKostenstelleId(currentObjectEntry);
						// Only accepted child entries are checked further.
						if (currentObjectEntry.addChild(child)) {
							((KostenaenderungBean) kostenaenderung).checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		// Runs after invokeAll returns, so dependant results are already attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of the column position; -1 is cached if team_id is absent.
	 */
	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}
		return teamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_TEAM_ID}.
	 * 
	 * @return Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_TEAM_ID}
	 */
	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_TEAM_ID} auf
	 * <code>newObj</code>.
	 * 
	 * @param newObj Das neue Objekt für die Datenbankspalte
	 *               {@value #SPALTE_TEAM_ID}
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("team_id", null, true);
		} else {
			setDataElement("team_id", newObj.getId(), true);
		}
	}

	private static int xLeistungsartKostenstelleIdIndex = Integer.MAX_VALUE;

	private int getXLeistungsartKostenstelleIdIndex() {
		if (xLeistungsartKostenstelleIdIndex == Integer.MAX_VALUE) {
			xLeistungsartKostenstelleIdIndex = getObjectKeys().indexOf("x_leistungsart_kostenstelle_id");
		}
		return xLeistungsartKostenstelleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnXLeistungsartKostenstelleId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID}.
	 * 
	 * @return Gibt zurück Wert für die Datenbankspalte
	 *         {@value #SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID}
	 */
	protected PersistentEMPSObject getXLeistungsartKostenstelleId() {
		int index = getXLeistungsartKostenstelleIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID} auf
	 * <code>newObj</code>.
	 * 
	 * @param newObj Das neue Objekt für die Datenbankspalte
	 *               {@value #SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID}
	 */
	protected void setXLeistungsartKostenstelleId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("x_leistungsart_kostenstelle_id", null, true);
		} else {
			setDataElement("x_leistungsart_kostenstelle_id", newObj.getId(), true);
		}
	}

}
