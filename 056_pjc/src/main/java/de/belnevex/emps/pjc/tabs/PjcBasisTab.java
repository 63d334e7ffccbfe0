/*
 * Shows base data for the selected element as a read-only panel with two cards, switched by a
 * CardLayout. Project elements go to a ProjektBasisPanel that is given the Pjc's base data
 * collection. Work packages fill four text fields with name, full number, start date and end date,
 * and the date labels mark inherited dates. Components are created before the layout, because the
 * layout places those fields into the card panel.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.projectbase.base.ProjektBasisPanel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

public class PjcBasisTab extends EMPSPanel {
	private static final long serialVersionUID = 1L;
	private final Pjc pjc;
	private final LauncherInterface launcher;
	private ProjektBasisPanel projektBasistabAktiv;
	private final Translator translator;
	private JxTextField fName;
	private JxTextField fNummer;
	private JxTextField fProjektStart;
	private JxTextField fProjektEnde;
	private JMABPanel apPanel;
	private CardLayout cardlayoutProjektAp;
	private JMABPanel projektApPanel;
	/**
	 * These card names are used both when the cards are added and when fill switches between them.
	 */
	private static final String AP = "ap";
	private static final String PROJEKT = "projekt";

	public PjcBasisTab(LauncherInterface launcher, Pjc pjc) {
		super(launcher);

		this.pjc = pjc;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		// Initialisieren der Komponenten
		initComponents();

		// Layout Festlegen
		initLayout();
	}

	/**
	 * Fuellt objekttypabhaengig die darzustellenden Daten ein
	 *
	 * @param elem
	 */
	public void fill(Object elem) {
		// Null or any other type leaves the card and data from the previous call on screen.
		if (elem != null) {
			if (elem instanceof ProjektElement) {
				cardlayoutProjektAp.show(projektApPanel, PROJEKT);
				ProjektElement projektElement = (ProjektElement) elem;
				projektBasistabAktiv.showData(pjc.getProjektBasisDataCollection(), projektElement);
			}

			else if (elem instanceof Arbeitspaket) {
				cardlayoutProjektAp.show(projektApPanel, AP);
				Arbeitspaket arbeitspaket = (Arbeitspaket) elem;

				// The number label is changed to AP-Nummer only here; the field appears only on
				// the AP card, so it never needs to be reset.
				fNummer.setLabelText("AP-Nummer");
				fName.setText(arbeitspaket.getName());
				fNummer.setText(arbeitspaket.getNummerFull());
				fProjektStart.setText(FormatUtils.DATE_FORMAT_DMY.format(arbeitspaket.getRealDatumStart()));
				//Hier wird geprueft, ob Start geerbt ist oder nicht. Ist das Startdatum geerbt, wird das
				//in Klammern ausgegeben
				if(arbeitspaket.getLaufzeitStart() == null){
					fProjektStart.setLabelText(pjc.tr("Start (geerbt)"));
				}
				else{
					fProjektStart.setLabelText(pjc.tr("Start"));
				}
				fProjektEnde.setText(FormatUtils.DATE_FORMAT_DMY.format(arbeitspaket.getRealDatumEnde()));
				//Hier wird geprueft, ob Ende geerbt ist oder nicht. Ist das Enddatum geerbt, wird das
				//in Klammern ausgegeben
				if(arbeitspaket.getLaufzeitEnde() == null){
					fProjektEnde.setLabelText(pjc.tr("Ende(geerbt)"));
				}
				else{
					fProjektEnde.setLabelText(pjc.tr("Ende"));
				}
			}
		}
	}

	/**
	 * Inititalisiert alle Komponenten
	 */
	private void initComponents() {
		// This is the project card, and it receives data only through showData in fill.
		projektBasistabAktiv = new ProjektBasisPanel(launcher, pjc, null);
		fName = new JxTextField(launcher, "Bezeichnung", translator, 255, 0);
		fNummer = new JxTextField(launcher, "Projektnummer", translator, 40, 0);
		fProjektStart = new JxTextField(launcher, "Start", translator, 20, 0);
		fProjektEnde = new JxTextField(launcher, "Ende", translator, 20, 0);
	}

	/**
	 * Initalisiert Layout und Komponentenpositionen
	 */
	private void initLayout() {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		// The two 0.5 columns share the width equally between five-pixel gaps, and the rows
		// alternate five-pixel gaps with preferred-height rows.
		this.apPanel = new JMABPanel(launcher, new TableLayout(new double[][] {
				// ============================================================
				// = Column
				// =============================================================
				{ 5, 0.5, 5, 0.5, 5 },
				// ============================================================
				// = Rows
				// =============================================================
				{ 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED } }));
		this.apPanel.setPreferredSize(new Dimension(250, 50));
		this.apPanel.setBorder(BorderFactory.createTitledBorder(pjc.tr("AP-Daten")));
		// The constraint 1,1, 3,1 stretches the name from column 1 to column 3 in row 1; start and
		// end sit side by side in row 5.
		this.apPanel.add(fName, "1,1, 3,1");
		this.apPanel.add(fNummer, "1,3, 3,1");
		this.apPanel.add(fProjektStart, "1,5");
		this.apPanel.add(fProjektEnde, "3,5");

		this.cardlayoutProjektAp = new CardLayout();
		this.projektApPanel = new JMABPanel(launcher, cardlayoutProjektAp);
		// The project card is added first, so the CardLayout shows it until fill picks the AP
		// card.
		this.projektApPanel.add(projektBasistabAktiv, PROJEKT);
		this.projektApPanel.add(apPanel, AP);
		// Hauptpanel erstellen

		add(projektApPanel);

		// Alle Komponenten nicht editierbar
		UiUtils.setEditableAllJComponents(this, false);
		setBorder(BorderFactory.createEtchedBorder());
	}
}
