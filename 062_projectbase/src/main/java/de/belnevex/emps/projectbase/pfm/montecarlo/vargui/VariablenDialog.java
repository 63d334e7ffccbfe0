/*
 * Builds a dialog for creating one Monte Carlo variable of the kind given as MonteCarloVariablen
 * (Gauss, Diskret or Uniform) and stores it through the launcher's data server. The constructor
 * creates the name field. initTypeSpecific then adds the kind's numeric fields, document listeners
 * and an action listener, and addComponents places whichever fields exist. The document listeners
 * re-run a validity check on every edit to enable or disable OK. On OK the matching add method
 * builds an attribute map linked to the method's project element and calls createObject; Abbrechen
 * only disposes.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.vargui;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.server.dataModel.MonteCarloVariablen;
import de.belnevex.emps.server.dataModel.MontecarloVariable;

import java.awt.Window;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dient als Editor, um Variable neu hinzuzufügen.
 * 
 *
 */
@SuppressWarnings("serial")
public class VariablenDialog extends AdmileoDialog {

	private final LauncherInterface launcher;
	private final MonteCarloVariablen mV;
	private final AscTextField<String> tFName;
	/**
	 * Holds the mean for Gauss and the minimum for Uniform, and stays null for Diskret or any
	 * other kind, which addComponents relies on; it is not final because initTypeSpecific assigns
	 * it rather than the constructor directly.
	 */
	private AscTextField<Double> tFMy;
	/**
	 * Holds the standard deviation for Gauss and the maximum for Uniform, and stays null
	 * otherwise.
	 */
	private AscTextField<Double> tFSigma;
	/**
	 * Supplies, through getProElem, the project element each created variable is linked to.
	 */
	private final MonteCarloMethode mCM;

	public VariablenDialog(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, MonteCarloVariablen gV, MonteCarloMethode mCM) {
		super(window, moduleInterface, launcherInterface);
		this.launcher = launcherInterface;
		this.mV = gV;
		this.mCM = mCM;

		this.setSize(300, 260);
		this.setTitle(tr("Neue Veränderliche erstellen"));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Two equal columns and three rows of preferred height; the name goes in
		// cell 0,0 and the two numeric fields share row 1.
		double[][] layou = { { 0.5, 0.5 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
		this.getMainPanel().setLayout(new JxTableLayout(layou));

		// The name field must exist before initTypeSpecific runs, because every branch there
		// attaches its listener to it.
		TextFieldBuilderText tfb = new TextFieldBuilderText(launcher, launcher.getTranslator());
		tfb.caption(tr("Bezeichnung"));
		tFName = tfb.get();
		tFName.setEnabled(true);
		tFName.setIsPflichtFeld(true);
		tFName.setVerifyInputWhenFocusTarget(true);


		// Must run before addComponents, since it creates tFMy and tFSigma; in the other order
		// only the name field would be placed.
		initTypeSpecific();

		addComponents();
	}
	
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}

	/**
	 * Branches on the kind in mV; a kind other than the three handled gets no numeric fields and
	 * no action listener, so only the name field is shown.
	 */
	public void initTypeSpecific() {
		if (mV.equals(MonteCarloVariablen.Gauss)) {
			this.getMainPanel().setBorder(BorderFactory.createTitledBorder("Neue gaussverteilte Variable"));
			
			
			TextFieldBuilderFloatingPoint tfbM = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			tfbM.caption(tr("Mittelwert:"));
			tFMy = tfbM.get();
			tFMy.setVerifyInputWhenFocusTarget(true);
			tFMy.setEnabled(true);
			tFMy.setIsPflichtFeld(true);
			// Starting the deviation at 0.0 means the first checkIfValidGauss call leaves OK
			// disabled until a nonzero deviation is entered.
			tFMy.setValue(0.0);

			TextFieldBuilderFloatingPoint tfbSigma = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			tfbSigma.caption(tr("Standardabweichung:"));
			tFSigma = tfbSigma.get();
			tFSigma.setVerifyInputWhenFocusTarget(true);
			tFSigma.setEnabled(true);
			tFSigma.setIsPflichtFeld(true);
			tFSigma.setValue(0.0);

			DocumentListener dl = new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					checkIfValidGauss();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					checkIfValidGauss();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					checkIfValidGauss();
				}
			};

			tFName.getDocument().addDocumentListener(dl);
			tFMy.getDocument().addDocumentListener(dl);
			tFSigma.getDocument().addDocumentListener(dl);
			// Sets the OK state once up front, since the listeners only react to later edits.
			checkIfValidGauss();

			addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if (commandAction.equals(CommandActions.OK)) {
						addGauss();
					}
					dispose();
				}
			});
		} else if (mV.equals(MonteCarloVariablen.Diskret)) {
			this.getMainPanel().setBorder(BorderFactory.createTitledBorder("Neue diskretverteilte Variable"));
			
			tFName.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					checkIfBezOnlyValid();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					checkIfBezOnlyValid();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					checkIfBezOnlyValid();
				}
			});
			checkIfBezOnlyValid();

			addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					if (commandAction.equals(CommandActions.OK)) {
						addDiskret();
					}
					dispose();
				}
			});
		} else if (mV.equals(MonteCarloVariablen.Uniform)) {
			this.getMainPanel().setBorder(BorderFactory.createTitledBorder("Neue uniformbegrenztverteilte Variable"));
			TextFieldBuilderFloatingPoint tfbM = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			tfbM.caption(tr("Minimum:"));
			tFMy = tfbM.get();
			tFMy.setVerifyInputWhenFocusTarget(true);
			tFMy.setIsPflichtFeld(true);
			tFMy.setEnabled(true);


			TextFieldBuilderFloatingPoint tfbSigma = new TextFieldBuilderFloatingPoint(launcher, launcher.getTranslator());
			tfbSigma.caption(tr("Maximum:"));
			tFSigma = tfbSigma.get();
			tFSigma.setVerifyInputWhenFocusTarget(true);
			tFSigma.setEnabled(true);
			tFSigma.setIsPflichtFeld(true);

			DocumentListener dl = new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {
					checkIfUniformBegrenztValid();
				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					checkIfUniformBegrenztValid();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					checkIfUniformBegrenztValid();
				}
			};

			tFName.getDocument().addDocumentListener(dl);
			tFMy.getDocument().addDocumentListener(dl);
			tFSigma.getDocument().addDocumentListener(dl);
			checkIfUniformBegrenztValid();

			addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// A minimum not below the maximum, e.g. min 5 and max 5 or min 7 and max 3,
					// shows an error and skips dispose, so the dialog stays open for correction;
					// Abbrechen takes the else branch and only disposes.
					if(commandAction.equals(CommandActions.OK) && tFMy.getValue() >= tFSigma.getValue()){
						String message = tr("Minimum muss kleiner sein als Maximum!");
						UiUtils.showMessageDialog(getParent(), message, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					}
					else{
						if (commandAction.equals(CommandActions.OK)) {
							addUniformBegrenzt();
						}
						dispose();
					}
				}
			});
		}

	}

	/**
	 * Cells are given as "column,row"; the null checks let the Diskret dialog show the name alone.
	 */
	private void addComponents() {
		this.getMainPanel().add(tFName, "0,0");
		if (tFMy != null) {
			this.getMainPanel().add(tFMy, "0,1");
		}
		if (tFSigma != null) {
			this.getMainPanel().add(tFSigma, "1,1");
		}
		this.getMainPanel().updateUI();
	}

	private void checkIfValidGauss() {
		// OK is enabled only when all three values are present and the deviation is nonzero; the
		// Double is unboxed and compared with 0, so 0.0 disables OK while any other value,
		// negative ones included, enables it.
		if (!(tFMy.getValue() == null) && !(tFName.getValue() == null) && !(tFSigma.getValue() == null)) {
			if (!(tFSigma.getValue() == 0)) {
				setEnabledByCommand(CommandActions.OK, true);
			} else {
				setEnabledByCommand(CommandActions.OK, false);
			}
		} else {
			setEnabledByCommand(CommandActions.OK, false);
		}
	}

	private void checkIfBezOnlyValid() {
		if (!(tFName.getValue() == null)) {
			setEnabledByCommand(CommandActions.OK, true);
		} else {
			setEnabledByCommand(CommandActions.OK, false);
		}
	}

	private void checkIfUniformBegrenztValid() {
		// Only presence is checked here; that the minimum lies below the maximum is checked when
		// OK is pressed.
		if (tFMy.getValue() != null && tFName.getValue() != null && tFSigma.getValue() != null) {
			setEnabledByCommand(CommandActions.OK, true);
		} else {
			setEnabledByCommand(CommandActions.OK, false);
		}
	}

	/**
	 * Stores a Uniform variable, taking "min" from tFMy and "max" from tFSigma.
	 */
	private void addUniformBegrenzt() {
		HashMap<String, Object> peData = new HashMap<String, Object>();
		peData.put("name", tFName.getValue());
		peData.put("montecarlovariablen_typ_str", MonteCarloVariablen.Uniform);
		peData.put("min", tFMy.getValue());
		peData.put("max", tFSigma.getValue());
		peData.put("projektelement_id", mCM.getProElem());
		launcher.getDataserver().createObject(MontecarloVariable.class, peData);

	}

	/**
	 * Stores a Gauss variable with the mean as "my" and the standard deviation as "sigma".
	 */
	private void addGauss() {
		HashMap<String, Object> peData = new HashMap<String, Object>();
		peData.put("name", tFName.getValue());
		peData.put("montecarlovariablen_typ_str", MonteCarloVariablen.Gauss);
		peData.put("my", tFMy.getValue());
		peData.put("sigma", tFSigma.getValue());
		peData.put("projektelement_id", mCM.getProElem());
		launcher.getDataserver().createObject(MontecarloVariable.class, peData);

	}

	/**
	 * A discrete variable is created with only its name, kind and project element.
	 */
	private void addDiskret() {
		HashMap<String, Object> peData = new HashMap<String, Object>();
		peData.put("name", tFName.getValue());
		peData.put("montecarlovariablen_typ_str", MonteCarloVariablen.Diskret);
		peData.put("projektelement_id", mCM.getProElem());
		launcher.getDataserver().createObject(MontecarloVariable.class, peData);

		
	}
}
