/*
 * Screen for editing holidays. At the top is a year picker. The centre is a split pane with a
 * calendar table on the left and, on the right, a button above a holiday table. The bottom holds a
 * legend. The calendar is set to the FEIERTAG event type and to the transfer data flavours of
 * SoeFeiertag. All parts are built lazily in their getters and are first created by createLayout
 * in the constructor. The panel registers no listeners itself. Other code reaches the year picker,
 * calendar, button and table through the public getters to wire up their behaviour.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JMABSplitPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.interfaces.KalenderTableEreignisseInterface;
import de.belnevex.emps.soe.util.kalender.boundary.KalenderTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class BearbeitungFeiertagePanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	private final Translator translator;

	private AuswahlJahrPanel auswahlJahrPanel;
	private KalenderTable kalender;
	private JMABButton buttonDatumFeiertageFreigeben;
	private AscTable<?> tableFeiertage;

	public BearbeitungFeiertagePanel(final LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		translator = launcher.getTranslator();
		createLayout();
	}

	public AuswahlJahrPanel getAuswahlJahrPanel() {
		if (auswahlJahrPanel == null) {
			auswahlJahrPanel = new AuswahlJahrPanel(launcher);
		}
		return auswahlJahrPanel;
	}

	public KalenderTable getKalender() {
		if (kalender == null) {
			// Only the FEIERTAG event type is passed in, together with the data flavours
			// PersistentEMPSObject reports for SoeFeiertag.
			kalender = new KalenderTable(launcher, new KalenderTableEreignisseInterface.EreignisTyp[]{KalenderTableEreignisseInterface.EreignisTyp.FEIERTAG}, PersistentEMPSObject.getTransferDataFlavors(SoeFeiertag.class));
		}
		return kalender;
	}

	public JMABButton getButtonDatumFeiertageFreigeben() {
		if (buttonDatumFeiertageFreigeben == null) {
			buttonDatumFeiertageFreigeben = new JMABButton(launcher, "Datum für alle Feiertage freigeben");
			// The tooltip warns that pressing the button releases the date of every holiday, after
			// which they can no longer be edited or deleted.
			buttonDatumFeiertageFreigeben.setToolTipText(translator.translate("Datum für alle Feiertage freigeben"),
					translator.translate("Durch Betätigung dieses Buttons wird für jeden Feiertag das Datum freigegeben. Dadurch ist eine nachträgliche Bearbeitung oder das Löschen nicht mehr möglich."));
		}
		return buttonDatumFeiertageFreigeben;
	}

	public AscTable<?> getTableFeiertage() {
		if (tableFeiertage == null) {
			// Rows keep the order they are given in, since sorting is off. The user may reorder
			// columns and filter with the auto filter.
			tableFeiertage = new TableBuilder(launcher, translator).sorted(false).reorderingAllowed(true).autoFilter().get();
		}
		return tableFeiertage;
	}

	private void createLayout() {
		final JMABPanel panelKalenderJahr = new JMABPanel(launcher);
		// Empty labels sit on either side of the year picker.
		panelKalenderJahr.add(new JLabel(), BorderLayout.WEST);
		panelKalenderJahr.add(getAuswahlJahrPanel(), BorderLayout.CENTER);
		panelKalenderJahr.add(new JLabel(), BorderLayout.EAST);

		// The button stays fixed at the top while only the table beneath it scrolls.
		final JMABPanel panelButtonDatumFeiertageFreigebenTableFeiertage = new JMABPanel(launcher);
		panelButtonDatumFeiertageFreigebenTableFeiertage.setLayout(new BorderLayout());
		panelButtonDatumFeiertageFreigebenTableFeiertage.add(getButtonDatumFeiertageFreigeben(), BorderLayout.NORTH);
		panelButtonDatumFeiertageFreigebenTableFeiertage.add(new JMABScrollPane(launcher, getTableFeiertage()), BorderLayout.CENTER);

		final JMABSplitPane splitPane = new JMABSplitPane(launcher);
		splitPane.observeDividerSlide(false);
		// Gives the calendar side 75% of the split and the button-and-table side the remaining
		// quarter.
		splitPane.setDividerLocation(0.75);
		// Both halves are wrapped in scroll panes, so a small window still shows the whole
		// calendar and table.
		splitPane.setLeftComponent(new JMABScrollPane(launcher, getKalender()));
		splitPane.setRightComponent(new JMABScrollPane(launcher, panelButtonDatumFeiertageFreigebenTableFeiertage));


		/**
		 * Legende
		 */
		final JLabel labelFesterFeiertag = new JLabel(translator.translate("fester Feiertag"));
		labelFesterFeiertag.setFont(new Font(Font.SERIF, Font.BOLD, 12));
		labelFesterFeiertag.setBackground(SoeFarbenInterface.GRUEN);
		// A JLabel is transparent by default. Without setOpaque(true) the colour set by
		// setBackground would never be painted.
		labelFesterFeiertag.setOpaque(true);
		final JLabel labelBeweglicherFestertag = new JLabel(translator.translate("beweglicher Feiertag"));
		labelBeweglicherFestertag.setFont(new Font(Font.SERIF, Font.BOLD, 12));
		labelBeweglicherFestertag.setBackground(SoeFarbenInterface.GELB);
		labelBeweglicherFestertag.setOpaque(true);
		final JLabel labelFeiertagOhneDatum = new JLabel(translator.translate("Feiertag ohne Datum"));
		labelFeiertagOhneDatum.setFont(new Font(Font.SERIF, Font.BOLD, 12));
		labelFeiertagOhneDatum.setBackground(SoeFarbenInterface.ROT);
		labelFeiertagOhneDatum.setOpaque(true);
		final JMABPanel panelLegende = new JMABPanel(launcher);
		// FlowLayout lines the three legend entries up in a row at their natural size.
		panelLegende.setLayout(new FlowLayout());
		panelLegende.add(labelFesterFeiertag);
		panelLegende.add(labelBeweglicherFestertag);
		panelLegende.add(labelFeiertagOhneDatum);


		// Year picker at the top, split pane filling the middle, legend at the bottom, all inside
		// the inherited SPACE_INSETS padding.
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(SPACE_INSETS));
		add(panelKalenderJahr, BorderLayout.NORTH);
		add(splitPane, BorderLayout.CENTER);
		add(panelLegende, BorderLayout.SOUTH);
	}
}
