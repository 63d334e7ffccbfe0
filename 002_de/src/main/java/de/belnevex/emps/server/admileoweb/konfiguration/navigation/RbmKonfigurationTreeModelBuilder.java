/*
 * Builds the configuration navigation tree of Bereiche: one fixed root whose children are all
 * stored RbmBereichImpl objects that are not dashboards, one key per area. The order of the
 * children comes from compareBereich, which sorts by domain id name in descending order. Area
 * nodes have no children of their own.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmBereichImpl;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.model.shared.konfiguration.classes.bereich.BereichCls;
import de.belnevex.model.shared.konfiguration.classes.bereiche.BereicheCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

@NavigationTreeModelBuilder(dataSourceId = "konfiguration_RbmKonfigurationNavControllerDS")
public class RbmKonfigurationTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		// The root uses the fixed id 0L; getChildren checks only the key's class, so this id is
		// never read.
		return Optional.of(createKey(Domains.KONFIGURATION, BereicheCls.class, 0L));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		if (contentObjectKey.isModelClass(BereicheCls.class)) {

			// Loads every RbmBereichImpl with null as second argument, drops dashboards, sorts,
			// then keys each area by its id under BereichCls.
			return getDataServer().getAllEMPSObjects(RbmBereichImpl.class, null).stream() //
					.filter(b -> !b.isDashboard()) //
					.sorted(this::compareBereich) //
					.map(b -> createKey(Domains.KONFIGURATION, BereichCls.class, b.getId())) //
					.toList();
		}
		// Reached for area keys and any other class.
		return Collections.emptyList();
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		return Arrays.asList(BereicheCls.class, BereichCls.class);
	}

	private int compareBereich(RbmBereich a, RbmBereich b) {
		String nameA = a.createAdmileoKey().getDomainId().name();
		String nameB = b.createAdmileoKey().getDomainId().name();

		// The arguments are swapped to give descending order: for names "A" and "B" this returns a
		// positive value, so "B" is placed first.
		return nameB.compareTo(nameA);
	}

}
