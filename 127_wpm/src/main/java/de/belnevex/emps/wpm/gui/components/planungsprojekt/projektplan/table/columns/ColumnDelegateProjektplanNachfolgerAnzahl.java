/*
 * Shows a read-only column that lists an element's successors by number together with their count,
 * plus a tooltip giving the number and name of each successor. The getter builds the text and
 * shows it only when isNachfolgerAnzahlEditable is true; otherwise it shows an empty string. Both
 * variants get a red border when the element has neither a successor nor a predecessor of a
 * Fertigungsschritt set. No setter is supplied, so this column never writes values back.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedStringColoredBorder;

import java.awt.Color;
import java.util.Collection;

public class ColumnDelegateProjektplanNachfolgerAnzahl extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {
    
    public ColumnDelegateProjektplanNachfolgerAnzahl() {
        this(false);
    }

    public ColumnDelegateProjektplanNachfolgerAnzahl(boolean editable) {
        super(FormattedStringColoredBorder.class, TranslatorTexteMsm.ANZAHL_NACHFOLGER(true), editable);
    }

    @Override
    protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
        return new ColumnValue<IWerkzeugProjektelement>() {

            @Override
			public Object getValue(IWerkzeugProjektelement element) {
                // Builds "n1, n2 (count)". For example, successors 12 and 15 give "12, 15 (2)",
                // and no successors give "- (0)". The empty string also marks the first item, so a
                // comma is added only before the second and later numbers.
                String string = "";

                Collection<IWerkzeugProjektelement> nachfolger = element.getNachfolger();
                for (IWerkzeugProjektelement iWerkzeugProjektelement : nachfolger) {
                    if (string.isEmpty()) {
                        string = "" + iWerkzeugProjektelement.getNummer();
                    } else {
                        string = string + ", " + iWerkzeugProjektelement.getNummer();
                    }
                }

                if (string.isEmpty()) {
                    string = "- (0)";
                } else {
                    string = string + " (" + nachfolger.size() + ")";
                }

				// Both branches use the same flag for the background, so a non-editable element
				// gets the non-editable background and empty text but keeps its border color.
				return element.isNachfolgerAnzahlEditable()
						? new FormattedStringColoredBorder(string, 4, (Color) null, getBackgroundColor(element.isNachfolgerAnzahlEditable(), element), getColoredBorder(element))
						: new FormattedStringColoredBorder("", (Color) null, getBackgroundColor(element.isNachfolgerAnzahlEditable(), element), getColoredBorder(element));
            };

            @Override
            public String getTooltipText(IWerkzeugProjektelement element) {
                // toolTipText stays null when there are no successors, so no tooltip appears.
                // Otherwise it becomes one HTML block with one "number name" line per successor,
                // for example "<html>12 Deckel<br></html>".
                String toolTipText = null;

                Collection<IWerkzeugProjektelement> nachfolger = element.getNachfolger();
                for (IWerkzeugProjektelement iWerkzeugProjektelement : nachfolger) {
                    if (toolTipText == null) {
                        toolTipText = "<html>";
                    }

                    toolTipText += iWerkzeugProjektelement.getNummer() + " " + iWerkzeugProjektelement.getName() + "<br>";
                }

                if (toolTipText != null) {
                    toolTipText += "</html>";
                }

                return toolTipText;
            }
        };
    }
	
	 /**
	  * The border check depends only on isNachfolgerOderVorgaengerVonFertigungsschrittGesetzt, not
	  * on the successor count computed above.
	  */
	 private Color getColoredBorder(IWerkzeugProjektelement element) {
	        // Ohne gesetzten Nachfolger oder Vorgaenger eines Fertigungsschritts roter Rand
	        
	        if (!element.isNachfolgerOderVorgaengerVonFertigungsschrittGesetzt()) {
	        	return Color.RED;
	        }
	        
	        return null;
	    }
	    

    @Override
    protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
        return null;
    }

    @Override
    public boolean isNullValueAllowed() {
        return true;
    }
}
