/*
 * Implements the title lookup by delegating to two repositories taken from a Guice injector built
 * in the constructor. Single-string titles come from SrvTitlesRepository and per-locale maps from
 * SrvTitlesMultilingualRepository, and the LineFeed overloads pass that argument through
 * unchanged. After construction the injector is used only to hand out the translation service.
 */
package de.belnevex.emps.server.admileoweb.titles;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.emps.server.admileoweb.i18n.SrvTranslationGuiceModule;
import de.belnevex.emps.server.admileoweb.i18n.SrvTranslationHandlerImpl;
import de.belnevex.emps.server.admileoweb.titles.services.SrvTranslationService;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.server.i18n.titles.SrvTitlesMultilingualRepository;
import de.belnevex.model.server.i18n.titles.SrvTitlesRepository;
import de.belnevex.model.shared.i18n.titles.LineFeed;

import java.util.Locale;
import java.util.Map;

public class SrvTitlesModuleImpl implements SrvTitlesModule {

	private final SrvTitlesRepository srvTitlesRepository;
	private final SrvTitlesMultilingualRepository srvTitlesMultilingualRepository;
	private final Injector injector;	
	
	/**
	 * Each instance builds its own injector from the module that SrvTranslationHandlerImpl creates
	 * for the given data server, so singleton-scoped bindings are not shared between instances.
	 */
	public SrvTitlesModuleImpl(final DataServer dataServer) {
		final SrvTranslationGuiceModule module = new SrvTranslationHandlerImpl(dataServer)
				.createSrvTranslationGuiceModule();
		
		this.injector = Guice.createInjector(module);
		
		this.srvTitlesRepository = injector.getInstance(SrvTitlesRepository.class);
		this.srvTitlesMultilingualRepository = injector.getInstance(SrvTitlesMultilingualRepository.class);
	}
	
	@Override
	public SrvTranslationService getSrvTranslationService() {
		// The service is looked up on every call; whether the same object comes back depends on
		// the module's bindings.
		return injector.getInstance(SrvTranslationService.class);
	}
	
	@Override
	public String getTitle(final AdmileoKey key) {
		return srvTitlesRepository.getTitle(key);
	}
	
	@Override
	public String getTitle(final AdmileoKey key, final LineFeed lineFeed) {
		return srvTitlesRepository.getTitle(key, lineFeed);
	}	
	
	@Override
	public Map<Locale, String> getTitles(final AdmileoKey key) {
		return srvTitlesMultilingualRepository.getTitle(key);
	}
	
	@Override
	public Map<Locale, String> getTitles(final AdmileoKey key, final LineFeed lineFeed) {
		return srvTitlesMultilingualRepository.getTitle(key, lineFeed);
	}
}
