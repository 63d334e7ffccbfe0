/*
 * Shows the SDBeleg entries of a project element in a list and, for the selected entry, fills six
 * read-only text fields. setProjektElement fills the list and selects the first entry. The
 * selection listener passes that entry to setSDBeleg, which fills the fields and stores the root
 * element in rootElem. The cell renderer reads rootElem to colour each entry. The constructor must
 * run initComponents before initLayout, because the layout adds the fields that initComponents
 * creates.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABList;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.AuftragsArt;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProjektAuftragPanel extends EMPSPanel {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
    private final Translator translator;

    private JxTextField fErloesKonto;
    private JxTextField fNettoWert;
    private JxTextField fNettoWertGesamt;
    private JxTextField fVkGruppe;
    private JxTextField fFilterkriterium1;
    private JMABList auftragList;
    private JMABScrollPane scrAuftragList;
    /**
     * Root element of the last entry shown by setSDBeleg, or null before any entry was shown.
     * Clearing the fields with setSDBeleg(null) leaves it unchanged, so the renderer keeps
     * colouring against the previous root.
     */
    private ProjektElement rootElem;
    private JMABPanel auftragListPanel;
    private JxTextField fAuftragsArt;

	/**
	 * The translator is stored before initComponents runs, because every JxTextField created there
	 * receives it.
	 */
	public ProjektAuftragPanel(LauncherInterface launcher) {
        super(launcher);
        this.launcher = launcher;
        this.translator = launcher.getTranslator();

        initComponents();
        initLayout();
    }

    private void initLayout() {
        // Each of the four rows gets a FILL height. In the constraints below, auftragListPanel
        // spans rows 0 to 3 of column 0. fErloesKonto and fFilterkriterium1 each span columns 1
        // and 2. The other four fields share rows 1 and 2 in pairs.
        TableLayout tableLayout = new TableLayout(new double[][]{
                {0.5, 0.25, 0.25, 5.0},
                {TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL}});
        tableLayout.setHGap(5);
        tableLayout.setVGap(5);
        this.setLayout(tableLayout);

        add(auftragListPanel, "0,0, 0,3");
        add(fErloesKonto, "1,0, 2,0");
        add(fNettoWert, "1,1");
        add(fNettoWertGesamt, "2,1");
        add(fVkGruppe, "1,2");
        add(fAuftragsArt, "2,2");
        add(fFilterkriterium1, "1,3, 2,3");
    }

    private void initComponents() {
        initAuftragList();
        // Puts a five-unit margin on every side of the scroll pane, which sits in the middle cell
        // 1,1.
        auftragListPanel = new JMABPanel(launcher, new TableLayout(new double[][]{{5, TableLayout.FILL, 5}, {5, TableLayout.FILL, 5}}));

        scrAuftragList = new JMABScrollPane(launcher, auftragList);
        auftragListPanel.add(scrAuftragList, "1,1");

        fErloesKonto = new JxTextField(this.launcher, tr("Erlöskonto"), this.translator, 120, 0);
        fErloesKonto.setEditable(false);

        fNettoWert = new JxTextField(this.launcher, tr("Auftragswert"), this.translator, 20, 0);
        fNettoWert.setEditable(false);

        fNettoWertGesamt = new JxTextField(this.launcher, tr("Σ Auftragswerte"), this.translator, 20, 0);
        fNettoWertGesamt.setEditable(false);

        fVkGruppe = new JxTextField(this.launcher, tr("Verkäufergruppe"), this.translator, 99, 0);
        fVkGruppe.setEditable(false);
        
        fAuftragsArt = new JxTextField(this.launcher, tr("Auftragsart"), this.translator, 99, 0);
        fAuftragsArt.setEditable(false);

        fFilterkriterium1 = new JxTextField(this.launcher, tr("Filterkriterium1"), this.translator, 99, 0);
        fFilterkriterium1.setEditable(false);
    }

    /**
     * When elem is non-null, belege must also be non-null, because only the list is filled from it
     * and elem itself is not read. If there are entries, selecting index 0 fires the selection
     * listener, which fills the fields. If the list is empty or elem is null, the fields are
     * cleared directly.
     */
    public void setProjektElement(final ProjektElement elem, List<SDBeleg> belege) {
        if (elem != null) {
            auftragList.setListData(belege.toArray());
            if (belege.size() > 0) {
                auftragList.setSelectedIndex(0);
            }
            else {
                setSDBeleg(null);
            }
        } else {
            setSDBeleg(null);
        }
    }

    /**
     * The selected entry supplies the net value, currency, filter criterion and order type. The
     * revenue account and sales group come from the root element's root SDBeleg. The total net
     * value comes from the root element itself. Both amounts end with a space and the entry's
     * currency short string, which is empty when the entry has no currency.
     */
    private void setSDBeleg(SDBeleg beleg) {
        if (beleg != null && beleg.getProjektElement() != null) {
            Waehrung w = beleg.getWaehrung();
            String wString = w != null ? w.getKurzString() : "";

            // rootElem is stored here, so the renderer compares entries with the root of the most
            // recently shown entry.
            rootElem = beleg.getProjektElement().getRootElement();
            SDBeleg rootSDBeleg = rootElem.getRootSDBeleg();
            KontoElement kto = rootSDBeleg != null ? rootSDBeleg.getErloesKonto() : null;

            fErloesKonto.setText(kto != null ?
                    kto.getNummerUndName() : "");
            fNettoWert.setText(FormatUtils.DECIMAL_MIT_NKS.format(beleg.getNettowert()) + " " + wString);
            fNettoWertGesamt.setText(FormatUtils.DECIMAL_MIT_NKS.format(rootElem.getGesamtNettoAuftragsWert()) + " " + wString);

            // A missing root SDBeleg and a missing sales group both leave the field empty.
            fVkGruppe.setText(rootSDBeleg != null ? (rootSDBeleg.getVkgruppe() != null ? rootSDBeleg.getVkgruppe().getName() : "") : "");
            fFilterkriterium1.setText(beleg.getFilterkriterium1() != null ? beleg.getFilterkriterium1().getName() : "");
            
            AuftragsArt auftragsArt = beleg.getAuftragsArt();
            fAuftragsArt.setText(auftragsArt != null ? auftragsArt.getToken() : "");
            // A null tooltip removes the tooltip when the entry has no order type.
            fAuftragsArt.setToolTipText(auftragsArt != null ? auftragsArt.getBeschreibung() : null);
        } else {
            fErloesKonto.setText("");
            fNettoWert.setText("");
            fNettoWertGesamt.setText("");
            fVkGruppe.setText("");
            fFilterkriterium1.setText("");
            fAuftragsArt.setText("");
        }
    }

    private void initAuftragList() {
        auftragList = new JMABList(launcher);
        // Each call builds a new opaque JLabel, so the background colour is painted. The value is
        // cast to SDBeleg, so the list may hold only SDBeleg objects. Entries belonging to
        // rootElem are black, and bold if they are the root entry. All other entries are blue,
        // including every entry while rootElem is still null.
        auftragList.setCellRenderer(new ListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                SDBeleg beleg = (SDBeleg) value;
                JLabel label = new JLabel(beleg.getBelegnummer());
                Font font = label.getFont();
                label.setOpaque(true);
                label.setIcon(launcher.getGraphic().getIconsForProject().getContract());

                String toolTipText = "";
                // Without a company or visiting address, the tooltip falls back to an empty
                // string.
                if (beleg.getCompany() != null && beleg.getCompany().getBesuchsAdresse() != null) {
                    toolTipText = beleg.getCompany().getBesuchsAdresse().getToolTipText();
                }
                label.setToolTipText(toolTipText);

                if (isSelected) {
                    label.setBackground(Color.LIGHT_GRAY);
                }
                else {
                    label.setBackground(Color.white);
                }

                if (rootElem != null && beleg.getProjektElement() == rootElem) {
                    label.setForeground(Color.BLACK);
                    if (beleg.getIsrootbeleg()) {
                        label.setFont(font.deriveFont(Font.BOLD));
                    }
                }
                else {
                    label.setForeground(Color.BLUE);
                }
                return label;
            }
        });

        // Events that leave no selection are ignored, so clearing the selection keeps the fields
        // as they were.
        auftragList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (auftragList.getSelectedValue() != null) {
                    SDBeleg beleg = (SDBeleg) auftragList.getSelectedValue();
                    setSDBeleg(beleg);
                }
            }
        });
    }
}
