/*
 * Builds every server-side translation object once, when the module is constructed from the
 * permitted locales, the default locale and the user's locale, then gives those same objects to
 * Guice as fixed instances in configure. In each area (Base, Unt, Proj, Prod, Zent, Konf,
 * Dashboard), the single-locale Impl objects follow the user's locale, while the Multilingual
 * objects get the default locale plus the full locale set. The titles repositories and the
 * translation service are bound to implementation classes that Guice constructs itself rather than
 * to prebuilt objects. Guice calls configure only when an injector is created from this module, by
 * which time the constructor has filled every field.
 */
package de.belnevex.emps.server.admileoweb.i18n;

import com.google.inject.AbstractModule;

import de.belnevex.context.shared.locale.SupportedLocalesHolder;
import de.belnevex.context.shared.locale.SupportedLocalesHolderImpl;
import de.belnevex.emps.server.admileoweb.titles.services.SrvTranslationService;
import de.belnevex.emps.server.admileoweb.titles.services.SrvTranslationServiceImpl;
import de.belnevex.model.server.i18n.base.BaseSrvConstants;
import de.belnevex.model.server.i18n.base.BaseSrvConstantsImpl;
import de.belnevex.model.server.i18n.base.BaseSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.base.BaseSrvMessages;
import de.belnevex.model.server.i18n.base.BaseSrvMessagesImpl;
import de.belnevex.model.server.i18n.dashboard.DashboardSrvConstants;
import de.belnevex.model.server.i18n.dashboard.DashboardSrvConstantsImpl;
import de.belnevex.model.server.i18n.dashboard.DashboardSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.dashboard.titles.DashboardSrvTitlesImpl;
import de.belnevex.model.server.i18n.dashboard.titles.DashboardSrvTitlesMultilingualImpl;
import de.belnevex.model.server.i18n.konfiguration.KonfSrvConstants;
import de.belnevex.model.server.i18n.konfiguration.KonfSrvConstantsImpl;
import de.belnevex.model.server.i18n.konfiguration.KonfSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.konfiguration.KonfSrvMessages;
import de.belnevex.model.server.i18n.konfiguration.KonfSrvMessagesImpl;
import de.belnevex.model.server.i18n.konfiguration.titles.KonfSrvTitlesImpl;
import de.belnevex.model.server.i18n.konfiguration.titles.KonfSrvTitlesMultilingualImpl;
import de.belnevex.model.server.i18n.produkte.ProdSrvConstants;
import de.belnevex.model.server.i18n.produkte.ProdSrvConstantsImpl;
import de.belnevex.model.server.i18n.produkte.ProdSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.produkte.titles.ProdSrvTitlesImpl;
import de.belnevex.model.server.i18n.produkte.titles.ProdSrvTitlesMultilingualImpl;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstants;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstantsImpl;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.projekte.ProjSrvMessages;
import de.belnevex.model.server.i18n.projekte.ProjSrvMessagesImpl;
import de.belnevex.model.server.i18n.projekte.titles.ProjSrvTitlesImpl;
import de.belnevex.model.server.i18n.projekte.titles.ProjSrvTitlesMultilingualImpl;
import de.belnevex.model.server.i18n.titles.SrvTitlesMultilingualRepository;
import de.belnevex.model.server.i18n.titles.SrvTitlesMultilingualRepositoryImpl;
import de.belnevex.model.server.i18n.titles.SrvTitlesRepository;
import de.belnevex.model.server.i18n.titles.SrvTitlesRepositoryImpl;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstants;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstantsImpl;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.unternehmen.UntSrvMessages;
import de.belnevex.model.server.i18n.unternehmen.UntSrvMessagesImpl;
import de.belnevex.model.server.i18n.unternehmen.titles.UntSrvTitlesImpl;
import de.belnevex.model.server.i18n.unternehmen.titles.UntSrvTitlesMultilingualImpl;
import de.belnevex.model.server.i18n.zentrales.ZentSrvConstants;
import de.belnevex.model.server.i18n.zentrales.ZentSrvConstantsImpl;
import de.belnevex.model.server.i18n.zentrales.ZentSrvConstantsMultilingual;
import de.belnevex.model.server.i18n.zentrales.ZentSrvMessages;
import de.belnevex.model.server.i18n.zentrales.ZentSrvMessagesImpl;
import de.belnevex.model.server.i18n.zentrales.titles.ZentSrvTitlesImpl;
import de.belnevex.model.server.i18n.zentrales.titles.ZentSrvTitlesMultilingualImpl;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Guice-Module für die Übersetzungen und den Übersetzungsservice
 */
public class SrvTranslationGuiceModule extends AbstractModule {

    /**
     * Base area objects are held in fields so that configure binds the very objects built in the
     * constructor, not fresh ones.
     */
    private final BaseSrvConstantsImpl baseSrvConstantsImpl;
    private final BaseSrvMessagesImpl baseSrvMessagesImpl;
    private final BaseSrvConstantsMultilingual baseSrvConstantsMultilingual;

    /**
     * The Unt area adds title objects to constants and messages; the titles are later bound under
     * their concrete Impl classes, not under an interface.
     */
    private final UntSrvConstantsImpl untSrvConstantsImpl;
    private final UntSrvMessagesImpl untSrvMessagesImpl;
    private final UntSrvConstantsMultilingual untSrvConstantsMultilingual;
    private final UntSrvTitlesImpl untSrvTitlesImpl;
    private final UntSrvTitlesMultilingualImpl untSrvTitlesMultilingualImpl;

    private final ProjSrvConstantsImpl projSrvConstantsImpl;
    private final ProjSrvMessagesImpl projSrvMessagesImpl;
    private final ProjSrvConstantsMultilingual projSrvConstantsMultilingual;
    private final ProjSrvTitlesImpl projSrvTitlesImpl;
    private final ProjSrvTitlesMultilingualImpl projSrvTitlesMultilingualImpl;

    /**
     * The Prod group has no messages field, so this module offers no messages binding for that
     * area; the Dashboard group below is built the same way.
     */
    private final ProdSrvConstantsImpl prodSrvConstantsImpl;
    private final ProdSrvConstantsMultilingual prodSrvConstantsMultilingual;
    private final ProdSrvTitlesImpl prodSrvTitlesImpl;
    private final ProdSrvTitlesMultilingualImpl prodSrvTitlesMultilingualImpl;

    private final ZentSrvConstantsImpl zentSrvConstantsImpl;
    private final ZentSrvMessagesImpl zentSrvMessagesImpl;
    private final ZentSrvConstantsMultilingual zentSrvConstantsMultilingual;
    private final ZentSrvTitlesImpl zentSrvTitlesImpl;
    private final ZentSrvTitlesMultilingualImpl zentSrvTitlesMultilingualImpl;

    private final KonfSrvConstantsImpl konfSrvConstantsImpl;
    private final KonfSrvMessagesImpl konfSrvMessagesImpl;
    private final KonfSrvConstantsMultilingual konfSrvConstantsMultilingual;
    private final KonfSrvTitlesImpl konfSrvTitlesImpl;
    private final KonfSrvTitlesMultilingualImpl konfSrvTitlesMultilingualImpl;

    private final DashboardSrvConstantsImpl dashboardSrvConstantsImpl;
    private final DashboardSrvConstantsMultilingual dashboardSrvConstantsMultilingual;
    private final DashboardSrvTitlesImpl dashboardSrvTitlesImpl;
    private final DashboardSrvTitlesMultilingualImpl dashboardSrvTitlesMultilingualImpl;

    /**
     * These are shared across areas rather than per area: the holder of default and permitted
     * locales, and the translator that looks up table column titles in the user locale.
     */
    private final SupportedLocalesHolder supportedLocalesHolder;
    private final TableColumnTranslationImpl tableColumnTranslationImpl;


    /**
     * Erstellt ein Guice-Module für die Übersetzungen und den Übersetzungsservice
     *
     * @param allLocales
     *            Zulässige Locales
     * @param defaultLocale
     *            Standard-Locale
     * @param userLocale
     *            Locale des Anwenders
     */
    public SrvTranslationGuiceModule(final Set<Locale> allLocales, final Locale defaultLocale, final Locale userLocale) {
        // Single-locale objects get userLocale, which SrvTranslationHandlerImpl has already
        // replaced by the default locale when the user has none. For example, with userLocale de,
        // defaultLocale en and allLocales {de, en, fr}, BaseSrvConstantsImpl is built for de,
        // while BaseSrvConstantsMultilingual gets en as default and all three locales.
        baseSrvConstantsImpl = new BaseSrvConstantsImpl(userLocale);
        baseSrvMessagesImpl = new BaseSrvMessagesImpl(userLocale);
        // Multilingual objects receive the default locale and the caller's allLocales set itself,
        // never the user locale.
        baseSrvConstantsMultilingual = new BaseSrvConstantsMultilingual(defaultLocale, allLocales);

        // Each area repeats the same pattern. Adding an area needs a field, a construction here
        // and a matching binding in configure, or the object is never injectable.
        untSrvConstantsImpl = new UntSrvConstantsImpl(userLocale);
        untSrvMessagesImpl = new UntSrvMessagesImpl(userLocale);
        untSrvConstantsMultilingual = new UntSrvConstantsMultilingual(defaultLocale, allLocales);
        untSrvTitlesImpl = new UntSrvTitlesImpl(userLocale);
        untSrvTitlesMultilingualImpl = new UntSrvTitlesMultilingualImpl(defaultLocale, allLocales);

        projSrvConstantsImpl = new ProjSrvConstantsImpl(userLocale);
        projSrvMessagesImpl = new ProjSrvMessagesImpl(userLocale);
        projSrvConstantsMultilingual = new ProjSrvConstantsMultilingual(defaultLocale, allLocales);
        projSrvTitlesImpl = new ProjSrvTitlesImpl(userLocale);
        projSrvTitlesMultilingualImpl = new ProjSrvTitlesMultilingualImpl(defaultLocale, allLocales);

        // No messages object is created for Prod, matching its field group.
        prodSrvConstantsImpl = new ProdSrvConstantsImpl(userLocale);
        prodSrvConstantsMultilingual = new ProdSrvConstantsMultilingual(defaultLocale, allLocales);
        prodSrvTitlesImpl = new ProdSrvTitlesImpl(userLocale);
        prodSrvTitlesMultilingualImpl = new ProdSrvTitlesMultilingualImpl(defaultLocale, allLocales);

        zentSrvConstantsImpl = new ZentSrvConstantsImpl(userLocale);
        zentSrvMessagesImpl = new ZentSrvMessagesImpl(userLocale);
        zentSrvConstantsMultilingual = new ZentSrvConstantsMultilingual(defaultLocale, allLocales);
        zentSrvTitlesImpl = new ZentSrvTitlesImpl(userLocale);
        zentSrvTitlesMultilingualImpl = new ZentSrvTitlesMultilingualImpl(defaultLocale, allLocales);

        konfSrvConstantsImpl = new KonfSrvConstantsImpl(userLocale);
        konfSrvMessagesImpl = new KonfSrvMessagesImpl(userLocale);
        konfSrvConstantsMultilingual = new KonfSrvConstantsMultilingual(defaultLocale, allLocales);
        konfSrvTitlesImpl = new KonfSrvTitlesImpl(userLocale);
        konfSrvTitlesMultilingualImpl = new KonfSrvTitlesMultilingualImpl(defaultLocale, allLocales);

        // Dashboard, like Prod, gets constants and titles only.
        dashboardSrvConstantsImpl = new DashboardSrvConstantsImpl(userLocale);
        dashboardSrvConstantsMultilingual = new DashboardSrvConstantsMultilingual(defaultLocale, allLocales);
        dashboardSrvTitlesImpl = new DashboardSrvTitlesImpl(userLocale);
        dashboardSrvTitlesMultilingualImpl = new DashboardSrvTitlesMultilingualImpl(defaultLocale, allLocales);

        // The column translator also follows the user locale, so column titles are looked up in
        // the same locale as the single-locale constants.
        tableColumnTranslationImpl = new TableColumnTranslationImpl(userLocale);

        // The holder gets its own HashSet copy of allLocales, so later changes to the caller's set
        // do not reach it, whereas the multilingual objects above were handed the caller's set
        // directly.
        supportedLocalesHolder = new SupportedLocalesHolderImpl(defaultLocale, new HashSet<>(allLocales));
    }


    @Override
    protected void configure() {
        // toInstance makes every injection of a key return the one object built in the
        // constructor, so all consumers in the injector share it. Each key is bound once here, and
        // Guice rejects a second binding of the same key when the injector is created.
        bind(BaseSrvConstants.class).toInstance(baseSrvConstantsImpl);
        bind(BaseSrvMessages.class).toInstance(baseSrvMessagesImpl);
        // Multilingual constants are bound under their own class, so injection points must request
        // that class directly to receive this instance.
        bind(BaseSrvConstantsMultilingual.class).toInstance(baseSrvConstantsMultilingual);

        bind(UntSrvConstants.class).toInstance(untSrvConstantsImpl);
        bind(UntSrvMessages.class).toInstance(untSrvMessagesImpl);
        bind(UntSrvConstantsMultilingual.class).toInstance(untSrvConstantsMultilingual);
        // Title objects are bound under their Impl classes, so injection points must name the Impl
        // type to receive this instance.
        bind(UntSrvTitlesImpl.class).toInstance(untSrvTitlesImpl);
        bind(UntSrvTitlesMultilingualImpl.class).toInstance(untSrvTitlesMultilingualImpl);

        bind(ProjSrvConstants.class).toInstance(projSrvConstantsImpl);
        bind(ProjSrvMessages.class).toInstance(projSrvMessagesImpl);
        bind(ProjSrvConstantsMultilingual.class).toInstance(projSrvConstantsMultilingual);
        bind(ProjSrvTitlesImpl.class).toInstance(projSrvTitlesImpl);
        bind(ProjSrvTitlesMultilingualImpl.class).toInstance(projSrvTitlesMultilingualImpl);

        bind(ProdSrvConstants.class).toInstance(prodSrvConstantsImpl);
        bind(ProdSrvConstantsMultilingual.class).toInstance(prodSrvConstantsMultilingual);
        bind(ProdSrvTitlesImpl.class).toInstance(prodSrvTitlesImpl);
        bind(ProdSrvTitlesMultilingualImpl.class).toInstance(prodSrvTitlesMultilingualImpl);

        bind(ZentSrvConstants.class).toInstance(zentSrvConstantsImpl);
        bind(ZentSrvMessages.class).toInstance(zentSrvMessagesImpl);
        bind(ZentSrvConstantsMultilingual.class).toInstance(zentSrvConstantsMultilingual);
        bind(ZentSrvTitlesImpl.class).toInstance(zentSrvTitlesImpl);
        bind(ZentSrvTitlesMultilingualImpl.class).toInstance(zentSrvTitlesMultilingualImpl);

        bind(KonfSrvConstants.class).toInstance(konfSrvConstantsImpl);
        bind(KonfSrvMessages.class).toInstance(konfSrvMessagesImpl);
        bind(KonfSrvConstantsMultilingual.class).toInstance(konfSrvConstantsMultilingual);
        bind(KonfSrvTitlesImpl.class).toInstance(konfSrvTitlesImpl);
        bind(KonfSrvTitlesMultilingualImpl.class).toInstance(konfSrvTitlesMultilingualImpl);

        bind(DashboardSrvConstants.class).toInstance(dashboardSrvConstantsImpl);
        bind(DashboardSrvConstantsMultilingual.class).toInstance(dashboardSrvConstantsMultilingual);
        bind(DashboardSrvTitlesImpl.class).toInstance(dashboardSrvTitlesImpl);
        bind(DashboardSrvTitlesMultilingualImpl.class).toInstance(dashboardSrvTitlesMultilingualImpl);

        // These three use to(), so Guice constructs the implementation itself when it is needed
        // and resolves its dependencies from the injector's bindings; this module sets no scope
        // for them.
        bind(SrvTitlesRepository.class).to(SrvTitlesRepositoryImpl.class);
        bind(SrvTitlesMultilingualRepository.class).to(SrvTitlesMultilingualRepositoryImpl.class);
        // Column translation and the locale holder are again fixed instances shared by every
        // consumer.
        bind(TableColumnTranslation.class).toInstance(tableColumnTranslationImpl);
        bind(SupportedLocalesHolder.class).toInstance(supportedLocalesHolder);
        bind(SrvTranslationService.class).to(SrvTranslationServiceImpl.class);

    }

}
