/*
 * Serves a navigation tree over the companies from getAllMaterialLieferanten. The root key
 * MATERIAL_LIEFERANTEN opens onto two BaUnternehmenRootCls group keys, MATERIAL_LIEFERANTEN_AKTIV
 * and MATERIAL_LIEFERANTEN_ARCHIV. Each group, when expanded, re-enters getChildren and lists the
 * companies whose Firma.isAktiv matches that group, sorted by the case-insensitive ascending
 * StringIDComparator instance and turned into keys by the inherited createKey.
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

@NavigationTreeModelBuilder(dataSourceId = "zentrales_MaterialLieferantenNavControllerDS")
public class MaterialLieferantenTreeModelBuilder extends DefaultTreeModelBuilder {
    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.MATERIAL_LIEFERANTEN.name()));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        final List<ContentObjectKey> result = new ArrayList<>();

        // Any key that is not of the group class, including each company key produced below, has
        // no children.
        if (contentObjectKey.isModelClass(BaUnternehmenRootCls.class)) {
            try {
                // valueOf accepts only an exact BaUnternehmenId constant name. An unknown id
                // raises IllegalArgumentException and a null id raises NullPointerException, which
                // the catch after the switch absorbs, so the node shows as empty.
                final BaUnternehmenId baUnternehmenId = BaUnternehmenId.valueOf(contentObjectKey.getContentObjectId());
                // A valid constant belonging to another builder, such as KUNDEN, matches no case
                // and yields an empty list.
                switch (baUnternehmenId) {
                    case MATERIAL_LIEFERANTEN:
                        // Both group nodes reuse the root class so that expanding them passes the
                        // isModelClass check and reaches the cases below.
                        result.add(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.MATERIAL_LIEFERANTEN_AKTIV.name()));
                        result.add(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.MATERIAL_LIEFERANTEN_ARCHIV.name()));
                        break;
                    case MATERIAL_LIEFERANTEN_AKTIV:
                        // Example: if five companies come back and one is inactive, this node
                        // lists four keys in comparator order.
                        result.addAll(getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllMaterialLieferanten().stream()
                                .filter(Firma::isAktiv)
                                .map(Company.class::cast)
                                .sorted(StringIDComparator.getInstanceCaseInsensitiveAscending())
                                .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                                .toList());
                        break;
                    case MATERIAL_LIEFERANTEN_ARCHIV:
                        // With the same five companies, this archive node lists only the single
                        // inactive one, since the filter is the negation of the one above.
                        result.addAll(getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllMaterialLieferanten().stream()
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

        return result;
    }

    @Override
    protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
        // Declares the group class and BaUnternehmenCls as the two content classes this tree
        // holds.
        return Arrays.asList(
                BaUnternehmenRootCls.class,
                BaUnternehmenCls.class
        );
    }
}
