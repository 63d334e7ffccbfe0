/*
 * Maps a deployment_source_sink row, whose only accessor is its url. The deletion check runs two
 * fork-join tasks: one for the deployment servers whose source_id points here, and one for those
 * whose sink_id does. Each task adds the server's own entry under this object's entry and recurses
 * into that server, which in turn walks the server's IP ranges. Both tasks complete before the
 * inherited check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DeploymentSourceSinkBean extends PersistentAdmileoObject implements DeploymentSourceSinkBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		// Checking cancellation first skips both walks and the inherited check.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		{
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable(DeploymentServerBeanConstants.TABLE_NAME),
								getDependancy(getTypeForTable(DeploymentServerBeanConstants.TABLE_NAME), DeploymentServerBeanConstants.SPALTE_SOURCE_ID).getDependencies());
						for (final PersistentAdmileoObject o : dependedObjects) {
							if (getAsync().isCancelled()) {
								return;
							}

							// The server supplies its entry for the source column; a server that
							// also points here through sink_id is visited again by the second
							// task.
							final DeletionCheckResultEntry child = ((DeploymentServerBean)o).checkDeletionForColumnSourceId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								o.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
		}

		{
			actions.add(new RecursiveAction() {
				@Override
				protected void compute() {
					getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
						final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable(DeploymentServerBeanConstants.TABLE_NAME),
								getDependancy(getTypeForTable(DeploymentServerBeanConstants.TABLE_NAME), DeploymentServerBeanConstants.SPALTE_SINK_ID).getDependencies());
						for (final PersistentAdmileoObject o : dependedObjects) {
							if (getAsync().isCancelled()) {
								return;
							}

							// This loop matches the one above but runs over sink_id and calls the
							// sink variant.
							final DeletionCheckResultEntry child = ((DeploymentServerBean)o).checkDeletionForColumnSinkId(currentObjectEntry);
							if (currentObjectEntry.addChild(child)) {
								o.checkDeletion(forkJoinPool, child);
							}
						}
					});
				}
			});
		}

		// invokeAll forks both tasks and waits for them, so they may run in parallel against the
		// same entry.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int urlIndex = Integer.MAX_VALUE;

	private int getUrlIndex() {
		if (urlIndex == Integer.MAX_VALUE) {
			urlIndex = getObjectKeys().indexOf("url");
		}
		return urlIndex;
	}

	/**
	 * url
	 * 
	 */
	public String getUrl() {
		int index = getUrlIndex();
		return (String)getDataElement(index);
	}

	/**
	 * url
	 * 
	 **/
	public void setUrl(final String url) {
		setDataElement("url", url, false);
	}
}
