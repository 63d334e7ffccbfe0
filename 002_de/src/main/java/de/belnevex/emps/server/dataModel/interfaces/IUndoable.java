/*
 * Exposes a persistent object's raw storage: its object store, the whole data map, and single
 * entries read and written by key. It also gives the table name for a type, lookup of another
 * object by id, and removal.
 */
package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Map;

public interface IUndoable extends IAbstractPersistentEMPSObject {

	public ObjectStore getObjectStore() ;

	public Map getObjectData() ;

	public String getTableForType(Class<? extends PersistentEMPSObject> cls) ;

	public abstract PersistentEMPSObject getObject(long id) ;

	public void removeFromSystem() ;

	public Object getDataElement(String key) ;
	
	public void setDataElement(String key, Object value) ;
	
}
