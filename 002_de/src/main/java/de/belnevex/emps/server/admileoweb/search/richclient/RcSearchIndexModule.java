/*
 * A Guice module that adds three index classes to the set binding of AdmileoSearchIndex.
 * RcSearchFacadeWrapper builds its injector with this module, so any Set<AdmileoSearchIndex>
 * injected there contains all three.
 */
package de.belnevex.emps.server.admileoweb.search.richclient;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

import de.belnevex.emps.server.admileoweb.projekte.richclient.dokumente.RcDokumenteSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.richclient.projekte.RcKontoSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.richclient.projekte.RcProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.AdmileoSearchIndex;

/**
 * Deprecated. for old search only
 */
@Deprecated
public class RcSearchIndexModule extends AbstractModule {

	@Override
	protected void configure() {
		Multibinder<AdmileoSearchIndex> searchIndexBinder = Multibinder.newSetBinder(binder(), AdmileoSearchIndex.class);
		
		searchIndexBinder.addBinding().to(RcProjekteSearchIndex.class);
		
		searchIndexBinder.addBinding().to(RcKontoSearchIndex.class);
		
		// DocumentIndexApi uses this class's simple name as the name of its index.
		searchIndexBinder.addBinding().to(RcDokumenteSearchIndex.class);
	}

}
