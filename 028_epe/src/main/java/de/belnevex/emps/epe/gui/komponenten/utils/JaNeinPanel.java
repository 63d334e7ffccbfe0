/*
 * A two-choice Ja/Nein radio panel used as a table cell editor. A ButtonGroup keeps at most one
 * button selected. Each button's item listener forwards only selection events to a private
 * listener list, so outside code registered through addItemListener hears about the newly chosen
 * answer. setJa and isJa write and read the answer through the Ja button alone.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;

public class JaNeinPanel extends JMABPanel {
    private static final long serialVersionUID = 1L;

    private final Translator translator;

    private final JMABRadioButton jaRadioButton;
    private final JMABRadioButton neinRadioButton;

    /**
     * Own list instead of Swing's listener support on the panel; it receives events only from the
     * two buttons.
     */
    private final List<ItemListener> listenerList;

    public JaNeinPanel(Translator translator, RRMHandler rrmHandler) {
        super(rrmHandler);

        this.translator = translator;

        listenerList = new ArrayList<>();

        jaRadioButton = new JMABRadioButton(rrmHandler, this.translator.translate("Ja"));
        // Only SELECTED events are forwarded; the DESELECTED event of the other button is dropped,
        // so switching from Nein to Ja reaches the listeners once.
        jaRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    for (ItemListener il : listenerList) {
                        il.itemStateChanged(e);
                    }
                }
            }
        });

        neinRadioButton = new JMABRadioButton(rrmHandler, this.translator.translate("Nein"));
        neinRadioButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    for (ItemListener il : listenerList) {
                        il.itemStateChanged(e);
                    }
                }
            }
        });

        // Makes the two buttons mutually exclusive, so selecting one clears the other.
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(jaRadioButton);
        buttonGroup.add(neinRadioButton);

        // Two columns of half the width each and one row of preferred height; Ja goes into the
        // left cell, Nein into the right.
        setLayout(new TableLayout(new double[][] { { 0.5, 0.5 }, { TableLayout.PREFERRED } }));
        add(jaRadioButton, "0,0");
        add(neinRadioButton, "1,0");
    }

    /**
     * The null checks matter if the superclass constructor calls this override before the buttons
     * are assigned; the panel itself is then still updated.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (jaRadioButton != null && neinRadioButton != null) {
            jaRadioButton.setEnabled(enabled);
            neinRadioButton.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setBackground(Color color) {
        if (jaRadioButton != null && neinRadioButton != null) {
            jaRadioButton.setBackground(color);
            neinRadioButton.setBackground(color);
        }
        super.setBackground(color);
    }

    /**
     * Only the panel takes the requested value; both buttons are always set to false.
     */
    @Override
    public void setRequestFocusEnabled(boolean focusable) {
        jaRadioButton.setRequestFocusEnabled(false);
        neinRadioButton.setRequestFocusEnabled(false);
        super.setRequestFocusEnabled(focusable);
    }

    /**
     * Example: setJa(false) selects Nein, and the group clears Ja; if Nein was already selected,
     * no event is forwarded.
     */
    public void setJa(boolean selected) {
        if (selected) {
            jaRadioButton.setSelected(true);
            neinRadioButton.setSelected(false);
        } else {
            neinRadioButton.setSelected(true);
            jaRadioButton.setSelected(false);
        }
    }

    /**
     * Reports false before the Ja button exists, the same as when Nein is selected.
     */
    public boolean isJa() {
        if (jaRadioButton != null) {
            return jaRadioButton.isSelected();
        } else {
            return false;
        }
    }

    /**
     * A listener already in the list (by equals) is not added again, so it is called once per
     * selection.
     */
    public void addItemListener(ItemListener listener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }
}
