package de.belnevex.emps.server.admileoweb.projekte.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

/**
 * Navigation tree of the archived projects: the same structure as the operative tree, below the
 * ARCHIV order node.
 */
@NavigationTreeModelBuilder(dataSourceId = "projekte_ArchivProjekteNavControllerDS")
public class ArchivProjekteNavigationTreeModelBuilder extends OperativeProjekteNavigationTreeModelBuilder {

	@Override
	protected Ordnungsknoten.Typ getRootTyp() {
		return Ordnungsknoten.Typ.ARCHIV;
	}
}
