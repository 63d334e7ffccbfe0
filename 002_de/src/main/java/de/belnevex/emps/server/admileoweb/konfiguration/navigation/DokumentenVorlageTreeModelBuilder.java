/*
 * Builds the navigation tree for document templates. Its inner nodes are all
 * DokumentenVorlageRootCls keys that differ only in the DokumentenVorlageId name used as their
 * content object id. The WORDVORLAGEN root has one child, the PERSON node, and the PERSON node
 * lists every template from the template service. getChildren reads the id back with valueOf, so
 * the id strings and the enum constants must stay in step.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor.DokumentenVorlageId;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.DokumentenVorlageCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenvorlage.DokumentenVorlageRootCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * bestimmt wie der Navigationstree für WordvorlagenEinstellungen aufgebaut wird.
 */
@NavigationTreeModelBuilder(dataSourceId = "konfiguration_DokumentenVorlageNavControllerDS")
public class DokumentenVorlageTreeModelBuilder extends DefaultTreeModelBuilder {

    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.KONFIGURATION, DokumentenVorlageRootCls.class, DokumentenVorlageId.WORDVORLAGEN.name()));
    }

    @Override
    public List<ContentObjectKey> getChildren(final ContentObjectKey contentObjectKey) {
        // Template keys are not of the root class, so they end here as leaves.
        if (!contentObjectKey.isModelClass(DokumentenVorlageRootCls.class)) {
            return Collections.emptyList();
        }

        final List<ContentObjectKey> result = new ArrayList<>();

        // valueOf throws IllegalArgumentException when the id is not the exact name of a
        // DokumentenVorlageId constant, for example a root-class key with the id "0".
        final DokumentenVorlageId id = DokumentenVorlageId.valueOf(contentObjectKey.getContentObjectId());
        switch (id) {
            case WORDVORLAGEN:
                result.add(createKey(Domains.KONFIGURATION, DokumentenVorlageRootCls.class, DokumentenVorlageId.PERSON.name()));
                break;
            case PERSON:
                // Templates are sorted by name, and the cast widens each element to
                // IAbstractPersistentEMPSObject before createKey turns it into a key.
                result.addAll(getDataServer().getDokumentenVorlagenModule().getDokumentenVorlagenService().getAll().stream()
                        .sorted((dv1, dv2) -> dv1.getName().compareTo(dv2.getName()))
                        .map(IAbstractPersistentEMPSObject.class::cast)
                        .map(object -> createKey(object))
                        .toList());
                break;
            // Any other DokumentenVorlageId constant produces an empty list.
            default:
                break;
        }

        return result;
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        return Arrays.asList(DokumentenVorlageRootCls.class, DokumentenVorlageCls.class);
    }
}
