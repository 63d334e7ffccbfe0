/*
 * Shows a modal dialog for choosing a processing person, either by the search field or from the
 * organisation tree, and writes the choice into the module properties. getMainPanel builds both
 * controls and links them, so picking a person in one moves the other to match. The constructor
 * preselects the given person and then blocks in setVisible until one of the close paths calls
 * dispose. OK stores the chosen person's id, and optionally the "auswahl_anzeigen" flag, in
 * propertiesForModule. Cancel, Escape and the window close button all null the search panel first,
 * so getPerson then reflects a cancel.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class Dialog extends JDialog {
    /**
     * Shorthands for the TableLayout size spec in getMainPanel: F gives a row or column the
     * leftover space, and P sizes it to its component's preferred size.
     */
    private static final double F = TableLayout.FILL;
    private static final double P = TableLayout.PREFERRED;
    private final LauncherInterface launcher;
    private SearchPersonPanel searchPersonPanel;
    private final Translator dict;
    private final ModuleInterface moduleInterface;
    private final MeisGraphic graphic;
    private JButton jButton;
    private JxCheckBoxPanel checkBox;
    private final Properties propertiesForModule;
    private final DataServer dataserver;
    private JTreeOrga treeOrga;

    /**
     * Initializes a new instance of this class.
     *
     * @param moduleInterface
     * @param launcher
     * @param bearbeiter Person
     * @param propertiesForModule
     */
    public Dialog(ModuleInterface moduleInterface,
            LauncherInterface launcher,
            Person bearbeiter,
            Properties propertiesForModule) {
        // The dialog is modal and owned by the module frame, so the setVisible call at the end of
        // the constructor blocks the caller until dispose.
        super(moduleInterface.getFrame(), true/*modal*/);
        this.moduleInterface = moduleInterface;
        this.propertiesForModule = propertiesForModule;
        this.dict = launcher.getTranslator();
        this.launcher = launcher;
        this.dataserver = launcher.getDataserver();
        this.graphic = launcher.getGraphic();
        
        //Titel definieren...
        setTitle(dict.translate("Bearbeiter Auswählen"));
        // This must run before the listeners and the preselection below, because getMainPanel is
        // what creates searchPersonPanel and treeOrga; both fields are null until it returns.
        setContentPane(getMainPanel(bearbeiter));
        // Closing by the title bar counts as a cancel: the person is set to null before dispose,
        // the same as with Abbruch and Escape.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                searchPersonPanel.setObject(null);
                dispose();
            }
        });
        AbstractAction action = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
               searchPersonPanel.setObject(null);
               dispose();
            }
        };
        // Escape triggers the same cancel path from anywhere in the focused window, not only from
        // the focused component.
        this.getRootPane().registerKeyboardAction(
                action,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW
        );
        // Preselects the passed person in the tree and the search field, so opening the dialog
        // shows the current choice.
        treeOrga.gotoElement(bearbeiter);
        searchPersonPanel.setObject(bearbeiter);

        pack();
        setLocationRelativeTo(moduleInterface.getFrame());
        // Because the dialog is modal, this returns only after dispose, and the caller can then
        // read getPerson and propertiesForModule.
        setVisible(true);		//Darstellen des Dialoges...
    }

    private JPanel getMainPanel(Person bearbeiter) {
        JPanel mainPanel = new JPanel();

        JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(),
                new java.awt.Dimension(350, 70),
                dict.translate("Bearbeiter-Auswahl"), JxHintergrundPanel.PICTURE_GREEN);
        JPanel center = new JPanel();

        this.searchPersonPanel = new SearchPersonPanel(this, moduleInterface, launcher);
        this.searchPersonPanel.setCaption(dict.translate("Bearbeiter"));
        this.searchPersonPanel.setKtmElemente(false);
        // Keeps the panel's own preferred height but fixes the width at 200, matching the width of
        // the tree's scroll pane.
        this.searchPersonPanel.setPreferredSize(new Dimension(200, this.searchPersonPanel.getPreferredSize().height));
        final SimpleTreeModel modelOrga = dataserver.getTreeModelOrgaOGM();
        this.treeOrga = new JTreeOrga(null, moduleInterface, launcher, modelOrga,
                false, "orga_ogm");
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setPreferredSize(new Dimension(200, 300));
        scrollPane.setViewportView(treeOrga);

        this.searchPersonPanel.addSearchListener(new SearchListener<Person>() {

            // Keeps the tree in step with the search field. If, after jumping, the tree's
            // selection is not that person (for example, the person is not in this tree, or is
            // null), gotoElement(null) clears the tree position so a stale node is not left
            // selected.
            public void objectChanged(Person thePerson) {
                treeOrga.gotoElement(thePerson);
                Object selectedObject = treeOrga.getJTree().getSelectedObject();
                if(selectedObject == null || !selectedObject.equals(thePerson)) {
                    treeOrga.gotoElement(null);
                }
            }
        });
        
        treeOrga.getJTree().addTreeSelectionListener(new TreeSelectionListener() {
            
            // Only Person nodes are copied into the search field; selecting any other organisation
            // node leaves the current person unchanged.
            public void valueChanged(TreeSelectionEvent e) {
                Object selectedObject = treeOrga.getJTree().getSelectedObject();
                if(selectedObject instanceof Person) {
                    searchPersonPanel.setObject((Person) selectedObject);
                }
            }
        });


        
        this.checkBox = new JxCheckBoxPanel(launcher, dict.translate("Diesen Dialog nicht mehr anzeigen"), dict, false, true);

        // One column fills the width. The rows are: search field at preferred height, a 5 px gap,
        // the tree taking all remaining height, a 5 px gap, and the checkbox at preferred height.
        // The constraint "0,2" means column 0, row 2.
        double[][] size = {
            {F}, //Spalten
            {P, 5, F, 5, P} //Zeilen
        };

        center.setLayout(new TableLayout(size));
        center.add(searchPersonPanel, "0,0");
        center.add(scrollPane, "0,2");
        center.add(checkBox, "0,4");

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(jpanel, BorderLayout.NORTH);
        mainPanel.add(center, BorderLayout.CENTER);
        mainPanel.add(getJPSouth(), BorderLayout.SOUTH);
          
        return mainPanel;
    }

    private JPanel getJPSouth() {
        JPanel jPanel2 = new JPanel();
        JButton buttonAbbrechen = new JButton();
        buttonAbbrechen.setText(this.dict.translate("Abbruch"));
        buttonAbbrechen.setPreferredSize(new java.awt.Dimension(100, 21));
        buttonAbbrechen.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
               searchPersonPanel.setObject(null);
               dispose();
            }
        });
        jPanel2.add(getJBOK(), null);
        jPanel2.add(buttonAbbrechen, null);

        return jPanel2;
    }

    /**
     * Returns whatever the search panel holds; every cancel path has passed null to it before
     * closing.
     */
    Person getPerson() {
        return searchPersonPanel.getObject();
    }

    private JButton getJBOK() {
		// The button is created once and cached, so repeated calls return the same instance with a
		// single listener.
		if ( jButton == null ) {
			jButton = new JButton();
			jButton.setMnemonic(KeyEvent.VK_O);
			jButton.setDefaultCapable(true);
			jButton.setText(this.dict.translate("Ok"));
			jButton.setPreferredSize( new java.awt.Dimension( 100, 21 ) );
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					Person person = getPerson();
                                        // With no person chosen, an error message is shown and the
                                        // dialog stays open.
                                        if(person == null) {
                                            String str = dict.translate("Es wurde keine Person ausgewählt.");
                                            UiUtils.showMessageDialog(moduleInterface.getFrame(), "<html>" +str+"</html>",UiUtils.TYPE_FEHLER, launcher.getTranslator());
                                        } else {
                                            Boolean value = checkBox.getValue();
                                            // Only a checked box writes anything:
                                            // "auswahl_anzeigen" becomes "false" (the negation of
                                            // true). An unchecked box leaves any existing value
                                            // untouched.
                                            if (value) {
                                                propertiesForModule.setProperty("auswahl_anzeigen", Boolean.toString(!value));
                                            }
                                            // The id is stored as a decimal string, for example
                                            // 1234 becomes "1234". This is the only OK path that
                                            // closes the dialog.
                                            propertiesForModule.setProperty("bearbeiter", Long.toString(person.getId()));
                                            dispose();
                                        }
				}
			});
		}
		return jButton;
	}
}
