/*
 * Wizard page where the user picks the template element by dragging a PaamBaumelement onto the
 * panel. The constructor lays out a hint text above a GewaehltesSystemLabelPanel. It then installs
 * a drop handler that tests the dropped element with isParameterDatenuebernahmeErlaubt(true) and
 * either stores it through setVorlagenSystem or shows a timed message. setVorlagenSystem notifies
 * the VorlagenSystemListener, updates the label panel and recomputes the next button, which stays
 * disabled while no template is set.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.SetObjektTransferHandler;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class VorlageWaehlenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Owner window for the timed rejection messages; the label panel is built in the constructor,
	 * so it receives the window passed there, not later values from setParentWindow.
	 */
	private Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private TableLayout tableLayout;

	/**
	 * Chosen template; null until a drop or a setVorlagenSystem call sets it, and null keeps the
	 * next button disabled.
	 */
	private PaamBaumelement vorlagenSystem;

	private final VorlagenSystemListener listener;
	private GewaehltesSystemLabelPanel gewaehltesSystemLabelPanel;
	private InformationComponentTree hinweisLabel;

	public VorlageWaehlenWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, VorlagenSystemListener listener) {
		super(launcherInterface, TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.VORLAGE(true)));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.listener = listener;

		// The layout must be set before the add calls, because their "column,row" strings name
		// TableLayout cells: hint in row 0, selected system in row 1.
		super.setLayout(getTableLayout());

		add(getHinweisLabel(), "0,0");
		add(getGewaeahltesSystemLabelPanel(), "0,1");

		setTransferHandler(new SetObjektTransferHandler() {

			private static final long serialVersionUID = 1L;

			@Override
			public void objectDropped(PaamBaumelement object) {
				// The argument true marks the template side of the check; the target page calls
				// the same method with false.
				if(object.isParameterDatenuebernahmeErlaubt(true)) {
					setVorlagenSystem(object);
					listener.vorlagenSystemChanged(object);
				} else {
					// A rejected element leaves the current selection unchanged; only the timed
					// message appears.
					TimerDialog.show(getParentWindow(), TranslatorTextePaam.DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__DATENUEBERNAHME(true), 2500l);
				}
			}
		});

		// No template exists yet, so a visible panel starts with the next button disabled.
		updateNextButton();
	}



	private String translate(String toTranslate) {
		return getLauncherInterface().getTranslator().translate(toTranslate);
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public void setParentWindow(Window parentWindow) {
		this.parentWindow = parentWindow;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}


	/**
	 * Built once on first use: one column filling the width, two rows sized to their content, gaps
	 * of 3 in both directions.
	 */
	private TableLayout getTableLayout() {
		if(tableLayout == null) {
			tableLayout = new TableLayout(new double[][]{
					{TableLayout.FILL}
					,{TableLayout.PREFERRED,TableLayout.PREFERRED}
			});

			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}


	private GewaehltesSystemLabelPanel getGewaeahltesSystemLabelPanel() {
		if(gewaehltesSystemLabelPanel == null) {
			gewaehltesSystemLabelPanel  = new GewaehltesSystemLabelPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return gewaehltesSystemLabelPanel;
	}

	private InformationComponentTree getHinweisLabel() {
		if(hinweisLabel == null) {
			// The translated text carries two %s-style placeholders; %1s and %2s are width
			// specifiers, not argument indexes, so they take the PDM and ANM module names in
			// order.
			String hinweis = translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Sie k&#246;nnen ein anderes Vorlagen-System aus dem %1s oder dem %2s w&#228;hlen, indem Sie das System in dem entsprechenden Modul anw&#228;hlen und per Drag &amp; Drop hier hineinziehen.</p></body></html>");
			hinweis = String.format(hinweis, getLauncherInterface().translateModul("PDM"), getLauncherInterface().translateModul("ANM"));
			hinweisLabel = new InformationComponentTree(getRRMHandler(), getLauncherInterface().getTranslator(), hinweis, true);
			hinweis = String.format(hinweis, getLauncherInterface().translateModul("PDM"), getLauncherInterface().translateModul("ANM"));
		}
		return hinweisLabel;
	}

	@Override
	public void onActivate() {
		// Recomputed on each activation because updateNextButton does nothing while the panel is
		// hidden, so a state set earlier may not have reached the button.
		updateNextButton();
		super.onActivate();
	}

	private void updateNextButton() {
		// A hidden panel leaves the button state as it is; onActivate catches up when the page is
		// shown.
		if(!isVisible()) {
			return;
		}

		boolean canGo = true;

		if(getVorlagenSystem() == null) {
			canGo = false;
		}

		setNextButtonEnabled(canGo);
	}


	/**
	 * Also accepts null to clear the choice; the listener is told first, then the label panel
	 * shows the element, then the next button follows.
	 */
	public void setVorlagenSystem(PaamBaumelement vorlagenSystem) {
		this.vorlagenSystem = vorlagenSystem;
		listener.vorlagenSystemChanged(this.vorlagenSystem);

		getGewaeahltesSystemLabelPanel().setObject(this.vorlagenSystem);

		updateNextButton();
	}

	public PaamBaumelement getVorlagenSystem() {
		return vorlagenSystem;
	}

	/**
	 * Callback through which the owner learns each new template value, including null.
	 */
	public static interface VorlagenSystemListener {
		void vorlagenSystemChanged(PaamBaumelement vorlagenSystem);
	}

}
