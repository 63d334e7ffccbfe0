/*
 * Variant of KalkulationsTableModelResourceProjekt that builds the full parent grid and then drops
 * some of its rows.
 */
package de.belnevex.emps.rsm.model.kalkulationsTabelle;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;

import javax.swing.JFrame;

public class KalkulationsTableModelResourceProjektNichtPlanbar extends KalkulationsTableModelResourceProjekt {

	public KalkulationsTableModelResourceProjektNichtPlanbar(JFrame root, LauncherInterface launcher, RSMProjektElementDataCollection theKnoten, ResourceKapaModel kapaModel, TerminController terminController) {
		super(root, launcher, theKnoten, kapaModel, terminController);

		// In the parent's layout, rows 3, 5 and 7 hold the aktueller Plan, Restaufwand and
		// Fertigstellung cells; removal must follow super, which creates them.
		this.removeLines(new int[]{3, 5, 7});
	}
}
