/*
 * Builds the main window of the import/export module and lets callers plug in its behaviour. The
 * constructor restores size and position from the module's "IES" properties and raises the size to
 * a minimum. It then assembles a menu bar, a tabbed pane of four table panels and a status bar.
 * Callers install actions through the setters, which forward to the menu bar, and fill the panels
 * through their getters. saveProperties writes the current bounds back into the same Properties
 * object that the next construction reads, and getTabStatusInfo turns the selected tab index into
 * a status text.
 */
package de.belnevex.emps.sre.importExport.view;

import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.importExport.data.XMLOberflaechenelement;
import de.belnevex.emps.sre.importExport.data.XMLSystemrolle;
import de.belnevex.emps.sre.importExport.util.TranslatorTexteIes;

import java.awt.BorderLayout;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Diese Klasse stellt das Hauptfenster der IES-Anwendung bereit.
 *
 */
public class IesGui extends JMABFrame {

    /**
     * dient zur eindeutigen identifizierung
     */
    private static final long serialVersionUID = -2112133091381239883L;
    /**
     * Der Launcherinterface die Hauptanwendung dieser Applikation
     */
    private final LauncherInterface launcherInterface;
    /**
     * die Properties dieses moduls
     */
    private final Properties properties;

    // Objektvariablen----------------------
    private final IesMenubar iesMenubar;
    /**
     * Tab indexes follow the order of the addTab calls in the constructor (0 file check, 1 XML
     * roles, 2 database roles, 3 differing global rights), and getTabStatusInfo depends on that
     * order.
     */
    private final JxTabbedPane mainForm;
    private final IseStatusbar iesStatusbar;

    private final TabellenPanel<XMLOberflaechenelement> dateiPruefenTabellenPanel;
    private final TabellenPanel<XMLSystemrolle> xmlSystemrollenTabellenPanel;
    private final TabellenPanel<Systemrolle> systemrollenTabellenPanel;
    private final TabellenPanel<XMLOberflaechenelement> unterschiedlicheGlobalrechtePanel;

    /**
     * Minimum window size, used both to raise stored sizes and for the resize listener.
     */
    private static final int minimunWidth = 500;
    private static final int minimunHeigth = 425;

    public IesGui(LauncherInterface launcherInterface) {
        super();

        this.launcherInterface = launcherInterface;
        properties = launcherInterface.getPropertiesForModule("IES");

        //Fenstergroesse
        int width = Integer.parseInt(String.valueOf(properties.getProperty("SizeX", "600")));
        // Stored sizes below the minimum are raised, so a saved SizeX of "450" becomes 500 while
        // the default "600" stays. A non-numeric value makes parseInt throw NumberFormatException,
        // and the window is not built.
        if (width < minimunWidth) {
            width = minimunWidth;
        }
        // The default height "400" lies under the 425 minimum, so without a saved SizeY the window
        // opens 425 pixels high.
        int height = Integer.parseInt(String.valueOf(properties.getProperty("SizeY", "400")));
        if (height < minimunHeigth) {
            height = minimunHeigth;
        }

        //Fensterposition
        int locationX = Integer.parseInt(String.valueOf(properties.getProperty("LocationX", "0")));
        // The position is used as stored, without checks; with no saved values the window opens at
        // 0,0.
        int locationY = Integer.parseInt(String.valueOf(properties.getProperty("LocationY", "0")));

        //setup
        setTitle("IES");
        setLayout(new BorderLayout());
        // The window never closes on its own; only the action passed to setCloseIesAction closes
        // it, so before that call the close button has no effect.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addComponentListener(new MinimumFrameSizeComponentListener(minimunWidth, minimunHeigth));
        setBounds(locationX, locationY, width, height);

        //menubar
        iesMenubar = new IesMenubar(this.launcherInterface);
        setJMenuBar(iesMenubar);

        //tabbedpane mit panels zum anzeigen
        mainForm = new JxTabbedPane(launcherInterface);
        // Each panel starts with a null model and holds no table until refillTable is called with
        // a model.
        dateiPruefenTabellenPanel = new TabellenPanel<XMLOberflaechenelement>(this.launcherInterface, null);
        mainForm.addTab(TranslatorTexteIes.DATEI_PRUEFEN(true), dateiPruefenTabellenPanel);

        xmlSystemrollenTabellenPanel = new TabellenPanel<XMLSystemrolle>(this.launcherInterface, null);
        mainForm.addTab(TranslatorTexteIes.XML_DATEI_SYSTEMROLLEN(true), xmlSystemrollenTabellenPanel);

        systemrollenTabellenPanel = new TabellenPanel<Systemrolle>(this.launcherInterface, null);
        mainForm.addTab(TranslatorTexteIes.DATENBANK_SYSTEMROLLEN(true), systemrollenTabellenPanel);

        unterschiedlicheGlobalrechtePanel = new TabellenPanel<XMLOberflaechenelement>(this.launcherInterface, null);
        mainForm.addTab(TranslatorTexteIes.UNTERSCHIEDLICHE_GLOBALRECHTE(true), unterschiedlicheGlobalrechtePanel);

        //statusbar
        iesStatusbar = new IseStatusbar(launcherInterface);

        //tabbedpane im center, statusbar im sueden anzeigen
        add(mainForm, BorderLayout.CENTER);
        add(iesStatusbar, BorderLayout.SOUTH);

    }

    public TabellenPanel<XMLOberflaechenelement> getDateiPruefenTabellenPanel() {
        return dateiPruefenTabellenPanel;
    }

    public TabellenPanel<XMLSystemrolle> getXMLSystemrollenTabellenPanel() {
        return xmlSystemrollenTabellenPanel;
    }

    public TabellenPanel<Systemrolle> getSystemrollenTabellenPanel() {
        return systemrollenTabellenPanel;
    }

    public TabellenPanel<XMLOberflaechenelement> getUnterschiedlicheGlobalrechtePanel() {
        return unterschiedlicheGlobalrechtePanel;
    }


    /**
     * The same action serves the menu item and the window close button, and for the close button
     * it receives a null event. Each call adds another window listener, so after two calls closing
     * the window runs both actions.
     */
    public void setCloseIesAction(AbstractAction action) {
        iesMenubar.setCloseAction(action);
        //window closing
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                action.actionPerformed(null);
            }
        });
    }

    public void setDateiAction(AbstractAction action) {
        iesMenubar.setDateiAction(action);
    }

    public void setDateiOeffnenAction(AbstractAction action) {
        iesMenubar.setDateiOeffnenAction(action);
    }

    public void setIesAction(AbstractAction action) {
        iesMenubar.setIesAction(action);
    }

    public void setExportAction(AbstractAction action) {
        iesMenubar.setExportAction(action);
    }

    public void setImportAction(AbstractAction action) {
        iesMenubar.setImportAction(action);
    }

    public void setDateiAufUeberfluessigeTagsCheckenAction(AbstractAction action) {
        iesMenubar.setDateiAufUeberfluessigeTagsCheckenAction(action);
    }

    public void setOberflaechenelementeEntsperren(AbstractAction action) {
        iesMenubar.setOberflaechenelementeEntsperren(action);
    }

    public void setUnterschiedlicheGMRPruefen(AbstractAction action) {
        iesMenubar.setUnterschiedlicheGMRPruefen(action);
    }

    public void setGMRImportierenAction(AbstractAction action) {
        iesMenubar.setGMRImportierenAction(action);
    }

    /**
     * Stores width, height and x/y location as decimal strings under the keys the constructor
     * reads. It only changes the Properties object and does not persist it itself.
     */
    public void saveProperties() {
        if (null != properties) {
            properties.put("SizeX", "" + getSize().width);
            properties.put("SizeY", "" + getSize().height);
            properties.put("LocationX", "" + getLocation().x);
            properties.put("LocationY", "" + getLocation().y);
        }
    }

    /**
     * Fügt einen {@link MouseListener} für die Tabelle der verschiedenen globalen Maximalrechten hinzu.
     *
     * @param tableMouseListener Der Listener, der hinzugefügt wird
     */
    public void addUnterschiedlichesGlobalesMaximalrechtTabelleMouseListener(MouseListener tableMouseListener) {
        // This also works before the table exists, because the panel keeps the listener and
        // attaches it when refillTable creates the table.
        unterschiedlicheGlobalrechtePanel.addTableMouseListener(tableMouseListener);
    }

    /**
     * Entfernt einen {@link MouseListener} für die Tabelle der verschiedenen globalen Maximalrechten.
     *
     * @param tableMouseListener Der Listener, der entfernt wird
     */
    public void removeUnterschiedlichesGlobalesMaximalrechtTabelleMouseListener(MouseListener tableMouseListener) {
        // Drops the listener from the panel's list, which is applied when the panel creates its
        // table.
        unterschiedlicheGlobalrechtePanel.removeTableMouseListener(tableMouseListener);
    }

    /**
     * The tabbed pane fires a change event when the selected tab changes, and a listener can then
     * ask getTabStatusInfo for the matching text.
     */
    public void addTabbedPaneChangeListener(ChangeListener changeListener) {
        mainForm.addChangeListener(changeListener);
    }

    public void removeTabbedPaneChangeListener(ChangeListener changeListener) {
        mainForm.removeChangeListener(changeListener);
    }

    public IseStatusbar getIesStatusbar() {
        return iesStatusbar;
    }


    /**
     * Compares the selected index against the constructor's tab order. With no selection (-1) or
     * an unknown index it returns an empty string, and the texts are fixed German strings that are
     * not run through the translator.
     */
    public String getTabStatusInfo() {
        if (mainForm.getSelectedIndex() == 0) {
            return "Alle Oberflächenelemente, die nur in der XML-Datei und nicht in der Datenbank existieren.";
        } else if (mainForm.getSelectedIndex() == 1) {
            return "Alle Systemrollen, die in der geladenen XML-Datei existieren.";
        } else if (mainForm.getSelectedIndex() == 2) {
            return "Alle Systemrollen, die in der Datenbank existieren.";
        } else if (mainForm.getSelectedIndex() == 3) {
            return "Mit einem Doppelklick wird das Oberflächenelement im SRE selektiert.";
        }
        return "";
    }
}
