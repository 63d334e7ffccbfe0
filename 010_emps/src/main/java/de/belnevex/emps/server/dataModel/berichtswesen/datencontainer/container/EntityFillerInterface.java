package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.container;

import de.belnevex.emps.berichtswesen.HibernateUtil;
import de.belnevex.emps.berichtswesen.datencontainer.EntityInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

/**
 * Eine Schnittstelle, um beim Befüllen der Entities Zugriff auf Objekte der
 * Persistent-Schicht zu erhalten.
 */
public interface EntityFillerInterface {
	/**
	 * Access to the persistence layer used while filling entities.
	 */
	HibernateUtil getHibernateUtil();

	/**
	 * Source of managers such as the additional-field manager used by the containers.
	 */
	DataServer getDataServer();

	/**
	 * Ordnet der Entity das persistente Objekt zu.
	 */
	void addObject(EntityInterface entity, IAbstractPersistentEMPSObject objekt);

	/**
	 * Liefert die zum Objekt gehörende Entity der angegebenen Klasse.
	 */
	EntityInterface getObjectByAdmileoId(IAbstractPersistentEMPSObject objekt, Class<?> entityClass);

	/**
	 * Same lookup as above, but keyed directly by the object's id.
	 */
	EntityInterface getObjectByAdmileoId(long admileoId, Class<?> entityClass);

}
