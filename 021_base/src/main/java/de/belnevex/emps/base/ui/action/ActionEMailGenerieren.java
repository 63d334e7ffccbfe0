/*
 * Builds an e-mail address of the form first name, dot, last name, at, domain, and hands it to a
 * target. The constructor sets the label, icon and tooltip. Before triggering, callers set the
 * person with setVPerson and may replace the target with setIEmailAdresse. actionPerformed reads
 * the names from that person and the domain from the company that the data server returns from
 * getCompanyEigeneErsteRoot.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.interfaces.IEMailAdresse;
import de.belnevex.emps.base.ui.model.VEmail;
import de.belnevex.emps.base.ui.model.VPerson;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ActionEMailGenerieren extends AbstractAction {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	/**
	 * Until setIEmailAdresse is called, the address goes to this VEmail instance.
	 */
	private IEMailAdresse iEMailAdresse = new VEmail();
    private VPerson vPerson;

	public ActionEMailGenerieren(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		final String name = translator.translate("E-Mail-Adresse generieren");

		putValue(SMALL_ICON, launcherInterface.getGraphic()
				.getIconsForAnything().getEmailGenerieren());
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator
				.translate("E-Mail-Adresse generieren gemäß <br><b> vorname.nachname@Firmendomäne</b>")));
	}

	public void setIEmailAdresse(IEMailAdresse iEMailAdresse) {
		this.iEMailAdresse = iEMailAdresse;
	}

	public void setVPerson(VPerson vPerson) {
        this.vPerson = vPerson;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        String vorname = null;
        String nachname = null;
        if (vPerson != null) {
            vorname = vPerson.getVorname();
            nachname = vPerson.getNachname();
        }

        String emailDomain = launcherInterface.getDataserver().getCompanyEigeneErsteRoot().getEmailDomain();
        if (emailDomain != null) {
            if (emailDomain.startsWith("http://www.")) {
                emailDomain = emailDomain.replaceFirst("http://www.", "");
            }
            if (emailDomain.startsWith("www.")) {
                emailDomain = emailDomain.replaceFirst("www.", "");
            }
        }

        StringBuilder sb = new StringBuilder();
		sb.append(vorname);
		sb.append(".");
        sb.append(nachname);
		sb.append("@");

        // When the company has no domain, the literal "ADDRESS.COM" fills the domain part, so the
        // result still has the shape name@domain.
        if (emailDomain != null) {
            emailDomain = StringUtils.entferneAlleLeerzeichenUndUmlaute(emailDomain);
            sb.append(emailDomain);
		} else {
			sb.append("ADDRESS.COM");
		}

		// The address is only passed to the target here. Nothing is saved by this action.
		iEMailAdresse.setEMailAdresse(sb.toString());
	}

}
