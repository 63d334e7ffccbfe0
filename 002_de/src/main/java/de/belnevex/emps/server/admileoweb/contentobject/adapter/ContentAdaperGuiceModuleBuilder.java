package de.belnevex.emps.server.admileoweb.contentobject.adapter;

import com.google.inject.Module;
import com.google.inject.util.Modules;

import de.belnevex.emps.server.admileoweb.i18n.SrvTranslationGuiceModule;
import de.belnevex.emps.server.admileoweb.i18n.SrvTranslationHandlerImpl;
import de.belnevex.emps.server.dataModel.DataServer;

/**
 * Assembles the Guice module for content adapters by combining the fixed adapter bindings, a
 * translation module created from the DataServer and the extended adapter module. The DataServer
 * given to the constructor is passed to the translation handler and the extended module on each
 * build call.
 */
public class ContentAdaperGuiceModuleBuilder {

    private final DataServer dataServer;

    public ContentAdaperGuiceModuleBuilder(final DataServer dataServer) {
        this.dataServer = dataServer;
    }

    public Module build() {
        final BaseContentAdapterGuiceModule contentAdapterGuiceModule = new BaseContentAdapterGuiceModule();
        final SrvTranslationGuiceModule srvTranslationGuiceModule = new SrvTranslationHandlerImpl(dataServer).createSrvTranslationGuiceModule();
        final ExtendedContentAdapterGuiceModule extendedContentAdapterGuiceModule = new ExtendedContentAdapterGuiceModule(dataServer);

        // Modules.combine merges the bindings of all three modules; a key bound in two of them
        // makes injector creation fail, whereas Multibinder contributions to the same set type are
        // merged into one set.
        return Modules.combine(contentAdapterGuiceModule, srvTranslationGuiceModule, extendedContentAdapterGuiceModule);
    }

}
