/*
 * Builds the product catalog navigation tree as a single root node: getRoot returns a
 * ProduktkatalogCls key with id 0, and getChildren answers every key with an empty list, so no
 * node below it is produced. The listed content classes include EinstellungenCls as well as
 * ProduktkatalogCls, though neither getRoot nor getChildren creates an EinstellungenCls key.
 */
package de.belnevex.emps.server.admileoweb.produkte.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.model.shared.konfiguration.classes.einstellungen.EinstellungenCls;
import de.belnevex.model.shared.produkte.classes.produktkatalog.ProduktkatalogCls;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

@NavigationTreeModelBuilder(dataSourceId = "produkte_ProduktkatalogNavControllerDS")
public class ProduktkatalogTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		return Optional.of(createKey(Domains.PRODUKTE, ProduktkatalogCls.class, 0L));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		return Collections.emptyList();
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		return Arrays.asList(EinstellungenCls.class, ProduktkatalogCls.class);
	}

}
