/*
 * Table cell editor for assignment cells: the user picks an assignment in a popup window instead
 * of typing into the cell. When editing starts, getTableCellEditorComponent finds the cell's
 * current assignment, refills the panel's project list and returns the text field wrapped with an
 * edit button. A typed key or the button opens the popup. OK or the popup losing focus commits
 * through stopCellEditing, which ends editing only when the panel's check passes. Escape or
 * Abbrechen hides the popup and cancels. One PopUp and one lazily built PanelAuftrag are reused
 * for every edit with this editor.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.PopupBox;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzProjektSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditorZuordung extends AbstractTableCellEditor {
    private static final Logger log = LoggerFactory.getLogger(EditorZuordung.class);
    /**
     * Popup window owned by parentWindow: a 300-wide column holding the assignment panel in a
     * preferred-height row above a 33-high OK/Abbrechen row.
     */
    class PopUp extends PopupBox implements UIKonstanten {

        public PopUp() {
            super(parentWindow);
            setLayout(new JxTableLayout(new double[][]{{0.0, 300.0, 0.0}, {0.0, JxTableLayout.PREFERRED, 33.0, 0.0}}));
            add(getPanelAuftrag(), "1,1");
            add(getPanelOkAbbrechen().getActionPanel(), "1,2");

            final JRootPane rootPane = getRootPane();
            // Escape inside the popup discards the edit; cancelCellEditing also hides the popup.
            rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "STOP IT");
            rootPane.getActionMap().put("STOP IT", new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    cancelCellEditing();
                }
            });

            // The minimum is pinned to the preferred size before pack, so the popup cannot shrink
            // below what its layout needs.
            setMinimumSize(getPreferredSize());
            pack();
        }

        @Override
        protected void windowFocusLost() {
            // Losing focus commits instead of discarding. If the panel's check fails,
            // stopCellEditing returns false and the popup stays open.
            super.windowFocusLost();
            stopCellEditing();
        }

        protected void windowGainedFocus() {
        }

        private AdmileoDialogActionPanel getPanelOkAbbrechen() {
            final AdmileoDialogActionPanel panelOkAbbrechen = new AdmileoDialogActionPanel();
            // OK goes through stopCellEditing, so the same validation applies as when focus is
            // lost.
            AbstractAction actionOk = new VisibilityAbstractAction(launcher) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    stopCellEditing();
                }
            };
            actionOk.putValue(Action.NAME, translator.translate("OK"));
            actionOk.putValue(Action.ACTION_COMMAND_KEY, CommandActions.OK.toString());
            panelOkAbbrechen.addAction(actionOk, true);

            AbstractAction actionAbbrechen = new VisibilityAbstractAction(launcher) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    cancelCellEditing();
                }
            };
            actionAbbrechen.putValue(Action.NAME, translator.translate("Abbrechen"));
            actionAbbrechen.putValue(Action.ACTION_COMMAND_KEY, CommandActions.ABBRECHEN.toString());
            panelOkAbbrechen.addAction(actionAbbrechen);

            // The cancel command does not run input verification, so Abbrechen works even while
            // the panel holds invalid input.
            panelOkAbbrechen.setVerifyInputWhenFocusTargetByCommand(CommandActions.ABBRECHEN, false);
            return panelOkAbbrechen;
        }


    }

    /**
     * Button action attached to the text field. It shows the navigation edit icon and opens the
     * popup.
     */
    class Action extends AbstractAction {
        Action() {
            putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());
        }

        /**
         * Invoked when an action occurs.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            popUp.setVisible(true);
        }
    }

    private final LauncherInterface launcher;
    private final DataServer dataserver;
    private final Translator translator;
    private final PopUp popUp;
    private final Pep pep;
    /**
     * Built on first use by getPanelAuftrag. It holds the state that getCellEditorValue reads
     * back.
     */
    private PanelAuftrag panelAuftrag;
    /**
     * Used only to work out the text shown in the text field while editing.
     */
    FormattedValueRenderer formattedValueRenderer = new FormattedValueRenderer(new DefaultRenderer());
    private final Window parentWindow;

    private final TextFieldButtonDecorator textFieldButtonDecorator;
    private final AscTextField<String> textField;
    /**
     * Number of months without a deployment after which a project counts as old when the project
     * list is sorted.
     */
    private final Konfiguration konfigAnzahlMonateProjektKeinEinsatzAlt;

    public EditorZuordung(final Window parentWindow, LauncherInterface launcher, Pep pep) {
        this.parentWindow = parentWindow;
        this.launcher = launcher;
        this.pep = pep;
        this.dataserver = launcher.getDataserver();
        this.translator = launcher.getTranslator();

        konfigAnzahlMonateProjektKeinEinsatzAlt = launcher.getDataserver().getKonfig("pep.anzahlMonateProjektKeinEinsatzAlt", new Object[]{Konfiguration.PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT});

        // This must run after launcher, pep and translator are set, because the PopUp constructor
        // builds the panel from pep and launcher and translates its button names.
        this.popUp = new PopUp();

        textField = new TextFieldBuilderText(launcher, translator).get();

        textField.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                // Typed characters are consumed, so the text never changes by typing; any typed
                // key opens the popup instead.
                e.consume();
                popUp.setVisible(true);
            }

            @Override
            public void keyPressed(KeyEvent e) {
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

        textFieldButtonDecorator = new TextFieldButtonDecorator(textField);
        textFieldButtonDecorator.addButton(launcher, new Action());
        // Runs when the editor component is added to a hierarchy, for example when the table
        // installs it. It binds Escape in that window and positions the popup next to the field.
        textFieldButtonDecorator.addAncestorListener(new AncestorAdapter() {
            @Override
            public void ancestorAdded(AncestorEvent event) {
                JRootPane rootPane = textFieldButtonDecorator.getRootPane();
                rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "STOP IT");
                rootPane.getActionMap().put("STOP IT", new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        popUp.setVisible(false);
                        cancelCellEditing();
                    }
                });

                // The popup sits below the field with right edges aligned. Example: field at
                // x=500, width 120, height 20, popup width 300 gives x = 500 + 120 - 300 = 320 and
                // y = field y + 20.
                final Point locationOnScreen = textFieldButtonDecorator.getLocationOnScreen();
                Rectangle bounds = new Rectangle(locationOnScreen, new Dimension(popUp.getPreferredSize()));
                bounds.y += textFieldButtonDecorator.getHeight();
                bounds.x += textFieldButtonDecorator.getWidth() - bounds.width;

                for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
                    Rectangle monitorBounds = device.getDefaultConfiguration().getBounds();
                    Rectangle intersection = monitorBounds.intersection(bounds);

                    // If a screen cuts off the popup's bottom, the popup flips above the field.
                    // Example: field at y=1000, height 20, popup height 200, screen ending at
                    // 1080: y goes from 1020 to 1020 - 200 - 20 = 800, so the popup ends at the
                    // field's top.
                    if (!intersection.isEmpty() && intersection.y + intersection.height < bounds.y + bounds.height) {
                        bounds.y -= bounds.height;
                        bounds.y -= textFieldButtonDecorator.getHeight();
                        break;
                    }
                }

                popUp.setBounds(bounds);
            }
        });

        textFieldButtonDecorator.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent e) {
                log.info("typed");
            }

            @Override
            public void keyPressed(KeyEvent e) {
                log.info("pressed");
            }

            @Override
            public void keyReleased(KeyEvent e) {
                log.info("release");
            }
        });
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The cell value must be a FormattedStringZuordnung; any other type fails this cast.
        FormattedStringZuordnung formattedStringZuordnung = (FormattedStringZuordnung)value;
        IPersonalEinsatzZuordnung zuordnung;

        // An assignment stored on the value takes priority. Otherwise it is derived from the
        // staffing entry through the data server.
        if (formattedStringZuordnung.getPersonalEinsatzZuordnung() != null) {
            zuordnung = formattedStringZuordnung.getPersonalEinsatzZuordnung();
        } else {
            final PersonaleinsatzSerializable personaleinsatzSerializable = formattedStringZuordnung.getPersonaleinsatzSerializable();
            zuordnung = personaleinsatzSerializable.getZuordnung(dataserver);
        }

        PanelAuftrag pa = getPanelAuftrag();
        ListComboBoxModel<PersonaleinsatzProjektSerializable> listComboBoxModel = pa.getListComboBoxModel();

        listComboBoxModel.clear();
        // The null entry comes first and serves as the empty choice at the top of the list.
        listComboBoxModel.add(null);

        // Server date without time of day. The age test below compares against it.
        DateUtil heute = launcher.getDataserver().getServerDate().getOnlyDate();

        Comparator<PersonaleinsatzProjektSerializable> byName = (o1, o2) -> o1.getName().compareTo(o2.getName());
        // A project is old when it has no latest deployment, or when that date plus the configured
        // months is before today. Example with 6 months: a last deployment 8 months ago plus 6
        // months is still in the past, so the project is old. Recent projects sort before old
        // ones.
        Comparator<PersonaleinsatzProjektSerializable> byLastEinsatz = (o1, o2) -> {
            DateUtil datumJuengsterEinsatz1 = o1.getDatumJuengsterEinsatz(pep.getPersonaleinsatzplanDaten());
            DateUtil datumJuengsterEinsatz2 = o2.getDatumJuengsterEinsatz(pep.getPersonaleinsatzplanDaten());

            boolean alt1 = datumJuengsterEinsatz1 == null || datumJuengsterEinsatz1.addMonth(konfigAnzahlMonateProjektKeinEinsatzAlt.getZahl().intValue()).before(heute);
            boolean alt2 = datumJuengsterEinsatz2 == null || datumJuengsterEinsatz2.addMonth(konfigAnzahlMonateProjektKeinEinsatzAlt.getZahl().intValue()).before(heute);

            // Projects in the same group compare equal here, so thenComparing sorts them by name.
            if ((alt1 && alt2) || ((!alt1 && !alt2))) {
                return 0;
            } else if (alt1 && !alt2) {
                return 1;
            } else {
                return -1;
            }
        };

        Stream<PersonaleinsatzProjektSerializable> projektSerializables = pep.getPersonaleinsatzplanDaten().getPersonaleinsatzProjekte().stream();
        projektSerializables.sorted(byLastEinsatz.thenComparing(byName)).forEach(l -> listComboBoxModel.add(l));

        pa.setZuordnung(zuordnung);
        // The value is rendered as if focused and the resulting label text is copied, so the field
        // shows the same text as the cell.
        JLabel tableCellRendererComponent = (JLabel)formattedValueRenderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
        textField.setText(tableCellRendererComponent.getText());

        this.popUp.setLogicalParent(table);
        return textFieldButtonDecorator;
    }

    @Override
    public IPersonalEinsatzZuordnung getCellEditorValue() {
        PanelAuftrag pa = getPanelAuftrag();

        return pa.getEinsatzZuordnung();
    }

    PanelAuftrag getPanelAuftrag() {
        if (panelAuftrag == null) {
            panelAuftrag = new PanelAuftrag(pep.getFrame(), launcher, pep);
        }

        return panelAuftrag;
    }

    @Override
    public boolean stopCellEditing() {
        // A failed check keeps the popup visible and returns false, so the table stays in edit
        // mode.
        if (getPanelAuftrag().check()) {
            popUp.setVisible(false);
            return super.stopCellEditing();
        } else {
            return false;
        }
    }

    @Override
    public void cancelCellEditing() {
        popUp.setVisible(false);
        super.cancelCellEditing();
    }
}
