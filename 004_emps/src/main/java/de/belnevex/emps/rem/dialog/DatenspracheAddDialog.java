/*
 * Lets the user pick one language from all languages the data server returns and assign it to one
 * person. The constructor builds the header, the language combo and the OK/cancel bar, then packs
 * and centres the dialog. It never makes the dialog visible, so the caller shows it and may first
 * narrow the choices with setUsedSprachen. OK creates the assignment only if the person does not
 * already hold that language. Cancel, Escape and the window close button all just dispose the
 * dialog.
 */
package de.belnevex.emps.rem.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class DatenspracheAddDialog extends JDialog implements UIKonstanten {

    /**
     * Size markers used in the TableLayout size arrays of the center panel.
     */
    private final double fill = -1.0;
    private final double preferred = -2.0;

    private final Translator dict;

    private JButton jBCancel = null;

    private JButton jBOk = null;

    private JPanel panelSouth;

    private JPanel jPCenter;

    /**
     * Created lazily in getJPCenter during initialize. setUsedSprachen depends on it, and it
     * exists once the constructor has run.
     */
    private JxComboBoxPanel<Sprachen> combo;

    private final LauncherInterface launcher;

    private final Person person;

    public DatenspracheAddDialog(ModuleInterface mod, LauncherInterface lau,
            Person person) {
        super(mod.getFrame(), lau.getTranslator().translate(
                "Sprache hinzufügen"), true);
        this.launcher = lau;
        this.person = person;
        this.dict = lau.getTranslator();

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                DatenspracheAddDialog.this.dispose();
            }
        });

        // Escape is bound on the root pane for the whole focused window, so it closes the dialog
        // whichever child has focus.
        AbstractAction abort = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DatenspracheAddDialog.this.dispose();
            }
        };

        this.getRootPane().registerKeyboardAction(abort,
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        this.initialize();
        this.pack();

        this.setLocationRelativeTo(mod.getFrame());
        this.setResizable(false);

    }

    /**
     * Builds the center only once. Later calls return the same panel and do not reload the
     * languages.
     */
    private JPanel getJPCenter() {
        if (this.jPCenter == null) {
            this.jPCenter = new JPanel();

            // One filling column and two preferred rows. Only the first row is used, by the combo.
            double[][] size = { { this.fill }, { this.preferred,
                    this.preferred } };

            this.jPCenter.setLayout(new TableLayout(size));

            List<Sprachen> list = this.launcher.getDataserver()
                    .getAllSprachen();

            // The combo lists every language the data server returns, and no item is preselected.
            this.combo = new JxComboBoxPanel<Sprachen>(this.launcher, "Sprache",
            		list, null);

            this.jPCenter.add(this.combo, "0,0");

        }
        return this.jPCenter;
    }

    private void showMessage(String nachricht) {
        String titel = this.dict.translate("Nachricht");

        JOptionPane.showMessageDialog(this, nachricht, titel,
                JOptionPane.INFORMATION_MESSAGE);
    }

    private JPanel getJPSouth() {
        if (this.panelSouth == null) {
            this.panelSouth = new JPanel();

            this.jBOk = new JButton();
            this.jBOk.setText("Ok");
            this.jBOk.setMnemonic('O');
            this.jBOk.setDefaultCapable(true);
            this.jBOk.setPreferredSize(new Dimension(100, 23));
            this.jBOk.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    Sprachen sprache = DatenspracheAddDialog.this.combo
                            .getSelectedItem();

                    // A null selection means nothing was chosen. A message is shown and the dialog
                    // stays open.
                    if (sprache != null) {

                        boolean add = true;

                        List<XPersonDatensprache> xprojektpmList = DatenspracheAddDialog.this.person
                                .getAllXPersonDatensprachen();
                        // Scans the person's existing assignments and compares with ==, so a match
                        // needs the very same Sprachen instance the combo holds. Example: a person
                        // holding German and English who picks English gets the already-assigned
                        // message.
                        for (XPersonDatensprache xm : xprojektpmList) {

                            Sprachen sp = xm.getSprache();
                            if (sp == sprache) {
                                add = false;
                                break;
                            }
                        }

                        if (add) {

                            // The assignment is created, and the dialog closed, only for a
                            // language the person does not yet hold. Otherwise the dialog stays
                            // open for another choice.
                            DatenspracheAddDialog.this.person
                                    .createXPersonDatensprache(sprache);

                            DatenspracheAddDialog.this.setVisible(false);
                            DatenspracheAddDialog.this.dispose();

                        } else {
                            showMessage(dict.translate("Die ausgewählte Sprache wurde bereits zugewiesen"));
                        }

                    } else {
                        showMessage(dict.translate("Es wurde keine Sprache ausgewählt"));
                    }
                }
            });

            this.jBCancel = new JButton();
            this.jBCancel.setPreferredSize(new Dimension(100, 23));
            this.jBCancel.setText("Abbrechen");
            this.jBCancel.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    DatenspracheAddDialog.this.setVisible(false);
                    DatenspracheAddDialog.this.dispose();

                }
            });

            this.panelSouth.add(this.jBOk, null);
            this.panelSouth.add(this.jBCancel, null);

        }
        return this.panelSouth;
    }

    private void initialize() {

        this.setLayout(new BorderLayout());

        MeisGraphic gra = this.launcher.getGraphic();
        JPanel jpanel = gra.getGraphicsDialog().getDialogPicture(
                gra.getIconsForLocation().getCountry(),
                new Dimension(350, 70), this.dict.translate("Sprache"),
                JxHintergrundPanel.PICTURE_GREEN);

        this.add(jpanel, BorderLayout.NORTH);

        this.add(this.getJPCenter(), BorderLayout.CENTER);

        this.add(this.getJPSouth(), BorderLayout.SOUTH);
    }

    /**
     * Removes every language assigned in the given list from the combo's choices, then refills the
     * combo with what remains. Example: choices German, English and French with a list holding
     * English leave German and French. A null list keeps all choices. The combo must already
     * exist, so call this after construction and before showing the dialog.
     */
    public void setUsedSprachen(List<XPersonDatensprache> list) {

        Collection<Sprachen> firmenlist = this.combo.getAllItems();

        if (list != null) {
            for (XPersonDatensprache mapp : list) {
                firmenlist.remove(mapp.getSprache());
            }
        }

        this.combo.removeAllItems();
        this.combo.addAllItems(firmenlist);
    }

}
