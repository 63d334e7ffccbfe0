/*
 * Builds the navigation tree for report assignments in three levels: a fixed root, the reports
 * below it, and each report's assignments below that. getRoot supplies the root key. getChildren
 * takes a key and uses its model class to decide which level to load, reading the reports from the
 * data server's report management.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.model.shared.konfiguration.classes.berichte.BerichtCls;
import de.belnevex.model.shared.konfiguration.classes.berichte.BerichtRootCls;
import de.belnevex.model.shared.konfiguration.classes.berichte.BerichtZuordnungCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Navigationsbaum Erzeugung der Berichte-Zuordnungen links im Nevigationspanel.
 */
@NavigationTreeModelBuilder(dataSourceId = "konfiguration_BerichtZuordnungNavControllerDS")
public class BerichtZuordnungTreeModelBuilder extends DefaultTreeModelBuilder {

    @Override
    public Optional<ContentObjectKey> getRoot() {
        // The root is a BerichtRootCls key with the fixed id 0; it is not built from a persistent
        // object and only marks the level at which reports are listed.
        return Optional.of(createKey(Domains.KONFIGURATION, BerichtRootCls.class, 0L));
    }

    @Override
    public List<ContentObjectKey> getChildren(final ContentObjectKey contentObjectKey) {
        if (contentObjectKey.isModelClass(BerichtRootCls.class)) {
            // Only reports whose template method equals "REST" are listed, sorted by name; with
            // the literal first, a null method excludes the report instead of throwing.
            return getDataServer().getBerichtswesenManagement().getAllBerichte().stream()
                    .filter(b -> "REST".equals(b.getBerichtsvorlage().getMethode()))
                    .sorted((b1, b2) -> b1.getName().compareTo(b2.getName()))
                    .map(object -> createKey(object)).collect(Collectors.toList());
        } else if (contentObjectKey.isModelClass(BerichtCls.class)) {
            // If no report is found for the key, control falls through to the empty list below.
            Optional<Bericht> obj = findPersistentObject(Bericht.class, contentObjectKey);
            if (obj.isPresent()) {
                /* haben wir einen bericht, werden die Zuordnungen geladen. */
                return obj.get().getAllBerichtZuordnungen().stream()
                        .sorted((b1, b2) -> b1.getName().compareTo(b2.getName()))
                        .map(object -> createKey(object)).collect(Collectors.toList());
            }
        }

        return Collections.emptyList();
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // BerichtZuordnungCls has no branch in getChildren, so assignment nodes get an empty child
        // list.
        return Arrays.asList(BerichtRootCls.class, BerichtCls.class, BerichtZuordnungCls.class);
    }
}
