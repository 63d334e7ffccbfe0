/*
 * Keeps a set of search options together with a Properties object and an id, and persists their
 * selections as one property value. The key is the id followed by the hash of the sorted,
 * concatenated internal names, so a saved entry is found again only for the same set of names. The
 * value lists name-selection pairs such as "a-true,b-false", and restoring writes the parsed
 * values back into the option models, leaving overridden ones alone.
 */
package de.belnevex.emps.base.ui.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class StoredStates extends HashSet<ToggleButtonModelSearchOption> {

	private static final Logger log = LoggerFactory.getLogger(StoredStates.class);
	private final Properties properties;
	private final String id;

	public StoredStates(Properties properties, String id) {
		this.properties = properties;
		this.id = id;
	}

	/**
	 * If the key is absent, every non-overridden option falls back to DEFAULT_VALUE. Names in the
	 * value with no matching option are ignored, and an entry without "-" raises an index error
	 * that is logged while the remaining entries are still processed. Boolean.valueOf turns
	 * anything other than "true" (in any case) into unselected.
	 */
	public void updateStoredStatesFromProperties() {
		if (properties != null) {
			final Object object = properties.get(calculatePropertyId());
			if (object != null) {
				final String[] split = ((String) object).split(",");
				for (String string : split) {
					final String[] split2 = string.split("-");
					try {
						ToggleButtonModelSearchOption so = null;
						for (ToggleButtonModelSearchOption soTemp : this) {
							if (soTemp.getInternalName().equals(split2[0])) {
								so = soTemp;
								break;
							}
						}

						if ((so != null) && !so.isOverrided()) {
							so.setSelected(Boolean.valueOf(split2[1]));
						}
					} catch (Exception e) {
						log.error("Caught Exception", e);
					}
				}
			} else{
				for (ToggleButtonModelSearchOption searchOption : this) {
					if(!searchOption.isOverrided()) {
						searchOption.setSelected(ToggleButtonModelSearchOption.DEFAULT_VALUE);
					}
				}
			}
		}
	}

	/**
	 * Speichert im Eigenschafts-Objekt die momemtane Auswahl zu dieser Suche
	 */
	void saveStates() {
		if (properties != null) {
			final StringBuffer toStore = new StringBuffer();
			boolean isFirst = true;
			for (ToggleButtonModelSearchOption tbmso : this) {
				if (!isFirst) {
					toStore.append(",");
				}
				toStore.append(tbmso.getInternalName()).append("-").append(tbmso.isSelected());
				isFirst = false;
			}
			properties.put(calculatePropertyId(), toStore.toString());
		}

	}

	/**
	 * Null cells, such as the padding added by convertLists2Array, are skipped.
	 */
	public void addAll(ToggleButtonModelSearchOption[][] searchCriteria) {
		for (ToggleButtonModelSearchOption[] searchOptions : searchCriteria) {
			for (ToggleButtonModelSearchOption searchOption : searchOptions) {
				if(searchOption != null){
					add(searchOption);
				}
			}
		}
	}

	public void addAll(List<List<? extends ToggleButtonModelSearchOption>> searchCriteria) {
		for (List<? extends ToggleButtonModelSearchOption> searchOptions : searchCriteria) {
			for (ToggleButtonModelSearchOption searchOption : searchOptions) {
				if(searchOption != null){
					add(searchOption);
				}
			}
		}
	}

	/**
	 * Example: id "x" with options named "b" and "a" sorts to "ab", whose hashCode is 97*31+98 =
	 * 3105, giving the key "x3105". Because the names are sorted, the set's iteration order does
	 * not affect the key.
	 */
	String calculatePropertyId() {
		List<String> stringList = new ArrayList<String>();
		for (ToggleButtonModelSearchOption searchOption : this) {
			stringList.add(searchOption.getInternalName());
		}
		Collections.sort(stringList);
		StringBuilder stringBuilder = new StringBuilder();
		for (String string : stringList) {
			stringBuilder.append(string);
		}
		return id + stringBuilder.toString().hashCode();
	}

}
