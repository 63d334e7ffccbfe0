/*
 * Renders each week-calendar cell from its WochenKalenderCellObject: it shows the cell's text,
 * then picks font and background from the colours and fonts held by KalenderTableCellRenderer,
 * based on the cell kind and the cell's own selection flags.
 */
package de.belnevex.emps.base.ui.kalender.wochenKalender;

import de.belnevex.base.ui.Colors;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * ZellenRenderer für den WochenKalender.<br>
 * Gemalt wird die Oberfläche nach den übergebenen Farben.
 */
class WochenKalenderTableCellRenderer
        extends KalenderTableCellRenderer {

    /**
     * Konstruktor
     */
    public WochenKalenderTableCellRenderer(Colors col) {
        super(col);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column) {

        // The value must be a WochenKalenderCellObject; any other type throws a ClassCastException
        // here.
        WochenKalenderCellObject inhalt = (WochenKalenderCellObject) value;

        // The same component is reused for every cell, so the border is reset on each call.
        setBorder(null);
        setText(inhalt.getValue());
        setForeground(vordergrund);

        // Week cells are coloured as follows: start and end cells get markierung, cells between
        // them get auswahl, unselected cells get hintergrund and non-selectable cells get inaktiv.
        if (inhalt.getKindOfCell() == WochenKalenderCellObject.WEEK_OF_YEAR) {
            setFont(plainFont);
            if (inhalt.isSelectable()) {
                if (inhalt.isSelected()) {
                    // A cell that is the start or end of the selection takes the markierung colour
                    // even though it is also selected.
                    if (! (inhalt.isStartSelection() || inhalt.isEndSelection())) {
                        setBackground(auswahl);
                    }
                    else {
                        setBackground(markierung);
                    }
                }
                else {
                    setBackground(hintergrund);
                }
            }
            else {
                setBackground(inaktiv);
            }
        }
        else if (inhalt.getKindOfCell() == 1) {
            setFont(boldFont);
            setBackground(hintergrund);
        }
        else {
            setBackground(hintergrund);
        }

        // The look depends only on the cell object, because isSelected, hasFocus, row and column
        // are ignored.
        return this;
    }
}
