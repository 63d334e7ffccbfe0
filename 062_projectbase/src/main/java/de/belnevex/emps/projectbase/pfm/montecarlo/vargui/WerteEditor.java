/*
 * Dialog for entering one named value for an existing MontecarloVariable and storing it as a
 * MontecarloVariableValue through the data server. Both fields share one document listener that
 * re-runs checkDV, so OK is enabled only while a name and a value are present. On OK, makeValue
 * creates the object linked to the variable captured from the constructor; any action then
 * disposes the dialog.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.vargui;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.server.dataModel.MonteCarloVariablen;
import de.belnevex.emps.server.dataModel.MontecarloVariable;
import de.belnevex.emps.server.dataModel.MontecarloVariableValue;

import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Der WerteEditor zu einer Variable
 * 
 */
public class WerteEditor extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	private final AscTextField<String> nameTextFeld;
	private final AscTextField<Double> valueTextFeld;
	private final TableLayout lay;
	/**
	 * Source of the launcher whose translator and data server are used throughout, instead of the
	 * constructor's launcher argument.
	 */
	private final MonteCarloMethode mc;

	/**
	 * Anlegen eines Werte-Editors
	 * 
	 */
	public WerteEditor(JFrame frame, ModuleInterface modul, LauncherInterface launcher, MontecarloVariable mv, MonteCarloMethode mc) {
		super(frame, modul, launcher);
		this.mc = mc;
		this.setSize(240, 260);
		this.setTitle(mc.getLauncher().getTranslator().translate("Werte-Editor"));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK starts disabled because the fields start empty and checkDV only runs on later edits.
		setEnabledByCommand(CommandActions.OK, false);
		double p = -2.0;
		// One filling column and five rows all sized p; the name and value fields take the first
		// two rows.
		double[][] layOuter = { { JxTableLayout.FILL }, { p, p, p, p, p } };
		lay = new JxTableLayout(layOuter);
		getMainPanel().setLayout(lay);
		DocumentListener dl = new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				checkDV();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				checkDV();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				checkDV();
			}
		};

		TextFieldBuilderText namTFBT = new TextFieldBuilderText(mc.getLauncher(), mc.getLauncher().getTranslator());
		namTFBT.caption(mc.getLauncher().getTranslator().translate("Bezeichnung:"));
		nameTextFeld = namTFBT.get();
		nameTextFeld.setIsPflichtFeld(true);
		nameTextFeld.getDocument().addDocumentListener(dl);
		
		TextFieldBuilderFloatingPoint valTFB = new TextFieldBuilderFloatingPoint(mc.getLauncher(), mc.getLauncher().getTranslator());
		valTFB.caption(mc.getLauncher().getTranslator().translate("Wert:"));
		valueTextFeld = valTFB.get();
		valueTextFeld.setVerifyInputWhenFocusTarget(true);
		valueTextFeld.setIsPflichtFeld(true);
		valueTextFeld.getDocument().addDocumentListener(dl);

		addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction.equals(CommandActions.OK)) {
					// mv is captured from the constructor parameter, so the value is always
					// attached to the variable the editor was opened for.
					makeValue(mv);
				}
				dispose();
			}

		});
		TitledBorder bb;
		// Diskret gets its own title; every other type, not only Uniform, gets the uniform title.
		if (mv.getType().equals(MonteCarloVariablen.Diskret)) {
			bb = BorderFactory.createTitledBorder("Diskreter Wert");
		} else {
			bb = BorderFactory.createTitledBorder("Uniformer Wert");
		}

		getMainPanel().setBorder(bb);
		getMainPanel().add(nameTextFeld, "0,0");
		getMainPanel().add(valueTextFeld, "0,1");
		getMainPanel().setVisible(true);
		getMainPanel().repaint();
	}

	private void checkDV() {
		// Enables OK only when both the name and the parsed value are non-null, e.g. a name with
		// an empty value keeps it disabled.
		if (!(nameTextFeld.getValue() == null) && !(valueTextFeld.getValue() == null)) {
			setEnabledByCommand(CommandActions.OK, true);
		} else {
			setEnabledByCommand(CommandActions.OK, false);
		}
	}

	private void makeValue(MontecarloVariable mV) {
		HashMap<String, Object> peData = new HashMap<String, Object>();
		peData.put("name", nameTextFeld.getValue());
		peData.put("wert", valueTextFeld.getValue());
		// The variable object itself is passed under "mc_var_id" to link the new value to it.
		peData.put("mc_var_id", mV);
		mc.getLauncher().getDataserver().createObject(MontecarloVariableValue.class, peData);
	}
}
