/*
 * One selectable entry of a form field, as an id-value pair.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

public interface FormValue {
    String getId();
    String getValue();
}
