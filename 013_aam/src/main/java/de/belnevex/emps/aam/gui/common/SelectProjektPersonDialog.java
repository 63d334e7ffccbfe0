/*
 * Shows a document-modal dialog for picking one person for a project element. The person can come
 * from three sources: the role table of the element, one of up to three contact persons stored on
 * the element, or a search panel. Each source keeps its latest pick in its own field. setPerson
 * copies the field of the active source into selectedPerson and enables OK only when that value is
 * non-null. Radio buttons in one group switch the active source and enable only its controls.
 * Callers read the result through getPerson once the dialog is hidden; Cancel and closing the
 * window leave it null.
 */
package de.belnevex.emps.aam.gui.common;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.projektokrollenpanel.RollenTableModelMitDataCollection;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectProjektPersonDialog extends JDialog {

    /**
     * Gap in pixels, used both as border rows and columns in the layouts and as the horizontal and
     * vertical gap between cells.
     */
    private static final int SPACING = 3;
    /**
     * TableLayout sizes: FILL gives the cell the remaining space and PREFERRED gives it its
     * preferred size.
     */
    private static final double FILL = TableLayout.FILL;
    private static final double PREFERRED = TableLayout.PREFERRED;

    private final JFrame parentFrame;
    private final LauncherInterface launcher;
    private final ProjektElement projektelement;

    private OkAbbrButtonPanel buttonsPanel;
    private JPanel middlePanel;

    private SearchPersonPanel searchPersonPanel;

    /**
     * The three contact persons, read once from the project element in init before any panel is
     * built; getMiddlePanel and getPersonFromAnsprechpartnerPanel decide from their null state
     * which controls to add.
     */
    private Person personPrjAnsprechpartner;
    private Person personKaufmAnsprechpartner;
    private Person personTechnAnsprechpartner;

    private JPanel personFromAnsprechpartnerPanel;
    private JRadioButton prjAnsprechPartnerRb;
    private JRadioButton kaufmAnsprechPartnerRb;
    private JRadioButton technAnsprechPartnerRb;

    private JPanel personFromRollePanel;
    private JxTable<RollenzuweisungDataCollection> table;

    /**
     * Latest pick per source, each kept while the user switches sources, so switching back
     * restores the earlier choice.
     */
    private Person persFromRolle;
    private Person persFromAnsprechptnr;
    private Person persFromSearch;

    /**
     * The dialog's result as returned by getPerson; null while the active source has no pick and
     * after Cancel or window close.
     */
    private Person selectedPerson;
    private JRadioButton personFromSearchRb;
    private JRadioButton personFromAnsprechpartnerRb;
    private JRadioButton personFromRolleRb;
    private final ModuleInterface moduleInterface;

    public SelectProjektPersonDialog(final JFrame parentFrame,
            final ModuleInterface moduleInterface, final LauncherInterface lau,
            final ProjektElement elem) {
        // The dialog is owned by the parent frame; the constructor builds everything but does not
        // make the dialog visible.
        super(parentFrame);
        this.parentFrame = parentFrame;
        this.moduleInterface = moduleInterface;
        this.launcher = lau;
        this.projektelement = elem;
        init();
    }

    private String tr(final String text) {
        // Translates through the launcher's translator on each call; every visible text of the
        // dialog passes through here.
        return launcher.getTranslator().translate(text);
    }

    private void init() {
        // While visible, the dialog blocks input to the other windows of the parent's document, so
        // code that shows it can read getPerson right after setVisible(true) returns.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        // Closing the window counts as cancel, so getPerson() returns null then as well.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                selectedPerson = null;
            }
        });

        // These must be read before getMiddlePanel runs below, because that method and the contact
        // panel test them for null.
        personPrjAnsprechpartner = projektelement.getProjAnsprechpartner();
        personKaufmAnsprechpartner = projektelement.getKaufmAnsprechpartner();
        personTechnAnsprechpartner = projektelement.getTechnAnsprechpartner();

        final JPanel contentPane = new JPanel();
        // Three columns (gap, filling content, gap) and rows for the header picture, the middle
        // panel, the buttons and a bottom gap.
        final TableLayout tableLayout = new TableLayout(new double[][] {
                { SPACING, FILL, SPACING },
                { PREFERRED, PREFERRED, PREFERRED, SPACING } });
        tableLayout.setHGap(SPACING);
        tableLayout.setVGap(SPACING);
        contentPane.setLayout(tableLayout);

        final String txt = tr("Person auswählen");
        this.setTitle(txt);

        final JxImageIcon icon = launcher.getGraphic().getIconsForPerson().getPerson().getIconSearch();
        // The header picture spans all three columns of the first row; the middle panel and the
        // button panel sit in the filling column below it.
        contentPane.add(launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(200, 70), txt, JxHintergrundPanel.PICTURE_RED), "0,0,2,0");
        contentPane.add(getMiddlePanel(), "1,1");
        contentPane.add(getButtonsPanel(), "1,2");

        this.setContentPane(contentPane);
        // Starts in the role source with the same enable states the source listener sets for it.
        // setSelected does not fire the action listener, so these states and setPerson are applied
        // by hand here. Nothing is picked yet, so OK starts disabled.
        this.getPersonFromRolleRb().setSelected(true);
        this.getTable().setEnabled(true);
        this.getPrjAnsprechPartnerRb().setEnabled(false);
        this.getKaufmAnsprechPartnerRb().setEnabled(false);
        this.getTechnAnsprechPartnerRb().setEnabled(false);
        this.getPersonFromSearchPanel().setEnabled(false);
        this.setPerson(SelectionSource.SOURCE_ROLLE);

        this.pack();
        setLocationRelativeTo(parentFrame);
    }


    /**
     * Returns null if the user cancelled, closed the window, or if OK was never enabled.
     */
    public Person getPerson() {
        return selectedPerson;
    }

    /**
     * Only switches which per-source field is the result; it does not change that field. Example:
     * pick a role row A, then switch to search with nothing found: selectedPerson becomes null and
     * OK is disabled; switching back to the role source makes A the result again.
     */
    private void setPerson(final SelectionSource src) {
        switch (src){
        case SOURCE_ANSPRECHPARTNER:
            selectedPerson = persFromAnsprechptnr;
            break;
        case SOURCE_ROLLE:
            selectedPerson = persFromRolle;
            break;
        case SOURCE_SEARCH:
            selectedPerson = persFromSearch;
            break;
        default:
            break;
        }
        // OK is enabled exactly when the active source has a pick, so OK never closes the dialog
        // with a null result.
        getButtonsPanel().getOKButton().setEnabled(selectedPerson != null);
    }

    private OkAbbrButtonPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            // The OK handler only hides and disposes; the result is whatever setPerson last
            // stored.
            buttonsPanel = new OkAbbrButtonPanel(true, false);
            buttonsPanel.addOKButtonListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    setVisible(false);
                    dispose();
                }
            });
            buttonsPanel.addAbbrechenButtonListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Cancel clears the result, as closing the window does, so getPerson()
                    // returns null after an abort. OK keeps the person chosen last.
                    selectedPerson = null;
                    setVisible(false);
                    dispose();
                }
            });
        }
        return buttonsPanel;
    }

    private JPanel getMiddlePanel() {
        if (middlePanel == null) {

            // Column 1 is a fixed 23-pixel indent: the source radio buttons span columns 1 and 2,
            // while each source's panel sits only in column 2, below its button. Rows 1 to 6 hold
            // button and panel pairs for the three sources.
            final TableLayout gbl = new TableLayout(new double[][] {
                    { SPACING, 23, FILL, SPACING },
                    { SPACING, PREFERRED, PREFERRED, PREFERRED, PREFERRED,
                            PREFERRED, PREFERRED, SPACING } });
            gbl.setHGap(SPACING);
            gbl.setVGap(SPACING);

            middlePanel = new JPanel(gbl);
            middlePanel.setBorder(BorderFactory
                    .createTitledBorder(""));

            final ButtonGroup bg = new ButtonGroup();

            // Shared by the three source buttons. Because they are in one ButtonGroup, exactly one
            // branch applies after a click; it enables only the controls of that source and makes
            // its stored pick the result.
            final ActionListener selectionSourceListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    if (getPersonFromRolleRb().isSelected()) {
                        getTable().setEnabled(true);
                        getPrjAnsprechPartnerRb().setEnabled(false);
                        getKaufmAnsprechPartnerRb().setEnabled(false);
                        getTechnAnsprechPartnerRb().setEnabled(false);
                        getPersonFromSearchPanel().setEnabled(false);
                        setPerson(SelectionSource.SOURCE_ROLLE);
                    }
                    else if (getPersonFromAnsprechpartnerRb().isSelected()) {
                        getPrjAnsprechPartnerRb().setEnabled(true);
                        getKaufmAnsprechPartnerRb().setEnabled(true);
                        getTechnAnsprechPartnerRb().setEnabled(true);
                        getTable().setEnabled(false);
                        getPersonFromSearchPanel().setEnabled(false);
                        setPerson(SelectionSource.SOURCE_ANSPRECHPARTNER);
                    }
                    else if (getPersonFromSearchRb().isSelected()) {
                        getPersonFromSearchPanel().setEnabled(true);
                        getTable().setEnabled(false);
                        getPrjAnsprechPartnerRb().setEnabled(false);
                        getKaufmAnsprechPartnerRb().setEnabled(false);
                        getTechnAnsprechPartnerRb().setEnabled(false);
                        setPerson(SelectionSource.SOURCE_SEARCH);
                    }
                }
            };

            middlePanel.add(getPersonFromRolleRb(), "1,1,2,1");
            getPersonFromRolleRb().addActionListener(selectionSourceListener);
            bg.add(getPersonFromRolleRb());
            middlePanel.add(getPersonFromRollePanel(), "2,2");

            // The contact source is offered only if at least one contact exists; otherwise rows 3
            // and 4 stay empty and only the role and search sources can be chosen.
            if (personKaufmAnsprechpartner != null
                    || personPrjAnsprechpartner != null
                    || personTechnAnsprechpartner != null) {
                middlePanel.add(getPersonFromAnsprechpartnerRb(), "1,3,2,3");
                getPersonFromAnsprechpartnerRb()
                        .addActionListener(selectionSourceListener);
                bg.add(getPersonFromAnsprechpartnerRb());
                middlePanel.add(getPersonFromAnsprechpartnerPanel(), "2,4");
            }

            middlePanel.add(getPersonFromSearchRb(), "1,5,2,5");
            getPersonFromSearchRb().addActionListener(selectionSourceListener);
            bg.add(getPersonFromSearchRb());
            middlePanel.add(getPersonFromSearchPanel(), "2,6");

        }

        return middlePanel;
    }

    /**
     * Button for the search source, created once and then returned on every later call.
     */
    private JRadioButton getPersonFromSearchRb() {
        if (personFromRolleRb == null) {
            personFromRolleRb = new JRadioButton(tr("andere Person"));
        }

        return personFromRolleRb;
    }

    private JRadioButton getPersonFromAnsprechpartnerRb() {
        if (personFromAnsprechpartnerRb == null) {
            personFromAnsprechpartnerRb = new JRadioButton(
                    tr("Person aus Ansprechpartnern"));
        }

        return personFromAnsprechpartnerRb;
    }

    private JRadioButton getPersonFromRolleRb() {
        if (personFromSearchRb == null) {
            personFromSearchRb = new JRadioButton(tr("Person aus Rolle"));
        }

        return personFromSearchRb;
    }

    /**
     * Built once; each person reported by the search listener becomes the search pick and, through
     * setPerson, the result, since a search result can only arrive while this source is active.
     */
    private SearchPersonPanel getPersonFromSearchPanel() {
        if (searchPersonPanel == null) {
            searchPersonPanel = new SearchPersonPanel(this, moduleInterface, launcher);
            searchPersonPanel.setCaption(tr("Person"));
            // Passes false to setKtmElemente on the search panel.
            searchPersonPanel.setKtmElemente(false);
            searchPersonPanel.addSearchListener(new SearchListener<Person>() {
                @Override
                public void objectChanged(final Person person) {
                    persFromSearch = person;
                    setPerson(SelectionSource.SOURCE_SEARCH);
                }
            });
        }

        return searchPersonPanel;
    }


    /**
     * One row per contact, in the order project, commercial, technical. A row gets a button only
     * when that contact is non-null, so rows for missing contacts stay empty.
     */
    private JPanel getPersonFromAnsprechpartnerPanel() {
        if (personFromAnsprechpartnerPanel == null) {
            personFromAnsprechpartnerPanel = new JPanel(new TableLayout(
                    new double[][] { { FILL },
                            { PREFERRED, PREFERRED, PREFERRED } }));
            final ButtonGroup bg = new ButtonGroup();
            // If none of the contact buttons is selected, persFromAnsprechptnr keeps its earlier
            // value, which is null until one is clicked.
            final ActionListener ansprechPartnerListerer = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    if (getPrjAnsprechPartnerRb().isSelected()) {
                        persFromAnsprechptnr = personPrjAnsprechpartner;
                    }
                    else if (getKaufmAnsprechPartnerRb().isSelected()) {
                        persFromAnsprechptnr = personKaufmAnsprechpartner;
                    }
                    else if (getTechnAnsprechPartnerRb().isSelected()) {
                        persFromAnsprechptnr = personTechnAnsprechpartner;
                    }
                    setPerson(SelectionSource.SOURCE_ANSPRECHPARTNER);
                }
            };
            if (personPrjAnsprechpartner != null) {

                personFromAnsprechpartnerPanel.add(
                        getPrjAnsprechPartnerRb(), "0,0");
                bg.add(getPrjAnsprechPartnerRb());
                getPrjAnsprechPartnerRb().addActionListener(
                        ansprechPartnerListerer);
            }

            if (personKaufmAnsprechpartner != null) {
                bg.add(getKaufmAnsprechPartnerRb());
                personFromAnsprechpartnerPanel.add(
                        getKaufmAnsprechPartnerRb(), "0,1");
                getKaufmAnsprechPartnerRb().addActionListener(
                        ansprechPartnerListerer);
            }


            if (personTechnAnsprechpartner != null) {

                personFromAnsprechpartnerPanel.add(
                        getTechnAnsprechPartnerRb(), "0,2");
                bg.add(getTechnAnsprechPartnerRb());
                getTechnAnsprechPartnerRb().addActionListener(
                        ansprechPartnerListerer);
            }


        }

        return personFromAnsprechpartnerPanel;

    }

    private JRadioButton getPrjAnsprechPartnerRb() {

        if (prjAnsprechPartnerRb == null) {
            // The "-" text is used only when init creates the button for a missing contact; such a
            // button is never added to the contact panel.
            final String persStr = personPrjAnsprechpartner != null ? personPrjAnsprechpartner.getName()
                    : "-";
            // The translated pattern must keep one %s for the name. Without it the name is
            // dropped; an added argument specifier makes String.format throw.
            prjAnsprechPartnerRb = new JRadioButton(String.format(
                    tr("Projekt Ansprechpartner: %s"), persStr));

        }
        return prjAnsprechPartnerRb;
    }

    private JRadioButton getKaufmAnsprechPartnerRb() {
        if (kaufmAnsprechPartnerRb == null) {
            final String persStr = personKaufmAnsprechpartner != null ? personKaufmAnsprechpartner.getName() : "-";
            kaufmAnsprechPartnerRb = new JRadioButton(String.format(
                    tr("Kaufmännischer Ansprechpartner: %s"), persStr));
        }
        return kaufmAnsprechPartnerRb;
    }


    private JRadioButton getTechnAnsprechPartnerRb() {
        if (technAnsprechPartnerRb == null) {
            // Same labelling as the other two contact buttons: the contact's name, or "-" when
            // there is none.
            final String persStr = personTechnAnsprechpartner != null ? personTechnAnsprechpartner
                    .getName()
                    : "-";
            technAnsprechPartnerRb = new JRadioButton(String.format(
                    tr("Technischer Ansprechpartner: %s"), persStr));
        }
        return technAnsprechPartnerRb;

    }

    private JPanel getPersonFromRollePanel() {
        if (personFromRollePanel == null) {
            personFromRollePanel = new JPanel(new BorderLayout());
            // The table sits in a scroll pane so its 400 by 100 preferred viewport applies and
            // rows beyond it scroll.
            JScrollPane sp = new JScrollPane(getTable());
            personFromRollePanel.add(sp, BorderLayout.CENTER);
        }
        return personFromRollePanel;
    }

    private JxTable<RollenzuweisungDataCollection> getTable(){
        if(table == null){
            RollenTableModelMitDataCollection tableModel = new RollenTableModelMitDataCollection(
                    launcher, false);
            // The role model is bound to this dialog's project element, so the rows are the role
            // assignments of that element.
            tableModel.setParent(projektelement);
            table = new JxTable(launcher,
                    tableModel, false,
                    AamController.getTableId(this, "Rollenzuweisungen"));

            table.setPreferredScrollableViewportSize(new Dimension(400, 100));
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            table.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(final ListSelectionEvent e) {
                    // A null selected object, as when the selection is cleared, is ignored, so the
                    // earlier role pick stays the result.
                    final RollenzuweisungDataCollection rz = table
                            .getSelectedObject();
                    if(rz != null){
                        // The first object of the role assignment collection is taken as the
                        // person; a non-Person value there makes this cast fail.
                        final Person person = (Person) rz.getEMPSObject(0);
                        persFromRolle = person;
                        setPerson(SelectionSource.SOURCE_ROLLE);
                    }
                }
            });
        }
        return table;
    }

    /**
     * Names which per-source field setPerson copies into the result.
     */
    private static enum SelectionSource {
        SOURCE_ROLLE, SOURCE_ANSPRECHPARTNER, SOURCE_SEARCH;
    }

}
