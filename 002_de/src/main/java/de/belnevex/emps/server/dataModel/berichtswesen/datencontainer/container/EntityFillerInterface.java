/*
 * Lets report containers reach the HibernateUtil, the DataServer and already registered report
 * entities, and register a new entity together with the persistent object it came from.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.hibernate.HibernateUtil;

public interface EntityFillerInterface {

	public HibernateUtil getHibernateUtil();

	public void addObject(EntityInterface einzufuegenesObjekt, IAbstractPersistentEMPSObject originalObjekt);

	public EntityInterface getObjectByAdmileoId(IAbstractPersistentEMPSObject originalObjekt, Class<?> entitiyClass);

	/**
	 * Same lookup as above, keyed by an admileoId value instead of the object itself.
	 */
	public EntityInterface getObjectByAdmileoId(long admileoId, Class<?> entityClass);

	public DataServer getDataServer();
}
