/*
 * Shows a modal dialog in which a user creates or edits an e-mail template through a
 * TabEmailVorlage panel, with a picture header above it and an OK/cancel row below. The
 * constructor builds the layout but does not show the dialog. A caller can pass an existing
 * template to setFreieTexte, show the dialog, and read the result with getFreieTexte after it
 * closes. OK either creates a new template through the VorlagenStruktur or overwrites the template
 * held in the emailVorlage field.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.TabEmailVorlage;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AddEditEmailVorlage
		extends JDialog
		implements UIKonstanten {

	private static final long serialVersionUID = 1L;
	private Translator dict = null;
	private final MeisGraphic graphic;
	private JMABButton jButton = null;
	private JMABButton jButton2;
	/**
	 * Result of the dialog: the template given to setFreieTexte, or the new one when OK creates a
	 * template; cancel leaves it unchanged.
	 */
	private EmailVorlage emailVorlage;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final PersistentEMPSObject pers;
	private TabEmailVorlage tabEmailVorlagen;
	private final VorlagenStruktur vorlagenStruktur;

	public AddEditEmailVorlage(ModuleInterface moduleInterface,
			LauncherInterface lau,
			VorlagenStruktur vs, PersistentEMPSObject pers) {
		// Passing true makes the dialog modal, so a caller's setVisible(true) blocks until OK or
		// cancel disposes it.
		super(moduleInterface.getFrame(), lau.getTranslator().translate("E-Mailvorlage"), true);
		this.moduleInterface = moduleInterface;
		this.launcher = lau;
		this.vorlagenStruktur = vs;
		this.pers = pers;
		graphic = lau.getGraphic();
		dict = lau.getTranslator();

		// Building the content here creates tabEmailVorlagen, so setFreieTexte and
		// setPersistentEMPSObject work only once the constructor has run.
		setContentPane(getJPanel());
		setSize(480, 400);
		setLocationRelativeTo(moduleInterface.getFrame());

	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForAnything().getEmail(),
					new Dimension(480, 70), dict.translate("E-Mail"), JxHintergrundPanel.PICTURE_BLUE);
			jPanel.add(jpanel, BorderLayout.NORTH);
			jPanel.add(getJPNorth(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * Creates a new tab on every call; the lazy guard in getJPanel calls it once, so
	 * tabEmailVorlagen stays the panel that is shown.
	 */
	private TabEmailVorlage getJPNorth() {
		tabEmailVorlagen = new TabEmailVorlage(launcher, moduleInterface, vorlagenStruktur);
		return tabEmailVorlagen;
	}

	private void showMessage(String s) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(moduleInterface.getFrame(),
				s,
				title,
				JOptionPane.INFORMATION_MESSAGE);
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 33));

			jButton = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jButton.setPreferredSize(new Dimension(50, 23));
			jButton.setToolTipText(dict.translate("OK"));
			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					String betreff = tabEmailVorlagen.getBetreff();
					String body = tabEmailVorlagen.getBodyText();
					// A missing name only shows a message, and the dialog stays open with nothing
					// created or changed.
					if (tabEmailVorlagen.getNameText() == null) {
						showMessage(dict.translate("Der Name der E-Mail Vorlage fehlt"));
					} else {
						// If the tab holds no template, a new one is created for pers and stored
						// as the result; otherwise the fields of emailVorlage are overwritten in
						// place.
						if (tabEmailVorlagen.getEmailvorlage() == null) {
							emailVorlage = vorlagenStruktur.createAndGetEmailVorlage(tabEmailVorlagen.getSprache(),
									tabEmailVorlagen.getNameText(), betreff, body, pers);
						} else {
							// Without a language chosen in the tab, the launcher's system language
							// is used.
							if (tabEmailVorlagen.getSprache() != null) {
								emailVorlage.setSprache(tabEmailVorlagen.getSprache());
							} else {
								emailVorlage.setSprache(launcher.getSystemSprache());
							}
							emailVorlage.setName(tabEmailVorlagen.getNameText());
							emailVorlage.setBetreff(betreff);
							emailVorlage.setBeschreibung(body);
						}

						setVisible(false);
						dispose();
					}

				}
			});

			jButton2 = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jButton2.setPreferredSize(new Dimension(50, 23));
			jButton2.setToolTipText(dict.translate("Abbruch"));
			jButton2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Cancel leaves emailVorlage as it was, so getFreieTexte returns the template
					// given to setFreieTexte, or null.
					setVisible(false);
					dispose();
				}
			});

			jPanel2.add(jButton, null);
			jPanel2.add(jButton2, null);
		}
		return jPanel2;
	}

	public void setFreieTexte(EmailVorlage ev) {
		emailVorlage = ev;
		tabEmailVorlagen.setEmailvorlage(emailVorlage);
	}

	/**
	 * Reads from the field, which holds the edited or newly created template.
	 */
	public EmailVorlage getFreieTexte() {
		return emailVorlage;
	}

	/**
	 * Passes the object only to the tab; the pers from the constructor, which is used when a
	 * template is created, does not change.
	 */
	public void setPersistentEMPSObject(PersistentEMPSObject persis) {
		tabEmailVorlagen.setPersistentEMPSObject(persis);
	}

}
