/*
 * Shows how measures change a risk or chance as a 5×5 grid of read-only fields joined by drawn
 * arrows. The left column runs from the risk value through the reduction to the net value. The top
 * row runs from the risk value through the changed probability to the weighted value. The right
 * column runs from the weighted value through the same reduction to the weighted net value. The
 * constructor builds the fields and tooltips, init lays them out once, and callers then fill the
 * fields through the getters and colour arrows with setHighlightWkeitArrows.
 */
package de.belnevex.emps.rcm.massnahme.aenderungenPanel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilder;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * T is the value type of risikowert, verminderung, verminderungClone and risikowertNetto;
 * PANELTYPE picks a Long or Double builder for the three fields made here, so the caller's T and
 * PANELTYPE have to agree.
 */
class AuswirkungPanel<T> extends JPanel {

	private static final long serialVersionUID = 841523453520191118L;

	private final AscTextField<T> risikowert;
	private final AscTextField<Long> wahrscheinlichkeit;
	private final AscTextField<Double> risikowertGewichtet;
	private final AscTextField<T> verminderung;
	/**
	 * Read-only twin of verminderung for the right column; it shares that field's document, so
	 * text typed into verminderung appears here without any listener.
	 */
	private final AscTextField<T> verminderungClone;
	private final AscTextField<T> risikowertNetto;
	private final AscTextField<Double> risikowertGewichtetNetto;

	private final LauncherInterface launcher;

	/**
	 * Set at the end of init so that later calls return early instead of adding every component a
	 * second time.
	 */
	private boolean init;

	private Color highlightArrowColor;

	/**
	 * Stays null until init runs; indices 0 to 3 point down and 4 to 5 point right.
	 */
	private TriangleArrow[] triangleArrows;

	private JLabel aenderungLabel;
	/**
	 * Written by updateTooltips and read by getAenderungLabel, which shows "Mehrung" for CHANCE
	 * and "Verminderung" for any other type.
	 */
	private Object typ;

	enum PANELTYPE {
		LONG,
		DOUBLE;
	}

	public AuswirkungPanel(LauncherInterface launcher, PANELTYPE panelType, AscTextField<T> verminderung, RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {

		super();

		this.launcher = launcher;
		this.verminderung = verminderung;

		// The probability and the two weighted fields have fixed types whatever PANELTYPE is;
		// weighted values are fractional because they multiply by a probability.
		wahrscheinlichkeit = getFieldBuilderLong().get();
		risikowertGewichtet = getFieldBuilderDouble().get();
		risikowertGewichtetNetto = getFieldBuilderDouble().get();

		if(panelType.equals(PANELTYPE.LONG))
		{
			// The builder for the twin follows the panel type, so the twin formats the shared
			// document the same way as the other T fields.
			TextFieldBuilder<Long> verminderunBuilder = getFieldBuilderLong();
			risikowert = getFieldBuilderLong().get();
			verminderungClone = verminderunBuilder.get();
			risikowertNetto = getFieldBuilderLong().get();
		}
		else
		{
			TextFieldBuilder<Double> verminderunBuilder = getFieldBuilderDouble();
			risikowert = getFieldBuilderDouble().get();
			verminderungClone = verminderunBuilder.get();
			risikowertNetto = getFieldBuilderDouble().get();
		}

		// The twin takes verminderung's document, so both fields always show the same text.
		verminderungClone.setDocument(this.verminderung.getDocument());

		updateTooltips(typ);

		this.verminderung.setEditable(true);
		verminderungClone.setEditable(false);
	}

	/**
	 * Sets title and text tooltips on the four computed fields, with gain wording for CHANCE and
	 * residual-risk wording for every other type. It also stores typ and rewrites the change
	 * label's text. Because init adds that same label instance, calling this again later relabels
	 * a panel that is already laid out.
	 */
	void updateTooltips(RisikoBasisKomponenten.KOMPONENTEN_TYP typ) {
		if(typ.equals(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE))
		{
			wahrscheinlichkeit.setToolTipText(tr("Veränderte Wahrscheinlichkeit"),
					tr("Die veränderte Eintrittswahrscheinlichkeit der Chance nach der Durchführung der ausgewählten Maßnahmen."));
			risikowertGewichtet.setToolTipText(tr("Wahrscheinliche Auswirkung"),
					tr("Die aktuelle Auswirkung, multipliziert mit der veränderten Eintrittswahrscheinlichkeit."));
			risikowertGewichtetNetto.setToolTipText(tr("Gewinn durch Chance (wahrscheinlich)"),
					tr("Die Auswirkung unter Berücksichtigung aller Veränderungen durch die ausgewählten Maßnahmen: Aktuelle Auswirkung, multipliziert mit der veränderten Eintrittswahrscheinlichkeit, inkl. der Auswirkungs-Erhöhung."));

			risikowertNetto.setToolTipText(tr("Gewinn durch Chance (Best Case)"),
					tr("Die aktuelle Auswirkung inkl. der Mehrung durch die ausgewählten Maßnahmen."));
		}
		else
		{
			wahrscheinlichkeit.setToolTipText(tr("Veränderte Wahrscheinlichkeit"),
					tr("Die veränderte Risiko-Eintrittswahrscheinlichkeit nach der Durchführung der ausgewählten Maßnahmen."));
			risikowertGewichtet.setToolTipText(tr("Wahrscheinliche Auswirkung"),
					tr("Die aktuelle Risiko-Auswirkung, multipliziert mit der veränderten Eintrittswahrscheinlichkeit."));
			risikowertGewichtetNetto.setToolTipText(tr("Verbleibendes Restrisiko (wahrscheinlich)"),
					tr("Die Risiko-Auswirkung unter Berücksichtigung aller Veränderungen durch die ausgewählten Maßnahmen: Aktuelle Risiko-Auswirkung, multipliziert mit der veränderten Eintrittswahrscheinlichkeit, abzüglich der Verminderung der Auswirkung."));

			risikowertNetto.setToolTipText(tr("Verbleibendes Restrisiko (Worst Case)"),
					tr("Die aktuelle Risiko-Auswirkung abzüglich der Verminderung der Auswirkung durch die ausgewählten Maßnahmen."));
		}


		// typ must be stored before getAenderungLabel runs, because that method reads it; the
		// constructor depends on this order.
		this.typ = typ;
		getAenderungLabel();

	}

	private TextFieldBuilder<Long> getFieldBuilderLong() {
		return new TextFieldBuilderLong(launcher, launcher.getTranslator()).editable(false);
	}

	private TextFieldBuilder<Double> getFieldBuilderDouble() {
		return new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false);
	}

	/**
	 * Builds the layout once and gives the panel a titled border with the caption; later calls
	 * ignore their caption.
	 */
	void init(final String translatedCaption) {

		if(init)
		{
			return;
		}

		// TableLayout: -1 = FILL, -2 = PREFERRED
		final double fill = -1.0;
		final double preferred = -2.0;

		// Fields sit in the fill cells 0, 2 and 4 of each axis, and arrows sit in the preferred
		// cells 1 and 3, which take their size from the arrows' preferred sizes.
		this.setLayout(new JxTableLayout(new double[][] {
				{fill, preferred, fill, preferred, fill},
				{fill, preferred, fill, preferred, fill}}));

		// 0: Nach unten
		// 1: Nach unten
		// 2: Nach unten
		// 3: Nach unten
		// 4: Rechts
		// 5: Rechts

		triangleArrows = new TriangleArrow[6];

		Dimension rightArrowDim = new Dimension(8, 15);
		// Width and height are swapped, so a down arrow is 15 wide and 8 tall, the right arrow
		// turned by a quarter.
		Dimension downArrowDim = new Dimension(rightArrowDim.height, rightArrowDim.width);
		for(int i = 0; i < 6; i++)
		{

			if(i < 4)
			{
				triangleArrows[i] = new TriangleArrow(TriangleArrow.DIRECTION.DOWN, downArrowDim);
			}
			else {
				triangleArrows[i] = new TriangleArrow(TriangleArrow.DIRECTION.RIGHT, rightArrowDim);
			}

			// All arrows start in the panel's foreground colour; setHighlightWkeitArrows switches
			// some of them to the highlight colour and back.
			triangleArrows[i].setForeground(this.getForeground());
		}

		this.add(risikowert, 			"0 0");				// Eintrittswahrscheinlichkeit/ Auswirkung
		this.add(triangleArrows[0], 	"0 1 CENTER CENTER");		// Nach unten

		this.add(verminderung,  		"0 2");				// Verminderung
		this.add(triangleArrows[1], 	"0 3 CENTER CENTER");		// Nach unten

		this.add(risikowertNetto, 		"0 4");				// Risikowert /  Auswirkung inkl. Veränderung

		this.add(triangleArrows[4], 	"1 0 FULL CENTER");		// Nach rechts

		this.add(wahrscheinlichkeit,	"2 0"); 			// Wahrscheinlichkeit
		this.add(getAenderungLabel(),	"2 2 CENTER FULL");		// Mehrung / Verminderung
		this.add(getRestrisikoLabel(),	"2 4 CENTER FULL");		// ERGEBNIS

		this.add(triangleArrows[5], 	"3 0 FULL CENTER");		// Nach rechts

		this.add(risikowertGewichtet, 	"4 0");				// Wahrscheinlichkeit - Auswirkung
		this.add(triangleArrows[2], 	"4 1 CENTER CENTER");		// Nach unten

		this.add(verminderungClone, 	"4 2");				// Verminderung
		this.add(triangleArrows[3], 	"4 3 CENTER CENTER");		// Nach unten

		this.add(risikowertGewichtetNetto, "4 4");						// Endergebnis

		this.setBorder(BorderFactory.createTitledBorder(translatedCaption));

		// Set only after every component has been added.
		init = true;
	}

	/**
	 * Creates the label on first use and rewrites its text on every call, so repeated calls return
	 * the same label.
	 */
	JLabel getAenderungLabel() {
		if (null == aenderungLabel ) {
			aenderungLabel = new JLabel();
		}
		if(typ.equals(RisikoBasisKomponenten.KOMPONENTEN_TYP.CHANCE))
		{
			aenderungLabel.setText(tr("Mehrung"));
		}
		else
		{
		aenderungLabel.setText(tr("Verminderung"));
		}
		return aenderungLabel;
	}

	/**
	 * Beschriftung für die Zeile mit den resultierenden Risiko-Werten.
	 * @return	ein neues JLabel für die Beschriftung
	 */
	JLabel getRestrisikoLabel() {
		// Returns a new label on each call, so the label added in init is not reachable through
		// this method.
		return new JLabel("Ergebnis");
	}

	/**
	 * setHighlightWkeitArrows reads this colour, so set it before highlighting.
	 */
	void setArrowHighlightColor(Color highlightArrowColor) {
		this.highlightArrowColor = highlightArrowColor;
	}

	/**
	 * Markiert die Pfeile der Wahrscheinlichkeits-Spalte farbig
	 * @param highlightwkeit	markiert den unteren Pfeil der rechten Spalte
	 * @param highlightRoot	markiert zusammen mit <code>highlightwkeit</code> auch die oberen Pfeile
	 */
	void setHighlightWkeitArrows(boolean highlightwkeit, boolean highlightRoot) {

		 // Needs init to have run, since triangleArrows is null before it. With (true, true)
		 // arrows 5, 2 and 3 take the highlight colour, with (true, false) only arrow 3 does, and
		 // with highlightwkeit false all three go back to the panel foreground.
		 triangleArrows[5].setForeground(highlightwkeit&&highlightRoot ? highlightArrowColor : this.getForeground());			// Nach rechts

		 triangleArrows[2].setForeground(highlightwkeit&&highlightRoot? highlightArrowColor : this.getForeground());// Nach unten
		 triangleArrows[3].setForeground(highlightwkeit? highlightArrowColor : this.getForeground());
	}

	AscTextField<T> getRisikowert() {
		return risikowert;
	}

	AscTextField<Long> getWahrscheinlichkeit() {
		return wahrscheinlichkeit;
	}

	AscTextField<Double> getRisikowertGewichtet() {
		return risikowertGewichtet;
	}

	AscTextField<T> getVerminderung() {
		return verminderung;
	}

	AscTextField<T> getVerminderungClone() {
		return verminderungClone;
	}

	AscTextField<T> getRisikowertNetto() {
		return risikowertNetto;
	}

	AscTextField<Double> getRisikowertGewichtetNetto() {
		return risikowertGewichtetNetto;
	}

	/**
	 * Looks up the translation in the launcher's translator on every call.
	 */
	String tr(String string) {
		return launcher.getTranslator().translate(string);
	}
}
