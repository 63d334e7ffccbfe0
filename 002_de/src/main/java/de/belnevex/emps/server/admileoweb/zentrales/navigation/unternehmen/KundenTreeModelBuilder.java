/*
 * Provides the navigation tree for the companies from getAllKunden, in three levels. The root is a
 * BaUnternehmenRootCls key named KUNDEN, and its only children are two group keys of the same
 * class, KUNDEN_AKTIV and KUNDEN_ARCHIV. When either group is expanded, getChildren is called
 * again with that group key and returns the matching companies, split by Firma.isAktiv and ordered
 * with the case-insensitive ascending StringIDComparator instance. Every company key is made with
 * the inherited createKey.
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
 * The dataSourceId is the name under which this builder is tied to its navigation data source.
 */
@NavigationTreeModelBuilder(dataSourceId = "zentrales_KundenNavControllerDS")
public class KundenTreeModelBuilder extends DefaultTreeModelBuilder {
    @Override
    public Optional<ContentObjectKey> getRoot() {
        return Optional.of(createKey(Domains.ZENTRALES, BaUnternehmenRootCls.class, BaUnternehmenId.KUNDEN.name()));
    }

    @Override
    public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
        final List<ContentObjectKey> result = new ArrayList<>();

        // Only group keys can have children; company keys and any key of another class get an
        // empty list.
        if (contentObjectKey.isModelClass(BaUnternehmenRootCls.class)) {
            try {
                // The id has to match a BaUnternehmenId constant name exactly, including case. A
                // mismatch makes valueOf throw IllegalArgumentException and a null id throws
                // NullPointerException, and both are swallowed below, leaving no children.
                final BaUnternehmenId baUnternehmenId = BaUnternehmenId.valueOf(contentObjectKey.getContentObjectId());
                // Ids of the other builders' constants, for example MATERIAL_LIEFERANTEN, reach no
                // case and return an empty list.
                switch (baUnternehmenId) {
                    case KUNDEN:
                        // The group nodes are built with the root class, so the isModelClass check
                        // above lets them back into this switch on expansion.
                        result.add(
                                createKey(
                                        Domains.ZENTRALES,
                                        BaUnternehmenRootCls.class,
                                        BaUnternehmenId.KUNDEN_AKTIV.name()
                                )
                        );
                        result.add(
                                createKey(
                                        Domains.ZENTRALES,
                                        BaUnternehmenRootCls.class,
                                        BaUnternehmenId.KUNDEN_ARCHIV.name()
                                )
                        );
                        break;
                    case KUNDEN_AKTIV:
                        // Trace: with getAllKunden returning four companies, three of them active,
                        // this node shows those three keys in comparator order, and the ARCHIV
                        // node shows the remaining one.
                        result.addAll(
                                getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllKunden().stream()
                                        .filter(Firma::isAktiv)
                                        .sorted()
                                        .map(Company.class::cast)
                                        .sorted(StringIDComparator.getInstanceCaseInsensitiveAscending())
                                        .map(abstractPersistentEMPSObject -> createKey(abstractPersistentEMPSObject))
                                        .toList()
                        );
                        break;
                    case KUNDEN_ARCHIV:
                        // The negated filter makes this list the complement of the KUNDEN_AKTIV
                        // list for the same service result.
                        result.addAll(
                                getDataServer().getBusinessAdministrationModule().getBaUnternehmenService().getAllKunden().stream()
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
        // Declares the root class and BaUnternehmenCls as the content classes of this tree for the
        // base class.
        return Arrays.asList(
                BaUnternehmenRootCls.class,
                BaUnternehmenCls.class
        );
    }
}
