/*
 * Collects the name and description for a new strategy. The OK button is enabled only while the
 * name field holds text: a document listener re-checks on each insert or removal, and setVisible
 * re-checks as well. The caller supplies the OK and cancel actions and should read
 * getStrategieName and getStrategieBeschreibung inside them, before hiding, because
 * setVisible(false) empties both fields.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DialogNeueStrategie extends ParentModalDialog {
	private final Frame parent;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private JMABPanel panelName;
	private JMABPanel panelBeschreibung;
	private JxTextField textfieldName;
	private AdmileoBeschreibungsPanel descrition;

	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	public DialogNeueStrategie(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Frame parent) {
		super(parent, TranslatorTexteMse.STRATEGIE_ANLEGEN(true), true);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.parent = parent;
		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(parent);
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, false);
		this.add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.
				getGraphic().getIconsForNavigation().getAdd(), new Dimension(300, 70),
				TranslatorTexteMse.STRATEGIE_ANLEGEN(true), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		// Two rows at preferred height: the name panel, then the description panel.
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] {
		        {TableLayout.FILL},
		        {TableLayout.PREFERRED,TableLayout.PREFERRED}}));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		panelFormular.add(getPanelName(), "0,0");
		panelFormular.add(getPanelBeschreibung(this.launcherInterface.getGraphic(), parent), "0,1");
		this.add(scrollerFormular, BorderLayout.CENTER);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		// Runs the overridden setVisible, which clears both fields and disables OK; it needs
		// textfieldName and descrition, so it must follow the panel construction above.
		this.setVisible(false);
		this.pack();
	}

	private JMABPanel getPanelName() {
		panelName = new JMABPanel(launcherInterface, new BorderLayout());
		panelName.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.NAME(true)));
		textfieldName = new JxTextField(launcherInterface, null, TranslatorTexteMse.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 0);
		// Inserts and removals cover typing, pasting and deleting; changedUpdate reports only
		// attribute changes, which leave the text alone.
		textfieldName.getTextField().getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				checkTextfieldName();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				checkTextfieldName();
			}

		});
		panelName.add(textfieldName, BorderLayout.CENTER);
		return panelName;
	}

	private JMABPanel getPanelBeschreibung(MeisGraphic meisGraphic, Frame parent) {
		panelBeschreibung = new JMABPanel(launcherInterface, new BorderLayout());
		panelBeschreibung.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.BESCHREIBUNG(true)));
		descrition = new AdmileoBeschreibungsPanel(parent, moduleInterface, launcherInterface);
		// The width of 1 leaves the width to the BorderLayout; only the height of 150 matters.
		descrition.setPreferredSize(new Dimension(1, 150));
		panelBeschreibung.add(descrition,
				BorderLayout.CENTER);
		return panelBeschreibung;
	}

	public void setOkButtonAction(AbstractAction action){
		this.okAbbrechenButtonPanel.setOKButtonAction(action);
	}

	public void setAbbrechenButtonAction(AbstractAction action){
		this.okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
	}

	/**
	 * Returns the current field text, which is empty once the dialog has been hidden.
	 */
	public String getStrategieName(){
		return textfieldName.getText();
	}

	public String getStrategieBeschreibung(){
		return descrition.getText();
	}

	@Override
	public void setVisible(boolean visible) {
		if(!visible){
			textfieldName.setText("");
			descrition.setText("");
		}
		// Also runs on show, so OK starts disabled for an empty name.
		checkTextfieldName();
		setLocationRelativeTo(parent);
		super.setVisible(visible);
		// Focuses the name field and selects its text, so typing replaces it.
		selectTextField();
	}


	/**
	 * Only null or empty text disables OK; a name of a single space counts as filled and enables
	 * it.
	 */
	private void checkTextfieldName(){
		String nameOfStrategy = textfieldName.getText();
		if(nameOfStrategy == null || nameOfStrategy.equalsIgnoreCase("")){
			this.okAbbrechenButtonPanel.setOKButtonEnabled(false);
		}else{
			this.okAbbrechenButtonPanel.setOKButtonEnabled(true);
		}
	}

	public void selectTextField() {
		textfieldName.requestFocusInWindow();;
		textfieldName.selectAll();
	}
}
