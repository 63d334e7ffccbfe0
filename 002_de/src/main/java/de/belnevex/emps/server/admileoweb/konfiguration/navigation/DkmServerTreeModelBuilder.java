/*
 * Builds a two-level navigation tree for document servers: a fixed root whose children are all
 * document servers from the data model, each mapped to a key. Only the root has children; any
 * other key, including a server key, gets an empty list.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.model.shared.konfiguration.classes.dokumentenserver.DokumentenserverCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenserver.DokumentenserverRootCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "konfiguration_DkmServerNavControllerDS")
public class DkmServerTreeModelBuilder extends DefaultTreeModelBuilder{

    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.KONFIGURATION, DokumentenserverRootCls.class, 0L));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        if(contentObjectKey.isModelClass(DokumentenserverRootCls.class)) {
            // Servers are listed in the order getAllDokumentenServer returns them, with no sorting
            // or filtering.
            return getDataServer().getDM().getAllDokumentenServer().stream().map(object -> createKey(object)).collect(Collectors.toList());
        }
        return Collections.emptyList();
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // DokumentenserverCls is declared here although getChildren has no branch for it, so
        // server nodes are leaves.
        return Arrays.asList(DokumentenserverRootCls.class, DokumentenserverCls.class);
    }

}
