/*
 * Implements EntityFillerInterface without any persistence layer behind it. Every getter returns
 * null and addObject records nothing, so a container built with it reaches no DataServer and
 * resolves no existing entities.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.berichtswesen.HibernateUtil;
import de.belnevex.emps.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

public class EntityFillerInterfaceDummy implements EntityFillerInterface {

	@Override
	public HibernateUtil getHibernateUtil() {
		return null;
	}

	@Override
	public void addObject(EntityInterface entity, IAbstractPersistentEMPSObject objekt) {
	}

	@Override
	public EntityInterface getObjectByAdmileoId(IAbstractPersistentEMPSObject objekt, Class<?> entitiyClass) {
		// Both lookup overloads answer null for any object and any id.
		return null;
	}

	@Override
	public EntityInterface getObjectByAdmileoId(long admileoId, Class<?> entityClass) {
		return null;
	}

	@Override
	public DataServer getDataServer() {
		return null;
	}

}
