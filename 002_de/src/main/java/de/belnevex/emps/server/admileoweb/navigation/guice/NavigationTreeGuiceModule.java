/*
 * Guice configuration for the navigation tree feature. It binds each handler, factory and
 * repository interface to its implementation and supplies the DataServer given to the constructor.
 * Classes with injected constructors, such as NavigationTreeElementEntityHandlerImpl, receive that
 * same DataServer instance. Three bindings are singletons shared across the whole injector, and
 * the remaining plain bindings name no scope here. Two factory interfaces are generated by
 * assisted injection, so callers pass per-call arguments and Guice supplies the other
 * dependencies.
 */
package de.belnevex.emps.server.admileoweb.navigation.guice;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapterImpl;
import de.belnevex.emps.server.admileoweb.navigation.builder.TreeModelBuilderRepository;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.TreeModelBuilderRepositoryImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.impl.NavigationElementEntityHandlerImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.NavigationTreeEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.tree.impl.NavigationTreeEntityHandlerImpl;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElementEntityHandler;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.impl.NavigationTreeElementEntityHandlerImpl;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModelFactory;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModelImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.NavigationTreeUpdateHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.NavigationTreeUpdateHandlerImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.callback.NavigationTreeUpdateResultFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.callback.impl.NavigationTreeUpdateResultFactoryImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.NavigationTreeUpdateCommandHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.NavigationTreeUpdateCommandFactoryImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.commands.impl.NavigationTreeUpdateCommandHandlerImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.delay.NavigationTreeUpdateDelayHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.delay.NavigationTreeUpdateDelayHandlerFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.delay.NavigationTreeUpdateDelayHandlerImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.NavigationTreeJobFactory;
import de.belnevex.emps.server.admileoweb.navigation.update.jobs.impl.NavigationTreeJobFactoryImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.pause.NavigationTreeUpdatePauseHandler;
import de.belnevex.emps.server.admileoweb.navigation.update.pause.NavigationTreeUpdatePauseHandlerImpl;
import de.belnevex.emps.server.admileoweb.navigation.update.pause.NavigationTreeUpdatePauseRepository;
import de.belnevex.emps.server.admileoweb.navigation.update.pause.NavigationTreeUpdatePauseRepositoryImpl;
import de.belnevex.emps.server.dataModel.DataServer;

import javax.inject.Singleton;

public class NavigationTreeGuiceModule extends AbstractModule {
	private final DataServer dataServer;

	public NavigationTreeGuiceModule(final DataServer dataServer) {
		// Rejects a null server at construction, before configure runs, so the instance binding is
		// never handed null.
		checkNotNull(dataServer, "DataServer is null");
		this.dataServer = dataServer;
	}

	@Override
	protected void configure() {
		// Binds an existing object rather than a class, so Guice never constructs a DataServer
		// itself and every consumer shares this one.
		bind(DataServer.class).toInstance(dataServer);

		bind(NavigationTreeUpdateCommandHandler.class).to(NavigationTreeUpdateCommandHandlerImpl.class);
		bind(NavigationTreeUpdateCommandFactory.class).to(NavigationTreeUpdateCommandFactoryImpl.class);
		// Singleton keeps one update handler per injector, so all callers get the same instance
		// and any state it holds.
		bind(NavigationTreeUpdateHandler.class).to(NavigationTreeUpdateHandlerImpl.class).in(Singleton.class);
		bind(NavigationTreeJobFactory.class).to(NavigationTreeJobFactoryImpl.class);

		// Generates an implementation of NavigationTreeUpdateDelayHandlerFactory whose methods
		// build NavigationTreeUpdateDelayHandlerImpl objects, mixing factory arguments with
		// injected dependencies.
		install(new FactoryModuleBuilder()
			.implement(NavigationTreeUpdateDelayHandler.class, NavigationTreeUpdateDelayHandlerImpl.class)
			.build(NavigationTreeUpdateDelayHandlerFactory.class));

		bind(NavigationTreeUpdatePauseHandler.class).to(NavigationTreeUpdatePauseHandlerImpl.class);
		// The pause repository is a singleton, while the pause handler bound just above has no
		// scope given here.
		bind(NavigationTreeUpdatePauseRepository.class).to(NavigationTreeUpdatePauseRepositoryImpl.class).in(Singleton.class);

		bind(NavigationTreeEntityHandler.class).to(NavigationTreeEntityHandlerImpl.class);
		bind(NavigationElementEntityHandler.class).to(NavigationElementEntityHandlerImpl.class);
		// Supplies the tree element handler, whose @Inject constructor receives the DataServer
		// bound at the top of configure.
		bind(NavigationTreeElementEntityHandler.class).to(NavigationTreeElementEntityHandlerImpl.class);

		// Same assisted pattern for tree models: NavigationTreeModelFactory creates
		// NavigationTreeModelImpl instances on demand instead of injecting one shared model.
		install(new FactoryModuleBuilder()
			.implement(NavigationTreeModel.class, NavigationTreeModelImpl.class)
			.build(NavigationTreeModelFactory.class));

		// One builder repository per injector, shared by every class that injects it.
		bind(TreeModelBuilderRepository.class).to(TreeModelBuilderRepositoryImpl.class).in(Singleton.class);

		bind(SystemAdapter.class).to(SystemAdapterImpl.class);
		bind(NavigationTreeUpdateResultFactory.class).to(NavigationTreeUpdateResultFactoryImpl.class);
	}
}
