/*
 * Applies the token field's text as the token of the object in the active form and steers where
 * focus goes next. On success the field's focus catcher points to the name field. When the model
 * rejects the token with IllegalArgumentException, the user gets a message, the model's listeners
 * are notified, and the catcher points back at the token field.
 */
package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Setzt das Token des Objekts im aktiven Form-Model
 */
public class TokenAction extends AbstractAction {

	private static final long serialVersionUID = 5887946983315442308L;
	private Tke lnkTke;
	private Translator t;

	public TokenAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

		t = launcherInterface.getTranslator();

	}//end TokenAction()

	public void actionPerformed(ActionEvent event) {
		// The catcher is cleared first, so if setObjectToken throws anything other than
		// IllegalArgumentException it stays null instead of keeping an old target.
		lnkTke.getActiveForm().getTokenField().setFocusCatcher(null);

		String actionCommand = event.getActionCommand();
		try {
			lnkTke.getActiveFormModel().setObjectToken(actionCommand);
			lnkTke.getActiveForm().getTokenField().setFocusCatcher(lnkTke.getActiveForm().getNameField());
		} catch (IllegalArgumentException e) {
			// Token bereits vergeben: Hinweis zeigen und den Fokus im Token-Feld halten
			notice(actionCommand);
			lnkTke.getActiveFormModel().notifyListener();
			lnkTke.getActiveForm().getTokenField().setFocusCatcher(lnkTke.getActiveForm().getTokenField());
		}
	}//end actionPerformed()

	private void notice(String str) {
		// Formatting happens before translation, so the string passed to translate already
		// contains the entered token; for the token X it holds <b>X</b>.
		String text = t.translate(String.format("<html>Das Zeichen <b>%1$s</b> existiert bereits. Bitte wählen Sie ein anderes.", str));
		JOptionPane.showMessageDialog(lnkTke.getFrame(), text);
	}
}//end class
