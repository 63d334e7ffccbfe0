/*
 * A Guice module that adds five adapter classes to a set binding of
 * AbstractSearchElementAdapter<?, ?>. Any class that injects that set from an injector built with
 * this module receives an instance of each adapter. Other modules in the same injector can add
 * elements to the same set.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcApZuordnungPersonAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcApZuordnungTeamAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcArbeitspaketAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcKontoElementAdapter;
import de.belnevex.emps.server.admileoweb.projekte.richclient.adapters.RcProjektElementAdapter;
import de.belnevex.emps.server.admileoweb.search.adapter.AbstractSearchElementAdapter;

/**
 * Deprecated. for old search only
 */
@Deprecated
public class RcSearchElementAdapterModule extends AbstractModule {

	@Override
	protected void configure() {
	
		// The TypeLiteral keeps the wildcard generic type, so the set key matches injection points
		// declared with exactly AbstractSearchElementAdapter<?, ?>.
		Multibinder<AbstractSearchElementAdapter<?, ?>> searchAdapterBinder = Multibinder
					.newSetBinder(binder(), new TypeLiteral<AbstractSearchElementAdapter<?, ?>>() {});

		
		
		// Each addBinding call adds one element, and Guice constructs that element from the given
		// class.
		searchAdapterBinder.addBinding().to(RcProjektElementAdapter.class);
		searchAdapterBinder.addBinding().to(RcArbeitspaketAdapter.class);
		
		searchAdapterBinder.addBinding().to(RcApZuordnungPersonAdapter.class);
		searchAdapterBinder.addBinding().to(RcApZuordnungTeamAdapter.class);
	
		searchAdapterBinder.addBinding().to(RcKontoElementAdapter.class);
	}

	
}
