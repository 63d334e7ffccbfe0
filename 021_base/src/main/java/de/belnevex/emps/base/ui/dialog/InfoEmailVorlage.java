/*
 * Modal help dialog listing the placeholder tokens available in e-mail templates, each with a
 * short German meaning, under a blue header picture with the e-mail icon. The constructor builds
 * the content, sizes it to 400 x 400, centres it on the module frame and shows it. Because the
 * dialog is modal, the constructor only returns after the user closes it. The text is one HTML
 * table rendered read-only in an AscTextPaneHtml inside a scroll pane.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Diese Klasse zeigt die möglichen Platzhalter bei E-Mail-Vorlagen
 *
 */
public class InfoEmailVorlage
		extends
		JDialog
		implements
		UIKonstanten
{
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned from lau.getTranslator() in the constructor before getJPanel runs, since the header
	 * title, the table text and the tooltip are all translated through it.
	 */
	private Translator dict = null;

	private final MeisGraphic graphic;

	private JMABButton jButton2;

	private JPanel jPanel = null;

	private JPanel jPanel2 = null;

	private AscTextPaneHtml jTText;
	private JScrollPane scrollPane;

	private final LauncherInterface lau;

	public InfoEmailVorlage(final LauncherInterface lau, final ModuleInterface moduleInterface)
			{
		// The superclass constructor runs before any field is set, so the title is translated
		// through lau directly.
		super(moduleInterface.getFrame(), lau.getTranslator().translate("Info E-Mail Vorlage"), true);
		this.lau = lau;
		this.graphic = lau.getGraphic();
		dict = lau.getTranslator();
		// Content is built before setSize and setVisible; the modal setVisible(true) then blocks
		// until the OK button disposes the dialog.
		setContentPane(getJPanel());
		setSize(400, 400);
		this.setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);
	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());

			// Header picture 400 x 70 px, matching the dialog width.
			final JPanel jpanel =
					graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForAnything().getEmail(),
																	new Dimension(400, 70),
																	dict.translate("Platzhalter für E-Mail Vorlage"),
																	JxHintergrundPanel.PICTURE_BLUE);
			jPanel.add(jpanel, BorderLayout.NORTH);

			jTText = new AscTextPaneHtml(lau, dict);
			// The content type is set to HTML before setText so the table markup is rendered
			// instead of shown as source.
			jTText.setContentType("text/html");
			jTText.setEditable(false);
			// Must follow the creation of jTText, which setText writes into.
			setText();
				scrollPane = new JScrollPane(jTText);
			jPanel.add(scrollPane,BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	private void setText(){
		String str = "<html>"
				+"<table bgcolor=\"#FFFFFF\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">";

		str += "<tr><td width=\"30%\">%anrede% </td><td>= Anrede der Person</td></tr>";
		str += "<tr><td>%titel% </td><td>= Titel der Person</td></tr>";
		str += "<tr><td>%nachname% </td><td>= Nachname der Person</td></tr>";
		str += "<tr><td>%vorname% </td><td>= Vorname der Person</td></tr>";
		str += "<tr><td>%zusatz% </td><td>= Zusatz der Person</td></tr>";
		str += "<tr><td>%geburtstag% </td><td>= Geburtstag der Person</td></tr>";
		str += "<tr><td>%nationalitaet% </td><td>= Nationalität der Person</td></tr>";
		// Empty rows act as visual separators between groups of placeholders.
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

		// The whole HTML block goes to the translator as one single key, not row by row.
		jTText.setText(dict.translate(str));
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth()
	{
		if (jPanel2 == null)
		{
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100, 33));
			jButton2 = new JMABButton(lau, graphic.getIconsForNavigation().getOk());
			jButton2.setPreferredSize(new Dimension(50, 23));
			jButton2.setToolTipText(dict.translate("Beenden"));
			jButton2.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(final ActionEvent evt)
				{
					// Disposing lets the blocked setVisible call in the constructor return.
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(jButton2, null);
		}
		return jPanel2;
	}
}
