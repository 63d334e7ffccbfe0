/*
 * A small borderless popup placed at given screen coordinates that asks whether to include planned
 * costs. The constructor shows it as a document-modal dialog, so the call returns only once it is
 * hidden. Choosing either radio button sets ret and hides it, and so does losing focus. The caller
 * then reads the choice with getRet.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjc.Pjc;

import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PjcPopupDialog extends JDialog {
	private JPanel panel;
	private JRadioButton checkBoxMitPlankosten;
	private JRadioButton checkBoxOhnePlankosten;
	private String mitPlanText = "mit Plankosten";
	private String ohnePlanText = "ohne Plankosten";
	/**
	 * True only after "mit Plankosten" was chosen; it stays false when the popup is closed by
	 * losing focus.
	 */
	private Boolean ret = false;

	public PjcPopupDialog(Pjc pjc, LauncherInterface launcherInterface, int x, int y) {
		super(pjc);
		// With document modality, the setVisible(true) at the end of the constructor blocks until
		// the dialog is hidden, so getRet can be read right after construction.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		setUndecorated(true);
		setAlwaysOnTop(true);
		// Clicking anywhere outside the popup hides it and ends the modal wait, leaving ret
		// unchanged.
		addWindowFocusListener(new WindowFocusListener() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				setVisible(false);
			}
			@Override
			public void windowGainedFocus(WindowEvent e) {}
		});
		// The labels are translated before the lazy getters create the buttons, which use them as
		// text.
		mitPlanText = launcherInterface.getTranslator().translate(mitPlanText);
		ohnePlanText = launcherInterface.getTranslator().translate(ohnePlanText);
		
		ButtonGroup bg = new ButtonGroup();
		bg.add(getRadioButtonMitPlankosten());
		bg.add(getRadioButtonOhnePlankosten());
		getPanel().add(getRadioButtonMitPlankosten());
		getPanel().add(getRadioButtonOhnePlankosten());
		getContentPane().add(getPanel());
		pack();
		setLocation(x, y);
		
		// Everything must be set up before this call, since it blocks for a modal dialog.
		setVisible(true);
	}
	
	private JPanel getPanel() {
		if(panel == null) {
			panel = new JPanel(new GridLayout(2,1));
			panel.setBorder(BorderFactory.createTitledBorder(""));
		}
		
		return panel;
	}
	
	private JRadioButton getRadioButtonMitPlankosten() {
		if(checkBoxMitPlankosten == null) {
			checkBoxMitPlankosten = new JRadioButton(mitPlanText);
			checkBoxMitPlankosten.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					ret = true;
					setVisible(false);
				}
			});
		}
		return checkBoxMitPlankosten;
	}
	private JRadioButton getRadioButtonOhnePlankosten() {
		if(checkBoxOhnePlankosten == null) {
			checkBoxOhnePlankosten = new JRadioButton(ohnePlanText);
			checkBoxOhnePlankosten.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					ret = false;
					setVisible(false);					
				}
			});
		}
		return checkBoxOhnePlankosten;
	}
	
	public Boolean getRet() {
		return this.ret;
	}
}
