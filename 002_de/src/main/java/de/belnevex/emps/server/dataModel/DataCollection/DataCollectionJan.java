/*
 * Wraps one persistent object as a map from integer keys to field values and offers typed reads
 * over that map. A collection is built either from an object, in which case the subclass's
 * provideDataMap fills the map on the first getDataMap call, or from a ready map. Each typed
 * getter returns a fixed default (empty string, null, false, zero or ZERO_DURATION) when the key
 * is missing or holds another type. equals and hashCode compare the data map and the wrapped
 * object, so they may also trigger the first map build.
 */
package de.belnevex.emps.server.dataModel.DataCollection;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;

import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class DataCollectionJan<T extends IAbstractPersistentEMPSObject> {

    /**
     * Source object for provideDataMap; stays null when the map constructor is used, so no lazy
     * build ever happens then.
     */
    private T obj;

    protected Map<Integer, Object> map;

    /**
     * Kept apart from the data map; no getter, equals or hashCode reads it, only its own setter
     * and getter.
     */
    private Map<Integer, Object> serializedDataMap;

    public DataCollectionJan(T obj) {
        this.obj = obj;
    }


    /**
     * Leaves obj null, so getDataMap returns exactly the supplied map, which may itself be null.
     */
    public DataCollectionJan(Map<Integer, Object> map) {
        super();
        this.map = map;
    }

    public boolean isAvailableFor(ThreadContext context) {
    	return true;
    }

    protected void setTranslatableString(int key, String value) {
        getDataMap().put(key, new TranslatableString(value));
    }
    protected void setTranslatableString(int key, String value,
    			Object... objects) {
		getDataMap().put(key, new TranslatableString(value, objects));
	}

    /**
     * The map is built at most once per null state: if provideDataMap returns null the build is
     * tried again on the next call, and with both map and obj null the typed getters throw
     * NullPointerException on get.
     */
    public Map<Integer, Object> getDataMap() {
        if(map == null && obj != null){
            map = provideDataMap(obj);
        }
        return map;
    }


    public abstract Map<Integer, Object> provideDataMap(T obj);


    public String getString(int field) {
        Object ret = getDataMap().get(field);
        // Only String and TranslatableString count; an Integer 5 or a Date under the key gives "",
        // the same as a missing key.
        if (ret == null || !(ret instanceof String || ret instanceof TranslatableString)) {
            return "";
        } else {
        	if(ret instanceof TranslatableString) {
        		return ret.toString();
        	}else {
        		return (String) ret;
        	}

        }
    }

    public Date getDate(int field) {
        Object ret = getDataMap().get(field);
        if (!(ret instanceof Date)) {
            return null;
        } else {
            return (Date) ret;
        }
    }

    public DateUtil getDateUtil(int field) {
        Object ret = getDataMap().get(field);
        if (!(ret instanceof DateUtil)) {
            return null;
        } else {
            return (DateUtil) ret;
        }
    }

    public Double getDouble(int field) {
        Object ret = getDataMap().get(field);
        if (!(ret instanceof Double)) {
            return null;
        } else {
            return (Double) ret;
        }
    }

    /**
     * A missing or non-Boolean entry reads as false and cannot be told apart from a stored false.
     */
    public boolean getBool(int field) {
        Object ret = getDataMap().get(field);
        if (!(ret instanceof Boolean)) {
            return false;
        } else {
            return (Boolean) ret;
        }
    }

    /**
     * Missing entries read as ZERO_DURATION here; use getDurationOrNull where absence must stay
     * visible.
     */
    public Duration getDuration(int field) {
        Object ret = getDataMap().get(field);
        if (!(ret instanceof Duration)) {
            return Duration.ZERO_DURATION;
        } else {
            return (Duration) ret;
        }
    }

    public Duration getDurationOrNull(int field) {
        Object ret = getDataMap().get(field);
        if (!(ret instanceof Duration)) {
            return null;
        } else {
            return (Duration) ret;
        }
    }

    /**
     * Any Number is accepted and truncated by intValue, e.g. a stored Double 2.9 gives 2 and a
     * missing key gives 0.
     */
    public int getInt(int field) {
        Object ret = getDataMap().get(field);
        if (!(ret instanceof Number)) {
            return 0;
        } else {
            return ((Number) ret).intValue();
        }
    }

    /**
     * The default is an autoboxed Integer 0, not null, so callers cannot see whether the key was
     * set.
     */
    public Number getNumber(int field) {
        Object ret = getDataMap().get(field);
        if (!(ret instanceof Number)) {
            return 0;
        } else {
            return ((Number) ret);
        }
    }

    public IAbstractPersistentEMPSObject getEMPSObject(int field){
        Object ret = getDataMap().get(field);
        if (!(ret instanceof IAbstractPersistentEMPSObject)) {
            return null;
        } else {
            return ((IAbstractPersistentEMPSObject) ret);
        }
    }

    @SuppressWarnings("rawtypes")
	public List getDepandantEMPSObjects(int field){
        Object ret = getDataMap().get(field);
        if (!(ret instanceof List)) {
            return null;
        } else {
            return ((List) ret);
        }
    }


    public Object getObject(int field) {
        return getDataMap().get(field);
    }


    @Override
    public int hashCode() {
        // Standard 31-based combination of the map hash and the object hash, each 0 when null.
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((getDataMap() == null) ? 0 : getDataMap().hashCode());
        result = PRIME * result + ((obj == null) ? 0 : obj.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison, so two different subclasses never compare equal even with
        // identical maps.
        if (getClass() != obj.getClass())
            return false;
        final DataCollectionJan other = (DataCollectionJan) obj;
        if (getDataMap() == null) {
            if (other.getDataMap() != null)
                return false;
        } else if (!getDataMap().equals(other.getDataMap()))
            return false;
        if (this.obj == null) {
            if (other.obj != null)
                return false;
        } else if (!this.obj.equals(other.obj))
            return false;
        return true;
    }


	protected T getObject() {
		return obj;
	}


	/**
	 * Replaces the map outright; passing null while obj is set makes the next getDataMap rebuild
	 * it through provideDataMap.
	 */
	public void setDataMap(Map<Integer, Object> dataMap) {
		map = dataMap;
	}

	public void setSerializedDataMap(Map<Integer, Object> transformServerMethodReturn) {
		serializedDataMap = transformServerMethodReturn;
	}

	public Map<Integer, Object> getSerializedDataMap() {
		return serializedDataMap;
	}
}
