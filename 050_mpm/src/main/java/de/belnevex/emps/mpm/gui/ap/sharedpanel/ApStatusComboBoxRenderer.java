/*
 * Draws APStatus entries of a combo-box list as centred, translated names on a background colour
 * chosen per status. A selected entry gets a darker colour, bold text and a line border. The flag
 * set at construction picks the tooltip: the translated status description, or the dispatcher's
 * assignment tooltip. Values that are not APStatus keep the default rendering from
 * DefaultListCellRenderer.
 */
package de.belnevex.emps.mpm.gui.ap.sharedpanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ApStatusComboBoxRenderer extends DefaultListCellRenderer {
    
    private final Colors colors;
    private final boolean isForZuordnung;
    private final Translator translator;
    
    /**
     * Uses the description tooltip; the flag is false.
     */
    public ApStatusComboBoxRenderer(Translator translator, Colors col) {
        this(translator, col, false);
    }
    
    
    public ApStatusComboBoxRenderer(Translator translator, Colors colors, boolean forZuordnung) {
        this.translator = translator;
        this.colors = colors;
        this.isForZuordnung = forZuordnung;
    }
    
    /**
     * The superclass call first applies the default text and colours for any value, and the
     * APStatus branch then overrides them. This same label is returned for every cell, so each
     * property is set again on every call.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        if (value instanceof APStatus) {
            
            setHorizontalAlignment(JLabel.CENTER);
            if (value instanceof APStatus) {
                APStatus status = (APStatus) value;
                setText(translator.translate(status.getName()));
                
                Color backgroundColor = getColorForStatus(status);
                
                if (!isForZuordnung) {
                    setToolTipText(translator.translate(status.getBeschreibung()));
                }
                else {
                    setToolTipText(Dispatcher.getInstance().getApzStatusTooltip(status));
                }
                
                if (isSelected) {
                    // A selected cell uses a darker shade of its status colour, while an
                    // unselected cell uses the plain colour and has its border and font reset to
                    // empty and plain. The foreground is the same in both branches.
                    setBackground(backgroundColor.darker());
                    setForeground(colors.getSelectedForeground());
                    setFont(getFont().deriveFont(Font.BOLD));
                    setBorder(BorderFactory.createLineBorder(colors.getSelectedBorder()));
                }
                else {
                    setBackground(backgroundColor);
                    setForeground(colors.getSelectedForeground());
                    setFont(getFont().deriveFont(Font.PLAIN));
                    setBorder(BorderFactory.createEmptyBorder());
                }
            }
        }
        return this;
    }
    
    
    /**
     * Flags are tested in the order Aktiv, Erledigt, Nacharbeit, Planung, Ruht, and the first true
     * one decides. A status that matches none is drawn white; status must not be null.
     */
    private Color getColorForStatus(final APStatus status) {
        Color backgroundColor = Color.WHITE;
        if (status.isAktiv()) {
            backgroundColor = colors.getYellow();
        }
        else if (status.isErledigt()) {
            backgroundColor = colors.getGreen();
        }
        else if (status.isNacharbeit()) {
            backgroundColor = colors.getCNacharbeit();
        }
        else if (status.isPlanung()) {
            backgroundColor = colors.getCPlanung();
        }
        else if (status.isRuht()) {
            backgroundColor = colors.getRuht();
        }
        
        return backgroundColor;
    }
    
}
