/*
 * A Swing panel that shows and edits the SAP-export flag of a root project element through one
 * checkbox inside a titled border. setProjektElement accepts only root elements and treats any
 * other value as null. It moves a shared change listener from the old element to the new one, then
 * refreshes the checkbox. User clicks write the selection back to the element. Changes to the
 * element's "export_sap_enabled" attribute made elsewhere flow back through the listener into
 * updatePanel.
 */
package de.belnevex.emps.projectbase.einstellungen;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Objects;

import javax.swing.border.TitledBorder;

public class ExportSapPanel extends JMABPanel {

    private final LauncherInterface launcher;
    private final ModuleInterface module;
    private JMABPanel panel;
    private AscCheckBox checkBox;

    private ProjektElement projektElement;
    private EMPSObjectListener empsObjectListener;

    /**
     * Builds a one-cell table layout holding the titled panel. Passing null to setProjektElement
     * starts the checkbox unchecked and disabled.
     */
    public ExportSapPanel(LauncherInterface launcher, ModuleInterface module) {
        super(launcher);
        this.launcher = launcher;
        this.module = module;
        setLayout(new JxTableLayout(new double[][]{{JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED}}));

        add(getPanel(), "0,0");

        setProjektElement(null);
    }

    @Override
    public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... modulabbildArgs) {
        // The same module image id and arguments are forwarded to the inner panel and the
        // checkbox, so all three carry one id.
        super.setEMPSModulAbbildId(modulabbildId, modulabbildArgs);

        getPanel().setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
        getCheckBox().setEMPSModulAbbildId(modulabbildId, modulabbildArgs);
    }

    public ProjektElement getProjektElement() {
        return projektElement;
    }

    public void setProjektElement(ProjektElement projektElement) {

        // The listener is detached from the previous element before the field is replaced, so
        // events from that element no longer refresh this panel.
        if (getProjektElement() != null) {
            getProjektElement().removeEMPSObjectListener(getEmpsObjectListener());
        }

        // A non-root element is handled like null: no listener is attached and the checkbox ends
        // up disabled and unchecked.
        if (projektElement != null && projektElement.isRoot()) {
            this.projektElement = projektElement;
        } else {
            this.projektElement = null;
        }

        if (getProjektElement() != null) {
            getProjektElement().addEMPSObjectListener(getEmpsObjectListener());
        }

        updatePanel();
    }

    private void updatePanel() {
        // Without an element the box is cleared and disabled rather than hidden. With one, it
        // mirrors getExportSapEnabled and becomes editable.
        if (getProjektElement() == null) {
            getCheckBox().setSelected(false);
            getCheckBox().setEnabled(false);
            getCheckBox().setVisible(true);
        } else {
            getCheckBox().setSelected(getProjektElement().getExportSapEnabled());
            getCheckBox().setEnabled(true);
            getCheckBox().setVisible(true);
        }
    }

    private EMPSObjectListener getEmpsObjectListener() {
        // Created once and reused, so removeEMPSObjectListener gets the same instance that was
        // added earlier.
        if (empsObjectListener == null) {
            empsObjectListener = new EMPSObjectAdapter() {
                @Override
                public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
                    // Only reacts when the changed object equals the current element and the
                    // attribute is "export_sap_enabled". Other attributes and other objects are
                    // ignored.
                    if (getProjektElement() != null && Objects.equals(theObject, getProjektElement())
                            && "export_sap_enabled".equals(attribute)) {
                        updatePanel();
                    }
                }
            };
        }
        return empsObjectListener;
    }

    public JMABPanel getPanel() {
        // Built lazily on first access. Building it also creates the checkbox through getCheckBox.
        if (panel == null) {
            panel = new JMABPanel(launcher);

            panel.setLayout(new BorderLayout());

            panel.add(getCheckBox(), BorderLayout.NORTH);

            panel.setBorder(new TitledBorder(launcher.getTranslator().translate("Export nach SAP")));

        }

        return panel;
    }

    public AscCheckBox getCheckBox() {
        if (checkBox == null) {

            String text = launcher.getTranslator().translate("Export zulassen");
            String toolTipText = launcher.getTranslator().translate("Die Einstellung bestimmt, ob das Projekt, bzw. die Stunden des Projektes, nach SAP exportiert werden.");

            checkBox = new AscCheckBox(launcher);
            checkBox.setPreferredSize(new Dimension(200, 23));
            checkBox.setText(text);
            checkBox.setToolTipText(text, toolTipText);
            checkBox.setText(launcher.getTranslator().translate("Export zulassen"));

            // Only user clicks fire this, because setSelected in updatePanel raises no action
            // event on a Swing button. Refreshing therefore never writes a value back to the
            // element.
            checkBox.addActionListener(
                    ae -> {
                        if (getProjektElement() != null) {
                            getProjektElement().setExportSapEnabled(checkBox.isSelected());
                        }
                    }
            );
        }
        return checkBox;
    }

}
