/*
 * Shows a Swing dialog in which the user picks the next workflow state for one PaamAufgabe and
 * writes a comment for the state change. setObject binds the task and fills the combobox with the
 * states allowed by three readable rights, then calls updateOkButton. The combobox's second
 * listener runs that OK check again on each selection change. Callers read the result after OK
 * through getZustand, getKommentar, getKommentartyp and getVerarbeitungstyp. Lazy getters build
 * each component on first call, so the constructor, setObject and the getters all share one
 * instance of each component.
 */
package de.belnevex.emps.avm.gui.dialogPanels;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBerechtigungsebenentyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;

public class MultiZustandswechselDialog extends AdmileoDialog{

    private static final long serialVersionUID = 1L;
	/**
	 * The task bound by the last setObject call, or null when that call got anything other than a
	 * PaamAufgabe; the renderer, getZustand and updateOkButton all read state from it.
	 */
	PaamAufgabe paamAufgabe;
	private JMABPanel komplettesZustandsPanel;
	private AscTextField<String> alterZustandTextField;
	private JMABComboBox zustandsCombobox;
	/**
	 * Built by ComboboxActionListenerCreator for the task current at creation time; setObject sets
	 * it to null so the getter builds a new listener for the new task.
	 */
	private ActionListener zustandsComboboxActionListener;
	private JMABCheckBox internerKommentarChecker;
	private AdmileoEditorPanel kommentarPanel;
	/**
	 * Only refreshes the OK button, so selection changes keep its enabled state in step with the
	 * chosen state.
	 */
	private ActionListener zustandsComboboxActionListener2;



	/**
	 * Lays out the main panel as one column: the state panel sits in a row sized to its preferred
	 * height, and the comment area fills the remaining height; pack() runs last so the size
	 * accounts for every added component.
	 */
	public MultiZustandswechselDialog(final Window owner, final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		super(owner, moduleInterface, launcherInterface);
		super.setIcon(getLauncherInterface().getGraphic().getIconsForPaam().getZustandMulti().getIconArrowLeft());
		super.setTitle(TranslatorTexteAsm.ZUSTANDSWECHSEL(true));
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSTANDSWECHSEL(true)));

		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } });
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		super.getMainPanel().setLayout(tableLayout);

		super.getMainPanel().add(getKomplettesZustandsPanel(), "0,0");
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// The first row is a fixed 23 pixels for the checkbox, and the editor fills the rest; the
		// local kommentarPanel is only the bordered wrapper and shadows the field, while the
		// editor itself comes from getKommentarPanel().
		tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { 23, TableLayout.FILL } });
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		JMABPanel kommentarPanel = new JMABPanel(getLauncherInterface(), tableLayout);
		kommentarPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.KOMMENTAR(true)));
		kommentarPanel.add(getInternerKommentarChecker(), "0,0");
		kommentarPanel.add(getKommentarPanel(), "0,1");
		super.getMainPanel().add(kommentarPanel, "0,1");

		pack();
	}

	private JMABPanel getKomplettesZustandsPanel() {
		if (komplettesZustandsPanel == null) {
			// Two equal columns in one 37-pixel row, with the current state on the left and the
			// next-state combobox on the right.
			TableLayout tableLayout = new TableLayout(new double[][] { { 0.5, 0.5 }, { 37 } });
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);
			komplettesZustandsPanel = new JMABPanel(getLauncherInterface(), tableLayout);
			komplettesZustandsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSTAND(true)));
			komplettesZustandsPanel.add(getAlterZustandLabel(), "0,0");
			komplettesZustandsPanel.add(getZustandCombobox(), "1,0");
		}

		return komplettesZustandsPanel;
	}

	private AscTextField<String> getAlterZustandLabel() {
		if (alterZustandTextField == null) {
			// Read-only; "-" is shown both before a task is bound and when the task's workflow
			// state has no PaamZustand.
			alterZustandTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator()).editable(false).caption(TranslatorTexteAsm.AKTUELLER_ZUSTAND(true)).get();
			alterZustandTextField.setText("-");
		}
		return alterZustandTextField;
	}

	private JMABComboBox getZustandCombobox() {
		if (zustandsCombobox == null) {
			// primaerColor marks follow states reached at ZUWEISUNGSEBENE_1, sekundaerColor those
			// reached at ZUWEISUNGSEBENE_2, and adminColor every other entry.
			final Color primaerColor = new Color(137, 255, 137);
			final Color sekundaerColor = new Color(255, 255, 137);
			final Color adminColor = new Color(240, 170, 170);

			zustandsCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());

			zustandsCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.NAECHSTER_ZUSTAND(true)), zustandsCombobox.getBorder()));
			// Colors each entry by the permission level of the transition from the current state
			zustandsCombobox.setRenderer(ComboboxActionListenerCreator.getInstance().new ToolTipComboBoxRenderer() {

				private static final long serialVersionUID = 1L;

				@Override
				public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
					Component returnValue = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

					if(value instanceof PaamZustand) {
						PaamZustand comboboxPaamZustand = (PaamZustand)value;
						this.setForeground(Color.BLACK);
						// adminColor is the default and is replaced only when a matching follow
						// state carries level 1 or 2; for example, an entry whose only match has
						// level 2 turns sekundaerColor, and an entry with no match keeps
						// adminColor.
						this.setBackground(adminColor);

						final PaamWorkflowZustand aktuellerPaamWorkflowZustand = paamAufgabe.getPaamWorkflowZustand();
						final List<PaamWorkflowFolgezustand> allPaamWorkflowFolgezustaende = aktuellerPaamWorkflowZustand.getAllPaamWorkflowFolgezustaende();

						// The loop breaks at the first match with level 1 or 2; a match with any
						// other level does not break, so the search continues over later follow
						// states.
						for(PaamWorkflowFolgezustand paamWorkflowFolgezustand: allPaamWorkflowFolgezustaende) {
							if(paamWorkflowFolgezustand.getPaamWorkflowFolgezustand().getPaamZustand().equals(comboboxPaamZustand)) {
								if(PaamBerechtigungsebenentyp.ZUWEISUNGSEBENE_1.equals(paamWorkflowFolgezustand.getPaamBerechtigungsebenentypEnum())) {
									this.setBackground(primaerColor);
									break;
								}
								else if(PaamBerechtigungsebenentyp.ZUWEISUNGSEBENE_2.equals(paamWorkflowFolgezustand.getPaamBerechtigungsebenentypEnum())) {
									this.setBackground(sekundaerColor);
									break;
								}
							}
						}

						// Applied after the permission colors so a selected entry shows the list's
						// normal selection colors instead.
						if(isSelected) {
							this.setForeground(list.getSelectionForeground());
							this.setBackground(list.getSelectionBackground());
						}
					}

					return returnValue;
				}

			});
		}
		return zustandsCombobox;
	}

	private ActionListener getZustandsComboboxActionListener() {
		if(zustandsComboboxActionListener == null) {
			// The listener is tied to paamAufgabe as it stands now, which is why setObject clears
			// this field before asking for it again.
			zustandsComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabe, PaamWorkflowZustand.class);
		}

		return zustandsComboboxActionListener;
	}

	private ActionListener getZustandsComboboxActionListener2() {
		if(zustandsComboboxActionListener2 == null) {
			zustandsComboboxActionListener2 = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					updateOkButton();
				}
			};
		}
		return zustandsComboboxActionListener2;
	}

	private AdmileoEditorPanel getKommentarPanel() {
		if (kommentarPanel == null) {
			kommentarPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			// The preferred height of 180 sets how tall the comment editor is when pack() sizes
			// the dialog.
			kommentarPanel.setPreferredSize(new Dimension(100, 180));
		}
		return kommentarPanel;
	}

	private JMABCheckBox getInternerKommentarChecker() {
		if (internerKommentarChecker == null) {
			internerKommentarChecker = new JMABCheckBox(getLauncherInterface());
			internerKommentarChecker.setText(TranslatorTexteAsm.NUR_ALS_INTERNEN_KOMMENTAR_VERWENDEN(true));
			// Selected by default, so getKommentartyp returns INTERNER_KOMMENTAR unless the user
			// clears it.
			internerKommentarChecker.setSelected(true);
		}
		return internerKommentarChecker;
	}

	@Override
	public void setObject(Object object) {
		// Any non-task input, including null, clears the task, the state label and the comment,
		// then refills the combobox with an empty list.
		if (!(object instanceof PaamAufgabe)) {
			paamAufgabe = null;
			getAlterZustandLabel().setText("-");
			getKommentarPanel().setText(null);
			zustandsComboboxActionListener = null;
			ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, PaamWorkflowZustand.class, Collections.<PaamZustand> emptyList(), getZustandCombobox(), Arrays.asList(getZustandsComboboxActionListener(), getZustandsComboboxActionListener2()), false, false);
			return;
		}

		paamAufgabe = (PaamAufgabe)object;
		if (paamAufgabe.getPaamWorkflowZustand().getPaamZustand() != null) {
			getAlterZustandLabel().setText(paamAufgabe.getPaamWorkflowZustand().getPaamZustand().getName());
		} else {
			getAlterZustandLabel().setText("-");
		}
		// Cleared so that the getter on the next line builds a listener for the newly bound task.
		zustandsComboboxActionListener = null;
		// The readable flags of three UI rights (primary, secondary, administrative) are passed to
		// getAllPaamZustaendeForView, which decides which states the combobox offers.
		boolean isPrimaer = getLauncherInterface().getRechtForOberflaechenElement(super.getLauncherInterface().translateModulabbildID("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Zustandswechsel.A_Primaer"), null, paamAufgabe).isReadable();
		boolean isSekundaer = getLauncherInterface().getRechtForOberflaechenElement(super.getLauncherInterface().translateModulabbildID("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Zustandswechsel.A_Sekundaer"), null, paamAufgabe).isReadable();
		boolean isAdministrativ = getLauncherInterface().getRechtForOberflaechenElement(super.getLauncherInterface().translateModulabbildID("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Zustandswechsel.A_Administrativ"), null, paamAufgabe).isReadable();
		ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, PaamWorkflowZustand.class, paamAufgabe.getPaamWorkflowZustand().getAllPaamZustaendeForView(isPrimaer, isSekundaer, isAdministrativ), getZustandCombobox(), Arrays.asList(getZustandsComboboxActionListener(), getZustandsComboboxActionListener2()), false, false);
		// Sets the OK state for the initial selection left by the refill.
		updateOkButton();
	}

	/**
	 * OK is disabled when there is no state, or when the chosen state requires a person assignment
	 * and the task has no Bearbeiter; for example, a state with getIsPersonzuordnungspflicht true
	 * on a task whose Bearbeiter is null keeps OK disabled.
	 */
	private void updateOkButton() {
		if(getZustand()==null) {
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else {
			if(getZustand().getPaamZustand().getIsPersonzuordnungspflicht() && paamAufgabe.getBearbeiter() == null) {
				super.setEnabledByCommand(CommandActions.OK, false);
			}
			else {
				super.setEnabledByCommand(CommandActions.OK, true);

			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (paamAufgabe == null) {
			enabled = false;
		}
		getZustandCombobox().setEnabled(enabled);
		getKommentarPanel().setEnabled(enabled);
		getKomplettesZustandsPanel().setEnabled(enabled);
	}

	public PaamWorkflowZustand getZustand() {
		// Looks up the workflow state for the selected PaamZustand within the task's own workflow;
		// when that lookup returns null, the task's current workflow state is returned instead, so
		// the result then equals the current state.
		PaamWorkflowZustand paamWorkflowZustand = getLauncherInterface().getDataserver().getPaamManagement().getPaamWorkflowZustand(paamAufgabe.getPaamWorkflowZustand().getPaamWorkflow(), (PaamZustand)getZustandCombobox().getSelectedItem());
		if (paamWorkflowZustand == null) {
			paamWorkflowZustand = paamAufgabe.getPaamWorkflowZustand();
		}
		return paamWorkflowZustand;
	}

	public String getKommentar() {
		// getVerarbeitungstyp branches on whether this value is null.
		return getKommentarPanel().getTextOrNull();
	}

	public PaamKommentartyp getKommentartyp() {
		// A selected checkbox limits the comment to internal use; otherwise it is marked as both
		// external and internal.
		if (getInternerKommentarChecker().isSelected()) {
			return PaamKommentartyp.INTERNER_KOMMENTAR;
		}
		return PaamKommentartyp.EXTERNER_UND_INTERNER_KOMMENTAR;
	}

	public PaamVerarbeitungstyp getVerarbeitungstyp() {
		// Whether a comment exists decides if the processing type includes the task comment step
		// on top of the state and Bearbeiter change.
		if(getKommentar() == null) {
			return PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL;
		}
		else {
			return PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR;
		}
	}

}
