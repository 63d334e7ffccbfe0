/*
 * Wraps the basis panel of an external work-contract work package in a tabbed pane with a single
 * "Basis" tab. The constructor sets the mapping id, takes the translator and icon set from the
 * Dispatcher singleton and places the panel in a scroll pane. setCurrentElement only forwards the
 * package to that panel.
 */
package de.belnevex.emps.mpm.gui.ap.werkvertrag;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import javax.swing.JScrollPane;

public class ApExtWVTabbedPane extends JMABTabbedPane {
	private static final long serialVersionUID = 3275790629404144158L;

	private final Dispatcher dispatcher;
	private final Translator translator;

	private final ApExtWVBasisPanel apBasis;

	public ApExtWVTabbedPane(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);

		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApWv");

		this.dispatcher = Dispatcher.getInstance();
		this.translator = dispatcher.getTranslator();

		final MeisGraphic g = dispatcher.getGraphic();

		apBasis = new ApExtWVBasisPanel(moduleInterface, launcher);
		final JScrollPane basisSP = new JScrollPane(apBasis);
		// Tab title and tooltip are translated through tr; the coins icon comes from the
		// dispatcher's graphic set.
		addTab(tr("Basis"), g.getIconsForAnything().getCoins(), basisSP, tr("Basisinformationen zum Arbeitspaket"));
	}

	private String tr(String string) {
		return translator.translate(string);
	}

	public void setCurrentElement(Arbeitspaket ap) {
		apBasis.setCurrentElement(ap);
	}
}
