/*
 * Produces a navigation tree over the companies from getAllPotentielleKunden. Its root key
 * POTENTIELLE_KUNDEN expands to two group keys of the same BaUnternehmenRootCls class,
 * POTENTIELLE_KUNDEN_AKTIV and POTENTIELLE_KUNDEN_ARCHIV. Expanding a group calls getChildren once
 * more, and that call selects the companies whose Firma.isAktiv fits the group, orders them with
 * the case-insensitive ascending StringIDComparator instance and converts them with the inherited
 * createKey.
 */
package de.belnevex.emps.server.admileoweb.zentrales.navigation.unternehmen;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.base.util.comparatoren.StringIDComparator;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen.BaUnternehmenId;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.model.shared.zentrales.classes.unternehmen.BaUnternehmenCls;
import de.belnevex.model.shared.zentrales.classes.unternehmen.BaUnternehmenRootCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * The dataSourceId names the navigation data source that this builder feeds.
 */
@NavigationTreeModelBuilder(dataSourceId = "zentrales_PotentielleKundenNavControllerDS")
public class PotentielleKundenTreeModelBuilder extends DefaultTreeModelBuilder {

    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.POTENTIELLE_KUNDEN.name()));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        final List<ContentObjectKey> result = new ArrayList<>();

        // Company keys and keys of unrelated classes skip everything below and return an empty
        // list, so they are leaves.
        if (contentObjectKey.isModelClass(BaUnternehmenRootCls.class)) {
            try {
                // Only an id equal to a BaUnternehmenId constant name is accepted. Any other
                // string makes valueOf throw IllegalArgumentException and null makes it throw
                // NullPointerException, and the catch below turns either into an empty result.
                final BaUnternehmenId baUnternehmenId = BaUnternehmenId.valueOf(contentObjectKey.getContentObjectId());
                // Constants owned by other builders, for example RESUMEE_LIEFERANTEN, have no case
                // here, so they get no children.
                switch (baUnternehmenId) {
                    case POTENTIELLE_KUNDEN:
                        // The groups are created with the root class; that is what lets them pass
                        // the isModelClass test when they are expanded.
                        result.add(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.POTENTIELLE_KUNDEN_AKTIV.name()));
                        result.add(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.POTENTIELLE_KUNDEN_ARCHIV.name()));
                        break;
                    case POTENTIELLE_KUNDEN_AKTIV:
                        // Example: of two companies from the service, one active and one not, this
                        // node lists the active one and the ARCHIV node the other.
                        result.addAll(
                                getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllPotentielleKunden().stream()
                                        .filter(Firma::isAktiv)
                                        .map(Company.class::cast)
                                        .sorted(StringIDComparator.getInstanceCaseInsensitiveAscending())
                                        .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                                        .toList()
                        );
                        break;
                    case POTENTIELLE_KUNDEN_ARCHIV:
                        // Because the filter negates the one above, the two groups together cover
                        // the service result for one call without overlap.
                        result.addAll(
                                getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllPotentielleKunden().stream()
                                        .filter(c -> !c.isAktiv())
                                        .map(Company.class::cast)
                                        .sorted(StringIDComparator.getInstanceCaseInsensitiveAscending())
                                        .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                                        .toList()
                        );
                        break;
                }
            } catch (NullPointerException | IllegalArgumentException ignore) {
            }
        }

        return result;
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // Declares the group class and BaUnternehmenCls to the base class as this tree's content
        // classes.
        return Arrays.asList(
                BaUnternehmenRootCls.class,
                BaUnternehmenCls.class
        );
    }
}
