/*
 * Builds the report data for one report call. The constructor registers a generation-info
 * container and a filter container, then one container per matching report entry, and roots each
 * at the calling object. fillContainers then fills them in list order, all with the same filter
 * criterion manager. While filling, each entity created for a source object can be recorded
 * through addObject. Later lookups through getObjectByAdmileoId find it by the object's id and the
 * entity's exact class. The Hibernate helper is created lazily, and deleteDatabaseFile and close
 * both go through it.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer;

import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.AbstractDatencotainer;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerFilter;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.ContainerGenerierungsinformationen;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container.EntityFillerInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionManager;
import de.belnevex.emps.server.dataModel.berichtswesen.hibernate.HibernateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatencontainerManager implements EntityFillerInterface {

	private final PersistentEMPSObject aufrufObjekt;
	private final Bericht bericht;
	private final ReportType reportType;
	private final BerichtAufrufModul berichtAufrufModul;
	private final BerichtAufrufObjekt berichtAufrufObjekt;
	private final boolean server;
	private final List<AbstractDatencotainer<?>> containerList;
	private HibernateUtil hibernateUtil;
	/**
	 * Maps a source object id to every entity recorded for it; the map and the methods using it
	 * are synchronized because containers run their per-object fills on several pool threads at
	 * once.
	 */
	private final Map<Long, List<EntityInterface>> objectMap = Collections.synchronizedMap(new HashMap<Long, List<EntityInterface>>());
	private FilterCriterionManager filterCriterionManager;
	private final DataServer dataServer;

	public DatencontainerManager(final PersistentEMPSObject aufrufObjekt, final Bericht bericht, final ReportType reportType, final BerichtAufrufModul berichtAufrufModul, final BerichtAufrufObjekt berichtAufrufObjekt, final boolean server, final DataServer dataServer) {
		this.containerList = new ArrayList<AbstractDatencotainer<?>>();
		this.aufrufObjekt = aufrufObjekt;
		this.bericht = bericht;
		this.reportType = reportType;
		this.berichtAufrufModul = berichtAufrufModul;
		this.berichtAufrufObjekt = berichtAufrufObjekt;
		this.server = server;
		this.dataServer = dataServer;
		// Order matters: these two containers are added before the report-specific ones, so
		// fillContainers fills them first.
		addContainer(new ContainerGenerierungsinformationen(this));
		addContainer(new ContainerFilter(this));
		addContainer(getBericht());
	}

	public PersistentEMPSObject getAufrufObjekt() {
		return aufrufObjekt;
	}

	public Bericht getBericht() {
		return bericht;
	}

	public ReportType getReportType() {
		return reportType;
	}

	public BerichtAufrufModul getBerichtAufrufModul() {
		return berichtAufrufModul;
	}

	public BerichtAufrufObjekt getBerichtAufrufObjekt() {
		return berichtAufrufObjekt;
	}

	public boolean isServer() {
		return server;
	}

	public List<AbstractDatencotainer<?>> getContainerList() {
		return containerList;
	}

	@Override
	public HibernateUtil getHibernateUtil() {
		// Created on first call and reused afterwards; deleteDatabaseFile and close also create it
		// if nothing asked for it earlier.
		if (hibernateUtil == null) {
			hibernateUtil = new HibernateUtil(DatencontainerEnum.getAllDatencontainerEntityClass(), isServer());
		}
		return hibernateUtil;
	}

	public void deleteDatabaseFile() {
		getHibernateUtil().deleteDatabaseFile();
	}

	public void close() {
		getHibernateUtil().closeSessionFactory();
	}

	/**
	 * Only adds entries whose module and object match this call and which have neither their own
	 * collector type nor a report filter; a null report adds nothing.
	 */
	private void addContainer(final Bericht bericht) {
		if (bericht == null) {
			return;
		}
		final List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = bericht.getAllBerichtDatencontainerEnum();
		for (final BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			if (berichtDatencontainerEnum.getBerichtAufrufModulEnum().equals(getBerichtAufrufModul()) && berichtDatencontainerEnum.getBerichtAufrufObjektEnum().equals(getBerichtAufrufObjekt()) && berichtDatencontainerEnum.getObjectCollectorTypeEnum() == null && berichtDatencontainerEnum.getBerichtFilter() == null) {
				final DatencontainerEnum datencontainerEnum = berichtDatencontainerEnum.getDatencontainerEnum();
				final AbstractDatencotainer<?> datencontainer = (AbstractDatencotainer<?>) datencontainerEnum.getDatencontainer(this);
				datencontainer.setBerichtDatencontainerEnum(berichtDatencontainerEnum);
				// A container that could use collectors but whose entry configures none is
				// skipped; a container with no possible collector types is kept even without
				// configured ones.
				if (datencontainer.getPossibleObjectCollectorTypes() != null && !datencontainer.getPossibleObjectCollectorTypes().isEmpty() && (datencontainer.getObjectCollectorTypes() == null || datencontainer.getObjectCollectorTypes().isEmpty())) {
					continue;
				}
				addContainer(datencontainer);
			}
		}
	}

	private void addContainer(final AbstractDatencotainer<?> datencontainer) {
		// Every container gets the calling object as root, and its collectors start from it when
		// gathering objects.
		datencontainer.setRootElement(getAufrufObjekt());
		getContainerList().add(datencontainer);
	}

	public void fillContainers(final PersistentEMPSObject aufrufObject) {
		// Each container runs startFilling with the shared manager, which is created empty on
		// demand if none was set beforehand.
		for (final AbstractDatencotainer<?> datencontainer : getContainerList()) {
			datencontainer.startFilling(getFilterCriterionManager());
		}
	}

	public boolean isFilterDialogNecessary() {
		// True only when the report has at least one container entry with a report filter for this
		// module and object; the lookup may run twice.
		if (getAllBerichtDatencontainerEnumWithBerichtFilter() == null || getAllBerichtDatencontainerEnumWithBerichtFilter().isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	public synchronized void addObject(final EntityInterface entity, final IAbstractPersistentEMPSObject object) {
		// A null source object records nothing, and there is no duplicate check: addObject(e1, id
		// 7) then addObject(e1, id 7) gives 7 -> [e1, e1].
		if (object == null) {
			return;
		}
		List<EntityInterface> list = getObjectMap().get(object.getId());
		if (list == null) {
			list = new ArrayList<EntityInterface>();
			list.add(entity);
			getObjectMap().put(object.getId(), list);
		} else {
			list.add(entity);
			getObjectMap().put(object.getId(), list);
		}
	}

	@Override
	public synchronized EntityInterface getObjectByAdmileoId(final long admileoId, final Class<?> entityClass) {
		EntityInterface entity = null;
		final List<EntityInterface> list = getObjectMap().get(admileoId);
		if (list != null) {
			for (final EntityInterface obj : list) {
				if (obj != null && obj.getClass().equals(entityClass)) {
					entity = obj;
					break;
				}
			}
		}
		return entity;
	}

	@Override
	public EntityInterface getObjectByAdmileoId(final IAbstractPersistentEMPSObject object, final Class<?> entityClass) {
		// A null object gives null without touching the map.
		if (object != null) {
			return getObjectByAdmileoId(object.getId(), entityClass);
		}
		return null;
	}

	private Map<Long, List<EntityInterface>> getObjectMap() {
		return objectMap;
	}

	@Override
	public DataServer getDataServer() {
		return dataServer;
	}

	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerEnumWithBerichtFilter() {
		return getBericht().getAllBerichtDatencontainerEnumWithBerichtFilter(getBerichtAufrufModul(), getBerichtAufrufObjekt());
	}

	public FilterCriterionManager getFilterCriterionManager() {
		// Set the manager before fillContainers, because each container reads the one it is given
		// during startFilling.
		if (filterCriterionManager == null) {
			filterCriterionManager = new FilterCriterionManager();
		}
		return filterCriterionManager;
	}

	public void setFilterCriterionManager(final FilterCriterionManager filterCriterionManager) {
		this.filterCriterionManager = filterCriterionManager;
	}

}
