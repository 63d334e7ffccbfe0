/*
 * Describes the operative part of the project tree by finding the operative root node, listing
 * children of nodes and project elements, and resolving each object's parent. Children and parents
 * are restricted by two private predicates: one for operative nodes, and one for non-archived
 * project elements of internal or external type. For nodes, project elements and work packages, a
 * parent lookup therefore returns null when the object sits outside that tree. Person and team
 * assignments are not filtered themselves and resolve straight to their work package.
 */
package de.belnevex.emps.server.admileoweb.projekte.indexes.operativeprojekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.stream.Stream;

import javax.inject.Named;

/**
 * TreeAdapter Root Operativ
 */
@Named
public class OperativeProjekteTreeModel  {

	private static final String OPERATIV = "OPERATIV";

	/**
	 * Searches only the direct children of the tree root for a node with criterion WURZEL and Java
	 * enum OPERATIV. It takes the first match in list order and returns null if none matches.
	 */
	public Ordnungsknoten getRoot(DataServer dataServer) {
		return dataServer
				.getPM()
				.getOrdnungsbaumWurzel()
				.getChildren()
				.stream()
				.filter(k -> k.getOrdnungsknotenKriterium().equals(OrdnungsknotenKriterium.WURZEL)
						&& OPERATIV.equals(k.getJavaEnum()))
				.findFirst()
				.orElse(null);
	}


	public Stream<Ordnungsknoten> getOrdnungsKnotenChildren(Ordnungsknoten parentOk) {
		return parentOk.getChildren()
				.stream()
				.filter(this::isOrdnungsknotenOperativ);
	}

	public Stream<ProjektElement> getOrdnungsKnotenProjektElementChildren(Ordnungsknoten parentOk) {
		return parentOk.getProjekte()
				.stream()
				.filter(this::isProjektElementOperativ)
				.sorted((a, b) -> a.getProjektnummerFull().compareTo(b.getProjektnummerFull()));
	}

	public Ordnungsknoten getOrdnungsKnotenParent(Ordnungsknoten ok) {
		if (ok == null) {
			return null;
		}

		Ordnungsknoten parentOk = ok.getParent();
		if (isOrdnungsknotenOperativ(parentOk)) {
			return parentOk;
		}

		return null;
	}

	public Stream<ProjektElement> getProjektElementChildren(ProjektElement parentPe) {
		return parentPe.getChildren().stream().filter(this::isProjektElementOperativ);
	}

	public Stream<Arbeitspaket> getProjektElementArbeitspaketChildren(ProjektElement parentPe) {
		return parentPe.getArbeitspakete().stream();
	}

	/**
	 * A project element's parent is its operative parent element if it has one, otherwise its
	 * operative Ordnungsknoten, so top-level projects hang under a node. The return type is the
	 * shared supertype so that either kind can be returned.
	 */
	public PersistentEMPSObject getProjektElementParent(ProjektElement pe) {
		if (pe == null) {
			return null;
		}

		ProjektElement parentPe = pe.getParent();
		if (isProjektElementOperativ(parentPe)) {
			return parentPe;
		}

		Ordnungsknoten parentOk = pe.getParentOrdnungsknoten();
		if (isOrdnungsknotenOperativ(parentOk)) {
			return parentOk;
		}
		return null;
	}

	public ProjektElement getArbeitspaketParent(Arbeitspaket ap) {
		if (ap == null) {
			return null;
		}

		ProjektElement parentPe = ap.getProjektElement();
		if (isProjektElementOperativ(parentPe)) {
			return parentPe;
		}
		return null;
	}

	/**
	 * Returns the work package without checking whether its project element is operative; the
	 * person variant below does the same.
	 */
	public PersistentEMPSObject getAPZuordnungTeamParent(APZuordnungTeam apzTeam) {
		if (apzTeam == null) {
			return null;
		}
		return apzTeam.getArbeitspaket();
	}

	public PersistentEMPSObject getAPZuordnungPersonParent(APZuordnungPerson apzPerson) {
		if (apzPerson == null) {
			return null;
		}
		return apzPerson.getArbeitspaket();
	}

	private boolean isProjektElementOperativ(ProjektElement pe) {
		if(pe != null && !pe.getIsarchiv() && pe.getProjektTyp() != null && (pe.getProjektTyp().isIntern() || pe.getProjektTyp().isExtern())) {
			return true;
		}
		return false;
	}

	private boolean isOrdnungsknotenOperativ(Ordnungsknoten ok) {
		if(ok != null && ok.isOperativKnoten()) {
			return true;
		}
		return false;
	}

}
