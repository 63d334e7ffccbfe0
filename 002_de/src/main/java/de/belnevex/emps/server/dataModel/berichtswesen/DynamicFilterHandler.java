/*
 * Converts lists of DynamicFilter to and from JSON text with Gson, using the captured generic list
 * type so that elements are typed correctly.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.belnevex.context.shared.berichtswesen.DynamicFilter;

import java.lang.reflect.Type;
import java.util.List;

public class DynamicFilterHandler {

	private final Type dynamicFiltersType;

	public DynamicFilterHandler() {
		// The anonymous TypeToken subclass keeps the generic argument, so Gson builds
		// DynamicFilter elements rather than generic maps.
		TypeToken<List<DynamicFilter>> typeToken = new TypeToken<List<DynamicFilter>>(){};
		dynamicFiltersType = typeToken.getType();
	}

	public String serialize(List<DynamicFilter> dynamicFilters) {
		// A null list fails with NullPointerException from checkNotNull; an empty list serializes
		// to "[]".
		Preconditions.checkNotNull(dynamicFilters, "invalid dynamic filters");
		return new Gson().toJson(dynamicFilters, dynamicFiltersType);
	}

	public List<DynamicFilter> deserialize(String dynamicFilters) {
		Preconditions.checkNotNull(dynamicFilters, "invalid dynamic filters");
		return new Gson().fromJson(dynamicFilters, dynamicFiltersType);
	}
}
