/*
 * Base for report data containers. Each container is rooted at a calling object and gathers its
 * input objects through the collector types configured for its report entry. It then turns each
 * object into entities through the subclass's per-object fillContainer, which stores them with
 * addEntity. startFilling runs three steps in order: reset the database through the entity filler,
 * collect objects with the given filter criteria, then fill in parallel. The manager stored during
 * collection is the one getFilterValue reads while the per-object fills run.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.context.shared.berichtswesen.BerichtFilterCriterion;
import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDatencotainer<T> implements DatencontainerInterface<PersistentEMPSObject, T, FilterCriterionManager> {

	private final static Logger log = LoggerFactory.getLogger(AbstractDatencotainer.class);

	private PersistentEMPSObject rootElement;
	/**
	 * Synchronized because per-object fills on pool threads call addEntity concurrently.
	 */
	private final List<EntityInterface> datencontainerEntityListe;
	private final EntityFillerInterface entityFillerInterface;
	private BerichtDatencontainerEnum berichtDatencontainerEnum;
	private FilterCriterionManager filterCriterionManager;

	public AbstractDatencotainer(final EntityFillerInterface entityFillerInterface) {
		this.datencontainerEntityListe = Collections.synchronizedList(new ArrayList<EntityInterface>());
		this.entityFillerInterface = entityFillerInterface;
	}

	@Override
	public PersistentEMPSObject getRootElement() {
		return rootElement;
	}

	@Override
	public void setRootElement(final PersistentEMPSObject rootElement) {
		this.rootElement = rootElement;
	}

	@Override
	public List<EntityInterface> getDatencontainerEntityListe() {
		return datencontainerEntityListe;
	}

	@Override
	public void addEntity(final EntityInterface entity) {
		getDatencontainerEntityListe().add(entity);
	}

	@Override
	public void startFilling(final FilterCriterionManager filterCriterionManager) {
		EntityFiller.resetDatabase(getEntityFillerInterface());
		final Collection<T> objectsByObjectCollector = getObjectsByObjectCollector(filterCriterionManager);
		fillContainer(objectsByObjectCollector);
	}

	public abstract List<ObjectCollectorType> getPossibleObjectCollectorTypes();

	/**
	 * Without a report entry the list is empty, so collection yields nothing and fillContainer is
	 * called once with null.
	 */
	public List<ObjectCollectorType> getObjectCollectorTypes() {
		if (getBerichtDatencontainerEnum() == null) {
			return Collections.emptyList();
		}
		return getBerichtDatencontainerEnum().getAllObjectCollectorTypes();
	}

	/**
	 * Concatenates the results of the configured collectors in order. It skips types with no
	 * collector and collectors that return null or empty. An object found by two collectors is
	 * filled twice: [a, b] and [b] give [a, b, b]. Each collector receives the same filter manager
	 * before getObjects on the root.
	 */
	private Collection<T> getObjectsByObjectCollector(final FilterCriterionManager filterCriterionManager) {
		final List<T> list = new ArrayList<T>();
		final List<ObjectCollectorType> objectCollectorTypes = getObjectCollectorTypes();
		for (final ObjectCollectorType objectCollectorType : objectCollectorTypes) {
			@SuppressWarnings("unchecked")
			final ObjectCollectorInterface<T> objectCollectorInterface = (ObjectCollectorInterface<T>) objectCollectorType.getObjectCollector(berichtDatencontainerEnum);
			if (objectCollectorInterface == null) {
				continue;
			}
			objectCollectorInterface.setFilterCriterionManager(filterCriterionManager);
			final Collection<T> collection = objectCollectorInterface.getObjects(getRootElement());
			if (collection == null || collection.isEmpty()) {
				continue;
			}
			list.addAll(collection);
		}
		// Stored before fillContainer runs, so getFilterValue in the per-object fills sees the
		// criteria passed to startFilling rather than a fresh empty manager.
		setFilterCriterionManager(filterCriterionManager);
		return list;
	}

	/**
	 * Fuellt den Container parallel mit allen Objekten der Liste; bei leerer Liste wird einmal mit null gefuellt.
	 */
	public void fillContainer(final Collection<T> list) {
		if (list == null || list.isEmpty()) {
			// Per-object fills in subclasses therefore receive null in this case.
			fillContainer((T) null);
		} else {
			// One pool per call, sized to the processor count. Subclass fillContainer(T) and
			// addEntity run concurrently, and the entity list is a synchronised list.
			final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
			for (final T t : list) {
				executor.submit(new Runnable() {

					@Override
					public void run() {
						// A RuntimeException in one object's fill is only logged, so the other
						// objects still fill and the caller gets no error.
						try {
							fillContainer(t);
						} catch (final RuntimeException e) {
							log.error("Caught Exception", e);
						}
					}
				});
			}
			// shutdown lets the queued tasks finish but accepts no new ones. Waiting
			// Long.MAX_VALUE days means fillContainer returns only after every object is
			// processed. On interrupt it logs and returns while tasks may still be running.
			executor.shutdown();
			try {
				executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
			} catch (final InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	public abstract Set<BerichtFilterType> getPossibleFilterTypes();

	public EntityFillerInterface getEntityFillerInterface() {
		return entityFillerInterface;
	}

	public BerichtDatencontainerEnum getBerichtDatencontainerEnum() {
		return berichtDatencontainerEnum;
	}

	public void setBerichtDatencontainerEnum(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		this.berichtDatencontainerEnum = berichtDatencontainerEnum;
	}

	public FilterCriterionManager getFilterCriterionManager() {
		if (filterCriterionManager == null) {
			filterCriterionManager = new FilterCriterionManager();
		}
		return filterCriterionManager;
	}

	public void setFilterCriterionManager(final FilterCriterionManager filterCriterionManager) {
		this.filterCriterionManager = filterCriterionManager;
	}

	public Object getFilterValue(final BerichtFilterType filterType, final BerichtFilterCriterion filterCriterion) {
		return getFilterValue(filterType, filterCriterion, null);
	}

	public Object getFilterValue(final BerichtFilterType filterType, final BerichtFilterCriterion filterCriterion, final ObjectCollectorType objectCollectorType) {
		// Lookup key is the filter type, this container's report entry, the criterion and an
		// optional collector type, which is null in the two-argument overload.
		return getFilterCriterionManager().getValue(filterType, getBerichtDatencontainerEnum(), filterCriterion, objectCollectorType);
	}

}
