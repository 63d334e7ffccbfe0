/*
 * Describes the persisted schema: the type names, each type's attributes with their Java class,
 * not-null flag and default value, and each type's foreign keys.
 */
package de.belnevex.emps.server.base;

import de.belnevex.emps.server.dataModel.beans.AdmileoTypeInformation;

import java.util.Collection;
import java.util.List;

public interface TypeInformation {
	Collection<String> getTypes();
	Collection<String> getAttributes(String type);
	Class<?> getAttributeType(String type, String attributeName);
	boolean isAttributeNotNull(String type, String attribute);
	String getAttributeDefaultValue(String type, String attribute);
	List<AdmileoTypeInformation.ForeignKey> getForeignKeys(String type);
}
