/*
 * Shows cost bookings as a tree in a Swing component with single selection, root handles and a
 * context menu. The tree holds either a project element or a sales document (SDBeleg) as its
 * current order root, never both, so the context menu actions can read which one is in use.
 */
package de.belnevex.emps.projectbase.buchung.tree;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.projectbase.logic.ProjektelementErrorcodeHandler;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import javax.swing.tree.TreeSelectionModel;

/**
 * Dieser Tree dient dazu die Kostenbuchungseintraege in Baumform darzustellen.<br>
 * Hierbei stellt entweder das Projekt oder der Beleg den Auftragsroot dar.
 */
public class BuchungsTree extends JEMPSTree {
	protected KostenBuchung.BuchungsTyp buchungsTyp;
	private final ProjektelementErrorcodeHandler errorcodeHandler = new ProjektelementErrorcodeHandler();
	/**
	 * Only one of elem and sdbeleg is non-null at a time, because each setter clears the other
	 * field.
	 */
	private ProjektElement elem;
	private SDBeleg sdbeleg;


	public BuchungsTree(LauncherInterface launcher, BuchungsTreeModel buchungsTreeModel, ModuleInterface modInterface, boolean isProjektBezogen) {
		super(buchungsTreeModel, true);

		setRowHeight(22);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		super.setShowsRootHandles(true);
		setKontextmenue(new BuchungsTreeKontextMenu(launcher, modInterface, this));
	}

	public Integer getErrorCode(PersistentEMPSObject obj){
		return errorcodeHandler.getErrorCode(obj);
	}
	
	public void setProjektelement(ProjektElement projektelement) {
		// Clears the document first, so a caller that checks getSdbeleg() for null knows the tree
		// is project-based.
		this.sdbeleg = null;
		this.elem = projektelement;
	}
	
	public ProjektElement getProjektelement() {
		return elem;
	}

	public SDBeleg getSdbeleg() {
		return sdbeleg;
	}

	public void setSdbeleg(SDBeleg sdbeleg) {
		// Clears the project element in the same way, so getProjektelement() returns null while a
		// document is set.
		this.elem = null;
		this.sdbeleg = sdbeleg;
	}
}
