/*
 * Wizard step where the user picks a comparison element by dragging a PaamBaumelement onto the
 * panel. The drop handler accepts an element only if it allows parameter comparison analysis and
 * has the same parameter packaging root as the reference system. That reference system has to be
 * set through setReferenzsystem before any drop. An accepted element is stored, shown in the label
 * panel and reported to the VergleichsSystemListener; a rejected one only triggers a short timed
 * dialog. The Next button stays disabled while no comparison element is set.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings.SetObjektTransferHandler;
import de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme.GewaehltesSystemLabelPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;

public class VergleichselementWaehlenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;
	private Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	/**
	 * Receives every new comparison element from setVergleichssystem, including null when the
	 * selection is cleared.
	 */
	private final VergleichsSystemListener listener;
	private TableLayout tableLayout;
	private PaamBaumelement vergleichssystem;
	private GewaehltesSystemLabelPanel vergleichsSystemLabelPanel;
	private InformationComponentTree hinweisLabel;
	/**
	 * Compared against each dropped element to check the packaging root; stays null until
	 * setReferenzsystem is called.
	 */
	private PaamBaumelement referenzsystem;

	/**
	 * Callback used by the owning wizard to learn which comparison element was chosen.
	 */
	public interface VergleichsSystemListener {
		void vergleichsSystemChanged(PaamBaumelement paamBaumelement);
	}

	public VergleichselementWaehlenWizardPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, VergleichsSystemListener listener) {
		// The step title is the translated "choose X" text, where X is the translated comparison
		// element label followed by " (B)".
		super(launcherInterface, TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.VERGLEICHSELEMENT(true) + " (B)"));
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.listener = listener;

		// The layout has to be set before the add calls, because "0,0" and "0,1" are TableLayout
		// cell constraints (column, row): the hint goes in row 0 and the selected-system panel in
		// row 1.
		super.setLayout(getTableLayout());
		add(getHinweisLabel(), "0,0");
		add(getGewaehltesSystemLabelPanel(), "0,1");

		setTransferHandler(new SetObjektTransferHandler() {

			private static final long serialVersionUID = 1L;

			@Override
			public void objectDropped(PaamBaumelement paamBaumelement) {
				// The reference system is read when the drop happens, not when the panel is built,
				// so setReferenzsystem may be called at any time before the user drops an element.
				if (paamBaumelement.isParameterVergleichsanalyseErlaubt() && getLauncherInterface().getDataserver().getPaamManagement().isParameterPaketierungsRootEquals(getReferenzsystem(), paamBaumelement)) {
					setVergleichssystem(paamBaumelement);
					listener.vergleichsSystemChanged(paamBaumelement);
				} else {
					// The rejection message shows for 2500 ms and the current comparison element
					// stays unchanged.
					TimerDialog.show(getParentWindow(),
							TranslatorTextePaam.DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__PARAMETER_VERGLEICHSANALYSE(true),
							2500L);
				}
			}
		});

		// No comparison element exists yet at this point, so Next starts disabled whenever the
		// panel is visible.
		updateNextButton();

	}

	private String translate(String text) {
		return getLauncherInterface().getTranslator().translate(text);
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




	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// One column filling the width and two rows of preferred height, one for each added
			// component.
			double[][] size = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}
		return tableLayout;
	}


	private GewaehltesSystemLabelPanel getGewaehltesSystemLabelPanel() {
		if (vergleichsSystemLabelPanel == null) {
			vergleichsSystemLabelPanel = new GewaehltesSystemLabelPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}
		return vergleichsSystemLabelPanel;
	}

	private InformationComponentTree getHinweisLabel() {
		if (hinweisLabel == null) {
			// The translated template holds two placeholders, %1s and %2s, which are filled with
			// the translated module names for "PDM" and "ANM".
			String hinweis = translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Sie k&#246;nnen ein anderes Vergleichselement aus dem %1s oder dem %2s w&#228;hlen, indem Sie das Element in dem entsprechenden Modul anw&#228;hlen und per Drag &amp; Drop hier hineinziehen.</p></body></html>");
			hinweisLabel = new InformationComponentTree(getRRMHandler(), getLauncherInterface().getTranslator(), String.format(hinweis, getLauncherInterface().translateModul("PDM"), getLauncherInterface().translateModul("ANM")), true);

			hinweis = String.format(hinweis, getLauncherInterface().translateModul("PDM"), getLauncherInterface().translateModul("ANM"));
		}
		return hinweisLabel;
	}

	@Override
	public void onActivate() {
		updateNextButton();
		super.onActivate();
	}

	private void updateNextButton() {
		// Nothing is updated while the panel is hidden; onActivate recomputes the state when the
		// step is shown, so no change is lost.
		if (!isVisible()) {
			return;
		}
		boolean nextButtonEnabled = true;

		if (getVergleichssystem() == null) {
			nextButtonEnabled = false;
		}

		setNextButtonEnabled(nextButtonEnabled);
	}

	/**
	 * The steps run in order: store the element, notify the listener, refresh the label panel,
	 * then update Next. Passing null clears the display and disables Next.
	 */
	public void setVergleichssystem(PaamBaumelement vergleichssystem) {
		this.vergleichssystem = vergleichssystem;
		listener.vergleichsSystemChanged(this.vergleichssystem);
		getGewaehltesSystemLabelPanel().setObject(this.vergleichssystem);
		updateNextButton();
	}

	public PaamBaumelement getVergleichssystem() {
		return vergleichssystem;
	}

	public PaamBaumelement getReferenzsystem() {
		return referenzsystem;
	}

	public void setReferenzsystem(PaamBaumelement referenzsystem) {
		this.referenzsystem = referenzsystem;
	}

}
