/*
 * Supplies a navigation tree whose single root is an AuftraegeRootCls key with id "AKTIV" and
 * whose children are keys for every object returned by getAllAuftraegeAsEMPSObject(false). The
 * inherited createKey and getDataServer do the key building and data access, and this class only
 * decides the root, the children and the declared content classes.
 */
package de.belnevex.emps.server.admileoweb.zentrales.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.model.shared.zentrales.classes.auftrag.AuftraegeRootCls;
import de.belnevex.model.shared.zentrales.classes.auftrag.AuftragCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "zentrales_AktiveAuftraegeNavControllerDS")
public class AktiveAuftraegeTreeModelBuilder extends DefaultTreeModelBuilder {
    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.ZENTRALES, AuftraegeRootCls.class, "AKTIV"));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        final List<ContentObjectKey> result = new ArrayList<>();

        // The key's id is never read, so any AuftraegeRootCls key, even one with id "ARCHIV", gets
        // this same false-flag list. Keys of other classes, such as those made by createKey below,
        // get an empty list and show as leaves.
        if (contentObjectKey.isModelClass(AuftraegeRootCls.class)) {
            result.addAll(getDataServer().getEinfacheAuftraegeManagement().getAllAuftraegeAsEMPSObject(false).stream()
                    .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                    .collect(Collectors.toList()));
        }

        return result;
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // Tells the base class which two content classes can appear in this tree.
        return Arrays.asList(
                AuftraegeRootCls.class,
                AuftragCls.class
        );
    }
}
