/*
 * Wraps the result table panel in a tab whose content is built lazily on the first update call.
 * The constructor only stores its dependencies. getErgebnisTablePanel then creates a vertical
 * split pane with the table panel as its top component and adds it to this panel, so the tab stays
 * empty until update is called.
 */
package de.belnevex.emps.projectbase.ergebnis;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JSplitPane;

/**
 * 	Modul für die Ergebnis des Projektes
 */
public class ProjekErgebnisTab extends EMPSPanel  {
	private static final long serialVersionUID = 1L;

	private JSplitPane splitPane;
	private ErgebnisTablePanel ergebnisTablePanel;

	private final ModuleInterface modInterface;
	private final PlanungsZustandButton planungsZustandButton;


	/**
	 * Liefert eine neue Instanz zurück
	 */
	public static ProjekErgebnisTab getInstance(LauncherInterface launcher, ModuleInterface modInterface, final PlanungsZustandButton planungsZustandButton) {
		return new ProjekErgebnisTab(launcher, modInterface, planungsZustandButton);
	}

	private ProjekErgebnisTab(LauncherInterface launcher, final ModuleInterface modInterface, final PlanungsZustandButton planungsZustandButton) {
		super(launcher);
      this.setEMPSModulAbbildId("$ErgebnisTabelleX");
      this.modInterface = modInterface;
      this.planungsZustandButton = planungsZustandButton;
	}

	public void update(ProjektElement elem, Waehrung waehrung) {
		getErgebnisTablePanel().update(elem, waehrung);
	}

	/**
	 * Creation is guarded by the null check, so repeated updates reuse one panel and never add a
	 * second split pane.
	 */
	private ErgebnisTablePanel getErgebnisTablePanel() {
		if (ergebnisTablePanel == null) {
			splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
			splitPane.setContinuousLayout(true);
			splitPane.setPreferredSize(new Dimension(650, 500));
			ergebnisTablePanel = new ErgebnisTablePanel(launcher, modInterface, planungsZustandButton);
			splitPane.setLeftComponent(ergebnisTablePanel);

			// The divider starts at the middle and extra space is split evenly; only the top side
			// gets a component here.
			splitPane.setDividerLocation(.5);
			splitPane.setResizeWeight(.5);

			setLayout(new BorderLayout(5,5));
			add(splitPane, BorderLayout.CENTER);
		}
		return ergebnisTablePanel;
	}

}
