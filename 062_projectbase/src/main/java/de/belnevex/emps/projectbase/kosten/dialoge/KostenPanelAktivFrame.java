package de.belnevex.emps.projectbase.kosten.dialoge;

import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.kosten.registerkarte.view.RkKosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Frame that shows a given cost overview of active projects ({@link RkKosten}) for one project
 * element, always in the foreground.
 */
public class KostenPanelAktivFrame extends JMABFrame {

	private static final long serialVersionUID = 1L;

	public KostenPanelAktivFrame(LauncherInterface launcher, ModuleInterface modInterface, ProjektElement elem,
			RkKosten kostenPanelAktiv) {

		/**
		 * Funktion des Frames:
		 * Dieser Frame sorgt dafür, dass das Kostenpanel unabhängig von Projektobjekten
		 * in einem "immer im Vordergrund" Frame erteilt werden kann.
		 * 
		 */
		this.setFocusable(true);

		this.setIconImage(launcher.getIconsForModul("APM").getImage());
		// The translated text must keep a %1s placeholder for the element name.
		this.setTitle(String.format(launcher.getTranslator().translate("Kostenübersicht für das Projektelement %1s"), elem.getName()));
		
		this.setLayout(new BorderLayout());
		this.add(kostenPanelAktiv, BorderLayout.CENTER);
		
		this.setSize(new Dimension(800, 600));
		this.setLocationRelativeTo(modInterface.getFrame());
		this.setVisible(true);	
		// Applied after setVisible, so the frame comes up first and is then kept above other
		// windows.
		this.setAlwaysOnTop(true);
	}
}
