/*
 * Read-only display of a work package's performance factor, taken from an ApBasisDataCollection.
 * showData sets the text, a tooltip with the threshold, and a red background when the factor is
 * flagged as violated. setClear resets all three to the empty state.
 */
package de.belnevex.emps.mpm.gui.ap.planbar.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.SwingConstants;

/**
 * Panel showing the performance factor (Leistungsfaktor) of a work package, or the text that
 * replaces it (done, no plan, end date passed). A factor beyond its threshold is marked red.
 */
public class LeistungsFaktorPanel extends JMABPanel {

	/**
	 * Both are taken once from the Dispatcher singleton when the panel is built.
	 */
	private final Translator translator = Dispatcher.getInstance().getTranslator();
	private final Colors colors = Dispatcher.getInstance().getColors();

	private final JxTextField leistungsFaktorJxTF;
	private final Color tfBgCol;

	public LeistungsFaktorPanel(RRMHandler rrmHandler) {
		super(rrmHandler, new BorderLayout());
		leistungsFaktorJxTF = new JxTextField(rrmHandler, translator.translate("Leistungsfaktor"), translator, 5, 3);
		leistungsFaktorJxTF.setHorizontalAlignment(SwingConstants.RIGHT);
		leistungsFaktorJxTF.setEditable(false);
		// The field's starting background is kept so that setClear and showData can restore it
		// after it has been red.
		tfBgCol = leistungsFaktorJxTF.getTFBackground();
		add(leistungsFaktorJxTF, BorderLayout.CENTER);
	}

	public void setClear() {
		leistungsFaktorJxTF.setText("");
		leistungsFaktorJxTF.setToolTipText(null);
		leistungsFaktorJxTF.setTFBackground(tfBgCol);
	}

	public void showData(ApBasisDataCollection data, Arbeitspaket elem) {
		leistungsFaktorJxTF.setText(data.getString(ApBasisDataCollection.AP_LEISTUNGSFAKTOR_ERROR_STRING_TR, translator));
		Object schwellenwert = data.getObject(ApBasisDataCollection.AP_LEISTUNGSFAKTOR_SCHWELLENWERT_DOUBLE);
		// With no threshold there is no tooltip. A threshold of 1.5 shows the translated word
		// followed by ": 1.5".
		leistungsFaktorJxTF.setToolTipText(schwellenwert == null ? null : translator.translate("Schwellenwert") + ": " + schwellenwert);
		// The background is red only when the violation flag is set and the wrong-status flag is
		// not; with both flags set, the default background is used.
		boolean verletzt = data.getBool(ApBasisDataCollection.IS_AP_LEISTUNGSFAKTOR_VERLETZT_BOOL)
				&& !data.getBool(ApBasisDataCollection.IS_AP_LEISTUNGSFAKTOR_WRONG_STATUS);
		leistungsFaktorJxTF.setTFBackground(verletzt ? colors.getRed() : tfBgCol);
	}
}
