/*
 * Shows a work package's planned effort and its effort still plannable for assignment as two
 * read-only duration fields inside a titled border. Unlike the sibling panels, it receives its
 * RRMHandler from the caller and hands the same handler to both fields. showData fills the fields
 * and picks the border title from the no-plan flag. setClear empties the fields and restores the
 * normal title.
 */
package de.belnevex.emps.mpm.gui.ap.planbar.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ApPlandatenPanel extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {

	private static final double p = TableLayout.PREFERRED;
	private static final DateFormat df = FormatUtils.DATE_FORMAT_DMY_SHORT;
	private static final DurationFormat duf = FormatUtils.DURATION_FORMAT_HHMM;

	private final Dispatcher dispatcher;
	private final Translator translator;
	private Arbeitspaket ap;
	private JxTextField verplantJxTF;
	private JxTextField planbarJxTF;
	/**
	 * Kept so init can pass it to the text fields; the superclass receives the same instance.
	 */
	private final RRMHandler rrmHandler;

	public ApPlandatenPanel(final RRMHandler rrmHandler) {
		super(rrmHandler);
		this.rrmHandler = rrmHandler;
		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		init();
	}

	private void init() {
		setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_Plandaten");
		// One full-width column and six rows. The fields sit in rows 1 and 2, leaving row 0 and
		// rows 3 to 5 without a component.
		double[][] planDatenPanelSizes = { { TableLayout.FILL }, { p, p, p, p, p, p } };
		this.setBorder(BorderFactory.createTitledBorder(null, tr("AP-Plandaten"),
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		TableLayout mgr = new TableLayout(planDatenPanelSizes);
		mgr.setHGap(5);
		mgr.setVGap(5);

		this.setLayout(mgr);
		verplantJxTF = new JxTextField(rrmHandler, "verplant", translator, 5, 3);
		verplantJxTF.setHorizontalAlignment(SwingConstants.RIGHT);
		verplantJxTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_Plandaten");
		add(verplantJxTF, "0,1");
		verplantJxTF.setEditable(false);
		planbarJxTF = new JxTextField(rrmHandler, "planbar für Zuordnung", translator, 5, 3);
		planbarJxTF.setHorizontalAlignment(SwingConstants.RIGHT);
		planbarJxTF.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_Plandaten");
		add(planbarJxTF, "0,2");
		planbarJxTF.setEditable(false);
	}

	/**
	 * Hilfsmethode zum Übersetzen eines Textes
	 */
	private String tr(final String string) {
		return this.translator.translate(string);
	}

	public void setClear() {
		verplantJxTF.setText("");
		planbarJxTF.setText("");

		// The border is replaced, not edited, so a "kein Plan" title left by showData disappears.
		setBorder(BorderFactory.createTitledBorder(tr("AP-Plandaten")));
	}

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
		this.ap = ap;

		// Both values use duf, the same FormatUtils duration format that ApIstDatenPanelIntExt
		// uses.
		verplantJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_VERPLANT_DURATION, duf));
		planbarJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_RES_PLANBAR_DURATION, duf));

		// The flag says that the package has no plan and selects the border title.
		boolean istKeinPlan = data.getBool(ApBasisDataCollection.IS_AP_KEIN_PLAN_BOOL);

		if (istKeinPlan) {
			// A new border object is created on each call, so repeated showData calls leave no
			// trace of an earlier title.
			setBorder(BorderFactory.createTitledBorder(tr("AP-Plandaten (kein Plan)")));
		} else {
			setBorder(BorderFactory.createTitledBorder(tr("AP-Plandaten")));
		}
	}
}
