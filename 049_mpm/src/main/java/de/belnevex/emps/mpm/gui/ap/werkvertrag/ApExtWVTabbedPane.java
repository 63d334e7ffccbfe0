/*
 * Creates a tabbed pane with a single "Basis" tab that shows an ApExtWVBasisPanel inside a scroll
 * pane, with a coins icon and a translated tooltip. setCurrentElement forwards the work package to
 * that panel.
 */
package de.belnevex.emps.mpm.gui.ap.werkvertrag;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.images.ui.MeisGraphic;

import javax.swing.JScrollPane;

public class ApExtWVTabbedPane extends JMABTabbedPane {

	private static final long serialVersionUID = 3275790629404144158L;

	private final Dispatcher dispatcher;
	private final Translator translator;

	private final ApExtWVBasisPanel apBasis;

	public ApExtWVTabbedPane(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);

		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApWv");

		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		final MeisGraphic graphic = dispatcher.getGraphic();

		apBasis = new ApExtWVBasisPanel(moduleInterface, launcher);
		// The scroll pane lets the basis panel's 500 by 860 preferred size be scrolled when the
		// tab is smaller.
		JScrollPane basisSP = new JScrollPane(apBasis);
		addTab(tr("Basis"), graphic.getIconsForAnything().getCoins(), basisSP, tr("Basisinformationen zum Arbeitspaket"));
	}

	/**
	 * Translates a tab title or tooltip with the Dispatcher's translator.
	 */
	private String tr(String text) {
		return translator.translate(text);
	}

	public void setCurrentElement(Arbeitspaket ap) {
		apBasis.setCurrentElement(ap);
	}

}
