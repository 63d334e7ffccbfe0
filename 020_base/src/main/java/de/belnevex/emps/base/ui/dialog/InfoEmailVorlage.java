/*
 * Shows a modal, read-only dialog that lists the %...% placeholders for e-mail templates, each
 * with a short meaning. The constructor sets the lazily built content pane and sizes the dialog to
 * 400 by 400 pixels. It then blocks in setVisible until the OK button hides and disposes the
 * dialog. The placeholders are only displayed here; nothing is replaced.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class InfoEmailVorlage extends JDialog implements UIKonstanten {

	private static final long serialVersionUID = 1L;
	private Translator dict = null;
	private JMABButton jButton2;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private AscTextPaneHtml jTText;
	private final MeisGraphic graphic;
	private JScrollPane scrollPane;
	private final LauncherInterface lau;

	/**
	 * graphic and dict must be assigned before getJPanel runs, since building the panel uses both.
	 */
	public InfoEmailVorlage(LauncherInterface lau, ModuleInterface moduleInterface) {
		super(moduleInterface.getFrame(), lau.getTranslator().translate("Info E-Mail Vorlage"), true);
		this.lau = lau;
		graphic = lau.getGraphic();
		dict = lau.getTranslator();
		this.setContentPane(getJPanel());
		setSize(400, 400);
		this.setLocationRelativeTo(moduleInterface.getFrame());

		this.setVisible(true);
	}

	/**
	 * jTText has to exist before setText is called, because setText writes straight into it.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {

			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForAnything().getEmail(), new Dimension(400, 70), dict.translate("Platzhalter für E-Mail Vorlage"), JxHintergrundPanel.PICTURE_BLUE);
			jPanel.add(jpanel, BorderLayout.NORTH);

			jTText = new AscTextPaneHtml(lau, dict);
			jTText.setContentType("text/html");
			jTText.setEditable(false);
			setText();
			scrollPane = new JScrollPane(jTText);
			jPanel.add(scrollPane, BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	/**
	 * Builds one HTML table with the placeholder in the left cell and its meaning in the right.
	 * Empty rows separate the groups, such as personal data, address, phone numbers and
	 * qualifications. The whole markup is passed to translate as a single key, so a translation of
	 * that key replaces the full table, tags and placeholder names included.
	 */
	private void setText() {
		String str = "<html><table bgcolor=\"#FFFFFF\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">";
		// The 30% width on the first cell of the first row sets the width of the placeholder
		// column.
		str += "<tr><td width=\"30%\">%anrede% </td><td>= Anrede der Person</td></tr>";
		str += "<tr><td>%titel% </td><td>= Titel der Person</td></tr>";
		str += "<tr><td>%nachname% </td><td>= Nachname der Person</td></tr>";
		str += "<tr><td>%vorname% </td><td>= Vorname der Person</td></tr>";
		str += "<tr><td>%zusatz% </td><td>= Zusatz der Person</td></tr>";
		str += "<tr><td>%geburtstag% </td><td>= Geburtstag der Person</td></tr>";
		str += "<tr><td>%nationalitaet% </td><td>= Nationalität der Person</td></tr>";
		str += "<tr><td></td></tr>";
		str += "<tr><td>%strasse% </td><td>= Strasse</td></tr>";
		str += "<tr><td>%land% </td><td>= Land (2 Zeichen) </td></tr>";
		str += "<tr><td>%plz% </td><td>= Postleitzeit</td></tr>";
		str += "<tr><td>%ort% </td><td>= Ort</td></tr>";
		str += "<tr><td>%telefon% </td><td>= Telefon (komplette Nummer)</td></tr>";
		str += "<tr><td>%fax% </td><td>= Fax (komplette Nummer)</td></tr>";
		str += "<tr><td></td></tr>";
		str += "<tr><td>%mobil% </td><td>= Handy-Nummer (komplette Nummer)</td></tr>";
		str += "<tr><td>%email% </td><td>= E-Mail-Adresse der Person</td></tr>";
		str += "<tr><td></td></tr>";
		str += "<tr><td>%fueherschein% </td><td>= Führerschein der Person</td></tr>";
		str += "<tr><td>%beruf% </td><td>= Beruf der Person</td></tr>";
		str += "<tr><td></td></tr>";
		str += "<tr><td>%qualifikationen% </td><td>= Qualifikationen der Person</td></tr>";
		str += "<tr><td></td></tr>";
		str += "<tr><td>%ausbildung% </td><td>= Ausbildung der Person</td></tr>";
		str += "<tr><td></td></tr>";
		str += "<tr><td>%profil% </td><td>= Profil der Person</td></tr>";
		str += "<tr><td></td></tr>";
		str += "<tr><td>%taetigkeiten% </td><td>= Technischer Lebenslauf der Person</td></tr>";

		str += "</table></html>";
		jTText.setText(dict.translate(str));
	}

	/**
	 * Holds the only button, which hides and disposes the dialog.
	 */
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 33));
			jButton2 = new JMABButton(lau, graphic.getIconsForNavigation().getOk());
			jButton2.setPreferredSize(new Dimension(50, 23));
			jButton2.setToolTipText(dict.translate("Beenden"));
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(jButton2, null);
		}
		return jPanel2;
	}

}
