/*
 * Supplies AbstractWbKreuztabelle with locations for the STANDORT criterion. The choice list comes
 * from the current ordnungsknoten or, without one, from all locations on the data server. The
 * assigned locations live in the dummy Wertebereich's Standorte list.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;

public class KritStandortWbPanel extends AbstractWbKreuztabelle<Location> {

	private static final long serialVersionUID = -1899749671077472064L;
	
	public KritStandortWbPanel(LauncherInterface launcher, ModuleInterface module, JFrame parentFrame) {
		super(launcher, module, parentFrame, OrdnungsknotenKriterium.STANDORT);
	}
	
	@Override
	protected List<Location> getAllAvaileable() {
		if (ordnungsknoten != null) {
			return ordnungsknoten.getAvailableStandorte();
		} else {
			return launcher.getDataserver().getAllLocations();
		}
	}

	@Override
	protected String getListTitle() {
		return translator.translate("Standorte");
	}

	@Override
	protected List<Location> getZugeordnete() {
		// A null list becomes an immutable empty list, so the caller never gets null but must not
		// add to the result.
		List<Location> standorte = getDummyWb().getStandorte();
		if (standorte == null) {
			standorte = Collections.emptyList();
		}
		return standorte;
	}

	@Override
	protected void removeFromZugeordnete(Collection<Location> toBeRemoved) {
		// Drops the given locations from the stored list itself; a null list is left alone.
		if (getDummyWb().getStandorte() != null) {
			getDummyWb().getStandorte().removeAll(toBeRemoved);
		}
	}

	@Override
	protected void setZugeordnete(List<Location> zugeordnete) {
		// Replaces the stored list with the given one.
		getDummyWb().setStandorte(zugeordnete);
	}

}
