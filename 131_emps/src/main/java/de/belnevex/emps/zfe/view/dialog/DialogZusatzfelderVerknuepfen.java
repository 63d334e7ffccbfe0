/*
 * Shows a dialog of 500 by 600 pixels, owned by the module's frame, in which a tree wrapper
 * presents additional fields for the user to select for linking. The constructor builds a padded
 * panel containing a titled panel with the tree in its centre, translates the border title, sets
 * the tree's tooltip and lays out the dialog. OK starts disabled. Callers fill the tree through
 * getJEMPSTreeWrapper and enable OK with setEnableOkButton.
 */
package de.belnevex.emps.zfe.view.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.beanWrapper.JEMPSTreeBreanWrapper;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class DialogZusatzfelderVerknuepfen extends ProjektDialog {
	private static final long serialVersionUID = -2769345983836126928L;

	private final Translator translator;
	
	private JPanel panelBorder;
	private JPanel panelTitleBorder;
	private JEMPSTreeBreanWrapper jEMPSTreeWrapper;
	
	public DialogZusatzfelderVerknuepfen(ModuleInterface moduleInterface, LauncherInterface launcher, String title) {
		super(moduleInterface, launcher, moduleInterface.getFrame(), title, new Dimension(500, 600), true, true);
		this.translator = launcher.getTranslator();

		// Must run before translateAllElementsCreatedByJFD, which reads the border this call
		// creates.
		initComponents();
		translateAllElementsCreatedByJFD();
		setToolTips();
		super.initLayout();
		this.setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
		this.setResizable(false);
		// OK stays disabled until a caller passes true to setEnableOkButton.
		this.setEnabledOkButton(false);
	}
	
	private void setToolTips() {
		this.jEMPSTreeWrapper.getJEMPSTree().setToolTipText(
			translator.translate("Wählen Sie die Zusatzfelder aus, die Sie mit der Registerkarte verknüpfen wollen"));
	}
	
	public void setEnableOkButton(boolean enable) {
		this.setEnabledOkButton(enable);
	}	
	
	private void translateAllElementsCreatedByJFD() {
		TitledBorder outsideBorder = null;
		// Relies on the exact border built in initComponents, a CompoundBorder whose outside part
		// is a TitledBorder; changing that structure makes these casts throw ClassCastException.
		outsideBorder = ((TitledBorder) (((CompoundBorder)panelTitleBorder.getBorder()).getOutsideBorder()));
		// The German title serves as the lookup key, and the translation is written back into the
		// same border object.
		outsideBorder.setTitle(translator.translate(outsideBorder.getTitle()));
	}

	protected Component getMainPanel() {
		return panelBorder;
	}

	public JPanel getPanelBorder() {
		return panelBorder;
	}

	public JPanel getPanelTitleBorder() {
		return panelTitleBorder;
	}

	public JEMPSTreeBreanWrapper getJEMPSTreeWrapper() {
		return jEMPSTreeWrapper;
	}
	
	private void initComponents() {
		panelBorder = new JPanel();
		panelTitleBorder = new JPanel();
		jEMPSTreeWrapper = new JEMPSTreeBreanWrapper();

		// 10-pixel padding around everything; the titled panel placed in CENTER takes all the
		// remaining space.
		panelBorder.setBorder(new EmptyBorder(10, 10, 10, 10));
		panelBorder.setLayout(new BorderLayout(5, 5));

		// The title is an untranslated key, replaced after construction by
		// translateAllElementsCreatedByJFD.
		panelTitleBorder.setBorder(new CompoundBorder(new TitledBorder("Auswahl der Zusatzfelder"), new EmptyBorder(5, 5, 5, 5)));
		panelTitleBorder.setLayout(new BorderLayout(5, 5));
		panelTitleBorder.add(jEMPSTreeWrapper, BorderLayout.CENTER);
		panelBorder.add(panelTitleBorder, BorderLayout.CENTER);

	}
}
