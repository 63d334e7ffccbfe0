/*
 * Wizard page where the user picks the target element by dragging a PaamBaumelement onto the
 * panel. The constructor lays out a hint text above a GewaehltesSystemLabelPanel. It then installs
 * a drop handler that tests the element with isParameterDatenuebernahmeErlaubt(false), which is
 * stricter for targets. An accepted element goes through setZielSystem, which notifies the
 * ZielSystemListener, updates the label panel and enables the next button once a target exists. A
 * rejected element shows one of two timed messages, depending on whether the element is
 * modifiable.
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

public class ZielWaehlenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Owner window for the timed rejection messages; the label panel is created in the constructor
	 * and keeps the window given there.
	 */
	private Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	private TableLayout tableLayout;

	/**
	 * Chosen target; null until set, and while null the next button stays disabled.
	 */
	private PaamBaumelement zielSystem;

	private final ZielSystemListener listener;
	private GewaehltesSystemLabelPanel gewaehltesSystemLabelPanel;
	private InformationComponentTree hinweisLabel;

	public ZielWaehlenWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, ZielSystemListener listener) {
		super(launcherInterface, TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.ZIEL(true)));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.listener = listener;

		// The layout must be installed before the add calls, because "0,0" and "0,1" are
		// TableLayout cells: hint on top, selected system below.
		super.setLayout(getTableLayout());

		add(getHinweisLabel(), "0,0");
		add(getGewaehltesSystemLabelPanel(), "0,1");

		setTransferHandler(new SetObjektTransferHandler() {

			private static final long serialVersionUID = 1L;

			@Override
			public void objectDropped(PaamBaumelement object) {
				// The argument false selects the target-side rules, unlike the template page,
				// which passes true.
				if(object.isParameterDatenuebernahmeErlaubt(false)) {
					setZielSystem(object);
					listener.zielSystemChanged(object);
				} else if(!object.isModifiable()) {
					TimerDialog.show(getParentWindow(), TranslatorTextePaam.DAS_ZIEL_SYSTEM_MUSS_SICH_IM_BEARBEITUNGS_MODUS_BEFINDEN(true), 2500l);
				} else {
					TimerDialog.show(getParentWindow(), TranslatorTextePaam.DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__DATENUEBERNAHME(true), 2500l);
				}
			}
		});

		// With no target chosen yet, a visible panel starts with the next button disabled.
		updateNextButton();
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

	private String translate(String toTranslate) {
		return getLauncherInterface().getTranslator().translate(toTranslate);
	}


	/**
	 * Created once on first use: one filling column, two content-sized rows, gaps of 3.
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


	private GewaehltesSystemLabelPanel getGewaehltesSystemLabelPanel() {
		if(gewaehltesSystemLabelPanel == null) {
			gewaehltesSystemLabelPanel  = new GewaehltesSystemLabelPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return gewaehltesSystemLabelPanel;
	}

	private InformationComponentTree getHinweisLabel() {
		if(hinweisLabel == null) {
			// The %1s and %2s placeholders are width specifiers, not argument indexes, so the PDM
			// and ANM module names fill them in order.
			String hinweis = translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Sie k&#246;nnen ein anderes Ziel-System aus dem %1s oder dem %2s w&#228;hlen, indem Sie das System in dem entsprechenden Modul anw&#228;hlen und per Drag &amp; Drop hier hineinziehen.</p></body></html>");
			hinweis = String.format(hinweis, getLauncherInterface().translateModul("PDM"), getLauncherInterface().translateModul("ANM"));
			hinweisLabel = new InformationComponentTree(getRRMHandler(), getLauncherInterface().getTranslator(), hinweis, true);
			hinweis = String.format(hinweis, getLauncherInterface().translateModul("PDM"), getLauncherInterface().translateModul("ANM"));
		}
		return hinweisLabel;
	}

	@Override
	public void onActivate() {
		// Recomputed on each activation because updateNextButton skips its work while the panel is
		// not visible.
		updateNextButton();
		super.onActivate();
	}

	private void updateNextButton() {
		// Hidden panels leave the button untouched; onActivate refreshes it later.
		if(!isVisible()) {
			return;
		}

		boolean canGo = true;

		if(getZielSystem() == null) {
			canGo = false;
		}

		setNextButtonEnabled(canGo);
	}


	/**
	 * Null clears the target; the listener hears the value first, then the label panel and the
	 * next button are updated.
	 */
	public void setZielSystem(PaamBaumelement zielSystem) {
		this.zielSystem = zielSystem;
		listener.zielSystemChanged(this.zielSystem);

		getGewaehltesSystemLabelPanel().setObject(this.zielSystem);

		updateNextButton();
	}

	public PaamBaumelement getZielSystem() {
		return zielSystem;
	}

	/**
	 * Callback through which the owner learns each new target value, including null.
	 */
	public static interface ZielSystemListener {
		void zielSystemChanged(PaamBaumelement zielSystem);
	}

}
