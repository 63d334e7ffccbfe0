/*
 * Builds a three-level navigation tree over the companies from getAllFremdleistungsLieferanten.
 * The root key FREMDLEISTUNGS_LIEFERANTEN expands into two more BaUnternehmenRootCls keys,
 * FREMDLEISTUNGS_LIEFERANTEN_AKTIV and FREMDLEISTUNGS_LIEFERANTEN_ARCHIV. Expanding either of
 * those calls getChildren again, which splits the service's list by Firma.isAktiv, sorts each half
 * with the case-insensitive ascending StringIDComparator instance and maps the companies to keys
 * through the inherited createKey.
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
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "zentrales_FremdleistungsLieferantenNavControllerDS")
public class FremdleistungsLieferantenTreeModelBuilder extends DefaultTreeModelBuilder {
    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.FREMDLEISTUNGS_LIEFERANTEN.name()));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        final List<ContentObjectKey> result = new ArrayList<>();

        // Keys of any other model class, such as the company keys returned below, fall through and
        // get an empty list, which makes them leaves.
        if (contentObjectKey.isModelClass(BaUnternehmenRootCls.class)) {
            try {
                // The content object id must be the exact name of a BaUnternehmenId constant.
                // valueOf throws IllegalArgumentException for any other string and
                // NullPointerException for a null id, and both are caught after the switch so the
                // node simply has no children.
                final BaUnternehmenId baUnternehmenId = BaUnternehmenId.valueOf(contentObjectKey.getContentObjectId());
                // Constants meant for the other company builders, such as KUNDEN, match no case
                // here and leave the list empty.
                switch (baUnternehmenId) {
                    case FREMDLEISTUNGS_LIEFERANTEN:
                        // The two group nodes reuse the root class, so they come back through this
                        // same method with their own ids when expanded.
                        result.add(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.FREMDLEISTUNGS_LIEFERANTEN_AKTIV.name()));
                        result.add(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.FREMDLEISTUNGS_LIEFERANTEN_ARCHIV.name()));
                        break;
                    case FREMDLEISTUNGS_LIEFERANTEN_AKTIV:
                        // Example: if the service returns three companies and two report isAktiv
                        // true, those two are cast to Company, sorted and become two keys. The
                        // third appears only under the ARCHIV node.
                        result.addAll(getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllFremdleistungsLieferanten().stream()
                                .filter(Firma::isAktiv)
                                .map(Company.class::cast)
                                .sorted(StringIDComparator.getInstanceCaseInsensitiveAscending())
                                .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                                .collect(Collectors.toList()));
                        break;
                    case FREMDLEISTUNGS_LIEFERANTEN_ARCHIV:
                        // This filter is the exact negation of the one above, so within one call
                        // each company lands under one of the two nodes, never both.
                        result.addAll(getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllFremdleistungsLieferanten().stream()
                                .filter(c -> !c.isAktiv())
                                .map(Company.class::cast)
                                .sorted(StringIDComparator.getInstanceCaseInsensitiveAscending())
                                .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                                .toList());
                        break;
                }
            } catch (NullPointerException | IllegalArgumentException ignore) {
            }
        }

        // If a NullPointerException or IllegalArgumentException is raised inside a stream case,
        // addAll has not run yet, so the caller gets an empty list rather than a partial one.
        return result;
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // Declares the group class and the company class BaUnternehmenCls as the content classes
        // the base class works with.
        return Arrays.asList(
                BaUnternehmenRootCls.class,
                BaUnternehmenCls.class
        );
    }
}
