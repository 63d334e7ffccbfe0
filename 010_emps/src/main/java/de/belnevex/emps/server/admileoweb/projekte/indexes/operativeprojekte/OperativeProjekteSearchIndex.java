/*
 * Builds a search index over operative project data by registering four search adapters, each
 * paired with a check that maps an object to 1.0 when it belongs to the operative tree and 0.0
 * otherwise. Each check asks OperativeProjekteTreeModel for the object's parent and accepts the
 * object when a parent exists. Membership therefore follows the same parent rules the tree model
 * uses. The DataServer is kept only to look up the operative root for the Ordnungsknoten check.
 */
package de.belnevex.emps.server.admileoweb.projekte.indexes.operativeprojekte;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person.ApZuordnungPersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket.ArbeitspaketSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten.OrdnungsknotenSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement.ProjektElementSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

/**
 * Index der fuer Operative Projekte gedacht ist.
 */
public class OperativeProjekteSearchIndex extends AbstractAdmileoSearchIndex {

	private final DataServer dataServer;
	private final OperativeProjekteTreeModel treeModel;


	@Inject
	public OperativeProjekteSearchIndex(
		DataServer dataServer,
		OperativeProjekteTreeModel treeModel,
		OrdnungsknotenSearchAdapter okAdapter,
		ProjektElementSearchAdapter peAdapter,
		ArbeitspaketSearchAdapter apAdapter,
		ApZuordnungPersonSearchAdapter apPersonAdapter
	) {
		this.dataServer = dataServer;
		this.treeModel = treeModel;

		// Each lambda turns its boolean check into a float that the base class receives together
		// with the adapter. The checks cast without testing the type, so an adapter must hand over
		// only objects of the type its check casts to; any other type throws ClassCastException.
		addSearchAdapter(okAdapter, o -> checkCreateOrdnungsknoten(o) ? 1.0f : 0.0f);
		addSearchAdapter(peAdapter, o -> checkCreateProjektElement(o) ? 1.0f : 0.0f);
		addSearchAdapter(apAdapter, o -> checkCreateArbeitspaket(o) ? 1.0f : 0.0f);
		addSearchAdapter(apPersonAdapter, o -> checkCreateAPZuordnungPerson(o) ? 1.0f : 0.0f);

	}

	/**
	 * The operative root is accepted on its own because its parent is not itself an operative
	 * node, while every other node needs an operative parent. When no operative root exists,
	 * getRoot returns null and the equals test is false, so the parent rule decides.
	 */
	public boolean checkCreateOrdnungsknoten(IAbstractPersistentEMPSObject object) {
		if(object.equals(treeModel.getRoot(dataServer))) {
			return true;
		}
		return treeModel.getOrdnungsKnotenParent( (Ordnungsknoten) object) != null;
	}

	public boolean checkCreateProjektElement(IAbstractPersistentEMPSObject object) {
		return treeModel.getProjektElementParent( (ProjektElement) object) != null;
	}

	public boolean checkCreateArbeitspaket(IAbstractPersistentEMPSObject object) {
		return treeModel.getArbeitspaketParent( (Arbeitspaket) object) != null;
	}

	public boolean checkCreateAPZuordnungTeam(IAbstractPersistentEMPSObject object) {
		return treeModel.getAPZuordnungTeamParent( (APZuordnungTeam) object) != null;
	}

	public boolean checkCreateAPZuordnungPerson(IAbstractPersistentEMPSObject object) {
		return treeModel.getAPZuordnungPersonParent( (APZuordnungPerson) object) != null;
	}

}
