/*
 * Builds a holiday calendar screen: a year selector above a scrollable calendar limited to
 * FEIERTAG events, with a one-entry legend below. The constructor calls createLayout, which
 * creates the selector and the calendar through their lazy getters. Later getter calls therefore
 * return the instances already on screen.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisseInterface.EreignisTyp;
import de.belnevex.emps.soe.util.kalender.boundary.KalenderTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class FeiertagsKalenderPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final Translator translator;
	private AuswahlJahrPanel auswahlJahrPanel;
	private KalenderTable kalender;


	public FeiertagsKalenderPanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		// Runs after launcher and translator are assigned, because the layout code and the getters
		// read them.
		createLayout();
	}

	/**
	 * Builds the selector on the first call only; the instance placed by createLayout is the one
	 * every later call returns.
	 */
	public AuswahlJahrPanel getAuswahlJahrPanel() {
		if (auswahlJahrPanel == null) {
			auswahlJahrPanel = new AuswahlJahrPanel(launcher);
		}

		return auswahlJahrPanel;
	}

	public KalenderTable getKalender() {
		if (kalender == null) {
			// Only FEIERTAG events are shown, and null is passed where the Brückentag panel passes
			// transfer DataFlavors.
			kalender = new KalenderTable(launcher, new EreignisTyp[] {EreignisTyp.FEIERTAG}, null);
		}
		return kalender;
	}

	private void createLayout() {
		JMABPanel panelKalenderJahr = new JMABPanel(launcher);
		panelKalenderJahr.add(new JLabel(), BorderLayout.WEST);
		panelKalenderJahr.add(getAuswahlJahrPanel(), BorderLayout.CENTER);
		panelKalenderJahr.add(new JLabel(), BorderLayout.EAST);
		JLabel labelFesterFeiertag = new JLabel(
				translator.translate("gültiger Feiertag"));
		labelFesterFeiertag.setFont(new Font("Serif", Font.BOLD, 12));
		labelFesterFeiertag.setBackground(SoeFarbenInterface.GRUEN);
		// Without setOpaque(true) the label would not paint its green background.
		labelFesterFeiertag.setOpaque(true);
		JMABPanel panelLegende = new JMABPanel(launcher);
		panelLegende.setLayout(new FlowLayout());
		panelLegende.add(labelFesterFeiertag);
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(SPACE_INSETS));
		add(panelKalenderJahr, BorderLayout.NORTH);
		add(new JMABScrollPane(launcher, getKalender()), BorderLayout.CENTER);
		add(panelLegende, BorderLayout.SOUTH);
	}
}
