/*
 * Wizard step where the user picks one of three parameter kinds with radio buttons in one
 * ButtonGroup, each button followed by an HTML description label. The getters create components
 * lazily, and the constructor calls them in layout order; the constant option starts out selected.
 * Whenever a button becomes selected, its change listener passes the full triple of selection
 * states to the optional ParameterartWaehlenWizardPanelListener. The three is...Hinzufuegen
 * methods return the same states on demand.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * WizardPanel zum auswählen der Parameterart z.B. bei der Erzeugung eines neuen
 * Formelparameters
 */
public class ParameterartWaehlenWizardPanel extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Used only for translating texts and the module name shown in the labels.
	 */
	private final LauncherInterface launcherInterface;

	private TableLayout tableLayout;

	private JMABLabel bitteWaehlenLabel;
	private JMABRadioButton konstanteRadioButton;
	private JMABLabel konstantenLabel;
	private JMABRadioButton referenzParameterAufSichSelbstRadioButton;
	private JMABLabel referenzParameterAufSichSelbstLabel;
	private JMABRadioButton referenzParameterRadioButton;
	private JMABLabel referenzParameterLabel;

	/**
	 * May be null; every change listener checks it before calling it.
	 */
	private final ParameterartWaehlenWizardPanelListener parameterartWaehlenWizardPanelListener;

	public ParameterartWaehlenWizardPanel(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			ParameterartWaehlenWizardPanelListener parameterartWaehlenWizardPanelListener) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Art des Parameters wählen"));
		this.launcherInterface = launcherInterface;
		// The listener is stored before any button is created, because creating the constant
		// button selects it, and that selection can already be reported to the listener during
		// construction.
		this.parameterartWaehlenWizardPanelListener = parameterartWaehlenWizardPanelListener;
		// Two columns: a fixed 23 pixel column and the rest. The rows alternate between
		// preferred-height text rows and 23 pixel radio button rows, so each description
		// label sits indented in the second column below its button.
		super.setLayout(getTableLayout());

		// A constraint "c1,r1,c2,r2" spans columns c1 to c2 and rows r1 to r2. The heading and the
		// buttons span both columns, while each label sits in column 1 only, at the row after its
		// button.
		super.add(getBitteWaehlenLabel(), "0,0,1,0");
		super.add(getKonstanteRadioButton(), "0,1,1,1");
		super.add(getKonstantenLabel(), "1,2");
		super.add(getReferenzParameterAufSichSelbstRadioButton(), "0,3,1,3");
		super.add(getReferenzParameterAufSichSelbstLabel(), "1,4");
		super.add(getReferenzParameterRadioButton(), "0,5,1,5");
		super.add(getReferenzParameterLabel(), "1,6");

		// The group lets only one button be selected at a time. Selecting another button deselects
		// the previous one, which also fires a change event on it; the isSelected check in each
		// listener skips that event.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(getKonstanteRadioButton());
		buttonGroup.add(getReferenzParameterAufSichSelbstRadioButton());
		buttonGroup.add(getReferenzParameterRadioButton());

	}

	@Override
	public void onActivate() {
		// Focus goes to the constant button on every activation, even when another option is
		// currently selected.
		super.onActivate();

		getKonstanteRadioButton().grabFocus();
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private ParameterartWaehlenWizardPanelListener getParameterartWaehlenWizardPanelListener() {
		return parameterartWaehlenWizardPanelListener;
	}

	private String translate(String text) {
		return getLauncherInterface().getTranslator().translate(text);
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			// Seven rows, indices 0 to 6, match the seven components added in the constructor, and
			// the 23 pixel rows hold the three radio buttons.
			double[][] layout = new double[][] { { 23, TableLayout.FILL },
					{ TableLayout.PREFERRED, 23, TableLayout.PREFERRED, 23, TableLayout.PREFERRED, 23, TableLayout.PREFERRED } };

			tableLayout = new TableLayout(layout);
			tableLayout.setVGap(3);

		}
		return tableLayout;
	}

	private JMABLabel getBitteWaehlenLabel() {
		if (bitteWaehlenLabel == null) {
			bitteWaehlenLabel = new JMABLabel(getRRMHandler());
			// The whole HTML string, entities included, serves as the translation key.
			bitteWaehlenLabel
					.setText(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Bitte w&#228;hlen Sie hier, welche Art von Parameter Sie hinzuf&#252;gen m&#246;chten.</p></body></html>"));
		}
		return bitteWaehlenLabel;
	}

	private JMABRadioButton getKonstanteRadioButton() {
		if (konstanteRadioButton == null) {
			konstanteRadioButton = new JMABRadioButton(getRRMHandler(), translate("Konstanten hinzufügen"));

			konstanteRadioButton.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Only the button that has just become selected reports, and it sends all
					// three states, so the receiver does not need to know which button fired.
					if (getParameterartWaehlenWizardPanelListener() != null && konstanteRadioButton.isSelected()) {
						getParameterartWaehlenWizardPanelListener().parameterartChanged(isKonstanteHinzufuegen(),
								isReferenzParameterAufSichSelbstHinzufuegen(), isReferenzParameterHinzufuegen());
					}
				}
			});

			// Selecting here happens after the listener is attached. On a Swing toggle button this
			// fires the listener, so with a listener present the initial state true, false, false
			// is reported during construction. The other two buttons are created on demand by the
			// is... calls inside the listener.
			konstanteRadioButton.setSelected(true);
		}
		return konstanteRadioButton;
	}

	private JMABLabel getKonstantenLabel() {
		if (konstantenLabel == null) {
			konstantenLabel = new JMABLabel(getRRMHandler());
			// The HTML template is translated first and then formatted. %1s is the string
			// conversion with a minimum width of 1, not an argument index, and the module name
			// returned by translateModul fills it.
			konstantenLabel
					.setText(String
							.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Im System k&#246;nnen Konstanten im %1s hinterlegt werden. W&#228;hlen Sie diese Option, wenn Sie eine oder mehrere von diesen Konstanten in der Formel verwenden m&#246;chten.</p></body></html>"),
									getLauncherInterface().translateModul("MLE")));
		}
		return konstantenLabel;
	}

	private JMABRadioButton getReferenzParameterAufSichSelbstRadioButton() {
		if (referenzParameterAufSichSelbstRadioButton == null) {
			referenzParameterAufSichSelbstRadioButton = new JMABRadioButton(getRRMHandler(),
					translate("Referenz-Parameter (Referenz auf sich selbst) hinzufügen"));

			referenzParameterAufSichSelbstRadioButton.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Same rule as for the constant button: only the newly selected button reports
					// the three states.
					if (getParameterartWaehlenWizardPanelListener() != null
							&& referenzParameterAufSichSelbstRadioButton.isSelected()) {
						getParameterartWaehlenWizardPanelListener().parameterartChanged(isKonstanteHinzufuegen(),
								isReferenzParameterAufSichSelbstHinzufuegen(), isReferenzParameterHinzufuegen());
					}
				}
			});

		}
		return referenzParameterAufSichSelbstRadioButton;
	}

	private JMABLabel getReferenzParameterAufSichSelbstLabel() {
		if (referenzParameterAufSichSelbstLabel == null) {
			referenzParameterAufSichSelbstLabel = new JMABLabel(getRRMHandler());
			// %1s receives the module name, as in the constants label.
			referenzParameterAufSichSelbstLabel
					.setText(String
							.format("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Im System k&#246;nnen Referenz-Parameter im %1s hinterlegt werden. Das Besondere an diesen Referenz-Parametern ist, dass sie auf ein Attribute des markierten Objekts verweisen. Es handelt sich hier um eine Referenz auf sich selbst. W&#228;hlen Sie diese Option, wenn Sie eine oder mehrere von diesen Referenz-Parametern in der Formel verwenden m&#246;chten.</p></body></html>",
									getLauncherInterface().translateModul("MLE")));
		}
		return referenzParameterAufSichSelbstLabel;
	}

	private JMABRadioButton getReferenzParameterRadioButton() {
		if (referenzParameterRadioButton == null) {
			referenzParameterRadioButton = new JMABRadioButton(getRRMHandler(),
					translate("Referenz-Parameter hinzufügen"));

			referenzParameterRadioButton.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Same reporting rule as the other two buttons.
					if (getParameterartWaehlenWizardPanelListener() != null && referenzParameterRadioButton.isSelected()) {
						getParameterartWaehlenWizardPanelListener().parameterartChanged(isKonstanteHinzufuegen(),
								isReferenzParameterAufSichSelbstHinzufuegen(), isReferenzParameterHinzufuegen());
					}
				}
			});
		}
		return referenzParameterRadioButton;
	}

	private JMABLabel getReferenzParameterLabel() {
		if (referenzParameterLabel == null) {
			referenzParameterLabel = new JMABLabel(getRRMHandler());
			referenzParameterLabel
					.setText(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie diese Option, wenn Sie einen bestimmten Wert eines bestimmten Objektes aus admileo in der Formel verwenden m&#246;chten.</p></body></html>"));
		}
		return referenzParameterLabel;
	}

	/**
	 * Reads the live button state. At first only this option is true, and the group keeps at most
	 * one of the three methods returning true.
	 */
	public boolean isKonstanteHinzufuegen() {
		return getKonstanteRadioButton().isSelected();
	}

	public boolean isReferenzParameterAufSichSelbstHinzufuegen() {
		return getReferenzParameterAufSichSelbstRadioButton().isSelected();
	}

	public boolean isReferenzParameterHinzufuegen() {
		return getReferenzParameterRadioButton().isSelected();
	}

	/**
	 * Callback for the step's owner. Each call from the listeners carries the state after the
	 * change, with the newly chosen kind's flag set to true.
	 */
	public static interface ParameterartWaehlenWizardPanelListener {
		public void parameterartChanged(boolean konstanteHinzufuegen, boolean referenzParameterAufSichSelbstHinzufuegen,
				boolean referenzParameterHinzufuegen);
	}

}
