/*
 * Builds a Swing panel with a spider-web chart of rating results, or a centred "no data" label
 * when no series has a point. Each map key yields a rated series and an effective series. Each
 * non-null IEinzelBewertung adds its raw points to the first and its normalised points to the
 * second, labelled by its name. The four-argument overload delegates with the effective series
 * shown. Unless the caller asks for axes scaled by the rated values, the normalised points also
 * set an explicit chart maximum.
 */
package de.belnevex.emps.base.ui.company.bewertungstable;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BewertungsNetz {

	public static JPanel getBewertungsNetz(
			LauncherInterface launcher,
			ModuleInterface moduleInterface,
			String title,
			HashMap<String, List<IEinzelBewertung>> einzelBewertungen,
			boolean maxValueAchsenBewertet) {
		// Passes zeigeEffektivSerie as true, so both series per key are charted.
		return getBewertungsNetz(launcher, moduleInterface, title, einzelBewertungen, true, maxValueAchsenBewertet);
	}
	
	public static JPanel getBewertungsNetz(
			LauncherInterface launcher,
			ModuleInterface moduleInterface,
			String title,
			HashMap<String, List<IEinzelBewertung>> einzelBewertungen,
			boolean zeigeEffektivSerie,
			boolean maxValueAchsenBewertet) {
		
		List<Serie> serien = new LinkedList<Serie>();
		// Stays null when maxValueAchsenBewertet is true or no non-null rating exists, and then no
		// maximum is set on the chart.
		Double maxValueAchsen = null;
		
		if(einzelBewertungen != null) {
			for (Map.Entry<String, List<IEinzelBewertung>> entry : einzelBewertungen.entrySet()) {
				Serie serie = new Serie(entry.getKey() + " " + launcher.getTranslator().translate("bewertet"));
				Serie effektivSerie = new Serie(entry.getKey() + " " + launcher.getTranslator().translate("effektiv"));
				for (IEinzelBewertung eb : entry.getValue()) {
					if(eb != null) {
						if(!maxValueAchsenBewertet) {
							if(maxValueAchsen == null) {
								maxValueAchsen = 0D;
							}
							
							Double punkteNormalisiert = eb.getPunkteNormalisiert();
							
							//10% mehr, wenigstens aber 1
							if(punkteNormalisiert != null) {
								// The result is always above the point. A value of 5 gives
								// max(5.5, 6) = 6, and 20 gives max(22, 21) = 22.
								maxValueAchsen = Math.max(maxValueAchsen, Math.max(punkteNormalisiert * 1.1, punkteNormalisiert + 1));
							}
						}
						serie.add(new StringYPaar(eb.getName(), eb.getPunkte()));
						effektivSerie.add(new StringYPaar(eb.getName(), eb.getPunkteNormalisiert()));
					}
				}
				serien.add(serie);
				// The effective series is always built but only kept on request; the point check
				// below then sees only the rated series.
				if(zeigeEffektivSerie){
					serien.add(effektivSerie);
				}
			}
		}
		
		//wenigstens eine bewertung vorhanden?
		boolean doIt = false;
		for (Serie serie : serien) {
			// Empty series are kept in the list, so the chart is drawn when at least one series,
			// of any key, has a point.
			if(serie.size() > 0) {
				doIt = true;
			}
		}
		
		JPanel panel = new JPanel(new BorderLayout());
		if(doIt) {
			StatistikGui sg = new StatistikGui(launcher, 
					title, 
					"",
					DiagrammTyp.SPIDERWEB, 
					false, true, true, 
					serien, 
					false,
					DiagrammPeriode.MONAT);
			// Null means axes follow the rated values or no rating contributed, so no explicit
			// maximum is passed.
			if(maxValueAchsen != null) {
				sg.setMaxValueSpiderWeb(maxValueAchsen);
			}
			sg.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			sg.setInnereAbstandSpiderWeb(0.25d);
			
			// Placed at NORTH so the chart keeps its preferred height instead of stretching.
			panel.add(sg.getPanel(moduleInterface.getFrame()), BorderLayout.NORTH);
		} else {
			panel.add(new JLabel(launcher.getTranslator().translate("...Keine anzeigbaren Daten vorhanden..."), JLabel.CENTER), BorderLayout.CENTER);
		}
        return panel;
	}
}
