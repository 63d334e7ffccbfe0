/*
 * Builds the settings navigation tree: a fixed EinstellungenCls root with id 0, whose single child
 * is a configuration key with a fixed string id. Any other key gets no children.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.model.shared.konfiguration.classes.einstellungen.EinstellungenCls;
import de.belnevex.model.shared.konfiguration.classes.jiraKonfiguration.JiraKonfigurationCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Navigationsbaum Erzeugung für Einstellungen links im Nevigationspanel.
 */
@NavigationTreeModelBuilder(dataSourceId = "konfiguration_EinstellungenNavControllerDS")
public class EinstellungenTreeModelBuilder extends DefaultTreeModelBuilder {

    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.KONFIGURATION, EinstellungenCls.class, 0L));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        // Compares the whole key with a freshly built root rather than checking only its model
        // class; getRoot always returns a present Optional, so orElse(null) never supplies null
        // here.
        if (contentObjectKey.equals(getRoot().orElse(null))) {
            ContentObjectKey jiraKonfigKey = createKey(Domains.KONFIGURATION, JiraKonfigurationCls.class, "JIRA-KONFIG");
            // List.of returns an unmodifiable list, so an attempt to add to these children throws
            // UnsupportedOperationException.
            return List.of(jiraKonfigKey);

        }
        return Collections.emptyList();
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // The child key's class is declared next to the root class, although getChildren gives it
        // no children.
        return Arrays.asList(EinstellungenCls.class, JiraKonfigurationCls.class);
    }

}
