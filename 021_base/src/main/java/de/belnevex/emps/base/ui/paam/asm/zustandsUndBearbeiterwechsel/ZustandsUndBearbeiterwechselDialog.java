/*
 * Dialog for moving a task to another state, assignee and completion version, with an optional
 * comment. The top fields show the task's number and subject and its current values read-only.
 * Beside them are the choices for the next state, the future version and the next assignee.
 * setObject fills every control from a PaamAufgabe. The listeners on the two comboboxes and on the
 * person search then call updateOkButton, which enables OK only when a state resolves and either
 * an assignee is chosen or that state needs none. Callers read the outcome through the public
 * getters. Each control is built lazily by its getter and cached in a field, so repeated calls
 * return the same instance.
 */
package de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel;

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
import de.belnevex.emps.base.ui.search.person.SearchInitiator;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBerechtigungsebenentyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.search.FilterPaamAufgabenBearbeiter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JList;

public class ZustandsUndBearbeiterwechselDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Task being edited; it stays null until setObject receives a PaamAufgabe and is set back to
	 * null when setObject receives anything else. The renderer, both listener factories and
	 * getZustand all read it.
	 */
	PaamAufgabe paamAufgabe;
	/**
	 * Holds the last chosen assignee, not only the original one: setObject sets it from the task,
	 * and each change in the search field overwrites it, so the choice survives switching to a
	 * state without assignment and back.
	 */
	private Person alterBearbeiter;

	private AscTextField<String> nummerBetreffTextField;

	private AscTextField<String> alterZustandTextField;
	private JMABPanel komplettesZustandsPanel;
	private JMABComboBox zustandsCombobox;
	/**
	 * Built by ComboboxActionListenerCreator for the task current at creation time; setObject
	 * nulls it before each refill so a listener for the new task is built.
	 */
	private ActionListener zustandsComboboxActionListener;
	/**
	 * Second state listener: toggles the assignee field and recomputes OK after every state
	 * selection.
	 */
	private ActionListener zustandsComboboxActionListener2;

	private JMABPanel komplettesBearbeiterPanel;
	private AscTextField<String> alterBearbeiterTextField;
	private SearchInitiator bearbeiterPanel;

	private JMABCheckBox internerKommentarChecker;

//	Versionen
	private JMABPanel komplettesVersionsPanel;
	private AscTextField<String> alteVersionTextField;
	private JMABComboBox versionsCombobox;
	/**
	 * Bound to the task in the same way as the state listener, and likewise nulled in setObject
	 * before the refill.
	 */
	private ActionListener versionsComboboxActionListener;
	private ActionListener versionsComboboxActionListener2;

	private AdmileoEditorPanel kommentarPanel;

	/**
	 * Shared with the assignee search; setObject hands it the current task, or null, before the
	 * search is used.
	 */
	private FilterPaamAufgabenBearbeiter filterPaamAufgabenBearbeiter;

	/**
	 * Builds the layout once; content only appears after setObject.
	 */
	public ZustandsUndBearbeiterwechselDialog(Window parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setIcon(getLauncherInterface().getGraphic().getIconsForPaam().getZustand().getIconArrowLeft());
		super.setTitle(TranslatorTexteAsm.ZUSTANDS_UND_BEARBEITERWECHSEL(true));

		// Comment panel: a fixed 23 pixel row for the internal-only checkbox above an editor that
		// takes the remaining height.
		TableLayout tl = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{23, TableLayout.FILL}});
		tl.setHGap(3);
		tl.setVGap(3);
		JMABPanel kommentarPanel = new JMABPanel(getLauncherInterface(), tl);
		kommentarPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.KOMMENTAR(true)));
		kommentarPanel.add(getInternerKommentarChecker(), "0,0");
		kommentarPanel.add(getKommentarPanel(), "0,1");

		// Four rows at preferred height for number, state, version and assignee, then the comment
		// panel fills whatever height is left.
		tl = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}});
		tl.setHGap(3);
		tl.setVGap(3);
		super.getMainPanel().setLayout(tl);

		super.getMainPanel().add(getNummerBetreffTextField(), "0,0");
		super.getMainPanel().add(getKomplettesZustandsPanel(), "0,1");
		super.getMainPanel().add(getKomplettesVersionPanel(), "0,2");
		super.getMainPanel().add(getKomplettesBearbeiterPanel(), "0,3");
		super.getMainPanel().add(kommentarPanel, "0,4");

		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.removeDefaultButton();
		// Packs only after every panel and the action panel are added, so the dialog size accounts
		// for all of them.
		super.pack();
	}

	private AscTextField<String> getNummerBetreffTextField() {
		if(nummerBetreffTextField == null) {
			nummerBetreffTextField = new TextFieldBuilderText(
					getLauncherInterface(),
					getLauncherInterface().getTranslator())
			.editable(false)
			.get();

			// Wraps the field's existing border inside a titled border whose caption joins the
			// number and subject labels.
			nummerBetreffTextField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.NUMMER(true) + " - " + TranslatorTexteAsm.BETREFF(true)), nummerBetreffTextField.getBorder()));
			// Placeholder until setObject writes the task's number and subject.
			nummerBetreffTextField.setText("-");
		}
		return nummerBetreffTextField;
	}

	private JMABPanel getKomplettesZustandsPanel() {
		if(komplettesZustandsPanel == null) {
			// Two equal half-width columns in one 37 pixel row: current value on the left, the new
			// choice on the right; the version and assignee panels use the same grid.
			TableLayout tl = new TableLayout(new double[][]{
					{0.5,0.5},
					{37}});
			tl.setHGap(3);
			tl.setVGap(3);
			komplettesZustandsPanel = new JMABPanel(getLauncherInterface(), tl);
			komplettesZustandsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSTAND(true)));
			komplettesZustandsPanel.add(getAlterZustandLabel(), "0,0");
			komplettesZustandsPanel.add(getZustandCombobox(), "1,0");
		}
		return komplettesZustandsPanel;
	}

	private AscTextField<String> getAlterZustandLabel() {
		if(alterZustandTextField == null) {
			alterZustandTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator())
			.editable(false)
			.caption(TranslatorTexteAsm.AKTUELLER_ZUSTAND(true))
			.get();

			alterZustandTextField.setText("-");
		}
		return alterZustandTextField;
	}

	private JMABComboBox getZustandCombobox() {
		if(zustandsCombobox == null) {
			// Background colors for the state list: green marks a successor reached at
			// ZUWEISUNGSEBENE_1, yellow one at ZUWEISUNGSEBENE_2, and red is the default for any
			// entry that matches neither.
			final Color primaerColor = new Color(137, 255, 137);
			final Color sekundaerColor = new Color(255, 255, 137);
			final Color adminColor = new Color(240, 170, 170);

			zustandsCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			zustandsCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.NAECHSTER_ZUSTAND(true)), zustandsCombobox.getBorder()));
			zustandsCombobox.setRenderer(ComboboxActionListenerCreator.getInstance().new ToolTipComboBoxRenderer() {
				private static final long serialVersionUID = 1L;

				@Override
				public Component getListCellRendererComponent(JList list, Object wert, int index, boolean isSelected, boolean cellHasFocus) {
					// The base renderer is called first so text and tooltip are set; only the
					// colors are adjusted afterwards.
					Component c = super.getListCellRendererComponent(list, wert, index, isSelected, cellHasFocus);

					if(wert instanceof PaamZustand) {
						PaamZustand comboboxPaamZustand = (PaamZustand) wert;
						// Red is set before the search, so an entry with no matching successor at
						// level 1 or 2 keeps it.
						this.setForeground(Color.BLACK);
						this.setBackground(adminColor);
						// PaamZustand entries only appear after setObject has stored a task; the
						// reset path there fills an empty list, so this read has a task to use.
						PaamWorkflowZustand aktuellerPaamWorkflowZustand = paamAufgabe.getPaamWorkflowZustand();
						List<PaamWorkflowFolgezustand> allPaamWorkflowFolgezustaende = aktuellerPaamWorkflowZustand.getAllPaamWorkflowFolgezustaende();
						// The first successor whose state equals the entry and whose level is 1 or
						// 2 sets the color and stops the loop; a match at another level keeps
						// searching. For example, an entry matching a successor with
						// ZUWEISUNGSEBENE_2 turns yellow.
						for(PaamWorkflowFolgezustand paamWorkflowFolgezustand : allPaamWorkflowFolgezustaende) {
							if(paamWorkflowFolgezustand.getPaamWorkflowFolgezustand().getPaamZustand().equals(comboboxPaamZustand)) {
								if(PaamBerechtigungsebenentyp.ZUWEISUNGSEBENE_1.equals(paamWorkflowFolgezustand.getPaamBerechtigungsebenentypEnum())) {
									this.setBackground(primaerColor);
									break;
								}else if(PaamBerechtigungsebenentyp.ZUWEISUNGSEBENE_2.equals(paamWorkflowFolgezustand.getPaamBerechtigungsebenentypEnum())) {
									this.setBackground(sekundaerColor);
									break;
								}
							}
						}

						//Selektierte Items erhalten die Selektionsfarben der Liste
						if(isSelected) {
							// Runs after the color search, so a highlighted row always shows the
							// list's selection colors instead of the level color.
							this.setForeground(list.getSelectionForeground());
							this.setBackground(list.getSelectionBackground());
						}

						return c;
					}
					return c;
				}
			});
		}
		return zustandsCombobox;
	}

	private ActionListener getZustandsComboboxActionListener() {
		if(zustandsComboboxActionListener == null) {
			zustandsComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabe, PaamWorkflowZustand.class);
		}
		return zustandsComboboxActionListener;
	}

	private ActionListener getZustandsComboboxActionListener2() {
		if(zustandsComboboxActionListener2 == null) {
			zustandsComboboxActionListener2 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Disabling and making the field optional first means any selection that is
					// not a PaamZustand, or that needs no assignee, leaves the field off.
					getBearbeiterPanel().setEnabled(false);
					getBearbeiterPanel().setIsPflichtFeld(false);

					Object selectedItem = getZustandCombobox().getSelectedItem();
					if(selectedItem instanceof PaamZustand) {
						PaamZustand paamZustand = (PaamZustand) selectedItem;
						if(paamZustand.getIsPersonzuordnungspflicht()) {
							getBearbeiterPanel().setEnabled(true);
							getBearbeiterPanel().setIsPflichtFeld(true);

							// Restores the last chosen assignee so switching back to a state that
							// needs one does not lose the earlier pick.
							getBearbeiterPanel().setObject(alterBearbeiter);
						}else {
							// States without assignment clear the field; getBearbeiter returns
							// null for them anyway.
							getBearbeiterPanel().setObject(null);
						}
					}
					// Recomputed on every state change because whether an assignee is required
					// depends on the selected state.
					updateOkButton();
				}
			};
		}
		return zustandsComboboxActionListener2;
	}

	private JMABPanel getKomplettesBearbeiterPanel() {
		if(komplettesBearbeiterPanel == null) {
			TableLayout tl = new TableLayout(new double[][]{
					{0.5,0.5},
					{37}});
			tl.setHGap(3);
			tl.setVGap(3);
			komplettesBearbeiterPanel = new JMABPanel(getLauncherInterface(), tl);
			komplettesBearbeiterPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BEARBEITER(true)));
			komplettesBearbeiterPanel.add(getAlterBearbeiterLabel(), "0,0");
			komplettesBearbeiterPanel.add(getBearbeiterPanel(), "1,0");
		}
		return komplettesBearbeiterPanel;
	}

	private AscTextField<String> getAlterBearbeiterLabel() {
		if(alterBearbeiterTextField == null) {
			alterBearbeiterTextField = new TextFieldBuilderText(
					getLauncherInterface(),
					getLauncherInterface().getTranslator())
			.editable(false)
			.caption(TranslatorTexteAsm.AKTUELLER_BEARBEITER(true))
			.get();

			alterBearbeiterTextField.setText("-");
		}
		return alterBearbeiterTextField;
	}

	@SuppressWarnings("unchecked")
	private SearchInitiator getBearbeiterPanel() {
		if(bearbeiterPanel == null) {
			// Captioned as the next assignee and opened against the dialog's parent window.
			bearbeiterPanel = new SearchInitiator(getParentWindow(), getModuleInterface(), TranslatorTexteAsm.NAECHSTER_BEARBEITER(true), getLauncherInterface());
			bearbeiterPanel.setFilterSubset(getFilterPaamAufgabenBearbeiter());
			bearbeiterPanel.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person objekt) {
					// Records each change so the state listener can restore it and updateOkButton
					// sees the current choice.
					alterBearbeiter = objekt;
					updateOkButton();
				}
			});
		}
		return bearbeiterPanel;
	}

	private FilterPaamAufgabenBearbeiter getFilterPaamAufgabenBearbeiter() {
		if(filterPaamAufgabenBearbeiter == null) {
			filterPaamAufgabenBearbeiter = new FilterPaamAufgabenBearbeiter();
		}
		return filterPaamAufgabenBearbeiter;
	}

	private JMABPanel getKomplettesVersionPanel() {
		if(komplettesVersionsPanel == null) {
			TableLayout tl = new TableLayout(new double[][]{
					{0.5,0.5},
					{37}});
			tl.setHGap(3);
			tl.setVGap(3);
			komplettesVersionsPanel = new JMABPanel(getLauncherInterface(), tl);
			komplettesVersionsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.VERSION(true)));
			komplettesVersionsPanel.add(getAlteVersionLabel(), "0,0");
			komplettesVersionsPanel.add(getVersionsCombobox(), "1,0");
		}
		return komplettesVersionsPanel;
	}

	private AscTextField<String> getAlteVersionLabel() {
		if(alteVersionTextField == null) {
			alteVersionTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator())
			.editable(false)
			.caption(TranslatorTexteAsm.AKTUELLE_FERTIGSTELLUNGS_VERSION(true))
			.get();

			alteVersionTextField.setText("-");
		}
		return alteVersionTextField;
	}

	private JMABComboBox getVersionsCombobox() {
		if(versionsCombobox == null) {
			versionsCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			versionsCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.ZUKUENFTIGE_FERTIGSTELLUNGS_VERSION(true)), versionsCombobox.getBorder()));
		}
		return versionsCombobox;
	}

	private ActionListener getVersionsComboboxActionListener() {
		if(versionsComboboxActionListener == null) {
			versionsComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(paamAufgabe, 4);
		}
		return versionsComboboxActionListener;
	}

	private ActionListener getVersionsComboboxActionListener2() {
		if(versionsComboboxActionListener2 == null) {
			versionsComboboxActionListener2 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// A version change only recomputes OK; the version itself is read later
					// through getVersion.
					updateOkButton();
				}
			};
		}
		return versionsComboboxActionListener2;
	}

	private AdmileoEditorPanel getKommentarPanel() {
		if(kommentarPanel == null) {
			kommentarPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			// Preferred size fixes the editor height that pack uses for the comment area; width
			// comes from the fill column.
			kommentarPanel.setPreferredSize(new Dimension(100, 180));
		}
		return kommentarPanel;
	}

	private JMABCheckBox getInternerKommentarChecker() {
		if(internerKommentarChecker == null) {
			internerKommentarChecker = new JMABCheckBox(getLauncherInterface());
			internerKommentarChecker.setText(TranslatorTexteAsm.NUR_ALS_INTERNEN_KOMMENTAR_VERWENDEN(true));
			// Starts checked, so getKommentartyp returns INTERNER_KOMMENTAR unless the user
			// unchecks it.
			internerKommentarChecker.setSelected(true);
		}
		return internerKommentarChecker;
	}

	@Override
	public void setObject(Object object) {
		// Any non-task input resets the dialog: the task becomes null, the labels show "-", the
		// comment is cleared and both comboboxes are refilled with empty lists.
		if(!(object instanceof PaamAufgabe)) {
			paamAufgabe = null;
			getFilterPaamAufgabenBearbeiter().setPaamAufgabe(paamAufgabe);
			getAlterZustandLabel().setText("-");
			getAlterBearbeiterLabel().setText("-");
			getKommentarPanel().setText(null);

			// Forces a new state listener for the null task before the empty refill.
			zustandsComboboxActionListener = null;
			ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, PaamWorkflowZustand.class, Collections.<PaamZustand>emptyList(), getZustandCombobox(), Arrays.asList(getZustandsComboboxActionListener(), getZustandsComboboxActionListener2()), false, false);

			ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, 4, Collections.<PaamVersion>emptyList(), getVersionsCombobox(), Arrays.asList(getVersionsComboboxActionListener(), getVersionsComboboxActionListener2()), false, false);

			return;
		}
		paamAufgabe = (PaamAufgabe) object;
		getFilterPaamAufgabenBearbeiter().setPaamAufgabe(paamAufgabe);
		// Shows the task as "number - subject".
		getNummerBetreffTextField().setValue(paamAufgabe.getNummer() + " - " + paamAufgabe.getBetreff());

		if(paamAufgabe.getPaamWorkflowZustand().getPaamZustand() != null) {
			getAlterZustandLabel().setText(paamAufgabe.getPaamWorkflowZustand().getPaamZustand().getName());
		}else {
			getAlterZustandLabel().setText("-");
		}

		if(paamAufgabe.getBehobenInPaamVersion() != null) {
			getAlteVersionLabel().setText(paamAufgabe.getBehobenInPaamVersion().getName());
		}else {
			getAlteVersionLabel().setText("-");
		}

		// Pre-fills the search field and alterBearbeiter with the current assignee, or clears both
		// when the task has none.
		if(paamAufgabe.getBearbeiter() != null) {
			getAlterBearbeiterLabel().setText(paamAufgabe.getBearbeiter().getName());
			getBearbeiterPanel().setObject(paamAufgabe.getBearbeiter());
			alterBearbeiter = paamAufgabe.getBearbeiter();
		}else {
			getAlterBearbeiterLabel().setText("-");
			getBearbeiterPanel().setObject(null);
			alterBearbeiter = null;
		}

		// Nulled so the refill below gets a listener built for this task.
		zustandsComboboxActionListener = null;
		// Three permission checks, each true when the matching transition element (primary,
		// secondary, administrative) is readable for this task; together they choose which states
		// getAllPaamZustaendeForView offers.
		boolean isPrimaer = getLauncherInterface().getRechtForOberflaechenElement(
				super.getLauncherInterface().translateModulabbildID("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Zustandswechsel.A_Primaer"),
				null,
				paamAufgabe).isReadable();
		boolean isSekundaer = getLauncherInterface().getRechtForOberflaechenElement(
				super.getLauncherInterface().translateModulabbildID("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Zustandswechsel.A_Sekundaer"),
				null,
				paamAufgabe).isReadable();
		boolean isAdministrativ = getLauncherInterface().getRechtForOberflaechenElement(
				super.getLauncherInterface().translateModulabbildID("M_AVM.$AVM_Akteur.A_AVM_Aktionen.A_AVM_Zustandswechsel.A_Administrativ"),
				null,
				paamAufgabe).isReadable();
		List<PaamZustand> allPaamZustaendeForView = paamAufgabe.getPaamWorkflowZustand().getAllPaamZustaendeForView(isPrimaer, isSekundaer, isAdministrativ);
		ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, PaamWorkflowZustand.class, allPaamZustaendeForView, getZustandCombobox(), Arrays.asList(getZustandsComboboxActionListener(), getZustandsComboboxActionListener2()), false, false);
		// Called by hand with a null event, which the listener ignores, to set the assignee field
		// and OK state for whatever entry the refill left selected.
		getZustandsComboboxActionListener2().actionPerformed(null);

		List<PaamVersion> list = paamAufgabe.getPaamBaumelement().getAllBehobenInVersion(true);
		versionsComboboxActionListener = null;

		// The task's current version is appended when the offered versions lack it, so it can
		// still appear in the list.
		if(paamAufgabe.getBehobenInPaamVersion() != null && !list.contains(paamAufgabe.getBehobenInPaamVersion())) {
			list.add(paamAufgabe.getBehobenInPaamVersion());
		}

		// Reverses a copy, so the combobox shows the versions in the opposite order. For example,
		// offered [A, B] plus an appended current C becomes [C, B, A].
		if(list != null && !list.isEmpty()) {
			list = new ArrayList<PaamVersion>(list);
			Collections.reverse(list);
		}

		ComboboxActionListenerCreator.getInstance().refillCombobox(paamAufgabe, 4, list, getVersionsCombobox(), Arrays.asList(getVersionsComboboxActionListener(), getVersionsComboboxActionListener2()), true, false);
		// The version combobox is enabled only with more than one entry; with one or none there is
		// nothing to choose.
		getVersionsCombobox().setEnabled(false);
		if(getVersionsCombobox().getItemCount() > 1) {
			getVersionsCombobox().setEnabled(true);
		}

		updateOkButton();
	}

	/**
	 * OK is disabled when no state resolves. It is enabled when an assignee is selected or the
	 * state needs none. For example, a state that needs an assignee with an empty search field
	 * keeps OK disabled.
	 */
	private void updateOkButton() {
		if(getZustand() == null) {
			super.setEnabledByCommand(CommandActions.OK, false);
		}else {
			// getBearbeiter already returns null for states without assignment, so the second test
			// is what lets those states pass.
			if(getBearbeiter() != null || !getZustand().getPaamZustand().getIsPersonzuordnungspflicht()) {
				super.setEnabledByCommand(CommandActions.OK, true);
			}else {
				super.setEnabledByCommand(CommandActions.OK, false);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Calls super first, then forces the controls off when no task is loaded so an empty
		// dialog cannot be edited.
		super.setEnabled(enabled);
		if(paamAufgabe == null) {
			enabled = false;
		}
		getZustandCombobox().setEnabled(enabled);
		getKommentarPanel().setEnabled(enabled);
		getKomplettesBearbeiterPanel().setEnabled(enabled);
		getKomplettesZustandsPanel().setEnabled(enabled);
		getKomplettesVersionPanel().setEnabled(enabled);
		getBearbeiterPanel().setEnabled(enabled);
	}

	/**
	 * Returns null for a state that needs no assignee even if the field still holds a person.
	 * Otherwise it returns whatever the search field holds, which may be null.
	 */
	public Person getBearbeiter() {
		if(getZustand() != null && !getZustand().getPaamZustand().getIsPersonzuordnungspflicht()) {
			return null;
		}
		return getBearbeiterPanel().getObject();
	}

	public PaamWorkflowZustand getZustand() {
		// Looks up the workflow state for the task's workflow and the selected state. When the
		// lookup yields null, it falls back to the task's current workflow state, so unchanged
		// input returns the current state. A task must be loaded.
		PaamWorkflowZustand paamWorkflowZustand = getLauncherInterface().getDataserver().getPaamManagement().getPaamWorkflowZustand(paamAufgabe.getPaamWorkflowZustand().getPaamWorkflow(), (PaamZustand) getZustandCombobox().getSelectedItem());
		if(paamWorkflowZustand == null) {
			paamWorkflowZustand = paamAufgabe.getPaamWorkflowZustand();
		}
		return paamWorkflowZustand;
	}

	public String getKommentar() {
		// A null result here selects the plain processing type in getVerarbeitungstyp.
		return getKommentarPanel().getTextOrNull();
	}

	public PaamKommentartyp getKommentartyp() {
		if(getInternerKommentarChecker().isSelected()) {
			return PaamKommentartyp.INTERNER_KOMMENTAR;
		}
		return PaamKommentartyp.EXTERNER_UND_INTERNER_KOMMENTAR;
	}

	public PaamVerarbeitungstyp getVerarbeitungstyp() {
		// Without a comment the change is recorded as a state and assignee change only; with one,
		// the comment variant is returned.
		if(getKommentar() == null) {
			return PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL;
		}
		return PaamVerarbeitungstyp.ZUSTANDS_UND_BEARBEITERWECHSEL_AUFGABENKOMMENTAR;
	}

	public PaamVersion getVersion() {
		// Casts the selected entry; the combobox is filled only with PaamVersion values in
		// setObject.
		return (PaamVersion) getVersionsCombobox().getSelectedItem();
	}
}
