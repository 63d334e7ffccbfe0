/*
 * Hosts the series configuration for a statistics diagram in a tabbed dialog. It holds a
 * SegmentPanel tab for choosing series, plus a ZeitPanel tab for range selection when the first
 * series holds time or x/y pairs. The dialog owns the working series list, which SegmentPanel
 * reads while it is built and replaces on apply.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WerteTyp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

public class SerieKonfDialog extends JMABDialog {

	final private Translator dict;
	final private GridBagConstraints gbc;
	final private JxTabbedPane tabPane;
	final private SegmentPanel segmentPanel;
	private ZeitPanel zeitPanel;
	final private JMABPanel dialogPanel;
	final private StatistikGui diagramm;
	// liste ueber welche die Konfiguration bearbeitet werden soll.
	private List<Serie> workedSerie;

	public SerieKonfDialog(
			javax.swing.JFrame f,
			final StatistikGui diag,
			final LauncherInterface launcher,
			List<Serie> serie) {
		super(launcher, f, false);
		// The superclass gets false for modality; the dialog then switches to document-modal,
		// which blocks the other windows of the same document.
		this.setModalityType(ModalityType.DOCUMENT_MODAL);
		this.dict = launcher.getTranslator();
		this.gbc = new GridBagConstraints();
		this.diagramm = diag;
		// Must be assigned before the SegmentPanel is created, since its constructor reads this
		// list through getWorkedSerie().
		this.workedSerie = serie;

		setLocationRelativeTo(diagramm);

		this.setTitle(dict.translate("Serienkonfiguration"));

		setIconImage(launcher.getGraphic().getLogo().getImage());

		this.tabPane = new JxTabbedPane(launcher);
		this.segmentPanel = new SegmentPanel(diagramm, launcher, this);
		tabPane.addTab(dict.translate("Segmentauswahl"), segmentPanel);
		segmentPanel.addComponentListener(new ComponentShow());

		// Reads the first element, so the series list must not be empty; only TYPaar, XYPaar and
		// ZXYPaar get the range tab, and zeitPanel stays null otherwise.
		final WerteTyp werteTyp = serie.get(0).getWerteTyp();
		if (werteTyp == WerteTyp.TYPaar || werteTyp == WerteTyp.XYPaar || werteTyp == WerteTyp.ZXYPaar) {
			this.zeitPanel = new ZeitPanel(diagramm, launcher, this);
			tabPane.addTab(dict.translate("Bereichsauswahl"), zeitPanel);
			zeitPanel.addComponentListener(new ComponentShow());
		}

		this.dialogPanel = new JMABPanel(launcher, new GridBagLayout());

		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new java.awt.Insets(3, 3, 3, 3);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;

		dialogPanel.add(tabPane, gbc);
		this.add(dialogPanel);
		this.setResizable(false);

		// Centering runs before pack(); setLocationRelativeTo(f) after pack() sets the final
		// position.
		org.jfree.ui.RefineryUtilities.centerFrameOnScreen(this);
		
		this.pack();
		setLocationRelativeTo(f);
		setAlwaysOnTop(true);
	}

	class ComponentShow extends ComponentAdapter {
		@Override
		public void componentShown(ComponentEvent e) {
			// Only the range tab reacts: defineBereich() runs again each time that panel is shown.
			if (e.getComponent() instanceof ZeitPanel) zeitPanel.defineBereich();
		}
	}

	/**
	 * @return the workedSerie
	 */
	protected List<Serie> getWorkedSerie() {
		return workedSerie;
	}

	/**
	 * @param workedSerie
	 *            the workedSerie to set
	 */
	protected void setWorkedSerie(List<Serie> workedSerie) {
		// On apply, SegmentPanel replaces this with the mapped list, which may end with a summed
		// Rest series.
		this.workedSerie = workedSerie;
	}

	public void setUebrigeDatenCheckboxVisible(boolean b) {
		this.segmentPanel.setUebrigeDatenCheckboxVisible(b);
	}
}
