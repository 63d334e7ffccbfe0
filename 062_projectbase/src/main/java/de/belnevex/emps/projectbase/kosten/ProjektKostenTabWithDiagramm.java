package de.belnevex.emps.projectbase.kosten;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;

/**
 * Registerkarte "Kosten/Stunden" mit dem {@link ProjektKostenTab}; die Kostenübersicht aktiver Projekte enthält das
 * Diagramm des zeitlichen Verlaufs.
 */
public class ProjektKostenTabWithDiagramm extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final ProjektKostenTab projektKostenTab;

	/** Nur lesend, ohne Planungszustand. */
	public ProjektKostenTabWithDiagramm(LauncherInterface launcher, ModuleInterface module) {
		// Without a planning state, the split starts at 300, the same start value ProjektKostenTab
		// keeps for the active side.
		this(launcher, module, null, 300);
	}

	/**
	 * @param splitDividerLocation anfängliche Teilung zwischen Baum und Tabelle der Kalkulation
	 */
	public ProjektKostenTabWithDiagramm(LauncherInterface launcher, ModuleInterface module, PlanungsZustandButton planungsZustandButton,
			int splitDividerLocation) {
		super(launcher, new BorderLayout());
		projektKostenTab = new ProjektKostenTab(launcher, module, planungsZustandButton);
		// The split position only affects the calculation card shown for portfolio projects.
		projektKostenTab.setSplitDividerLocationZukunft(splitDividerLocation);
		add(projektKostenTab, BorderLayout.CENTER);
	}

	public ProjektKostenTab getProjektKostenTab() {
		return projektKostenTab;
	}

	/**
	 * Zeigt die Kosten, wenn das Objekt ein Projektelement ist; andere Objekte ändern nichts.
	 */
	public void fill(Object elem) {
		// instanceof is false for null, so null and other types are ignored.
		if (elem instanceof ProjektElement) {
			projektKostenTab.fill((ProjektElement) elem);
		}
	}
}
