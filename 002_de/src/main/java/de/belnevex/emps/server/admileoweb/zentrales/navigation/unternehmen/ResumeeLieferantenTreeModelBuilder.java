/*
 * Builds a navigation tree over the companies from getAllResumeeLieferanten. The root key
 * RESUMEE_LIEFERANTEN has two group children of the same BaUnternehmenRootCls class,
 * RESUMEE_LIEFERANTEN_AKTIV and RESUMEE_LIEFERANTEN_ARCHIV. When a group is expanded, getChildren
 * runs again and returns the companies whose Firma.isAktiv matches it, sorted with the
 * case-insensitive ascending StringIDComparator instance and mapped to keys by the inherited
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
 * The dataSourceId is the navigation data source name under which this builder is found.
 */
@NavigationTreeModelBuilder(dataSourceId = "zentrales_ResumeeLieferantenNavControllerDS")
public class ResumeeLieferantenTreeModelBuilder extends DefaultTreeModelBuilder {
    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.RESUMEE_LIEFERANTEN.name()));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        final List<ContentObjectKey> result = new ArrayList<>();

        // Keys of another class, such as the company keys built below, never enter the switch and
        // end as leaves.
        if (contentObjectKey.isModelClass(BaUnternehmenRootCls.class)) {
            try {
                // The id must spell a BaUnternehmenId constant name exactly. Otherwise valueOf
                // throws IllegalArgumentException, or NullPointerException for null, and the catch
                // after the switch leaves the list empty.
                final BaUnternehmenId baUnternehmenId = BaUnternehmenId.valueOf(contentObjectKey.getContentObjectId());
                // Constants that belong to the other builders, such as POTENTIELLE_KUNDEN, reach
                // no case here and produce no children.
                switch (baUnternehmenId) {
                    case RESUMEE_LIEFERANTEN:
                        // Using the root class for the group keys is what routes their later
                        // expansion back through this switch.
                        result.add(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.RESUMEE_LIEFERANTEN_AKTIV.name()));
                        result.add(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.RESUMEE_LIEFERANTEN_ARCHIV.name()));
                        break;
                    case RESUMEE_LIEFERANTEN_AKTIV:
                        // Example: if the service returns companies with ids "b", "A" and "c", all
                        // active, and the comparator orders by those ids ignoring case, the keys
                        // come out as "A", "b", "c".
                        result.addAll(
                                getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllResumeeLieferanten().stream()
                                        .filter(Firma::isAktiv)
                                        .map(Company.class::cast)
                                        .sorted(StringIDComparator.getInstanceCaseInsensitiveAscending())
                                        .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                                        .toList()
                        );
                        break;
                    case RESUMEE_LIEFERANTEN_ARCHIV:
                        // The negated filter makes this list exactly the companies left out of the
                        // AKTIV group for the same service result.
                        result.addAll(
                                getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllResumeeLieferanten().stream()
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
        // Declares the group class and BaUnternehmenCls as the content classes for the base class.
        return Arrays.asList(
                BaUnternehmenRootCls.class,
                BaUnternehmenCls.class
        );
    }
}
