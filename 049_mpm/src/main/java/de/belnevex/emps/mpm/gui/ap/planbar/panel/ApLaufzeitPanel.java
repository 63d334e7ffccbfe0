/*
 * Shows a work package's runtime as one read-only text field holding start and end date. The
 * field's label tells whether the runtime is the package's own or inherited and, for monitored
 * packages, whether the deadline was exceeded. showData stores the package, builds the label and
 * fills the dates from the data collection; setClear restores a plain label.
 */
package de.belnevex.emps.mpm.gui.ap.planbar.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;

import java.text.DateFormat;

public class ApLaufzeitPanel extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection,Arbeitspaket> {

	private static final long serialVersionUID = 7699040327553431838L;
	private static final double f = -1.0;
	private static final double p = -2.0;
	private static final DateFormat df = FormatUtils.DATE_FORMAT_DMY_SHORT;

	private final Translator translator = Dispatcher.getInstance().getTranslator();
	private JxTextField apLaufzeitTextField;
	private Arbeitspaket ap;

	public ApLaufzeitPanel() {
		super(Dispatcher.getInstance().getLauncher());
		init();
	}

	private void init() {
		this.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_Laufzeit");
		double[][] ApLaufzeitPanelSizes = {{f},
		                                   {p}};
		this.setLayout(new TableLayout(ApLaufzeitPanelSizes));
		apLaufzeitTextField = new JxTextField(Dispatcher.getInstance().getLauncher(), "", translator, 50, 0);
		apLaufzeitTextField.setEditable(false);
		this.add(apLaufzeitTextField, "0,0");
	}


	/**
	 * Liefert die Beschriftung des Laufzeitfeldes (eigene oder geerbte Laufzeit,
	 * ggf. mit Hinweis auf eine Terminüberschreitung). Ohne DataCollection werden
	 * die Werte direkt am Arbeitspaket abgefragt.
	 */
	private String getLabelText(ApBasisDataCollection data) {
		// The overdue suffix needs both monitoring and an exceeded deadline. An own, monitored,
		// overdue runtime gives tr("Eigene Laufzeit") plus a space plus tr("(Termin
		// überschritten)"). The same runtime unmonitored gives only tr("Eigene Laufzeit").
		String ret = "";
		boolean eigeneLZ = false;
		boolean isTerminUeberschreitung = false;
		boolean isUeberwacht = false;

		if (data == null) {
			eigeneLZ = ap.getIstEigeneLaufzeit();
			isUeberwacht = ap.isTerminUeberwachung();
			ProjektKnotenStatus projektKnotenStatus = ap.getProjektKnotenStatus();
			// A package without a status object counts as not overdue.
			if (projektKnotenStatus != null) {
				isTerminUeberschreitung = projektKnotenStatus.getIsTerminVerletzt();
			}

		} else {
			// The flag marks an inherited runtime, so it is negated to get "own runtime".
			eigeneLZ = !data.getBool(ApBasisDataCollection.IS_AP_LAUFZEIT_GEERBT_BOOL);
			isUeberwacht = data.getBool(ApBasisDataCollection.IS_AP_TERMIN_UEBERWACHT_BOOL);
			isTerminUeberschreitung = data.getBool(ApBasisDataCollection.IS_AP_TERMIN_UEBERSCHREITUNG_BOOL);
		}
		ret = (eigeneLZ) ? tr("Eigene Laufzeit") : tr("Laufzeit (geerbt)");
		if (isUeberwacht && isTerminUeberschreitung) {
			ret += " " + tr("(Termin überschritten)");
		}

		return ret;
	}

	/**
	 * Reads the package's real runtime directly instead of the data collection. Returns an empty
	 * string unless both start and end are set.
	 */
	public String getLaufzeitAlsString() {
		if ((ap.getRealLaufzeitStart() != null) && (ap.getRealLaufzeitEnde() != null)) {
			return (df.format(ap.getRealLaufzeitStart()) + " - " + df.format(ap.getRealLaufzeitEnde()));
		}
		return "";
	}

	private String tr(String string) {
		return translator.translate(string);
	}

	public void setClear() {
		apLaufzeitTextField.setText("");
		// Resets to the neutral label, because showData may have left the own/inherited wording
		// and an overdue note.
		apLaufzeitTextField.setLabelText(tr("Laufzeit"));
	}

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
		// Stored before the label is built, since getLabelText falls back to this package when no
		// data collection is given.
		this.ap = ap;
		apLaufzeitTextField.setLabelText(getLabelText(data));
		String lzStartStr = data.getStringForDate(ApBasisDataCollection.AP_LAUFZEIT_START_DATE, df);
		String lzEndStr = data.getStringForDate(ApBasisDataCollection.AP_LAUFZEIT_ENDE_DATE, df);
		// Start and end are joined with " - " whatever each date string holds.
		apLaufzeitTextField.setText(lzStartStr + " - " + lzEndStr);
	}

}
