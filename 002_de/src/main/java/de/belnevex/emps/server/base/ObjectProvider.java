/*
 * Contract for looking up an object by its numeric id.
 */
package de.belnevex.emps.server.base;

public interface ObjectProvider {
	public Object getObject(long id);
}
