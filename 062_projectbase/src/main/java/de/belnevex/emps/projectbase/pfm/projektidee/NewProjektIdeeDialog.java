/*
 * Collects number, name, business unit and run time of a new project idea and, on OK, creates it
 * as a project of type IDEE with the logged-in person as creator. The fields are built and laid
 * out in the constructor, which ends by making the dialog visible. The action listener closes the
 * dialog on cancel or after anlegen has succeeded, and keeps it open when anlegen reports missing
 * input or a failed creation.
 */
package de.belnevex.emps.projectbase.pfm.projektidee;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelMultiWeekDate;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.base.ProjektComboboxGB;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Legt eine neue Projektidee an: Nummer, Bezeichnung, Geschäftsbereich (aus den Kriterien des Ideen-Knotens)
 * und Laufzeit; der angemeldete Benutzer ist Ersteller.
 */
public class NewProjektIdeeDialog extends AdmileoDialog {

	private final LauncherInterface launcher;
	private final AscTextField<String> nummerTextField;
	private final AscTextField<String> bezeichnungTextField;
	private final ProjektComboboxGB geschaeftsbereichComboBox;
	private final JxPanelMultiWeekDate laufzeitPanel;

	public NewProjektIdeeDialog(Window window, ModuleInterface module, LauncherInterface launcher, Ordnungsknoten ordnungsknoten) {
		super(window, module, launcher);
		this.launcher = launcher;
		setTitle(launcher.getTranslator().translate("Neue Projektidee"));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Both text fields are marked mandatory; anlegen still checks their values for null itself
		// before creating anything.
		nummerTextField = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Projektnummer")).mandatory().get();
		bezeichnungTextField = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(launcher.getTranslator().translate("Bezeichnung")).mandatory().get();
		geschaeftsbereichComboBox = new ProjektComboboxGB(launcher);
		geschaeftsbereichComboBox.update(ordnungsknoten, null);
		// Start and end are entered against the working day model of the logged-in user.
		laufzeitPanel = new JxPanelMultiWeekDate(launcher.getTranslator().translate("Start"), launcher.getTranslator().translate("Ende"), launcher.getGraphic(),
				launcher.getColors(), launcher.getRechteUser().getWorkingDayModel(), launcher.getTranslator(), launcher);

		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK creates; returning here keeps the dialog open after a failed anlegen so
				// the input can be corrected, while any other command closes it without creating.
				if (CommandActions.OK.equals(commandAction) && !anlegen()) {
					return;
				}
				setVisible(false);
				dispose();
			}
		});

		getMainPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
		getMainPanel().add(nummerTextField, "0,0");
		getMainPanel().add(bezeichnungTextField, "0,1");
		getMainPanel().add(geschaeftsbereichComboBox, "0,2");
		getMainPanel().add(laufzeitPanel, "0,3");
		setSpaceArroundMainPanel(true);
		pack();
		// Set after pack, so a packed window smaller than 350 by 250 is enlarged to that size.
		setMinimumSize(new Dimension(350, 250));
		setLocationRelativeTo(window);
		// Comes last, so the listener and all fields are ready before the dialog is shown.
		setVisible(true);
	}

	/**
	 * @return false, wenn Angaben fehlen oder die Idee nicht angelegt werden konnte; der Dialog bleibt dann offen.
	 */
	private boolean anlegen() {
		// An empty selection gives null, which the check below catches before anything is created.
		Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) geschaeftsbereichComboBox.getSelectedItem();
		// All five inputs must be present; one message covers every case, e.g. a missing end date
		// alone shows it too.
		if (nummerTextField.getValue() == null || bezeichnungTextField.getValue() == null || geschaeftsbereich == null
				|| laufzeitPanel.getStartDate() == null || laufzeitPanel.getEndDate() == null) {
			JOptionPane.showMessageDialog(this, launcher.getTranslator().translate("Bitte füllen Sie alle Felder aus."));
			return false;
		}
		// Created through the data server's project management as type IDEE; the logged-in person
		// is cast to Person and passed as creator.
		ProjektElement idee = launcher.getDataserver().getPM().createProjekt(Projekttyp.IDEE, geschaeftsbereich, nummerTextField.getValue(),
				bezeichnungTextField.getValue(), null, laufzeitPanel.getStartDate(), laufzeitPanel.getEndDate(), (Person) launcher.getLoginPerson(), null, false);
		// A null result is the only failure signal checked, and it is reported as a problem with
		// the project number.
		if (idee == null) {
			JOptionPane.showMessageDialog(this, launcher.getTranslator().translate("Die Projektidee konnte mit dieser Projektnummer nicht angelegt werden."));
			return false;
		}
		return true;
	}
}
