/*
 * Shows the countries assigned to one person in a table and lets the user add countries through a
 * country picker or delete selected assignments. The constructor builds the header and the country
 * panel, packs and centres the dialog, then shows it itself. Adding opens AddRegionCountry, drops
 * the countries the person already has and creates an XPersonCountry for each remaining one.
 * Deleting removes each selected XPersonCountry from the system. The delete button starts
 * disabled, and each mouse click on the table enables or disables it depending on whether a row is
 * selected.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.psm.model.TableModelCountriesOfPerson;
import de.belnevex.emps.psm.region.dialog.AddRegionCountry;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonCountry;
import de.belnevex.emps.server.dataModel.rem.XFirmaPerson;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class EinsatzlaenderAendern extends JDialog implements UIKonstanten {

    /**
     * Size markers used in the TableLayout spec of the center panel.
     */
    private final double fill = -1.0;

    private final double preferred = -2.0;

    private final Translator dict;

    private JPanel panelSouth;

    private JPanel jPCenter;

    private JxComboBoxPanel<Company> combo;

    private final LauncherInterface launcher;

    private final Person person;

    private JMABPanel jPRegionen;

    private TableModelCountriesOfPerson tablemodelCountry;

    private JxTable<XPersonCountry> jxTableCountries;

    private final MeisGraphic graphic;

    private JMABButton jBAddLand;

    private final ModuleInterface moduleInterface;

    private JMABButton jBDeleteLand;

    public EinsatzlaenderAendern(ModuleInterface mod, LauncherInterface lau,
            Person person) {
        super(mod.getFrame(), lau.getTranslator().translate(
                "Länder löschen oder hinzufügen"), true);
        this.moduleInterface = mod;
        this.launcher = lau;
        this.person = person;
        this.dict = lau.getTranslator();
        this.graphic = this.launcher.getGraphic();

        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                EinsatzlaenderAendern.this.dispose();
            }
        });

        // Escape is bound for the whole focused window, so it closes the dialog whichever child
        // has focus.
        AbstractAction abort = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EinsatzlaenderAendern.this.dispose();
            }
        };

        this.getRootPane().registerKeyboardAction(abort,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        this.initialize();
        this.pack();

        this.setLocationRelativeTo(mod.getFrame());
        this.setResizable(false);
        // The dialog is modal, so this call blocks the constructor until the dialog is closed. All
        // edits therefore happen before the instance is returned.
        this.setVisible(true);

    }

    private JPanel getJPCenter() {
        if (this.jPCenter == null) {
            this.jPCenter = new JPanel();

            // One filling column and two preferred rows. Only the first row is used, by the
            // country panel.
            double[][] size = { { this.fill }, { this.preferred,
                    this.preferred } };

            this.jPCenter.setLayout(new TableLayout(size));

            this.jPCenter.add(this.getJPRegionen(), "0,0");

        }
        return this.jPCenter;
    }

    /**
     * Builds the country panel only once: a table model given the person, a table in a scroll
     * pane, and the add and delete buttons in a fixed grid.
     */
    private JPanel getJPRegionen() {
        if (this.jPRegionen == null) {
            this.jPRegionen = new JMABPanel(this.launcher);
            this.jPRegionen.setBorder(BorderFactory
                    .createTitledBorder(this.dict.translate("Einsatzländer")));
            this.tablemodelCountry = new TableModelCountriesOfPerson(
                    this.launcher);
            this.tablemodelCountry.setPerson(this.person);
            // The last argument joins the module name with ".Einsatzlaender", for example module
            // "M" gives "M.Einsatzlaender".
            this.jxTableCountries = new JxTable<XPersonCountry>(this.launcher,
                    this.tablemodelCountry, true,
                    this.moduleInterface.getModuleName()
                            + ".Einsatzlaender");
            // Without a header the table shows as a plain list of rows.
            this.jxTableCountries.setTableHeader(null);
            this.jxTableCountries
                    .setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

            this.jxTableCountries.setRowSelectionAllowed(true);
            // Multiple interval selection lets a single delete action remove several assignments
            // at once.
            this.jxTableCountries
                    .setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

            // Checked again on every mouse click: a selected row index above -1 enables delete,
            // and -1 disables it.
            this.jxTableCountries.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (EinsatzlaenderAendern.this.jxTableCountries
                            .getSelectedRow() > -1) {
                        EinsatzlaenderAendern.this.jBDeleteLand
                                .setEnabled(true);
                    } else {
                        EinsatzlaenderAendern.this.jBDeleteLand
                                .setEnabled(false);
                    }
                }

            });

            JxScrollPane scrollPane = new JxScrollPane(this.launcher);
            scrollPane.setViewportView(this.jxTableCountries);
            this.jBAddLand = new JMABButton(this.launcher,
                    this.graphic.getIconsForNavigation().getAdd());
            this.jBAddLand.setToolTipText(this.dict
                    .translate("Hinzufügen eines Landes"));
            this.jBAddLand.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    // The countries returned by the picker go, together with the person's current
                    // countries, to ListUtils.AohneB. An XPersonCountry is created for each
                    // country in the result.
                    AddRegionCountry dadd = new AddRegionCountry(
                            EinsatzlaenderAendern.this.launcher,
                            EinsatzlaenderAendern.this.moduleInterface);
                    List<Country> list = dadd.getCountries();
                    list = ListUtils.AohneB(list,
                            EinsatzlaenderAendern.this.person.getAllCountries());

                    if (EinsatzlaenderAendern.this.person != null) {
                        for (Country mp : list) {
                            EinsatzlaenderAendern.this.person
                                    .createXPersonCountry(mp);
                        }
                    }

                }
            });

            this.jBDeleteLand = new JMABButton(this.launcher,
                    this.graphic.getIconsForNavigation().getDelete());
            this.jBDeleteLand.setToolTipText(this.dict
                    .translate("Löschen eines Landes"));
            // Disabled until a mouse click leaves a row selected.
            this.jBDeleteLand.setEnabled(false);
            this.jBDeleteLand.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Removes each selected row's XPersonCountry from the system in turn. An empty
                    // selection does nothing.
                    List<XPersonCountry> countries = EinsatzlaenderAendern.this.jxTableCountries
                            .getSelectedObjects();
                    for (XPersonCountry fp : countries) {
                        fp.removeFromSystem();
                    }

                }
            });

            // Columns are 130 px for the table, a 3 px gap and 30 px for the buttons. Rows are 23
            // px for add, a 3 px gap, 23 px for delete and 121 px below. The scroll pane spans
            // rows 0 to 3, so it is 23+3+23+121 = 170 px high.
            double[][] size = { { 130d, 3d, 30d },
                    { 23d, 3d, 23d, 121d } };

            this.jPRegionen.setLayout(new TableLayout(size));

            this.jPRegionen.add(scrollPane, "0,0, 0,3");
            this.jPRegionen.add(this.jBAddLand, "2,0");
            this.jPRegionen.add(this.jBDeleteLand, "2,2");
        }

        return this.jPRegionen;
    }

    /**
     * Created lazily and left empty, so no OK or cancel buttons appear. The dialog is closed with
     * Escape or the window close button.
     */
    private JPanel getJPSouth() {
        if (this.panelSouth == null) {
            this.panelSouth = new JPanel();

        }
        return this.panelSouth;
    }

    private void initialize() {

        this.setLayout(new BorderLayout());

        // The header uses the company icon from the person icon set and the translated title
        // "Land".
        JPanel jpanel = this.graphic.getGraphicsDialog().getDialogPicture(
                this.graphic.getIconsForPerson().getCompany(),
                new Dimension(350, 70), this.dict.translate("Land"),
                JxHintergrundPanel.PICTURE_GREEN);

        this.add(jpanel, BorderLayout.NORTH);

        this.add(this.getJPCenter(), BorderLayout.CENTER);

        this.add(this.getJPSouth(), BorderLayout.SOUTH);
    }

    /**
     * Removes from the company combo every company linked by the given XFirmaPerson entries, then
     * refills the combo with the rest. A null list keeps all entries.
     */
    public void setUsedFirmen(List<XFirmaPerson> list) {

        Collection<Company> firmenlist = this.combo.getAllItems();

        if (list != null) {
            for (XFirmaPerson mapp : list) {
                firmenlist.remove(mapp.getCompany());
            }
        }

        this.combo.removeAllItems();
        this.combo.addAllItems(firmenlist);
    }

}
