/*
 * Builds a titled panel of eight read-only floating-point fields, six of them paired with colour
 * swatches, for vacation and flexitime figures. The constructor reads the swatch colours once from
 * the data server's absence types. It then measures the widest translated label to size the grid,
 * and tags every component with the same module image id. Afterwards callers push numbers in
 * through the setters and blank everything with clear(). The panel computes nothing itself,
 * including the two sum fields.
 */
package de.belnevex.emps.orga.kalender;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * Display-only: every field is built with editable(false), so values change only through the
 * setters below.
 */
public class PanelZusammenfassungUrlaub
		extends JMABPanel
{

	private final LauncherInterface launcher;

	private final Translator dict;

	private final AscTextField<Double> UrlaubGenehmigt;

	private final AscTextField<Double> UrlaubGeplant;

	private final AscTextField<Double> UrlaubBeantragt;

	private final AscTextField<Double> UrlaubzurKenntnis;

	private final AscTextField<Double> GleitzeitBeantragt;

	private final AscTextField<Double> GleitzeitGenehmigt;

	private final AscTextField<Double> summeUrlaub;

	private final AscTextField<Double> summeGLeitzeit;

	/**
	 * Swatch colours, set by the constructor loop from the absence types whose Java constant is
	 * URLAUB or GLEITZEIT. The layout step calls brighter() on them, so the data server must
	 * supply both types.
	 */
	private Color urlaub;

	private Color gleitzeit;

	private Color urlaubFarbeBeantragt;

	private Color gleitzeitFarbeBeantragt;

	public PanelZusammenfassungUrlaub(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();

        DataServer dataserver = launcher.getDataserver();
		List<AbwesenheitsartAnTag> allAbwesenheitsartAnTag = dataserver.getAllAbwesenheitsartAnTag();
		// Scans every absence type. If a constant appears more than once, the last match wins,
		// because each match overwrites the fields. Each type contributes a base colour and a
		// separate requested colour, both parsed from strings through ColorWrapper.
		for (AbwesenheitsartAnTag abwesenheitsartAnTag : allAbwesenheitsartAnTag) {
			if (AbwesenheitsartAnTag.URLAUB.equals(abwesenheitsartAnTag.getJavaConstant())) {
				String farbe = abwesenheitsartAnTag.getFarbe();
				ColorWrapper makeColorFromString = ColorWrapper.makeColorFromString(farbe);
				urlaub = AbwesenheitsartAnTag.getColorFromWrapper(makeColorFromString);

				farbe = abwesenheitsartAnTag.getFarbeBeantragt();
				makeColorFromString = ColorWrapper.makeColorFromString(farbe);
				urlaubFarbeBeantragt = AbwesenheitsartAnTag.getColorFromWrapper(makeColorFromString);
			}
			if (AbwesenheitsartAnTag.GLEITZEIT.equals(abwesenheitsartAnTag.getJavaConstant())) {
				String farbe = abwesenheitsartAnTag.getFarbe();
				ColorWrapper makeColorFromString = ColorWrapper.makeColorFromString(farbe);
				gleitzeit = AbwesenheitsartAnTag.getColorFromWrapper(makeColorFromString);

				farbe = abwesenheitsartAnTag.getFarbeBeantragt();
				makeColorFromString = ColorWrapper.makeColorFromString(farbe);
				gleitzeitFarbeBeantragt = AbwesenheitsartAnTag.getColorFromWrapper(makeColorFromString);
			}
		}
		this.setBorder(BorderFactory.createTitledBorder(dict.translate("Zusammenfassung")));
		this.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");

		this.UrlaubGenehmigt = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Urlaub genehmigt")).editable(false).get();
		this.UrlaubGeplant = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Urlaub geplant")).editable(false).get();
		this.UrlaubBeantragt = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Urlaub beantragt")).editable(false).get();
		this.UrlaubzurKenntnis = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Urlaub Kenntnis")).editable(false).get();
		this.GleitzeitBeantragt = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Gleitzeit beantragt")).editable(false).get();
		this.GleitzeitGenehmigt = new TextFieldBuilderFloatingPoint(launcher, dict).caption(dict.translate("Gleitzeit genehmigt")).editable(false).get();

		// Both sum fields carry only the Σ sign as caption and explain themselves through a
		// tooltip. Their value is whatever the caller passes to setSummeUrlaub or
		// setSummeGleitzeit.
		this.summeUrlaub = new TextFieldBuilderFloatingPoint(launcher, dict).caption("Σ").editable(false).get();
		this.summeUrlaub.setToolTipText(dict.translate("Summe des Urlaub"), dict.translate("Addiert alle Urlaubsfelder auf"));
		this.summeGLeitzeit = new TextFieldBuilderFloatingPoint(launcher, dict).caption("Σ").editable(false).get();
		this.summeGLeitzeit.setToolTipText(dict.translate("Summe des Gleitzeittage"), dict.translate("Addiert alle Gleitzeitfelder auf."));

		// Text-field column width is the largest pixel width, in a 10-point sans-serif font, of a
		// fixed set of translated labels, so long captions fit in any language. Some measured
		// labels, such as "Arbeitstage" or "Gesamt", are not captions of fields in this panel and
		// only widen the result.
		int breite = 0;
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
		FontMetrics fontMetrics = UrlaubGenehmigt.getFontMetrics(font);
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Gesamt")));
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Genehmigt")));
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Urlaub zu verplanen")));
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Urlaub zur Kenntnis")));
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Urlaub geplant")));
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Urlaub beantragt")));
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Gleitzeit beantragt")));
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Gleitzeit genehmigt")));
		breite = Math.max(breite, fontMetrics.stringWidth(dict.translate("Arbeitstage")));

		// Columns are a 3-pixel margin, a 23-pixel swatch, a text field, another swatch, another
		// text field and a 40-pixel sum column. Rows are two vacation rows, a 5-pixel spacer and
		// the flexitime row. With a widest label of 110 pixels the columns add up to
		// 3+23+110+23+110+40 = 309 pixels, plus the 3-pixel gaps.
		double abstand = 3.0;
		double[][] size = new double[][] {
				{ abstand, 23, breite, 23, breite, 40 },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, 5, TableLayout.PREFERRED } };

		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.setLayout(tableLayout);

		// Constraints read "column,row". Planned and noted vacation use the requested and approved
		// colours brightened twice, so row 0 shows paler shades of the swatches in row 1.
		ColorJPanel urGeplant = new ColorJPanel(launcher, this.urlaubFarbeBeantragt.brighter().brighter());
		this.add(urGeplant, "1,0");
		this.add(UrlaubGeplant, "2,0");

		ColorJPanel urKenntis = new ColorJPanel(launcher, urlaub.brighter().brighter());
		this.add(urKenntis, "3,0");
		this.add(UrlaubzurKenntnis, "4,0");

		ColorJPanel urBeantragt = new ColorJPanel(launcher, urlaubFarbeBeantragt);
		this.add(urBeantragt, "1,1");
		this.add(UrlaubBeantragt, "2,1");

		ColorJPanel urGenehmigt = new ColorJPanel(launcher, urlaub);
		this.add(urGenehmigt, "3,1");
		this.add(UrlaubGenehmigt, "4,1");
		// The sum sits in the last column of the row holding the approved figure. Flexitime does
		// the same in row 3, leaving row 2 as the empty spacer.
		this.add(summeUrlaub, "5,1");

		ColorJPanel glBeantragt = new ColorJPanel(launcher, this.gleitzeitFarbeBeantragt);
		this.add(glBeantragt, "1,3");
		this.add(GleitzeitBeantragt, "2,3");

		ColorJPanel glGenehmigt = new ColorJPanel(launcher, gleitzeit);
		this.add(glGenehmigt, "3,3");
		this.add(GleitzeitGenehmigt, "4,3");
		this.add(summeGLeitzeit, "5,3");

		// Every field and swatch gets the same module image id as the panel itself.
		UrlaubGenehmigt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		urGenehmigt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		UrlaubGeplant.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		urGeplant.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		UrlaubBeantragt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		urBeantragt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		UrlaubzurKenntnis.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		urKenntis.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		GleitzeitBeantragt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		summeUrlaub.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		summeGLeitzeit.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		glGenehmigt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		GleitzeitGenehmigt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
		glBeantragt.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.D_UrlaubZusammenfassung");
	}

	/**
	 * Empties all eight fields by setting null, which the primitive-double vacation setters cannot
	 * do.
	 */
	public void clear() {

		UrlaubGeplant.setValue(null);
		UrlaubzurKenntnis.setValue(null);
		UrlaubBeantragt.setValue(null);
		UrlaubGenehmigt.setValue(null);
		GleitzeitBeantragt.setValue(null);
		GleitzeitGenehmigt.setValue(null);
		summeUrlaub.setValue(null);
		summeGLeitzeit.setValue(null);
	}

	/**
	 * The four vacation setters take a primitive double, so they always show a number; use clear()
	 * to blank them.
	 */
	public void setUrlaubGenehmigt(double urlaubGenehmigt)
	{
		this.UrlaubGenehmigt.setValue(urlaubGenehmigt);
	}

	public void setUrlaubGeplant(double urlaubGeplant)
	{
		this.UrlaubGeplant.setValue(urlaubGeplant);
	}

	public void setUrlaubBeantragt(double urlaubBeantragt)
	{
		this.UrlaubBeantragt.setValue(urlaubBeantragt);
	}

	public void setUrlaubZurKenntniss(double urlaubZurKenntnis)
	{
		this.UrlaubzurKenntnis.setValue(urlaubZurKenntnis);
	}

	/**
	 * The flexitime and sum setters take a Double and pass it straight through, so null blanks a
	 * single field.
	 */
	public void setGleitzeitBeantragt(Double gleitzeitBeantragt)
	{
		this.GleitzeitBeantragt.setValue(gleitzeitBeantragt);
	}

	public void setGleitzeitGenehmigt(Double gleitzeitGenehmigt)
	{
		this.GleitzeitGenehmigt.setValue(gleitzeitGenehmigt);
	}

	/**
	 * Displays the supplied total only. Nothing here adds up the flexitime fields, so the caller
	 * must keep it consistent with the values it set.
	 */
	public void setSummeGleitzeit(Double summeGleitzeit) {
		this.summeGLeitzeit.setValue(summeGleitzeit);

	}
	
	public void setSummeUrlaub(Double summeUrlaub)
	{
		this.summeUrlaub.setValue(summeUrlaub);
	}

}
