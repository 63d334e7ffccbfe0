/*
 * Shows translated bar charts of planning quality and completion degree for the project element
 * that pjc currently has selected. The constructor translates all labels, creates a
 * DlKalkDataCollection from the launcher's data server and binds it to the element through
 * initDiagramm. fill re-reads the element from pjc and repeats that binding on a work thread shown
 * under a waiting dialog. The private panel builders read values from that collection, so they
 * reflect whichever element was last bound and need initDiagramm to have run first.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DlKalkDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PjcBossBoxDiagrammTab extends JMABPanel {

	private final Pjc pjc;
	private final LauncherInterface launcher;
	/**
	 * Element the collection and charts refer to; taken from pjc in the constructor and in fill,
	 * and may be null or a non-ProjektElement.
	 */
	private PersistentEMPSObject currentElem;
	/**
	 * Created once per tab and rebound through setElement; it supplies the values the panel
	 * builders read by key.
	 */
	private final DlKalkDataCollection dlKalkDataCollection;
	
	/**
	 * Labels are translated once with pjc.tr in the constructor, so a later language change does
	 * not reach this tab; "AP" and "Zuordnungen" are translated into two separate fields each.
	 */
	private final String PLANUNGSGUETE;
	private final String PLANUNGSGUETE_AP;
	private final String PLANUNGSGUETE_RESS;
	private final String PLANUNGSGUETE_GESAMT;
	
	private final String FERTIGSTELLUNGSGRAD;
	private final String FERTIGSTELLUNGSGRAD_AP;
	private final String FERTIGSTELLUNGSGRAD_RESS;
	private final String FERTIGSTELLUNGSGRAD_EFF;
	
	
	public PjcBossBoxDiagrammTab(LauncherInterface launcher, Pjc pjc) {
		super(launcher);
		this.setBorder(BorderFactory.createEtchedBorder());
		this.pjc = pjc;
		this.launcher = launcher;
		// May be null when pjc has no selection; initDiagramm then leaves the collection unbound.
		this.currentElem = pjc.getCurrentElem();
		
		PLANUNGSGUETE = pjc.tr("Planungsgüte");
		PLANUNGSGUETE_AP = pjc.tr("AP");
		PLANUNGSGUETE_RESS = pjc.tr("Zuordnungen");
		PLANUNGSGUETE_GESAMT = pjc.tr("gesamt");
		
		FERTIGSTELLUNGSGRAD = pjc.tr("Fertigstellungsgrad");
		FERTIGSTELLUNGSGRAD_AP = pjc.tr("AP");
		FERTIGSTELLUNGSGRAD_RESS = pjc.tr("Zuordnungen");
		FERTIGSTELLUNGSGRAD_EFF = pjc.tr("effektiv");
		
		// Must be created before initDiagramm, which calls setElement on it.
		dlKalkDataCollection = new DlKalkDataCollection(launcher.getDataserver());
		
		initDiagramm();
	}
	
	/**
	 * Binds the collection to currentElem only when it is a ProjektElement; for null or any other
	 * type the previous binding stays in place.
	 */
	private void initDiagramm() {
		if(currentElem != null && currentElem instanceof ProjektElement) {
			dlKalkDataCollection.setElement((ProjektElement) currentElem);
		}
	}
	
	/**
	 * Builds a monthly 2D column chart titled with the planning-quality label from three series
	 * that receive no data points here, and returns null when currentElem is not a ProjektElement.
	 */
	private JPanel createDatenUeberwachungsPanel() {
		//Serien-Zuweisung
		if(currentElem != null && currentElem instanceof ProjektElement) {
			ProjektElement element = ((ProjektElement)currentElem);
			
			Serie planungsGueteAPSerie = new Serie(PLANUNGSGUETE_AP, "", "%");
			planungsGueteAPSerie.setYAchsenEinheit("%");
			Serie planungsGueteRessSerie = new Serie(PLANUNGSGUETE_RESS, "", "%");
			planungsGueteAPSerie.setYAchsenEinheit("%");
			Serie planungsGueteGesamtSerie = new Serie(PLANUNGSGUETE_GESAMT, "", "%");
			planungsGueteAPSerie.setYAchsenEinheit("%");
			
			Serie planungsGueteAPSerie2 = new Serie(PLANUNGSGUETE_AP, "", "%");
			
			Serie planungsGueteAPSerie3 = new Serie(PLANUNGSGUETE_AP, "", "%");
			
			Serie planungsGueteAPSerie4 = new Serie(PLANUNGSGUETE_AP, "", "%");
			
			Serie planungsGueteAPSerie5 = new Serie(PLANUNGSGUETE_AP, "", "%");
			
			//Verletzung der Planung
			//Über- oder unterplant
			boolean planungsVerletzung = false;
			if(element.isUeberbuchtStunden()){
				planungsVerletzung = true;
			}
			else{
				planungsVerletzung = true;
			}

			//Terminverletzung
			boolean terminVerletzung = false;
			// A missing end date counts as no deadline violation; otherwise the flag is set only
			// when the end lies before the server date and the element is not done, e.g. an open
			// element ending the day before the server date.
			DateUtil tempEnd = element.getRealDatumEnde();
			if(tempEnd != null){
				if(tempEnd.beforeDate(element.getServerDate()) && !element.isErledigt()){
					terminVerletzung = true;
				}
				else{
					terminVerletzung = false;
				}
			}
			else{
				terminVerletzung = false;
			}
			
			//Kosten
			boolean kostenVerletzung = element.isKostenUeberbucht();
			
			StatistikGui statistikGui = null;
			
			ArrayList<Serie> arr = new ArrayList<Serie>();
			arr.add(planungsGueteAPSerie);
			arr.add(planungsGueteRessSerie);
			arr.add(planungsGueteGesamtSerie);
			
			// Uses the same chart id string as createPlanungsguetePanel.
			statistikGui = new StatistikGui(launcher, PLANUNGSGUETE, "planungsgueteplandatendiagramm", DiagrammTyp.SAEULE2D, false, true, true, arr, false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setAchsenFormat(1.0, "0", 1);
			
			return statistikGui !=null ? statistikGui.getPanel() : null;
		}
		return null;
	}
	
	/**
	 * Returns null unless currentElem is a ProjektElement; otherwise each of the three series
	 * holds exactly one pair with an empty label, taken from the AP, resource and overall
	 * planning-quality values of the bound collection.
	 */
	private JPanel createPlanungsguetePanel() {
		//Serien-Zuweisung
		if(currentElem != null && currentElem instanceof ProjektElement) {
			Serie planungsGueteAPSerie = new Serie(PLANUNGSGUETE_AP, "", "%");
			planungsGueteAPSerie.setYAchsenEinheit("%");
			Serie planungsGueteRessSerie = new Serie(PLANUNGSGUETE_RESS, "", "%");
			planungsGueteAPSerie.setYAchsenEinheit("%");
			Serie planungsGueteGesamtSerie = new Serie(PLANUNGSGUETE_GESAMT, "", "%");
			planungsGueteAPSerie.setYAchsenEinheit("%");
			
			// The value comes from whatever element the collection was last bound to, so
			// initDiagramm must have run for currentElem for the chart to match it.
			double planungsgueteAP = dlKalkDataCollection.getDouble(DlKalkDataCollection.AP_PLANUNGSGUETE_DOUBLE);
			planungsGueteAPSerie.add(new StringYPaar("", planungsgueteAP));
			
			double planungsgueteRess = dlKalkDataCollection.getDouble(DlKalkDataCollection.RES_PLANUNGSGUETE_DOUBLE);
			planungsGueteRessSerie.add(new StringYPaar("", planungsgueteRess));
			
			double planungsgueteGesamt = dlKalkDataCollection.getDouble(DlKalkDataCollection.GESAMT_PLANUNGSGUETE_DOUBLE);
			planungsGueteGesamtSerie.add(new StringYPaar("", planungsgueteGesamt));
			
			StatistikGui statistikGui = null;
			
			ArrayList<Serie> arr = new ArrayList<Serie>();
			arr.add(planungsGueteAPSerie);
			arr.add(planungsGueteRessSerie);
			arr.add(planungsGueteGesamtSerie);
			
			statistikGui = new StatistikGui(launcher, PLANUNGSGUETE, "planungsgueteplandatendiagramm", DiagrammTyp.SAEULE2D, false, true, true, arr, false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setAchsenFormat(1.0, "0", 1);
			
			return statistikGui !=null ? statistikGui.getPanel() : null;
		}
		return null;
	}
	
	/**
	 * Same pattern as createPlanungsguetePanel, but with the AP, resource and effective completion
	 * values and its own chart id.
	 */
	private JPanel createFertigstellungsgradPanel() {
		//Serien-Zuweisung
		if(currentElem != null && currentElem instanceof ProjektElement) {
			Serie fertigstellungsGradAPSerie = new Serie(FERTIGSTELLUNGSGRAD_AP, "", "%");
			fertigstellungsGradAPSerie.setYAchsenEinheit("%");
			Serie fertigstellungsGradRessSerie = new Serie(FERTIGSTELLUNGSGRAD_RESS, "", "%");
			fertigstellungsGradRessSerie.setYAchsenEinheit("%");
			Serie fertigstellungsGradEffSerie = new Serie(FERTIGSTELLUNGSGRAD_EFF, "", "%");
			fertigstellungsGradEffSerie.setYAchsenEinheit("%");
			
			double fertigstellungsGradAP = dlKalkDataCollection.getDouble(DlKalkDataCollection.FG_AP_DOUBLE);
			fertigstellungsGradAPSerie.add(new StringYPaar("", fertigstellungsGradAP));
			
			double fertigstellungsGradRess = dlKalkDataCollection.getDouble(DlKalkDataCollection.FG_RES_DOUBLE);
			fertigstellungsGradRessSerie.add(new StringYPaar("", fertigstellungsGradRess));
			
			double fertigstellungsGradEff = dlKalkDataCollection.getDouble(DlKalkDataCollection.FG_EFF_DOUBLE);
			fertigstellungsGradEffSerie.add(new StringYPaar("", fertigstellungsGradEff));
			
			StatistikGui statistikGui = null;
			
			ArrayList<Serie> arr = new ArrayList<Serie>();
			arr.add(fertigstellungsGradAPSerie);
			arr.add(fertigstellungsGradRessSerie);
			arr.add(fertigstellungsGradEffSerie);
			
			statistikGui = new StatistikGui(launcher, FERTIGSTELLUNGSGRAD, "fertigstellungsgraddiagramm", DiagrammTyp.SAEULE2D, false, true, true, arr, false, DiagrammPeriode.MONAT);
			statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			statistikGui.setSetSubtitleOhneTitle(true);
			statistikGui.setAchsenFormat(1.0, "0", 1);
			
			return statistikGui !=null ? statistikGui.getPanel() : null;
		}
		return null;
	}
	
	/**
	 * The argument only decides whether to refresh; the element actually used is read from pjc, so
	 * pjc must already hold the new selection when this is called. Anything that is not a
	 * ProjektElement, including null, is ignored.
	 */
	public void fill(Object elem) {
		if(elem instanceof ProjektElement) {
			this.currentElem = pjc.getCurrentElem();
			doStatistik();
		}	
	}
	
	/**
	 * The new Thread is not started here; it is handed, together with pjc and a translated
	 * message, to a WaitingDialogThread, and only that is started.
	 */
	private void doStatistik(){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
			initDiagramm();
			}
		});
		
		WaitingDialogThread waitingDialogThread = new WaitingDialogThread(pjc, launcher.getTranslator(), thread, pjc.tr("Statistik wird generiert"));
		waitingDialogThread.start();
	}

}
