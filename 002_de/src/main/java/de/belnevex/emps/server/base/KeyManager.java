/*
 * Canonicalizes equal keys: get returns the first stored instance equal to the argument, with the
 * map optionally held through soft references.
 */
package de.belnevex.emps.server.base;

import de.belnevex.commons.collection.SoftHashMapComplete;

import java.util.HashMap;
import java.util.Map;

public class KeyManager<T> {
	private final Map<T, T> hardCache;
	
	public KeyManager(boolean useSoftReferences){
		if (useSoftReferences){
			hardCache = new SoftHashMapComplete();
		}else{
			hardCache = new HashMap<T, T>();
		}
	}
	
	public KeyManager(){
		this(false);
	}
	
	/**
	 * On a miss, the argument itself becomes the canonical instance.
	 */
	public synchronized T get (T source){
		T t = hardCache.get(source);
		if (t == null) {
			t = source;
			hardCache.put(t, t);
		}
		return t;
	}
}
