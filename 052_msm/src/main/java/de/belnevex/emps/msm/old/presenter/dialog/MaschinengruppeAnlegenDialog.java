/*
 * Builds a dialog with a required name field and a description panel for creating a
 * Maschinengruppe under a given parent, and shows it only when that parent is not null. The OK
 * button is enabled only while the name field has a value; commit and document listeners on the
 * field keep this state current. On OK, the name is compared with every Maschinengruppe from the
 * data server's machine management. If the name is already used, the user is asked whether to save
 * anyway. Saving calls createMaschinengruppe on the parent with the name and the description text.
 */
package de.belnevex.emps.msm.old.presenter.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import info.clearthought.layout.TableLayoutConstants;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MaschinengruppeAnlegenDialog implements MsmInterface {

	private final MsmInterface msmInterface;
	private final Maschinengruppe parentGroup;

	private AdmileoDialog dialog;

	private AscTextField<String> textFieldName;
	private AdmileoBeschreibungsPanel beschreibung;

	public MaschinengruppeAnlegenDialog(MsmInterface msmInterface, Maschinengruppe parentGroup) {
		this.msmInterface = msmInterface;
		this.parentGroup = parentGroup;

		// With a null parent no UI is built and nothing is shown, so the constructed object does
		// nothing.
		if(parentGroup != null){
			initDialog();
			getDialog().setVisible(true);
		}
	}

	private void initDialog() {
		getDialog().setTitle(getTranslator().translate("Maschinengruppe anlegen"), "");
		getDialog().setIcon(getLauncher().getGraphic().getIconsForAnything().getQuestion());
		// There is one column and two rows: the name field takes its preferred height and the
		// description panel takes the remaining space.
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][]{{TableLayoutConstants.FILL }, {TableLayoutConstants.PREFERRED, TableLayoutConstants.FILL}}));
		getDialog().getMainPanel().setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Maschinengruppe")));
		getDialog().getMainPanel().add(getTextFieldName(), "0, 0");
		getDialog().getMainPanel().add(getPanelBeschreibung(), "0, 1");


		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		getDialog().setSpaceArroundMainPanel(true);
		getDialog().pack();
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();
		// This runs after registerDefaultButton because it reads getDefaultButton. It sets the
		// button's starting state from the field, disabled while the field has no value.
		updateOkButton();

		getDialog().addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(CommandActions.OK.equals(commandAction)){
					// A duplicate name does not block saving; it only triggers a yes/no question.
					if(gruppennameExistiert()){
						// The translated text contains a %s, which String.format replaces with the
						// current name.
						int ret = UiUtils.showMessageDialog(getModuleInterface().getFrame(), String.format(getTranslator().translate("Der Name '%s' wird bereits verwendet. Soll der Name dennoch gespeichert werden?"), getTextFieldName().getValue()), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
						// If the user answers anything other than YES, this listener neither saves
						// nor closes the dialog, so the name can be edited and OK pressed again.
						if(ret == JOptionPane.YES_OPTION){
							saveMaschinengruppe();
							closeDialog();
						}
					}else{
						saveMaschinengruppe();
						closeDialog();
					}
				}else{
					// Any command other than OK closes the dialog without saving.
					closeDialog();
				}
			}
		});
	}

	private void closeDialog() {
		getDialog().setVisible(false);
		getDialog().dispose();
	}

	private void saveMaschinengruppe() {
		parentGroup.createMaschinengruppe(getTextFieldName().getValue(), getPanelBeschreibung().getText());
	}

	/**
	 * The check covers all groups, not only the parent's children, and uses exact, case-sensitive
	 * equals. For example, an existing "Gruppe A" does not match "gruppe a", so no question is
	 * asked.
	 */
	private boolean gruppennameExistiert() {
		for(Maschinengruppe gruppe : getLauncher().getDataserver().getMaschinenManagement().getAllMaschinengruppen()){
			if(gruppe.getName().equals(getTextFieldName().getValue())){
				return true;
			}
		}
		return false;
	}


	private AdmileoDialog getDialog() {
		if(dialog == null){
			dialog = new AdmileoDialog(getFramePresenter().getFrame(), getModuleInterface(), getLauncher());
		}
		return dialog;
	}

	/**
	 * The default button follows hasValue alone. Typing a first character enables it, and clearing
	 * the field disables it again.
	 */
	private void updateOkButton() {
		if(getTextFieldName().hasValue()){
			getDialog().getDefaultButton().setEnabled(true);
		}else{
			getDialog().getDefaultButton().setEnabled(false);
		}
	}

	public AscTextField<String> getTextFieldName() {
		if(textFieldName == null){
			// The listeners are attached inside the null check, so they are added once, however
			// often the getter is called.
			textFieldName = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			textFieldName.setIsPflichtFeld(true);
			textFieldName.setCaption(getTranslator().translate("Name"));
			textFieldName.addCommitListener(new CommitListener<String>() {
				
				@Override
				public void valueCommited(AscTextField<String> textField) {
					updateOkButton();
				}
			});
			// The document listener updates the button on every insert or removal while typing.
			// The commit listener only fires when a value is committed.
			textFieldName.getDocument().addDocumentListener(new DocumentListener() {
				
				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOkButton();
				}
				
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOkButton();
				}
				
				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});
		}
		return textFieldName;
	}

	public AdmileoBeschreibungsPanel getPanelBeschreibung() {
		if(beschreibung == null){
			// The description panel receives this dialog as its owner. Calling getDialog here
			// creates the dialog if it does not exist yet.
			beschreibung = new AdmileoBeschreibungsPanel(getDialog(), getModuleInterface(), getLauncher());
			beschreibung.setCaptionTranslated(getTranslator().translate("Beschreibung"));
		}
		return beschreibung;
	}

	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}

}
