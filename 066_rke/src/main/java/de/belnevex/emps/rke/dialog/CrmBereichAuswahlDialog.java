/*
 * Shows a modal dialog that lists every CrmBereich on the data server and links the chosen one to
 * the GuiPanel given to the constructor. The constructor builds and shows the dialog, and because
 * the dialog is modal it returns only after the dialog has closed. The getters build their panels
 * lazily, and getJContentPane joins the north banner, the center list and the south buttons. OK
 * links the single chosen area and closes the dialog. If linking throws a RuntimeException, OK
 * instead shows a duplicate message and keeps the dialog open, so the user can choose again or
 * cancel.
 */
package de.belnevex.emps.rke.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxList;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class CrmBereichAuswahlDialog extends JDialog {
   private final ModuleInterface moduleInterface;
   private final LauncherInterface launcher;
   private final DataServer dataServer;
   private final Translator dict;
   private final MeisGraphic graphic;
   private JPanel jContentPane;
   private JPanel jPNorth;
   private JPanel jPCenter;
   private JPanel jPSouth;
   private JButton jBOk;
   private JButton jBCancel;
   /**
    * Tab that receives the chosen area; it is never replaced after construction.
    */
   private final GuiPanel guiPanel;
   /**
    * Created in getJPCenter during initialize, before any button can be pressed, and read only by
    * the OK handler.
    */
   private JxList jLCrmBereich;
   /**
    * P and F serve as size entries in the TableLayout row and column arrays below.
    */
   private final double P = -2.0D;
   private final double F = -1.0D;

   public CrmBereichAuswahlDialog(ModuleInterface moduleInterface, LauncherInterface launcher, GuiPanel guiPanel) {
      super(moduleInterface.getFrame(), true);
      this.moduleInterface = moduleInterface;
      this.launcher = launcher;
      this.dataServer = launcher.getDataserver();
      this.dict = launcher.getTranslator();
      this.graphic = launcher.getGraphic();
      this.guiPanel = guiPanel;
      this.initialize();
   }

   private void initialize() {
      // Shared close action. The cancel button builds its own listener with the same two steps, so
      // the two close paths must be kept in step if one changes.
      AbstractAction action = new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
            CrmBereichAuswahlDialog.this.setVisible(false);
            CrmBereichAuswahlDialog.this.dispose();
         }
      };
      // Escape closes the dialog from any focused component.
      this.getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
      // Closing disposes the dialog, matching what the Escape and cancel paths do.
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      this.setTitle(this.dict.translate(this.guiPanel.getName() + " CRM-Bereich zuweisen"));
      this.setIconImage(this.launcher.getIconsForModul(this.moduleInterface.getModuleName()).getImage());
      this.setSize(300, 250);
      this.setContentPane(this.getJContentPane());
      this.setLocationRelativeTo(this.moduleInterface.getFrame());
      this.setResizable(false);
      // Shown last because a modal dialog blocks here until it is closed, so every setup step
      // above must already be complete.
      this.setVisible(true);
   }

   private JPanel getJContentPane() {
      if (this.jContentPane == null) {
         this.jContentPane = new JPanel();
         this.jContentPane.setLayout(new BorderLayout());
         this.jContentPane.add(this.getJPNorth(), "North");
         this.jContentPane.add(this.getJPCenter(), "Center");
         this.jContentPane.add(this.getJPSouth(), "South");
      }

      return this.jContentPane;
   }

   private JPanel getJPNorth() {
      if (this.jPNorth == null) {
         this.jPNorth = this.graphic.getGraphicsDialog().getDialogPicture(this.graphic.getIconsForNavigation().getAdd(), new Dimension(350, 70), this.dict.translate("CRM-Bereiche"), JxHintergrundPanel.PICTURE_GREEN);
      }

      return this.jPNorth;
   }

   private JPanel getJPCenter() {
      if (this.jPCenter == null) {
         this.jPCenter = new JPanel();
         this.jPCenter.setBorder(BorderFactory.createEtchedBorder());
         // A single cell, so the list takes the whole center area.
         TableLayout tableLayout1 = new TableLayout(new double[][]{{F}, {F}});
         tableLayout1.setVGap(5);
         tableLayout1.setHGap(5);
         this.jPCenter.setLayout(tableLayout1);
         // The list starts empty and is filled with every CrmBereich from the data server.
         this.jLCrmBereich = new JxList(this.launcher, null, this.dict, Collections.EMPTY_LIST, false);
         this.jLCrmBereich.addCollection(this.dataServer.getAllEMPSObjects(CrmBereich.class, null));
         // A contiguous range can be selected, but the OK handler uses only the value that
         // getSelectedValue returns.
         this.jLCrmBereich.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
         this.jPCenter.add(this.jLCrmBereich, "0,0");
      }

      return this.jPCenter;
   }

   private JPanel getJPSouth() {
      if (this.jPSouth == null) {
         this.jPSouth = new JPanel();
         // One row with two cells, holding OK on the left and cancel on the right.
         TableLayout tableLayout = new TableLayout(new double[][]{{P, P}, {P}});
         tableLayout.setVGap(5);
         tableLayout.setHGap(5);
         JPanel tmpPanel = new JPanel();
         tmpPanel.setLayout(tableLayout);
         this.jBCancel = new JButton(this.dict.translate("Abbrechen"));
         this.jBCancel.setPreferredSize(new Dimension(100, 21));
         this.jBCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               CrmBereichAuswahlDialog.this.setVisible(false);
               CrmBereichAuswahlDialog.this.dispose();
            }
         });
         tmpPanel.add(this.getJBOk(), "0,0");
         tmpPanel.add(this.jBCancel, "1,0");
         this.jPSouth.add(tmpPanel);
      }

      return this.jPSouth;
   }

   private JButton getJBOk() {
      if (this.jBOk == null) {
         this.jBOk = new JButton(this.dict.translate("Ok"));
         this.jBOk.setPreferredSize(new Dimension(100, 21));
         this.jBOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               // No selection, or a selected value that is not a CrmBereich, goes to the else
               // branch and leaves the dialog open.
               if (CrmBereichAuswahlDialog.this.jLCrmBereich.getSelectedValue() != null && CrmBereichAuswahlDialog.this.jLCrmBereich.getSelectedValue() instanceof CrmBereich) {
                  CrmBereich crmBereich = (CrmBereich)CrmBereichAuswahlDialog.this.jLCrmBereich.getSelectedValue();

                  try {
                     // The returned link object is not used here, and the dialog closes only if
                     // this call returns normally.
                     CrmBereichAuswahlDialog.this.guiPanel.createAndGetXGuipanelCrmBereich(crmBereich);
                     CrmBereichAuswahlDialog.this.setVisible(false);
                     CrmBereichAuswahlDialog.this.dispose();
                  } catch (RuntimeException ex) {
                     JOptionPane.showMessageDialog(CrmBereichAuswahlDialog.this, String.format(CrmBereichAuswahlDialog.this.dict.translate("<html>Dem CRM-Bereich mit dem Namen %1$s ist bereits der Registerkarte zugewiesen</html>"), crmBereich.getName()), CrmBereichAuswahlDialog.this.dict.translate("Doppelte Einträge gefunden"), JOptionPane.ERROR_MESSAGE);
                  }
               } else {
                  JOptionPane.showMessageDialog(CrmBereichAuswahlDialog.this, CrmBereichAuswahlDialog.this.dict.translate("Es wurde keine Auswahl getroffen"), CrmBereichAuswahlDialog.this.dict.translate("Keine Auswahl"), JOptionPane.ERROR_MESSAGE);
               }
            }
         });
      }

      return this.jBOk;
   }

   /**
    * Returns the tab passed to the constructor, whether or not an area was linked.
    */
   public GuiPanel getLasche() {
      return this.guiPanel;
   }
}
