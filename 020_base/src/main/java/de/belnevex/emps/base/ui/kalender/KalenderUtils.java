/*
 * Paints the absence shares of one calendar day cell as vertical slices side by side, and opens a
 * dialog in which the user picks one or several vacation entries from a given set. The painting
 * method takes the shares in list order, gives each a slice as wide as its target-time share of
 * the cell, and fills it solid or striped. The selection method builds a table model over the
 * entries and shares one HashSet between the checkbox column, the button listener and the caller.
 */
package de.belnevex.emps.base.ui.kalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.ColorUtils;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.renderer.util.KalenderTagSollzeitFarbanteile;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;

public class KalenderUtils {

    /**
     * Draws from x = 0 rightwards without clearing the cell first, so anything not covered by a
     * slice keeps whatever was painted before.
     */
    public static void paintAbwesenheiten(Graphics2D g2, int width, int height, Color bgd, List<KalenderTagSollzeitFarbanteile> farbanteile,
            Tageszeitbuchung tzb, boolean freierTag, boolean isSelected) {

        int countx = 0;

        // Loops over a copy of the passed list rather than the list itself.
        for (KalenderTagSollzeitFarbanteile anteil : new LinkedList<KalenderTagSollzeitFarbanteile>(farbanteile)) {


            Color farbe = anteil.getFarbe();
            farbe = getMixingColorBySelektion(farbe, isSelected);

            // A null colour returns from the whole method, so this share and every later one stay
            // unpainted.
            if (farbe == null) {
                return;
            }

            Color stornoFarbe = anteil.getStornoFarbe();
            stornoFarbe = getMixingColorBySelektion(stornoFarbe, isSelected);

            double sollzeitAnteil = anteil.getSollzeitAnteil();

            // For example, width 100 with shares 0.25 and 0.75 gives slices of 25 and 75 pixels at
            // x = 0 and x = 25. Width 10 with three shares of 1/3 gives 3 + 3 + 3, leaving one
            // pixel uncovered.
            int anteilBreite = (int) Math.round((width * sollzeitAnteil));

            boolean paintStraffiert = false;
            Color color1 = null;
            Color color2 = null;

            // A cancelled (storno) share on a working day is striped in its storno colour and its
            // normal colour.
            if (!anteil.isStornozustand()) {
                g2.setColor(farbe);
            }
            else {
                paintStraffiert = true;
                color1 = stornoFarbe;
                color2 = farbe;
            }

            // Weekends and free days always get stripes, with the cell background as the second
            // colour. This overrides the storno striping above, keeping only the storno colour as
            // the first colour.
            if (tzb.isSamstag() || tzb.isSonntag() || freierTag) {
                paintStraffiert = true;
                color2 = bgd;
                if (anteil.isStornozustand()) {
                    color1 = stornoFarbe;
                }
                else {
                    color1 = farbe;
                }
            }

            if (paintStraffiert) {
                UiUtils.paintStraffiert(g2, countx, 0, anteilBreite, height, color1, color2, 10);


            }
            else {
                g2.fillRect(countx, 0, anteilBreite, height);
            }
            // Each slice starts where the previous one ended, so the order of the list is the
            // left-to-right order on screen.
            countx += anteilBreite;

        }


    }

    /**
     * Returns null for null, leaves the colour as is when not selected, and mixes it with a light
     * blue (170, 170, 240) when selected, so selected cells get a tint while keeping their own
     * hue.
     */
    public static Color getMixingColorBySelektion(Color color, boolean isSelected) {

        if (color == null) {
            return null;
        }

        if (isSelected) {
            return ColorUtils.mixingColor(color, new Color(170, 170, 240));
        }

        return color;
    }


    /**
     * The returned set is the same object the dialog listener writes to: it holds the chosen
     * entries after OK, and is empty after cancel, escape or closing the window.
     */
    public static HashSet<Urlaub> getSelectedUrlaube(final boolean multi, Set<Urlaub> alleUrlaube, String aktion, final Window windowParent,
            final ModuleInterface moduleInterface, final LauncherInterface launcher) {

        final Translator translator = launcher.getTranslator();
        final AdmileoDialog dialog = new AdmileoDialog(windowParent, moduleInterface, launcher);

        dialog.setIcon(launcher.getGraphic().getIconsForPerson().getHoliday());

        if (multi) {
            dialog.setTitle(translator.translate("Elemente auswählen"), translator.translate("Für die Funktion ") + aktion);
        } else {
            dialog.setTitle(translator.translate("Element auswählen"), translator.translate("Für die Funktion ") + aktion);
        }

        ListTableModel<Urlaub> listTableModel = new ListTableModel<Urlaub>();
        listTableModel.addAll(alleUrlaube);

        final HashSet<Urlaub> selectedUrlaube = new HashSet<Urlaub>();

        // In multi mode every entry starts out selected, and the checkbox column reads from and
        // writes to the set directly, so unticking an entry removes it at once.
        if (multi) {
            selectedUrlaube.addAll(alleUrlaube);

            listTableModel.addColumn(new ColumnDelegate<Urlaub>(Boolean.class, translator.translate("Ausgewählt"),
                    new ColumnValue<Urlaub>() {
                        @Override
                        public Object getValue(Urlaub e) {
                            return selectedUrlaube.contains(e);
                        }
                    }, new ColumnValueSetter<Urlaub>() {
                        @Override
                        public void setValue(Urlaub e, Object newValue) {
                            // Values that are not Boolean are ignored and leave the set unchanged.
                            if (newValue instanceof Boolean) {
                                Boolean selected = (Boolean) newValue;
                                if (selected) {
                                    selectedUrlaube.add(e);
                                } else {
                                    selectedUrlaube.remove(e);
                                }
                            }
                        }
                    }));
        }

        listTableModel.addColumn(new ColumnDelegate<Urlaub>(DateUtil.class, translator.translate("Von"),
                new ColumnValue<Urlaub>() {
                    @Override
                    public Object getValue(Urlaub e) {
                        return e.getDatumVon();
                    }
                }));
        listTableModel.addColumn(new ColumnDelegate<Urlaub>(DateUtil.class, translator.translate("Bis"),
                new ColumnValue<Urlaub>() {
                    @Override
                    public Object getValue(Urlaub e) {
                        return e.getDatumBis();
                    }
                }));
        listTableModel.addColumn(new ColumnDelegate<Urlaub>(AbwesenheitsartAnTag.class, translator.translate("Abwesenheitsart"),
                new ColumnValue<Urlaub>() {
                    @Override
                    public Object getValue(Urlaub e) {
                        return e.getAbwesenheitsartAnTag();
                    }
                }));

        final AscTable<Urlaub> table = new GenericTableBuilder<Urlaub>(launcher, translator).model(listTableModel).get();

        dialog.getMainPanel().add(new JxScrollPane(launcher, table));

        dialog.setSpaceArroundMainPanel(true);
        dialog.setSize(450, 450);
        dialog.setResizable(false);

        // In single mode there is no checkbox column, so the choice is taken from the table's row
        // selection, limited to one row.
        if (!multi) {
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

        dialog.addDoActionListenerList(new DoActionListener() {
            @Override
            public void doActionAndDispose(CommandActions commandAction) {
                switch (commandAction) {
                // Adding and OK are handled alike. Only single mode copies the table selection,
                // because in multi mode the checkboxes have already filled the set.
                case HINZUFUEGEN:
                case OK:
                    if (!multi) {
                        selectedUrlaube.addAll(table.getSelectedObjects());
                    }
                    break;
                // Each way of cancelling empties the set, including the preselected entries from
                // multi mode, so the caller gets an empty set.
                case ABBRECHEN:
                case ESC:
                case WINDOW_CLOSED:
                case WINDOW_CLOSING:
                    selectedUrlaube.clear();
                    break;
                // Any other command leaves the set as it is, but still closes the dialog below.
                default:
                    break;
                }

                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        
        dialog.setVisible(true);
        // The set is returned once setVisible(true) has come back, and holds whatever the listener
        // left in it.
        return selectedUrlaube;
    }
}
