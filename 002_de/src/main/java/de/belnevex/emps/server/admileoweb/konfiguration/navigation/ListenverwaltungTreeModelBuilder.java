/*
 * Builds the list-administration navigation tree in the configuration domain. getRoot yields one
 * fixed node, and getChildren expands that node into nine category nodes. Expanding a category
 * loads every stored entry from the matching service of the list module and turns each entry into
 * a key. All category nodes share the class ListenverwaltungCls and differ only by an enum
 * constant name used as object id, which getChildren maps back with valueOf to choose its branch.
 * Keys for stored entries belong to other classes and get no children here.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.ListenverwaltungId;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.model.shared.konfiguration.classes.abwesenheitsartAmTag.AbwesenheitsartAnTagCls;
import de.belnevex.model.shared.konfiguration.classes.abwesenheitsartImVertrag.AbwesenheitsartImVertragCls;
import de.belnevex.model.shared.konfiguration.classes.anrede.AnredeCls;
import de.belnevex.model.shared.konfiguration.classes.beruf.BerufCls;
import de.belnevex.model.shared.konfiguration.classes.gemeinkosten.GemeinkostenCls;
import de.belnevex.model.shared.konfiguration.classes.kostenstelle.KostenstelleCls;
import de.belnevex.model.shared.konfiguration.classes.listenverwaltung.ListenverwaltungCls;
import de.belnevex.model.shared.konfiguration.classes.religion.ReligionCls;
import de.belnevex.model.shared.konfiguration.classes.zusatzfeld.ZusatzfeldCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@NavigationTreeModelBuilder(dataSourceId = "konfiguration_ListenverwaltungNavControllerDS")
public class ListenverwaltungTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		// The root id is the constant's name(), so getChildren can parse it back with valueOf;
		// renaming the constant changes the key's id.
		return Optional.of(createKey(Domains.KONFIGURATION, ListenverwaltungCls.class,
				ListenverwaltungId.LISTENVERWALTUNG.name()));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		// Starts empty, so every key that matches no branch, such as a stored entry's key, yields
		// an empty list.
		List<ContentObjectKey> result = new ArrayList<>();
		// Only ListenverwaltungCls keys are parsed; keys of the entry classes skip the switch
		// entirely.
		if (contentObjectKey.isModelClass(ListenverwaltungCls.class)) {
			// valueOf throws IllegalArgumentException when the object id is not the exact name of
			// a ListenverwaltungId constant, so every category key must be built from name() as
			// below.
			ListenverwaltungId id = ListenverwaltungId.valueOf(contentObjectKey.getContentObjectId());
			switch (id) {
			// The order of these adds is the order of the returned category list.
			case LISTENVERWALTUNG:
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.ABWESENHEITSART_AM_TAG.name()));
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.ABWESENHEITSART_IM_VERTRAG.name()));
				// STUNDENKONTO is added as a category but has no case in this switch, so expanding
				// it reaches default and returns no entries.
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.STUNDENKONTO.name()));
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.BERUFE.name()));
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.ANREDE.name()));
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.RELIGION.name()));
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.ZUSATZFELD.name()));
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.KOSTENSTELLEN.name()));
				result.add(
						createKey(Domains.KONFIGURATION, ListenverwaltungCls.class, ListenverwaltungId.GEMEINKOSTEN.name()));
				break;
			case ABWESENHEITSART_AM_TAG:
				// Each entry is cast to IAbstractPersistentEMPSObject so the one-argument
				// createKey can derive its key; an element of another type makes the cast throw
				// ClassCastException.
				result.addAll(getDataServer().getListenverwaltungModule().getAbwesenheitsartAnTagService().getAll()
						.stream().map((IAbstractPersistentEMPSObject.class::cast)).map(obj -> createKey(obj))
						.collect(Collectors.toList()));
				break;
			case ABWESENHEITSART_IM_VERTRAG:
				// Same pattern as above; no sorting is applied, so entries keep the order that
				// getAll returns.
				result.addAll(getDataServer().getListenverwaltungModule().getAbwesenheitsartImVertragService().getAll()
						.stream().map((IAbstractPersistentEMPSObject.class::cast)).map(obj -> createKey(obj))
						.collect(Collectors.toList()));
				break;
			case BERUFE:
				result.addAll(getDataServer().getListenverwaltungModule().getBerufService().getAll().stream()
						.map((IAbstractPersistentEMPSObject.class::cast)).map(obj -> createKey(obj))
						.collect(Collectors.toList()));
				break;
			case ANREDE:
				result.addAll(getDataServer().getListenverwaltungModule().getAnredeService().getAll().stream()
						.map((IAbstractPersistentEMPSObject.class::cast)).map(obj -> createKey(obj))
						.collect(Collectors.toList()));
				break;
			case RELIGION:
				result.addAll(getDataServer().getListenverwaltungModule().getReligionService().getAll().stream()
						.map((IAbstractPersistentEMPSObject.class::cast)).map(obj -> createKey(obj))
						.collect(Collectors.toList()));
				break;
			case ZUSATZFELD:
				result.addAll(getDataServer().getListenverwaltungModule().getZusatzfeldService().getAll().stream()
						.map((IAbstractPersistentEMPSObject.class::cast)).map(obj -> createKey(obj))
						.collect(Collectors.toList()));
				break;
			case KOSTENSTELLEN:
				result.addAll(getDataServer().getListenverwaltungModule().getKostenstelleService().getAll().stream()
						.map((IAbstractPersistentEMPSObject.class::cast)).map(obj -> createKey(obj))
						.collect(Collectors.toList()));
				break;
			case GEMEINKOSTEN:
				result.addAll(getDataServer().getListenverwaltungModule().getGemeinkostenService().getAll().stream()
						.map((IAbstractPersistentEMPSObject.class::cast)).map(obj -> createKey(obj))
						.collect(Collectors.toList()));
				break;
			// Reached by constants without a case, STUNDENKONTO among them, leaving the list
			// empty.
			default:
				// NOTHING TODO
				break;
			}
		}
		return result;
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		// Lists the category class ListenverwaltungCls plus one class per entry category, eight in
		// all.
		return Arrays.asList(ListenverwaltungCls.class, AbwesenheitsartAnTagCls.class, AbwesenheitsartImVertragCls.class,
				BerufCls.class, AnredeCls.class, ReligionCls.class, ZusatzfeldCls.class, KostenstelleCls.class,
				GemeinkostenCls.class);
	}

}
