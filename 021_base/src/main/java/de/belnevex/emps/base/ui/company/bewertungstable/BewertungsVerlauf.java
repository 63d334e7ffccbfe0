/*
 * Builds a panel with a linear line chart of normalised rating points over time. Each map key
 * gives one series, and each point is labelled with its rating's date and time. The y axis runs
 * from 0 to a maximum that starts at the caller's value, or 0, and is raised to stay above every
 * normalised point. When no series has a point, the panel is returned empty, without a message.
 */
package de.belnevex.emps.base.ui.company.bewertungstable;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.server.dataModel.interfaces.IEinzelBewertung;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class BewertungsVerlauf {

	public static JPanel getBewertungsVerlauf(LauncherInterface launcher,
			ModuleInterface moduleInterface, String title,
			Double maxValueAchsen, HashMap<String,List<IEinzelBewertung>> einzelBewertungen) {
		List<Serie> serien = new LinkedList<Serie>();
		// Date plus time, so ratings on the same day get distinct point labels unless their times
		// match too.
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
		
		if(maxValueAchsen == null) {
			maxValueAchsen = 0D;
		}
		
		if(einzelBewertungen != null){
			for (Map.Entry<String, List<IEinzelBewertung>> entry : einzelBewertungen.entrySet()) {
				Serie serie = new Serie(entry.getKey());
				for (IEinzelBewertung eb : entry.getValue()) {
					if(eb != null) {
						
						//Datum mit Uhrzeit als Bezeichner des Punktes
						String d = format.format(eb.getDate());
						Double punkteNormalisiert = eb.getPunkteNormalisiert();
						
						//10% mehr, wenigstens aber 1
						if(punkteNormalisiert != null) {
							// Same headroom rule as the spider web: 8 gives max(8.8, 9) = 9, and
							// 25 gives max(27.5, 26) = 27.5.
							maxValueAchsen = Math.max(maxValueAchsen, Math.max(punkteNormalisiert * 1.1, punkteNormalisiert + 1));
						}
						
						// Pairs are added even when the normalised points are null.
						StringYPaar stringYPaar = new StringYPaar(d, punkteNormalisiert);
						serie.add(stringYPaar);
					}
				}
				serien.add(serie);
			}
		}
		
		//wenigstens eine bewertung vorhanden?
		boolean doIt = false;
		for (Serie serie : serien) {
			if(serie.size() > 0) {
				doIt = true;
			}
		}
		
		JPanel panel = new JPanel(new BorderLayout());
		if(doIt) {
			StatistikGui sg = new StatistikGui(launcher, 
					title, 
					"",
					DiagrammTyp.LINIE_LINEAR, 
					serien, false, true);
			// Never null here, since it was defaulted to 0. intValue truncates, so 27.5 becomes
			// 27, which is still above a point of 25.
			if(maxValueAchsen != null) {
				sg.setMinMaxYValue(0, maxValueAchsen.intValue(), true);
			}
			sg.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
			
			// The chart sits at NORTH and keeps its preferred height.
			panel.add(sg.getPanel(moduleInterface.getFrame()), BorderLayout.NORTH);
		}
        return panel;
	}
}
