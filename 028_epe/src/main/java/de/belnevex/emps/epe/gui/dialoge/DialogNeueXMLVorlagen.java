/*
 * Modal dialog for ticking which XML templates of an export type belong to a given export. The
 * right-hand side shows the description of the last focused template. Callers open it through
 * setVisible(true, export, type), which clears the previous choice, stores the new export and
 * type, and rebuilds the checkbox list. Checkbox listeners keep selectionMap in step with the
 * ticks. After OK, the caller reads the result from getSelectedXmlVorlage and
 * getUnselectedXmlVorlage, and the OK and Cancel actions are supplied through the setters.
 */
package de.belnevex.emps.epe.gui.dialoge;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class DialogNeueXMLVorlagen extends ParentModalDialog {


	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

    private final MeisGraphic meisGraphic;

    private final JFrame parentFrame;

    private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

    private final JMABPanel panelFormular;

    private JMABScrollPane scrollerVorlagen;

    private final AdmileoBeschreibungsPanel description;

    private XmlExport xmlExport;

    private XmlExporttyp xmlExporttyp;

    /**
     * Holds one entry per template of the current export type: true when ticked, false otherwise.
     * It is filled when the list is built and updated by the checkbox listeners.
     */
    private final Map<XmlVorlage, Boolean> selectionMap;

    protected XmlVorlage hasFocus;

    public DialogNeueXMLVorlagen(LauncherInterface launcherInterface, ModuleInterface moduleInterface, JFrame parentFrame) {
        super(parentFrame, TranslatorTexteEpe.XML_VORLAGEN_HOLEN(true), true);

        this.launcherInterface = launcherInterface;
        this.meisGraphic = this.launcherInterface.getGraphic();
        this.parentFrame = parentFrame;


        this.selectionMap = new HashMap<XmlVorlage, Boolean>();

        setLayout(new BorderLayout());
        setSize(500, 500);
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setLocationRelativeTo(parentFrame);

        okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, false);
        okAbbrechenButtonPanel.setOKButtonEnabled(false);

        add(
                meisGraphic.getGraphicsDialog().getDialogPicture(meisGraphic.getIconsForNavigation().getAdd(), new Dimension(500, 70),
                        TranslatorTexteEpe.XML_VORLAGEN_HOLEN(true), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
        add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

        // Two equal filling columns in one filling row: column 0 later takes the template list and
        // column 1 the description box.
        this.panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.FILL } }));

        super.setVisible(false);

        final JMABPanel panelBeschreibung =  new JMABPanel(launcherInterface, new BorderLayout());
        panelBeschreibung.setBorder(BorderFactory.createTitledBorder(TranslatorTexteEpe.BESCHREIBUNG(true)));
        panelFormular.add(panelBeschreibung, "1,0");
        description = new AdmileoBeschreibungsPanel(this.parentFrame, moduleInterface, this.launcherInterface);
        // The description box is disabled; the shown code changes its text only when a template
        // checkbox gains focus.
        description.setEnabled(false);
        description.setPreferredSize(new Dimension(1, 150));
        panelBeschreibung.add(description);


        add(panelFormular);
        okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
    }

    /**
     * Builds the template list lazily and caches it in scrollerVorlagen, so repeated calls return
     * the same pane until the cache is reset. With no export or no type set, it returns an empty
     * titled pane and leaves selectionMap untouched.
     */
    private JMABScrollPane getPanelVorlagen() {
        if(scrollerVorlagen != null)
            return scrollerVorlagen;

        final JMABPanel panelVorlagen = new JMABPanel(launcherInterface);
        panelVorlagen.setBorder(BorderFactory.createTitledBorder(TranslatorTexteEpe.XML_VORLAGE(true)));

        if(getXmlExport() != null && getXmlExporttyp() != null) {

            List<XmlVorlage> allXmlVorlage = getXmlExporttyp().getAllXmlVorlage();

            panelVorlagen.setLayout(new BoxLayout(panelVorlagen, BoxLayout.PAGE_AXIS));

            for(XmlVorlage xmlVorlage : allXmlVorlage) {
                final JMABCheckBox checkBox = new JMABCheckBox(launcherInterface, xmlVorlage.getName());
                checkBox.setHorizontalAlignment(JMABCheckBox.LEFT);

                // Templates already in the export start ticked. Every template of the type gets a
                // map entry, so the map covers the whole type, not only the ticked ones.
                if(getXmlExport().getAllXmlVorlage().contains(xmlVorlage)) {
                    checkBox.setSelected(true);
                    selectionMap.put(xmlVorlage, true);
                } else {
                    selectionMap.put(xmlVorlage, false);

                }

                checkBox.addItemListener(new ItemListener() {

                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        // ItemEvent reports SELECTED or DESELECTED; anything other than SELECTED
                        // records false.
                        if(e.getStateChange() == ItemEvent.SELECTED)
                            selectionMap.put(xmlVorlage, true);
                        else
                            selectionMap.put(xmlVorlage, false);

                    }
                });
                checkBox.addFocusListener(
                        new FocusListener() {

                            @Override
                            public void focusLost(FocusEvent e) {}

                            @Override
                            public void focusGained(FocusEvent e) {
                                Object object = e.getSource();
                                if(object != null || object == xmlVorlage) {
                                	// Focusing a checkbox shows its template's description in the
                                	// right-hand box, which getExportBeschreibung then returns.
                                	description.setText(xmlVorlage.getBeschreibung());
                                }


                            }
                        });
                panelVorlagen.add(checkBox);
            }

        }

        scrollerVorlagen = new JMABScrollPane(launcherInterface, panelVorlagen);
        scrollerVorlagen.setBorder(BorderFactory.createEmptyBorder());

        return scrollerVorlagen;
    }

    public String getExportBeschreibung() {
    	return description.getText();
    }

    public void setOkButtonAction(AbstractAction action) {
        okAbbrechenButtonPanel.setOKButtonAction(action);
    }

    public void setAbbrechenButtonAction(AbstractAction action) {
        okAbbrechenButtonPanel.setAbbrechenButtonAction(action);
    }

    public XmlExport getXmlExport() {
        return xmlExport;
    }

    public void setXmlExport(XmlExport xmlExport) {
        this.xmlExport = xmlExport;
    }

    public XmlExporttyp getXmlExporttyp() {
        return xmlExporttyp;
    }

    public void setXmlExporttyp(XmlExporttyp xmlExporttyp) {
        this.xmlExporttyp = xmlExporttyp;
    }

    /**
     * Only shows or hides the dialog; unlike the three-argument variant, it does not reload the
     * template list.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    public void setVisible(boolean visible,XmlExport xmlExport, XmlExporttyp xmlExporttyp) {
        setLocationRelativeTo(parentFrame);
        if(visible) {
            // The map is cleared before the new list is built so that templates from an earlier
            // export type do not linger in the results.
            selectionMap.clear();
            setXmlExport(xmlExport);
            setXmlExporttyp(xmlExporttyp);
            // Order matters: remove must run while the old pane is still cached, so that
            // getPanelVorlagen returns the pane actually in the panel. Nulling the cache
            // afterwards forces a fresh build. On the first opening the cache is empty, so this
            // remove builds a pane from the new data and discards it. Its map entries are simply
            // written again by the second build.
            panelFormular.remove(getPanelVorlagen());
            scrollerVorlagen = null;
            panelFormular.add(getPanelVorlagen(), "0,0" );
        }
        super.setVisible(visible);

    }



    /**
     * Collects the templates mapped to true, counting a null value as not selected. The order
     * follows the HashMap and is unspecified.
     */
    public List<XmlVorlage> getSelectedXmlVorlage() {
        List<XmlVorlage> xmlVorlageList = new LinkedList<XmlVorlage>();

        for(Map.Entry<XmlVorlage, Boolean> entry : selectionMap.entrySet()) {
            if(entry.getValue() != null && entry.getValue()) {
                xmlVorlageList.add(entry.getKey());
            }
        }
        return xmlVorlageList;
    }

    /**
     * Complement of getSelectedXmlVorlage: every template mapped to false or null, in unspecified
     * order. For example, after opening with export E, unticking a template that E already had
     * puts it in this list.
     */
    public List<XmlVorlage> getUnselectedXmlVorlage() {
        List<XmlVorlage> xmlVorlageList = new LinkedList<XmlVorlage>();

        for(Map.Entry<XmlVorlage, Boolean> entry : selectionMap.entrySet()) {
            if(entry.getValue() == null || !entry.getValue()) {
                xmlVorlageList.add(entry.getKey());
            }
        }
        return xmlVorlageList;
    }

}
