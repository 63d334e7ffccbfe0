/*
 * Shows a dialog where the user picks a salutation and types a first name, name affix and surname,
 * then creates a person from them. Pressing OK checks the salutation and the names, then opens a
 * duplicate-check dialog for the surname and first name. The person is created right away when
 * that check has zero hits, or later when the check dialog is closed with choice 0. Creation goes
 * through the data server and links the person to the login person's language and employing
 * company. It stamps the server date and selects the new person in the tree, and getPerson returns
 * it afterwards.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenBasicDialog;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class InsertResuemeeperson extends ParentModalDialog implements UIKonstanten {
    private JButton jButton = null;
    private JButton jButton1 = null;
    private JxComboBoxPanel<Salutation> jCAnrede = null;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private JPanel jPanel2 = null;
    private JxTextField jTName = null;
    private JxTextField jTVorname = null;
    private JxTextField jTNameAffix = null;
    /**
     * Stays null until insertNewPerson runs, so getPerson returns null whenever the dialog closed
     * without an insert.
     */
    private Person newPerson;
    private final Translator dict;
    private final LauncherInterface launcher;
    private final MeisGraphic graphic;
    private final ModuleInterface moduleInterface;
    private final DataServer dataserver;
    private final JEMPSTree tree;
    /**
     * Keeps the most recent duplicate-check dialog so that a repeated OK press can hide the
     * previous one before opening a new one.
     */
    private PruefeDubletteBeimEinfuegenBasicDialog pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;

    /**
     * Builds the content lazily through getJPanel and shows the dialog as its last step, so
     * callers only construct it and then use set1CNachname or getPerson.
     */
    public InsertResuemeeperson(final ModuleInterface moduleInterface, final LauncherInterface launcher, JEMPSTree tree) {
        super(moduleInterface.getFrame(), false);
        this.moduleInterface = moduleInterface;
        this.tree = tree;
        this.dict = launcher.getTranslator();
        this.launcher = launcher;
        this.dataserver = launcher.getDataserver();
        this.graphic = launcher.getGraphic();
        this.setSize(350, 200);
        this.setLocationRelativeTo(moduleInterface.getFrame());
        // Closing the window and pressing Escape both dispose the dialog, whereas the Cancel
        // button only hides it.
        this.addWindowListener(new WindowAdapter() {
            @Override
			public void windowClosing(WindowEvent evt) {
                dispose();
            }
        });
        AbstractAction action = new AbstractAction() {
            @Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
                dispose();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever field has the focus.
        getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        this.setTitle(this.dict.translate("Erstelle Person"));
        this.setContentPane(this.getJPanel());
        this.setVisible(true);
    }

    /**
     * This method initializes jButton1	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJBCancel() {
        if (this.jButton1 == null) {
            this.jButton1 = new JButton();
            this.jButton1.setText(this.dict.translate("Abbruch"));
            this.jButton1.setPreferredSize(new Dimension(100, 21));
            this.jButton1.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Hides the dialog without disposing it and leaves newPerson unchanged.
                    setVisible(false);
                }
            });
        }
        return this.jButton1;
    }

    /**
     * This method initializes jButton	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJBOK() {
        if (this.jButton == null) {
            this.jButton = new JButton();
            this.jButton.setMnemonic(KeyEvent.VK_O);
            this.jButton.setDefaultCapable(true);
            this.jButton.setText(this.dict.translate("Ok"));
            this.jButton.setPreferredSize(new Dimension(100, 21));
            this.jButton.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(java.awt.event.ActionEvent e) {

                    //Überprüfung
                    String message = "";
                    // Each failed check appends a translated line ending in <br>, so several
                    // problems are listed together in one HTML message.
                    if (jCAnrede.getSelectedItem() == null) {
                        message += dict.translate("Die Anrede fehlt!<br>");
                    }
                    if (jTVorname.getText() == null) {
                        message += dict.translate("Der Vorname fehlt!<br>");
                    }

                    if (jTName.getText() == null) {
                        message += dict.translate("Der Nachname fehlt!<br>");
                    }
                    //Wenn etwas fehlt, so wird User informiert
                    if (message.length() > 1) {
                        UiUtils.showMessage(moduleInterface.getFrame(), "<html>" + message + "</html>", dict, graphic, UiUtils.TYPE_INFORMATION);
                    } else {
                        // The values are captured as final locals so that the listener below
                        // inserts exactly the names that were checked, even if the fields change
                        // while the duplicate dialog is open.
                        final String surname = jTName.getText();
                        final String firstname = jTVorname.getText();
                        final String nameaffix = jTNameAffix.getText();

                    	//PruefeDubletteBeimEinfuegenDialog anzeigen
                        if(pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog != null){
                        	pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.setVisible(false);
                        }
	                    // The search uses the surname and first name within the REM person group;
	                    // the name affix takes no part in it.
	                    pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog = new PruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog(moduleInterface, launcher, InsertResuemeeperson.this, surname, firstname, Person.PERSONEN_GRUPPE.REM);
                        pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.addListener(new PruefeDubletteBeimEinfuegenBasicDialog.Listener() {

                            @Override
                            public void dialogGeschlossen(int userChoice) {
                            	// Only choice 0 inserts the person and closes this dialog; any
                            	// other choice leaves it open for editing.
                            	if(userChoice == 0){
                            		insertNewPerson(firstname, surname, nameaffix);
                            		dispose();
                            	}
                            }
                        });

	                    //Ohne gefundene Dubletten wird die Person direkt angelegt
                    	if(pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog.getSearchResultCounter() == 0){
	                		insertNewPerson(firstname, surname, nameaffix);
                            dispose();
                    	}
                    }
                }

            });
        }
        return this.jButton;
    }

    /**
     * Creates the person with the selected salutation and the data server's system language, then
     * adds the login person's language as a data language and a link to the login person's
     * employing company. It sets the capture date from the server date rather than the client
     * clock and finally selects the record in the tree.
     */
    private void insertNewPerson(final String firstname, final String surname, final String nameaffix) {
        Salutation salutation = (Salutation) jCAnrede.getSelectedItem();
        newPerson = dataserver.createPerson(firstname, nameaffix, surname, null, salutation, true,
                dataserver.getSystemSprache());
        newPerson.createXPersonDatensprache(launcher.getLoginPerson().getSprache());
        Company company = launcher.getLoginPerson().getAngestelltCompany();
        newPerson.createXFirmaPerson(company);
        newPerson.setErfassungsDatum(dataserver.getServerDate());
        tree.selectObject(newPerson);
    }

    /**
     * This method initializes jPanel	
     * 	
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel() {
        // Places the header picture north, the input fields in the centre and the buttons south.
        // getJPanel1 runs before getJPSouth, but the surname listener only reads jButton once text
        // changes, and by then getJPSouth has created the button.
        if (this.jPanel == null) {
            this.jPanel = new JPanel();
            this.jPanel.setLayout(new BorderLayout());
            JPanel jpanel = this.graphic.getGraphicsDialog().getDialogPicture(
                    this.graphic.getIconsForPerson().getPerson(), new Dimension(350, 70),
                    this.dict.translate("Person einfügen"), JxHintergrundPanel.PICTURE_GREEN);
            this.jPanel.add(this.getJPanel1(), BorderLayout.CENTER);
            this.jPanel.add(this.getJPSouth(), BorderLayout.SOUTH);
            this.jPanel.add(jpanel, BorderLayout.NORTH);

        }
        return this.jPanel;
    }

    /**
     * This method initializes jPanel1	
     * 		
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanel1() {
        if (this.jPanel1 == null) {
            this.jPanel1 = new JPanel();
            this.jPanel1.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Personaldaten")));
            // Lists every Salutation object through a comparator built from the login person's
            // language.
            this.jCAnrede = new JxComboBoxPanel<Salutation>(this.launcher, "Anrede", Salutation.class, null, false, null,
                    new ComparatorPersistentEMPSObject(this.launcher.getLoginPerson().getSprache(), false));
            Collection<Salutation> list = jCAnrede.getAllItems();
            Salutation anrede = null;
            // Preselects the first salutation in list order whose getIsMale is true. If none
            // matches, null is selected and OK reports the missing salutation.
            for (Salutation sal : list) {
                if (sal.getIsMale()) {
                    anrede = sal;
                    break;
                }
            }
            jCAnrede.setSelectedItem(anrede);

            this.jTVorname = new JxTextField(this.launcher, "Vorname", this.dict, 20, 0);
            this.jTNameAffix = new JxTextField(this.launcher, "Zusatz", this.dict, 20, 0);
            this.jTName = new JxTextField(this.launcher, "Name", this.dict, 50, 0);

            // Every change to the surname moves the focus to the OK button, including a change
            // made through set1CNachname.
            this.jTName.addTextChangedListener(new TextChangedListener() {
                @Override
				public void textChanged(String text) {
                    jButton.requestFocus();
                }
            });

            // Content sits in the even columns 0, 2, 4, 6 and 8, with 3-pixel gaps in the odd
            // ones: salutation 70, first name, affix 50, surname 100, and one 46-pixel row. The
            // full width is 70+30+65+50+100+4×3 = 327.
            double gap = 3.0;
            double size[][] = { { 70.0, gap, 30.0, gap, 65, gap, 50, gap, 100.0 }, { 46.0 } };
            this.jPanel1.setLayout(new TableLayout(size));

            this.jPanel1.add(this.jCAnrede, "0,0");
            // The first name spans columns 2 to 4, so it is 30 + 3 + 65 = 98 pixels wide.
            this.jPanel1.add(this.jTVorname, "2,0, 4,0");
            this.jPanel1.add(this.jTNameAffix, "6,0");
            this.jPanel1.add(this.jTName, "8,0");
        }
        return this.jPanel1;
    }

    /**
     * This method initializes jPanel2	
     * 		
     * @return javax.swing.JPanel	
     */
    private JPanel getJPSouth() {
        if (this.jPanel2 == null) {
            this.jPanel2 = new JPanel();
            this.jPanel2.add(this.getJBOK(), null);
            this.jPanel2.add(this.getJBCancel(), null);
        }
        return this.jPanel2;
    }

    /**
     * Prefills the surname field, which the constructor has already created through getJPanel1;
     * the change fires the listener that focuses OK.
     */
    public void set1CNachname(String string) {
        this.jTName.setText(string);
    }

    public Person getPerson() {
        return newPerson;
    }

}
