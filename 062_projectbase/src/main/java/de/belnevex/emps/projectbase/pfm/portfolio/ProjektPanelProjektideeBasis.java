/*
 * Builds the detail view of a project idea as a component tree with three sections: base data,
 * administrative data and comments. Each section panel is created lazily by its getter, and
 * initialize places the three panels in the tree inside a scroll pane. User edits flow back into
 * currentObj through commit, date, text and search listeners. update goes the other way: it copies
 * the current object's values into every widget and locks editing when the object is archived.
 * update needs initialize to have run first, because it uses basisNode and the fields that the
 * getters create.
 */
package de.belnevex.emps.projectbase.pfm.portfolio;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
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
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.projectbase.base.ProjektComboboxGB;
import de.belnevex.emps.projectbase.base.ProjektComboboxLocation;
import de.belnevex.emps.projectbase.base.ProjektNummerTextField;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.projectbase.pfm.projektidee.gui.BewertungsPanel;
import de.belnevex.emps.projectbase.pfm.projektidee.gui.GesamtBewertungsPanel;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;

public class ProjektPanelProjektideeBasis extends ProjektPanel<ProjektElement> {

	private JMABPanel basisDatenPanel;
	private JMABPanel verwaltungsDatenPanel;
	private AscTextField<String> erstellerPersonTextField;
	private TelefonAnzeige erstellerTelefon;
	private AscTextField<String> tfBezeichnungs;
	private JxPanelMultiWeekDate pGueltigkeitsZeitraum;
	private AdmileoBeschreibungsPanel beschreibungsPanel;
	private ProjektComboboxLocation standortPanel;
	private ProjektComboboxGB geschaeftsbereichPanel;

	private final LauncherInterface launcher;
	private final ModuleInterface modInterface;

	private BewertungsPanel bewertungsSternePanel;
	private GesamtBewertungsPanel gesamtBewertungsAnsichtsPanel;
	private TelefonAnzeige ansprechpartnerTelefon;
	private SearchPersonPanel searchPersonPanel;
	private TabNotizen kommentarPanel;
	/**
	 * Tree node of the base-data section, kept so that update can replace its caption with the
	 * project title.
	 */
	private ComponentTree.ComponentTreeNode basisNode;

	private ProjektNummerTextField fpsid;

	/**
	 * Standard-Konstruktor
	 * 
	 * @param launcher
	 */
	public ProjektPanelProjektideeBasis(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher, modInterface);
		this.launcher = launcher;
		this.modInterface = modInterface;

	}

	@Override
	protected void initialize() {
	    // The tree identifier is "MPM" followed by the runtime class's canonical name, so a
	    // subclass gets its own identifier.
	    ComponentTree ct = new ComponentTree(launcher, "MPM" + getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
        // Only this node is kept, because its caption is the only one that changes per object.
        this.basisNode = ct.addNode(tr("Projektidee"), getBasisdatenPanel(), true, true);
        ct.addNode(tr("Verwaltungsdaten"), getVerwaltungsDatenPanel(), true, true);
        ct.addNode(tr("Kommentare"), getKommentarPanel(), true, true, -1.0);

        // Setzt noch das Layout und die ScrollPane auf das Panel
        setLayout(new BorderLayout());
        // The whole tree sits in one scroll pane, so the sections scroll together instead of each
        // scrolling on its own.
        JMABScrollPane scrPane = new JMABScrollPane(launcher);
        scrPane.setViewportView(ct);
        add(scrPane, BorderLayout.CENTER);
	}

	/**
	 * Liefere das Basisdaten-Panel
	 * 
	 * @return
	 */
	private JMABPanel getBasisdatenPanel() {
		// This panel is built only once. Building it also creates tfBezeichnungs, fpsid,
		// pGueltigkeitsZeitraum, beschreibungsPanel and both rating panels, all of which update
		// dereferences.
		if (basisDatenPanel == null) {
			basisDatenPanel = new JMABPanel(launcher);
			// Two columns of 40% and 60% and seven rows of preferred height; components go only
			// into rows 0 to 3.
			basisDatenPanel.setLayout(new JxTableLayout(new double[][] { { 0.4d, 0.6d }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));

			// A name is required (null not allowed), and committing writes it straight to the
			// object.
			tfBezeichnungs = new TextFieldBuilderText(launcher, launcher.getTranslator()).nullAllowed(false).caption(tr("Bezeichnung")).get();
			tfBezeichnungs.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					// currentObj is read when the commit happens, not when the listener is
					// created, so the listener keeps following whichever object update last
					// loaded.
					currentObj.setName(textField.getValue());
				}
			});

			fpsid = new ProjektNummerTextField(launcher, modInterface);

			pGueltigkeitsZeitraum = new JxPanelMultiWeekDate(tr("Start"), tr("Ende"), launcher.getGraphic(), launcher.getColors(), launcher.getRechteUser()
					.getWorkingDayModel(), launcher.getTranslator(), launcher);
			// Only the range callback changes the object's runtime; the single-date callback below
			// does nothing.
			pGueltigkeitsZeitraum.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
					currentObj.setLaufzeit(from, to);
				}

				@Override
				public void itemDateSelected(DateUtil date) {

				}
			});

			beschreibungsPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
			beschreibungsPanel.setCaptionTranslated(tr("Beschreibung"));
			// The description is capped at 2500 characters.
			beschreibungsPanel.setMaxZeichen(2500);
			beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {

				@Override
				public void textChanged(String text) {
					// Every text change is written to the object at once, with no separate commit
					// step.
					currentObj.setBeschreibung(text);
				}
			});

			bewertungsSternePanel = new BewertungsPanel(modInterface, launcher);
			gesamtBewertungsAnsichtsPanel = new GesamtBewertungsPanel(modInterface, launcher);

			basisDatenPanel.add(fpsid.getTextField(), "0,0");
			basisDatenPanel.add(tfBezeichnungs, "0,1");
			basisDatenPanel.add(pGueltigkeitsZeitraum, "0,2");
			JMABPanel p = new JMABPanel(launcher);
			// Row 3 of the left column is split in half: the rating stars on the left and the
			// overall rating on the right.
			p.setLayout(new TableLayout(new double[][]{{0.5d, 0.5d}, {TableLayout.PREFERRED}}));
			p.add(bewertungsSternePanel, "0,0");
			p.add(gesamtBewertungsAnsichtsPanel, "1,0");
			basisDatenPanel.add(p, "0,3");
			// The description fills the right column across rows 0 to 3, beside the number, name,
			// period and ratings.
			basisDatenPanel.add(beschreibungsPanel, "1,0, 1,3");
		}
		return basisDatenPanel;
	}

	/**
	 * Liefere das Verwaltungsdaten-Panel
	 * 
	 * @return
	 */
	private JMABPanel getVerwaltungsDatenPanel() {
		// Built once. Creating it also creates both combo boxes, the creator field, the
		// contact-person search and both phone displays, which update uses.
		if (verwaltungsDatenPanel == null) {
			geschaeftsbereichPanel = new ProjektComboboxGB(launcher);
			geschaeftsbereichPanel.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// The selected item is cast to Geschaeftsbereich, so the combo box may only
					// hold such items.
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

			erstellerPersonTextField = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Ersteller")).editable(false).get();
			erstellerTelefon = new TelefonAnzeige(modInterface, launcher);

			searchPersonPanel = new SearchPersonPanel(modInterface.getFrame(), modInterface, launcher);
			searchPersonPanel.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					// Picking a person changes only the object. The contact's phone display is
					// refreshed only in update.
					currentObj.setProjAnsprechpartner(thePerson);
				}
			});
			searchPersonPanel.setCaption(tr("Ansprechpartner"));
			ansprechpartnerTelefon = new TelefonAnzeige(modInterface, launcher);

			verwaltungsDatenPanel = new JMABPanel(launcher);
			// Three equal columns; the last row takes the remaining height.
			verwaltungsDatenPanel.setLayout(new JxTableLayout(new double[][] { { 0.333d, 0.333d, 0.333d },
			    { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } }));
			verwaltungsDatenPanel.setBorder(BorderFactory.createTitledBorder(""));

			// Column 0 holds the business area and the location, column 1 the creator and the
			// contact person, and column 2 the phone display for the person in the same row.
			verwaltungsDatenPanel.add(geschaeftsbereichPanel, "0,0");
			verwaltungsDatenPanel.add(standortPanel, "0,1");
			verwaltungsDatenPanel.add(erstellerPersonTextField, "1,0");
			verwaltungsDatenPanel.add(erstellerTelefon, "2,0");
			verwaltungsDatenPanel.add(searchPersonPanel, "1,1");
			verwaltungsDatenPanel.add(ansprechpartnerTelefon, "2,1");

		}

		return verwaltungsDatenPanel;
	}

	/**
	 * Liefert das AnmerkungsPanel
	 * 
	 * @return
	 */
	public TabNotizen getKommentarPanel() {
		// Public and lazily created, so initialize and update share one instance.
		if (kommentarPanel == null) {

		    // The visibility option is set before the TabNotizen is constructed.
		    launcher.setVisibilityOption("$TabNotizen_X", "m_pfm.L_Projektidee.L_Basis.L_Kommentare");
		    kommentarPanel = new TabNotizen(modInterface, launcher, false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PFM);
			kommentarPanel.setPreferredSize(new Dimension(50, 50));
		}

		return kommentarPanel;
	}

	@Override
	public void update() {

		// The archive flag is read once; every editor below gets the negated value, so an archived
		// idea is shown read-only.
		final boolean isArchiv = currentObj.getIsarchiv();

		// The base-data node's caption becomes the idea's title, formatted by ProjektUtils for the
		// type IDEE.
		basisNode.setName(ProjektUtils.getTitleString(server, translator, currentObj, Projekttyp.IDEE));
		fpsid.setProjektelement(currentObj);
		fpsid.getTextField().setEditable(!isArchiv);
		tfBezeichnungs.setValue(currentObj.getName());
		tfBezeichnungs.setEditable(!isArchiv);

		beschreibungsPanel.setText(currentObj.getBeschreibung());
		beschreibungsPanel.setEnabled(!isArchiv);

		// The period shows the object's real start and end dates.
		pGueltigkeitsZeitraum.setDateFrom(currentObj.getRealDatumStart());
		pGueltigkeitsZeitraum.setDateTo(currentObj.getRealDatumEnde());
		pGueltigkeitsZeitraum.setEditable(!isArchiv);

		standortPanel.setSelectedItem(currentObj.getLocation());
		standortPanel.setEnabled(!isArchiv);

		geschaeftsbereichPanel.setSelectedItem(currentObj.getGeschaeftsbereich());
		geschaeftsbereichPanel.setEnabled(!isArchiv);

		// Assumes that the object always has a creator person.
		erstellerPersonTextField.setValue(currentObj.getErstellerPerson().getName());
		erstellerPersonTextField.setEditable(!isArchiv);

		searchPersonPanel.setObject(currentObj.getProjAnsprechpartner());
		searchPersonPanel.setEditable(!isArchiv);

		// The phone display uses the same contact person as the search panel above.
		ansprechpartnerTelefon.setObject(currentObj.getProjAnsprechpartner());
		ansprechpartnerTelefon.setEnabled(!isArchiv);

		bewertungsSternePanel.setProjektElement(currentObj);
		bewertungsSternePanel.setEnabled(!isArchiv);
		
		gesamtBewertungsAnsichtsPanel.setProjektElement(currentObj);
		gesamtBewertungsAnsichtsPanel.setProjektElement(currentObj);
		// Going through the getter creates the comments panel here if it does not exist yet.
		getKommentarPanel().setPersistentEMPSObject((PersistentAdmileoObject) currentObj);
		getKommentarPanel().setEnabled(!isArchiv);

		
		
		
	}

	@Override
	protected void setModulAbbild() {
		// The parent id is set on a panel that is created only to carry it. This panel and its two
		// sections then get ids one and two levels deeper. The getters create the sections if
		// needed.
		final JMABPanel dummy = new JMABPanel(launcher);
		dummy.setEMPSModulAbbildId("$ProjektideeBasis.L_Projektidee");
		setEMPSModulAbbildId("$ProjektideeBasis.L_Projektidee.L_Basis");
		getVerwaltungsDatenPanel().setEMPSModulAbbildId("$ProjektideeBasis.L_Projektidee.L_Basis.L_Verwaltungsdaten");
		getBasisdatenPanel().setEMPSModulAbbildId("$ProjektideeBasis.L_Projektidee.L_Basis.L_Basisdaten");
	}


}
