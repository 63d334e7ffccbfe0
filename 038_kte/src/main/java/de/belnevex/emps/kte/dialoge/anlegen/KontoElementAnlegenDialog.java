/*
 * A dialog that asks for a number and a name and creates a new child element of the given type
 * under parentKontoElement. On OK, three checks run in order: the number is not empty, the parent
 * accepts the number, and the name is not empty. The first check that fails shows an error and
 * leaves the dialog open. When all pass, the matching create method on the parent is called and
 * the result is stored before the dialog closes. Callers read getCreatedKontoElement after the
 * dialog closes.
 */
package de.belnevex.emps.kte.dialoge.anlegen;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KontoElementTyp;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JOptionPane;

public class KontoElementAnlegenDialog extends AdmileoDialog {

	private KontoElement createdKontoElement;
	private AscTextField<String> nummerTextField;
	private AscTextField<String> bezeichnungTextField;

	public KontoElementAnlegenDialog(final LauncherInterface launcher, ModuleInterface module, Window window, KontoElement parentKontoElement, KontoElementTyp typ) {
		super(window, module, launcher);

		// The title names the type being created, and the subtitle is the parent's number and
		// name.
		setTitle(typ.getBezeichnung() + " anlegen", parentKontoElement.getNummerUndName());
		setIcon(getGraphic().getIconsForNavigation().getAdd());

		getMainPanel().setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } }));
		getMainPanel().add(getNummerTextField(), "0,0");
		getMainPanel().add(getBezeichnungTextField(), "0,1");

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Handles both buttons: OK validates and creates, and any other command closes without
		// creating.
		addDoActionListenerList((commandAction) ->
		{
			if (CommandActions.OK.equals(commandAction)) {
				// Each later check runs only while canCreate is still true, so at most one error
				// message is shown per click.
				boolean canCreate = true;

				if (getNummer().isEmpty() ) {
					UiUtils.showMessageDialog(this, getTranslator().translate("Die Nummer darf nicht leer sein"),
							JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					canCreate = false;
				}
				// The parent checks the number's format and rejects numbers that already exist.
				if (canCreate && !parentKontoElement.canCreateKontoElement(getNummer())) {
					UiUtils.showMessageDialog(this, getTranslator().translate(
							"Die angegebene Nummer ist nicht gültig. Sie hat ein falsches Format oder existiert bereits."),
							JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					canCreate = false;
				}
				if (canCreate && getBezeichnung().isEmpty()) {
					UiUtils.showMessageDialog(this, getTranslator().translate("Der Name darf nicht leer sein"),
							JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
					canCreate = false;
				}

				if (canCreate) {
					switch (typ) {
					case KONTO:
						createdKontoElement = parentKontoElement.createKonto(getNummer(), getBezeichnung());
						break;
					case KONTOGRUPPE:
						createdKontoElement = parentKontoElement.createKontoGruppe(getNummer(), getBezeichnung());
						break;
					case BILANZKONTO:
						createdKontoElement = parentKontoElement.createBilanzKonto(getNummer(), getBezeichnung());
						break;
					case RECHENKONTO:
						createdKontoElement = parentKontoElement.createRechenKonto(getNummer(), getBezeichnung());
						break;
					// Types without a case leave no result, but the dialog still closes.
					default:
						createdKontoElement = null;
						break;
					}
					dispose();
					setVisible(false);
				}
			} else {
				// Cancel leaves createdKontoElement at its previous value, null unless an earlier
				// OK created an element.
				dispose();
				setVisible(false);
			}
		});

		// The same size is used as both the minimum and the preferred size before packing.
		Dimension dimension = new Dimension(300, 240);
		setMinimumSize(dimension);
		setPreferredSize(dimension);
		pack();
		setSpaceArroundMainPanel(true);
	}

	/**
	 * Returns null until an OK with valid input has created an element of a handled type.
	 */
	public KontoElement getCreatedKontoElement() {
		return createdKontoElement;
	}

	/* ------------ Editable Textfields -------------*/

	private AscTextField<String> getNummerTextField() {
		if (nummerTextField == null) {
			nummerTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator()).mandatory()
					.caption(getTranslator().translate("Nummer")).get();
		}

		return nummerTextField;
	}

	private String getNummer() {
		// A null value becomes "" and surrounding spaces are trimmed, so "  " fails the empty
		// check and " 4711 " is passed on as "4711".
		return	getNummerTextField().getValue() == null ? "" : getNummerTextField().getValue().trim();
	}
	
	private AscTextField<String> getBezeichnungTextField() {
		if (bezeichnungTextField == null) {
			bezeichnungTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator()).mandatory()
					.caption(getTranslator().translate("Name")).get();
		}

		return bezeichnungTextField;
	}

	private String getBezeichnung() {
		// The name is normalised the same way as the number, so a name of only spaces counts as
		// empty.
		return getBezeichnungTextField().getValue() == null ? "" : getBezeichnungTextField().getValue().trim();
	}
}
