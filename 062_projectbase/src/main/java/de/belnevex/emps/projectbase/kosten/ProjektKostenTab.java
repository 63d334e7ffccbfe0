/*
 * Switches a card layout between two cost views of a project element. fill() decides by
 * isZukunftsProjekt(). True sends the element to KostenPanelZukunft and shows that card. False
 * hands it to RkKostenPresenter and shows the active-project card. Both views are built once in
 * the constructor and kept. The divider getters and setters for the future view pass straight
 * through to KostenPanelZukunft.
 */
package de.belnevex.emps.projectbase.kosten;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.kosten.registerkarte.RkKostenPresenter;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.CardLayout;

/**
 * Kosten eines Projektelements: für aktive Projekte die Kostenübersicht mit zeitlichem Verlauf
 * ({@link RkKostenPresenter}), für Portfolioprojekte die Kalkulation nach Liefer- und Leistungsarten
 * ({@link KostenPanelZukunft}).
 */
public class ProjektKostenTab extends JMABPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Card names under which the two views are added and later shown; add and show must use the
	 * same strings.
	 */
	private static final String AKTIV = "aktiv";
	private static final String ZUKUNFT = "zukunft";

	private final CardLayout cardLayout = new CardLayout();
	private final RkKostenPresenter rkKostenPresenter;
	private final KostenPanelZukunft kostenPanelZukunft;
	/** Die Kostenübersicht aktiver Projekte hat keine eigene Teilung; der Wert wird nur gehalten. */
	private int splitDividerLocationAktiv = 300;

	public ProjektKostenTab(LauncherInterface launcher, ModuleInterface module, PlanungsZustandButton planungsZustandButton) {
		super(launcher);
		setLayout(cardLayout);
		rkKostenPresenter = new RkKostenPresenter(launcher, module, planungsZustandButton);
		// The last argument is true exactly when a planning state button was supplied.
		kostenPanelZukunft = new KostenPanelZukunft(launcher, module, planungsZustandButton, planungsZustandButton != null);
		add(rkKostenPresenter.getView(), AKTIV);
		add(kostenPanelZukunft, ZUKUNFT);
	}

	public void fill(ProjektElement elem) {
		// A null element changes nothing, so the last shown card and its data stay.
		if (elem == null) {
			return;
		}
		// Only the view being shown gets the element; the hidden view keeps whatever it showed
		// before.
		if (elem.isZukunftsProjekt()) {
			kostenPanelZukunft.update(elem);
			cardLayout.show(this, ZUKUNFT);
		} else {
			rkKostenPresenter.setCurrentProjektElement(elem);
			cardLayout.show(this, AKTIV);
		}
	}

	/**
	 * Only stores the value; nothing here applies it to a component.
	 */
	public void setSplitDividerLocationAktiv(int splitDividerLocation) {
		this.splitDividerLocationAktiv = splitDividerLocation;
	}

	public int getSplitDividerLocationAktiv() {
		return splitDividerLocationAktiv;
	}

	public void setSplitDividerLocationZukunft(int splitDividerLocation) {
		kostenPanelZukunft.setSplitDividerLocation(splitDividerLocation);
	}

	public int getSplitDividerLocationZukunft() {
		return kostenPanelZukunft.getSplitDividerLocation();
	}
}
