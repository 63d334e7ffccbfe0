/*
 * Builds a Swing tile that shows a cost projection for one project element. The rows are planned
 * cost, current cost, an optional row for costs still to be transferred, costs still to come,
 * expected final cost and the deviation from plan. The constructor lays the tile out once. Whether
 * the ERP delivers hours decides both the extra row and the source name used in captions and
 * tooltips. Each component is created lazily by its getter. setData then fills the read-only
 * fields, relabels every currency unit label and picks an info message from the sign of the
 * deviation.
 */
package de.belnevex.emps.projectbase.dluebersicht.panel;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.dluebersicht.InfoBox;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.models.DLUebersichtDataElement;

import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JSeparator;

public class PanelKostenHochrechnung extends JMABPanel {

	private static final long serialVersionUID = 8919376171547510954L;

	private final LauncherInterface launcher;

	private JMABLabel labelTitle;
	private InfoBox infoBox;
	private JMABLabel labelPlankosten;
	private JMABLabel labelIstkosten;
	private JMABLabel labelNochZuUebertragendeKosten;
	private JMABLabel labelNochAnfallendeKosten;
	private JMABLabel labelZuErwartendeEndkosten;
	private JMABLabel labelPlankostenAbweichung;

	private AscTextField<Double> textPlankosten;
	private AscTextField<Double> textIstkosten;
	private AscTextField<Double> textNochZuUebertragendeKosten;
	private AscTextField<Double> textNochAnfallendeKosten;
	private AscTextField<Double> textZuErwartendeEndkosten;
	private AscTextField<Double> textPlankostenAbweichung;

	private JSeparator horizontaleLinie;

	/**
	 * Collects every unit label that getLabelEinheitKosten creates, one per value row.
	 * setLabelEinheitKosten walks this list to replace their text in one pass.
	 */
	private List<JMABLabel> labelsEinheitKosten;

	/**
	 * The source name inserted into captions and tooltips. getQuelle computes it on first use and
	 * keeps it for the rest of the panel's life.
	 */
	private String planungsquelle;

	/**
	 * Height of each value row in the table layout; the rows of height 3 act as thin gaps or hold
	 * the separator.
	 */
	private final int ROW_H = 15;

	public PanelKostenHochrechnung(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;

		setName("Kachel_Kostenhochrechnung");
		// The info box and most value fields reuse this module id; only the current-cost field
		// uses a different one.
		setEMPSModulAbbildId("$ProjektDlUebersicht.D_KostenHochrechnung");

		initLayout();
	}

	private void initLayout() {
		// Columns are label (160), operator "+" (15), value (90) and unit (15). The ERP variant
		// has exactly one extra ROW_H row for the to-be-transferred costs, which moves every later
		// row down by one. The row indices produced by the zeile counter below must match these
		// arrays. With ERP the rows are 0 title, 2 info box, 4 plan, 6 actual, 7 transfer, 8
		// remaining, 9 separator, 10 final, 11 blank, 12 deviation. Without ERP, everything from
		// "remaining" onward sits one index lower (7 to 11).
		if(ProjektUtils.getErpLiefertStunden(launcher.getDataserver()))
			setLayout(new JxTableLayout(new double[][] {
				{160, 15, 90, 15},
				{JxTableLayout.PREFERRED, 3, 60, ROW_H, ROW_H, ROW_H, ROW_H, ROW_H, ROW_H, 3, ROW_H, ROW_H, ROW_H}
			}));
		else
			setLayout(new JxTableLayout(new double[][] {
				{160, 15, 90, 15},
				{JxTableLayout.PREFERRED, 3, 60, ROW_H, ROW_H, ROW_H, ROW_H, ROW_H, 3, ROW_H, ROW_H, ROW_H}
			}));

		setBorder(BorderFactory.createTitledBorder(""));

		// The span "0,0,3,0" stretches the title across all four columns; the info box below does
		// the same on row 2.
		this.add(getLabelTitle(), 				"0,0,3,0");
		this.add(getInfoBox(), 					"0,2,3,2");
		this.add(getLabelPlankosten(), 			"0,4");
		this.add(getTextPlankosten(), 			"2,4");
		// Each call returns a new unit label, because a Swing component can sit in only one
		// container at a time; the same holds for the "+" labels.
		this.add(getLabelEinheitKosten(), 		"3,4");
		this.add(getLabelIstkosten(), 			"0,6");
		this.add(getTextIstkosten(),			"2,6");
		this.add(getLabelEinheitKosten(),		"3,6");

		// Rows 3 and 5 stay empty as spacers, so the running row index starts at 7, right after
		// the actual-cost row on 6.
		int zeile = 7;

		// Asks the same question as the layout choice above; the row count in the layout assumes
		// the answer is the same here.
		if(ProjektUtils.getErpLiefertStunden(launcher.getDataserver())) {
			this.add(getLabelNochZuUebertragendeKosten(),	"0," + zeile);
			this.add(getLabelOperatorPlus(),				"1," + zeile);
			this.add(getTextNochZuUebertragendeKosten(),	"2," + zeile);
			// The post-increment places the unit on the current row, then advances zeile to the
			// next row.
			this.add(getLabelEinheitKosten(),				"3," + zeile++);
		}

		this.add(getLabelNochAnfallendeKosten(),			"0," + zeile);
		this.add(getLabelOperatorPlus(),					"1," + zeile);
		this.add(getTextNochAnfallendeKosten(),		  		"2," + zeile);
		this.add(getLabelEinheitKosten(),					"3," + zeile++);

		// Concatenation is evaluated left to right, so both row parts read the same value before
		// the increment. With ERP, zeile is 9, giving "1,9,3,9", and zeile then becomes 10. The
		// separator spans the operator, value and unit columns, under the summed rows.
		this.add(getHorizontaleLinie(),						"1," + zeile + ",3," + zeile++);

		this.add(getLabelZuErwartendeEndkosten(),			"0," + zeile);
		this.add(getTextZuErwartendeEndkosten(),			"2," + zeile);
		this.add(getLabelEinheitKosten(),					"3," + zeile++);

		// Skips the blank row (11 with ERP, 10 without) that separates the final cost from the
		// deviation.
		zeile++; // Leerzeile

		this.add(getLabelPlankostenAbweichung(), 			"0," + zeile);
		this.add(getTextPlankostenAbweichung(), 			"2," + zeile);
		// This last increment leaves zeile one past the final row; nothing reads it afterwards.
		this.add(getLabelEinheitKosten(), 					"3," + zeile++);
	}

	/**
	 * With null, every field and every unit label is blanked and the info box is emptied.
	 * Otherwise the info box is cleared first so that exactly one message is shown. The
	 * to-be-transferred field is created and filled in both cases, even when the layout did not
	 * add it.
	 */
	public void setData(DLUebersichtDataElement data) {
		if(data == null) {
			getInfoBox().clear();
			setLabelEinheitKosten(null);
			getTextPlankosten().setText(null);
			getTextIstkosten().setText(null);
			getTextNochZuUebertragendeKosten().setText(null);
			getTextNochAnfallendeKosten().setText(null);
			getTextZuErwartendeEndkosten().setText(null);
			getTextPlankostenAbweichung().setText(null);
		} else {
			getInfoBox().clear();

			// The pattern uses grouping and two fraction digits with the default locale's symbols.
			// For example, 12345.678 becomes "12,345.68" with English symbols or "12.345,68" with
			// German ones. DecimalFormat rounds half-even by default.
			DecimalFormat decimalf= new DecimalFormat("#,##0.00");

			getTextPlankosten().setText(decimalf.format(data.getPlankosten()));
			getTextIstkosten().setText(decimalf.format(data.getKosten()));
			getTextNochZuUebertragendeKosten().setText(decimalf.format(data.getNochZuUebertragendeKostenAnErp()));
			getTextNochAnfallendeKosten().setText(decimalf.format(data.getNochAnfallendeKosten()));
			getTextZuErwartendeEndkosten().setText(decimalf.format(data.getZuErwartendeEndkosten()));
			getTextPlankostenAbweichung().setText(decimalf.format(data.getEndkostenAbweichung()));

			setLabelEinheitKosten(data.getKostenEinheit());

			// A negative deviation means the expected final cost exceeds the planned cost. That
			// case adds the over-plan message with level 2; zero or a positive value counts as
			// within plan and uses level 0.
			if(data.getEndkostenAbweichung() < 0)
				getInfoBox().addText(String.format(tr("Die zu erwartenden Endkosten sind höher, als von den %s-Plankosten vorgesehen."), getQuelle()), 2);
			else
				getInfoBox().addText(String.format(tr("Die zu erwartenden Endkosten liegen im Rahmen der %s-Plankosten."), getQuelle()), 0);
		}
	}

	/**
	 * Sets the text of every unit label registered so far. Passing null blanks them all, which
	 * replaces the initial euro sign.
	 */
	private void setLabelEinheitKosten(String einheit) {
		for (JMABLabel label: getLabelListKosten())
			label.setText(einheit);
	}

	/**
	 * Created once on first call and reused; the title is the bold variant of the label's current
	 * font.
	 */
	private JMABLabel getLabelTitle() {
		if (labelTitle == null) {
			labelTitle = new JMABLabel(launcher);
			labelTitle.setFont(labelTitle.getFont().deriveFont(Font.BOLD));
			labelTitle.setText(tr("Kostenhochrechnung"));
		}
		return labelTitle;
	}

	private InfoBox getInfoBox() {
		if (infoBox == null) {
			infoBox = new InfoBox(launcher);
			infoBox.setEMPSModulAbbildId("$ProjektDlUebersicht.D_KostenHochrechnung");
		}
		return infoBox;
	}

	private JMABLabel getLabelPlankosten() {
		if (labelPlankosten == null) {
			// In the tooltip template, %s and %1$s both refer to the first argument, so a single
			// getQuelle() fills both places. The other templates in this class rely on the same
			// rule.
			labelPlankosten = new JMABLabel(launcher, String.format(tr("%s-Plankosten:"), getQuelle()));
			labelPlankosten.setToolTipText(String.format(tr(""
					+ "Die %s-Plankosten ergeben sich aus den %1$s-Planstunden und den Stundensätzen der zugeordneten Leistungsarten."), getQuelle()), String.format(tr("%s-Plankosten"), getQuelle()));
		}
		return labelPlankosten;
	}

	private AscTextField<Double> getTextPlankosten() {
		if (textPlankosten == null) {
			// Built read-only through the floating-point builder, with the border removed so the
			// value reads like plain text next to its caption.
			textPlankosten = new TextFieldBuilderFloatingPoint(this.launcher, this.launcher.getTranslator()).editable(false).get();
			textPlankosten.setBorder(null);
			textPlankosten.setEMPSModulAbbildId("$ProjektDlUebersicht.D_KostenHochrechnung");
			textPlankosten.setToolTipText(String.format(tr("%s-Plankosten"), getQuelle()),
					String.format(tr("Die %s-Plankosten ergeben sich aus den %1$s-Planstunden und den Stundensätzen der zugeordneten Leistungsarten."), getQuelle()));
		}
		return textPlankosten;
	}

	private JMABLabel getLabelIstkosten() {
		if (labelIstkosten == null) {
			labelIstkosten = new JMABLabel(launcher, String.format(tr("Aktuelle %s-Kosten"), getQuelle()));
			// Without ERP hours the description names a fixed system. With ERP hours it inserts
			// the source name from getQuelle.
			if(!ProjektUtils.getErpLiefertStunden(launcher.getDataserver()))
				labelIstkosten.setToolTipText(tr(""
						+ "Die aktuellen Kosten ergeben sich aus den geleisteten Stunden in admileo und den Stundensätzen der zugeordneten Leistungsarten."),
						String.format(tr("Aktuelle %s-Kosten"), getQuelle()));
			else
				labelIstkosten.setToolTipText(String.format(tr(""
						+ "Die aktuellen Kosten ergeben sich aus den geleisteten Stunden in %s und den Stundensätzen der zugeordneten Leistungsarten."), getQuelle()),
						String.format(tr("Aktuelle %s-Kosten"), getQuelle()));
		}
		return labelIstkosten;
	}

	private AscTextField<Double> getTextIstkosten() {
		if (textIstkosten == null) {
			textIstkosten = new TextFieldBuilderFloatingPoint(this.launcher, this.launcher.getTranslator()).editable(false).get();
			textIstkosten.setBorder(null);
			// Uses the D_Kosten module id rather than the D_KostenHochrechnung id used by the
			// other fields.
			textIstkosten.setEMPSModulAbbildId("$ProjektDlUebersicht.D_Kosten");
			if(!ProjektUtils.getErpLiefertStunden(launcher.getDataserver()))
				textIstkosten.setToolTipText(String.format(tr("Aktuelle %s-Kosten"), getQuelle()),
						tr("Die aktuellen Kosten ergeben sich aus den geleisteten Stunden in admileo und den Stundensätzen der zugeordneten Leistungsarten."));
			else
				textIstkosten.setToolTipText(String.format(tr("Aktuelle %s-Kosten"), getQuelle()),
						String.format(tr("Die aktuellen Kosten ergeben sich aus den geleisteten Stunden in %s und den Stundensätzen der zugeordneten Leistungsarten."), getQuelle()));
		}
		return textIstkosten;
	}

	private JMABLabel getLabelNochZuUebertragendeKosten() {
		if (labelNochZuUebertragendeKosten == null) {
			labelNochZuUebertragendeKosten = new JMABLabel(launcher, tr("Noch zu übertragende Kosten:"));
			labelNochZuUebertragendeKosten.setToolTipText(String.format(tr(""
					+ "Stunden und Kosten werden in regelmäßigen Abständen von admileo an %s übertragen. "
					+ "Die noch zu übertragenden Kosten werden beim nächsten Export an %1$s übertragen."), getQuelle()),
					String.format(tr("Noch zu übertragen an %s"), getQuelle()));
		}
		return labelNochZuUebertragendeKosten;
	}

	private AscTextField<Double> getTextNochZuUebertragendeKosten() {
		if (textNochZuUebertragendeKosten == null) {
			textNochZuUebertragendeKosten = new TextFieldBuilderFloatingPoint(this.launcher, this.launcher.getTranslator()).editable(false).get();
			textNochZuUebertragendeKosten.setBorder(null);
			textNochZuUebertragendeKosten.setEMPSModulAbbildId("$ProjektDlUebersicht.D_KostenHochrechnung");
			textNochZuUebertragendeKosten.setToolTipText(String.format(tr("Noch zu übertragen an %s"), getQuelle()),
					String.format(tr("Stunden und Kosten werden in regelmäßigen Abständen von admileo an %s übertragen. Die noch zu übertragenden Kosten werden beim nächsten Export an %1$s übertragen."), getQuelle()));
		}
		return textNochZuUebertragendeKosten;
	}

	private JMABLabel getLabelNochAnfallendeKosten() {
		if (labelNochAnfallendeKosten == null) {
			labelNochAnfallendeKosten = new JMABLabel(launcher, tr("Noch anfallende Kosten:"));
			// Calling getTextNochAnfallendeKosten here also creates that field as a side effect.
			// The if/else that follows then sets this label's tooltip.
			labelNochAnfallendeKosten.setToolTipText(getTextNochAnfallendeKosten().getToolTipText());
			if(!ProjektUtils.getErpLiefertStunden(launcher.getDataserver()))
				labelNochAnfallendeKosten.setToolTipText(tr(""
						+ "Die Noch anfallenden Kosten berechnen sich aus den noch zu leistenden Stunden und dem mittleren gewichteten Stundensatz. "
						+ "Dieser setzt sich aus dem mittleren Stundensatz für bereits in admileo geleisteten Stunden und dem mittleren Stundensatz für noch geplante Stunden zusammen. "
						+ "Er berücksichtigt den Fertigstellungsgrad gemäß admileo."),
						tr("Noch anfallende Kosten"));
			else
				labelNochAnfallendeKosten.setToolTipText(String.format(tr(""
						+ "Die Noch anfallenden Kosten berechnen sich aus den noch zu leistenden Stunden und dem mittleren gewichteten Stundensatz. "
						+ "Dieser setzt sich aus dem mittleren Stundensatz für bereits in %s geleisteten Stunden und dem mittleren Stundensatz für noch geplante Stunden zusammen. "
						+ "Er berücksichtigt den Fertigstellungsgrad gemäß %1$s."), getQuelle()),
						tr("Noch anfallende Kosten"));
		}
		return labelNochAnfallendeKosten;
	}

	private AscTextField<Double> getTextNochAnfallendeKosten() {
		if (textNochAnfallendeKosten == null) {
			textNochAnfallendeKosten = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator()).editable(false).get();
			textNochAnfallendeKosten.setBorder(null);
			textNochAnfallendeKosten.setEMPSModulAbbildId("$ProjektDlUebersicht.D_KostenHochrechnung");
			// Chooses the tooltip wording the same way as the matching label: a fixed system name
			// without ERP hours, the source name otherwise.
			if(!ProjektUtils.getErpLiefertStunden(launcher.getDataserver()))
				textNochAnfallendeKosten.setToolTipText(tr("Noch anfallende Kosten"), tr(""
						+ "Die noch anfallenden Kosten berechnen sich aus den noch zu leistenden Stunden und dem mittleren gewichteten Stundensatz. "
						+ "Dieser setzt sich aus dem mittleren Stundensatz für bereits in admileo geleisteten Stunden und dem mittleren Stundensatz für noch geplante Stunden zusammen. "
						+ "Er berücksichtigt den Fertigstellungsgrad gemäß admileo."));
			else
				textNochAnfallendeKosten.setToolTipText(tr("Noch anfallende Kosten"), String.format(tr(""
						+ "Die noch anfallenden Kosten berechnen sich aus den noch zu leistenden Stunden und dem mittleren gewichteten Stundensatz. "
						+ "Dieser setzt sich aus dem mittleren Stundensatz für bereits in %s geleisteten Stunden und dem mittleren Stundensatz für noch geplante Stunden zusammen. "
						+ "Er berücksichtigt den Fertigstellungsgrad gemäß %1$s."), getQuelle()));
		}
		return textNochAnfallendeKosten;
	}

	private JMABLabel getLabelZuErwartendeEndkosten() {
		if (labelZuErwartendeEndkosten == null) {
			labelZuErwartendeEndkosten = new JMABLabel(launcher, tr("Zu erwartende Endkosten:"));
			labelZuErwartendeEndkosten.setToolTipText(tr("Summe der aktuellen Kosten und den noch anfallenden Kosten."), tr("Zu erwartende Endkosten"));
		}
		return labelZuErwartendeEndkosten;
	}

	private AscTextField<Double> getTextZuErwartendeEndkosten() {
		if (textZuErwartendeEndkosten == null) {
			textZuErwartendeEndkosten = new TextFieldBuilderFloatingPoint(this.launcher, this.launcher.getTranslator()).editable(false).get();
			textZuErwartendeEndkosten.setBorder(null);
			textZuErwartendeEndkosten.setEMPSModulAbbildId("$ProjektDlUebersicht.D_KostenHochrechnung");
			textZuErwartendeEndkosten.setToolTipText(tr("Zu erwartende Endkosten"), tr("Summe der aktuellen Kosten und den noch anfallenden Kosten."));
		}
		return textZuErwartendeEndkosten;
	}

	private JMABLabel getLabelPlankostenAbweichung() {
		if (labelPlankostenAbweichung == null) {
			labelPlankostenAbweichung = new JMABLabel(launcher, tr("Plankosten-Abweichung:"));
			// The tooltip states the sign rule that setData uses: a negative deviation means final
			// costs above plan.
			labelPlankostenAbweichung.setToolTipText(String.format(tr(""
					+ "Der Wert ist die Differenz zwischen den %s-Plankosten und den zu erwartenden Endkosten. "
					+ "Ein negativer Wert bedeutet, dass die Endkosten für das Projektelement höher sind, als sie von den %1$s-Plankosten vorgesehen sind."), getQuelle()),
					tr("Plankosten-Abweichung"));
		}
		return labelPlankostenAbweichung;
	}

	private AscTextField<Double> getTextPlankostenAbweichung() {
		if (textPlankostenAbweichung == null) {
			textPlankostenAbweichung = new TextFieldBuilderFloatingPoint(this.launcher, this.launcher.getTranslator()).editable(false).get();
			textPlankostenAbweichung.setBorder(null);
			textPlankostenAbweichung.setEMPSModulAbbildId("$ProjektDlUebersicht.D_KostenHochrechnung");
			textPlankostenAbweichung.setToolTipText(tr("Plankosten-Abweichung"),
					String.format(tr("Der Wert ist die Differenz zwischen den %s-Plankosten und den zu erwartenden Endkosten. "
							+ "Ein negativer Wert bedeutet, dass die Endkosten für das Projektelement höher sind, als sie von den %1$s-Plankosten vorgesehen sind."), getQuelle()));
		}
		return textPlankostenAbweichung;
	}

	/**
	 * Returns a fresh "+" label on every call, because each summed row needs its own component
	 * instance.
	 */
	private JMABLabel getLabelOperatorPlus() {
		return new JMABLabel(launcher, tr("+"));
	}

	/**
	 * Each new unit label starts with the translated euro sign and is registered in the shared
	 * list, so setData can later overwrite it with the data's unit.
	 */
	private JMABLabel getLabelEinheitKosten() {
		JMABLabel label = new JMABLabel(launcher, tr("€"));
		getLabelListKosten().add(label);
		return label;
	}

	private JSeparator getHorizontaleLinie() {
		if(horizontaleLinie == null) {
			horizontaleLinie = new JSeparator();
		}
		return horizontaleLinie;
	}

	/**
	 * Lazily creates the list, so getLabelEinheitKosten can be called during layout before any
	 * other initialisation.
	 */
	private List<JMABLabel> getLabelListKosten() {
		if(labelsEinheitKosten == null) {
			labelsEinheitKosten = new ArrayList<JMABLabel>();
		}
		return labelsEinheitKosten;
	}

	/**
	 * @return the planungsquelle
	 */
	private String getQuelle() {
		// With ERP hours the name comes from the launcher's special word for "erp"; otherwise it
		// is the literal "APM". Because the field is checked for null, the result is fixed after
		// the first call, even for tooltips built later.
		if(planungsquelle == null) {
			if(ProjektUtils.getErpLiefertStunden(launcher.getDataserver()))
				planungsquelle = launcher.getSpeziellesWort("erp");
			else
				planungsquelle = "APM";
		}
		return planungsquelle;
	}

	/**
	 * Translation happens before String.format in every caller. Translated templates must
	 * therefore keep their %s and %1$s placeholders, or formatting will drop or reject the source
	 * name.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
