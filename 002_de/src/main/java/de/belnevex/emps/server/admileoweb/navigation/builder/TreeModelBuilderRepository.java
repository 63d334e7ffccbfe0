package de.belnevex.emps.server.admileoweb.navigation.builder;

import java.util.Map;
import java.util.Optional;

/**
 * Repository, dass es erlaubt auch an zur Laufzeit Tree-Model-Builder zu registrieren und zum Empfang der Updates zu
 * melden.
 *
 */
public interface TreeModelBuilderRepository {

	/**
	 * Registriert diesen TreeModelBuilder
	 * 
	 * @param navigationTreeDataSourceId ID der Datasource in die der Builder integriert ist.
	 * @param treeModelBuilder Builder der den Navigationsbaum verwaltet
	 */
	void registerBuilder(String navigationTreeDataSourceId, TreeModelBuilder treeModelBuilder);

	/**
	 * Stellt den Builder wieder ab.
	 * 
	 * @param navigationTreeDataSourceId Abzustellender Builder
	 */
	void unregisterBuilder(String navigationTreeDataSourceId);

	/**
	 * Liefert alle vorhandenen Builder. Es wird eine unveränderbare Map geliefert
	 * 
	 * @return Java Map, im Key steht der Name der Datasouce im Wert der Builder
	 */
	Map<String, TreeModelBuilder> getAllBuilder();

	/**
	 * Liefert den Builder für einen gegebenen Schlüssel. Gibt es einen, wird er geliefert, sonst nichts
	 * 
	 * @param navigationTreeDataSourceId Schlüssel zum Abzufragenden Builder
	 * @return Entweder den Builder oder nichts
	 */
	Optional<TreeModelBuilder> getBuilder(String navigationTreeDataSourceId);

}
