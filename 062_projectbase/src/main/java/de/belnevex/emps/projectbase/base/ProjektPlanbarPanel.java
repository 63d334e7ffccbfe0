/*
 * Shows whether a project is plannable and lets the user toggle it through a two-entry combo box.
 * The constructor first loads the localized labels and then builds the box from them.
 * setProjektElement selects the entry from the root element's flag and sets visibility and
 * editability from the project type, the module name and the closed state. A selection is handled
 * later on the event thread. HandlePlanbarToggle runs only if the planning-state button agrees,
 * or, when there is no button, only for KST projects. Afterwards the element is always reloaded so
 * the box shows the stored state.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.logic.HandlePlanbarToggle;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ProjektPlanbarPanel extends EMPSPanel {

	private JxComboBoxPanel<String> cbIsPlanbar;
	private String planbar;
	private String nichtPlanbar;
	private final ModuleInterface modInterface;
	private final PlanungsZustandButton planungsZustandButton;
	private ProjektElement elem;

	public ProjektPlanbarPanel(final LauncherInterface launcher, final ModuleInterface modInterface, final PlanungsZustandButton planungsZustandButton) {
		super(launcher);
		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;

		// initSpezielleWoerter must run before init, because init builds the entry list from
		// planbar and nichtPlanbar; in the other order both entries would be null.
		initSpezielleWoerter();
		init();
	}

	public void setProjektElement(final ProjektElement elem) {
		this.elem = elem;

		if (elem != null) {

			// KST projects use their own module image id, set on both the panel and the combo box.
			if (elem.getProjektTyp() == Projekttyp.KST) {
				setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_planbar_kst");
				cbIsPlanbar.setEMPSModulAbbildId("$ModulA.$ProjektKstBasis.D_planbar_kst");
			} else {
				setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_planbar");
				cbIsPlanbar.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_planbar");
			}
			// Templates never show this panel.
			setVisible(!elem.getIsTemplate());
			// The flag is read from the root, so every element of a project shows the same value;
			// index 0 is plannable and 1 is not, matching the list order built in init.
			if (elem.getRootElement().getIsplanbar()) {
				cbIsPlanbar.setSelectedIndex(0);
			} else {
				cbIsPlanbar.setSelectedIndex(1);
			}

			// A closed element disables the whole panel unless developer mode is on, which skips
			// the rules below.
			if (elem.isAbgeschlossen() && !launcher.getDeveloperMode()) {
				setEnabled(false);
			} else {
				// Only a root can be switched: never a PV root, a KST root in APM or MPM, and any
				// other root only in APM.
				if (elem.isRoot()) {
					if (elem.getProjektTyp() == Projekttyp.PV) {
						cbIsPlanbar.setEnabled(false);
					} else if (elem.getProjektTyp() == Projekttyp.KST && (modInterface.getModuleName().equals("APM") || modInterface.getModuleName().equals("MPM"))) {
						cbIsPlanbar.setEnabled(true);
					} else if (modInterface.getModuleName().equals("APM")) {
						cbIsPlanbar.setEnabled(true);
					} else {
						cbIsPlanbar.setEnabled(false);
					}
				} else {
					cbIsPlanbar.setEnabled(false);
				}
			}
		}

	}

	private void initSpezielleWoerter() {
		final Map<String, String> spezWoerter = launcher.getDataserver().getAllSpezielleWoerter(launcher.getLoginPerson().getSprache());
		// A missing key falls back to a marked default text, so the box still has two distinct
		// entries.
		planbar = spezWoerter.get("planbar") != null ? spezWoerter.get("planbar") : "planbar (DB fail)";
		nichtPlanbar = spezWoerter.get("nichtplanbar") != null ? spezWoerter.get("nichtplanbar") : "nicht planbar (DB fail)";
	}

	private void init() {
		// The order is meaningful: the listener treats selected index 0 as plannable.
		final List<String> pnp = new LinkedList<String>(Arrays.asList(new String[] { planbar, nichtPlanbar }));
		cbIsPlanbar = new JxComboBoxPanel<String>(launcher, tr("Projekt ist"), pnp, null);

		cbIsPlanbar.setEditable(false);
		// Stays disabled until setProjektElement decides whether the current element may be
		// changed.
		cbIsPlanbar.setEnabled(false);
		cbIsPlanbar.addSelectionListener(new SelectionListener<String>() {

			@Override
			public void itemGotSelected(final String o) {
				// The handling is queued on the event thread, so its dialogs open after the
				// current selection event has finished.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						if (planungsZustandButton != null) {
							if (planungsZustandButton.askPlanungszustand()) {
								// The new state passed on is true exactly when index 0, the
								// plannable entry, is selected.
								new HandlePlanbarToggle(modInterface, launcher, modInterface.getFrame(), elem, cbIsPlanbar.getSelectedIndex() == 0);
							}
						} else if (elem.getProjektTyp() == Projekttyp.KST) {
							new HandlePlanbarToggle(modInterface, launcher, modInterface.getFrame(), elem, cbIsPlanbar.getSelectedIndex() == 0);
						} else {
							// Without a planning-state button, a non-KST project cannot be toggled
							// here, and the user only gets a message.
							JOptionPane.showMessageDialog(ProjektPlanbarPanel.this, String.format(tr("Im %1s nicht möglich."), launcher.translateModulKuerzel("MPM")));
						}
						// Reloading from the element resets the combo box to the stored state,
						// also when the question was answered no or the toggle was refused.
						setProjektElement(elem);
					}
				});
			}
		});

		setLayout(new BorderLayout(0, 0));
		add(cbIsPlanbar, BorderLayout.CENTER);
	}
}
