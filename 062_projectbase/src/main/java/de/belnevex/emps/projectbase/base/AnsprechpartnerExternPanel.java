/*
 * Shows and edits the three external contacts of an SDBeleg (project, commercial and technical),
 * each as a row with a person combo box, a button that creates a new person, and a telephone
 * display. setSDBeleg binds the panel to a document: it moves the object listeners from the old
 * document and its company to the new ones, fills every combo box from the company's contacts, and
 * shows each selected person and their first telephone number. Selections and newly created
 * persons are written straight back into currentSDBeleg. Listener callbacks either update one row
 * or reload the whole panel through setSDBeleg.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TelefonAnzeige;
import de.belnevex.emps.base.ui.dialog.NeuPersonDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.List;
import java.util.Vector;

public class AnsprechpartnerExternPanel extends EMPSPanel implements EMPSObjectListener {
    private JxComboBoxPanel<IPerson> cbTechnsachbearbeiter;
    private JxComboBoxPanel<IPerson> cbKaufmsachbearbeiter;
    private JxComboBoxPanel<IPerson> cbProjsachbearbeiter;
    /**
     * The document being edited, shared by every listener in this panel; it stays null until
     * setSDBeleg is first called.
     */
    SDBeleg currentSDBeleg;

    /**
     * Backing lists for the three combo boxes; setSDBeleg fills all three from the same company
     * contact list, so they hold equal contents.
     */
    private Vector<IPerson> technVec;
    private Vector<IPerson> projVec;
    private Vector<IPerson> kaufmVec;

    private JxButton bNeuPartner1;
    private JxButton bNeuPartner2;
    private JxButton bNeuPartner3;
    private TelefonAnzeige telefonPanelKauf;
    private TelefonAnzeige telefonPanelTech;
    private TelefonAnzeige telefonPanelProj;

    /**
     * Its module name decides whether the panel is always enabled ("PPM") and whether the
     * new-person buttons may be shown ("APM" or "PPM").
     */
    private final ModuleInterface modInterface;
    private final boolean isEnabled = true;

    public AnsprechpartnerExternPanel(LauncherInterface launcher,
            ModuleInterface modInterface) {
        super(launcher);
        this.modInterface = modInterface;
        initComponents();
        initLayout();

    }

    private void initLayout() {

        // Columns are 65% and 35% of the width left after the fixed 23 px button column and the 5
        // px gap; all three rows take their preferred height. Rows run project, commercial,
        // technical, matching bNeuPartner1, 2 and 3.
        final TableLayout tableLayout = new TableLayout(new double[][] {
                { 0.65, 23, 5, 0.35 },
                { TableLayout.PREFERRED,
                        TableLayout.PREFERRED,
                        TableLayout.PREFERRED } });
        setLayout(tableLayout);
        add(cbProjsachbearbeiter, "0,0");
        add(bNeuPartner1, "1,0");
        add(telefonPanelProj, "3,0");
        add(cbKaufmsachbearbeiter, "0,1");
        add(bNeuPartner2, "1,1");
        add(telefonPanelKauf, "3,1");
        add(cbTechnsachbearbeiter, "0,2");
        add(bNeuPartner3, "1,2");
        add(telefonPanelTech, "3,2");
    }

    /**
     * Must run before initLayout, which adds the components created here, and needs modInterface
     * already set, since the telephone panels and button dialogs use it.
     */
    private void initComponents() {

        technVec = new Vector<IPerson>();
        kaufmVec = new Vector<IPerson>();
        projVec = new Vector<IPerson>();

        telefonPanelKauf = new TelefonAnzeige(modInterface, launcher);
        telefonPanelTech = new TelefonAnzeige(modInterface, launcher);
        telefonPanelProj = new TelefonAnzeige(modInterface, launcher);

        telefonPanelKauf
                .setEMPSModulAbbildId(
                        "$ModulA.$ProjektBasis.D_Ansprechpartnerexternaendern",
                        new ModulabbildArgs[] {});
        telefonPanelTech
                .setEMPSModulAbbildId(
                        "$ModulA.$ProjektBasis.D_Ansprechpartnerexternaendern",
                        new ModulabbildArgs[] {});
        telefonPanelProj
                .setEMPSModulAbbildId(
                        "$ModulA.$ProjektBasis.D_Ansprechpartnerexternaendern",
                        new ModulabbildArgs[] {});

        cbTechnsachbearbeiter = new JxComboBoxPanel<IPerson>(launcher,
                "tech. Ansprechpartner", technVec, null);
        cbKaufmsachbearbeiter = new JxComboBoxPanel<IPerson>(launcher,
                "kaufm. Ansprechpartner", kaufmVec, null);
        cbKaufmsachbearbeiter
                .setEMPSModulAbbildId(
                        "$ModulA.$ProjektBasis.D_Ansprechpartnerexternaendern",
                        new ModulabbildArgs[] {});
        cbProjsachbearbeiter = new JxComboBoxPanel<IPerson>(launcher,
                "Projekt Ansprechpartner", projVec, null);
        cbProjsachbearbeiter
                .setEMPSModulAbbildId(
                        "$ModulA.$ProjektBasis.D_Ansprechpartnerexternaendern",
                        new ModulabbildArgs[] {});

        cbTechnsachbearbeiter.addNullItem(false);
        cbKaufmsachbearbeiter.addNullItem(false);
        cbProjsachbearbeiter.addNullItem(false);

        // Each selection moves focus to the telephone display in the same row and writes the
        // chosen person (or null) into currentSDBeleg; the setter then notifies attributeChanged,
        // which syncs the row again.
        cbTechnsachbearbeiter.addSelectionListener(new SelectionListener<Person>() {
            @Override
            public void itemGotSelected(final Person o) {
                telefonPanelTech.requestFocusInWindow();
                currentSDBeleg.setTechnAnsprechpartner(o == null ? null : o);
            }
        });

        cbKaufmsachbearbeiter.addSelectionListener(new SelectionListener<Person>() {
            @Override
            public void itemGotSelected(final Person o) {
                telefonPanelKauf.requestFocusInWindow();
                currentSDBeleg.setKaufmAnsprechpartner(o == null ? null : o);
            }
        });

        cbProjsachbearbeiter.addSelectionListener(new SelectionListener<Person>() {
            @Override
            public void itemGotSelected(final Person o) {
                telefonPanelProj.requestFocusInWindow();
                currentSDBeleg.setProjAnsprechpartner(o == null ? null : o);
            }
        });

        // Each button opens a NeuPersonDialog for the document's company; a non-null person it
        // returns becomes that row's contact, and the panel then reloads so the new person appears
        // in all three lists. Button 1 sets the project contact, 2 the commercial one, 3 the
        // technical one.
        bNeuPartner1 = new JxButton(launcher, graphic.getIconsForPerson().getPersonExtern(), true);
        bNeuPartner1.setEMPSModulAbbildId("$ModulA.$ProjektBasis.A_NeuAnsprPartnerExtern",
                new ModulabbildArgs[] {});
        bNeuPartner1.addClickListener(new ClickListener() {
            @Override
            public void itemClick() {
                final NeuPersonDialog neuPersonDialog = new NeuPersonDialog(
                        modInterface, modInterface.getFrame(),
                        launcher, currentSDBeleg.getCompany());
                final Person person = neuPersonDialog.getPerson();
                neuPersonDialog.askFurtherDetailsAnsprechpartner();
                if (person != null) {
                    currentSDBeleg.setProjAnsprechpartner(person);
                }
                setSDBeleg(currentSDBeleg, true);
            }
        });

        bNeuPartner2 = new JxButton(launcher, graphic.getIconsForPerson().getPersonExtern(), true);
        bNeuPartner2.setEMPSModulAbbildId("$ModulA.$ProjektBasis.A_NeuAnsprPartnerExtern",
                new ModulabbildArgs[] {});
        bNeuPartner2.addClickListener(new ClickListener() {
            @Override
            public void itemClick() {
                final NeuPersonDialog neuPersonDialog = new NeuPersonDialog(
                        modInterface, modInterface.getFrame(),
                        launcher, currentSDBeleg.getCompany());
                final Person person = neuPersonDialog.getPerson();
                neuPersonDialog.askFurtherDetailsAnsprechpartner();
                if (person != null) {
                    currentSDBeleg.setKaufmAnsprechpartner(person);
                }
                setSDBeleg(currentSDBeleg, true);
            }
        });

        bNeuPartner3 = new JxButton(launcher, graphic.getIconsForPerson().getPersonExtern(), true);
        bNeuPartner3.setEMPSModulAbbildId("$ModulA.$ProjektBasis.A_NeuAnsprPartnerExtern",
                new ModulabbildArgs[] {});
        bNeuPartner3.addClickListener(new ClickListener() {
            @Override
            public void itemClick() {
                final NeuPersonDialog neuPersonDialog = new NeuPersonDialog(
                        modInterface, modInterface.getFrame(),
                        launcher, currentSDBeleg.getCompany());
                final Person person = neuPersonDialog.getPerson();
                neuPersonDialog.askFurtherDetailsAnsprechpartner();
                if (person != null) {
                    currentSDBeleg.setTechnAnsprechpartner(person);
                }
                setSDBeleg(currentSDBeleg, true);
            }
        });

        // Keeps the combo boxes disabled and the buttons hidden until a document is bound, so the
        // listeners above cannot run while currentSDBeleg is null.
        setFieldsEnabled(false);

    }

    /**
     * Rebinds and redraws the panel; enabled asks for editable fields, but it only takes effect
     * when the document has a company, and in the "PPM" module it is forced to true. If sdbeleg is
     * null, the old listeners are removed and the widgets keep their last contents.
     */
    public void setSDBeleg(final SDBeleg sdbeleg, boolean enabled) {
        // Detach from the old document and its company first, so their change events no longer
        // reach this panel after the switch.
        if (currentSDBeleg != null) {
            currentSDBeleg.removeEMPSObjectListener(this);
            if (currentSDBeleg.getCompany() != null) {
                currentSDBeleg.getCompany().removeEMPSObjectListener(this);
            }
        }

        currentSDBeleg = sdbeleg;

        if (currentSDBeleg != null) {
            currentSDBeleg.addEMPSObjectListener(this);
            if (currentSDBeleg.getCompany() != null) {
                currentSDBeleg.getCompany().addEMPSObjectListener(this);
            }
        }

        if (sdbeleg != null) {
            if (sdbeleg.getCompany() != null) {
                // Clearing before refilling stops contacts from piling up, since this method runs
                // again after every create, delete or new-person click.
                technVec.clear();
                kaufmVec.clear();
                projVec.clear();

                if (this.currentSDBeleg.getCompany() != null) {
                    List<Person> ansprechpartner = this.currentSDBeleg.getCompany().getAnsprechpartner(null, false);

                    technVec.addAll(ansprechpartner);
                    kaufmVec.addAll(ansprechpartner);
                    projVec.addAll(ansprechpartner);
                }

                // The combo boxes are emptied and refilled for the same reason: a null item first,
                // then the contacts.
                cbTechnsachbearbeiter.removeAllItems();
                cbKaufmsachbearbeiter.removeAllItems();
                cbProjsachbearbeiter.removeAllItems();
                cbTechnsachbearbeiter.addNullItem(true);
                cbKaufmsachbearbeiter.addNullItem(true);
                cbProjsachbearbeiter.addNullItem(true);

                cbTechnsachbearbeiter.addAllItems(technVec);
                cbKaufmsachbearbeiter.addAllItems(kaufmVec);
                cbProjsachbearbeiter.addAllItems(projVec);
                bNeuPartner1.setToolTipText(tr("Ansprechpartner hinzufügen"));
                bNeuPartner2.setToolTipText(tr("Ansprechpartner hinzufügen"));
                bNeuPartner3.setToolTipText(tr("Ansprechpartner hinzufügen"));

                final Person p1 = sdbeleg.getProjAnsprechpartner();
                final Person p2 = sdbeleg.getTechnAnsprechpartner();
                final Person p3 = sdbeleg.getKaufmAnsprechpartner();
                List<Telefonnummer> telefonNummern;
                // Each telephone display is reset before its person is checked, so a document
                // without that contact never shows the previous document's number. With a person,
                // it shows their first telephone number, or nothing if the list is empty.
                telefonPanelProj.setObject(null);
                if (p1 != null) {
                    telefonNummern = p1.getTelefonNummern();
                    telefonPanelProj.setObject(telefonNummern.isEmpty() ? null
                            : telefonNummern.get(0));
                    cbProjsachbearbeiter.setSelectedItem(p1);
                }
                telefonPanelTech.setObject(null);
                if (p2 != null) {
                    telefonNummern = p2.getTelefonNummern();
                    telefonPanelTech.setObject(telefonNummern.isEmpty() ? null
                            : telefonNummern.get(0));
                    cbTechnsachbearbeiter.setSelectedItem(p2);
                }
                telefonPanelKauf.setObject(null);
                if (p3 != null) {
                    telefonNummern = p3.getTelefonNummern();
                    telefonPanelKauf
                            .setObject(telefonNummern.isEmpty() ? null
                                    : telefonNummern.get(0));
                    cbKaufmsachbearbeiter.setSelectedItem(p3);
                }
            }
            else {
                cbProjsachbearbeiter.removeAllItems();
                cbTechnsachbearbeiter.removeAllItems();
                cbKaufmsachbearbeiter.removeAllItems();
                bNeuPartner1.setToolTipText(null);
                bNeuPartner2.setToolTipText(null);
                bNeuPartner3.setToolTipText(null);
            }

            // Im PPM immer freigeben
            if (modInterface.getModuleName().equals("PPM")) {
                enabled = true;
            }
            // Example: enabled=false in module "PPM" with a company gives true; any module without
            // a company gives false.
            setFieldsEnabled(enabled && sdbeleg.getCompany() != null);
        }
    }

    /**
     * Combo boxes follow b directly; the new-person buttons are shown only when b is true and the
     * module is "APM" or "PPM", and are hidden rather than disabled otherwise.
     */
    public void setFieldsEnabled(final boolean b) {
        cbKaufmsachbearbeiter.setEnabled(b);
        cbProjsachbearbeiter.setEnabled(b);
        cbTechnsachbearbeiter.setEnabled(b);

        boolean modulEnabled = modInterface.getModuleName().equals("APM")
                || modInterface.getModuleName().equals("PPM");

        bNeuPartner1.setVisible(b && modulEnabled);
        bNeuPartner2.setVisible(b && modulEnabled);
        bNeuPartner3.setVisible(b && modulEnabled);
    }

    /**
     * Reacts to a change of one contact id column on the document by selecting the new person in
     * that row and handing the same person to its telephone display. Other attributes and objects
     * that are not SDBeleg are ignored.
     */
    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
        if (theObject instanceof SDBeleg) {
            if (attribute.equals("kaufm_kunde_ansprechpartner_id")) {
                final Person p = ((SDBeleg) theObject).getKaufmAnsprechpartner();
                cbKaufmsachbearbeiter.setSelectedItem(p);
                telefonPanelKauf.setObject(p);
            }
            if (attribute.equals("techn_kunde_ansprechpartner_id")) {
                final Person p = ((SDBeleg) theObject).getTechnAnsprechpartner();
                cbTechnsachbearbeiter.setSelectedItem(p);
                telefonPanelTech.setObject(p);
            }
            if (attribute.equals("proj_kunde_ansprechpartner_id")) {
                final Person p = ((SDBeleg) theObject).getProjAnsprechpartner();
                cbProjsachbearbeiter.setSelectedItem(p);
                telefonPanelProj.setObject(p);
            }
        }
    }

    /**
     * Any create or delete event from the document or its company triggers a full reload with
     * enabled=true, so the fields become editable whenever a company exists, whatever enabled the
     * last explicit call passed.
     */
    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        setSDBeleg(currentSDBeleg, true);
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        setSDBeleg(currentSDBeleg, true);
    }

    /**
     * Passes the id on to every child widget, replacing the ids set in initComponents; a later
     * call overrides them again.
     */
    @Override
    public void setEMPSModulAbbildId(final String id, final ModulabbildArgs ... args) {
        super.setEMPSModulAbbildId(id, args);
        cbKaufmsachbearbeiter.setEMPSModulAbbildId(id, args);
        cbTechnsachbearbeiter.setEMPSModulAbbildId(id, args);
        cbProjsachbearbeiter.setEMPSModulAbbildId(id, args);
        bNeuPartner1.setEMPSModulAbbildId(id, args);
        bNeuPartner2.setEMPSModulAbbildId(id, args);
        bNeuPartner3.setEMPSModulAbbildId(id, args);
        telefonPanelKauf.setEMPSModulAbbildId(id, args);
        telefonPanelProj.setEMPSModulAbbildId(id, args);
        telefonPanelTech.setEMPSModulAbbildId(id, args);
    }
}
