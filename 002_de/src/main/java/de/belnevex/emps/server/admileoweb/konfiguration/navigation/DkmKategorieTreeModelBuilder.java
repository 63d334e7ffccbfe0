/*
 * Builds the navigation tree for document categories in four levels: a fixed root, all category
 * groups, the categories in each group, and the assignments of each category. getChildren
 * dispatches on the model class of the incoming key. For group and category keys it first loads
 * the persistent object, then maps that object's child collection to keys. No level is sorted, so
 * children keep the order in which the collections return them.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatGrpCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatGrpRootCls;
import de.belnevex.model.shared.konfiguration.classes.dokumentenkategorien.DokumentenKatZuordnungCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "konfiguration_DkmKategorienNavControllerDS")
public class DkmKategorieTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		// Root key with the fixed id 0; it is not built from a persistent object.
		return Optional.of(createKey(Domains.KONFIGURATION, DokumentenKatGrpRootCls.class, 0L));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		if (contentObjectKey.isModelClass(DokumentenKatGrpRootCls.class)) {
			return getDataServer().getDM().getAllDokumentenkategoriegruppe().stream()
					.map(object -> createKey(object)).collect(Collectors.toList());
		} else if (contentObjectKey.isModelClass(DokumentenKatGrpCls.class)) {
			// When findPersistentObject finds no group for the key, the method falls through to
			// the empty list at the end.
			Optional<Dokumentenkategoriegruppe> obj = findPersistentObject(Dokumentenkategoriegruppe.class, contentObjectKey);
			if (obj.isPresent()) {
				return obj.get().getAllDokumentenkategorie().stream()
						.map(object -> createKey(object)).collect(Collectors.toList());
			}
		} else if (contentObjectKey.isModelClass(DokumentenKatCls.class)) {
			// Same lookup for a category; its children are its assignment entries rather than
			// further categories.
			Optional<Dokumentenkategorie> obj = findPersistentObject(Dokumentenkategorie.class, contentObjectKey);
			if (obj.isPresent()) {
				return obj.get().getDokumentenkategorieZuordnungen().stream()
						.map(object -> createKey(object)).collect(Collectors.toList());
			}
		}
		return Collections.emptyList();
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		// DokumentenKatZuordnungCls has no branch in getChildren, so assignment nodes are leaves
		// with an empty child list.
		return Arrays.asList(DokumentenKatGrpRootCls.class, DokumentenKatGrpCls.class, DokumentenKatCls.class, DokumentenKatZuordnungCls.class);
	}

}
