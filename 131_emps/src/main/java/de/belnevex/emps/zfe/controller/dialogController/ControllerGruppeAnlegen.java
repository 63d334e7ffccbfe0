/*
 * Runs the dialog that creates a new group for one ZfeObjekttyp. The constructor attaches a
 * ZfeDocumentListener to the name field and a ZfeActionListener to the OK button, both holding
 * this controller. checkField enables OK only for a non-empty name that ZfeManager does not
 * already report for that type. A commit listener also rejects an existing name. createZfeGruppe
 * then asks the manager for the group: on success observers receive it and the dialog closes,
 * otherwise an error message is shown and the dialog stays open.
 */
package de.belnevex.emps.zfe.controller.dialogController;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.zfe.ZfeGruppe;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeObjekttyp;
import de.belnevex.emps.server.dataModel.zfe.ZfeUtils;
import de.belnevex.emps.zfe.controller.interfaces.ZfeController;
import de.belnevex.emps.zfe.controller.listener.ZfeActionListener;
import de.belnevex.emps.zfe.controller.listener.ZfeDocumentListener;
import de.belnevex.emps.zfe.view.dialog.DialogGruppeAnlegen;

import java.util.Observable;

public class ControllerGruppeAnlegen extends Observable implements ZfeController {

	private final Translator translator;
	private final ZfeManager zfeManager;
	private final DialogGruppeAnlegen dialog;
	private final ZfeObjekttyp zfeObjekttyp;
	/**
	 * Both listeners are created lazily; the repeated null check in addListenerToTextField keeps
	 * it working if it is ever called on its own.
	 */
	private ZfeDocumentListener documentListener;
	private ZfeActionListener actionListener;

	public ControllerGruppeAnlegen(final ModuleInterface modInterface, final LauncherInterface launcher, final ZfeObjekttyp zfeObjekttyp) {
		this.translator = launcher.getTranslator();
		this.zfeManager = launcher.getDataserver().getZfeManager();
		this.zfeObjekttyp = zfeObjekttyp;
		this.dialog = new DialogGruppeAnlegen(modInterface , launcher, translator.translate("Gruppe anlegen"), translator.translate("Bitte geben Sie eine Vorgabe an"));
		addAllListener();
	}

	private void addAllListener() {
		if (documentListener == null) {
			documentListener = new ZfeDocumentListener(this);
		}
		if (actionListener == null) {
			actionListener = new ZfeActionListener(this);
		}
		
		dialog.addOKButtonListener(actionListener);

		addListenerToTextField();
	}

	private void addListenerToTextField() {
		if (documentListener == null) {
			documentListener = new ZfeDocumentListener(this);
		}
		dialog.getTextFieldGruppe().getTextField().getDocument().addDocumentListener(documentListener);
		dialog.getTextFieldGruppe().getTextField().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// rejects the committed value if a group with this name already exists
				if (gruppeExists()) {
					throw new IllegalArgumentException(translator.translate("Die Gruppe existiert bereits."));
				}
			}
		});
	}


	/**
	 * Example: an empty field disables OK; "Alpha" when that name already exists for the type
	 * disables it; an unused name enables it. The existence lookup runs only for non-empty values.
	 */
	public void checkField() {
		final String value = dialog.getTextFieldGruppe().getValue();
		if (value == null || value.isEmpty()) {
			dialog.setEnableOkButton(false);					
		} else if (gruppeExists()) {
			dialog.setEnableOkButton(false);
		} else {
			dialog.setEnableOkButton(true);
		}

	}

	public void createZfeGruppe() {
		final String name = dialog.getTextFieldGruppe().getValue();
		// A null result is treated as failure.
		final ZfeGruppe zfeGruppe = zfeManager.createZfeGruppe(zfeObjekttyp, name);
		if (zfeGruppe != null) {
			// Observable sends nothing from notifyObservers unless setChanged was called first.
			setChanged();
			notifyObservers(zfeGruppe);
			// Runs after observers have the new group, so they act on it before the dialog goes
			// away.
			close();
		} else {
			ZfeUtils.showErrorMessage(dialog, translator.translate("Die Gruppe konnte nicht erstellt werden."), translator);
		}
	}

	private boolean gruppeExists() {
		final String name = dialog.getTextFieldGruppe().getValue();
		// The manager is asked on every call, so a group added since the dialog opened is still
		// detected.
		final boolean zfeGruppeExists = zfeManager.zfeGruppeExists(zfeObjekttyp, name);
		if (zfeGruppeExists) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void showFrame() {
		dialog.setVisible(true);
	}

	@Override
	public void close() {
		dialog.dispose();
	}

}
