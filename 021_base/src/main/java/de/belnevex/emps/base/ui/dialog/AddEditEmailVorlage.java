/*
 * Modal dialog that creates or edits one EmailVorlage. The constructor builds a blue picture
 * header, a TabEmailVorlage for the input and an OK/cancel button row. A caller passes an existing
 * template through setFreieTexte before showing the dialog. On OK the dialog either creates a new
 * template through vorlagenStruktur with the pers object or updates the template it was given.
 * getFreieTexte returns the result once the dialog has closed.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.TabEmailVorlage;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AddEditEmailVorlage extends JDialog implements UIKonstanten {
	private static final long serialVersionUID = 1L;
	private Translator dict = null;
	private final MeisGraphic graphic;

	private JMABButton jButton = null;

	private JMABButton jButton2 = null;

	private EmailVorlage emailVorlage;

	private JPanel jPanel = null;

	private JPanel jPanel2 = null;

	private final ModuleInterface moduleInterface;

	private final LauncherInterface launcher;
	private final PersistentEMPSObject pers;

	private TabEmailVorlage tabEmailVorlagen;

	private final VorlagenStruktur vorlagenStruktur;

	/**
	 * @param moduleInterface Modul mit dem Hauptframe
	 * @param lau Building Blocks
	 */
	public AddEditEmailVorlage(ModuleInterface moduleInterface, LauncherInterface lau, VorlagenStruktur vs, PersistentEMPSObject pers) {
		// The true flag makes the dialog modal. setVisible(true) then blocks the caller until OK
		// or cancel disposes the dialog, so getFreieTexte can be read right afterwards.
		super(moduleInterface.getFrame(), lau.getTranslator().translate("E-Mailvorlage"), true);

		this.moduleInterface = moduleInterface;
		launcher = lau;
		vorlagenStruktur = vs;
		this.pers = pers;
		graphic = lau.getGraphic();
		dict = lau.getTranslator();
		// The content pane must be built after graphic, dict, launcher and vorlagenStruktur are
		// set, because the header and the tab are created from them.
		this.setContentPane(getJPanel());
		this.setSize(480, 400);
		this.setLocationRelativeTo(moduleInterface.getFrame());
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new java.awt.BorderLayout());
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForAnything().getEmail(),
					new Dimension(480, 70),
					dict.translate("E-Mail"),
					JxHintergrundPanel.PICTURE_BLUE);
			jPanel.add(jpanel, BorderLayout.NORTH);
			jPanel.add(getJPNorth(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	private TabEmailVorlage getJPNorth() {
		// This creates a new tab on every call and stores it in tabEmailVorlagen. The OK handler,
		// setFreieTexte and setPersistentEMPSObject all work through that field, so it must run
		// once, through getJPanel, before any of them.
		tabEmailVorlagen = new TabEmailVorlage(launcher, moduleInterface, vorlagenStruktur);
		return tabEmailVorlagen;
	}

	/**
	 * Only the window title is translated here; callers pass the message already translated.
	 */
	private void showMessage(final String message) {
		final String text = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(moduleInterface.getFrame(), message, text, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new java.awt.Dimension(100, 33));
			jButton = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jButton.setPreferredSize(new java.awt.Dimension(50, 23));
			jButton.setToolTipText(dict.translate("OK"));
			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {

					final String betreff = tabEmailVorlagen.getBetreff();
					final String body = tabEmailVorlagen.getBodyText();

					// Only a null name blocks saving. The message is shown and the dialog stays
					// open for correction.
					if (tabEmailVorlagen.getNameText() == null) {
						showMessage(dict.translate("Der Name der E-Mail Vorlage fehlt"));
					}
					else {

						// A tab without a template means create mode. A template handed in through
						// setFreieTexte sends control to the update branch.
						if (tabEmailVorlagen.getEmailvorlage() == null) {

							// The new template is stored in emailVorlage, and that is what
							// getFreieTexte returns afterwards.
							emailVorlage = vorlagenStruktur.createAndGetEmailVorlage(tabEmailVorlagen.getSprache(), tabEmailVorlagen
									.getNameText(), betreff, body, pers);
						}
						else {

							// When editing, a missing language falls back to the launcher's system
							// language. The create path passes the tab's language on unchanged.
							if (tabEmailVorlagen.getSprache() != null) {
								emailVorlage.setSprache(tabEmailVorlagen.getSprache());
							}
							else {
								emailVorlage.setSprache(launcher.getSystemSprache());
							}

							emailVorlage.setName(tabEmailVorlagen.getNameText());
							emailVorlage.setBetreff(betreff);
							// The body text is stored as the template's Beschreibung.
							emailVorlage.setBeschreibung(body);
						}

						// Hiding and disposing ends the modal wait in the caller.
						setVisible(false);
						dispose();
					}
				}
			});

			jButton2 = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jButton2.setPreferredSize(new java.awt.Dimension(50, 23));
			jButton2.setToolTipText(dict.translate("Abbruch"));
			jButton2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					// Cancel leaves emailVorlage untouched. In create mode getFreieTexte then
					// returns null; in edit mode it returns the template that was passed in.
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(jButton, null);
			jPanel2.add(jButton2, null);
		}
		return jPanel2;
	}

	/**
	 * Must be called before the dialog is shown. It sets both the field and the tab, and the tab's
	 * template is what makes OK take the update branch.
	 */
	public void setFreieTexte(final EmailVorlage ev) {
		emailVorlage = ev;
		tabEmailVorlagen.setEmailvorlage(emailVorlage);
	}

	public EmailVorlage getFreieTexte() {
		// Read from the emailVorlage field, which holds the edited or newly created template.
		return emailVorlage;
	}

	/**
	 * This reaches only the tab. Creating a template on OK still uses the pers object given to the
	 * constructor.
	 */
	public void setPersistentEMPSObject(final PersistentEMPSObject persis){
		tabEmailVorlagen.setPersistentEMPSObject(persis);
	}
}
