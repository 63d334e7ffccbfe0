/*
 * Builds a two-level location tree in the configuration domain: the root lists all location types,
 * and each type lists the locations that belong to it. Both levels are sorted in ascending order
 * by name. A type node is resolved back to its LocationType so that its id can be passed to the
 * location service. Location nodes themselves get no children.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.LocationType;
import de.belnevex.model.shared.konfiguration.classes.standort.StandortCls;
import de.belnevex.model.shared.konfiguration.classes.standort.StandortRootCls;
import de.belnevex.model.shared.konfiguration.classes.standort.StandortTypCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

@NavigationTreeModelBuilder(dataSourceId = "konfiguration_StandortNavControllerDS")
public class StandortTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		// The root's object id is the string form of a TranslatableString; later only the key's
		// class is checked.
		return Optional.of(createKey(Domains.KONFIGURATION, StandortRootCls.class,
				new TranslatableString("Standorte").toString()));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		if (contentObjectKey.isModelClass(StandortRootCls.class)) {
			// Sorting uses String.compareTo, so the order is case-sensitive: "Zentrale" comes
			// before "filiale" because 'Z' sorts below 'f'.
			return getDataServer().getStandortModule().getStandortTypService().getAll().stream()
					.sorted((s1, s2) -> s1.getName().compareTo(s2.getName())).map(IAbstractPersistentEMPSObject.class::cast)
					.map(obj -> createKey(obj)).toList();
		}
		if (contentObjectKey.isModelClass(StandortTypCls.class)) {
			// Resolves the type key to its stored object; when none is found, the branch is
			// skipped and an empty list results.
			Optional<LocationType> standorttyp = findPersistentObject(LocationType.class, contentObjectKey);
			if (standorttyp.isPresent()) {
				return getDataServer().getStandortModule().getStandortService()
						.getAllByStandorttyp(standorttyp.get().getId()).stream()
						.sorted((s1, s2) -> s1.getName().compareTo(s2.getName())).map(IAbstractPersistentEMPSObject.class::cast)
						.map(obj -> createKey(obj)).toList();
			}
		}
		// Reached for location keys, for any other class, and for type keys that could not be
		// resolved.
		return Collections.emptyList();
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		return Arrays.asList(StandortRootCls.class, StandortTypCls.class, StandortCls.class);
	}

}
