/*
 * Sums the figures of several selected measures of one risk and writes the totals into the shared
 * measure form components and the changes panel. setMassnahmen splits the list into open and ended
 * measures and lets the AenderungenPanelController switch between its default and ended view. It
 * then fills the change and cost fields for the chance or the risk variant. Finally it adds the
 * clamped residual risk costs, read back from that panel controller, to the measure costs. The
 * launcher, module and parent window are only held here and handed out through the getters.
 */
package de.belnevex.emps.rcm.massnahme.massnahmenKombination;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.massnahme.aenderungenPanel.AenderungenPanelController;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;

public class MassnahmenKombinationController {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	private final JFrame parent;
	private final AenderungenPanelController aenderungenPanelController;
	private final MassnahmenBasisKomponenten komponenten;

	private Risiko risiko;

	public MassnahmenKombinationController(
			LauncherInterface launcher,
			ModuleInterface module,
			JFrame parent,
			MassnahmenBasisKomponenten komponenten,
			AenderungenPanelController aenderungenPanelController) {

		this.launcher = launcher;
		this.module = module;
		this.parent = parent;
		this.komponenten = komponenten;
		this.aenderungenPanelController = aenderungenPanelController;

	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public ModuleInterface getModule() {
		return module;
	}

	public Window getParent() {
		return parent;
	}

	public void setRisiko(Risiko risiko) {
		this.risiko = risiko;
	}

	public void setMassnahmen(List<Massnahme> massnahmen) {

		// Boxed accumulators for the open measures; they start at zero so the += steps below never
		// unbox null.
		Double massnahmenKosten = 0D;
		Long verminderungWahrscheinlichkeit = 0L;
		Double verminderungKosten = 0D;
		Long verminderungDauer = 0L;

		// Stays true only while no open measure has been seen; one open measure in the list is
		// enough to switch the result to the default panel.
		boolean alleBeendet = true;

		// Separate sums for the ended measures, used only when every measure in the list is ended.
		double beendetGesamtkosten = 0;
		double beendetKosten = 0D;
		long beendetWkeit = 0L;
		long beendetDauer = 0L;

		// A null list, or one with fewer than two entries, leaves every field and the panel
		// untouched.
		if (null != massnahmen && 1 < massnahmen.size()) {
			if (1 == massnahmen.size()) {
				Massnahme massnahme = massnahmen.get(0);
				massnahmenKosten = massnahme.getKosten();
				verminderungWahrscheinlichkeit = massnahme.getAenderungWahrscheinlichkeit();
				verminderungKosten = massnahme.getAenderungKosten();
				verminderungDauer = massnahme.getAenderungDauer();

				alleBeendet = massnahme.isBeendet();

				if (alleBeendet) {
					beendetKosten = (null == verminderungKosten ? 0 : verminderungKosten);
					beendetDauer = (null == verminderungDauer ? 0 : verminderungDauer);
					beendetWkeit = (null == verminderungWahrscheinlichkeit ? 0 : verminderungWahrscheinlichkeit);
				}

			} else {
				// Massnahmenkosten
				for (Massnahme massnahme : massnahmen) {
					// Open measure: its costs and changes count toward the shown values, and a
					// null change counts as 0. Example: open A with Kosten 100 and AenderungKosten
					// -50 plus ended B with Kosten 30 gives massnahmenKosten 100 and
					// verminderungKosten -50.
					if (!massnahme.isBeendet()) {
						massnahmenKosten += massnahme.getKosten();
						verminderungWahrscheinlichkeit += (null == massnahme.getAenderungWahrscheinlichkeit() ? 0
								: massnahme.getAenderungWahrscheinlichkeit());
						verminderungKosten += (null == massnahme.getAenderungKosten() ? 0 : massnahme.getAenderungKosten());
						verminderungDauer += (null == massnahme.getAenderungDauer() ? 0 : massnahme.getAenderungDauer());
						alleBeendet = false;
					} else {
						beendetGesamtkosten += massnahme.getKosten();
						beendetKosten += (null == massnahme.getAenderungKosten() ? 0 : massnahme.getAenderungKosten());
						beendetDauer += (null == massnahme.getAenderungDauer() ? 0 : massnahme.getAenderungDauer());
						beendetWkeit += (null == massnahme
								.getAenderungWahrscheinlichkeit() ? 0 : massnahme.getAenderungWahrscheinlichkeit());
					}
				}
			}

			// When all measures are ended, the cost field shows their total cost instead of 0
			// (ended A 100 and B 30 give 130), and the ended sums go to the ended panel; the open
			// change fields then stay 0.
			if (alleBeendet) {
				massnahmenKosten = beendetGesamtkosten;
				aenderungenPanelController.showBeendetPanel(beendetKosten, beendetDauer, beendetWkeit);
			} else {
				aenderungenPanelController.showDefaultPanel();
			}

			// The first measure's risk decides whether the chance or the risk variant of the
			// fields is filled, so the list is treated as belonging to that one risk.
			Risiko risiko = massnahmen.get(0).getRisiko();
			RisikoBasisKomponenten.KOMPONENTEN_TYP typ = risiko.getIstChance() ? RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE
					: RisikoBasisKomponenten.KOMPONENTEN_TYP.RISIKO;

			// Felder befuellen
			this.getKomponenten().getAenderungKostenField(typ).setValue(verminderungKosten);
			this.getKomponenten().getAenderungDauerField(typ).setValue(verminderungDauer);
			this.getKomponenten().getKostenField().setValue(massnahmenKosten);

			// Die AenderungWahrscheinlichkeit-Komponente wird im aenderungenPanelController gesetzt.
			aenderungenPanelController.setAenderungWahrscheinlichkeitValue(verminderungWahrscheinlichkeit);

			// Summen setzen
			Double kostenRestrisiko = aenderungenPanelController.getKostenRestrisiko();
			// Null or negative residual costs count as 0, so for example -20 with measure costs of
			// 100 gives a sum of 100.
			if (null == kostenRestrisiko || kostenRestrisiko < 0)
				kostenRestrisiko = 0D;
			double risikoUndMassnahmenKosten = kostenRestrisiko + massnahmenKosten;

			// The weighted sum uses the same clamping, applied to the weighted residual costs.
			Double risikokostenNetto = aenderungenPanelController.getKostenRestrisikoGewichtet();
			if (null == risikokostenNetto || risikokostenNetto < 0)
				risikokostenNetto = 0D;
			double risikoUndMassnahmenKostenGewichtet = risikokostenNetto + massnahmenKosten;

			this.getKomponenten().getKostenSummeField(typ).setValue(risikoUndMassnahmenKosten);
			this.getKomponenten().getKostenSummeGewichtetField(typ).setValue(risikoUndMassnahmenKostenGewichtet);
		}
	}

	private MassnahmenBasisKomponenten getKomponenten() {
		return komponenten;
	}
}
