/*
 * Builds a screen for Brückentag entries: a year selector on top, a split pane with a calendar on
 * the left and a Brückentag table on the right, and a colour legend at the bottom. The constructor
 * runs createLayout, which gets each part through its lazy getter. Every getter therefore returns
 * the instance already on screen, so callers can attach listeners and data to those same
 * components. The panel holds no data of its own; it only builds and exposes the components.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.SoeBrueckentag;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisseInterface.EreignisTyp;
import de.belnevex.emps.soe.util.kalender.boundary.KalenderTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class BrueckentagePanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept because createLayout and every lazy getter pass it on to the components they create.
	 */
	private final LauncherInterface launcher;
	private final Translator translator;

	private AuswahlJahrPanel auswahlJahrPanel;
	private KalenderTable kalender;

	private AscTable<?> tableBrueckentage;
	private ScrollpaneWithButtons scrollPaneTableWithButtons;

	public BrueckentagePanel(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		
		// Must run after launcher and translator are assigned, because createLayout and the
		// getters it calls read both fields; run earlier, they would still be null.
		createLayout();
	}
	
	/**
	 * Creates the year selector on the first call and returns that same instance afterwards;
	 * createLayout places this instance, so callers must use the getter rather than build their
	 * own.
	 */
	public AuswahlJahrPanel getAuswahlJahrPanel() {
		if (auswahlJahrPanel == null) {
			auswahlJahrPanel = new AuswahlJahrPanel(launcher);
		}

		return auswahlJahrPanel;
	}

	public KalenderTable getKalender() {
		if (kalender == null) {
			// The calendar shows FEIERTAG and BRUECKENTAG events and is given the transfer
			// DataFlavors that PersistentEMPSObject reports for SoeBrueckentag.
			kalender = new KalenderTable(launcher, new EreignisTyp[] {EreignisTyp.FEIERTAG, EreignisTyp.BRUECKENTAG}, PersistentEMPSObject.getTransferDataFlavors(SoeBrueckentag.class));
		}
		return kalender;
	}

	/**
	 * Unsorted table with reorderable columns and automatic filtering, built once so the button
	 * wrapper and any caller get the same table.
	 */
	public AscTable<?> getTableBrueckentage() {
		if (tableBrueckentage == null) {
			tableBrueckentage = new TableBuilder(launcher, translator)
				.sorted(false)
				.reorderingAllowed(true)
				.autoFilter().get();
		}
		return tableBrueckentage;
	}

	public ScrollpaneWithButtons getScrollPaneTableWithButtons() {
		if (scrollPaneTableWithButtons == null) {
			// Calls getTableBrueckentage, so the wrapper holds the very table that callers get
			// from that getter; the caption is the translated "Brückentag".
			scrollPaneTableWithButtons = new ScrollpaneWithButtons(launcher, 1, translator, launcher.getGraphic(),
					translator.translate("Brückentag"), getTableBrueckentage());
		}

		return scrollPaneTableWithButtons;
	}
	

	private void createLayout() {
		JMABPanel panelKalenderJahr = new JMABPanel(launcher);
		panelKalenderJahr.add(new JLabel(), BorderLayout.WEST);
		panelKalenderJahr.add(getAuswahlJahrPanel(), BorderLayout.CENTER);
		panelKalenderJahr.add(new JLabel(), BorderLayout.EAST);
		
		JMABSplitPane splitPane = new JMABSplitPane(launcher);
		splitPane.observeDividerSlide(false);
		// Asks for the divider at 0.75 of the width, which gives the calendar the larger left
		// side.
		splitPane.setDividerLocation(0.75);
		splitPane.setLeftComponent(new JMABScrollPane(launcher, getKalender()));
		splitPane.setRightComponent(new JMABScrollPane(launcher, getScrollPaneTableWithButtons()));
		
		// Legend colours: green marks a valid holiday, yellow a valid Brückentag and red an
		// invalid one; setOpaque(true) is needed because a JLabel paints no background otherwise.
		JLabel labelFesterFeiertag = new JLabel(translator.translate("gültiger Feiertag"));
		labelFesterFeiertag.setFont(new Font("Serif", Font.BOLD, 12));
		labelFesterFeiertag.setBackground(SoeFarbenInterface.GRUEN);
		labelFesterFeiertag.setOpaque(true);
		
		JLabel labelBeweglicherFestertag = new JLabel(translator.translate("gültiger Brückentag"));
		labelBeweglicherFestertag.setFont(new Font("Serif", Font.BOLD, 12));
		labelBeweglicherFestertag.setBackground(SoeFarbenInterface.GELB);
		labelBeweglicherFestertag.setOpaque(true);
		
		JLabel labelFeiertagOhneDatum = new JLabel(translator.translate("ungültiger Brückentag"));
		labelFeiertagOhneDatum.setFont(new Font("Serif", Font.BOLD, 12));
		labelFeiertagOhneDatum.setBackground(SoeFarbenInterface.ROT);
		labelFeiertagOhneDatum.setOpaque(true);
		
		JMABPanel panelLegende = new JMABPanel(launcher);
		panelLegende.setLayout(new FlowLayout());
		panelLegende.add(labelFesterFeiertag);
		panelLegende.add(labelBeweglicherFestertag);
		panelLegende.add(labelFeiertagOhneDatum);

		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(SPACE_INSETS));

		// Year selection in the north, the calendar and table split in the centre, the legend in
		// the south.
		add(panelKalenderJahr, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
		add(panelLegende, BorderLayout.SOUTH);
	}
}
