package de.belnevex.emps.server.admileoweb.navigation.update.commands;

import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;

import java.util.List;

/**
 * Handler Interface für {@link NavigationTreeUpdateCommand}s.
 * 
 */
public interface NavigationTreeUpdateCommandHandler {


	/**
	 * Durchsucht den mitgegebenen Content Tree und erstellt die Kommandos für die Navigation Tree Updates
	 */
	List<NavigationTreeUpdateCommand> getUpdateCommands(TreeModelBuilder treeModelBuilder, String dataSourceId);

	/**
	 * Durchsucht den mitgegebenen Content Tree und erstellt die Kommandos für die Navigation Tree Updates
	 */
	List<NavigationTreeUpdateCommand> getUpdateChildrenCommands(TreeModelBuilder treeModelBuilder, NavigationTreeElement parentTreeElement, boolean searchRecursive);

}
