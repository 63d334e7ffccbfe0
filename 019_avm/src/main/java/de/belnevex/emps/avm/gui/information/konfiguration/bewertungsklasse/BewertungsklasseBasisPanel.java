/*
 * Edits the basic data of a PaamBewertungsklasse: its multilingual name and description, its
 * position, its group flag and its icon. Sync runs both ways. Widget handlers write into the bound
 * class only when the value differs, and the panel listens to that class so attributeChanged
 * copies "position", "is_gruppe" and "icon" back into the widgets, again only when they differ.
 * These equality checks stop a change from bouncing between the widget and the object. The
 * handlers dereference the bound class, so setObject must have bound one before the user edits
 * anything.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.bewertungsklasse;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.PaamButtonIcon;
import de.belnevex.emps.base.ui.paam.PaamButtonIconListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;

public class BewertungsklasseBasisPanel extends AbstractForm implements EMPSObjectListener {

    private static final long serialVersionUID = 1L;
    private final Window parentWindow;
    private final LauncherInterface launcherInterface;
    private final ModuleInterface moduleInterface;
    private Text_Multilanguage nameBeschreibungPanel;
    private AscTextField<Long> positionTextField;
    private JMABCheckBox gruppenCheckBox;
    private PaamButtonIcon paamButtonIconPanel;
    /**
     * The class currently shown. setObject replaces it and registers this panel as its listener,
     * and removeAllEMPSObjectListener detaches from it.
     */
    private PaamBewertungsklasse paamBewertungsklasse;

    public BewertungsklasseBasisPanel(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
        super(launcherInterface);

        this.parentWindow = parentWindow;
        this.launcherInterface = launcherInterface;
        this.moduleInterface = moduleInterface;

        // Two columns at half width each and three preferred-height rows. Name/description spans
        // both columns of row 0 ("0,0,1,0"). Position is at 0,1, the group checkbox at 1,1 and the
        // icon at 0,2, so cell 1,2 stays empty.
        TableLayout tableLayout = new TableLayout(new double[][]{{0.5, 0.5}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
        tableLayout.setVGap(3);
        tableLayout.setHGap(3);
        setLayout(tableLayout);

        setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BASISDATEN(true)));

        this.add(getNameBeschreibungPanel(), "0,0,1,0");
        // Each field gets its own titled BorderLayout wrapper. add without a constraint puts the
        // widget in CENTER, so it fills its cell. The panel variable is reused for the next
        // wrapper.
        JMABPanel panel = new JMABPanel(getLauncherInterface(), new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.POSITION(true)));
        panel.add(getPositionTextField());
        this.add(panel, "0,1");
        panel = new JMABPanel(getLauncherInterface(), new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BEWERTUNGSKLASSEN_GRUPPE(true)));
        panel.add(getGruppenCheckBox());
        this.add(panel, "1,1");
        panel = new JMABPanel(getLauncherInterface(), new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ICON(true)));
        panel.add(getPaamButtonIconPanel());
        this.add(panel, "0,2");
    }

    public Window getParentWindow() {
        return parentWindow;
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    private Text_Multilanguage getNameBeschreibungPanel() {
        if (nameBeschreibungPanel == null) {
            nameBeschreibungPanel = new Text_Multilanguage(getLauncherInterface(), getParentWindow(), getModuleInterface(), true, true);
            // Sets the free-text type to NAME_BESCHREIBUNG_KUERZEL, which selects the text kinds
            // this multilingual panel edits.
            nameBeschreibungPanel.setFreierTexteTyp(FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
        }

        return nameBeschreibungPanel;
    }

    public AscTextField<Long> getPositionTextField() {
        if (positionTextField == null) {
            // Accepts 0 to Integer.MAX_VALUE, never null, and starts at 0. The upper bound keeps
            // intValue() in the commit handler exact; for example, 2147483647 converts without
            // wrapping.
            positionTextField = new TextFieldBuilderLong(getLauncherInterface(), getLauncherInterface().getTranslator())
                    .minValue(0l).maxValue(Long.valueOf(Integer.MAX_VALUE)).negativ(false).nullAllowed(false).initValue(0l).get();
            positionTextField.addCommitListener(new CommitListener<Long>() {

                @Override
                public void valueCommited(AscTextField<Long> textField) {
                    // The int position is widened to long for the comparison. A commit that leaves
                    // the value unchanged writes nothing to the class.
                    if (paamBewertungsklasse.getPosition() != positionTextField.getValue().longValue()) {
                        paamBewertungsklasse.setPosition(textField.getValue().intValue());
                    }
                }
            });
        }

        return positionTextField;
    }

    public JMABCheckBox getGruppenCheckBox() {
        if (gruppenCheckBox == null) {
            gruppenCheckBox = new JMABCheckBox(getLauncherInterface(), TranslatorTexteAsm.HANDELT_ES_SICH_UM_EINE_BEWERTUNGSKLASSEN_GRUPPE(true));
            gruppenCheckBox.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // The listener also fires when setObject or attributeChanged call setSelected.
                    // The comparison keeps those programmatic changes from being written back to
                    // the class.
                    if (paamBewertungsklasse.getIsGruppe() != gruppenCheckBox.isSelected()) {
                        paamBewertungsklasse.setIsGruppe(gruppenCheckBox.isSelected());
                    }
                }
            });
            // Starts disabled, and no code in this class enables it, so the group flag is shown
            // but cannot be toggled here.
            gruppenCheckBox.setEnabled(false);
        }

        return gruppenCheckBox;
    }

    private PaamButtonIcon getPaamButtonIconPanel() {
        if (paamButtonIconPanel == null) {
            paamButtonIconPanel = new PaamButtonIcon(getLauncherInterface(), getLauncherInterface().getTranslator(), getModuleInterface().getFrame(), new PaamButtonIconListener() {

                @Override
                public void bildChanged(byte[] bild) {
                    // Writes the new picture only when ObjectUtils.equals reports it differs from
                    // the stored icon, which also covers a null picture against a null icon.
                    if (!ObjectUtils.equals(bild, paamBewertungsklasse.getIcon())) {
                        paamBewertungsklasse.setIcon(bild);
                    }
                }
            });
        }

        return paamButtonIconPanel;
    }

    @Override
    public void removeAllEMPSObjectListener() {
        // Before the first successful setObject nothing is registered, so this does nothing.
        if (paamBewertungsklasse != null) {
            paamBewertungsklasse.removeEMPSObjectListener(this);
        }
    }

    @Override
    public void setObject(IAbstractPersistentEMPSObject persistentEMPSObject) {
        // Other objects, and null, are ignored. The previous class stays bound and keeps this
        // panel as its listener.
        if (!(persistentEMPSObject instanceof PaamBewertungsklasse)) {
            return;
        }

        paamBewertungsklasse = (PaamBewertungsklasse) persistentEMPSObject;
        // The previously bound class is not unregistered here. removeAllEMPSObjectListener
        // detaches only the current one, so it has to run before a different class is set.
        paamBewertungsklasse.addEMPSObjectListener(this);

        getNameBeschreibungPanel().setObject(paamBewertungsklasse);
        getPositionTextField().setValue((long) paamBewertungsklasse.getPosition());
        getGruppenCheckBox().setSelected(paamBewertungsklasse.getIsGruppe());
        // The icon view is cleared first so a class without an icon does not keep showing the
        // previous class's picture.
        getPaamButtonIconPanel().setObject(null);
        if (paamBewertungsklasse.getIcon() != null) {
            getPaamButtonIconPanel().setObject(paamBewertungsklasse.getIcon());
        }

        // For a group, the position and icon are read-only; for an ordinary class, both are
        // editable.
        if (paamBewertungsklasse.getIsGruppe()) {
            getPositionTextField().setEditable(false);
            getPaamButtonIconPanel().setEnabled(false);
        } else {
            getPositionTextField().setEditable(true);
            getPaamButtonIconPanel().setEnabled(true);
        }
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject changedObject, String attribute, Object value) {
        // Skips events that arrive before any binding and events for objects other than the bound
        // class.
        if (paamBewertungsklasse == null || !paamBewertungsklasse.equals(changedObject)) {
            return;
        }

        if ("position".equals(attribute)) {
            // The widget is updated only if it shows a different value, so a change this panel's
            // own handler just wrote does not set the widget again.
            if (getPositionTextField().getValue().intValue() != paamBewertungsklasse.getPosition()) {
                getPositionTextField().setValue((long) paamBewertungsklasse.getPosition());
            }
        } else if ("is_gruppe".equals(attribute)) {
            if (getGruppenCheckBox().isSelected() != paamBewertungsklasse.getIsGruppe()) {
                getGruppenCheckBox().setSelected(paamBewertungsklasse.getIsGruppe());
            }
        } else if ("icon".equals(attribute)) {
            if (!ObjectUtils.equals(getPaamButtonIconPanel().getBild(), paamBewertungsklasse.getIcon())) {
                getPaamButtonIconPanel().setObject(paamBewertungsklasse.getIcon());
            }
        }
    }

    /**
     * Creation and deletion events need no reaction here, because the panel tracks only attribute
     * changes of the bound class.
     */
    @Override
    public void objectCreated(IAbstractPersistentEMPSObject persistentEMPSObject) {
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject persistentEMPSObject) {
    }

    @Override
    public void setEMPSModulAbbildId(String modulAbbildId, ModulabbildArgs... argumente) {
        // Passes the id to the superclass and to all four child components.
        super.setEMPSModulAbbildId(modulAbbildId, argumente);
        getNameBeschreibungPanel().setEMPSModulAbbildId(modulAbbildId, argumente);
        getPositionTextField().setEMPSModulAbbildId(modulAbbildId, argumente);
        getGruppenCheckBox().setEMPSModulAbbildId(modulAbbildId, argumente);
        getPaamButtonIconPanel().setEMPSModulAbbildId(modulAbbildId, argumente);
    }
}
