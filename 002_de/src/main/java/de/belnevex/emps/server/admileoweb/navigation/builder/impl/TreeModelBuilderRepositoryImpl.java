/*
 * Keeps builders by data source ID, starting from the map Guice injects and changeable at runtime
 * through registerBuilder and unregisterBuilder.
 */
package de.belnevex.emps.server.admileoweb.navigation.builder.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilderRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class TreeModelBuilderRepositoryImpl implements TreeModelBuilderRepository {

	private static final String INVALID_NAVIGATION_TREE_DATASOURCE_ID = "invalid navigation tree datasource id"; //$NON-NLS-1$

	private static final String INVALID_TREE_MODEL_BUILLDER = "invalid tree model buillder"; //$NON-NLS-1$

	private final Map<String, TreeModelBuilder> builders;

	@Inject
	public TreeModelBuilderRepositoryImpl(Map<String, TreeModelBuilder> annotatedTreeModelBuilders) {
		// Copied because the map Guice injects for a MapBinder cannot be modified, and
		// register/unregister need a mutable map.
		builders = new HashMap<String, TreeModelBuilder>(annotatedTreeModelBuilders);
	}

	@Override
	public void registerBuilder(String navigationTreeDataSourceId, TreeModelBuilder treeModelBuilder) {
		Preconditions.checkNotNull(navigationTreeDataSourceId, INVALID_NAVIGATION_TREE_DATASOURCE_ID);
		Preconditions.checkNotNull(treeModelBuilder, INVALID_TREE_MODEL_BUILLDER);
		// put replaces any builder already stored under the ID, including one from the Guice
		// module.
		builders.put(navigationTreeDataSourceId, treeModelBuilder);
	}

	@Override
	public void unregisterBuilder(String navigationTreeDataSourceId) {
		Preconditions.checkNotNull(navigationTreeDataSourceId, INVALID_NAVIGATION_TREE_DATASOURCE_ID);
		// Removing an ID that is not present does nothing.
		builders.remove(navigationTreeDataSourceId);
	}

	@Override
	public Map<String, TreeModelBuilder> getAllBuilder() {
		// A read-only view, not a copy: later registrations and removals show through it.
		return Collections.unmodifiableMap(builders);
	}

	@Override
	public Optional<TreeModelBuilder> getBuilder(String navigationTreeDataSourceId) {
		Preconditions.checkNotNull(navigationTreeDataSourceId, INVALID_NAVIGATION_TREE_DATASOURCE_ID);
		// Null builders are never stored, so an empty result always means the ID is not
		// registered.
		return Optional.ofNullable(builders.get(navigationTreeDataSourceId));
	}

}
