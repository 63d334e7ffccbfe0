/*
 * Shows five read-only figures about the plan of a work package's superior element, filled from an
 * ApBasisDataCollection. The constructor builds the fields once through init. After that, showData
 * overwrites all five texts from the collection and setClear empties them, and both can be called
 * in any order and any number of times. Durations all go through one shared duration format and
 * dates through one shared date format, so fields of the same kind look alike.
 */
package de.belnevex.emps.mpm.gui.ap.planbar.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Read-only panel with the plan of the superior element (SE) of a work package: its effective
 * plan hours with their date, the hours still plannable for work packages, and the work package's
 * current plan with its date.
 */
public class SePlanDatenPanel extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {
	private static final long serialVersionUID = 1L;

	/**
	 * Short alias that keeps the row list of the layout readable; each of the three rows takes the
	 * preferred height of its tallest field.
	 */
	private static final double p = TableLayout.PREFERRED;
	/**
	 * The same id is set on the panel and on every field, so all of them share one EMPSModulAbbild
	 * id.
	 */
	private static final String MAB_ID = "M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_Plandaten";
	private static final DateFormat df = FormatUtils.DATE_FORMAT_DMY_SHORT;
	private static final DurationFormat duf = FormatUtils.DURATION_FORMAT_HHMM;

	private final Translator translator;
	private JxTextField sePlanJxTF;
	private JxTextField sePlanStandJxTF;
	private JxTextField planbarJxTF;
	private JxTextField apPlanJxTF;
	private JxTextField apPlanStandJxTF;

	public SePlanDatenPanel() {
		super(Dispatcher.getInstance().getLauncher());
		translator = Dispatcher.getInstance().getTranslator();
		init();
	}

	private void init() {
		setEMPSModulAbbildId(MAB_ID);
		setBorder(BorderFactory.createTitledBorder(translator.translate("SE-Plandaten")));
		// Two equal-width columns and three rows, with cells addressed as "column,row"; the row
		// with the plannable hours has no date, so its second column stays empty.
		TableLayout mgr = new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.FILL }, { p, p, p } });
		mgr.setHGap(5);
		mgr.setVGap(5);
		setLayout(mgr);

		sePlanJxTF = createField("Plan SE");
		sePlanStandJxTF = createField("Stand");
		planbarJxTF = createField("planbar für AP");
		apPlanJxTF = createField("aktueller AP-Plan");
		apPlanStandJxTF = createField("Stand");

		add(sePlanJxTF, "0,0");
		add(sePlanStandJxTF, "1,0");
		add(planbarJxTF, "0,1");
		add(apPlanJxTF, "0,2");
		add(apPlanStandJxTF, "1,2");
	}

	private JxTextField createField(String label) {
		JxTextField field = new JxTextField(Dispatcher.getInstance().getLauncher(), label, translator, 10, 3);
		field.setHorizontalAlignment(SwingConstants.RIGHT);
		field.setEMPSModulAbbildId(MAB_ID);
		// Every field is display-only, so its text changes only through showData and setClear.
		field.setEditable(false);
		return field;
	}

	public void setClear() {
		sePlanJxTF.setText("");
		sePlanStandJxTF.setText("");
		planbarJxTF.setText("");
		apPlanJxTF.setText("");
		apPlanStandJxTF.setText("");
	}

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
		// Each value is read from the collection by its key and formatted there with the given
		// format.
		sePlanJxTF.setText(data.getStringForDuration(ApBasisDataCollection.SE_EFF_PLAN_DURATION, duf));
		sePlanStandJxTF.setText(data.getStringForDate(ApBasisDataCollection.SE_EFF_PLAN_DATUM_DATE, df));
		planbarJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_PLANBAR_DURATION, duf));
		apPlanJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_AKTUELLER_PLAN_DURATION, duf));
		apPlanStandJxTF.setText(data.getStringForDate(ApBasisDataCollection.AP_AKTUELLER_PLAN_DATUM_DATE, df));
	}
}
