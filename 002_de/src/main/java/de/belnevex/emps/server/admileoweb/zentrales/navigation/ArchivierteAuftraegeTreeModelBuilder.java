/*
 * Counterpart to AktiveAuftraegeTreeModelBuilder: the root is an AuftraegeRootCls key with id
 * "ARCHIV" and its children come from getAllAuftraegeAsEMPSObject(true). Children keep the order
 * the service returns, since nothing here sorts or filters them.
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

@NavigationTreeModelBuilder(dataSourceId = "zentrales_ArchivierteAuftraegeNavControllerDS")
public class ArchivierteAuftraegeTreeModelBuilder extends DefaultTreeModelBuilder {
    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.ZENTRALES, AuftraegeRootCls.class, "ARCHIV"));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        final List<ContentObjectKey> result = new ArrayList<>();

        // Any AuftraegeRootCls key yields the same list whatever its id, because only the model
        // class is checked. Every other key, including the ones created below, gets an empty list,
        // so the tree stops one level under the root.
        if (contentObjectKey.isModelClass(AuftraegeRootCls.class)) {
            // The stream result is only added once the service call and mapping have finished.
            result.addAll(getDataServer().getEinfacheAuftraegeManagement().getAllAuftraegeAsEMPSObject(true).stream()
                    .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                    .collect(Collectors.toList()));
        }

        return result;
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // Declares to the base class the root class and AuftragCls as the content classes of this
        // tree.
        return Arrays.asList(
                AuftraegeRootCls.class,
                AuftragCls.class
        );
    }
}
