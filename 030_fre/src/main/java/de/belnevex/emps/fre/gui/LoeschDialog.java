/*
 * Shows a confirmation window before a company role is deleted. It names the role and lists in red
 * how many users, recipient entries and rights go with it, then asks Ja or Nein. One shared
 * instance comes from createAndGetInstance. Its constructor lays out a header picture, a
 * scrollable ten-row form filled by initFormularPanel, and a button bar. Callers pass the name and
 * six counts to aufrufen(true, ...), whose setters rewrite the labels before the window is shown.
 * Each button stores its choice in jaButtonPresse and hides the window through aufrufen(false,
 * ...), and aufrufen turns that flag into 0 or -1.
 */
package de.belnevex.emps.fre.gui;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A single window is kept for the whole program; new values are written into its existing labels
 * instead of building a new dialog.
 */
public class LoeschDialog extends ParentModalFrame
{
	private final FreGui freGui;
	private final MeisGraphic meisGraphic;

	/**
	 * Text shown in the red role-name label; it holds the placeholder "leer" until aufrufen(true,
	 * ...) or the setter replaces it.
	 */
	private String nameDerZuLoeschendenFirmenrolle;

	/**
	 * Set only by the two button handlers and read by aufrufen. It is never reset when the window
	 * opens, so hiding the window through its frame leaves the earlier choice in place.
	 */
	private boolean jaButtonPresse;
	/**
	 * Created lazily by createAndGetInstance; every later call gets this same object back.
	 */
	private static LoeschDialog theInstance;

	private JxLabel jlHauptText;
	private JxLabel jlNameDerFirmenrolle;
	private JxLabel jlHinweis;
	private JxLabel jlWillsteWirklichLoeschen;
	private JMABPanel jpAnzahlGeloeschtePersonen;
	private JMABPanel jpAnzahlMeldungsempfaenger;
	private JMABPanel jpAnzahlWorflowElements;
	private JMABPanel jpAnzahlXmlExport;
	private JMABPanel jpAnzahlDokumentenkategorieRechte;
	private JMABPanel jpAnzahlGruppenknotenRechte;
	private JxLabel jlAnzahlGeloeschtePersonen;
	private JxLabel jlAnzahlMeldungsempfaenger;
	private JxLabel jlAnzahlWorflowElements;
	private JxLabel jlAnzahlXmlExport;
	private JxLabel jlAnzahlDokumentenkategorieRechte;
	private JxLabel jlAnzahlGruppenknotenRechte;

	/**
	 * Each count is shown after a translated caption in its label. Only numberOfAssignedPersonen
	 * starts at -1; the other five start as null, which string concatenation renders as the word
	 * null until a setter fills them.
	 */
	private Long numberOfAssignedPersonen;
	private Long numberOfAssignedMeldungsempfaenger;
	private Long numberOfAssignedWorflowElements;
	private Long numberOfAssignedXmlExport;
	private Long numberOfAssignedDokumentenkategorieRechte;
	private Long numberOfAssignedGruppenknotenRechte;

	private LoeschDialog(MeisGraphic meisGraphic, FreGui freGui)
	{
		super(freGui, TranslatorTexteFre.AUSWIRKUNG_DER_LOESCHAKTION(true), true);
		this.freGui = freGui;
		this.meisGraphic = meisGraphic;
		nameDerZuLoeschendenFirmenrolle = "leer";
		numberOfAssignedPersonen = (long)-1;
		jaButtonPresse = false;

        setLayout(new BorderLayout());

        JPanel headImagePanel = new JPanel(new BorderLayout());
		headImagePanel.add(meisGraphic.getGraphicsDialog().getDialogPicture(
				meisGraphic.getIconsForPerson().getPersonRol().getIconDelete(),
				new Dimension(500, 70), TranslatorTexteFre.AUSWIRKUNG_DER_LOESCHAKTION(true),
				JxHintergrundPanel.PICTURE_GREY));

        // One column filling the width and ten rows sized to their content. initFormularPanel
        // places components at cells 0,0 through 0,9, so a row added here needs a matching cell
        // there.
        double [][] tabelle = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };

        JPanel formularPanel = new JPanel(new TableLayout(tabelle));
        // The form sits in a scroll pane so every row stays reachable in a small window; its
        // border is removed so only the titled panels frame the content.
        JxScrollPane jspFormularPanel = new JxScrollPane(freGui.getLauncher(), formularPanel);
        jspFormularPanel.setBorder(null);

        // Closing from the window frame only hides the dialog, so the singleton and its components
        // survive for the next aufrufen(true, ...).
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setLocationRelativeTo(this.freGui);
        setVisible(false);

        // Runs before pack so the form and the button bar, which initFormularPanel adds to SOUTH
        // itself, count toward the packed size.
        initFormularPanel(formularPanel);

		 add(headImagePanel, BorderLayout.NORTH);
	     add(jspFormularPanel,BorderLayout.CENTER);

		 pack();

	}
	/**
	 * The meisGraphic and freGui of the first call are the ones kept; arguments passed on later
	 * calls are ignored.
	 */
	public static LoeschDialog createAndGetInstance(MeisGraphic meisGraphic, FreGui freGui)
	{
		if (theInstance == null)
		{
			theInstance = new LoeschDialog(meisGraphic, freGui);
		}
		return theInstance;
	}

	/**
	 * Creates every label and both buttons and wires them into formularPanel and the dialog. The
	 * setters rewrite the labels stored in the fields here, so this must run before any setter,
	 * which the constructor ensures.
	 */
	public void initFormularPanel(JPanel formularPanel)
	{
		jlHauptText = new JxLabel(freGui.getLauncher(), "  " + TranslatorTexteFre.FOLGENDE_FIRMENROLLE_SOLL_GELOESCHT_WERDEN(true));
		// Red HTML text. setNameDerZuLoeschendenFirmenrolle rebuilds the same markup, so a change
		// of style has to be made in both places.
		jlNameDerFirmenrolle = new JxLabel(freGui.getLauncher(), "<html><font color=\"FF0000\">" + nameDerZuLoeschendenFirmenrolle + "</font></html>");
		jlNameDerFirmenrolle.setHorizontalAlignment(SwingConstants.CENTER);
		jlHinweis = new JxLabel(freGui.getLauncher(), "  " + TranslatorTexteFre.BEIM_LOESCHEN_DER_FIRMENROLLE_WERDEN_AUTOMATISCH_FOLGENDE_ELEMENTE_MITGELOESCHT(true));

		jpAnzahlGeloeschtePersonen = new JMABPanel(freGui.getLauncher());
		jpAnzahlGeloeschtePersonen.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.BENUTZER(true)));
		// Each count label reads caption, a space, then the number; with the constructor's start
		// value the first one ends in -1.
		jlAnzahlGeloeschtePersonen = new JxLabel(freGui.getLauncher(), "<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_BENUTZER_DIE_IHRE_FIRMENROLLE_VERLIEREN(true) + " " + numberOfAssignedPersonen + "</font></html>");

		jpAnzahlMeldungsempfaenger = new JMABPanel(freGui.getLauncher());
		jpAnzahlMeldungsempfaenger.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.EMPFAENGER_IM_MSE(true, freGui.getLauncher())));
		jlAnzahlMeldungsempfaenger = new JxLabel(freGui.getLauncher(), "<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_MSE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + numberOfAssignedPersonen + "</font></html>");

		jpAnzahlWorflowElements = new JMABPanel(freGui.getLauncher());
		jpAnzahlWorflowElements.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.EMPFAENGER_IM_WFE(true, freGui.getLauncher())));
		jlAnzahlWorflowElements = new JxLabel(freGui.getLauncher(), "<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_WFE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + numberOfAssignedWorflowElements + "</font></html>");

		jpAnzahlXmlExport = new JMABPanel(freGui.getLauncher());
		jpAnzahlXmlExport.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.RECHTE_IM_XXX(true, freGui.getLauncher().translateModulKuerzel("EPE"))));
		jlAnzahlXmlExport = new JxLabel(freGui.getLauncher(), "<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_RECHTE_IM_EXPORT_EDITOR_DIE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + numberOfAssignedXmlExport + "</font></html>");

		jpAnzahlDokumentenkategorieRechte = new JMABPanel(freGui.getLauncher());
		jpAnzahlDokumentenkategorieRechte.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.RECHTE_IM_XXX(true, freGui.getLauncher().translateModulKuerzel("DKE"))));
		jlAnzahlDokumentenkategorieRechte = new JxLabel(freGui.getLauncher(), "<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_RECHTE_AUF_DOKUMENTENKATEGORIEN_DIE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + numberOfAssignedDokumentenkategorieRechte + "</font></html>");

		jpAnzahlGruppenknotenRechte = new JMABPanel(freGui.getLauncher());
		jpAnzahlGruppenknotenRechte.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.RECHTE_IM_XXX(true, freGui.getLauncher().translateModulKuerzel("PDM"))));
		jlAnzahlGruppenknotenRechte = new JxLabel(freGui.getLauncher(), "<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_RECHTE_AUF_GRUPPENKNOTEN_DIE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + numberOfAssignedGruppenknotenRechte + "</font></html>");


		jlWillsteWirklichLoeschen = new JxLabel(freGui.getLauncher(), "  " + TranslatorTexteFre.WOLLEN_SIE_DEN_VORGANG_FORTSETZEN_UND_DIE_AENDERUNGEN_UNWIEDERUFLICH_VORNEHMEN(true));

	    // Two fractional outer columns of half the free width each, with a small fixed gap between
	    // them. Ja is pinned right in the left cell and Nein left in the right cell, so the pair
	    // meets near the centre.
	    JPanel jpButton = new JPanel(new de.belnevex.base.ui.layout.tablelayout.TableLayout(new double[][]{{0.5, 3, 0.5}, {TableLayout.PREFERRED}}));
	    jpButton.setBorder(BorderFactory.createTitledBorder(null, ""));

	    JButton jbJa = new JButton(TranslatorTexteFre.JA(true));
	    jbJa.setIcon(meisGraphic.getIconsForNavigation().getOk());
	    jbJa.setToolTipText(TranslatorTexteFre.LOESCHEN(true));
		jbJa.setPreferredSize(new Dimension(100, 23));
		jbJa.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				jaButtonPresse = true;
				// Passing false skips all setters, so the placeholder name and -1 counts are never
				// shown. The call only recentres and hides the window, and its return value is
				// dropped.
				aufrufen(false, "leer", (long)-1, (long)-1, (long)-1, (long)-1, (long)-1, (long)-1);
				}
			});


	    JButton jbNein = new JButton(TranslatorTexteFre.NEIN(true));
	    jbNein.setIcon(meisGraphic.getIconsForNavigation().getCancel());
	    jbNein.setToolTipText(TranslatorTexteFre.NICHT_LOESCHEN(true));
		jbNein.setPreferredSize(new Dimension(100, 23));
		jbNein.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Same hiding path as Ja; only the stored choice differs.
				jaButtonPresse = false;
				aufrufen(false, "leer", (long)-1, (long)-1, (long)-1, (long)-1, (long)-1, (long)-1);
				}
			});

		 formularPanel.add(jlHauptText, "0,0");
		 formularPanel.add(jlNameDerFirmenrolle, "0,1");
		 formularPanel.add(jlHinweis, "0,2");
		 jpAnzahlGeloeschtePersonen.add(jlAnzahlGeloeschtePersonen);
		 formularPanel.add(jpAnzahlGeloeschtePersonen, "0,3");
		 jpAnzahlMeldungsempfaenger.add(jlAnzahlMeldungsempfaenger);
		 formularPanel.add(jpAnzahlMeldungsempfaenger, "0,4");
		 jpAnzahlWorflowElements.add(jlAnzahlWorflowElements);
		 formularPanel.add(jpAnzahlWorflowElements, "0,5");
		 jpAnzahlXmlExport.add(jlAnzahlXmlExport);
		 formularPanel.add(jpAnzahlXmlExport, "0,6");
		 jpAnzahlDokumentenkategorieRechte.add(jlAnzahlDokumentenkategorieRechte);
		 formularPanel.add(jpAnzahlDokumentenkategorieRechte, "0,7");
		 jpAnzahlGruppenknotenRechte.add(jlAnzahlGruppenknotenRechte);
		 formularPanel.add(jpAnzahlGruppenknotenRechte, "0,8");
		 formularPanel.add(jlWillsteWirklichLoeschen, "0,9");
		 jpButton.add(jbJa, "0,0, r,c");
		 jpButton.add(jbNein, "2,0, l,c");
		 // Added to the dialog itself rather than to formularPanel, so the buttons stay below the
		 // scroll pane instead of scrolling with the form.
		 add(jpButton, BorderLayout.SOUTH);

	}

	// Returns 0 if the Ja button was pressed, otherwise -1
	public int aufrufen(boolean aufrufen, String nameAnzuzeigendenFirmenrolle,
			Long anzahlBenutzer, Long anzahlMeldungsempfaenger, Long anzahlWorkflowElements,
			Long anzahlXmlExport, Long anzahlDokRechte, Long anzahlGRRechte)
	{
		// Recentres on the main window on every call, both when opening and when a button hides
		// the window.
		this.setLocationRelativeTo(freGui);

		// Labels are refreshed only when opening; on a false call every other argument is ignored.
		if(aufrufen)
		{
			setNameDerZuLoeschendenFirmenrolle(nameAnzuzeigendenFirmenrolle);
			setNumberOfAssignedPersonen(anzahlBenutzer);
			setNumberOfAssignedMeldungsempfaenger(anzahlMeldungsempfaenger);
			setNumberOfAssignedWorflowElements(anzahlWorkflowElements);
			setNumberOfAssignedXmlExport(anzahlXmlExport);
			setNumberOfAssignedDokumentenkategorieRechte(anzahlDokRechte);
			setNumberOfAssignedGruppenknotenRechte(anzahlGRRechte);
		}

		// The flag is read right after setVisible returns, so the result is whichever choice a
		// button last stored. For example, Ja on one opening and a frame close on the next still
		// gives 0.
		setVisible(aufrufen);
		if(jaButtonPresse)
		{
			return 0;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * The getters return the last stored values, including "leer", -1 or null before the first
	 * aufrufen(true, ...).
	 */
	public String getNameDerZuLoeschendenFirmenrolle() {
		return nameDerZuLoeschendenFirmenrolle;
	}
	public Long getNumberOfAssignedPersonen() {
		return numberOfAssignedPersonen;
	}
	public Long getNumberOfAssignedMeldungsempfaenger() {
		return numberOfAssignedMeldungsempfaenger;
	}
	public Long getNumberOfAssignedWorflowElements() {
		return numberOfAssignedWorflowElements;
	}

	public Long getNumberOfAssignedXmlExport() {
		return numberOfAssignedXmlExport;
	}

	public Long getNumberOfAssignedDokumentenkategorieRechte() {
		return numberOfAssignedDokumentenkategorieRechte;
	}

	public Long getNumberOfAssignedGruppenknotenRechte() {
		return numberOfAssignedGruppenknotenRechte;
	}

	/**
	 * Each setter stores the value and rebuilds its whole label text, because the text joins
	 * caption and value in one string; a null argument shows as null.
	 */
	public void setNameDerZuLoeschendenFirmenrolle(String nameDerZuLoeschendenFirmenrolle) {
		this.nameDerZuLoeschendenFirmenrolle = nameDerZuLoeschendenFirmenrolle;
		jlNameDerFirmenrolle.setText("<html><font color=\"FF0000\">" + this.nameDerZuLoeschendenFirmenrolle + "</font></html>");
	}

	/**
	 * Uses the same caption call as initFormularPanel, so the first display and later updates read
	 * alike.
	 */
	public void setNumberOfAssignedPersonen(Long numberOfAssignedPersonen) {
		this.numberOfAssignedPersonen = numberOfAssignedPersonen;
		jlAnzahlGeloeschtePersonen.setText("<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_BENUTZER_DIE_IHRE_FIRMENROLLE_VERLIEREN(true) + " " + this.numberOfAssignedPersonen + "</font></html>");
	}

	public void setNumberOfAssignedMeldungsempfaenger(Long numberOfAssignedMeldungsempfaenger) {
		this.numberOfAssignedMeldungsempfaenger = numberOfAssignedMeldungsempfaenger;
		jlAnzahlMeldungsempfaenger.setText("<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_MSE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + this.numberOfAssignedMeldungsempfaenger + "</font></html>");
	}

	public void setNumberOfAssignedWorflowElements(Long numberOfAssignedWorflowElements) {
		this.numberOfAssignedWorflowElements = numberOfAssignedWorflowElements;
		jlAnzahlWorflowElements.setText("<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_WFE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + this.numberOfAssignedWorflowElements + "</font></html>");
	}
	public void setNumberOfAssignedXmlExport(Long numberOfAssignedXmlExport) {
		this.numberOfAssignedXmlExport = numberOfAssignedXmlExport;
		jlAnzahlXmlExport.setText("<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_RECHTE_IM_EXPORT_EDITOR_DIE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + this.numberOfAssignedXmlExport + "</font></html>");
	}
	public void setNumberOfAssignedDokumentenkategorieRechte(Long numberOfAssignedDokumentenkategorieRechte) {
		this.numberOfAssignedDokumentenkategorieRechte = numberOfAssignedDokumentenkategorieRechte;
		jlAnzahlDokumentenkategorieRechte.setText("<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_RECHTE_AUF_DOKUMENTENKATEGORIEN_DIE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + this.numberOfAssignedDokumentenkategorieRechte + "</font></html>");
	}
	/**
	 * The caption is fetched again from TranslatorTexteFre on each call rather than kept from
	 * initFormularPanel.
	 */
	public void setNumberOfAssignedGruppenknotenRechte(Long numberOfAssignedGruppenknotenRechte) {
		this.numberOfAssignedGruppenknotenRechte = numberOfAssignedGruppenknotenRechte;
		jlAnzahlGruppenknotenRechte.setText("<html><font color=\"FF0000\">" + TranslatorTexteFre.ANZAHL_DER_RECHTE_AUF_GRUPPENKNOTEN_DIE_GELOESCHT_WERDEN(true, freGui.getLauncher()) + " " + this.numberOfAssignedGruppenknotenRechte + "</font></html>");
	}

}
