// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.FormPropertyType (not available): the type of a form field of the workflow service.
package de.belnevex.admileo.workflow.model;

public enum FormPropertyType {
	STRING, LONG, DOUBLE, DATE, BOOLEAN, ENUM, DYNAMIC_ENUM
}
