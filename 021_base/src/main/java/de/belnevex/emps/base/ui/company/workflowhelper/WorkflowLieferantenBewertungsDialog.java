/*
 * Guards the opening of a supplier rating dialog for one company. getBewertung checks, in turn,
 * that the company is a supplier, that a rating schema exists for the server's date, that the
 * rating function is enabled and that the user holds a matching right. At the first failed check
 * it shows a translated message and returns null. Only when every check passes does it show a
 * LieferantenBewertungsDialog and return the rating that dialog holds once setVisible returns.
 */
package de.belnevex.emps.base.ui.company.workflowhelper;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.company.dialoge.LieferantenBewertungsDialog;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class WorkflowLieferantenBewertungsDialog {

	private final LauncherInterface launcher;
	private final Company company;
	private final String kommentar;
	private final Frame parent;

	public WorkflowLieferantenBewertungsDialog(LauncherInterface launcher, Frame parent, Company company, String kommentar) {
		this.company = company;
		this.parent = parent;
		this.kommentar = kommentar;
		this.launcher = launcher;
	}
	
	public LieferantenBewertung getBewertung() {
		String msg = null;
		if (!company.isLieferant()) {
			msg = launcher.getTranslator().translate("<html><h4>Bewertung kann nicht durchgeführt werden</h4>Die entsprechende Firma ist nicht als Lieferant im System.<br>Bitte pflegen Sie die Lieferanten nach.</html>");
			JOptionPane.showMessageDialog(null, msg);
		} else if (company.getBewertungsSchema(launcher.getDataserver().getServerDate()) == null) {
			msg = launcher.getTranslator().translate("<html><h4>Bewertung kann nicht durchgeführt werden</h4>Es wurde kein Bewertungsschema gefunden.<br>Bitte legen Sie ein passendes Bewertungsschema an.</html>");
			JOptionPane.showMessageDialog(null, msg);
		} else {

			boolean bewertungFreigeschaltet = false;
			// The rating function counts as enabled only when this UI element exists and is
			// flagged as a system image element; if the element is missing, the function stays
			// disabled.
			Oberflaechenelement oe = launcher.getDataserver().getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_KDM.F_Bewertung");
			if (oe != null) {
				bewertungFreigeschaltet = oe.getIsSystemabbildelement();
			}
			
			if (!bewertungFreigeschaltet) {
				msg = launcher.getTranslator().translate("<html><h4>Bewertung kann nicht durchgeführt werden</h4>Die Funktion Bewertung ist nicht freigeschaltet.<br>Bitte wenden Sie sich an Ihren admileo-Beauftragten.</html>");
				JOptionPane.showMessageDialog(null, msg);
			} else {
			
				// The branches are tried in the order FLM, REM, material supplier. Because a
				// branch fails when its right is not readable, a company of several kinds is
				// allowed as soon as any of its kinds grants the right. Element IDs are lowercased
				// before the lookup, and read access is enough.
				boolean darfBewerten = false;
				if (company.isFLMCompany() && launcher.getRechtForOberflaechenElement(
						"M_KDM.F_Bewertung.L_Flm.A_Bewerten".toLowerCase(), null, null).isReadable()) {
					darfBewerten = true;
				} else if (company.isRemCompany() && launcher.getRechtForOberflaechenElement(
						"M_KDM.F_Bewertung.L_Rem.A_Bewerten".toLowerCase(), null, null).isReadable()) {
					darfBewerten = true;
				} else if (company.isMatLieferantCompany() && launcher.getRechtForOberflaechenElement(
						"M_KDM.F_Bewertung.L_Flm.A_Bewerten".toLowerCase(), null, null).isReadable()) {
					darfBewerten = true;
				}
				
				if (darfBewerten) {
					LieferantenBewertungsDialog lbd = new LieferantenBewertungsDialog(launcher, parent, company, kommentar);
					lbd.setVisible(true);
					return lbd.getBewertung();
				} else {
					msg = launcher.getTranslator().translate("<html><h4>Bewertung kann nicht durchgeführt werden</h4>Sie haben kein Recht die Bewertung durchzuführen.<br>Bitte wenden Sie sich an Ihren admileo-Beauftragten.</html>");
					JOptionPane.showMessageDialog(null, msg);
				}

			}
		}
		// Every path that showed a message ends here, so a null result means no rating was made.
		return null;
	}
}
