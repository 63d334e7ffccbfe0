/*
 * Builds a dialog for changing the version of one task: it shows the task's current version,
 * offers a choice of future versions and takes a comment with a flag marking it as internal only.
 * The constructor lays out two rows in the main panel: a version row above a comment box. Each
 * child component is built on first access by its getter and cached in a field, so every getter
 * returns the same instance. Callers pass the task through setObject, which refills the combo
 * model from that task and preselects its current version. The result is then read through
 * getVersion, getKommentar, getKommentartyp and getVerarbeitungstyp.
 */
package de.belnevex.emps.avm.gui.dialogPanels;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;

/**
 * The task held in paamAufgabe is state shared by the members: the combo model reads it on each
 * synchronize, and setEnabled checks it.
 */
public class MultiVersionswechselDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by setObject; it is null when no task, or an object that is not a task, was passed.
	 */
	private PaamAufgabe paamAufgabe;
	private JMABPanel komplettesVersionPanel;
	private AscTextField<String> alteVersionTextField;
	private AscComboBox versionsCombobox;
	private PersistentEMPSObjectComboBoxModel<PaamVersion> model;
	private ActionListener versionsComboboxActionListener;
	private JMABCheckBox internerKommentarChecker;
	private AdmileoEditorPanel kommentarPanel;

	public MultiVersionswechselDialog(Window windowAncestor, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(windowAncestor, moduleInterface, launcherInterface);
		super.setIcon(getLauncherInterface().getGraphic().getIconsForPaam().getVersionMultiNormal().getIconArrowLeft());
		super.setTitle(TranslatorTexteAsm.VERSIONSWECHSEL(true));
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.VERSIONSWECHSEL(true)));

		// One full-width column: the version row takes its preferred height and the comment box
		// takes the remaining space.
		TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);

		super.getMainPanel().setLayout(tableLayout);

		super.getMainPanel().add(getKomplettesZustandsPanel(), "0,0");

		// Requests the OK/cancel button row; updateOkButton later addresses the OK command in it.
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Inside the comment box, the checkbox gets a fixed 23-pixel row and the editor fills the
		// rest of the height.
		tableLayout = new TableLayout(new double[][] {{TableLayout.FILL}, {23, TableLayout.FILL}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);

		JMABPanel panel = new JMABPanel(getLauncherInterface(), tableLayout);
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.KOMMENTAR(true)));

		panel.add(getInternerKommentarChecker(), "0,0");
		panel.add(getKommentarPanel(), "0,1");

		super.getMainPanel().add(panel, "0,1");

		// Packing comes last so the dialog is sized from the children's preferred sizes, including
		// the 100 x 180 editor size set in getKommentarPanel.
		super.pack();
	}

	private JMABPanel getKomplettesZustandsPanel() {
		if (komplettesVersionPanel == null) {

			// Two equal halves in one 37-pixel row: the current version on the left and the
			// selectable future version on the right.
			TableLayout tableLayout = new TableLayout(new double[][] {{0.5, 0.5}, {37}});
			tableLayout.setHGap(3);
			tableLayout.setVGap(3);

			komplettesVersionPanel = new JMABPanel(getLauncherInterface(), tableLayout);
			komplettesVersionPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.VERSION(true)));

			komplettesVersionPanel.add(getAlteVerisonLabel(), "0,0");
			komplettesVersionPanel.add(getVersionsCombobox(), "1,0");
		}
		return komplettesVersionPanel;
	}

	private AscTextField<String> getAlteVerisonLabel() {
		if (alteVersionTextField == null) {
			alteVersionTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator()).editable(false).caption(TranslatorTexteAsm.AKTUELLE_FERTIGSTELLUNGS_VERSION(true)).get();
			// A dash stands for no current version; setObject writes it again whenever there is no
			// task, or the task has no version.
			alteVersionTextField.setText("-");
		}
		return alteVersionTextField;
	}

	private AscComboBox getVersionsCombobox() {
		if (versionsCombobox == null) {
			versionsCombobox = new AscComboBox(getRRMHandler(), getModel());
			versionsCombobox.setCaption(TranslatorTexteAsm.ZUKUENFTIGE_FERTIGSTELLUNGS_VERSION(true));
			versionsCombobox.addActionListener(getVersionComboboxActionListener());
		}
		return versionsCombobox;
	}

	private PersistentEMPSObjectComboBoxModel<PaamVersion> getModel() {
		if (model == null) {
			// This anonymous model rebuilds its items from the current task each time synchronize
			// is called.
			model = new PersistentEMPSObjectComboBoxModel<PaamVersion>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<PaamVersion> getPersistentEMPSObjects() {
					// Without a task the list is empty, so the combo box offers no versions.
					if (paamAufgabe == null) {
						return Collections.emptyList();
					}
					return paamAufgabe.getPaamBaumelement().getAllBehobenInVersion(true);
				}

				@Override
				protected String getTooltipForItem(PaamVersion item) {
					// A version gets a multi-line tooltip made of its name and description; a null
					// item falls back to the default tooltip.
					if (item != null) {
						return MultiLineToolTipUI.getToolTipText(item.getName(), item.getBeschreibung());
					}
					else {
						return super.getTooltipForItem(item);
					}
				}
			};
		}

		return model;
	}

	private ActionListener getVersionComboboxActionListener() {
		if (versionsComboboxActionListener == null) {
			versionsComboboxActionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Every selection change in the combo box runs the OK button update again.
					updateOkButton();
				}
			};
		}
		return versionsComboboxActionListener;
	}

	private AdmileoEditorPanel getKommentarPanel() {
		if (kommentarPanel == null) {
			kommentarPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			kommentarPanel.setPreferredSize(new Dimension(100, 180));
		}
		return kommentarPanel;
	}

	private JMABCheckBox getInternerKommentarChecker() {
		if (internerKommentarChecker == null) {
			internerKommentarChecker = new JMABCheckBox(getLauncherInterface());
			internerKommentarChecker.setText(TranslatorTexteAsm.NUR_ALS_INTERNEN_KOMMENTAR_VERWENDEN(true));
			// Preselected, so getKommentartyp reports an internal comment unless the user clears
			// the box.
			internerKommentarChecker.setSelected(true);
		}
		return internerKommentarChecker;
	}

	@Override
	public void setObject(Object paamAufgabe) {
		// Any value that is not a task, null included, resets the dialog: no task, a dash as
		// current version, an empty comment and an empty version list.
		if (!(paamAufgabe instanceof PaamAufgabe)) {
			this.paamAufgabe = null;
			getAlteVerisonLabel().setText("-");
			getKommentarPanel().setText(null);
			getModel().synchronize();
			return;
		}

		this.paamAufgabe = (PaamAufgabe) paamAufgabe;
		if (this.paamAufgabe.getBehobenInPaamVersion() != null) {
			getAlteVerisonLabel().setText(this.paamAufgabe.getBehobenInPaamVersion().getName());
		}
		else {
			getAlteVerisonLabel().setText("-");
		}
		// The model is synchronized only after the field is set, so the list already holds the new
		// task's versions when its current version is selected below.
		getModel().synchronize();
		getVersionsCombobox().setSelectedItem(this.paamAufgabe.getBehobenInPaamVersion());

		updateOkButton();
	}

	private void updateOkButton() {

		// Turns the OK command on, whatever version is selected.
		super.setEnabledByCommand(CommandActions.OK, true);
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// Without a task the inputs stay disabled even when the dialog is enabled; b is only a
		// local copy here, so the superclass has already received the caller's value.
		if (paamAufgabe == null) {
			b = false;
		}
		getVersionsCombobox().setEnabled(b);
		getKommentarPanel().setEnabled(b);
		getKomplettesZustandsPanel().setEnabled(b);
	}

	public PaamVersion getVersion() {
		// Returns null for an empty selection or for any item that is not a version.
		Object item = getVersionsCombobox().getSelectedItem();
		if (item instanceof PaamVersion) {
			return (PaamVersion) item;
		}
		return null;
	}

	public String getKommentar() {
		// The editor's getTextOrNull result is returned unchanged; getVerarbeitungstyp tests it
		// for null.
		return getKommentarPanel().getTextOrNull();
	}

	public PaamKommentartyp getKommentartyp() {
		// Checked means the comment is internal only; cleared means it counts as both an external
		// and an internal comment.
		if (getInternerKommentarChecker().isSelected()) {
			return PaamKommentartyp.INTERNER_KOMMENTAR;
		}
		else {
			return PaamKommentartyp.EXTERNER_UND_INTERNER_KOMMENTAR;
		}
	}

	public PaamVerarbeitungstyp getVerarbeitungstyp() {
		if (getKommentar() == null) {
			return PaamVerarbeitungstyp.AUFGABENKOMMENTAR;
		}
		else {
			return PaamVerarbeitungstyp.AUFGABENKOMMENTAR;
		}
	}
}
