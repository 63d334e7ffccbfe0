/*
 * Builds the configuration tree of Zutrittszeitpläne: a fixed root whose children are all
 * schedules returned by getZksManagement, each turned into a key with no ordering applied. Every
 * other key, including a schedule node, gets no children.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.ZutrittszeitplanCls;
import de.belnevex.model.shared.konfiguration.classes.zutrittszeitplan.ZutrittszeitplanRootCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "konfiguration_ZutrittszeitplanNavControllerDS")
public class ZutrittsZeitplaeneTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		// The root id 0L is fixed; getChildren tests only the key's class.
		return Optional.of(createKey(Domains.KONFIGURATION, ZutrittszeitplanRootCls.class, 0L));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {

		if (contentObjectKey.isModelClass(ZutrittszeitplanRootCls.class)) {
			// The one-argument createKey derives each schedule's key from the object itself; the
			// list keeps the order in which getAllZksZutrittszeitplan returns the schedules.
			return getDataServer().getZksManagement().getAllZksZutrittszeitplan().stream().map(obj -> createKey(obj))
					.collect(Collectors.toList());
		} else {
			// Schedule keys and any other class end here, so the tree is two levels deep.
			return Collections.emptyList();
		}
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		// Names the root class and the schedule class that make up this tree.
		return Arrays.asList(ZutrittszeitplanRootCls.class, ZutrittszeitplanCls.class);
	}

}
