/*
 * Modal dialog for changing a password, with a header picture, a label listing the complexity
 * criteria, three password fields and OK/Cancel buttons. Components are built lazily by the
 * getters, starting from initialize() in the constructor. When a Person is given, OK checks the
 * old password against the stored MD5 digest, requires the new password to match its repetition,
 * and hands it to Person.setPassword. Without a Person, OK only requires the two new entries to
 * match. isOK() reports whether OK succeeded, and the entered texts stay readable through the
 * public getters.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.server.dataModel.AdmileoPasswordCheck;
import de.belnevex.emps.server.dataModel.AdmileoPasswordCheck.KomplexitaetsKriterium;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.exceptions.PasswordInsecureException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiaPassword extends JDialog
{
    private static final Logger log = LoggerFactory.getLogger(DiaPassword.class);

	private JPanel                jContentPane      = null;

    private JButton               jBOk            = null;

    private JButton               jBCancel        = null;

    private final Translator      dict;

    private JPanel                jPSouth         = null;

    private MeisGraphic           graphic           = null;

    private JPanel                jPCenter          = null;

    private JLabel                jLabel2         = null;

    private JLabel                jLabel3       = null;

    private JLabel                jLabel4         = null;

    private JTextField            jTextField      = null;

    private JTextField            jTextField1    = null;

    private JTextField            jTextField2  = null;

    private final Person                thePerson;

    private final JFrame          jFrame;

    /**
     * Set to true only on a successful OK; cancel and closing the window leave it false.
     */
    protected boolean             isOK;

    /**
     * Meldungsbereich, in dem der Passwort-Komplexitaetshinweis angezeigt wird
     */
    private JLabel kriterienPanel;

    /**
     * Enthält die Map mit der Passwortkomplexität
     */
    private Map<KomplexitaetsKriterium, Object> kriterien;


    /**
     * The given criteria map wins; if it is null and a person exists, the criteria come from the
     * DataServer of the person's object store; if both are null the map stays null. Kriterien must
     * be assigned before initialize(), because the criteria label reads it once while it is built.
     */
    private DiaPassword(JFrame gui, Translator dict, MeisGraphic gra, Person person,Map<KomplexitaetsKriterium, Object> kriterien) {
        super(gui, dict.translate("Passwort ändern"), true);
        this.jFrame = gui;
        this.dict = dict;
        this.graphic = gra;
        this.thePerson = person;
        if (kriterien != null) this.kriterien = kriterien;
        else if (person != null) this.kriterien = DataServer.getInstance(person.getObjectStore()).getPasswortKomplexitaet();

        initialize();
        // Packing after initialize() sizes the dialog from the finished component tree; the
        // default button makes Enter trigger OK.
        pack();
        setLocationRelativeTo(gui);
        setResizable(false);
        getRootPane().setDefaultButton(getJBOK());

        // Closing by the window frame only disposes the dialog and leaves isOK unchanged, like
        // Cancel.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                e.getWindow().dispose();
            }
        });
    }

    /**
     * No person here, so OK skips the old-password check and does not call setPassword itself.
     */
    public DiaPassword(JFrame gui, Translator dict, MeisGraphic gra, Map<KomplexitaetsKriterium, Object> kriterien) {
        this(gui, dict, gra, null, kriterien);
    }

    /**
     * The criteria are loaded from the person's DataServer, since no map is passed.
     */
    public DiaPassword(JFrame gui, Translator dict, MeisGraphic gra, Person per) {
        this(gui, dict, gra, per, null);
    }

    private void initialize()
    {
        this.setContentPane(getJContentPane());
    }

    private JPanel getJContentPane()
    {
        if (jContentPane == null)
        {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
            JPanel northPanel = new JPanel(new BorderLayout());
            // The header shows the person's name, or no name when the dialog has no person;
            // graphic must be non-null here.
            JPanel decoPanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson_Login(), new Dimension(310, 70), (thePerson != null) ? thePerson.getName() : null, JxHintergrundPanel.PICTURE_GREEN);
            northPanel.add(decoPanel, BorderLayout.NORTH);
            northPanel.add(getKriterienPanel(), BorderLayout.CENTER);
            jContentPane.add(northPanel, BorderLayout.NORTH);

            jContentPane.add(getJPCenter(), BorderLayout.CENTER);
        }

        return jContentPane;
    }

    /**
     * The text is computed once, so later changes to the criteria map are not reflected in the
     * label.
     */
    private JLabel getKriterienPanel() {
        if (this.kriterienPanel == null) {

            this.kriterienPanel = new JLabel();
            // Padding of 16 px above and 24 px left and right separates the hint from the header
            // and the window edges.
            this.kriterienPanel.setBorder(new EmptyBorder(16, 24, 0, 24));
            this.kriterienPanel.setText(AdmileoPasswordCheck.getPasswordComplexityString(kriterien, dict));
        }
        return this.kriterienPanel;
    }

    private JPanel getJPSouth()
    {
        if (jPSouth == null)
        {
            jPSouth = new JPanel();
            jPSouth.setLayout(new FlowLayout());
            // Under BorderLayout.SOUTH only the preferred height of 33 px is used; the width
            // stretches to the dialog.
            jPSouth.setPreferredSize(new Dimension(100, 33));
            jPSouth.add(getJBOK(), null);
            jPSouth.add(getJBAbbruch(), null);
        }

        return jPSouth;
    }

    /**
     * Called from both the constructor and getJPSouth; the null check makes both get the same
     * button.
     */
    private JButton getJBOK()
    {
        if (jBOk == null)
        {
            jBOk = new JButton();
            jBOk.setPreferredSize(new Dimension(100, 23));
            jBOk.setText(dict.translate("Ok"));
            jBOk.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {

                    try
                    {
                        // With a person, the old entry is hashed as MD5 over its UTF-8 bytes and
                        // compared byte by byte with the stored password. If no password is
                        // stored, the old entry is ignored.
                        if (thePerson != null)
                        {
                            // Passwort checken:
                            // alt = Aktuelles Passwort okay ?
                            if (thePerson.getPassword() == null || MessageDigest.isEqual(MessageDigest.getInstance("md5").digest(getOldPassword().getBytes("UTF-8")), thePerson.getPassword()))
                            {
                                // neu = Wiederholung okay ?
                                if (getNewPassword().equals(getNewPasswordConfirm()))
                                {
                                    try
                                    {
                                        // If setPassword rejects the password, the following steps
                                        // are skipped, so the dialog stays open and isOK stays
                                        // false.
                                        thePerson.setPassword(getNewPassword());
                                        setVisible(false);

                                        dispose();
                                        isOK = true;
                                    }
                                    catch (PasswordInsecureException e)
                                    {
                                        // The exception message carries a numeric code that
                                        // selects the localized hint; a message that is not a
                                        // number throws NumberFormatException, which reaches the
                                        // outer catch and is only logged.
                                        Integer value = Integer.valueOf(e.getMessage());
                                        showMessage(AdmileoPasswordCheck.getPasswordInsecureMessage(value, dict), dict.translate("Hinweis"));
                                    }
                                }
                                else
                                {
                                    // The dialog stays open, so the user can correct the entries
                                    // and press OK again.
                                    showMessage(dict.translate("Passwortwiederholung ist falsch"), dict.translate("Hinweis"));
                                }
                            }
                            else
                            {
                                // A wrong old password leaves every field as typed and the dialog
                                // open.
                                showMessage(dict.translate("Altes Passwort ist falsch"), dict.translate("Hinweis"));
                            }
                        }

                        else
                        {
                            // Only equality is checked here, e.g. "abc1" and "abc1" close the
                            // dialog, while "abc1" and "abc2" show the hint.
                            if (getNewPassword().equals(getNewPasswordConfirm()))
                            {
                                isOK = true;
                                dispose();
                            }
                            else
                                showMessage(dict.translate("Passwortwiederholung ist falsch"), dict.translate("Hinweis"));
                        }

                    }
                    catch (Exception e)
                    {
                        // Any other failure, such as a missing MD5 algorithm, is logged only; the
                        // dialog stays open without a message to the user.
                        log.error("Caught Exception", e);
                    }
                }
            });
        }
        return jBOk;
    }

    public String getOldPassword()
    {
        // Reads the field built in getJPCenter, which the constructor has already created, so the
        // getters work before and after the dialog is shown.
        return jTextField.getText();
    }

    public String getNewPassword()
    {
        return jTextField1.getText();
    }

    public String getNewPasswordConfirm()
    {
        return jTextField2.getText();
    }

    /**
     * Cancel hides and disposes without touching isOK, so the caller sees false.
     */
    private JButton getJBAbbruch()
    {
        if (jBCancel == null)
        {
            jBCancel = new JButton();
            jBCancel.setPreferredSize(new Dimension(100, 23));
            jBCancel.setText(dict.translate("Abbruch"));
            jBCancel.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    setVisible(false);
                    dispose();
                }
            });
        }

        return jBCancel;
    }

    private JPanel getJPCenter()
    {
        if (jPCenter == null)
        {
            jLabel4 = new JLabel();
            jLabel4.setText(dict.translate(" Altes Passwort"));

            jLabel3 = new JLabel();
            jLabel3.setText(dict.translate(" Neues Passwort"));

            jLabel2 = new JLabel();
            jLabel2.setText(dict.translate(" Wiederholung"));

            jPCenter = new JPanel();
            final double s = 3;
            // Columns are fractions of the width: margins of 0.04, a 0.45 label column, a 0.02 gap
            // and a 0.45 field column. Rows are in pixels: a 15 px top gap, then 23 px rows for
            // each entry with 3 px spacers in between, and a trailing 23 px row. Row indices 1, 3
            // and 5 are the three entry rows.
            double size[][] = { { 0.04, 0.45, 0.02, 0.45, 0.04 }, { 15, 23, s, 23, s, 23, 23 } };

            jPCenter.setLayout(new TableLayout(size));

            jPCenter.add(jLabel4, "1, 1");
            jPCenter.add(jLabel3, "1, 3");
            jPCenter.add(jLabel2, "1, 5");

            // Einfügen ohne Steuerzeichen
            jTextField = new JPasswordField(20) {
                // Only the old-password field overrides paste; the two new-password fields use the
                // standard behaviour.
                @Override
                public void paste() {
                    Clipboard sysClip = Toolkit.getDefaultToolkit().getSystemClipboard();
                    Transferable transfer = sysClip.getContents(null);

                    try
                    {
                        Object transferData = transfer.getTransferData(DataFlavor.stringFlavor);

                        if (transferData instanceof String)
                        {
                            String transferString = (String) transferData;
                            // \p{Cntrl} matches ASCII control characters, so a copied "secret\n"
                            // is inserted as "secret". replaceSelection inserts at the caret or
                            // overwrites selected text.
                            replaceSelection(transferString.replaceAll("\\p{Cntrl}", ""));
                        }
                    }
                    catch (UnsupportedFlavorException e)
                    {
                        // Clipboard content that is not text lands here; the field is left
                        // unchanged.
                        log.error("Caught Exception", e);
                    }
                    catch (IOException e)
                    {
                        // Content that can no longer be read also leaves the field unchanged.
                        log.error("Caught Exception", e);
                    }

                }
            };

            jTextField1 = new JPasswordField(20);
            jTextField2 = new JPasswordField(20);

            jPCenter.add(jTextField, "3,1");
            jPCenter.add(jTextField1, "3, 3");
            jPCenter.add(jTextField2, "3,5");
        }

        return jPCenter;
    }

    /**
     * The message box is parented on the frame passed to the constructor, not on this dialog, and
     * blocks until confirmed.
     */
    private void showMessage(String text, String title)
    {
        JOptionPane.showMessageDialog(jFrame, text, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Only meaningful after the modal dialog has returned; true only after a successful OK.
     */
    public boolean isOK()
    {
        return isOK;
    }

}
