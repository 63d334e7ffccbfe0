/*
 * When triggered with a non-null machine group, loads all cost centres and shift plans from the
 * dataserver and quits if either list is empty. Otherwise it creates a machine named
 * "Test-Maschine" in that group. It then gives the machine a status that starts now and has no
 * end, using the first cost centre, the value 1.5, the first shift plan and the tagesgenau
 * planning method.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;

public class WerkzeugmaschineAnlegenDeveloperAction extends DefaultMabAction {

	private static final long serialVersionUID = 463821013650672132L;
	private final MsmInterface msmInterface;
	private final Maschinengruppe parentGroup;
	
	public WerkzeugmaschineAnlegenDeveloperAction(MsmInterface msmInterface, Maschinengruppe parentGroup) {
		super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
		putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Werkzeugmaschine anlegen (Developer)"));
		putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getAdd());
		
		this.msmInterface = msmInterface;
		this.parentGroup = parentGroup;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// A null group makes the action do nothing.
		if (parentGroup != null) {
			
			// The raw cast types the dataserver result as a cost-centre list; the status below
			// takes its first entry.
			final List<Costcentre> costcentres = (List) msmInterface.getLauncher().getDataserver().getAllCostcentres();
			if (costcentres.isEmpty()) {
				return;
			}
			
			final List<Schichtplan> schichtplaene = (List) msmInterface.getLauncher().getDataserver().getAllSchichtPlan();
			if (schichtplaene.isEmpty()) {
				return;
			}
			
			// Both lists are checked before this call, so an empty list ends the action before any
			// machine is created.
			Werkzeugmaschine wzm = parentGroup.createWerkzeugmaschine("Test-Maschine", "", "", "", null, null, null, null);
			// The null end date leaves the status open-ended; location, building and room stay
			// null.
			wzm.createMaschinenstatus(new Date(), (Date) null, costcentres.get(0), 1.5, schichtplaene.get(0), MsmPlanungsmethode.tagesgenau, (Location) null, (Gebaeude) null, (Raum) null, "");
		}
	}
	
}
