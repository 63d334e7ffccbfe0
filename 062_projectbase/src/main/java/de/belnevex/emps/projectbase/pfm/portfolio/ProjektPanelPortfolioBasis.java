/*
 * Builds the editing form for a Portfolio, shown as three sections (base data, administrative
 * data, resources) in a ComponentTree inside a scroll pane. Each section is created lazily by its
 * getter, and initialize calls all three, so the fields exist before update runs. Every listener
 * writes a committed value straight into currentObj, which comes from ProjektPanel. update works
 * the other way: it copies currentObj into the fields and decides what may be edited or seen. Time
 * frame, location and business unit are locked while projects are assigned, while scenarios hold
 * projects, or when the portfolio is itself a scenario; archived portfolios also lock name,
 * number, contact, description and budget.
 */
package de.belnevex.emps.projectbase.pfm.portfolio;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.HTMLStringList;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelMultiWeekDate;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.TelefonAnzeige;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.projectbase.base.ProjektComboboxGB;
import de.belnevex.emps.projectbase.base.ProjektComboboxLocation;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

public class ProjektPanelPortfolioBasis extends ProjektPanel<Portfolio> {

	private JMABPanel basisDatenPanel;
	private JMABPanel verwaltungsDatenPanel;
	private AscTextField<String> erstellerPersonTextField;
	private TelefonAnzeige erstellerTelefon;
	private AscTextField<String> tfPortfolioNummer;
	private AscTextField<String> tfBezeichnungs;
	private JxPanelMultiWeekDate pGueltigkeitsZeitraum;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private ProjektComboboxLocation standortPanel;
	private ProjektComboboxGB geschaeftsbereichPanel;
	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;
	private ProjektPanelPortfolioRessourcenTable ressourcenPanel;
	private SzenarioCheckbox checkBoxSzenario;
	private TelefonAnzeige ansprechpartnerTelefon;
	private SearchPersonPanel searchPersonPanel;
	private AscTextField<Double> fBudget;
	private AscTextField<Double> fPlanKummuliert;
	private ComponentTree.ComponentTreeNode ressourcenNode;
	/**
	 * Tooltip texts, translated once here and reused on every update call to explain why a field
	 * is locked.
	 */
	private final String strHatZugewieseneProjekte;
	private final String strIsSzenario ;
	private final String strHatSzenarienMitProjekten;

	public ProjektPanelPortfolioBasis(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher, modInterface);
		this.launcher = launcher;
		this.modInterface = modInterface;
		strHatZugewieseneProjekte = tr("Dem Portfolio sind Projekte zugewiesen");
		strIsSzenario = tr("Das Szenario erbt den Wert vom übergeordneten Portfolio");
		strHatSzenarienMitProjekten = tr("Das Portfolio hat Szenarien, denen bereits Projekte zugewiesen sind.");
	}

	@Override
	protected void initialize() {

		// The tree key joins a fixed prefix with the runtime class's canonical name, so a subclass
		// gets its own key.
		final ComponentTree ct = new ComponentTree(launcher, "MPM"+getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		ct.addNode(tr("Portfolio"), getBasisdatenPanel(), true, true);
		ct.addNode(tr("Verwaltungsdaten"), getVerwaltungsDatenPanel(), true, true);
		// The node is kept so update can hide the whole resources section for portfolios whose
		// figures live in their scenarios.
		ressourcenNode =  ct.addNode(tr("Ressourcen"), getRessourcenPanel(), true, true, -1d);

		this.setLayout(new BorderLayout());

		JMABScrollPane scrPane = new JMABScrollPane(launcher);
		scrPane.setViewportView(ct);
		this.add(scrPane, BorderLayout.CENTER);
	}

	private ProjektPanelPortfolioRessourcenTable getRessourcenPanel() {
		if (ressourcenPanel == null) {
			ressourcenPanel = new ProjektPanelPortfolioRessourcenTable(launcher, modInterface);
		}
		return ressourcenPanel;
	}

	private JMABPanel getBasisdatenPanel() {
		if (basisDatenPanel == null) {
			basisDatenPanel = new JMABPanel(launcher);
			// Three columns at 20/20/60 percent of the width; the description fills the wide right
			// column beside the stacked fields.
			basisDatenPanel.setLayout(new JxTableLayout(
				new double[][] {
					{0.20, 0.20, 0.60},
					{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,}
				}
			));
			basisDatenPanel.setBorder(BorderFactory.createTitledBorder(""));
			tfBezeichnungs = new TextFieldBuilderText(launcher, launcher.getTranslator()).nullAllowed(false).caption(tr("Bezeichnung")).get();
			tfBezeichnungs.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// Each commit overwrites the name of whichever portfolio currently sits in
					// currentObj.
					currentObj.setName(textField.getValue());
				}
			});
			tfPortfolioNummer = new TextFieldBuilderText(launcher, launcher.getTranslator()).nullAllowed(false).get();
			tfPortfolioNummer.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					currentObj.setPortfolionummer(textField.getValue());
				}
			});
			tfPortfolioNummer.setCaption(tr("Portfolionummer"));
			// Budget and plan share row 3: budget in column 0 and plan in column 1.
			fBudget = new TextFieldBuilderFloatingPoint(launcher, translator).caption(tr("Budget")).nullAllowed(false).get();
			fBudget.addCommitListener(new CommitListener<Double>() {
				@Override
				public void valueCommited(AscTextField<Double> textField) {
					currentObj.getPlankummuliert();
					Double budget = textField.getValue();
					
					boolean doit = false;
					if (doit) {
						textField.setValue(currentObj.getBudget());
					}
					else {
						// The committed value is stored as the portfolio's budget.
						currentObj.setBudget(budget);
					}
				}
			});
			fPlanKummuliert = new TextFieldBuilderFloatingPoint(launcher, translator).caption(tr("Plan")).nullAllowed(false).get();
			fPlanKummuliert.setToolTipText(tr("Plan"), tr("Kummulierter Plan der zugewiesenen Projekte"));
			// The plan field is read-only here and is filled only by update from
			// getPlankummuliert.
			fPlanKummuliert.setEditable(false);
			pGueltigkeitsZeitraum = new JxPanelMultiWeekDate(tr("Start"), tr("Ende"), launcher.getGraphic(), launcher.getColors(),
					launcher.getRechteUser().getWorkingDayModel(), launcher.getTranslator(), launcher);
			pGueltigkeitsZeitraum.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
					// Both ends of the range are written together, so start and end always come
					// from the same selection.
					currentObj.setStart(from);
					currentObj.setEnde(to);
				}

				@Override
				public void itemDateSelected(DateUtil date) {
				}
			});

			beschreibungsPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
			beschreibungsPanel.setCaptionTranslated(tr("Beschreibung"));
			beschreibungsPanel.setMaxZeichen(2500);
			beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					// Every text change goes straight to the portfolio's description, not just a
					// final commit.
					currentObj.setBeschreibung(text);
				}
			});
			
			checkBoxSzenario = new SzenarioCheckbox(launcher);

			// Layout constraints read "column,row" or "fromColumn,fromRow, toColumn,toRow";
			// number, name, time frame and scenario checkbox span columns 0 and 1.
			basisDatenPanel.add(tfPortfolioNummer, "0,0, 1,0");
			basisDatenPanel.add(tfBezeichnungs, "0,1, 1,1");
			basisDatenPanel.add(pGueltigkeitsZeitraum, "0,2, 1,2");
			basisDatenPanel.add(fBudget, "0,3");
			basisDatenPanel.add(fPlanKummuliert, "1,3");
			basisDatenPanel.add(checkBoxSzenario, "0,4, 1,4");
			
			// The description spans column 2 from row 0 to row 4, the height of the left-hand
			// stack.
			basisDatenPanel.add(beschreibungsPanel, "2,0, 2,4");
		}

		return basisDatenPanel;
	}

	private JMABPanel getVerwaltungsDatenPanel() {
		if (verwaltungsDatenPanel == null) {
			geschaeftsbereichPanel = new ProjektComboboxGB(launcher);
			geschaeftsbereichPanel.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// The selected item is cast to Geschaeftsbereich, so the combobox must only
					// hold that type.
					currentObj.setGeschaeftsbereich((Geschaeftsbereich) comboBox.getSelectedItem());
				}
			});
			standortPanel = new ProjektComboboxLocation(launcher);
			standortPanel.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					currentObj.setLocation((Location) comboBox.getSelectedItem());
				}
			});
			// Creator is display-only; update fills it with the creator's name.
			erstellerPersonTextField = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Ersteller")).editable(false).get();
			erstellerTelefon = new TelefonAnzeige(modInterface, launcher);
			searchPersonPanel =  new SearchPersonPanel(modInterface.getFrame(), modInterface, launcher);
			searchPersonPanel.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					// The picked person is stored with setPerson, while update shows getPerson_2
					// in this panel and in the contact phone display.
					currentObj.setPerson(thePerson);
				}
			});
			searchPersonPanel.setCaption(tr("Ansprechpartner"));
			ansprechpartnerTelefon = new TelefonAnzeige(modInterface, launcher);

			verwaltungsDatenPanel = new JMABPanel(launcher);
			// Three equal columns: row 0 holds business unit, creator and creator phone, and row 1
			// holds location, contact and contact phone; the last row takes leftover height.
			verwaltungsDatenPanel.setLayout(new JxTableLayout(
				new double[][] {
					{0.333, 0.333, 0.333},
					{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL,}
				}
			));
			verwaltungsDatenPanel.setBorder(BorderFactory.createTitledBorder(""));
			verwaltungsDatenPanel.add(geschaeftsbereichPanel, "0,0");
			verwaltungsDatenPanel.add(standortPanel, "0,1");
			verwaltungsDatenPanel.add(erstellerPersonTextField, "1,0");
			verwaltungsDatenPanel.add(erstellerTelefon, "2,0");
			verwaltungsDatenPanel.add(searchPersonPanel, "1,1");
			verwaltungsDatenPanel.add(ansprechpartnerTelefon, "2,1");
		}
		return verwaltungsDatenPanel;
	}

	@Override
	public void update() {
		// For a deleted portfolio nothing is refreshed, so the fields keep whatever the previously
		// shown object left in them.
		if (!currentObj.isDeleted()) {
			final boolean hatZugewieseneProjekte = !currentObj.getZugewieseneProjekte().isEmpty();
			final boolean isSzenario = currentObj.isSzenario();
			final boolean hatSzenarienMitProjekten = currentObj.hasSzenarienMitZugewiesenenProjekten();
			// Example: a portfolio that is not a scenario, has one assigned project and no
			// scenarios with projects gives editable = false.
			final boolean editable = !hatZugewieseneProjekte && !hatSzenarienMitProjekten && !isSzenario;
			final boolean aktiv = !currentObj.getIsarchiv();
			final boolean hatSzenarien = !currentObj.getSzenarien().isEmpty();

			if (editable) {
				pGueltigkeitsZeitraum.setToolTipText(tr("Zeitrahmen des Portfolios"), "");
				standortPanel.setToolTipText(tr("Standort"), "");
				geschaeftsbereichPanel.setToolTipText(tr("Geschäftsbereich"), "");
			}
			else {
				// The tooltip lists one line per reason that applies; in the example above only
				// the assigned-projects text appears.
				final HTMLStringList htmlStringList = new HTMLStringList();
				if (hatZugewieseneProjekte) {
					htmlStringList.add(strHatZugewieseneProjekte);
				}
				if (isSzenario) {
					htmlStringList.add(strIsSzenario);
				}
				if (hatSzenarienMitProjekten) {
					htmlStringList.add(strHatSzenarienMitProjekten);
				}
				final String htmlStringliste = htmlStringList.getHTMLStringliste(tr("Der Wert kann nicht editiert werden"), "");

				pGueltigkeitsZeitraum.setToolTipText(tr("Zeitrahmen des Portfolios"), htmlStringliste);
				standortPanel.setToolTipText(tr("Standort"), htmlStringliste);
				geschaeftsbereichPanel.setToolTipText(tr("Geschäftsbereich"), htmlStringliste);
			}

			// Editing of number, name, contact, description and budget depends only on the archive
			// flag, not on the locking rules above.
			tfPortfolioNummer.setEditable(aktiv);
			tfBezeichnungs.setEditable(aktiv);
			searchPersonPanel.setEnabled(aktiv);
			beschreibungsPanel.setEnabled(aktiv);
			fBudget.setEditable(aktiv);
			pGueltigkeitsZeitraum.setEditable(editable);
			standortPanel.setEnabled(editable);
			geschaeftsbereichPanel.setEnabled(editable);

			// Budget, plan and resources show for a scenario, or for a portfolio without
			// scenarios; a non-scenario portfolio with two scenarios has hatSzenarien true and
			// hides all three.
			if (isSzenario || (!isSzenario && !hatSzenarien)) {
				fBudget.setVisible(true);
				fBudget.setValue(currentObj.getBudget());
				fPlanKummuliert.setVisible(true);
				fPlanKummuliert.setValue(currentObj.getPlankummuliert());
				ressourcenNode.setVisible(true);
			}
			else {
				// The hidden fields keep their old values because setValue runs only in the
				// visible branch.
				fBudget.setVisible(false);
				fPlanKummuliert.setVisible(false);
				ressourcenNode.setVisible(false);
			}

			tfPortfolioNummer.setValue(currentObj.getPortfolionummer());
			tfBezeichnungs.setValue(currentObj.getName());
			beschreibungsPanel.setText(currentObj.getBeschreibung());
			pGueltigkeitsZeitraum.setDateFrom(currentObj.getStart());
			pGueltigkeitsZeitraum.setDateTo(currentObj.getEnde());
			standortPanel.setSelectedItem(currentObj.getLocation());
			geschaeftsbereichPanel.setSelectedItem(currentObj.getGeschaeftsbereich());
			// The creator is read through getErsteller for both its name and its phone display.
			erstellerPersonTextField.setValue(currentObj.getErsteller().getName());
			erstellerTelefon.setObject(currentObj.getErsteller());
			searchPersonPanel.setObject(currentObj.getPerson_2());
			ansprechpartnerTelefon.setObject(currentObj.getPerson_2());
			checkBoxSzenario.setPortfolio(currentObj);

			// The getter is used instead of the field so the table exists even if this runs before
			// initialize.
			getRessourcenPanel().setObject(currentObj);
		}
	}

	@Override
	protected void setModulAbbild() {
		// A separate panel carries the top-level id; each id below extends the one above it by one
		// more segment.
		final JMABPanel dummy = new JMABPanel(launcher);
		dummy.setEMPSModulAbbildId("$PortfolioBasis.L_Portfolio");
		setEMPSModulAbbildId("$PortfolioBasis.L_Portfolio.L_Basis");
		// The getters build the sections if needed, so ids can be assigned before initialize has
		// run.
		getBasisdatenPanel().setEMPSModulAbbildId("$PortfolioBasis.L_Portfolio.L_Basis.L_Basis");
		getVerwaltungsDatenPanel().setEMPSModulAbbildId("$PortfolioBasis.L_Portfolio.L_Basis.L_Verwaltungsdaten");
		getRessourcenPanel().setEMPSModulAbbildId("$PortfolioBasis.L_Portfolio.L_Basis.L_Resourcen");
	}
}
