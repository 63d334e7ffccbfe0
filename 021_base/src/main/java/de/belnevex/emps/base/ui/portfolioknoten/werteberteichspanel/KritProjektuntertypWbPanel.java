/*
 * Supplies AbstractWbKreuztabelle with project subtypes for the PUTYP criterion. The available
 * subtypes come from the current ordnungsknoten, or from every subtype on the server when none is
 * set. The assigned subtypes are read from and written to the dummy Wertebereich's list.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;

public class KritProjektuntertypWbPanel extends AbstractWbKreuztabelle<ProjektUntertyp> {

	private static final long serialVersionUID = -1899749671077472064L;

	public KritProjektuntertypWbPanel(LauncherInterface launcher, ModuleInterface module, JFrame parentFrame) {
		super(launcher, module, parentFrame, OrdnungsknotenKriterium.PUTYP);
	}
	
	@Override
	protected List<ProjektUntertyp> getAllAvaileable() {
		if (ordnungsknoten != null) {
			return ordnungsknoten.getAvailableProjektUntertypen();
		} else {
			return launcher.getDataserver().getPM().getAllProjektUnterTypen();
		}
	}

	@Override
	protected String getListTitle() {
		return translator.translate("Projekt-Untertyp");
	}

	@Override
	protected List<ProjektUntertyp> getZugeordnete() {
		// A missing list is returned as an immutable empty list, so callers must not add to the
		// returned value.
		List<ProjektUntertyp> puts = getDummyWb().getProjektUntertypen();
		if (puts == null) {
			puts = Collections.emptyList();
		}
		return puts;
	}

	@Override
	protected void removeFromZugeordnete(Collection<ProjektUntertyp> toBeRemoved) {
		// Removes in place from the stored list; with no list there is nothing to remove.
		if (getDummyWb().getProjektUntertypen() != null) {
			getDummyWb().getProjektUntertypen().removeAll(toBeRemoved);
		}
	}

	@Override
	protected void setZugeordnete(List<ProjektUntertyp> zugeordnete) {
		// Replaces the stored list with the given one.
		getDummyWb().setProjektUntertypen(zugeordnete);
	}

}
