/*
 * Provides the Swing editing tab for one Stellenausschreibung. A ComponentTree holds five nodes:
 * general fields, short and long descriptions, evaluation templates with qualifications, contact
 * persons, and publications. Every input widget writes its change straight into the held object
 * through a listener. Attribute notices from that object come back through attributeChanged and
 * refresh the widgets. setStellenAuschreibung has to run before any widget listener fires, because
 * those listeners dereference the held object. It clears the view, moves listener registration,
 * preloads the related lists on a SwingWorker and fills the widgets in done(). Delete and edit
 * buttons follow the table selections through checkEnableDeleteEdit.
 */
package de.belnevex.emps.bwm.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchTeamPanelNameKurzzeichen;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.dialog.SearchSkills;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.TableModelVeroeffentlichungen;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.bwm.dialog.AddBewertungsVorlage;
import de.belnevex.emps.bwm.dialog.AddEditVeroeffentlichung;
import de.belnevex.emps.bwm.model.TableModelBewertungsVorlagen;
import de.belnevex.emps.bwm.model.TableModelSachbearbeiter;
import de.belnevex.emps.bwm.model.TableModelXSkills;
import de.belnevex.emps.bwm.renderer.TableRendererBWM;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.Stellenbearbeiter;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Veroeffentlichung;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageStellenausschreibung;
import de.belnevex.emps.server.dataModel.XStellenausschreibungSkills;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * All panels and widgets are built lazily by the getJP* getters, which initialize reaches through
 * getJPanelMain, so the widget fields stay null until construction has finished. The class
 * registers itself as EMPSObjectListener only on the object it is currently showing.
 */
public class TabStellenAuschreibung extends JMABScrollPane implements EMPSObjectListener, UIKonstanten {
    /**
     * Translator from the launcher, used for every caption, tooltip and message text built in this
     * class.
     */
    private Translator dict = null;
    /**
     * Becomes true after the first fill in done(), so the automatic column sizing of the four
     * tables runs once per tab instance and not on every later object switch.
     */
    private boolean firstAuto = false;
    private final MeisGraphic graphic;
    private JMABButton jBAddAnprech;
    private JMABButton jBAddBewertungsVorlagen;
    private JMABButton jBAddQuali;
    private JMABButton jBAddVero;
    private JMABButton jBDeleteAnsprech;
    private JMABButton jBDeleteBewertungsVorlagen;
    private JMABButton jBDeleteQuali;
    private JMABButton jBDeleteVero;
    private JMABButton jBEditVero;
    private AdmileoBeschreibungsPanel jDBschreibungKurz;
    private AdmileoBeschreibungsPanel jDBschreibungLang;
    private JxTabbedPane jPBeschreibung;
    private JMABPanel jPBewertungenVorlagen;
    private JMABPanel jPInternes;
    private ComponentTree jPMain;
    private JMABPanel jPGenerell;
    private JMABPanel jPQualifikationen;
    private JPanel jPSonstiges;
    private JMABPanel jPVeroeffentlichungen;
    private JxCheckBox jRBExtern;
    private JxCheckBox jRBIntern;
    /**
     * Created in getJPName; the Frei ab and Frei bis pickers limit each other's selectable range.
     */
    private JxPanelSingleDate jSDFreiAb = null;
    private JxPanelSingleDate jSDFreiBis;
    private JxTextField jTKurzzeichen = null;
    private JxTextField jTName = null;
    /**
     * The four tables show the related collections of the held object through the table models
     * below, and their selections drive checkEnableDeleteEdit.
     */
    private JxTable<Stellenbearbeiter> jxTableAnsprechpartner;
    private JxTable<XBewertungsVorlageStellenausschreibung> jxTableBewertungsVorlagen;
    private JxTable<XStellenausschreibungSkills> jxTableQuali;
    private JxTable<Veroeffentlichung> jxTableVero;
    private final LauncherInterface launcher;
    private final ModuleInterface moduleInterface;
    /**
     * Shorthand for TableLayout.PREFERRED in the layout size arrays below.
     */
    private final double p = TableLayout.PREFERRED;
    /**
     * A single renderer instance serves the default renderers of all four tables.
     */
    private final TableRendererBWM renderer;
    private SearchTeamPanelNameKurzzeichen searchTeam;
    /**
     * The object being edited. It is null until the first setStellenAuschreibung, and while it is
     * shown this tab is registered on it as a listener.
     */
    private Stellenausschreibung theStellenausschreibung;
    /**
     * The table models get the held object as parent in done() and are detached with
     * setParent(null) in clearFields.
     */
    private TableModelBewertungsVorlagen tablemodelBewertungsVorlagen;
    private TableModelSachbearbeiter tablemodelPersonen;
    private TableModelXSkills tablemodelSkills;
    private TableModelVeroeffentlichungen tablemodelVero;
    private JxScrollPane scrollPaneAnsprechpartner;
    private JxScrollPane scrollPaneBewertungsVorlagen;
    private JxScrollPane scrollPaneQualifikationen;
    private JxScrollPane scrollPaneVeroeffentlichungen;
    /**
     * Location selector. Its model loads Location objects from the dataserver, and committing a
     * value stores it as the Standort of the held object.
     */
    private AscComboBox searchStandort;

    /**
     * graphic, dict, launcher and renderer must be assigned before initialize, because the lazy
     * getters it triggers read all of them while building the widgets; moving initialize earlier
     * would dereference null fields.
     */
    public TabStellenAuschreibung(ModuleInterface gui, LauncherInterface lau) {
        super(lau);
        this.graphic = lau.getGraphic();
        this.dict = lau.getTranslator();
        this.moduleInterface = gui;
        this.launcher = lau;
        this.renderer = new TableRendererBWM(this.launcher);
        initialize();
    }

    /**
     * Reacts only to a Stellenausschreibung whose id matches the shown one. The two description
     * attributes, matched case-insensitively so "BESCHREIBUNG_KURZ" also hits, are copied directly
     * into their editor with a String cast. Any other attribute reloads the whole tab through
     * setStellenAuschreibung, which unregisters and re-registers this listener and restarts the
     * background load.
     */
    @Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (theObject instanceof Stellenausschreibung
                && this.theStellenausschreibung.getId() == ((Stellenausschreibung) theObject).getId()) {
            Stellenausschreibung stelle = (Stellenausschreibung) theObject;
            if ("beschreibung_lang".equalsIgnoreCase(attribute)) {
                this.jDBschreibungLang.setText((String) obj);
            } else if ("beschreibung_kurz".equalsIgnoreCase(attribute)) {
                this.jDBschreibungKurz.setText((String) obj);
            } else {
                setStellenAuschreibung(stelle);
            }
        }
    }

    /**
     * Recomputes every delete and edit button from the current selections and is called from all
     * four selection listeners. Publications enable both edit and delete. Contacts need both a
     * selection and more than one Stellenbearbeiter: with one contact selected the button stays
     * disabled, with two contacts and one selected it is enabled.
     */
    private void checkEnableDeleteEdit() {
        if (this.jxTableVero.getSelectedRow() > -1) {
            this.jBDeleteVero.setEnabled(true);
            this.jBEditVero.setEnabled(true);
        } else {
            this.jBDeleteVero.setEnabled(false);
            this.jBEditVero.setEnabled(false);
        }
        if (this.jxTableBewertungsVorlagen.getSelectedRow() > -1) {
            this.jBDeleteBewertungsVorlagen.setEnabled(true);
        } else {
            this.jBDeleteBewertungsVorlagen.setEnabled(false);
        }
        if (this.jxTableQuali.getSelectedRow() > -1) {
            this.jBDeleteQuali.setEnabled(true);
        } else {
            this.jBDeleteQuali.setEnabled(false);
        }
        if (this.jxTableAnsprechpartner.getSelectedRow() > -1 && this.theStellenausschreibung != null
                && this.theStellenausschreibung.getStellenbearbeiter().size() > 1) {
            this.jBDeleteAnsprech.setEnabled(true);
        } else {
            this.jBDeleteAnsprech.setEnabled(false);
        }
    }

    /**
     * Runs first in setStellenAuschreibung so that values of the previous object vanish while the
     * new one loads. The date pickers and the location box are not touched here; done() sets them.
     */
    private void clearFields() {
        this.jTName.setText(null);
        this.jTKurzzeichen.setText(null);
        this.jDBschreibungKurz.setText(null);
        this.jDBschreibungLang.setText(null);
        this.jRBIntern.setValue(null);
        this.jRBExtern.setValue(null);
        this.searchTeam.setTeam(null);
        this.tablemodelPersonen.setParent(null);
        this.tablemodelSkills.setParent(null);
        this.tablemodelVero.setParent(null);
        this.tablemodelBewertungsVorlagen.setParent(null);
    }

    public void close() {
    }

    /**
     * Switches the editability of the inputs, the tables and the add buttons. Delete and edit
     * buttons are left out, since their state comes from the selections. done() passes the negated
     * archive flag, so an archived object is shown read-only.
     */
    private void fieldsEnabled(boolean b) {
        this.jTName.setEditable(b);
        this.jTKurzzeichen.setEditable(b);
        this.jDBschreibungKurz.setEnabled(b);
        this.jDBschreibungLang.setEnabled(b);
        this.jRBIntern.setEnabled(b);
        this.jRBExtern.setEnabled(b);
        this.searchTeam.setEditable(b);
        this.jSDFreiAb.setEnabled(b);
        this.jSDFreiBis.setEnabled(b);
        this.jxTableAnsprechpartner.setEnabled(b);
        this.jBAddAnprech.setEnabled(b);
        this.jxTableQuali.setEnabled(b);
        this.jBAddQuali.setEnabled(b);
        this.jxTableVero.setEnabled(b);
        this.jBAddVero.setEnabled(b);
        this.jxTableBewertungsVorlagen.setEnabled(b);
        this.jBAddBewertungsVorlagen.setEnabled(b);
    }

    /**
     * Built once. Calling it creates every subpanel and so every widget field that initialize
     * later uses. The third node places the template panel and the qualification panel side by
     * side in preferred-width columns, with a FILL column after them and a fixed row height of
     * 200.
     */
    private JPanel getJPanelMain() {
        if (this.jPMain == null) {
            this.jPMain = new ComponentTree(this.launcher, null, this.launcher.getPropertiesForModule("BWM"));
            this.jPMain.addNode(this.dict.translate("Allgemein"), getJPName());
            this.jPMain.addNode(this.dict.translate("Beschreibung"), getJPBeschreibung());
            JPanel jPanel = new JPanel();
            double[][] size = {{this.p, this.p, TableLayout.FILL}, {200.0d}};
            jPanel.setLayout(new JxTableLayout(size));
            jPanel.add(getJPBewertungsVorlagen(), "0,0");
            jPanel.add(getJPQualifikationen(), "1,0");
            this.jPMain.addNode(this.dict.translate("Bewertungsvorlagen & Qualifikationen"), jPanel);
            this.jPMain.addNode(this.dict.translate("Ansprechpartner"), getJPAnsprechpartner());
            this.jPMain.addNode(this.dict.translate("Veröffentlichungen"), getJPVeroeffentlichungen());
        }
        return this.jPMain;
    }

    /**
     * Builds the contact person table with its add and delete buttons once and caches the panel in
     * jPInternes.
     */
    private JPanel getJPAnsprechpartner() {
        if (this.jPInternes == null) {
            this.jPInternes = new JMABPanel(this.launcher);
            this.tablemodelPersonen = new TableModelSachbearbeiter(this.launcher);
            // The string made from the module name plus a fixed suffix identifies this table to
            // JxTable; the other tables follow the same pattern with their own suffixes.
            this.jxTableAnsprechpartner = new JxTable(this.launcher, this.tablemodelPersonen, true,
                    this.moduleInterface.getModuleName() + "Stellenausschreibung.Ansprechpartner");
            this.jxTableAnsprechpartner.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            this.jxTableAnsprechpartner.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            this.jxTableAnsprechpartner.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
                    TabStellenAuschreibung.this.checkEnableDeleteEdit();
                }
            });
            this.jxTableAnsprechpartner.setDefaultRenderer(Stellenbearbeiter.class, this.renderer);
            this.jxTableAnsprechpartner.setRowHeight(20);
            // Installs a context menu whose kontextMenue body is empty, so a right-click shows no
            // entries of its own.
            this.jxTableAnsprechpartner.setKontextmenue(new AbstractKontextMenueEMPS<Stellenbearbeiter>(this.moduleInterface.getFrame(), this.moduleInterface, this.launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			});
            this.scrollPaneAnsprechpartner = new JxScrollPane(this.launcher);
            this.scrollPaneAnsprechpartner.setViewportView(this.jxTableAnsprechpartner);
            this.jBAddAnprech = new JMABButton(this.launcher, this.graphic.getIconsForNavigation().getAdd());
            this.jBAddAnprech.setToolTipText(this.dict.translate("Hinzufügen eines Ansprechpartners"));
            // Reads the person chosen in a SearchPerson dialog, and a null result ends the action.
            // The loop compares the person with getPerson_2 of every existing Stellenbearbeiter
            // and does not stop at the first match. A duplicate only shows a message with the
            // person's name put into %1$s. Otherwise a new Stellenbearbeiter is created on the
            // object and the column widths are recomputed.
            this.jBAddAnprech.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    SearchPerson sp = new SearchPerson(TabStellenAuschreibung.this.moduleInterface.getFrame(),
                            TabStellenAuschreibung.this.launcher);
                    Person person = sp.getPerson();
                    if (person != null) {
                        boolean personVorhanden = false;
                        Iterator it = TabStellenAuschreibung.this.theStellenausschreibung.getStellenbearbeiter()
                                .iterator();
                        while (it.hasNext()) {
                            if (person.equals(((Stellenbearbeiter) it.next()).getPerson_2())) {
                                personVorhanden = true;
                            }
                        }
                        if (personVorhanden) {
                            String translate = String.format(TabStellenAuschreibung.this.dict
                                    .translate("<html>Die ausgewählte Person <strong>%1$s</strong> ist schon als Ansprechpartner vorhanden!</html>"), new Object[]{person.getName()});
                            TabStellenAuschreibung.this.showMessage(translate,
                                    TabStellenAuschreibung.this.dict.translate("Nachricht"));
                        } else {
                            TabStellenAuschreibung.this.theStellenausschreibung.createAndGetStellenbearbeiter(person);
                            TabStellenAuschreibung.this.jxTableAnsprechpartner.automaticTableColumnWidth();
                        }
                    }
                }
            });
            this.jBDeleteAnsprech = new JMABButton(this.launcher, this.graphic.getIconsForNavigation().getDelete());
            this.jBDeleteAnsprech.setToolTipText(this.dict.translate("Löschen eines Ansprechpartners"));
            this.jBDeleteAnsprech.setEnabled(false);
            // Calls removeFromSystem on every selected contact, then disables the button once no
            // contact remains. Example: with three contacts the button is enabled, since the count
            // is above one. If all three are selected and removed the count drops to 0, so the
            // button is switched off.
            this.jBDeleteAnsprech.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    List<Stellenbearbeiter> list = TabStellenAuschreibung.this.jxTableAnsprechpartner.getSelectedObjects();
                    for (Stellenbearbeiter stellenbearbeiter : list) {
                        stellenbearbeiter.removeFromSystem();
                    }
                    if (TabStellenAuschreibung.this.theStellenausschreibung.getStellenbearbeiter().size() < 1) {
                        TabStellenAuschreibung.this.jBDeleteAnsprech.setEnabled(false);
                    }
                }
            });
            // Table spans column 0 over rows 0 to 3. The 30-pixel buttons sit in column 2 at rows
            // 0 and 2, and 3-pixel gap column and row separate them.
            double[][] size2 = {{TableLayout.FILL, 3.0d,
                    30.0d}, {23.0d, 3.0d, 23.0d, TableLayout.FILL}};
            this.jPInternes.setLayout(new TableLayout(size2));
            this.jPInternes.add(this.scrollPaneAnsprechpartner, "0,0, 0,3");
            this.jPInternes.add(this.jBAddAnprech, "2,0");
            this.jPInternes.add(this.jBDeleteAnsprech, "2,2");
        }
        return this.jPInternes;
    }

    /**
     * Two tabs with short and long description editors. Each editor pushes its text into the
     * object through setBeschreibungKurz or setBeschreibungLang, and attributeChanged sends the
     * matching attribute names back into the same editors.
     */
    private JxTabbedPane getJPBeschreibung() {
        if (this.jPBeschreibung == null) {
            this.jPBeschreibung = new JxTabbedPane(this.launcher);
            this.jDBschreibungKurz = new AdmileoBeschreibungsPanel(this.moduleInterface.getFrame(), this.moduleInterface,
                    this.launcher);
            this.jDBschreibungKurz.addBeschreibungsEditorListener(new EditorListener() {
                public void textChanged(String text) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setBeschreibungKurz(text);
                }
            });
            this.jDBschreibungLang = new AdmileoBeschreibungsPanel(this.moduleInterface.getFrame(), this.moduleInterface,
                    this.launcher);
            this.jDBschreibungLang.addBeschreibungsEditorListener(new EditorListener() {
                @Override
				public void textChanged(String text) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setBeschreibungLang(text);
                }
            });
            this.jPBeschreibung.addTab(this.dict.translate("Kurz"), this.graphic.getIconsForAnything().getTable(),
                    this.jDBschreibungKurz);
            this.jPBeschreibung.addTab(this.dict.translate("Ausführlich"), this.graphic.getIconsForAnything().getTable(),
                    this.jDBschreibungLang);
        }
        return this.jPBeschreibung;
    }

    /**
     * Builds the titled template panel once, capped at 250 by 200 pixels, with a header-less table
     * of XBewertungsVorlageStellenausschreibung links.
     */
    private JPanel getJPBewertungsVorlagen() {
        if (this.jPBewertungenVorlagen == null) {
            this.jPBewertungenVorlagen = new JMABPanel(this.launcher);
            this.jPBewertungenVorlagen.setMaximumSize(new Dimension(250, 200));
            this.jPBewertungenVorlagen
                    .setBorder(BorderFactory.createTitledBorder(this.dict.translate("Bewertungsvorlagen")));
            this.tablemodelBewertungsVorlagen = new TableModelBewertungsVorlagen(this.launcher);
            this.jxTableBewertungsVorlagen = new JxTable(this.launcher, this.tablemodelBewertungsVorlagen, true,
                    this.moduleInterface.getModuleName() + "Stellenausschreibung.Bewertungsvorlagen");
            this.jxTableBewertungsVorlagen.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            this.jxTableBewertungsVorlagen.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            this.jxTableBewertungsVorlagen.setDefaultRenderer(XBewertungsVorlageStellenausschreibung.class,
                    this.renderer);
            this.jxTableBewertungsVorlagen.setRowHeight(20);
            this.jxTableBewertungsVorlagen.setTableHeader(null);
            this.jxTableBewertungsVorlagen.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
                    TabStellenAuschreibung.this.checkEnableDeleteEdit();
                }
            });
            this.scrollPaneBewertungsVorlagen = new JxScrollPane(this.launcher);
            this.scrollPaneBewertungsVorlagen.setViewportView(this.jxTableBewertungsVorlagen);
            this.jBAddBewertungsVorlagen = new JMABButton(this.launcher, this.graphic.getIconsForNavigation().getAdd());
            this.jBAddBewertungsVorlagen.setToolTipText(this.dict.translate("Bewertungsvorlage hinzufügen"));
            // The AddBewertungsVorlage dialog receives the held object and adds templates to it;
            // this listener only creates the dialog and then recomputes column widths.
            this.jBAddBewertungsVorlagen.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    new AddBewertungsVorlage(TabStellenAuschreibung.this.moduleInterface, TabStellenAuschreibung.this.launcher,
                            TabStellenAuschreibung.this.theStellenausschreibung);
                    TabStellenAuschreibung.this.jxTableQuali.automaticTableColumnWidth();
                }
            });
            this.jBDeleteBewertungsVorlagen = new JMABButton(this.launcher,
                    this.graphic.getIconsForNavigation().getDelete());
            this.jBDeleteBewertungsVorlagen.setToolTipText(this.dict.translate("Bewertungsvorlage löschen"));
            this.jBDeleteBewertungsVorlagen.setEnabled(false);
            // Handles each selected link separately. It scans every Bewerbung of the object and
            // its BewerbungsBewertung entries for the same BewertungsVorlage. The break leaves
            // only the inner loop, but the flag stays set. A used template keeps its link and
            // produces a message with the template name; an unused one is removed. Example: if A
            // is used and B is unused and both are selected, B is removed and one message names A.
            this.jBDeleteBewertungsVorlagen.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    List<XBewertungsVorlageStellenausschreibung> list = TabStellenAuschreibung.this.jxTableBewertungsVorlagen.getSelectedObjects();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        XBewertungsVorlageStellenausschreibung element = (XBewertungsVorlageStellenausschreibung) it.next();
                        BewertungsVorlage theElement = element.getBewertungsVorlage();
                        boolean doNotDelete = false;
                        Iterator bIt = TabStellenAuschreibung.this.theStellenausschreibung.getBewerber().iterator();
                        while (bIt.hasNext()) {
                            Iterator bwIt = ((Bewerbung) bIt.next()).getBewerbungsBewertung().iterator();
                            while (bwIt.hasNext()) {
                                if (theElement.equals(((BewerbungsBewertung) bwIt.next()).getBewertungsVorlage())) {
                                    doNotDelete = true;
                                    break;
                                }
                            }
                        }
                        if (!doNotDelete) {
                            element.removeFromSystem();
                        } else {
                            String message = TabStellenAuschreibung.this.dict
                                    .translate("<html>Die Bewertungsvorlage <strong>%s</strong> wird in mindestens <br>einer Bewertung verwendet. Das Löschen ist daher nicht möglich.</html>");
                            TabStellenAuschreibung.this.showMessage(String.format(message, new Object[]{theElement.getName()}),
                                    TabStellenAuschreibung.this.dict.translate("Hinweis"));
                        }
                    }
                    // Disables the delete button when no template link remains after the removals.
                    if (TabStellenAuschreibung.this.theStellenausschreibung.getXBewertungsVorlageStellenausschreibung()
                            .size() < 1) {
                        TabStellenAuschreibung.this.jBDeleteBewertungsVorlagen.setEnabled(false);
                    }
                }
            });
            // Same button layout as the contact panel, but with the table column fixed at 170
            // pixels.
            double[][] size = {{170.0d, 3.0d,
                    30.0d}, {23.0d, 3.0d, 23.0d, TableLayout.FILL}};
            this.jPBewertungenVorlagen.setLayout(new TableLayout(size));
            this.jPBewertungenVorlagen.add(this.scrollPaneBewertungsVorlagen, "0,0, 0,3");
            this.jPBewertungenVorlagen.add(this.jBAddBewertungsVorlagen, "2,0");
            this.jPBewertungenVorlagen.add(this.jBDeleteBewertungsVorlagen, "2,2");
        }
        return this.jPBewertungenVorlagen;
    }

    /**
     * Builds the general fields once. Each widget's listener writes its new value straight into
     * the held object.
     */
    private JPanel getJPName() {
        if (this.jPGenerell == null) {
            this.jPGenerell = new JMABPanel(this.launcher);
            this.jTName = new JxTextField(this.launcher, this.dict.translate("Name"), this.dict, 50, 0);
            this.jTName.addTextChangedListener(new TextChangedListener() {
				public void textChanged(String text) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setName(text);
                }
            });
            this.jTKurzzeichen = new JxTextField(this.launcher, this.dict.translate("Kurzzeichen"), this.dict, 10, 0);
            this.jTKurzzeichen.addTextChangedListener(new TextChangedListener() {
                @Override
				public void textChanged(String text) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setKurzzeichen(text);
                }
            });
            // A chosen Frei ab date is stored and becomes the first selectable date of Frei bis,
            // and the Frei bis listener below sets the last selectable date of Frei ab in the same
            // way, so the two pickers keep the start no later than the end. The two-argument
            // callback has an empty body.
            this.jSDFreiAb = new JxPanelSingleDate("Frei ab", this.launcher);
            this.jSDFreiAb.addChangeListener(new DateListener() {
                public void itemDateSelected(DateUtil from) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setFreiAb(from);
                    TabStellenAuschreibung.this.jSDFreiBis.setFirstSelectableDate(from);
                }

                @Override
				public void itemDateSelected(DateUtil to, DateUtil from) {
                }
            });
            this.jSDFreiBis = new JxPanelSingleDate("Frei bis", this.launcher);
            this.jSDFreiBis.addChangeListener(new DateListener() {
                public void itemDateSelected(DateUtil from) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setFreiBis(from);
                    TabStellenAuschreibung.this.jSDFreiAb.setLastSelectableDate(from);
                }

                @Override
				public void itemDateSelected(DateUtil to, DateUtil from) {
                }
            });
            // The checkboxes pass their Boolean value unchanged to setExterneAusschreibung or
            // setInterneAusschreibung.
            this.jRBExtern = new JxCheckBox(this.launcher, this.dict.translate("extern"), this.dict);
            this.jRBExtern.addChangeListener(new JxCheckBox.ChangeListener() {
                @Override
				public void change(Boolean value) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setExterneAusschreibung(value);
                }
            });
            this.jRBIntern = new JxCheckBox(this.launcher, this.dict.translate("intern"), this.dict);
            this.jRBIntern.addChangeListener(new JxCheckBox.ChangeListener() {
                @Override
				public void change(Boolean value) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setInterneAusschreibung(value);
                }
            });
            // Team picked in the team search is stored via setTeam whenever the search reports a
            // changed object.
            this.searchTeam = new SearchTeamPanelNameKurzzeichen(this.moduleInterface.getFrame(),
                    this.dict.translate("Team"), this.moduleInterface, this.launcher);
            this.searchTeam.addSearchListener(new SearchListener<Team>() {
                public void objectChanged(Team theTeam) {
                    TabStellenAuschreibung.this.theStellenausschreibung.setTeam(theTeam);
                }
            });
            // Of the general-field listeners, only the location commit listener checks that an
            // object is loaded before writing to it.
            DefaultPersistentEMPSObjectComboBoxModel<Location> model = new DefaultPersistentEMPSObjectComboBoxModel(
                    this.launcher.getDataserver(), Location.class, true);
            this.searchStandort = new AscComboBox(this.launcher, model);
            this.searchStandort.setCaption(this.dict.translate("Standort"));
            this.searchStandort.addCommitListener(new ComboBoxCommitListener() {
                @Override
                public void valueCommited(AscComboBox comboBox) {
                    if (TabStellenAuschreibung.this.theStellenausschreibung != null) {
                        TabStellenAuschreibung.this.theStellenausschreibung
                                .setStandort((Location) comboBox.getSelectedItem());
                    }
                }
            });
            // Holds both checkboxes in its bottom row; the FILL row above pushes them to the
            // bottom of their cell.
            JPanel jPTmp = new JPanel();
            double[][] size = {{this.p, this.p}, {TableLayout.FILL, this.p}};
            jPTmp.setLayout(new TableLayout(size));
            jPTmp.add(this.jRBIntern, "0,1");
            jPTmp.add(this.jRBExtern, "1,1");
            double s = 3.0d;
            // Columns are FILL, 200, 200, 130 and 130 wide with 3-pixel gaps. Name spans columns 0
            // to 6 of row 0 and Kurzzeichen takes column 8. Row 1 holds the checkboxes, location,
            // team and the two dates, and rows 2 and 3 stay empty.
            double[][] size2 = {{TableLayout.FILL, s, 200.0d, s, 200.0d, s, 130.0d, s,
                    130.0d}, {this.p, this.p, this.p, this.p}};
            this.jPGenerell.setLayout(new TableLayout(size2));
            this.jPGenerell.add(this.jTName, "0,0, 6,0");
            this.jPGenerell.add(this.jTKurzzeichen, "8,0");
            this.jPGenerell.add(this.searchStandort, "2,1");
            this.jPGenerell.add(this.searchTeam, "4,1");
            this.jPGenerell.add(jPTmp, "0,1");
            this.jPGenerell.add(this.jSDFreiAb, "6,1");
            this.jPGenerell.add(this.jSDFreiBis, "8,1");
        }
        return this.jPGenerell;
    }

    /**
     * Builds the titled qualification panel once, capped at 250 by 200 pixels, with a header-less
     * table 130 pixels wide.
     */
    private JPanel getJPQualifikationen() {
        if (this.jPQualifikationen == null) {
            this.jPQualifikationen = new JMABPanel(this.launcher);
            this.jPQualifikationen.setMaximumSize(new Dimension(250, 200));
            this.jPQualifikationen
                    .setBorder(BorderFactory.createTitledBorder(this.dict.translate("Qualifikationen")));
            this.tablemodelSkills = new TableModelXSkills(this.launcher);
            this.jxTableQuali = new JxTable(this.launcher, this.tablemodelSkills, true,
                    this.moduleInterface.getModuleName() + "Stellenausschreibung.Qualifikationen");
            this.jxTableQuali.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            this.jxTableQuali.setDefaultRenderer(XStellenausschreibungSkills.class, this.renderer);
            this.jxTableQuali.setRowHeight(20);
            this.jxTableQuali.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            this.jxTableQuali.setTableHeader(null);
            this.jxTableQuali.addListSelectionListener(new ListSelectionListener() {
                @Override
				public void valueChanged(ListSelectionEvent e) {
                    TabStellenAuschreibung.this.checkEnableDeleteEdit();
                }
            });
            this.scrollPaneQualifikationen = new JxScrollPane(this.launcher);
            this.scrollPaneQualifikationen.setViewportView(this.jxTableQuali);
            this.jBAddQuali = new JMABButton(this.launcher, this.graphic.getIconsForNavigation().getAdd());
            // Whatever SearchSkills returns from getSkills goes unchanged to createXSkills on the
            // held object; afterwards the column widths are recomputed.
            this.jBAddQuali.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    SearchSkills sp = new SearchSkills(TabStellenAuschreibung.this.moduleInterface.getFrame(),
                            TabStellenAuschreibung.this.launcher);
                    TabStellenAuschreibung.this.theStellenausschreibung.createXSkills(sp.getSkills());
                    TabStellenAuschreibung.this.jxTableQuali.automaticTableColumnWidth();
                }
            });
            this.jBDeleteQuali = new JMABButton(this.launcher, this.graphic.getIconsForNavigation().getDelete());
            this.jBDeleteQuali.setEnabled(false);
            // Calls removeFromSystem on every selected skill link and disables the button when the
            // object has none left.
            this.jBDeleteQuali.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    List<XStellenausschreibungSkills> list = TabStellenAuschreibung.this.jxTableQuali.getSelectedObjects();
                    for (XStellenausschreibungSkills element : list) {
                        element.removeFromSystem();
                    }
                    if (TabStellenAuschreibung.this.theStellenausschreibung.getXStellenausschreibungSkills().size() < 1) {
                        TabStellenAuschreibung.this.jBDeleteQuali.setEnabled(false);
                    }
                }
            });
            double[][] size = {{130.0d, 3.0d,
                    30.0d}, {23.0d, 3.0d, 23.0d, TableLayout.FILL}};
            this.jPQualifikationen.setLayout(new TableLayout(size));
            this.jPQualifikationen.add(this.scrollPaneQualifikationen, "0,0, 0,3");
            this.jPQualifikationen.add(this.jBAddQuali, "2,0");
            this.jPQualifikationen.add(this.jBDeleteQuali, "2,2");
        }
        return this.jPQualifikationen;
    }

    /**
     * Builds the publication table with add, edit and delete buttons once. Veroeffentlichung,
     * String, Person and Date columns all use the shared renderer.
     */
    private JPanel getJPVeroeffentlichungen() {
        if (this.jPVeroeffentlichungen == null) {
            this.jPVeroeffentlichungen = new JMABPanel(this.launcher);
            this.tablemodelVero = new TableModelVeroeffentlichungen(this.launcher);
            this.jxTableVero = new JxTable(this.launcher, this.tablemodelVero, true,
                    this.moduleInterface.getModuleName() + "Stellenausschreibung.Veroeffentlichungen");
            this.jxTableVero.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            this.jxTableVero.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
                    TabStellenAuschreibung.this.checkEnableDeleteEdit();
                }
            });
            this.jxTableVero.setDefaultRenderer(Veroeffentlichung.class, this.renderer);
            this.jxTableVero.setDefaultRenderer(String.class, this.renderer);
            this.jxTableVero.setDefaultRenderer(Person.class, this.renderer);
            this.jxTableVero.setDefaultRenderer(Date.class, this.renderer);
            this.jxTableVero.setRowHeight(20);
            this.jxTableVero.setKontextmenue(new AbstractKontextMenueEMPS<Veroeffentlichung>(this.moduleInterface.getFrame(), this.moduleInterface, this.launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
				}
			});
            this.scrollPaneVeroeffentlichungen = new JxScrollPane(this.launcher);
            this.scrollPaneVeroeffentlichungen.setViewportView(this.jxTableVero);
            this.jBAddVero = new JMABButton(this.launcher, this.graphic.getIconsForNavigation().getAdd());
            // A null publication argument makes AddEditVeroeffentlichung work on a new entry for
            // the held object; the edit button below passes the selected one instead.
            this.jBAddVero.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    new AddEditVeroeffentlichung(TabStellenAuschreibung.this.launcher, TabStellenAuschreibung.this.moduleInterface,
                            null, TabStellenAuschreibung.this.theStellenausschreibung);
                }
            });
            this.jBDeleteVero = new JMABButton(this.launcher, this.graphic.getIconsForNavigation().getDelete());
            this.jBDeleteVero.setEnabled(false);
            // Calls removeFromSystem on every selected publication and disables the button when
            // none remains.
            this.jBDeleteVero.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    List<Veroeffentlichung> list = TabStellenAuschreibung.this.jxTableVero.getSelectedObjects();
                    for (Veroeffentlichung element : list) {
                        element.removeFromSystem();
                    }
                    if (TabStellenAuschreibung.this.theStellenausschreibung.getVeroeffentlichungen().size() < 1) {
                        TabStellenAuschreibung.this.jBDeleteVero.setEnabled(false);
                    }
                }
            });
            this.jBEditVero = new JMABButton(this.launcher, this.graphic.getIconsForNavigation().getEdit());
            this.jBEditVero.setToolTipText(this.dict.translate("Veröffentlichungs-Editor öffnen"));
            this.jBEditVero.setEnabled(false);
            // Opens the editor only when getSelectedObject returns a row; with no selection
            // nothing happens.
            this.jBEditVero.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    Veroeffentlichung vero = TabStellenAuschreibung.this.jxTableVero.getSelectedObject();
                    if (vero != null) {
                        new AddEditVeroeffentlichung(TabStellenAuschreibung.this.launcher,
                                TabStellenAuschreibung.this.moduleInterface, vero,
                                TabStellenAuschreibung.this.theStellenausschreibung);
                    }
                }
            });
            // Three 30-pixel buttons in column 2 at rows 0, 2 and 4, with the table spanning rows
            // 0 to 5 in column 0.
            double[][] size = {{TableLayout.FILL, 3.0d,
                    30.0d}, {23.0d, 3.0d, 23.0d, 3.0d, 23.0d, TableLayout.FILL}};
            this.jPVeroeffentlichungen.setLayout(new TableLayout(size));
            this.jPVeroeffentlichungen.add(this.scrollPaneVeroeffentlichungen, "0,0, 0,5");
            this.jPVeroeffentlichungen.add(this.jBAddVero, "2,0");
            this.jPVeroeffentlichungen.add(this.jBEditVero, "2,2");
            this.jPVeroeffentlichungen.add(this.jBDeleteVero, "2,4");
        }
        return this.jPVeroeffentlichungen;
    }

    /**
     * Places the contact panel and the qualification panel side by side at a fixed height of 154.
     * The getters return the cached panels, so adding them here moves them out of any container
     * they already sit in, because a Swing component has only one parent.
     */
    private JPanel getSonstiges() {
        if (this.jPSonstiges == null) {
            this.jPSonstiges = new JPanel();
            double[][] size = {{TableLayout.FILL, p}, {154.0d}};
            this.jPSonstiges.setLayout(new TableLayout(size));
            this.jPSonstiges.add(getJPAnsprechpartner(), "0,0");
            this.jPSonstiges.add(getJPQualifikationen(), "1,0");
        }
        return this.jPSonstiges;
    }

    /**
     * setViewportView(getJPanelMain()) must come first: it builds every widget, and each call
     * after it would hit a null field without it. The dotted id strings follow the panel nesting,
     * with every child id extending its parent's id.
     */
    private void initialize() {
        setViewportView(getJPanelMain());
        setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle", new ModulabbildArgs[0]);
        this.jPGenerell.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Allgemein", new ModulabbildArgs[0]);
        this.jRBIntern.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Allgemein.D_Intern", new ModulabbildArgs[0]);
        this.jRBExtern.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Allgemein.D_Extern", new ModulabbildArgs[0]);
        this.jTName.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Allgemein.D_Name", new ModulabbildArgs[0]);
        this.jTKurzzeichen.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Allgemein.D_Kurzzeichen",
                new ModulabbildArgs[0]);
        this.searchTeam.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Allgemein.D_Team", new ModulabbildArgs[0]);
        this.jSDFreiAb.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Allgemein.D_FreiAb", new ModulabbildArgs[0]);
        this.jSDFreiBis.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Allgemein.D_FreiBis", new ModulabbildArgs[0]);
        this.jPInternes.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Ansprechpartner", new ModulabbildArgs[0]);
        this.scrollPaneAnsprechpartner.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Ansprechpartner.D_Tabelle",
                new ModulabbildArgs[0]);
        this.jBAddAnprech.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Ansprechpartner.A_Hinzufuegen",
                new ModulabbildArgs[0]);
        this.jBDeleteAnsprech.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Ansprechpartner.A_Entfernen",
                new ModulabbildArgs[0]);
        this.jPBewertungenVorlagen.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_BewertungsVorlagen",
                new ModulabbildArgs[0]);
        this.scrollPaneBewertungsVorlagen
                .setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_BewertungsVorlagen.D_Tabelle", new ModulabbildArgs[0]);
        this.jBAddBewertungsVorlagen.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_BewertungsVorlagen.A_Hinzufuegen",
                new ModulabbildArgs[0]);
        this.jBDeleteBewertungsVorlagen
                .setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_BewertungsVorlagen.A_Entfernen", new ModulabbildArgs[0]);
        this.jPQualifikationen.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Qualifikationen", new ModulabbildArgs[0]);
        this.scrollPaneQualifikationen.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Qualifikationen.D_Tabelle",
                new ModulabbildArgs[0]);
        this.jBAddQuali.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Qualifikationen.A_Hinzufuegen",
                new ModulabbildArgs[0]);
        this.jBDeleteQuali.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Qualifikationen.A_Entfernen",
                new ModulabbildArgs[0]);
        this.jPVeroeffentlichungen.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Voroeffentlichungen",
                new ModulabbildArgs[0]);
        this.scrollPaneVeroeffentlichungen.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Voroeffentlichungen.D_Tabelle",
                new ModulabbildArgs[0]);
        this.jBAddVero.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Voroeffentlichungen.A_Hinzufuegen",
                new ModulabbildArgs[0]);
        this.jBEditVero.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Voroeffentlichungen.A_Bearbeiten",
                new ModulabbildArgs[0]);
        this.jBDeleteVero.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Voroeffentlichungen.A_Entfernen",
                new ModulabbildArgs[0]);
        this.jPBeschreibung.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Beschreibung", new ModulabbildArgs[0]);
        this.jDBschreibungKurz.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Beschreibung.D_Kurz",
                new ModulabbildArgs[0]);
        this.jDBschreibungLang.setEMPSModulAbbildId("M_BWM.D_Stelle.L_Stelle.D_Beschreibung.D_Lang",
                new ModulabbildArgs[0]);
    }

    /**
     * Creation and deletion notices are ignored; only attributeChanged refreshes this tab.
     */
    @Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    /**
     * Clears the view, unregisters from the previous object and stores the new one. ste must not
     * be null, because getJavaConstant is called on it right away. A null java constant shows the
     * checkboxes, the dates and the team search; any other value hides them. Loading and filling
     * then continue on a SwingWorker.
     */
    public void setStellenAuschreibung(Stellenausschreibung ste) {
        clearFields();
        if (this.theStellenausschreibung != null) {
            this.theStellenausschreibung.removeEMPSObjectListener(this);
        }
        this.theStellenausschreibung = ste;
        if (this.theStellenausschreibung.getJavaConstant() == null) {
            setUnbegrenzte(true);
        } else {
            setUnbegrenzte(false);
        }
        // doInBackground only iterates the four related collections. done() runs on the event
        // dispatch thread and fills all widgets. Registration as listener happens only in done(),
        // so attribute notices reach this tab only after the fields are filled.
        new SwingWorker() {
            @Override
            protected Object doInBackground()
                    throws Exception {
                // walk the related lists once in the background so they are loaded before the UI reads them
                Iterator it = TabStellenAuschreibung.this.theStellenausschreibung.getStellenbearbeiter().iterator();
                while (it.hasNext()) {
                    it.next();
                }
                Iterator it2 = TabStellenAuschreibung.this.theStellenausschreibung.getXStellenausschreibungSkills().iterator();
                while (it2.hasNext()) {
                    it2.next();
                }
                it2 = TabStellenAuschreibung.this.theStellenausschreibung.getVeroeffentlichungen().iterator();
                while (it2.hasNext()) {
                    it2.next();
                }
                it2 = TabStellenAuschreibung.this.theStellenausschreibung.getXBewertungsVorlageStellenausschreibung()
                        .iterator();
                while (it2.hasNext()) {
                    it2.next();
                }
                return null;
            }

            @Override
            protected void done() {
                // Re-reads the field because setStellenAuschreibung may have been called again
                // while the worker was running.
                if (TabStellenAuschreibung.this.theStellenausschreibung != null) {
                    TabStellenAuschreibung.this.theStellenausschreibung.addEMPSObjectListener(TabStellenAuschreibung.this);
                    TabStellenAuschreibung.this.jTName.setText(TabStellenAuschreibung.this.theStellenausschreibung.getName());
                    TabStellenAuschreibung.this.jTKurzzeichen
                            .setText(TabStellenAuschreibung.this.theStellenausschreibung.getKurzzeichen());

                    TabStellenAuschreibung.this.jDBschreibungKurz
                            .setText(TabStellenAuschreibung.this.theStellenausschreibung.getBeschreibungKurz());
                    TabStellenAuschreibung.this.jDBschreibungLang
                            .setText(TabStellenAuschreibung.this.theStellenausschreibung.getBeschreibungLang());
                    TabStellenAuschreibung.this.jRBIntern
                            .setValue(TabStellenAuschreibung.this.theStellenausschreibung.getInterneAusschreibung());
                    TabStellenAuschreibung.this.jRBExtern
                            .setValue(TabStellenAuschreibung.this.theStellenausschreibung.getExterneAusschreibung());
                    TabStellenAuschreibung.this.searchTeam.setTeam(TabStellenAuschreibung.this.theStellenausschreibung.getTeam());
                    TabStellenAuschreibung.this.jSDFreiAb.setDate(TabStellenAuschreibung.this.theStellenausschreibung.getFreiAb());
                    TabStellenAuschreibung.this.jSDFreiBis
                            .setDate(TabStellenAuschreibung.this.theStellenausschreibung.getFreiBis());
                    // Restricts each picker by the other's stored date, the same rule the date
                    // listeners apply when the user picks a date.
                    TabStellenAuschreibung.this.jSDFreiAb
                            .setLastSelectableDate(TabStellenAuschreibung.this.theStellenausschreibung.getFreiBis());
                    TabStellenAuschreibung.this.jSDFreiBis
                            .setFirstSelectableDate(TabStellenAuschreibung.this.theStellenausschreibung.getFreiAb());
                    // Sizes the columns only on the first fill, while the models are not yet bound
                    // to the new object by the setParent calls below.
                    if (!TabStellenAuschreibung.this.firstAuto) {
                        TabStellenAuschreibung.this.jxTableQuali.automaticTableColumnWidth();
                        TabStellenAuschreibung.this.jxTableVero.automaticTableColumnWidth();
                        TabStellenAuschreibung.this.jxTableAnsprechpartner.automaticTableColumnWidth();
                        TabStellenAuschreibung.this.jxTableBewertungsVorlagen.automaticTableColumnWidth();
                        TabStellenAuschreibung.this.firstAuto = true;
                    }
                    // Binding the models to the object is what fills the four tables.
                    TabStellenAuschreibung.this.tablemodelPersonen
                            .setParent(TabStellenAuschreibung.this.theStellenausschreibung);
                    TabStellenAuschreibung.this.tablemodelSkills.setParent(TabStellenAuschreibung.this.theStellenausschreibung);
                    TabStellenAuschreibung.this.tablemodelVero.setParent(TabStellenAuschreibung.this.theStellenausschreibung);
                    TabStellenAuschreibung.this.tablemodelBewertungsVorlagen
                            .setParent(TabStellenAuschreibung.this.theStellenausschreibung);
                    TabStellenAuschreibung.this.searchStandort.setSelectedItem(TabStellenAuschreibung.this.theStellenausschreibung.getStandort());
                    Set<PersistentEMPSObject> set = new HashSet();
                    set.add(TabStellenAuschreibung.this.theStellenausschreibung);
                    // The archive flag makes the whole form read-only.
                    TabStellenAuschreibung.this.fieldsEnabled(!TabStellenAuschreibung.this.theStellenausschreibung.getArchiv());
                    // All delete buttons start disabled; only the selection listeners enable them
                    // again.
                    TabStellenAuschreibung.this.jBDeleteVero.setEnabled(false);
                    TabStellenAuschreibung.this.jBDeleteBewertungsVorlagen.setEnabled(false);
                    TabStellenAuschreibung.this.jBDeleteAnsprech.setEnabled(false);
                    TabStellenAuschreibung.this.jBDeleteQuali.setEnabled(false);
                } else {
                    // Without an object the dates are emptied; the other widgets keep what
                    // clearFields left.
                    TabStellenAuschreibung.this.jSDFreiAb.setDate(null);
                    TabStellenAuschreibung.this.jSDFreiBis.setDate(null);
                }
            }
        }.execute();
    }

    /**
     * Shows or hides the checkboxes, both date pickers and the team search together.
     * setStellenAuschreibung passes true when the object's java constant is null.
     */
    public void setUnbegrenzte(boolean b) {
        this.jRBExtern.setVisible(b);
        this.jRBIntern.setVisible(b);
        this.jSDFreiAb.setVisible(b);
        this.jSDFreiBis.setVisible(b);
        this.searchTeam.setVisible(b);
    }

    /**
     * Shows a modal information dialog over the module frame with already translated text and
     * title.
     */
    private void showMessage(String text, String title) {
        JOptionPane.showMessageDialog(this.moduleInterface.getFrame(), text, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
