/*
 * Builds a two-section dialog. The first section holds radio buttons for the creation strategy,
 * with product group preselected. In the group-node section the user either picks an existing node
 * from a combo box or types the name of a new one. The dialog listens to its own group-node radios
 * and switches which of the two inputs is editable and mandatory. The getters turn the selected
 * radio's action command back into model enum values, and they return -1 or null for whichever
 * input does not apply to the chosen mode.
 */
package de.belnevex.emps.catia.dialog;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.ProduktAnlegenModel;
import de.belnevex.images.ui.JxImageIcon;

import info.clearthought.layout.TableLayout;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * Dialog zum auswählen der Strategie und des Gruppenknotens für ein anzulegendes Produkt.
 */
public class ProduktAnlegenDialog
 extends AdmileoDialog
 implements ActionListener
{
	private static final long	serialVersionUID	= 1L;
	private final ButtonGroup strategieRadios;
	private final AscComboBox grpKnotenComboBox;
	private final ButtonGroup gruppenknotenRadios;
	private final AscTextField<String> neuerGrpKnotenName;

	public ProduktAnlegenDialog(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface, final ProduktAnlegenModel model)
	{
		super(parent, moduleInterface, launcherInterface);
		super.setTitle(super.translate("Check-In"), super.translate(""));
		final Icon icon = launcherInterface.getIconsForModul("PDM").scaleIcon16x16();
		setIcon(new JxImageIcon(icon));
		// The main panel has one filling column and two rows sized to their content: the strategy
		// panel goes at "0,0" and the group-node panel at "0,1".
		super.getMainPanel().setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));

		final JMABPanel strategiePanel = new JMABPanel(super.getLauncherInterface());
		strategiePanel.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED } }));
		strategiePanel.setBorder(BorderFactory.createTitledBorder(super.translate("Strategie zum Anlegen eines Produktes")));

		final JRadioButton proAsSys = new JRadioButton(super.translate("Produkt als System"));
		// Action commands carry the enum's toString(), which getStrategie() compares against;
		// these radios have no action listener, so their choice is read only on demand.
		proAsSys.setActionCommand(ProduktAnlegenModel.eincheckStrategie.SYSTEM.toString());
		proAsSys.setToolTipText(super.translate("Das Produkt wird im PDM als System angelegt."));

		final JRadioButton proAsGrp = new JRadioButton(super.translate("Produkt als Produktgruppe"));
		proAsGrp.setActionCommand(ProduktAnlegenModel.eincheckStrategie.PRODUKTGRUPPE.toString());
		proAsGrp.setToolTipText(super.translate("Das Produkt wird im PDM als Produktgruppe angelegt."));
		// Preselecting a button keeps getSelection() non-null for getStrategie(), because clicking
		// inside a ButtonGroup cannot clear the selection.
		proAsGrp.setSelected(true);

		this.strategieRadios = new ButtonGroup();
		this.strategieRadios.add(proAsSys);
		this.strategieRadios.add(proAsGrp);

		// The product-group button goes into column 0, so it appears to the left of the system
		// button.
		strategiePanel.add(proAsGrp, "0,0");
		strategiePanel.add(proAsSys, "1,0");

		super.getMainPanel().add(strategiePanel, "0,0");

		final JMABPanel grpKnotenPanel = new JMABPanel(super.getLauncherInterface());
		// Column 0 holds the unlabeled radios and column 1 the inputs; row 0 is for an existing
		// node and row 1 for a new name.
		grpKnotenPanel.setLayout(new JxTableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));
		grpKnotenPanel.setBorder(BorderFactory.createTitledBorder(super.translate("Gruppenknoten")));

		final JRadioButton grpVorhanden = new JRadioButton();
		grpVorhanden.setActionCommand(ProduktAnlegenModel.gruppenknotenModus.VORHANDEN.toString());
		// VORHANDEN is the starting mode, so the combo and text field settings below repeat
		// actionPerformed's VORHANDEN branch; change them together.
		grpVorhanden.setSelected(true);
		// The dialog itself receives clicks from both group-node radios; see actionPerformed.
		grpVorhanden.addActionListener(this);
		grpVorhanden.setToolTipText(super.translate("Vorhandenen Gruppenknoten auswählen."));

		final JRadioButton grpNeu = new JRadioButton();
		grpNeu.setActionCommand(ProduktAnlegenModel.gruppenknotenModus.NEU.toString());
		grpNeu.addActionListener(this);
		grpNeu.setToolTipText(super.translate("Neuen Gruppenknoten anlegen."));

		this.gruppenknotenRadios = new ButtonGroup();
		this.gruppenknotenRadios.add(grpVorhanden);
		this.gruppenknotenRadios.add(grpNeu);

		grpKnotenPanel.add(grpVorhanden, "0,0");
		grpKnotenPanel.add(grpNeu, "0,1");

		// Combo items are the model's filtered group nodes in list order, so
		// getGruppenknotenIndex() gives an index into that same list.
		this.grpKnotenComboBox = new AscComboBox(super.getLauncherInterface(), model.getGruppenknotenList().toArray());
		this.grpKnotenComboBox.setEnabled(true);
		this.grpKnotenComboBox.setIsPflichtFeld(true);
		this.grpKnotenComboBox.setToolTipText(super.translate("Vorhandene Gruppenknoten"), super.translate("Bitte wählen Sie einen vorhandenen Gruppenknoten aus."));
		this.grpKnotenComboBox.setCaption(super.translate("Vorhandene Gruppenknoten"));
		grpKnotenPanel.add(this.grpKnotenComboBox, "1,0");

		// The field is built as mandatory, then made non-mandatory and read-only to match the
		// preselected VORHANDEN mode; the NEU branch of actionPerformed turns both back on.
		this.neuerGrpKnotenName = new TextFieldBuilderText(super.getLauncherInterface(), super.getTranslator()).mandatory().get();
		this.neuerGrpKnotenName.setIsPflichtFeld(false);
		this.neuerGrpKnotenName.setEditable(false);
		this.neuerGrpKnotenName.setToolTipText(super.translate("Neuer Gruppenknoten"), super.translate("Bitte geben Sie den Namen eines neuen Gruppenknotens an."));
		this.neuerGrpKnotenName.setCaption(super.translate("Neuer Gruppenknotenname"));
		grpKnotenPanel.add(this.neuerGrpKnotenName, "1,1");

		super.getMainPanel().add(grpKnotenPanel, "0,1");

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.pack();
		super.removeDefaultButton();
		super.registerDefaultButton();
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		// Only the two group-node radios are registered, so any other command matches neither
		// branch and changes nothing.
		if (e.getActionCommand().equals(ProduktAnlegenModel.gruppenknotenModus.VORHANDEN.toString())) {
			this.neuerGrpKnotenName.setIsPflichtFeld(false);
			this.neuerGrpKnotenName.setEditable(false);
			this.grpKnotenComboBox.setEnabled(true);
			this.grpKnotenComboBox.setIsPflichtFeld(true);
		}
		else if (e.getActionCommand().equals(ProduktAnlegenModel.gruppenknotenModus.NEU.toString())) {
			// In NEU mode the combo keeps its last selection, but getGruppenknotenIndex() ignores
			// it.
			this.grpKnotenComboBox.setEnabled(false);
			this.grpKnotenComboBox.setIsPflichtFeld(false);
			this.neuerGrpKnotenName.setEditable(true);
			this.neuerGrpKnotenName.setIsPflichtFeld(true);
		}
	}

	public ProduktAnlegenModel.eincheckStrategie getStrategie()
	{
		// Any command other than the product-group one maps to SYSTEM.
		if (this.strategieRadios.getSelection().getActionCommand().equals(ProduktAnlegenModel.eincheckStrategie.PRODUKTGRUPPE.toString())) {
			return ProduktAnlegenModel.eincheckStrategie.PRODUKTGRUPPE;
		}
		else {
			return ProduktAnlegenModel.eincheckStrategie.SYSTEM;
		}
	}

	public ProduktAnlegenModel.gruppenknotenModus getGruppenknotenModus()
	{
		// Like the strategy group, this group always has a selection because VORHANDEN is
		// preselected.
		if (this.gruppenknotenRadios.getSelection().getActionCommand().equals(ProduktAnlegenModel.gruppenknotenModus.NEU.toString())) {
			return ProduktAnlegenModel.gruppenknotenModus.NEU;
		}
		else {
			return ProduktAnlegenModel.gruppenknotenModus.VORHANDEN;
		}
	}

	public String getNeuerGruppenknotenName()
	{
		if(getGruppenknotenModus() == ProduktAnlegenModel.gruppenknotenModus.NEU){
			// The text is returned as the field gives it; the controller treats null as no name
			// entered.
			return this.neuerGrpKnotenName.getValue();
		}
		return null;
	}

	public int getGruppenknotenIndex()
	{
		if(getGruppenknotenModus() == ProduktAnlegenModel.gruppenknotenModus.VORHANDEN){
			return this.grpKnotenComboBox.getSelectedIndex();
		}
		// -1 marks NEU mode, so callers must check it before indexing the node list.
		return -1;
	}
}
