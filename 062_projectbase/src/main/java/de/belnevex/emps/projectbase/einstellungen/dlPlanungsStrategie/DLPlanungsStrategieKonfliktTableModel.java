/*
 * Builds the table model for a list of planning-strategy conflicts, with one row per
 * DLPlanungsStrategieKonflikt and four columns: an icon, a number, a name and the conflict text.
 * The constructor registers each column as a ColumnDelegate whose ColumnValue computes the cell
 * from that row's conflict. The icon, number and name columns first resolve the conflict's source
 * object through the DataServer given to the constructor. That server, the graphic and the
 * translator stay captured by the column callbacks for the model's lifetime.
 */
package de.belnevex.emps.projectbase.einstellungen.dlPlanungsStrategie;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.konflikte.DLPlanungsStrategieKonflikt;

import javax.swing.Icon;

public class DLPlanungsStrategieKonfliktTableModel extends ListTableModel<DLPlanungsStrategieKonflikt> {

    public DLPlanungsStrategieKonfliktTableModel(DataServer server, MeisGraphic graphic, Translator translator) {
        // The icon column gets an empty header text, so only the icons in its cells identify it.
        addColumn(new ColumnDelegate(Icon.class, "", new ColumnValue<DLPlanungsStrategieKonflikt>() {
            @Override
            public Object getValue(DLPlanungsStrategieKonflikt konflikt) {
                return IconRenderer.getIcon(konflikt.getSourceObject(server), graphic, false);
            }
        }));

        addColumn(new ColumnDelegate(String.class, translator.translate("Nummer"), new ColumnValue<DLPlanungsStrategieKonflikt>() {
            @Override
            public String getValue(DLPlanungsStrategieKonflikt konflikt) {
                ProjektKnoten projektKnoten = konflikt.getSourceObject(server);
                // The type checks run in order and the first match picks the number. Project
                // elements show their full project number and work packages their full number.
                // Work-package assignments show the full number of the work package they belong
                // to, and any other node falls back to getProjektKnotenNummer.
                if (projektKnoten instanceof ProjektElement) {
                    return ((ProjektElement) projektKnoten).getProjektNummerFull();
                } else if (projektKnoten instanceof Arbeitspaket) {
                    return ((Arbeitspaket) projektKnoten).getNummerFull();
                } else if (projektKnoten instanceof IAbstractAPZuordnung) {
                    return ((IAbstractAPZuordnung) projektKnoten).getArbeitspaket().getNummerFull();
                } else {
                    return projektKnoten.getProjektKnotenNummer();
                }
            }
        }));

        addColumn(new ColumnDelegate(String.class, translator.translate("Name"), new ColumnValue<DLPlanungsStrategieKonflikt>() {
            @Override
            public String getValue(DLPlanungsStrategieKonflikt konflikt) {
                return konflikt.getSourceObject(server).getName();
            }
        }));

        addColumn(new ColumnDelegate(HTMLString.class, translator.translate("Konflikt"), new ColumnValue<DLPlanungsStrategieKonflikt>() {
            @Override
            public HTMLString getValue(DLPlanungsStrategieKonflikt konflikt) {
                // The conflict text is wrapped in HTMLString so the column is typed as HTML rather
                // than plain String. The text is built on each call in the translator's language.
                return new HTMLString(konflikt.getDisplayText(translator));
            }
        }));
    }
}
