/*
 * Shows a confirmation window that lists the name of a system role and how many linked entries of
 * several kinds would be removed with it, then reports whether the user chose Ja. The constructor
 * builds the window, and initFormularPanel creates one red HTML label per count, each inside a
 * titled panel. aufrufen(true, …) pushes a role name and seven counts through the setters, which
 * update the labels, and then shows the window. Each button sets the shared jaButtonPresse flag
 * and calls aufrufen(false, …), which hides the window again. aufrufen maps that flag to 0 for Ja
 * and -1 for anything else.
 */
package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DialogSystemrolleLoeschen extends ParentModalFrame{	
	private final LauncherInterface launcherInterface;
	private final SreController sreController;
	private final MeisGraphic meisGraphic;

	/**
	 * Placeholders sit here until aufrufen(true, …) supplies real values. Each value is also shown
	 * in its matching label, so change these fields only through the setters.
	 */
	private String nameDerZuLoeschendenSystemrolle;
	private Long numberOfAssignedFirmenrollen;
	private Long numberOfAssignedPersonen;
	private Long numberOfAssignedMeldungsEmpfaenger;
	private Long numberOfAssignedWorkflowElements;
	private Long numberOfAssignedXmlExport;
	private Long numberOfAssignedDokumentenkategorieRechte;
	private Long numberOfAssignedGruppenknotenRechte;
	
	/**
	 * Set by the two button handlers and reset to false by aufrufen(true, …) before the window is
	 * shown. It is the only input to aufrufen's return value.
	 */
	private boolean jaButtonPresse;

	private JxLabel jlHauptText;
	private JxLabel jlNameDerSystemrolle;
	private JxLabel jlHinweis;

	private JMABPanel jpAnzahlGeloeschteFirmenrollen;
	private JxLabel jlAnzahlGeloeschteFirmenrollen;
	
	private JMABPanel jpAnzahlGeloeschtePersonen;
	private JxLabel jlAnzahlGeloeschtePersonen;
	
	private JMABPanel jpAnzahlMeldungsEmpfaenger;
	private JxLabel jlAnzahlMeldungsEmpfaenger;
	
	private JxLabel jlWillsteWirklichLoeschen;	
	
	private JMABPanel jpAnzahlWorkflowElements;
	private JxLabel jlAnzahlWorkflowElements;
	
	private JMABPanel jpAnzahlXmlExport;
	private JxLabel jlAnzahlXmlExport;
	
	private JMABPanel jpAnzahlDokumentenkategorieRechte;
	private JxLabel jlAnzahlDokumentenkategorieRechte;
	
	private JMABPanel jpAnzahlGruppenknotenRechte;
	private JxLabel jlAnzahlGruppenknotenRechte;
	
	
	
	public DialogSystemrolleLoeschen(SreController sreController, LauncherInterface launcherInterface) {
		// The superclass gets the owner frame, the translated title and true, so the window
		// belongs to the controller's main frame.
		super(sreController.getFrame(), TranslatorTexteSre.AUSWIRKUNG_DER_LOESCHAKTION(true), true);
		this.sreController = sreController;
		this.launcherInterface = launcherInterface;
		meisGraphic = launcherInterface.getGraphic();
		// The name and the first two counts start as "leer" and -1. The labels built in
		// initFormularPanel show these until the first aufrufen(true, …) call replaces them.
		nameDerZuLoeschendenSystemrolle = "leer";
		numberOfAssignedFirmenrollen = -1L;
		numberOfAssignedPersonen = -1L;
		
		jaButtonPresse = false;
		setLayout(new BorderLayout());
		
		JPanel headImagePanel = new JPanel(new BorderLayout());
		// The header picture is 500 by 70 pixels, using the delete icon and the same title text as
		// the window. It goes into the NORTH region further down.
		headImagePanel.add(meisGraphic.getGraphicsDialog().getDialogPicture(meisGraphic.getIconsForNavigation().getDelete() , new Dimension(500,70), TranslatorTexteSre.AUSWIRKUNG_DER_LOESCHAKTION(true),JxHintergrundPanel.PICTURE_GREY));
		
		// There is one column that fills the width and twelve rows sized to their preferred height.
		// initFormularPanel fills only rows 0 to 10, so row 11 stays empty.
		double[][] tabelle = {{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.PREFERRED}};
		JPanel formularPanel = new JPanel(new TableLayout(tabelle));
		// The form sits inside a scroll pane, so a tall list of count panels scrolls instead of
		// stretching the window.
		JxScrollPane jspFormularPanel = new JxScrollPane(sreController.getLauncher(), formularPanel);
		jspFormularPanel.setBorder(null);
				
		// HIDE_ON_CLOSE keeps the instance alive so it can be shown again. Closing the window
		// leaves jaButtonPresse at the false value set by aufrufen(true, …), so a closed window
		// counts as -1.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setLocationRelativeTo(sreController.getFrame());
		setVisible(false);		
				
		// This must run before any setter is called, because the setters write to labels that are
		// only created here.
		initFormularPanel(formularPanel);
		
		this.add(headImagePanel, BorderLayout.NORTH);
		this.add(jspFormularPanel, BorderLayout.CENTER);
		
		// pack runs after every part has been added, including the button panel that
		// initFormularPanel adds to SOUTH, so the window takes its preferred size from the full
		// content.
		this.pack();
	}
	
	
	/**
	 * Creates every label, count panel and button. It places them in rows 0 to 10 of the form and
	 * puts the buttons in the window's SOUTH region. The initial label texts use the field values
	 * present at construction time.
	 */
	public void initFormularPanel(JPanel formularPanel) {	
		jlHauptText = new JxLabel(launcherInterface, "  "+TranslatorTexteSre.FOLGENDE_SYSTEMROLE_SOLL_GELOESCHT_WERDEN(true));
		
		// The name is wrapped in an HTML font tag so it shows in red and centred.
		// setNameDerZuLoeschendenSystemrolle rebuilds exactly this markup.
		jlNameDerSystemrolle = new JxLabel(launcherInterface, "<html><font color=\"FF0000\">"+nameDerZuLoeschendenSystemrolle+"</font></html>");
		jlNameDerSystemrolle.setHorizontalAlignment(JLabel.CENTER);
		
		jlHinweis = new JxLabel(launcherInterface, "  "+TranslatorTexteSre.BEIM_LOESCHEN_DER_SYSTEMROLLE_WERDEN_AUTOMATISCH_FOLGENDE_ELEMENTE_MITGELOESCHT(true));
		
		

		jpAnzahlGeloeschteFirmenrollen = new JMABPanel(launcherInterface);
		jpAnzahlGeloeschteFirmenrollen.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.FIRMENROLLEN(true)));
		
		// Each count label joins the translated text, a space and the number. For a count of 3 the
		// red text ends in " 3". The matching setter repeats this template, so change the format
		// in both places.
		jlAnzahlGeloeschteFirmenrollen = new JxLabel(launcherInterface, "<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_FIRMENOLLEN_DIE_GELOESCHT_WERDEN(true)+" "+numberOfAssignedFirmenrollen+"</font></html>");
		
		
		
		jpAnzahlGeloeschtePersonen = new JMABPanel(launcherInterface);
		jpAnzahlGeloeschtePersonen.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.BENUTZER(true)));
		
		jlAnzahlGeloeschtePersonen = new JxLabel(launcherInterface, "<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_BENUTZER_DIE_IHRE_FIRMENROLLE_VERLIEREN(true)+" "+numberOfAssignedPersonen+"</font></html>");
		

		jpAnzahlMeldungsEmpfaenger = new JMABPanel(launcherInterface);
		jpAnzahlMeldungsEmpfaenger.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.EMPFAENGER_IM_MSE(true, launcherInterface)));
		
		jlAnzahlMeldungsEmpfaenger = new JxLabel(launcherInterface, "<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_MSE_GELOESCHT_WERDEN(true, launcherInterface)+" "+numberOfAssignedMeldungsEmpfaenger+"</font></html>");
		

		jpAnzahlWorkflowElements = new JMABPanel(launcherInterface);
		jpAnzahlWorkflowElements.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.EMPFAENGER_IM_WFE(true, launcherInterface)));
		
		jlAnzahlWorkflowElements = new JxLabel(launcherInterface, "<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_WFE_GELOESCHT_WERDEN(true, launcherInterface)+" "+numberOfAssignedWorkflowElements+"</font></html>");
		

		jpAnzahlXmlExport = new JMABPanel(launcherInterface);
		// The three rights panels share one title text and differ only in the module code passed
		// to translateModulKuerzel.
		jpAnzahlXmlExport.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.RECHTE_IM_XXX(true, launcherInterface.translateModulKuerzel("EPE"))));
		
		jlAnzahlXmlExport = new JxLabel(launcherInterface, "<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_EXPORTE_IM_XXX_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(true, launcherInterface)+" "+numberOfAssignedXmlExport+"</font></html>");


		jpAnzahlDokumentenkategorieRechte = new JMABPanel(launcherInterface);
		jpAnzahlDokumentenkategorieRechte.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.RECHTE_IM_XXX(true, launcherInterface.translateModulKuerzel("DKE"))));
		
		jlAnzahlDokumentenkategorieRechte = new JxLabel(launcherInterface, "<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_ROLLEN_AUF_DOKUMENTEKANTEGORIENE_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(true, launcherInterface)+" "+numberOfAssignedDokumentenkategorieRechte+"</font></html>");
		

		jpAnzahlGruppenknotenRechte = new JMABPanel(launcherInterface);
		jpAnzahlGruppenknotenRechte.setBorder(BorderFactory.createTitledBorder(TranslatorTexteSre.RECHTE_IM_XXX(true, launcherInterface.translateModulKuerzel("PDM"))));
		
		jlAnzahlGruppenknotenRechte = new JxLabel(launcherInterface, "<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_ROLLEN_AUF_GRUPPENKNOTEN_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(true, launcherInterface)+" "+numberOfAssignedDokumentenkategorieRechte+"</font></html>");
		
		
		jlWillsteWirklichLoeschen = new JxLabel(launcherInterface, "  "+TranslatorTexteSre.WOLLEN_SIE_DEN_VORGANG_FORTSETZEN_UND_DIE_AENDERUNGEN_UNWIEDERUFLICH_VORNEHMEN(true));
		
		// The button row has three columns. Ja is placed right-aligned in the first column and
		// Nein left-aligned in the third, so the two buttons meet at the narrow middle column.
		JPanel jpButton = new JPanel(new TableLayout(new double[][] {{0.5, 2, 0.5},{TableLayout.PREFERRED}}));
		jpButton.setBorder(BorderFactory.createTitledBorder(null,""));        	        
        
       
        JButton jbJa = new JButton(TranslatorTexteSre.JA(true));
        jbJa.setToolTipText(TranslatorTexteSre.LOESCHEN(true));
        jbJa.setIcon(meisGraphic.getIconsForNavigation().getOk());
        jbJa.setPreferredSize(new Dimension(100, 23));
        // Pressing Ja records the choice first, then hides the window through aufrufen(false, …).
        // With false the placeholder arguments are never passed to the setters, so the labels keep
        // their current values.
        jbJa.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				jaButtonPresse = true;
				aufrufen(false, "leer", -1L, -1L, -1L, -1L, -1L, -1L, -1L);					
			}
		});
        
        JButton jbNein = new JButton(TranslatorTexteSre.NEIN(true));
        jbNein.setToolTipText(TranslatorTexteSre.NICHT_LOESCHEN(true));
        jbNein.setIcon(meisGraphic.getIconsForNavigation().getCancel());
        jbNein.setPreferredSize(new Dimension(100, 23));
        // Pressing Nein stores false and hides the window the same way, so the caller gets -1.
        jbNein.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				jaButtonPresse = false;
				aufrufen(false, "leer", -1L, -1L, -1L, -1L, -1L, -1L, -1L);
								
			}
		});
		
		
		// The string constraints are "column,row" in the twelve-row table set up in the
		// constructor.
		formularPanel.add(jlHauptText, "0,0");
		formularPanel.add(jlNameDerSystemrolle, "0,1");
		formularPanel.add(jlHinweis, "0,2");
		
		jpAnzahlGeloeschteFirmenrollen.add(jlAnzahlGeloeschteFirmenrollen);
		formularPanel.add(jpAnzahlGeloeschteFirmenrollen, "0,3");
		
		jpAnzahlGeloeschtePersonen.add(jlAnzahlGeloeschtePersonen);
		formularPanel.add(jpAnzahlGeloeschtePersonen, "0,4");
		
		jpAnzahlMeldungsEmpfaenger.add(jlAnzahlMeldungsEmpfaenger);
		formularPanel.add(jpAnzahlMeldungsEmpfaenger, "0,5");
		
		jpAnzahlWorkflowElements.add(jlAnzahlWorkflowElements);
		formularPanel.add(jpAnzahlWorkflowElements, "0,6");
		
		jpAnzahlXmlExport.add(jlAnzahlXmlExport);
		formularPanel.add(jpAnzahlXmlExport, "0,7");
		
		jpAnzahlDokumentenkategorieRechte.add(jlAnzahlDokumentenkategorieRechte);
		formularPanel.add(jpAnzahlDokumentenkategorieRechte, "0,8");
		
		jpAnzahlGruppenknotenRechte.add(jlAnzahlGruppenknotenRechte);
		formularPanel.add(jpAnzahlGruppenknotenRechte, "0,9");
		
		formularPanel.add(jlWillsteWirklichLoeschen, "0,10");
		
		jpButton.add(jbJa, "0,0, r,c");
		jpButton.add(jbNein, "2,0, l,c");		       
        
        // The button panel is added to the window itself, not to the form, so the buttons stay
        // visible outside the scroll pane.
        add(jpButton, BorderLayout.SOUTH);
		
	}
	
	/**
	 * With aufrufen true, the method clears the flag, applies the name and all seven counts
	 * through their setters and shows the window. With false, it only hides the window and ignores
	 * every other argument. The result is read from jaButtonPresse right after setVisible returns.
	 * For example, after aufrufen(true, "X", 2L, 5L, 0L, 0L, 0L, 0L, 0L) the labels show 2 and 5,
	 * and a press on Ja makes later reads return 0.
	 */
	public int aufrufen(boolean aufrufen, String nameDerZuLoeschendenSystemrolle, Long numberOfAssignedFirmenrollen, Long numberOfAssignedPersonen, Long numberOfAssignedMeldungsEmpfaenger, Long numberOfAssignedWorkflowElements, Long numberOfAssignedXmlExport, Long numberOfAssignedDokumentenkategorieRechte, Long numberOfAssignedGruppenknotenRechte) {
		// The window is re-centred on the controller's frame on every call, in case the frame has
		// moved since construction.
		setLocationRelativeTo(sreController.getFrame());
		
		if(aufrufen) {
			// Resetting here keeps a Ja from an earlier showing from counting for this one.
			jaButtonPresse = false;
			this.setNameDerZuLoeschendenSystemrolle(nameDerZuLoeschendenSystemrolle);			
			this.setNumberOfAssignedFirmenrollen(numberOfAssignedFirmenrollen);
			this.setNumberOfAssignedPersonen(numberOfAssignedPersonen);
			this.setNumberOfAssignedMeldungsEmpfaenger(numberOfAssignedMeldungsEmpfaenger);
			this.setNumberOfAssignedWorkflowElements(numberOfAssignedWorkflowElements);
			this.setNumberOfAssignedXmlExport(numberOfAssignedXmlExport);
			this.setNumberOfAssignedDokumentenkategorieRechte(numberOfAssignedDokumentenkategorieRechte);
			this.setNumberOfAssignedGruppenknotenRechte(numberOfAssignedGruppenknotenRechte);
		}
		
		// The same call both shows and hides the window, depending on the flag passed in.
		setVisible(aufrufen);
		
		if(jaButtonPresse) {
			return 0;
		}
		else {
			return -1;
		}		
	}



	/**
	 * These getters return the last values stored by the setters or the constructor. They never
	 * read the labels.
	 */
	public String getNameDerZuLoeschendenSystemrolle() {
		return nameDerZuLoeschendenSystemrolle;
	}


	public Long getNumberOfAssignedFirmenrollen() {
		return numberOfAssignedFirmenrollen;
	}


	public Long getNumberOfAssignedPersonen() {
		return numberOfAssignedPersonen;
	}


	public Long getNumberOfAssignedMeldungsEmpfaenger() {
		return numberOfAssignedMeldungsEmpfaenger;
	}


	public Long getNumberOfAssignedWorkflowElements() {
		return numberOfAssignedWorkflowElements;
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
	 * Stores the name and rebuilds the red, centred HTML label text, so the field and what is
	 * shown stay the same.
	 */
	public void setNameDerZuLoeschendenSystemrolle(
			String nameDerZuLoeschendenSystemrolle) {
		this.nameDerZuLoeschendenSystemrolle = nameDerZuLoeschendenSystemrolle;
		jlNameDerSystemrolle.setText("<html><font color=\"FF0000\">"+this.nameDerZuLoeschendenSystemrolle+"</font></html>");
	}


	/**
	 * Each count setter stores the value and rewrites its label with the same text-plus-number
	 * template used in initFormularPanel.
	 */
	public void setNumberOfAssignedFirmenrollen(Long numberOfAssignedFirmenrollen) {
		this.numberOfAssignedFirmenrollen = numberOfAssignedFirmenrollen;
		jlAnzahlGeloeschteFirmenrollen.setText("<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_FIRMENOLLEN_DIE_GELOESCHT_WERDEN(true)+" "+this.numberOfAssignedFirmenrollen+"</font></html>");
	}


	public void setNumberOfAssignedPersonen(Long numberOfAssignedPersonen) {
		this.numberOfAssignedPersonen = numberOfAssignedPersonen;
		jlAnzahlGeloeschtePersonen.setText("<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_BENUTZER_DIE_IHRE_FIRMENROLLE_VERLIEREN(true)+" "+this.numberOfAssignedPersonen+"</font></html>");
	}


	/**
	 * The message-recipient and workflow texts are looked up with launcherInterface, unlike the
	 * Firmenrollen and Benutzer texts.
	 */
	public void setNumberOfAssignedMeldungsEmpfaenger(
			Long numberOfAssignedMeldungsEmpfaenger) {
		this.numberOfAssignedMeldungsEmpfaenger = numberOfAssignedMeldungsEmpfaenger;
		jlAnzahlMeldungsEmpfaenger.setText("<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_MSE_GELOESCHT_WERDEN(true, launcherInterface)+" "+this.numberOfAssignedMeldungsEmpfaenger+"</font></html>");
	}


	public void setNumberOfAssignedWorkflowElements(
			Long numberOfAssignedWorkflowElements) {
		this.numberOfAssignedWorkflowElements = numberOfAssignedWorkflowElements;
		jlAnzahlWorkflowElements.setText("<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_WFE_GELOESCHT_WERDEN(true, launcherInterface)+" "+this.numberOfAssignedWorkflowElements+"</font></html>");
	}


	/**
	 * The export label is refreshed with the new count. The module code in its panel title, set in
	 * initFormularPanel, does not change here.
	 */
	public void setNumberOfAssignedXmlExport(Long numberOfAssignedXmlExport) {
		this.numberOfAssignedXmlExport = numberOfAssignedXmlExport;
		jlAnzahlXmlExport.setText("<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_EXPORTE_IM_XXX_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(true, launcherInterface)+" "+this.numberOfAssignedXmlExport+"</font></html>");
	}


	public void setNumberOfAssignedDokumentenkategorieRechte(
			Long numberOfAssignedDokumentenkategorieRechte) {
		this.numberOfAssignedDokumentenkategorieRechte = numberOfAssignedDokumentenkategorieRechte;
		jlAnzahlDokumentenkategorieRechte.setText("<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_ROLLEN_AUF_DOKUMENTEKANTEGORIENE_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(true, launcherInterface)+" "+this.numberOfAssignedDokumentenkategorieRechte+"</font></html>");
	}


	/**
	 * Only this setter writes numberOfAssignedGruppenknotenRechte into the Gruppenknoten label.
	 * Until it runs, the label shows the text built in initFormularPanel.
	 */
	public void setNumberOfAssignedGruppenknotenRechte(
			Long numberOfAssignedGruppenknotenRechte) {
		this.numberOfAssignedGruppenknotenRechte = numberOfAssignedGruppenknotenRechte;
		jlAnzahlGruppenknotenRechte.setText("<html><font color=\"FF0000\">"+TranslatorTexteSre.ANZAHL_DER_ROLLEN_AUF_GRUPPENKNOTEN_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(true, launcherInterface)+" "+this.numberOfAssignedGruppenknotenRechte+"</font></html>");
	}
	
	
	
}
