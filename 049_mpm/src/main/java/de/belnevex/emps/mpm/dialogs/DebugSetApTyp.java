/*
 * Dialog that lets the user choose an APTyp for an Arbeitspaket. The combo box is preselected with
 * the package's current type, and each non-null selection is stored in typ. Pressing OK writes
 * that type to the package, asks the dispatcher to show it in the tree and closes the dialog.
 */
package de.belnevex.emps.mpm.dialogs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Überschreibt den Arbeitspaket-Typ.
 * 
 */
public class DebugSetApTyp extends JDialog {

    private static final long serialVersionUID = 2750914288398171935L;
    Arbeitspaket ap;
    private final Dispatcher dispatcher;
    private final Translator translator;
    /**
     * Stays null until the user selects a non-null type.
     */
    private APTyp typ;

    public DebugSetApTyp(Arbeitspaket ap) {
        super(Dispatcher.getInstance().getRootFrame(), "AP-Typ setzen ##DEBUG ONLY##");
        this.dispatcher = Dispatcher.getInstance();
        this.translator = dispatcher.getTranslator();
        this.ap = ap;
        add(getPanel());
        pack();
    }

    private Component getPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(getCB());
        panel.add(getOkButton());
        return panel;
    }

    private Component getOkButton() {
        JButton button = new JButton("OK");
        button.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // If nothing was selected, the package is left unchanged, but the dialog still
                // closes.
                if (typ != null) {
                    ap.setTyp(typ);
                    // Runs only after the type was changed, so the package shown in the tree
                    // already has its new type.
                    dispatcher.showElementInTree(ap);
                } 
                setVisible(false);
                dispose();
            }
        });
        return button;

    }

    private Component getCB() {
        JxComboBoxPanel<APTyp> cb = new JxComboBoxPanel<APTyp>(dispatcher.getLauncher(), "AP-Typ", APTyp.class, null, null, true, null);
        // Preselects only when the package already has a type; otherwise the combo box keeps its
        // default selection.
        if (ap.getTyp() != null) {
            cb.setSelectedItem(ap.getTyp());
        }
        cb.addSelectionListener(new SelectionListener<APTyp>() {

            @Override
            public void itemGotSelected(APTyp o) {
                // A null selection is ignored, so an earlier choice survives it and OK still
                // applies that choice.
                if (o != null) {
                    typ = o;
                }
            }
        });
        return cb;
    }

   
}
