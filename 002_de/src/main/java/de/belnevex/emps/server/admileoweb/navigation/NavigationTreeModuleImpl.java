/*
 * Wires the navigation tree module together. The constructor builds a Guice injector from the
 * model-builder and navigation modules, then uses it to resolve the handlers, factories and
 * repository that the entity, model and update services are built with. The three services are
 * created once and the getters return them unchanged. initializeModule starts the update service
 * with an audit state and close stops it. Registered builders go into the
 * TreeModelBuilderRepository resolved from the injector.
 */
package de.belnevex.emps.server.admileoweb.navigation;

import com.google.common.base.Preconditions;
import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.context.shared.contentobject.ContentObjectKeyFactory;
import de.belnevex.emps.server.admileoweb.navigation.builder.NavigationTreeModelBuilderGuiceModule;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilder;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilderRepository;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.guice.NavigationTreeGuiceModule;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModelFactory;
import de.belnevex.emps.server.admileoweb.navigation.services.entity.NavigationTreeEntityService;
import de.belnevex.emps.server.admileoweb.navigation.services.entity.NavigationTreeEntityServiceImpl;
import de.belnevex.emps.server.admileoweb.navigation.services.model.NavigationTreeModelService;
import de.belnevex.emps.server.admileoweb.navigation.services.model.NavigationTreeModelServiceImpl;
import de.belnevex.emps.server.admileoweb.navigation.services.update.NavigationTreeUpdateService;
import de.belnevex.emps.server.admileoweb.navigation.services.update.NavigationTreeUpdateServiceImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.NavigationTreeUpdateHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.pause.NavigationTreeUpdatePauseHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.exec.database.audit.DbAuditState;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NavigationTreeModuleImpl extends PersistentAdmileoObject implements NavigationTreeModule {

	private static final Logger LOG = LoggerFactory.getLogger(NavigationTreeModuleImpl.class);

	/**
	 * Assigned once and read by i(), so it must be set before any create method runs.
	 */
	private final Injector injector;
	private final NavigationTreeEntityService entityService;
	private final NavigationTreeModelService modelService;
	private final NavigationTreeUpdateService updateService;

	public NavigationTreeModuleImpl(DataServer dataServer) {
		super(dataServer.getObjectStore());
		LOG.info("create navigation tree module");
		Preconditions.checkNotNull(dataServer, "DataServer is null");
		// Built before the services because each create method resolves its dependencies through
		// i(); creating a service above this line would dereference a null injector.
		injector = Guice.createInjector(new NavigationTreeModelBuilderGuiceModule(), new NavigationTreeGuiceModule(dataServer));
		Preconditions.checkNotNull(injector, "Injector kann nicht erzeugt werden");
		entityService = createEntityService();
		modelService = createModelService();
		updateService = createUpdateService();
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No other persistent objects are told when this module is created.
		return Collections.emptyList();
	}

	@Override
	public NavigationTreeModelService getModelService() {
		return modelService;
	}

	@Override
	public NavigationTreeEntityService getEntityService() {
		return entityService;
	}

	@Override
	public NavigationTreeUpdateService getUpdateService() {
		return updateService;
	}

	@Override
	public void initializeModule(DbAuditState dbAuditState) {
		Preconditions.checkNotNull(dbAuditState, "invalid audit state");
		// A null audit state is rejected before starting, so the update service is never started
		// without one.
		getUpdateService().start(dbAuditState);
	}

	@Override
	public void close() {
		// Only the update service is stopped; the injector and the other services stay as they
		// are.
		getUpdateService().stop();
	}

	@Override
	public void registerTreeModelBuilder(String navigationTreeDataSourceId, TreeModelBuilder treeModelBuilder) {
		Preconditions.checkNotNull(navigationTreeDataSourceId, "invalid navigation tree datasource id");
		Preconditions.checkNotNull(treeModelBuilder, "invalid tree model builder");
		// This reaches the repository given to the update service only if the Guice modules bind
		// it as a singleton, since each lookup follows the binding's scope.
		TreeModelBuilderRepository repository = i(TreeModelBuilderRepository.class);
		repository.registerBuilder(navigationTreeDataSourceId, treeModelBuilder);
	}

	/**
	 * Public shortcut to the injector; each call asks Guice again, so the instance returned
	 * depends on the binding's scope.
	 */
	public <T> T i(Class<T> injectClass) {
		return injector.getInstance(injectClass);
	}

	private NavigationTreeEntityService createEntityService() {
		// getDataServer() comes from the persistent superclass, which was given the data server's
		// object store.
		return new NavigationTreeEntityServiceImpl(
				getDataServer(),
				i(NavigationTreeEntityHandler.class),
				i(NavigationElementEntityHandler.class),
				i(NavigationTreeElementEntityHandler.class),
				i(ContentObjectKeyFactory.class));
	}

	private NavigationTreeModelService createModelService() {
		return new NavigationTreeModelServiceImpl(i(NavigationTreeEntityHandler.class), i(NavigationTreeModelFactory.class));
	}

	private NavigationTreeUpdateService createUpdateService() {
		return new NavigationTreeUpdateServiceImpl(
				getDataServer(),
				i(NavigationTreeEntityHandler.class),
				i(TreeModelBuilderRepository.class), 
				i(NavigationTreeUpdateHandler.class),
				i(NavigationTreeUpdatePauseHandler.class));
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList() with no arguments gives an empty fixed-size list, so the module names no
		// logging targets.
		return Arrays.asList();
	}

}
