package de.belnevex.emps.base.ui.gantt.demo;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.gantt.AscGanttChart;
import de.belnevex.base.ui.gantt.common.Time;
import de.belnevex.base.ui.gantt.model.GanttModel;
import de.belnevex.base.ui.gantt.model.Task;
import de.belnevex.base.ui.gantt.ui.TimeUnit;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Demo entry point that shows one Gantt chart with a container task and one child task in a
 * window.
 */
public class SwiftganttDemo {

	public static void main(String[] args) {
		// A failing look-and-feel switch is only printed, so the demo still starts with the
		// default look.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			e.printStackTrace();
		}


		/*
		 * MeisGraphic erzeugen und zuweisen:
		 */

		// NullRRMHandler brauchen wir z.B. für AscGanttChart
		NullRRMHandler rrmHandler = new NullRRMHandler();

		// Unsere anzuzeigende Componente
		AscGanttChart component = null;

		// NullTranslator weil uns lokale Übersetzungen für die Anzeige egal sind.
		new NullTranslator();

		// wir benötigen ein Graphic Fenster:
		JFrame frame = null;
		
		// MeisGraphic für IconMap
		MeisGraphic meisGraphic = null;

		// Resource folder is resolved against the working directory, so icons.jar is found only
		// when started from the application root.
		String FILE_SEP = System.getProperties().getProperty("file.separator");
		String APP_PATH = System.getProperties().getProperty("user.dir");
		String RES_PATH = APP_PATH + FILE_SEP + "res";

		// Icons aus icons.jar verwenden, falls vorhanden
		File file = new File(RES_PATH + FILE_SEP + "icons.jar");
		// Without icons.jar the graphic is created from null instead of failing.
		if(file.exists()){
			meisGraphic = MeisGraphic.createGraphic(file);
		}else {
			meisGraphic = MeisGraphic.createGraphic(null);
		}


		/*
		 * Setup our component: AscGanttChart
		 */
		component = new AscGanttChart(rrmHandler);
		// Day is the display resolution; the model below spans three months of days.
		component.setTimeUnit(TimeUnit.Day);

		// UI Config ggf. anpassen:
		component.getConfig();

		// create a ganttchart model:
		GanttModel model = new GanttModel();
		// The kickoff and deadline frame the chart; both tasks lie inside this range.
		model.setKickoffTime(new Time(2015, 3, 1, 0, 0, 0));
		model.setDeadline(new Time(2015, 5, 31, 0, 0, 0));

		// Tasks
		Task aufgabenContainer = new Task(
				"Aufgaben-Container",
				"Enthält mehrere Aufgaben",
				new Time(2015, 4, 3, 9, 15, 30),
				new Time(2015, 5, 25, 17, 45, 12),
				0,
				null
				);
		
		// This child lies within the container's start and end, so it draws inside its parent's
		// bar.
		Task aufgaben1 = new Task(
				"Aufgaben 1",
				"Aufgaben 1...",
				new Time(2015, 4, 11, 10, 0, 0),
				new Time(2015, 4, 14, 10, 0, 0),
				0,
				null
				);

		// The child is attached before the container is added to the model, so the model receives
		// the full tree at once.
		aufgabenContainer.add(aufgaben1);

		
		// finish & connect:
		model.addTask(aufgabenContainer);

		
		// The model is set only after all tasks exist.
		component.setModel(model);

		frame = new JFrame();
		// Closing the window ends the JVM, since this frame is the whole demo.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// TableLayout, damit die Komponente den ganzen Platz einnimmt
		frame.getContentPane().setLayout(new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.FILL}}));

		// Cell "0,0" is the single fill cell from the layout above.
		frame.getContentPane().add(component, "0,0");
		frame.setSize(new Dimension(400, 350));
		frame.setVisible(true);

	}

}
