// Replacement for the maker's library class de.belnevex.base.multilingual.Translator (not available): no texts are shipped, so the key is the text.
package de.belnevex.base.multilingual;

import java.util.HashMap;
import java.util.Map;

public class Translator {

	private final HashMap<String, String> hashMap = new HashMap<>();
	private final HashMap<String, String> hashMapMissingWords = new HashMap<>();
	private Map<String, String> spezielleWoerterMap = new HashMap<>();
	private final String sprache;

	public Translator() {
		this(null);
	}

	public Translator(String sprache) {
		this.sprache = sprache;
	}

	/** the text for key: a special word if one is set, else the key itself */
	public String translate(String key) {
		if (key == null) {
			return null;
		}
		String special = spezielleWoerterMap.get(key);
		if (special != null) {
			return special;
		}
		String text = hashMap.get(key);
		if (text == null) {
			synchronized (hashMapMissingWords) {
				hashMapMissingWords.put(key, key);
			}
			return key;
		}
		return text;
	}

	public boolean contains(String key) {
		return hashMap.containsKey(key) || spezielleWoerterMap.containsKey(key);
	}

	public String getSprache() {
		return sprache;
	}

	public HashMap<String, String> getHashMap() {
		return hashMap;
	}

	public HashMap<String, String> getHashMapMissingWords() {
		return hashMapMissingWords;
	}

	public void setSpezielleWoerterMap(Map<String, String> spezielleWoerterMap) {
		this.spezielleWoerterMap = spezielleWoerterMap == null ? new HashMap<>() : spezielleWoerterMap;
	}
}
