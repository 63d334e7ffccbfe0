/*
 * Builds the axis tab for either the value axes or the category axes, depending on whether
 * position carries WERT or RUBRIK. It reads the axis mappings of the DiagrammModel and stacks one
 * or two BereichPanel sections vertically. Each section gets the position with LINKS or RECHTS
 * added, which BereichPanel decodes into an x or y axis and an index of 0 or 1. Section borders
 * get translated titles made from bereich plus a side word.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

/**
 * Die AchsenPanels werden im DarstellungsKonfigurationsDialog verwendet, und geben die Moeglichkeit die Beschriftungen der Achse 
 * zu aendern.
 */
public class AchsenPanel extends JMABPanel {

    /** Bitflags für Seite (links/rechts) und Achsenart (Rubrik/Wert) */
    public static final byte LINKS = 1;
    /**
     * Powers of two so they can be OR-ed, e.g. RUBRIK | LINKS is 5 and WERT | RECHTS is 10.
     */
    public static final byte RECHTS = 2;
    public static final byte RUBRIK = 4;
    public static final byte WERT = 8;

    private BereichPanel bereichLinks;
    private BereichPanel bereichRechts;
    private final Translator dict;

    /**
     * @param dModel
     * @param launcher
     * @param bereich
     * @param position
     */
    public AchsenPanel(DiagrammModel dModel, LauncherInterface launcher, String bereich, byte position) {
        super(launcher);

        dict = launcher.getTranslator();
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // The index 1 mappings and the boolean flags decide below whether a second section is
        // shown.
        Integer y_axisMapping = dModel.getYAxisMapping(1);
        boolean y_eins = dModel.getYAxisMapping();
        boolean x_eins = dModel.getXAxisMapping();
        Integer x_axisMapping = dModel.getXAxisMapping(1);

        // If either axis has a null mapping at index 0, no section is added and the panel stays
        // empty.
        if (dModel != null && dModel.getYAxisMapping(0) != null && dModel.getXAxisMapping(0) != null) {
            // Primary y axis at index 0: the left section is always shown, titled unten for
            // category axes and links for value axes.
            if (dModel.getYAxisMapping(0) == 0) {
                bereichLinks = new BereichPanel(dModel, launcher, bereich, (byte) (position | LINKS));
                bereichLinks.setLayout(new BoxLayout(bereichLinks, BoxLayout.Y_AXIS));

                if ((position & RUBRIK) == RUBRIK) {
                    bereichLinks.setBorder(BorderFactory.createTitledBorder(dict.translate(bereich + " unten")));
                } else {
                    bereichLinks.setBorder(BorderFactory.createTitledBorder(dict.translate(bereich + " links")));
                }

                add(bereichLinks);

                // A second section is added for the category axis only if an index 1 x mapping
                // exists and getXAxisMapping() is true, and for the value axis only if the same
                // holds on the y side.
                if ((((position & RUBRIK) == RUBRIK) && (x_axisMapping != null) && x_eins) || (((position & WERT) == WERT) && (y_axisMapping != null) && y_eins)) {
                    bereichRechts = new BereichPanel(dModel, launcher, bereich, (byte) (position | RECHTS));
                    bereichRechts.setLayout(new BoxLayout(bereichRechts, BoxLayout.Y_AXIS));

                    if ((position & RUBRIK) == RUBRIK) {
                        bereichRechts.setBorder(BorderFactory.createTitledBorder(dict.translate(bereich + " oben")));
                    } else {
                        bereichRechts.setBorder(BorderFactory.createTitledBorder(dict.translate(bereich + " rechts")));
                    }

                    add(bereichRechts);
                }
            } else if ((dModel.getYAxisMapping(0) == 1) && (dModel.getYDatasetMapping() == 1)) {
                bereichRechts = new BereichPanel(dModel, launcher, bereich, (byte) (position | RECHTS));
                bereichRechts.setLayout(new BoxLayout(bereichRechts, BoxLayout.Y_AXIS));

                if ((position & RUBRIK) == RUBRIK) {
                    if (dModel.getXAxisMapping(0) == 1) {
                        bereichRechts.setBorder(BorderFactory.createTitledBorder(dict.translate(bereich + " oben")));
                    } else {
                        bereichRechts.setBorder(BorderFactory.createTitledBorder(dict.translate(bereich + " unten")));
                    }
                } else {
                    bereichRechts.setBorder(BorderFactory.createTitledBorder(dict.translate(bereich + " rechts")));
                }

                add(bereichRechts);
            }
        }
    }
}
