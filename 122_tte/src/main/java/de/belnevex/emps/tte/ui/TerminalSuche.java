/*
 * Opens a frame listing the control units that a connector's network search has found, and keeps
 * that search alive while the frame is open. The constructor builds the result table and a colour
 * legend, starts a heartbeat thread that stamps the search as active with the server date,
 * registers for connector events and shows the window. A cell renderer colours each row by age, by
 * tree membership and by matches in other searches. A context menu offers connecting a unit,
 * changing its type and changing its IP. close() is the single exit path: it runs on window
 * closing, when the connector goes offline or when it is deleted.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.Threadable;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.konnektor.util.MACAdresse;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TerminalSuche extends JFrame implements EMPSObjectListener {

    /**
     * Task run by sucheHearbeatCT. Both hooks do the same thing, setting the connector's search as
     * active with the current server date, so it makes no difference which one ControlleableThread
     * calls.
     */
    class SucheHearbeat implements Threadable {

        @Override
        public void doInThread() {
            konnektor.setSucheAktiv(dataServer.getServerDate());

        }

        @Override
        public void doInThreadUntilStop() {
            konnektor.setSucheAktiv(dataServer.getServerDate());

        }
    }

    /**
     * Rows are the connector's current search results from getAllSteuereinheitenSuche. The four
     * column titles must stay in the order the renderer's column switch expects: 0 type, 1 IP, 2
     * MAC, 3 serial number.
     */
    class TableModelSuchergebnis extends JxEmpsTableModel<Steuereinheit> {
        TableModelSuchergebnis() {
            super(Steuereinheit.class, konnektor, launcher);

            addSpalte(dict.translate("Typ"), null, ATerminalTyp.class);
            addSpalte(dict.translate("IP-Adresse"), null, String.class);
            addSpalte(dict.translate("MAC-Adresse"), null, String.class);
            addSpalte(dict.translate("Serien-Nr."), null, String.class);
        }

        @Override
        protected List<Steuereinheit> getData() {
            return konnektor.getAllSteuereinheitenSuche();
        }

        @Override
        protected Object getValue(final Steuereinheit obj, final int col) {
            // Every cell holds the whole Steuereinheit, whatever the column; the renderer below
            // derives each column's text and the row colour from it.
            return obj;
        }
    }

    /**
     * Row colours, which the legend also uses: blue for units already in the tree, red for units
     * matched elsewhere, grey for results that have expired.
     */
    private static final Color FARBE_HINZUGEFUEGT = new Color(100, 149, 237);
    private static final Color FARBE_WOANDERS = new Color(238, 44, 44);
    private static final Color FARBE_ALT = new Color(204, 204, 204);
    /**
     * TableLayout size codes used by the legend: -2.0 means preferred size and -1.0 means fill the
     * remaining space.
     */
    private final double preferredSize = -2.0;
    private final double fillSize = -1.0;
    private static final int GAP = 3;
    private final Translator dict;
    private final DataServer dataServer;
    private final LauncherInterface launcher;
    private final ZeiKonnektor konnektor;
    private JPanel jContentPane;
    private JScrollPane ergebnisPane;
    private JxTable<Steuereinheit> jTable;
    private final ModuleInterface moduleInterface;
    private final SucheHearbeat sucheHearbeat;
    private final ControlleableThread sucheHearbeatCT;
    private JPanel descriptionPane;

    public TerminalSuche(final ModuleInterface moduleInterface, final LauncherInterface launcher, final ZeiKonnektor konnektor) {
        this.moduleInterface = moduleInterface;
        dict = launcher.getTranslator();
        dataServer = launcher.getDataserver();
        this.launcher = launcher;
        this.konnektor = konnektor;
        setTitle(dict.translate("Netzwerkansicht über Konnektor " + konnektor.getName() + " (auf " + konnektor.getComputerName() + ")"));
        setContentPane(getJContentPane());
        // pack() runs first so that the final size is known when the frame is centred over the
        // module frame.
        pack();
        setLocationRelativeTo(moduleInterface.getFrame());

        setIconImage(launcher.getIconsForModul("TTE").getImage());

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                close();
            }
        });

        // The heartbeat starts only after the UI is built and is passed 30000 as its third
        // argument; close() stops it again.
        sucheHearbeat = new SucheHearbeat();
        sucheHearbeatCT = new ControlleableThread("sucheHearbeat", sucheHearbeat, 30000);
        sucheHearbeatCT.start();

        // Registered so that the frame can close itself when this connector goes offline or is
        // deleted.
        konnektor.addEMPSObjectListener(this);

        // The constructor shows the window itself, so callers only need to create the object.
        setVisible(true);
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            // BoxLayout stacks the result table above the legend in the order they are added.
            jContentPane.setLayout(new BoxLayout(jContentPane, BoxLayout.Y_AXIS));

            jContentPane.add(getErgebnisTable(), BorderLayout.CENTER);
            jContentPane.add(getDescription(), BorderLayout.CENTER);
        }

        return jContentPane;
    }

    public void close() {
        // Stops the heartbeat, removes this connector from
        // KontextmenueTerminals.getTerminalSuchen() and then disposes the frame. After dispose,
        // isVisible is false, which the event handlers below rely on.
        sucheHearbeatCT.stop();
        KontextmenueTerminals.getTerminalSuchen().remove(konnektor);
        dispose();
    }

    /**
     * This method initializes ergebnisPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getErgebnisTable() {
        if (ergebnisPane == null) {

            ergebnisPane = new JScrollPane();
            ergebnisPane.setBorder(BorderFactory.createTitledBorder(dict.translate("Suchergebnisse")));

            jTable = new JxTable<Steuereinheit>(launcher, new TableModelSuchergebnis(), true, moduleInterface.getModuleName() + "TerminalSuche");
            jTable.setDefaultRenderer(Steuereinheit.class, new JxTableRenderer(launcher) {
                @Override
                public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
                                                               final int row, final int column) {
                    final Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    if (value instanceof Steuereinheit) {
                        if (tableCellRendererComponent instanceof JLabel) {
                            final Steuereinheit steuereinheit = (Steuereinheit) value;
                            final JLabel label = (JLabel) tableCellRendererComponent;
                            // Starts from the label's own background, so a row that matches none
                            // of the rules keeps its default or selection colour.
                            Color background = label.getBackground();

                            // Staleness is checked first: a unit whose search expiration date lies
                            // before the current server date, for example one that expired a
                            // minute ago, turns grey.
                            if (steuereinheit.getSucheExpirationdate() != null) {
                                if (dataServer.getServerDate().after(steuereinheit.getSucheExpirationdate())) {
                                    background = FARBE_ALT;
                                }
                            }

                            // Being in the tree overrides grey with blue. Only then is the
                            // connector name put in the tooltip, and only when that name is not
                            // null.
                            if (steuereinheit.getAnzeigeImBaum()) {
                                background = FARBE_HINZUGEFUEGT;
                                if (steuereinheit.getKonnektor().getName() != null) {
                                    label.setToolTipText("Bereits verbunden mit Konnektor " + steuereinheit.getKonnektor().getName());
                                }
                            } else {
                                // Wenn bereits eine andere Suche diese Steuereinheit gefunden hat
                                final List<Steuereinheit> searchSteuereinheiten = dataServer.searchSteuereinheiten(steuereinheit.getMacadresse(),
                                        steuereinheit.getSeriennummer(), konnektor);
                                if (searchSteuereinheiten != null && !searchSteuereinheiten.isEmpty()) {
                                    background = FARBE_WOANDERS;
                                }
                            }
                            label.setBackground(background);

                            final ATerminalTyp terminalTyp = steuereinheit.getTerminalTyp();
                            // The column index picks the text. A missing type or MAC address gives
                            // an empty cell, and MAC addresses are formatted through MACAdresse.
                            switch (column) {
                                case 0:
                                    if (terminalTyp != null) {
                                        label.setText(terminalTyp.getName());
                                    } else {
                                        label.setText(null);
                                    }
                                    break;
                                case 1:
                                    label.setText(steuereinheit.getIpAddress());
                                    break;
                                case 2:
                                    if (steuereinheit.getMacadresse() != null) {
                                        label.setText(new MACAdresse(steuereinheit.getMacadresse()).toString());
                                    } else {
                                        label.setText(null);
                                    }
                                    break;
                                case 3:
                                    label.setText(steuereinheit.getSeriennummer());
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    return tableCellRendererComponent;
                }

            });

            // The menu is filled on each right-click on a Steuereinheit; any other object gets no
            // items. The graphic field and add() come from AbstractKontextMenueEMPS.
            jTable.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
                @Override
                protected void kontextMenue(final Object obj, final int x, final int y) {
                    if (obj != null && obj instanceof Steuereinheit) {
                        final Steuereinheit steuereinheit = (Steuereinheit) obj;

                        final Icon icon = graphic.getIconsForNavigation().getAdd();
                        final JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("An diesen Konnektor anbinden"), icon);
                        item.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(final ActionEvent event) {
                                // Connecting and changing the type open the same dialog, with this
                                // frame as owner, and differ only in the boolean flag.
                                new DialogTypenauswahlSteuereinheit(TerminalSuche.this, launcher, steuereinheit, true, null);
                            }
                        });
                        add(item);
                        // Both type-related items are disabled for units already shown in the
                        // tree.
                        if (steuereinheit.getAnzeigeImBaum()) {
                            item.setEnabled(false);
                        }

                        final Icon icon1 = graphic.getIconsForNavigation().getSettings();
                        final JMABMenuItem item2 = new JMABMenuItem(launcher, dict.translate("Typ ändern"), icon1);
                        item2.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(final ActionEvent event) {
                                new DialogTypenauswahlSteuereinheit(TerminalSuche.this, launcher, steuereinheit, false, null);
                            }
                        });
                        add(item2);
                        if (steuereinheit.getAnzeigeImBaum()) {
                            item2.setEnabled(false);
                        }

                        final Icon icon2 = graphic.getIconsForAnything().getFunction();
                        final JMABMenuItem item4 = new JMABMenuItem(launcher, dict.translate("IP-Adresse ändern"), icon2);
                        item4.addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(final ActionEvent event) {
                                new DialogChangeIP(TerminalSuche.this, launcher, steuereinheit);
                            }
                        });
                        add(item4);
                        // Changing the IP needs a known type whose getLmChangeIp is true;
                        // otherwise the item is disabled and its tooltip gives the reason.
                        if (steuereinheit.getTerminalTyp() != null) {
                            item4.setEnabled(steuereinheit.getTerminalTyp().getLmChangeIp());
                            if (!steuereinheit.getTerminalTyp().getLmChangeIp()) {
                                item4.setToolTipText(dict.translate("IP-Adresse kann bei diesem Typ nicht geändert werden"));
                            }
                        } else {
                            item4.setEnabled(false);
                            item4.setToolTipText(dict.translate("IP-Adresse kann nur bei bekanntem Typ geändert werden"));
                        }
                    }

                }
            });
            ergebnisPane.setViewportView(jTable);
            // Columns share the table width instead of scrolling horizontally.
            jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }
        return ergebnisPane;
    }

    private JPanel getDescription() {
        if (descriptionPane == null) {
            descriptionPane = new JPanel();
            descriptionPane.setBorder(BorderFactory.createTitledBorder(dict.translate("Legende")));
            // This BoxLayout is replaced by the TableLayout set further down, so the TableLayout
            // alone decides where the labels go.
            descriptionPane.setLayout(new BoxLayout(descriptionPane, BoxLayout.Y_AXIS));

            final JLabel hinzugefuegtLabel = new JLabel("Steuereinheit bereits mit Konnektor verbunden");
            hinzugefuegtLabel.setOpaque(true);
            hinzugefuegtLabel.setBackground(FARBE_HINZUGEFUEGT);
            final JLabel woandersLabel = new JLabel("Steuereinheit gerade in einer anderen Netzwerkansicht geöffnet");
            woandersLabel.setOpaque(true);
            woandersLabel.setBackground(FARBE_WOANDERS);
            final JLabel altLabel = new JLabel("Steuereinheit hat länger nicht geantwortet");
            altLabel.setOpaque(true);
            altLabel.setBackground(FARBE_ALT);

            // One filling column and three rows of preferred height, addressed below as
            // "column,row".
            final double[][] sizeSteuereineheitPanel = {{fillSize}, {preferredSize, preferredSize, preferredSize}};
            final TableLayout descriptionPaneLayout = new TableLayout(sizeSteuereineheitPanel);
            descriptionPaneLayout.setVGap(GAP);
            descriptionPaneLayout.setHGap(GAP);
            descriptionPane.setLayout(descriptionPaneLayout);

            descriptionPane.add(hinzugefuegtLabel, "0,0");
            descriptionPane.add(altLabel, "0,1");
        }
        return descriptionPane;
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
        if (theObject instanceof ZeiKonnektor) {
            final ZeiKonnektor zeiKonnektor = (ZeiKonnektor) theObject;

            // Closes only when an is_online change of this connector carries Boolean false. The
            // isVisible check prevents a second dialog for an event that arrives after close() has
            // disposed the frame.
            if (zeiKonnektor.equals(konnektor) && attribute.equals("is_online") && obj instanceof Boolean && !((Boolean) obj).booleanValue() && isVisible()) {

                JOptionPane.showMessageDialog(this, dict.translate("Der Konnektor ist offline, die Netzwerkansicht wird geschlossen!"),
                        dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
                close();

            }
        }
    }

    /**
     * Created objects need no reaction in this frame.
     */
    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {

    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ZeiKonnektor) {
            final ZeiKonnektor zeiKonnektor = (ZeiKonnektor) theObject;
            // Deleting this connector shows an error and closes the frame once; isVisible is false
            // after dispose, so a repeat event does nothing.
            if (zeiKonnektor.equals(konnektor) && isVisible()) {
                JOptionPane.showMessageDialog(this, dict.translate("Der Konnektor wurde gelöscht, die Netzwerkansicht wird geschlossen!"),
                        dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
                close();
            }
        }
    }
}
