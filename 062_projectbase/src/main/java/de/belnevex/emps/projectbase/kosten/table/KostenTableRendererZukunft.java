/*
 * Renders each cell of the cost table, using the table row to look up the domain object in the
 * model's tree and choosing a component by the cell value's type. Cost and hour values become a
 * KSPanel, built from a KSPanelParameter that carries the launcher, the currency and the column
 * header as the booking period. Sentinel strings become an add button, a separator line or plain
 * text. Data holders become internal-position panels or formatted labels. After building, colors
 * and borders follow the selection state, and in ZPM mode editable cells are tinted. The shared
 * panel field decides whether the panel or the label is returned.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.LineLabel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.kosten.IntPosPanelDelPos;
import de.belnevex.emps.projectbase.kosten.IntPosPanelFaktorRelative;
import de.belnevex.emps.projectbase.logic.IntPosPanelDataHolder;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Inherits the account factor map holder and implements Swing's renderer contract, so the table
 * calls getTableCellRendererComponent for each cell it paints.
 */
public class KostenTableRendererZukunft extends KostentableRenderer implements TableCellRenderer, FormatUtils {
    private static final long serialVersionUID = 1L;

    private final Color brightGreen = new Color(200, 250, 200);
    private final Color brightRed = new Color(250, 200, 200);
    /**
     * Supplies the tree, the currency and the column names that every render call reads.
     */
    private final KostenTableModelZukunft tableModel;

    /**
     * Replaced by a new menu item each time a "button" cell is rendered.
     */
    private JMABMenuItem badd;
    /**
     * Reset to null at the start of each render that has a tree. Whether it is non-null decides
     * both the panel styling and which component is returned.
     */
    private JPanel panel;
    private final ModuleInterface modInterface;
    private final LauncherInterface launcher;
    private final Translator translator;
    private final MeisGraphic graphic;

    private final PlanungsZustandButton planungsZustandButton;

    private final Colors colors;

    /**
     * Enables the tinting of user-editable cells in both selected and unselected state.
     */
    private final boolean isZPM;

    /**
     * Graphic, colors and translator are fetched once from the launcher. The tree is read later
     * from the table model on every render call.
     */
    public KostenTableRendererZukunft(LauncherInterface launcher, ModuleInterface modInterface, PlanungsZustandButton planungsZustandButton, JEMPSTree tree, KostenTableModelZukunft tableModel, boolean isZPM) {
        super();

        this.tableModel = tableModel;
        this.planungsZustandButton = planungsZustandButton;
        this.modInterface = modInterface;
        this.isZPM = isZPM;
        this.launcher = launcher;
        this.graphic = launcher.getGraphic();
        this.colors = launcher.getColors();
        this.translator = launcher.getTranslator();
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column) {

        Component cellRendererComponent = null;
        // The tree is fetched on each call so the model's current tree is used. All building and
        // styling below needs it.
        JEMPSTree tree = tableModel.getTree();

        if (tree != null) {
            // The table row index is used as a tree row index, so table rows must match the tree's
            // visible rows. A row with no tree path gives a null object, so no tree-based tinting
            // applies.
            Object object = tree.getPathForRow(row) != null ? tree.getPathForRow(row).getLastPathComponent() : null;
            PersistentEMPSObject treeObject = null;
            if (object != null && object instanceof SimpleTreeNode) {
                // Any SimpleTreeNode here must wrap a PersistentEMPSObject, or the cast throws
                // ClassCastException.
                treeObject = ((PersistentEMPSObject)((SimpleTreeNode)object).getRealObject());
            }
            // The default is an opaque, right-aligned label. A Waehrung value or an unhandled
            // value type leaves it empty.
            cellRendererComponent = new JLabel();
            ((JLabel)cellRendererComponent).setOpaque(true);
            panel= null;
            Waehrung waehrung = tableModel.getWaehrung();
            KSPanelParameter ksParam = new KSPanelParameter();
            ((JLabel)cellRendererComponent).setHorizontalAlignment(SwingConstants.RIGHT);
            ksParam.setLauncher(launcher);
            ksParam.setWaehrung(waehrung);
            // The column header text is passed as the booking period, so the model's column names
            // act as the periods.
            ksParam.setBuchungsperiode(tableModel.getColumnName(column));

            if (value instanceof KostenUndStunden) {
                // Values normally show with their unit. Column 1 shows them as a percentage
                // instead.
                KSPanel.Einheit einheit = KSPanel.Einheit.YES;
                KostenUndStunden kus = (KostenUndStunden)value;
                ksParam.setKosten(kus.getKosten());
                ksParam.setStunden(kus.getStunden());
                PersistentEMPSObject persistenEMPSObject = kus.getPersistenEMPSObject();
                // Only owners that are KontoElement are passed on to the panel.
                if (persistenEMPSObject instanceof KontoElement) {
                    ksParam.setKontoelement((KontoElement)persistenEMPSObject);
                }
                if (column == 1) {
                    einheit = KSPanel.Einheit.PERCENT;
                }
                ksParam.setEinheit(einheit);
                panel = new KSPanel(ksParam);
            }
            else if (value instanceof String) {

                // The "button" sentinel returns the add item at once and skips all coloring below.
                // The "-----" sentinel gives a separator line.
                if (value.equals("button")) {
                    badd = new JMABMenuItem(launcher, graphic.getIconsForNavigation().getAdd());
                    badd.makeButtonView();
                    badd.setToolTipText(tr("Interne Position hinzufügen"));
                    badd.setBackground(Color.WHITE);
                    return badd;
                } else if (value.equals("-----")) {
                    cellRendererComponent = new LineLabel(2);
                } else {
                    ((JLabel)cellRendererComponent).setText((String)value);
                }
            }
            else if (value instanceof Waehrung) {
                // Waehrung wird hier nicht gerendert
            }
            else if (value instanceof IntPosPanelDataHolder) {
                IntPosPanelDataHolder ipdh = ((IntPosPanelDataHolder)value);
                // The flag has three states: true builds the delete panel, false builds the
                // relative-factor panel, and null builds no panel, so only the label text applies.
                if (ipdh.getCreateAddDelPanel() != null) {
                    if (ipdh.getCreateAddDelPanel()) {
                        panel = new IntPosPanelDelPos(launcher, modInterface, planungsZustandButton, ipdh.getIntpos());
                    } else {
                        panel = new IntPosPanelFaktorRelative(launcher, modInterface, planungsZustandButton, ipdh.getIntpos());
                    }
                }
                // If both a number and a text are set, the text wins because it is applied last.
                if (ipdh.getD() != null) {
                    ((JLabel)cellRendererComponent).setText(DECIMAL_MIT_NKS.format(ipdh.getD()));
                }
                if (ipdh.getText() != null) {
                    ((JLabel)cellRendererComponent).setText(ipdh.getText());
                }
            }


            ((JLabel)cellRendererComponent).setOpaque(true);
            if (panel != null) {
                panel.setOpaque(true);
            }
            //SETZEN DER TABELLENZELLE NACHDEM SIE GERENDERT WURDE

            if (isSelected) {
                ((JLabel)cellRendererComponent).setBackground(Color.lightGray);
                // A selected panel gets a gray background and a dark line border with insets 1
                // top/bottom and 5 left/right.
                if (panel != null) {
                    panel.setBackground(Color.lightGray);
                    panel.setBorder(new LineInsetsBorder( Color.DARK_GRAY, 1, 5, 1, 5));
                }
                // In ZPM mode, selected editable cells get the darker editable color:
                // XProjektLieferLeistungsart rows in columns 0 and 1, team and person rows in
                // column 0, and InternPosition values in columns 2 and 3.
                if (isZPM) {
                    ((JLabel)cellRendererComponent).setBorder(new LineInsetsBorder( Color.DARK_GRAY, 1, 5, 1, 5));
                    // The first three checks test the tree row's object, while the last one tests
                    // the cell value itself.
                    if ((Object) treeObject instanceof XProjektLieferLeistungsart && (column == 0 || column == 1 )) {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable().darker());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable().darker());
                        }
                    } else if (treeObject instanceof XTeamXProjektLieferLeistungsart && column == 0) {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable().darker());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable().darker());
                        }
                    } else if (treeObject instanceof XPersonXProjektLieferLeistungsart && column == 0) {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable().darker());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable().darker());
                        }
                    } else if (treeObject instanceof XPersonXProjektLieferLeistungsart && column == 0) {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable().darker());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable().darker());
                        }
                    } else if (value instanceof InternPosition && (column == 2 || column == 3))  {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable().darker());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable().darker());
                        }
                    }
                }
            } else {
                ((JLabel)cellRendererComponent).setBackground(Color.WHITE);
                // Unselected cells are white, with an empty border using the same 1/5 insets as
                // the selected border so the content does not shift.
                if (panel != null) {
                    panel.setBackground(Color.white);
                    panel.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
                }
                ((JLabel)cellRendererComponent).setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
                // Unselected ZPM cells follow the same rules as selected ones but use the plain
                // editable color. InternPosition values outside columns 2 and 3, and all other
                // cells, are reset to white.
                if (isZPM) {
                    if ((Object) treeObject instanceof XProjektLieferLeistungsart && (column == 0 || column == 1 )) {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable());
                        }
                    } else if (treeObject instanceof XTeamXProjektLieferLeistungsart && column == 0) {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable());
                        }
                    } else if (treeObject instanceof XPersonXProjektLieferLeistungsart && column == 0) {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable());
                        }
                    } else if (treeObject instanceof XPersonXProjektLieferLeistungsart && column == 0) {
                        ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable());
                        if (panel != null) {
                            panel.setBackground(colors.getIsUserEditable());
                        }
                    } else if (value instanceof InternPosition)  {
                        if (column == 2 || column == 3) {
                            ((JLabel)cellRendererComponent).setBackground(colors.getIsUserEditable());
                            if (panel != null) {
                                panel.setBackground(colors.getIsUserEditable());
                            }
                        } else {
                            ((JLabel)cellRendererComponent).setBackground(Color.WHITE);
                            if (panel != null) {
                                panel.setBackground(Color.WHITE);
                            }
                        }
                    } else {
                        ((JLabel)cellRendererComponent).setBackground(Color.WHITE);
                        if (panel != null) {
                            panel.setBackground(Color.WHITE);
                        }
                    }
                }
            }
        }

        // A panel takes precedence over the label. For a KostenUndStunden value, the KSPanel is
        // returned and the styled label is discarded.
        if (panel == null) {
            return cellRendererComponent;
        } else {
            return panel;
        }
    }

    /**
     * Translates UI text through the launcher's translator, which is fetched once in the
     * constructor.
     */
    private String tr(String str) {
        return translator.translate(str);
    }

}
