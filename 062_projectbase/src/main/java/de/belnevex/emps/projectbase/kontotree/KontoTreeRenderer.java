package de.belnevex.emps.projectbase.kontotree;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.EMPSTreeRender;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JTree;

/**
 * Renders account tree nodes as number, name and, for groups, a child count, coloured by the
 * element's state.
 */
public class KontoTreeRenderer extends EMPSTreeRender {

    private static final long serialVersionUID = 1L;

    private JLabel label;

    private final boolean showChildCount;

    private JxImageIcon iKontoRechen;

    private final HashMap<KontoElement, Boolean[]> ktoMap = new HashMap<KontoElement, Boolean[]>();

    /**
     * Erstellt einen Renderer für die Darstellung eines Baums von Kontoelementen
     */
    public KontoTreeRenderer(LauncherInterface launcher, boolean showChildCount) {
        super(launcher);
        launcher.getGraphic();
        this.showChildCount = showChildCount;
    }


    /**
     * Gibt die Baumzelle zurück.
     *
     * @param tree       , der Baum.
     * @param value      , das KTE.
     * @param isSelected , ist die Zelle ausgewählt?
     * @param expanded   , ist der Baum aufgeklappt?
     * @param leaf       , ist die Zelle ein Blatt?
     * @param row        , die Zeilennummer.
     * @param hasFocus   , hat die Zelle den Fokus ?.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
                                                  boolean expanded, boolean leaf, int row, boolean hasFocus) {
        label = (JLabel)super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
        String name = "";       // Beschriftung
        KontoElement konto = (KontoElement)value;

        // Mögliche Beschriftungsattribute
        name += konto.getNummer() + "   ";

        name += konto.getName() != null ? konto.getName() : "";

        // In welchem Format bei Kontengruppen die Anzahl der Kindelemente angezeigt wird.
        String brackets = " (%n)";
        // Bei Kontogruppen wird nach der Beschreibung angezeigt, wie viele Kinder sie haben
        if (showChildCount && !konto.getIskonto()) {
            // For example, a group with 4 direct children gets " (4)" appended; unfiltered
            // children are counted, so the figure can differ from the visible rows.
            name += brackets.replace("%n", String.valueOf(konto.getChildren().size()));
        }


        label.setText(name);
        // Das Icon wird über den Icon-Schlüssel des Elements bestimmt
            label.setIcon(launcher.getGraphic().getIconByName(konto.getIconKey()));

        // Ändern der Textfarge je nach Zustand des Kontos


        // Importierte Konten sind rot
        if (konto.getIsImportiert())  {
            label.setForeground(Color.RED);
        }
        // Nicht gerechnete Konten sind cyan
        else if (!getWirdGerechnet(konto)) {
            label.setForeground(Color.CYAN.darker().darker());
        }
		else if(getIsErloesKonto(konto)){
			label.setForeground(Color.green.darker().darker());
		}
		else {
            label.setForeground(Color.BLACK);
        }


        return label;
    }


    private boolean getIsErloesKonto(KontoElement konto) {
		return konto.getIsErloesKonto();
	}

    private boolean getWirdGerechnet(KontoElement konto) {
        return konto.getWirdGerechnet();
    }
}
