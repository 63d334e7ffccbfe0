/*
 * Swing panel that shows the delay as a disabled, non-editable combo box of six entries from "1s"
 * to "6s". A caption sits above the box and a notice below it names the PMM module. As a BaseData,
 * it receives values in milliseconds and selects the matching entry. getSelectedDelay converts the
 * selected index back to milliseconds, so the order of the entries fixes the mapping between them.
 */
package de.belnevex.emps.mdm.object.config.base;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;

import java.awt.Dimension;

import javax.swing.AbstractAction;

public class BaseTab extends JMABPanel implements BaseData {

    private static final long serialVersionUID = -8088855118705121892L;
    private final JxComboBox<String> g2Box;
    private final Translator t;
    /**
     * The order matters: index i stands for (i+1)*1000 ms, both in getSelectedDelay and in the
     * switch below.
     */
    private final String[] delays = new String[] {"1s", "2s", "3s", "4s", "5s", "6s"};
    private final LauncherInterface launcher;

    public BaseTab(LauncherInterface l) {
        super(l);
        this.launcher = l;
        this.t = launcher.getTranslator();
        // Columns are a 10px margin, the filled content and a 10px margin. Rows are a 15px gap,
        // the caption, a 3px gap, the 23px box, a 3px gap and the notice. The cells "1,1", "1,3"
        // and "1,5" address these rows.
        double[][] size = {{10, TableLayout.FILL, 10},
                {15, TableLayout.PREFERRED, 3, 23, 3, TableLayout.PREFERRED}};
        this.setLayout(new TableLayout(size));
        final JMABLabel g2 = new JMABLabel(launcher, t.translate(
                "<html>Eine angewählte Meldung erhält ihren nächsten Status nach:</html>"));
        g2Box = new JxComboBox<String>(launcher, g2);
        g2Box.setPreferredSize(new Dimension(100, 23));
        JMABLabel g2Achtung = new JMABLabel(launcher, String.format(
                t.translate("<html>ACHTUNG: Diese Einstellung wird auch für den %1s benutzt.</html>"),
                l.translateModul("PMM")));
        for (int i = 0; i < delays.length; i++) {
            g2Box.addItem(delays[i]);
        }
        g2Box.setEditable(false);
        // While the box is disabled the user cannot pick an entry, so only
        // statuswechselVerzoegerungChanged changes the selection.
        g2Box.setEnabled(false);
        this.add(g2, "1,1");
        this.add(g2Box, "1,3");
        this.add(g2Achtung, "1,5");
    }

    public void setDelayAction(AbstractAction action) {
    }

    /**
     * Liefert die ausgewaehlte Verzoegerung in Millisekunden (Index 0 entspricht 1s).
     */
    public int getSelectedDelay() {
        // Example: index 2 gives 3000. With nothing selected the index is -1, which gives 0.
        return (g2Box.getSelectedIndex() + 1) * 1000;
    }



    @Override
    public void statuswechselVerzoegerungChanged(int value) {
        // Skips reselecting when the box already matches. Example: with index 2 selected, a value
        // of 3000 leaves the box untouched. A value that is not one of the six multiples of 1000
        // matches no case and also leaves the selection unchanged.
        if (getSelectedDelay() != value) {

            switch (value) {
                case 1000:
                    g2Box.setSelectedItem(delays[0]);
                    break;
                case 2000:
                    g2Box.setSelectedItem(delays[1]);
                    break;
                case 3000:
                    g2Box.setSelectedItem(delays[2]);
                    break;
                case 4000:
                    g2Box.setSelectedItem(delays[3]);
                    break;
                case 5000:
                    g2Box.setSelectedItem(delays[4]);
                    break;
                case 6000:
                    g2Box.setSelectedItem(delays[5]);
                    break;
            }
        }
    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
        // Passes the id to the combo box as well as to the panel itself.
        g2Box.setEMPSModulAbbildId(id, args);
        super.setEMPSModulAbbildId(id, args);
    }
}
