/*
 * Model contract for a configuration list UI: create, duplicate, delete and list system
 * configurations, and register listeners that are told when the list changes.
 */
package de.belnevex.emps.skm.configLoader;

import java.util.List;

public interface ConfigLoaderModel {

	public abstract void newAction( SystemConfiguration sc);
	
	public abstract void duplicateAction(SystemConfiguration quelle);
	
	public abstract void deleteAction(List<SystemConfiguration> toDelete);
	
	public abstract List<SystemConfiguration> getConfigurations();
	
	public abstract void addConfigLoaderModelListener(
			ConfigLoaderModelListener listener );
	
	public abstract void removeConfigLoaderModelListener(
			ConfigLoaderModelListener listener );
	
}
