/*
 * Swing panel that lays out a risk's figures (impact cost and duration, probability, weighted
 * risk) in a titled strip at the top, with arrows and a change field in the middle and two
 * AuswirkungPanel sub-panels for cost and duration at the bottom. Every component is built lazily
 * by a getter that caches it in a field, and init assembles the grid once, guarded by a flag.
 * setKomponentenTyp later switches label text and tooltips between CHANCE and the other types
 * without rebuilding anything. The highlight setters recolour the side arrows and forward to the
 * sub-panels. The value setters copy each figure into both the top field and the matching
 * sub-panel.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.rcm.guiKomponenten.RcmBasiskomponenten;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten.KOMPONENTEN_TYP;
import de.belnevex.emps.rcm.massnahme.aenderungenPanel.ArrowLabel.DIRECTION;
import de.belnevex.emps.rcm.massnahme.guiKomponenten.MassnahmenBasisKomponenten;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AenderungenPanel extends JMABPanel {
	private final LauncherInterface launcher;

	private JPanel risikodatenPanel;
	private AuswirkungPanel<Double> auswirkungKostenPanel;

	private AuswirkungPanel<Long> auswirkungDauerPanel;
	/**
	 * Neutral gray with each channel at 0.6f, about 153 of 255, used for every arrow that is not
	 * highlighted.
	 */
	private final Color arrowColor = new Color(0.6f, 0.6f, 0.6f);
	private final Color arrowHighlightColor = Color.BLUE;
	private AscTextField<Double> auswirkungKostenField;
	private final RisikoBasisKomponenten risikoKomponenten;
	private final MassnahmenBasisKomponenten komponenten;
	private AscTextField<Long> wahrscheinlichkeitField;
	private AscTextField<Long> auswirkungDauerField;
	private AscTextField<Double> kostenGewichtetField;
	private AscTextField<Double> dauerGewichtetField;
	private AscTextField<Long> aenderungWahrscheinlichkeitField;
	private ArrowLabel leftArrow;
	private ArrowLabel rightArrow;
	/**
	 * Read by the getters that depend on the type, so it must be set (by init or
	 * setKomponentenTyp) before getAenderungLabel or the highlight and value setters run.
	 */
	private RisikoBasisKomponenten.KOMPONENTEN_TYP typ;
	/**
	 * Set only at the end of init so that any later call to init returns at once.
	 */
	private boolean init;
	private JLabel aenderungLabel;

	public AenderungenPanel(AenderungenPanelController controller) {
		super(controller.getLauncher());

		this.launcher = controller.getLauncher();
		this.risikoKomponenten = controller.getRisikoKomponenten();
		this.komponenten = controller.getMassnahmeKomponenten();
	}

	/**
	 * Only refreshes texts: the getters create a sub-panel only when its field is null, so panels
	 * built earlier keep the change fields obtained for the old type and just receive new label
	 * text and tooltips.
	 */
	void setKomponentenTyp(KOMPONENTEN_TYP typ) {
		this.typ = typ;
		getAuswirkungDauerPanel(typ);
		getAuswirkungKostenPanel(typ);
		getAenderungLabel();
	}

	void init(KOMPONENTEN_TYP typ) {
		// A second call returns early, even with a different type, and the stored typ stays
		// unchanged; setKomponentenTyp is the way to switch types afterwards.
		if (init) {
			return;
		}

		this.typ = typ;

		final double preferred = -2;
		final double fill = -1;

		// Five column weights summing to 1.0 and six rows, all given the same size value.
		setLayout(new JxTableLayout(
				new double[][] { { 0.4, 0.1, 0.1, 0.2, 0.2 }, { preferred, preferred, preferred, preferred, preferred, preferred } }));

		ArrowLabel arrowCenter = new ArrowLabel(DIRECTION.CENTER);
		arrowCenter.setPreferredSize(new Dimension(14, 14));
		arrowCenter.setForeground(arrowColor);

		leftArrow = new ArrowLabel(DIRECTION.LEFT);
		leftArrow.setForeground(arrowColor);
		rightArrow = new ArrowLabel(DIRECTION.RIGHT);
		rightArrow.setForeground(arrowColor);

		// The risk-data strip fills row 0 across columns 0 to 3. The centre arrow, change label
		// and change field sit below it in columns 1 and 2, rows 1 to 3.
		add(getRisikodatenPanel(), "0 0 3 0");

		add(arrowCenter, "1 1 2 1 CENTER FULL");

		add(getAenderungLabel(), "1 2 2 2 CENTER FULL");

		add(getWahrscheinlichkeitVeraenderungField(), "1 3 2 3 FULL TOP");

		add(new JLabel(" "), "0 4"); //Platzhalter

		// The side arrows span rows 2 to 4 on either side of the centre column. Column 0 pairs
		// with the cost panel below it, and columns 3 and 4 pair with the duration panel.
		add(leftArrow, "0 2 0 4");
		add(rightArrow, "3 2 4 4");

		// The bottom row is split, with cost in columns 0 and 1 and duration in columns 2 to 4.
		// Both calls also apply the tooltips for the current type.
		add(getAuswirkungKostenPanel(typ), "0 5 1 5");
		add(getAuswirkungDauerPanel(typ), "2 5 4 5");

		init = true;
	}

	/**
	 * The field is fetched from the measure components using the typ current at the first call and
	 * is kept after that. Its caption is cleared because the change label placed above it names it
	 * instead.
	 */
	AscTextField<Long> getWahrscheinlichkeitVeraenderungField() {
		if (null == aenderungWahrscheinlichkeitField) {
			aenderungWahrscheinlichkeitField = komponenten.getAenderungWahrscheinlichkeitField(typ);
			aenderungWahrscheinlichkeitField.setCaption("");
			aenderungWahrscheinlichkeitField.setToolTipText(
					tr("Verminderung der Eintrittswahrscheinlichkeit"),
					"Absoluter Wert, welcher von der Risiko-Eintrittswahrscheinlichkeit abgezogen wird, nachdem die ausgewählten Maßnahmen erfolgreich durchgeführt wurden."
					);
		}

		return aenderungWahrscheinlichkeitField;
	}

	private String formatHeader(String text) {
		return RcmBasiskomponenten.formatHeader(text);
	}

	/**
	 * The label is created only once, but its text is recomputed on every call. CHANCE gives
	 * "Mehrung" and any other type gives "Verminderung", so setKomponentenTyp can call this again
	 * just to relabel.
	 */
	JLabel getAenderungLabel() {
		if (null == aenderungLabel) {
			aenderungLabel = new JLabel();
		}

		if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
			aenderungLabel.setText(tr("Mehrung"));
		} else {
			aenderungLabel.setText(tr("Verminderung"));
		}

		return aenderungLabel;
	}

	/**
	 * Fills a six-column, three-row grid using x as a running column index. Column 0 holds the row
	 * labels, 1 the cost and duration values, 2 an arrow, 3 the probability, 4 an arrow and 5 the
	 * weighted values. Row 0 carries the headers.
	 */
	private JPanel getRisikodatenPanel() {
		if (null == risikodatenPanel) {
			risikodatenPanel = new JPanel();
			risikodatenPanel.setLayout(
					new JxTableLayout(new double[][] {
						{ JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.PREFERRED, JxTableLayout.FILL },
						{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

			Dimension arrowDim = new Dimension(10, 28);
			TriangleArrow arrow1 = new TriangleArrow(TriangleArrow.DIRECTION.RIGHT, arrowDim);
			TriangleArrow arrow2 = new TriangleArrow(TriangleArrow.DIRECTION.RIGHT, arrowDim);
			arrow1.setForeground(arrowColor);
			arrow2.setForeground(arrowColor);

			int x = 0;

			// Auswirkungen
			risikodatenPanel.add(new JLabel(formatHeader(tr("Auswirkung"))), (x) + " 0 " + (x + 1) + " 0 CENTER FULL");

			risikodatenPanel.add(new JLabel(tr("Kosten (€)")), (x) + " 1 RIGHT FULL");
			risikodatenPanel.add(new JLabel(tr("Dauer (Personenwochen)")), (x) + " 2 RIGHT FULL");

			x++;
			risikodatenPanel.add(getAuswirkungKostenField(), (x) + " 1");
			risikodatenPanel.add(getAuswirkungDauerField(), (x) + " 2");

			x++;
			// Each arrow spans rows 1 and 2, so it points across both the cost and duration lines.
			risikodatenPanel.add(arrow1, (x) + " 1 " + (x) + " 2 FULL CENTER");

			x++;
			// Wahrscheinlichkeit
			risikodatenPanel.add(new JLabel(formatHeader(tr("Wahrscheinlichkeit"))), (x) + " 0 CENTER FULL");
			// The probability field also spans rows 1 and 2, since a single probability applies to
			// both cost and duration.
			risikodatenPanel.add(getWahrscheinlichkeitField(), (x) + " 1 " + (x) + " 2 FULL CENTER");

			x++;
			risikodatenPanel.add(arrow2, (x) + " 1 " + (x) + " 2 FULL CENTER");

			x++;
			// Risiko
			risikodatenPanel.add(new JLabel(formatHeader(tr("Risiko"))), (x) + " 0 CENTER FULL");
			risikodatenPanel.add(getKostenGewichtetField(), (x) + " 1");
			risikodatenPanel.add(getDauerGewichtetField(), (x) + " 2");

			x++;
			risikodatenPanel.setBorder(BorderFactory.createTitledBorder(tr("Risikodaten")));
		}

		return risikodatenPanel;
	}

	/**
	 * Read-only display field. Its tooltip title is the caption of the risk component's cost field
	 * for type RISIKO, whatever typ is current.
	 */
	AscTextField<Double> getAuswirkungKostenField() {
		if (null == auswirkungKostenField) {
			TextFieldBuilderFloatingPoint fieldBuilder = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			auswirkungKostenField = fieldBuilder.get();

			String tttTitle = risikoKomponenten.getAuswirkungKostenVeraendertField(KOMPONENTEN_TYP.RISIKO).getCaption();

			auswirkungKostenField.setToolTipText(tttTitle, RisikoBasisKomponenten.risikoAuswKostenNettoTTT);

			auswirkungKostenField.setEditable(false);
			auswirkungKostenField.setCaption("");
		}

		return auswirkungKostenField;
	}

	/**
	 * Built the same way as the cost field, but with a long-valued builder and the risk duration
	 * tooltip.
	 */
	AscTextField<Long> getAuswirkungDauerField() {
		if (null == auswirkungDauerField) {
			TextFieldBuilderLong fieldBuilder = new TextFieldBuilderLong(launcher, launcher.getTranslator());
			auswirkungDauerField = fieldBuilder.get();
			auswirkungDauerField.setEditable(false);

			String tttTitle = risikoKomponenten.getAuswirkungDauerVeraendertField(KOMPONENTEN_TYP.RISIKO).getCaption();
			auswirkungDauerField.setToolTipText(tttTitle, RisikoBasisKomponenten.risikoAuswDauerNettoTTT);

			auswirkungDauerField.setCaption("");
		}

		return auswirkungDauerField;
	}

	AscTextField<Long> getWahrscheinlichkeitField() {
		if (null == wahrscheinlichkeitField) {
			TextFieldBuilderLong fieldBuilder = new TextFieldBuilderLong(launcher, launcher.getTranslator());
			wahrscheinlichkeitField = fieldBuilder.get();
			wahrscheinlichkeitField.setEditable(false);
			wahrscheinlichkeitField.setCaption("");

			// The risk probability field is used here only for its caption, which becomes the
			// tooltip title.
			AscTextField<Long> wField = risikoKomponenten.getWahrscheinlichkeitVeraendertField();
			wahrscheinlichkeitField.setToolTipText(wField.getCaption(), RisikoBasisKomponenten.wkeitNettoTTT);
		}

		return wahrscheinlichkeitField;
	}

	/**
	 * Created by the shared factory from the dialog components. The caption is cleared because the
	 * "Risiko" column header labels it.
	 */
	AscTextField<Double> getKostenGewichtetField() {
		if (null == kostenGewichtetField) {
			kostenGewichtetField = RisikoBasisKomponenten
					.createAuswirkungKostenGewichtetField(launcher, risikoKomponenten.dialogKomponenten());
			kostenGewichtetField.setCaption("");
		}

		return kostenGewichtetField;
	}

	AscTextField<Double> getDauerGewichtetField() {
		if (null == dauerGewichtetField) {
			dauerGewichtetField = RisikoBasisKomponenten
					.createAuswirkungDauerGewichtetField(launcher, risikoKomponenten.dialogKomponenten());
			dauerGewichtetField.setCaption("");
		}

		return dauerGewichtetField;
	}

	/**
	 * The panel is built only on the first call, with the typ passed at that time. The tooltip
	 * block below runs on every call, so a later call with another type retitles the risk value,
	 * the change field and its clone.
	 */
	AuswirkungPanel<Double> getAuswirkungKostenPanel(KOMPONENTEN_TYP typ) {
		if (null == auswirkungKostenPanel) {
			AscTextField<Double> verminderungField = komponenten.getAenderungKostenField(typ);
			verminderungField.setCaption("");

			auswirkungKostenPanel = new AuswirkungPanel<Double>(launcher, AuswirkungPanel.PANELTYPE.DOUBLE, verminderungField, typ);
			auswirkungKostenPanel.setForeground(arrowColor);
			String caption = tr("Auswirkung Kosten (€)");
			auswirkungKostenPanel.setArrowHighlightColor(arrowHighlightColor);
			auswirkungKostenPanel.init(caption);
		}

		String tttTitle = risikoKomponenten.getAuswirkungKostenVeraendertField(typ).getCaption();
		final AscTextField<?> risikowert = auswirkungKostenPanel.getRisikowert();
		final AscTextField<?> aenderung = auswirkungKostenPanel.getVerminderung();
		final AscTextField<?> aenderungClone = auswirkungKostenPanel.getVerminderungClone();
		String tttTitle2;
		String ttt;
		String ttt2;

		// CHANCE selects the chance texts and the title "Mehrung". Every other type falls back to
		// the risk texts and "Verminderung".
		if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
			tttTitle2 = tr("Mehrung");
			ttt = RisikoBasisKomponenten.chanceAuswKostenNettoTTT;
			ttt2 = MassnahmenBasisKomponenten.chanceAenderungKostenTtt;
		} else {
			tttTitle2 = tr("Verminderung");
			ttt = RisikoBasisKomponenten.risikoAuswKostenNettoTTT;
			ttt2 = MassnahmenBasisKomponenten.risikoAenderungKostenTtt;
		}

		risikowert.setToolTipText(tttTitle, ttt);
		aenderung.setToolTipText(tttTitle2, ttt2);
		aenderungClone.setToolTipText(tttTitle2, ttt2);

		// Called after the three field tooltips are set, so the sub-panel can adjust its own
		// tooltips for the same type.
		auswirkungKostenPanel.updateTooltips(typ);

		return auswirkungKostenPanel;
	}

	AuswirkungPanel<Long> getAuswirkungDauerPanel(KOMPONENTEN_TYP typ) {
		if (null == auswirkungDauerPanel) {
			AscTextField<Long> verminderungField = komponenten.getAenderungDauerField(typ);
			verminderungField.setCaption("");

			auswirkungDauerPanel = new AuswirkungPanel<Long>(launcher, AuswirkungPanel.PANELTYPE.LONG, verminderungField, typ);
			auswirkungDauerPanel.setForeground(arrowColor);

			String caption = tr("Auswirkung Dauer (Personenwochen)");
			auswirkungDauerPanel.init(caption);
			auswirkungDauerPanel.setArrowHighlightColor(arrowHighlightColor);
		}

		// Unlike the cost panel, which looks up the caption with the passed typ, each branch here
		// fetches the caption with a fixed type: CHANCE in the first branch and RISIKO for
		// everything else.
		if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
			String tttTitle = risikoKomponenten.getAuswirkungDauerVeraendertField(KOMPONENTEN_TYP.CHANCE).getCaption();
			auswirkungDauerPanel.getRisikowert().setToolTipText(tttTitle, RisikoBasisKomponenten.chanceAuswDauerNettoTTT);

			tttTitle = tr("Mehrung");
			auswirkungDauerPanel.getVerminderung()
			.setToolTipText(tttTitle, MassnahmenBasisKomponenten.chanceAenderungDauerTtt);
			auswirkungDauerPanel.getVerminderungClone()
			.setToolTipText(tttTitle, MassnahmenBasisKomponenten.chanceAenderungDauerTtt);
		} else {
			String tttTitle = risikoKomponenten.getAuswirkungDauerVeraendertField(KOMPONENTEN_TYP.RISIKO).getCaption();
			auswirkungDauerPanel.getRisikowert().setToolTipText(tttTitle, RisikoBasisKomponenten.risikoAuswDauerNettoTTT);

			tttTitle = tr("Verminderung");
			auswirkungDauerPanel.getVerminderung().setToolTipText(tttTitle,
					MassnahmenBasisKomponenten.risikoAenderungDauerTtt);
			auswirkungDauerPanel.getVerminderungClone().setToolTipText(tttTitle,
					MassnahmenBasisKomponenten.risikoAenderungDauerTtt);
		}

		auswirkungDauerPanel.updateTooltips(typ);

		return auswirkungDauerPanel;
	}

	/**
	 * The arrow turns to the highlight colour only when both flags are true. For example, (true,
	 * false) leaves it gray, while the cost panel still receives both flags unchanged. leftArrow
	 * exists only after init has run.
	 */
	void setHighlightLeftArrows(boolean highlight, boolean highlightRoot) {
		leftArrow.setForeground(highlight && highlightRoot ? arrowHighlightColor : arrowColor);
		getAuswirkungKostenPanel(typ).setHighlightWkeitArrows(highlight, highlightRoot);
	}

	/**
	 * Mirrors setHighlightLeftArrows for the right arrow and the duration panel.
	 */
	void setHighlightRightArrows(boolean highlight, boolean highlightRoot) {
		rightArrow.setForeground(highlight && highlightRoot ? arrowHighlightColor : arrowColor);
		getAuswirkungDauerPanel(typ).setHighlightWkeitArrows(highlight, highlightRoot);
	}

	/**
	 * Writes the same figure to the read-only top field and to the cost panel's risk value, so a
	 * value of 1500.0 appears in both places.
	 */
	void setAuswirkungKosten(double value) {
		getAuswirkungKostenField().setValue(value);

		getAuswirkungKostenPanel(typ).getRisikowert().setValue(value);
	}

	/**
	 * Same dual write as setAuswirkungKosten, for the duration field and the duration panel.
	 */
	void setAuswirkungDauer(long value) {
		getAuswirkungDauerField().setValue(value);

		getAuswirkungDauerPanel(typ).getRisikowert().setValue(value);
	}

	/**
	 * Looks up the launcher's translator on every call rather than caching it.
	 */
	private String tr(String key) {
		return launcher.getTranslator().translate(key);
	}

}
