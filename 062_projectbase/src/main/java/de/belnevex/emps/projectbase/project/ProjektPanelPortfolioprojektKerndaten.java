/*
 * Shows the core data of a project element in a ProjektBasisPanelAktiv. initialize builds that
 * panel and a ProjektBasisDataCollection, and registers this panel as the collection's display.
 * update hands currentObj and its basis data map to the collection, which calls showData back;
 * showData passes the data on to the panel. initialize has to run before update, since both fields
 * are created there.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.base.ProjektBasisPanelAktiv;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ProjektBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;

/**
 * Kerndaten eines Portfolioprojekts (Nummer, Bezeichnung, Status, Planungsmethode, Budget, Laufzeit); sie werden
 * wie bei aktiven Projekten im {@link ProjektBasisPanelAktiv} gezeigt und bearbeitet.
 */
public class ProjektPanelPortfolioprojektKerndaten extends ProjektPanel<ProjektElement>
		implements DataCollectionDisplay<ProjektBasisDataCollection, ProjektElement> {

	private final PlanungsZustandButton planungsZustandButton;
	private ProjektBasisPanelAktiv basisPanelAktiv;
	private ProjektBasisDataCollection dataCollection;

	public ProjektPanelPortfolioprojektKerndaten(ModuleInterface modInterface, LauncherInterface launcher,
			PlanungsZustandButton planungsZustandButton) {
		super(launcher, modInterface);
		this.planungsZustandButton = planungsZustandButton;
	}

	@Override
	protected void initialize() {
		basisPanelAktiv = new ProjektBasisPanelAktiv(launcher, modInterface, planungsZustandButton);
		setLayout(new BorderLayout());
		add(basisPanelAktiv, BorderLayout.CENTER);
		dataCollection = new ProjektBasisDataCollection(server);
		// Registering as a display is what routes the collection's data to showData.
		dataCollection.addDataCollectionDisplay(this);
	}

	@Override
	protected void update() {
		// currentObj is dereferenced here, so update needs a non-null current object.
		dataCollection.setCurrentElement(currentObj, currentObj.getBasisDataMap(), true);
	}

	@Override
	public void showData(ProjektBasisDataCollection data, ProjektElement elem) {
		// Called by the data collection with the data to show.
		basisPanelAktiv.update(data, elem);
	}

	/**
	 * Left empty, so this panel sets no module view id.
	 */
	@Override
	protected void setModulAbbild() {
	}
}
