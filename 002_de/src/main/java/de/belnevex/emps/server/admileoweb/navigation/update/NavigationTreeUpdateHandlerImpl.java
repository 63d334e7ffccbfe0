/*
 * Keeps persisted navigation trees in line with content changes by turning database audit entries
 * and peer-to-peer messages into update, create or delete jobs run in transactions. Audit entries
 * are mapped to content object keys and handed to a delay handler, which is built around the check
 * function from createCheckForUpdatesFunction. That function lets each matching tree model builder
 * decide through a TreeModelUpdateHelper whether a subtree or the whole tree must be rebuilt.
 * Every job path ends in executeUpdateJob, which also sets or clears the tree's invalid state.
 * Audit and P2P listeners are registered only between startProcessingAudits and
 * stopProcessingAudits, tracked by one flag.
 */
package de.belnevex.emps.server.admileoweb.navigation.update;

import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.contentobject.ContentObjectKeyFactory;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilderRepository;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelUpdateHelper;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTree;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModelFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.callback.NavigationTreeUpdateResult;
import de.belnevex.emps.server.admileoweb.navigation.update.callback.NavigationTreeUpdateResultFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.delay.NavigationTreeUpdateCheckFunction;
import de.belnevex.emps.server.admileoweb.navigation.update.delay.NavigationTreeUpdateDelayHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.delay.NavigationTreeUpdateDelayHandlerFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.NavigationTreeJob;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.NavigationTreeJobFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.pause.NavigationTreeUpdatePauseRepository;
import de.belnevex.emps.server.base.p2p.P2PDomain;
import de.belnevex.emps.server.base.p2p.P2PMessageListener;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntry;
import de.belnevex.emps.server.exec.database.audit.DbAuditEntryOperation;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementierung des {@link NavigationTreeUpdateHandler}.
 *
 */
public class NavigationTreeUpdateHandlerImpl implements NavigationTreeUpdateHandler {

	private static final Logger LOG = LoggerFactory.getLogger(NavigationTreeUpdateHandlerImpl.class);

	private final SystemAdapter systemAdapter;
	private final TreeModelBuilderRepository treeModelBuilderRepository;
	private final NavigationTreeModelFactory navigationTreeModelFactory;
	private final NavigationTreeJobFactory navigationTreeJobFactory;
	private final NavigationTreeEntityHandler navigationTreeEntityHandler;
	private final NavigationElementEntityHandler navigationElementEntityHandler;
	private final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler;
	private final NavigationTreeUpdateDelayHandlerFactory updateDelayHandlerFactory;
	private final NavigationTreeUpdateResultFactory navigationTreeUpdateResultFactory;
	/**
	 * Built once in the constructor around the check function, so every audit entry that passes
	 * the pause filter in onAuditEntry reaches createCheckForUpdatesFunction's logic through this
	 * handler.
	 */
	private final NavigationTreeUpdateDelayHandler updateDelayHandler;
	/**
	 * Guards all audit processing and makes start and stop idempotent: listeners are added or
	 * removed only when this flag actually flips.
	 */
	private boolean startProcessingAuditEntries;
	private final NavigationTreeUpdatePauseRepository updatePauseRepository;
	/**
	 * Maps a P2P domain name to the listeners this handler added to it, possibly several when
	 * trees share a domain, so unregisterP2PDomainListeners can remove exactly those.
	 */
	private final Map<String, List<P2PMessageListener>> p2pDomainListenerMap;

	@Inject
	public NavigationTreeUpdateHandlerImpl(final SystemAdapter navigationTreeModuleSystemAdapter,
			final TreeModelBuilderRepository treeModelBuilderRepository, final NavigationTreeModelFactory navigationTreeModelFactory,
			final NavigationTreeJobFactory navigationTreeJobFactory, final NavigationTreeEntityHandler navigationTreeEntityHandler,
			final NavigationElementEntityHandler navigationElementEntityHandler, final NavigationTreeElementEntityHandler navigationTreeElementEntityHandler,
			final NavigationTreeUpdateResultFactory navigationTreeUpdateResultFactory,
			final NavigationTreeUpdateDelayHandlerFactory checkForUpdatesHandlerFactory,
			final NavigationTreeUpdatePauseRepository pauseRepository) {
		this.systemAdapter = navigationTreeModuleSystemAdapter;
		this.treeModelBuilderRepository = treeModelBuilderRepository;
		this.navigationTreeModelFactory = navigationTreeModelFactory;
		this.navigationTreeJobFactory = navigationTreeJobFactory;
		this.navigationTreeEntityHandler = navigationTreeEntityHandler;
		this.navigationElementEntityHandler = navigationElementEntityHandler;
		this.navigationTreeElementEntityHandler = navigationTreeElementEntityHandler;
		this.navigationTreeUpdateResultFactory = navigationTreeUpdateResultFactory;
		this.updateDelayHandlerFactory = checkForUpdatesHandlerFactory;
		this.updatePauseRepository = pauseRepository;
		// Must come after the updateDelayHandlerFactory assignment above, because it reads that
		// field; moved earlier it would dereference null.
		this.updateDelayHandler = updateDelayHandlerFactory.createCheckUpdateDelayHandler(createCheckForUpdatesFunction());
		this.startProcessingAuditEntries = false;
		this.p2pDomainListenerMap = new HashMap<>();
	}

	@Override
	public void onAuditEntry(final DbAuditEntry auditEntry) {
		final Stopwatch sw = Stopwatch.createStarted();
		// Entries arriving while processing is off are dropped, but the elapsed time is still
		// logged below.
		if (startProcessingAuditEntries) {
			final Set<ContentObjectKey> possibleContentObjectKeys = determinePossibleContentObjectKeys(auditEntry);
			for (final ContentObjectKey contentObjectKey : possibleContentObjectKeys) {
				// A paused content class is filtered here before queuing; the check function tests
				// the class pause again when it runs.
				if (updatePauseRepository.isPaused(contentObjectKey.getContentClassKey())) {
					LOG.debug("skip queue update-check (pause) for content object <{}> <{}>.", contentObjectKey, auditEntry.getOperation());
				} else {
					updateDelayHandler.onAuditEntry(contentObjectKey, auditEntry);
				}
			}
		}
		LOG.debug("process audit entry took <{}ms>", sw.elapsed(TimeUnit.MILLISECONDS));
	}

	@Override
	public void close() {
		// Listeners are detached before the delay handler shuts down, so no new audit entries are
		// handed to it afterwards.
		stopProcessingAudits();
		updateDelayHandler.shutdown();
	}

	@Override
	public void startProcessingAudits() {
		if (!startProcessingAuditEntries) {
			// The flag is set only after both listener kinds are registered; a second call finds
			// it true and adds nothing twice.
			systemAdapter.addAuditListener(this);
			registerP2PDomainListeners();
			startProcessingAuditEntries = true;
		}
	}

	@Override
	public void stopProcessingAudits() {
		if (startProcessingAuditEntries) {
			// Mirrors startProcessingAudits: audit listener and all P2P listeners are removed, and
			// the map is cleared, before the flag drops.
			systemAdapter.removeAuditListener(this);
			unregisterP2PDomainListeners();
			startProcessingAuditEntries = false;
		}
	}

	@Override
	public void processAuditState(final DbAuditState dbAuditState) {
		// Guava's checkNotNull throws NullPointerException with this message on a null state.
		Preconditions.checkNotNull(dbAuditState, "invalid audit state");
		if (startProcessingAuditEntries) {
			// Replays each stored entry through onAuditEntry, so the same pause and flag rules
			// apply; while stopped nothing is queued.
			dbAuditState.getAuditEntries().stream().forEach(this::onAuditEntry);
		}
	}

	@Override
	public NavigationTreeUpdateResult updateAllNavigationTreeModels() {
		return updateNavigationTreeModels(treeModelBuilderRepository.getAllBuilder().keySet());
	}

	@Override
	public NavigationTreeUpdateResult updateNavigationTreeModels(final Collection<String> navigationTreeDataSourceIds) {
		Preconditions.checkNotNull(navigationTreeDataSourceIds, "invalid datasource ids");
		// Keyed by data source id, so a duplicate id in the input is updated twice but only its
		// last result is kept.
		final Map<String, NavigationTreeUpdateResult> updateResults = new HashMap<>();
		for (final String dataSourceId : navigationTreeDataSourceIds) {
			updateResults.put(dataSourceId, null);
		}
		// An empty collection counts as success without running any job.
		if (navigationTreeDataSourceIds.isEmpty()) {
			return navigationTreeUpdateResultFactory.createNavigationTreeUpdateResultOk();
		}
		for (final String dataSourceId : navigationTreeDataSourceIds) {
			final NavigationTreeUpdateResult result = updateNavigationTreeModel(dataSourceId);
			updateResults.put(dataSourceId, result);
		}
		// Picks a failure by HashMap iteration order, not input order; with ids a and b both
		// failing, either result may be returned. Success only if no id failed.
		final Optional<NavigationTreeUpdateResult> firstFailue = updateResults.values().stream().filter(Objects::nonNull)
				.filter(elem -> !elem.isSuccess()).findFirst();
		if (firstFailue.isPresent()) {
			return firstFailue.get();
		}
		return navigationTreeUpdateResultFactory.createNavigationTreeUpdateResultOk();
	}

	@Override
	public NavigationTreeUpdateResult updateNavigationTreeModel(final NavigationTree navigationTree) {
		Preconditions.checkNotNull(navigationTree, "invalid navigation tree");
		// The builder registered for the tree's data source decides the job: with a builder the
		// tree is rebuilt, without one the tree is deleted.
		final Optional<TreeModelBuilder> treeModelBuilder = treeModelBuilderRepository.getBuilder(navigationTree.getDataSourceId());
		if (treeModelBuilder.isPresent()) {
			// Job creation is deferred into a Supplier so that exceptions thrown by the factory
			// are caught in executeUpdateJob and mark the tree invalid.
			final Supplier<NavigationTreeJob> updateJobSupplier = () -> navigationTreeJobFactory.createUpdateJob(navigationTree, treeModelBuilder.get());
			return executeUpdateJobWithRetry(navigationTree.getDataSourceId(), updateJobSupplier);
		}
		final Supplier<NavigationTreeJob> updateJobSupplier = () -> navigationTreeJobFactory.createDeleteJob(navigationTree);
		return executeUpdateJobWithRetry(navigationTree.getDataSourceId(), updateJobSupplier);
	}

	@Override
	public NavigationTreeUpdateResult updateNavigationTreeModel(final NavigationTreeElement navigationTreeElement, final boolean recursive) {
		Preconditions.checkNotNull(navigationTreeElement, "invalid navigation tree element");
		final Optional<TreeModelBuilder> treeModelBuilder = treeModelBuilderRepository.getBuilder(navigationTreeElement.getNavigationTree()
				.getDataSourceId());
		// Unlike the tree overload, a missing builder does not delete anything here; it yields a
		// failure result instead.
		if (treeModelBuilder.isPresent()) {
			final Supplier<NavigationTreeJob> updateJobSupplier = () -> navigationTreeJobFactory.createUpdateJob(navigationTreeElement,
					treeModelBuilder.get(), recursive);
			return executeUpdateJobWithRetry(navigationTreeElement.getNavigationTree().getDataSourceId(), updateJobSupplier);
		}
		final String dataSourceId = navigationTreeElement.getNavigationTree().getDataSourceId();
		final NavigationTreeUpdateException throwable = new NavigationTreeUpdateException("failed to determine tree model builder for navigation tree <"
				+ dataSourceId + ">");
		return navigationTreeUpdateResultFactory.createNavigationTreeUpdateResultFailue(throwable);
	}

	@Override
	public NavigationTreeUpdateResult updateNavigationTreeModel(final String navigationTreeDataSourceId) {
		Preconditions.checkNotNull(navigationTreeDataSourceId, "invalid navigation tree datasource id");
		final Optional<TreeModelBuilder> treeModelBuilder = treeModelBuilderRepository.getBuilder(navigationTreeDataSourceId);
		// Four cases: builder and tree exist, update; builder but no tree, create; tree but no
		// builder, delete; neither, failure result.
		if (treeModelBuilder.isPresent()) {
			final Optional<NavigationTree> navigationTree = navigationTreeEntityHandler.findByDataSourceId(navigationTreeDataSourceId);
			if (navigationTree.isPresent()) {
				final Supplier<NavigationTreeJob> updateJobSupplier = () -> navigationTreeJobFactory.createUpdateJob(navigationTree.get(),
						treeModelBuilder.get());
				return executeUpdateJobWithRetry(navigationTreeDataSourceId, updateJobSupplier);
			}
			final Supplier<NavigationTreeJob> updateJobSupplier = () -> navigationTreeJobFactory.createCreateJob(navigationTreeDataSourceId,
					treeModelBuilder.get());
			return executeUpdateJobWithRetry(navigationTreeDataSourceId, updateJobSupplier);
		}
		final Optional<NavigationTree> navigationTree = navigationTreeEntityHandler.findByDataSourceId(navigationTreeDataSourceId);
		if (navigationTree.isPresent()) {
			final Supplier<NavigationTreeJob> updateJobSupplier = () -> navigationTreeJobFactory.createDeleteJob(navigationTree.get());
			return executeUpdateJobWithRetry(navigationTreeDataSourceId, updateJobSupplier);
		}
		final NavigationTreeUpdateException throwable = new NavigationTreeUpdateException("failed to determine tree model builder for navigation tree <"
				+ navigationTreeDataSourceId + ">");
		return navigationTreeUpdateResultFactory.createNavigationTreeUpdateResultFailue(throwable);
	}

	private void processObjectCreated(final NavigationTree navigationTree, final ContentObjectKey contentObjectKey,
			final TreeModelBuilder navigationTreeModelBuilder) {
		// Routes the builder's callbacks back to this tree: a subtree callback rebuilds from that
		// node, a whole-structure callback rebuilds the entire tree. The builder chooses which to
		// call.
		final TreeModelUpdateHelper updater = new TreeModelUpdateHelper() {
			@Override
			public void structureMaybeChanged(final ContentObjectKey contentObjectKey, final boolean recursive) {
				updateSubStructure(navigationTree, contentObjectKey, recursive);
			}

			@Override
			public void wholeStructureMaybeChanged() {
				updateStructure(navigationTree);
			}
		};
		navigationTreeModelBuilder.objectCreated(contentObjectKey, updater);
	}

	private void processObjectChanged(final NavigationTree navigationTree, final ContentObjectKey contentObjectKey, final List<String> attributeNames,
			final TreeModelBuilder navigationTreeModelBuilder) {
		// Same routing as in processObjectCreated; the builder also receives the changed attribute
		// names to decide how much to rebuild.
		final TreeModelUpdateHelper updater = new TreeModelUpdateHelper() {
			@Override
			public void structureMaybeChanged(final ContentObjectKey contentObjectKey, final boolean recursive) {
				updateSubStructure(navigationTree, contentObjectKey, recursive);
			}

			@Override
			public void wholeStructureMaybeChanged() {
				updateStructure(navigationTree);
			}
		};
		navigationTreeModelBuilder.objectUpdated(contentObjectKey, attributeNames, updater);
	}

	// XXX: evtl. verschieben in eine eigene Klasse
	private void fireDataMaybeChanged(final ContentObjectKey contentObjectKey) {
		// Notifies every tree element that shows this content object, across all trees, whether or
		// not the structure changes; nothing happens if no navigation element exists for the key.
		final Optional<NavigationElement> navigationElement = navigationElementEntityHandler.findByContentObjectKey(contentObjectKey);
		if (navigationElement.isPresent()) {
			final Set<NavigationTreeElement> navigationTreeElements = navigationTreeElementEntityHandler.getAll(navigationElement.get());
			navigationTreeElements.stream().forEach(navigationTreeElementEntityHandler::fireDataMaybeChanged);
		}
	}

	private void processObjectDeleted(final NavigationTree navigationTree, final ContentObjectKey contentObjectKey) {
		// Locates the deleted object's node in the current model of this tree; if it is not there,
		// nothing is updated.
		final NavigationTreeModel treeModel = navigationTreeModelFactory.createNavigationTreeModel(navigationTree.getDataSourceId());
		final Optional<NavigationTreeElement> element = treeModel.getNode(contentObjectKey);
		if (element.isPresent()) {
			final Optional<NavigationTreeElement> parentElement = treeModel.getParent(element.get());
			// A node with a parent triggers a non-recursive update of that parent; a node without
			// one leads to a rebuild of the whole tree.
			if (parentElement.isPresent()) {
				updateNavigationTreeModel(parentElement.get(), false);
			} else {
				updateNavigationTreeModel(navigationTree);
			}
		}
	}

	private void updateSubStructure(final NavigationTree navigationTree, final ContentObjectKey contentObjectKey, final boolean recursive) {
		// Does nothing when the content object has no node in this tree's model.
		final NavigationTreeModel navigationTreeModel = navigationTreeModelFactory.createNavigationTreeModel(navigationTree.getDataSourceId());
		final Optional<NavigationTreeElement> navigationTreeElement = navigationTreeModel.getNode(contentObjectKey);
		if (navigationTreeElement.isPresent()) {
			final NavigationTreeUpdateResult result = updateNavigationTreeModel(navigationTreeElement.get(), recursive);
			if (!result.isSuccess()) {
				final String dataSourceId = navigationTreeElement.get().getNavigationTree().getDataSourceId();
				LOG.error("failed to update navigation tree element <{}> in tree {}", contentObjectKey, dataSourceId);
			}
			// Fired even when the update failed, after the error has been logged.
			navigationTreeElementEntityHandler.fireDataMaybeChanged(navigationTreeElement.get());
		}
	}

	private void updateStructure(final NavigationTree navigationTree) {
		// Failures are only logged; the result is not passed on to the builder that triggered the
		// callback.
		final NavigationTreeUpdateResult result = updateNavigationTreeModel(navigationTree);
		if (!result.isSuccess()) {
			LOG.error("failed to update navigation tree {}", navigationTree.getDataSourceId());
		}
	}

	private Set<ContentObjectKey> determinePossibleContentObjectKeys(final DbAuditEntry auditEntry) {
		// One table can back several content classes; each gets a key with the same object id. For
		// example, two classes for a table and object id 42 give two keys, both with id "42"; the
		// set drops equal keys.
		final Set<ContentClassKey> possibleContentClassKeys = systemAdapter.determinePossibleContentClassKeys(auditEntry.getTableName());
		return possibleContentClassKeys.stream()
				.map(contentClassKey -> new ContentObjectKeyFactory().createContentObjectKey(contentClassKey, String.valueOf(auditEntry.getObjectId())))
				.collect(Collectors.toSet());
	}

	private NavigationTreeUpdateResult executeUpdateJobWithRetry(final String navigationTreeDataSourceId,
			final Supplier<NavigationTreeJob> updateJobSupplier) {
		// Calls executeUpdateJob a single time and converts its boolean into an Ok result or a
		// failure result carrying a NavigationTreeUpdateException.
		final boolean success = executeUpdateJob(navigationTreeDataSourceId, updateJobSupplier);
		if (success) {
			return navigationTreeUpdateResultFactory.createNavigationTreeUpdateResultOk();
		}
		final NavigationTreeUpdateException throwable = new NavigationTreeUpdateException("failed to execute update job for tree <"
				+ navigationTreeDataSourceId + ">");
		return navigationTreeUpdateResultFactory.createNavigationTreeUpdateResultFailue(throwable);
	}

	private boolean executeUpdateJob(final String navigationTreeDataSourceId, final Supplier<NavigationTreeJob> updateJobSupplier) {
		boolean success = false;
		try {
			// Obtaining the job inside the try means factory errors take the same failure path as
			// transaction errors.
			final NavigationTreeJob job = updateJobSupplier.get();
			final boolean result = executeInTransaction(job);
			if (result) {
				// Success clears the invalid flag; a failed transaction or any exception sets it,
				// so the tree's state reflects the last job run.
				setInvalidState(navigationTreeDataSourceId, false);
				success = true;
			} else {
				LOG.error("failed to execute update job for tree <{}> - transaction failed", navigationTreeDataSourceId);
				setInvalidState(navigationTreeDataSourceId, true);
			}
		} catch (final Exception e) {
			setInvalidState(navigationTreeDataSourceId, true);
			LOG.error("failed to execute update job for tree", e);
		}
		return success;
	}

	private void setInvalidState(final String navigationTreeDataSourceId, final boolean invalidState) {
		// No-op when no tree entity exists for the id.
		final Optional<NavigationTree> navigationTree = navigationTreeEntityHandler.findByDataSourceId(navigationTreeDataSourceId);
		if (navigationTree.isPresent()) {
			navigationTree.get().setInvalidState(invalidState);
		}
	}

	private boolean executeInTransaction(final NavigationTreeJob navigationTreeJob) {
		// A job with no update commands is treated as successful without opening a transaction.
		if (navigationTreeJob.hasUpdateCommands()) {
			return systemAdapter.executeInTransaction(navigationTreeJob::execute);
		}
		return true;
	}

	private NavigationTreeUpdateCheckFunction createCheckForUpdatesFunction() {
		// Given one content object key and its collected audit entries, checks every registered
		// builder; a tree is considered only if its entity exists and its builder contains the
		// key's content class.
		return (contentObjectKey, auditEntries) -> treeModelBuilderRepository.getAllBuilder().entrySet().stream().forEach(entry -> {
			final String navigationTreeDataSourceId = entry.getKey();
			final TreeModelBuilder treeModelBuilder = entry.getValue();
			final Optional<NavigationTree> navigationTree = navigationTreeEntityHandler.findByDataSourceId(navigationTreeDataSourceId);
			final boolean treeContainsContentClass = treeModelBuilder.containsContentClass(contentObjectKey.getContentClassKey());
			if (navigationTree.isPresent() && treeContainsContentClass) {
				// A paused tree is checked first, then a paused content class; either skips this
				// tree, including the data-changed notification.
				if (updatePauseRepository.isPaused(navigationTreeDataSourceId)) {
					LOG.debug("skip run update-check (pause) for tree <{}>...", navigationTreeDataSourceId);
				} else if (updatePauseRepository.isPaused(contentObjectKey.getContentClassKey())) {
					LOG.debug("skip run update-check (pause) for content class <{}>", contentObjectKey.getContentClassKey());
				} else {
					// Runs once per matching tree, so with two matching trees the elements are
					// notified twice.
					fireDataMaybeChanged(contentObjectKey);
					// A batch may hold several operations; created, changed and deleted are
					// handled in that order, and each non-empty group runs its own handler.
					final List<DbAuditEntry> created = auditEntries.stream().filter(e -> DbAuditEntryOperation.CREATED.equals(e.getOperation()))
							.collect(Collectors.toList());
					final List<DbAuditEntry> changed = auditEntries.stream().filter(e -> DbAuditEntryOperation.CHANGED.equals(e.getOperation()))
							.collect(Collectors.toList());
					final List<DbAuditEntry> deleted = auditEntries.stream().filter(e -> DbAuditEntryOperation.DELETED.equals(e.getOperation()))
							.collect(Collectors.toList());
					if (!created.isEmpty()) {
						LOG.debug("run update-check for created content object <{}> in tree <{}>...", contentObjectKey, navigationTreeDataSourceId);
						processObjectCreated(navigationTree.get(), contentObjectKey, treeModelBuilder);
					}
					if (!changed.isEmpty()) {
						// One attribute name per changed entry, so the same attribute can appear
						// more than once when it changed repeatedly.
						final List<String> attributeNames = changed.stream().map(DbAuditEntry::getUpdatedAttribute).collect(Collectors.toList());
						final String attributeNamesAsString = attributeNames.stream().collect(Collectors.joining(","));
						LOG.debug("run update-check for changed content object <{}> <{}> in tree <{}>...", contentObjectKey, attributeNamesAsString,
								navigationTreeDataSourceId);
						processObjectChanged(navigationTree.get(), contentObjectKey, attributeNames, treeModelBuilder);
					}
					if (!deleted.isEmpty()) {
						LOG.debug("run update-check for deleted content object <{}> in tree <{}>...", contentObjectKey, navigationTreeDataSourceId);
						processObjectDeleted(navigationTree.get(), contentObjectKey);
					}
				}
			}
		});
	}

	//
	// P2P
	//

	private void registerP2PDomainListeners() {
		// Adds one listener per pair of builder and P2P domain it declares.
		treeModelBuilderRepository.getAllBuilder().entrySet().stream()
				.forEach(entry -> entry.getValue().getP2PDomains().stream().forEach(p2pDomain -> {
					registerP2PDomainListener(p2pDomain, entry.getKey(), entry.getValue());
				}));
	}

	private void registerP2PDomainListener(final String p2pDomain, final String navigationTreeDataSourceId, final TreeModelBuilder treeModelBuilder) {
		// The tree is looked up at registration time; a data source without a tree entity gets no
		// listener until processing is stopped and started again.
		final Optional<NavigationTree> navigationTree = navigationTreeEntityHandler.findByDataSourceId(navigationTreeDataSourceId);
		if (navigationTree.isPresent()) {
			final P2PDomain domain = systemAdapter.getDataServer().getP2PManager().getP2PDomain(p2pDomain);
			final TreeModelUpdateHelper updater = new TreeModelUpdateHelper() {
				@Override
				public void structureMaybeChanged(final ContentObjectKey contentObjectKey, final boolean recursive) {
					updateSubStructure(navigationTree.get(), contentObjectKey, recursive);
				}

				@Override
				public void wholeStructureMaybeChanged() {
					updateStructure(navigationTree.get());
				}
			};
			// Forwards every message in the domain to the builder, with an updater bound to this
			// tree so the builder can request subtree or full rebuilds.
			final P2PMessageListener listener = (key, value) -> treeModelBuilder.sendP2PMessage(p2pDomain, key, value, updater);
			domain.addMessageListener(listener);
			// Kept per domain name so that unregistering can remove each listener from the domain
			// it was added to.
			final List<P2PMessageListener> listeners = p2pDomainListenerMap.computeIfAbsent(p2pDomain, d -> new ArrayList<>());
			listeners.add(listener);
		}
	}

	private void unregisterP2PDomainListeners() {
		// Resolves each domain again by name through the system adapter and removes only the
		// listeners this handler added.
		p2pDomainListenerMap.entrySet().stream().forEach(entry -> {
			final P2PDomain domain = systemAdapter.getDataServer().getP2PManager().getP2PDomain(entry.getKey());
			entry.getValue().stream().forEach(domain::removeMessageListener);
		});
		// Cleared so a later start registers a fresh set and a later stop does not remove
		// listeners twice.
		p2pDomainListenerMap.clear();
	}

}
