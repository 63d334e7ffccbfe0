/*
 * Callback a model fires after its configuration list changes.
 */
package de.belnevex.emps.skm.configLoader;

public interface ConfigLoaderModelListener {

	public abstract void modelChanged();

}
