/*
 * Builds the operative project navigation tree on top of DefaultTreeModelBuilder: getRoot looks up
 * the order node whose enum type getRootTyp returns, and getChildren expands a key according to
 * its model class. An order node yields its child nodes followed by its projects, a project
 * element its child elements followed by its work packages, and a work package its person and team
 * assignments; a key of any other class has no children. getRootTyp is the single hook
 * ArchivProjekteNavigationTreeModelBuilder overrides, so both trees share this expansion.
 */
package de.belnevex.emps.server.admileoweb.projekte.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.model.shared.projekte.classes.apzuordnung.APZuordnungCls;
import de.belnevex.model.shared.projekte.classes.arbeitspaket.ArbeitspaketCls;
import de.belnevex.model.shared.projekte.classes.ordnungsknoten.OrdnungsknotenCls;
import de.belnevex.model.shared.projekte.classes.projektelement.ProjektElementCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Navigation tree of the operative projects: the OPERATIV order node with its subnodes, their
 * projects, the project elements below, their work packages and the person and team assignments.
 */
@NavigationTreeModelBuilder(dataSourceId = "projekte_OperativeProjekteNavControllerDS")
public class OperativeProjekteNavigationTreeModelBuilder extends DefaultTreeModelBuilder {

	/**
	 * The typed order node the tree starts at.
	 */
	protected Ordnungsknoten.Typ getRootTyp() {
		return Ordnungsknoten.Typ.OPERATIV;
	}

	@Override
	public Optional<ContentObjectKey> getRoot() {
		// If no order node of that type exists, the tree has no root and an empty Optional is
		// returned.
		final Ordnungsknoten root = getDataServer().getObjectsByJavaEnum(Ordnungsknoten.class, getRootTyp());
		return root == null ? Optional.empty() : Optional.of(createKey(root));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		final List<IAbstractPersistentEMPSObject> children = new ArrayList<>();
		// Each branch looks the object up from the key; a key whose object is not found yields an
		// empty list rather than an error.
		if (contentObjectKey.isModelClass(OrdnungsknotenCls.class)) {
			findPersistentObject(Ordnungsknoten.class, contentObjectKey).ifPresent(ok -> {
				children.addAll(ok.getChildren());
				children.addAll(ok.getProjekte());
			});
		} else if (contentObjectKey.isModelClass(ProjektElementCls.class)) {
			findPersistentObject(ProjektElement.class, contentObjectKey).ifPresent(pe -> {
				children.addAll(pe.getChildren());
				children.addAll(pe.getArbeitspakete());
			});
		} else if (contentObjectKey.isModelClass(ArbeitspaketCls.class)) {
			findPersistentObject(Arbeitspaket.class, contentObjectKey).ifPresent(ap -> ap.getZuordnungen().stream()
					.filter(z -> z instanceof APZuordnungPerson || z instanceof APZuordnungTeam)
					.forEach(children::add));
		}
		// Keys are created only after all children are collected, keeping nodes before projects
		// and elements before work packages.
		final List<ContentObjectKey> result = new ArrayList<>();
		children.forEach(child -> result.add(createKey(child)));
		return result;
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		// APZuordnungCls is listed for the assignment leaves, which are never expanded because
		// getChildren has no branch for them.
		return Arrays.asList(OrdnungsknotenCls.class, ProjektElementCls.class, ArbeitspaketCls.class, APZuordnungCls.class);
	}
}
