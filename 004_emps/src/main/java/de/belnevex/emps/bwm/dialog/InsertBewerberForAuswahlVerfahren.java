/*
 * Shows a modal dialog that lists applications in a multi-select table and, on Ok, hands the
 * selected rows to the given AuswahlVerfahren through createAndGetXAuswahlVerfahrenPerson. The
 * constructor stores its collaborators first, because the lazy getters that build the content pane
 * read the translator, the graphics and the selection procedure. getJPanel pulls in the table pane
 * and the button bar, and the table field is only assigned while that pane is built. That happens
 * before the dialog is shown, so the Ok handler can rely on the table. Cancel and closing the
 * window dispose the dialog without touching the procedure.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.bwm.model.TableModelBewerbungPerson;
import de.belnevex.emps.bwm.renderer.TableRendererBWM;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Dialog um für ein {@link AuswahlVerfahren} einen Bewerber auszuwählen
 *
 *
 */
public class InsertBewerberForAuswahlVerfahren extends ParentModalDialog implements UIKonstanten {
    private JButton jButton = null;
    private JButton jButton1 = null;
    private JPanel jPanel = null;
    private JScrollPane jSPBewerber = null;
    private JPanel jPanel2 = null;

    private final Translator dict;
    private final MeisGraphic graphic;
    private final LauncherInterface launcher;
    private final de.belnevex.emps.base.launcher.ModuleInterface moduleInterface;
    /**
     * Target of the Ok action; it is also passed to the table model, so the listed rows come from
     * a model that receives this procedure.
     */
    private final AuswahlVerfahren auswahlverfahren;

    /**
     * Assigned in getJPanel1 rather than in the constructor, so it stays null until the content
     * pane has been built.
     */
    private JxTable<Bewerbung> jxTable;

    public InsertBewerberForAuswahlVerfahren(ModuleInterface moduleInterface, LauncherInterface launcher, AuswahlVerfahren ste) {
        super(moduleInterface.getFrame(), true);
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.auswahlverfahren = ste;
        dict = launcher.getTranslator();
        graphic = launcher.getGraphic();

        // The fixed width of 350 pixels matches the 350 pixel wide header picture that getJPanel
        // places in the north.
        setSize(350, 400);
        setLocationRelativeTo(moduleInterface.getFrame());
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(java.awt.event.WindowEvent e) {
                setVisible(false);
                dispose();
            }
        });
        setTitle(dict.translate("Bewerber hinzufügen"));
        // Building the content pane here runs each lazy getter once, so the table and the buttons
        // exist before setVisible makes the dialog reachable.
        setContentPane(getJPanel());
        setVisible(true);
    }

    private JButton getJBCancel() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setText(dict.translate("Abbruch"));
            jButton1.setPreferredSize(new java.awt.Dimension(100, 21));
            jButton1.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    setVisible(false);
                    dispose();
                }
            });
        }
        return jButton1;
    }

    private JButton getJBOK() {
        if (jButton == null) {
            jButton = new JButton();
            jButton.setText(dict.translate("Ok"));
            jButton.setPreferredSize(new java.awt.Dimension(100, 21));
            jButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Passes all selected rows in one call; with multiple-interval selection these
                    // can be several applications from separate ranges of the table.
                    auswahlverfahren.createAndGetXAuswahlVerfahrenPerson(jxTable.getSelectedObjects());
                    dispose();
                }
            });
        }
        return jButton;
    }

    private JPanel getJPanel() {
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());
            JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getPerson(),
                    new Dimension(350, 70), dict.translate("Bewerber wählen"), JxHintergrundPanel.PICTURE_GREEN);

            jPanel.add(getJPanel1(), BorderLayout.CENTER);
            jPanel.add(getJPSouth(), BorderLayout.SOUTH);
            jPanel.add(jpanel, BorderLayout.NORTH);
        }
        return jPanel;
    }

    private JScrollPane getJPanel1() {
        if (jSPBewerber == null) {
            jSPBewerber = new JScrollPane();
            jSPBewerber.setBorder(BorderFactory.createTitledBorder(dict.translate("Bewerber")));

            TableModelBewerbungPerson model = new TableModelBewerbungPerson(launcher, auswahlverfahren);

            // The last argument joins the module name directly to a fixed suffix, without a
            // separator, so each module supplies its own key for this table.
            jxTable = new JxTable<>(launcher, model, true, moduleInterface.getModuleName() + "Bewerber.Auswahlverfahren");

            TableRendererBWM renderer = new TableRendererBWM(launcher);

            // The renderer is registered only for columns whose class is Bewerbung; columns of
            // other classes keep the table's default rendering.
            jxTable.setDefaultRenderer(Bewerbung.class, renderer);

            jxTable.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
            // Multiple-interval selection lets the user pick several non-adjacent applications,
            // which matches the collection the Ok action passes on.
            jxTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            jSPBewerber.setViewportView(jxTable);
        }
        return jSPBewerber;
    }

    private JPanel getJPSouth() {
        if (jPanel2 == null) {
            jPanel2 = new JPanel();
            jPanel2.add(getJBOK(), null);
            jPanel2.add(getJBCancel(), null);
        }
        return jPanel2;
    }

}
