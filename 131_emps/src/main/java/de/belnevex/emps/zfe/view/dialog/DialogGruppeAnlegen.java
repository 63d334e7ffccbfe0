/*
 * Asks for the name of a new group in a fixed-size 400 by 210 pixel project dialog that holds one
 * mandatory text field. The constructor builds the components, replaces the field's default
 * caption with the caller's text, adds a translated tool tip and only then lets the base class lay
 * out the dialog around the panel from getMainPanel. The OK button starts disabled. Callers switch
 * it on through setEnableOkButton and reach the entered name through getTextFieldGruppe.
 */
package de.belnevex.emps.zfe.view.dialog;

import de.belnevex.base.formel.ui.beanWrapper.AscTextFieldBeanWrapper;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DialogGruppeAnlegen extends ProjektDialog {

	private static final long serialVersionUID = 7295476996713011010L;
	private final Translator translator;
	private JPanel panelMain;
	private JPanel panelGruppe;
	private AscTextFieldBeanWrapper textFieldGruppe;

	public DialogGruppeAnlegen(ModuleInterface moduleInterface, LauncherInterface launcher, String title, String textFieldCaption) {
		super(moduleInterface, launcher, moduleInterface.getFrame(), title, new Dimension(400, 210), true, true);
		this.translator = launcher.getTranslator();
		// Has to run first, since every later step uses textFieldGruppe, which is null until this
		// call.
		initComponents();
		// Overwrites the default caption set in initComponents with the caller's text.
		setTextFieldCaption(textFieldCaption);
		setToolTips();
		super.initLayout();
		this.setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
		this.setResizable(false);
		// A fresh dialog cannot be confirmed until a caller switches the button on, for example
		// once the field holds a name.
		this.setEnabledOkButton(false);

	}

	private void setToolTips() {
		this.textFieldGruppe.getTextField().setToolTipText(translator.translate("Gruppe"), translator.translate("Geben Sie den Namen der neuen Gruppe an und bestätigen Sie mit OK."));
	}

	/**
	 * Public pass-through to the inherited setEnabledOkButton, so outside code can toggle the
	 * button.
	 */
	public void setEnableOkButton(final boolean enabled) {
		this.setEnabledOkButton(enabled);
	}

	private void setTextFieldCaption(String ueberschrift) {
		this.textFieldGruppe.setUeberschrift(ueberschrift);
	}

	@Override
	protected Component getMainPanel() {
		return this.panelMain;
	}

	public JPanel getPanelGruppe()
	{
		return this.panelGruppe;
	}

	public AscTextFieldBeanWrapper getTextFieldGruppe()
	{
		return this.textFieldGruppe;
	}


	private void initComponents() {
		this.panelMain = new JPanel();
		this.panelGruppe = new JPanel();
		this.textFieldGruppe = new AscTextFieldBeanWrapper();

		//======== panelMain ========
		{
			this.panelMain.setBorder(new EmptyBorder(5, 5, 5, 5));
			// With column weights 1.0 and 1.0E-4, column 0 takes almost all extra width. Row 0 has
			// weight 0.0 and keeps its preferred height, while the empty trailing row with weight
			// 1.0E-4 takes the spare height, so the field stays at the top.
			this.panelMain.setLayout(new GridBagLayout());
			((GridBagLayout) this.panelMain.getLayout()).columnWidths = new int[] { 0, 0 };
			((GridBagLayout) this.panelMain.getLayout()).rowHeights = new int[] { 0, 0 };
			((GridBagLayout) this.panelMain.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
			((GridBagLayout) this.panelMain.getLayout()).rowWeights = new double[] { 0.0, 1.0E-4 };

			//======== panelGruppe ========
			{
				this.panelGruppe.setLayout(new GridBagLayout());
				((GridBagLayout) this.panelGruppe.getLayout()).columnWidths = new int[] { 0, 0 };
				((GridBagLayout) this.panelGruppe.getLayout()).rowHeights = new int[] { 0, 0 };
				((GridBagLayout) this.panelGruppe.getLayout()).columnWeights = new double[] { 1.0, 1.0E-4 };
				((GridBagLayout) this.panelGruppe.getLayout()).rowWeights = new double[] { 0.0, 1.0E-4 };

				//---- textFieldGruppe ----
				this.textFieldGruppe.setUeberschrift("Geben Sie den Namen der Gruppe an");
				this.textFieldGruppe.setIsPflichtFeld(true);
				this.panelGruppe.add(this.textFieldGruppe, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			this.panelMain.add(this.panelGruppe, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		}
	}

}
