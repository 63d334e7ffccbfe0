/*
 * Implements EntityFillerInterface with no behaviour: each getter and lookup returns null and
 * addObject discards both arguments, so code given this instance gets no HibernateUtil, DataServer
 * or existing entity.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.hibernate.HibernateUtil;

public class EntityFillerInterfaceDummy implements EntityFillerInterface{

	@Override
	public HibernateUtil getHibernateUtil() {
		return null;
	}

	@Override
	public void addObject(EntityInterface einzufuegenesObjekt,
			IAbstractPersistentEMPSObject originalObjekt) {
	}

	@Override
	public EntityInterface getObjectByAdmileoId(IAbstractPersistentEMPSObject originalObjekt, Class<?> entitiyClass) {
		return null;
	}

	@Override
	public EntityInterface getObjectByAdmileoId(long admileoId, Class<?> entityClass) {
		return null;
	}

	/**
	 * Returns null, so any caller that chains a call onto getDataServer must not be handed this
	 * instance.
	 */
	@Override
	public DataServer getDataServer() {
		return null;
	}

}
