/*
 * Shows a work package's status chooser, its bookable indicator and the project booking
 * restriction panel in one row under an "AP-Status" label. setCurrentElement binds a listener to
 * the package. A change of the attribute "geleistet" or the creation of a Planwert then refreshes
 * the status chooser and the restriction panel on the event dispatch thread. showData fills the
 * same children from a data collection and hides the bookable and restriction parts when the
 * status reports erledigt or ruht.
 */
package de.belnevex.emps.mpm.gui.ap.planbar.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.mpm.gui.ap.APBuchbarField;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApPlanbarStatusCbPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.projectbase.einstellungen.BuchungsBeschraenkungProjektPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import javax.swing.SwingUtilities;

public class ApStatusPanel extends JMABPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {

	private static final long serialVersionUID = -8455317967512737145L;

	private static final double f = -1.0;
	private static final double p = -2.0;

	private final Dispatcher dispatcher;
	private final Translator translator;
	private ApPlanbarStatusCbPanel apStatusJxComboBoxPanel;
	private BuchungsBeschraenkungProjektPanel bbPanel;
	private Arbeitspaket ap;
	private APBuchbarField buchbarPanel;

	public ApStatusPanel() {
		super(Dispatcher.getInstance().getLauncher());
		dispatcher = Dispatcher.getInstance();
		translator = dispatcher.getTranslator();
		init();
	}

	/**
	 * Created lazily, but init already calls this, so the panel exists after construction. Other
	 * code in this class reaches it through this getter, not the field.
	 */
	public BuchungsBeschraenkungProjektPanel getBbPanel() {
		if (bbPanel == null) {
			bbPanel = new BuchungsBeschraenkungProjektPanel(Dispatcher.getInstance()
					.getLauncher(), Dispatcher.getInstance().getMainGui());
			bbPanel.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_ApStatus");
		}
		return bbPanel;
	}

	private void init() {
		this.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_ApStatus");
		// Three columns and two rows: the label alone in row 0, and the three components side by
		// side in row 1.
		this.setLayout(new JxTableLayout(new double[][] { { f, f, f }, { p, p } }));
		JMABLabel label = new JMABLabel(dispatcher.getLauncher(), tr("AP-Status"));
		apStatusJxComboBoxPanel = new ApPlanbarStatusCbPanel(null);
		apStatusJxComboBoxPanel
				.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_ApStatus");
		this.add(label, "0,0");
		add(apStatusJxComboBoxPanel, "0,1");
		buchbarPanel = new APBuchbarField(dispatcher.getLauncher(), false);
		buchbarPanel
				.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_planbareDL-AP.L_ApPlanbarBasis.D_ApStatus");
		add(buchbarPanel, "1,1");

		add(getBbPanel(), "2,1");
	}

	public void setCurrentElement(Arbeitspaket ap) {
		// The removal targets the current value of ap, which showData also assigns without
		// touching the listener.
		if (this.ap != null) {
			this.ap.removeEMPSObjectListener(listener);
		}
		this.ap = ap;
		// The argument must not be null, since the listener is added to it right away.
		this.ap.addEMPSObjectListener(listener);
		doUpdate();

	}

	// Aktualisierung der Oberfläche immer im Event-Dispatch-Thread
	private void doUpdate() {
		if (!SwingUtilities.isEventDispatchThread()) {
			// Off the event dispatch thread, the call reposts itself and returns. The rerun reads
			// ap when it executes, so it shows the package that is current at that time.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					doUpdate();
				}
			});
			return;
		}
		apStatusJxComboBoxPanel.setCurrentElement(ap);
		getBbPanel().setProjektSettingsHolder(ap);
	}

	private final EMPSObjectListener listener = new EMPSObjectListener() {

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

		}

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute,
				Object obj) {
			// The attribute name is compared ignoring case, and every other attribute change is
			// ignored.
			if (attribute.equalsIgnoreCase("geleistet")) {
				doUpdate();
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof Planwert) {
				doUpdate();
			}
		}
	};

	/**
	 * Hilfsmethode zum Übersetzen eines Textes
	 */
	private String tr(final String string) {
		return this.translator.translate(string);
	}

	public void setClear() {
		apStatusJxComboBoxPanel.setClear();
		getBbPanel().setProjektSettingsHolder(null);
	}

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
		this.ap = ap;
		apStatusJxComboBoxPanel.showData(data, ap);
		APStatus status = (APStatus) data.getEMPSObject(ApBasisDataCollection.AP_STATUS_EMPSOBJECT);
		// Without a status object, visibility stays as the previous call left it.
		if (status != null) {
			if (!status.isErledigt() && !status.isRuht()) {
				// For a package that is neither erledigt nor ruht, the bookable flag comes from
				// the parent element's value in the data collection.
				buchbarPanel.setIsBuchbar(data.getBool(ApBasisDataCollection.PARENTELEM_BUCHBAR));
				buchbarPanel.setVisible(true);
				getBbPanel().setVisible(true);
			} else {
				buchbarPanel.setVisible(false);
				getBbPanel().setVisible(false);
			}
		}
		getBbPanel().setProjektSettingsHolder(ap);
	}

}
