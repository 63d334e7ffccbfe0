/*
 * Shows a JxCheckBox and a JMABLabel side by side or stacked in a TableLayout panel, and forwards
 * tooltip, enabled, read/write state and module-image id settings to both children as well as to
 * the panel itself. initialize fixes the layout once, using the headText and einfacheHoehe flags.
 * The checked value lives in the check box. While that value is null, setValue keeps a translated
 * inherited-value marker at the end of the shared tooltip.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.BoolUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class JxCheckBoxPanel extends JMABPanel {

   private static final String GEERBT_TEXT = "* Wert ist geerbt";
   private JxCheckBox myJCheckBox;
   private JMABLabel jlabel;
   private Translator dict = null;
   private String text;
   private boolean headText = false;
   // TableLayout size values: preferred and fill
   private static final double P = -2.0;
   private static final double F = -1.0;

   /**
    * Passes headText as true, which the next constructor turns into two rows with the label above
    * the check box.
    */
   public JxCheckBoxPanel(final RRMHandler rrmHandler, String string, Translator drm) {
      this(rrmHandler, string, drm, true);
   }

   private boolean editable = true;

   private boolean einfacheHoehe = false;
   private final RRMHandler rrmHandler;

   public final static int CENTER = 0;
   public final static int TOP = 1;
   public final static int LEFT = 2;
   public final static int BOTTOM = 3;
   public final static int RIGHT = 4;

   /**
    * einfacheHoehe is the inverse of headText: a head text gets two rows, otherwise the label sits
    * to the right in a single row.
    */
   public JxCheckBoxPanel(RRMHandler rrmHandler, String string,
                          Translator drm, boolean headText) {
      this(rrmHandler, string, drm, headText, !headText);
   }


   @Deprecated
   public JxCheckBoxPanel(RRMHandler rrmHandler, String string, Translator drm,
         boolean headText, boolean einfacheHoehe) {
      super(rrmHandler);
      this.rrmHandler = rrmHandler;
      text = string;
      dict = drm;
      this.headText = headText;
      this.einfacheHoehe = einfacheHoehe;
      initialize();
   }

   /**
    * Must run after text, dict, headText and einfacheHoehe are set, because it reads all four. One
    * row puts the check box at column 0 and the label at column 1 unless headText is set, so with
    * both flags true the label is never added. Two rows put the check box in the lower row and the
    * label either above it (headText) or beside it.
    */
   private void initialize() {
      myJCheckBox = new JxCheckBox(rrmHandler, dict);
      myJCheckBox.setShowVererbung(false);
      jlabel = new JMABLabel(rrmHandler, " ");
      jlabel.setText(text);
      myJCheckBox.setName(text);
      double[][] sizeEinfacheHoehe = {{P, F}, {P}};

      double[][] sizeDoppelteHoehe = {{P, F}, {F, P}};

      if (einfacheHoehe)
         setLayout(new TableLayout(sizeEinfacheHoehe));
      else
         setLayout(new TableLayout(sizeDoppelteHoehe));

      if (einfacheHoehe) {
         add(myJCheckBox, "0,0");
         if (!headText) {
            add(jlabel, "1,0");
         }
      } else {
         add(myJCheckBox, "0,1");
         if (headText) {
            add(jlabel, "0,0");
         } else {
            add(jlabel, "1,1");
         }
      }
   }

   /**
    * Leaves text and dict null and both flags false, so initialize builds two rows with the label
    * beside the check box, and the marker is never translated.
    */
   public JxCheckBoxPanel(RRMHandler rrmHandler) {
      super(rrmHandler);
      this.rrmHandler = rrmHandler;
      initialize();
   }


   public void setHorizontalAlignment(int val) {
      jlabel.setHorizontalAlignment(val);
   }

   public void setText(String string) {
      jlabel.setText(string);

   }


   @Deprecated
   public void addClickListener(ClickListener l) {
      myJCheckBox.addClickListener(l);
   }

   public Boolean getValue() {
      return myJCheckBox.getValue();
   }

   /**
    * Nothing happens when BoolUtils.equals finds the value unchanged. Example without a
    * translator: with tooltip "Farbe", setValue(null) gives "Farbe* Wert ist geerbt". A later
    * setValue(TRUE) cuts the marker off again, back to "Farbe". A tooltip that held only the
    * marker becomes null.
    */
   public void setValue(Boolean b) {
      Boolean oldValue = myJCheckBox.getValue();

      if (!BoolUtils.equals(oldValue, b)) {
         myJCheckBox.setValue(b);
         if (b != null) {
            String text = getToolTipText();
            if (text != null && text.length() != 0
                  && text.endsWith(geerbtText())) {
               text = text.substring(0, text.length() - geerbtText().length());

               if (text.length() == 0) {
                  text = null;
               }
               setToolTipText(text);
            }
         } else {
            String text = getToolTipText();

            // A tooltip equal to the marker plus exactly one more trailing character is left
            // unchanged; in every other case the marker is appended unless the text already
            // contains it.
            if ((text == null || text.length() == 0)
                  || !(geerbtText().equals(text.substring(0, text.length() - 1)))) {
               if (text == null) {
                  setToolTipText(geerbtText());
               } else if (text.contains(geerbtText())) {
                  setToolTipText(text);
               } else {
                  setToolTipText(text + geerbtText());
               }
            }
         }
      }

   }

   private String geerbtText() {
      return dict == null ? GEERBT_TEXT : dict.translate(GEERBT_TEXT);
   }

   /**
    * The same text goes to the check box, the label and the panel; setValue reads it back through
    * the panel's getToolTipText.
    */
   @Override
   public void setToolTipText(String text) {
      myJCheckBox.setToolTipText(text);
      jlabel.setToolTipText(text);
      super.setToolTipText(text);
   }

   @Override
   public void setEMPSModulAbbildId(String empsModulAbbild, ModulabbildArgs... args) {
      super.setEMPSModulAbbildId(empsModulAbbild, args);
      myJCheckBox.setEMPSModulAbbildId(empsModulAbbild, args);
      jlabel.setEMPSModulAbbildId(empsModulAbbild, args);
   }

   @Deprecated
   public void addActionListener(ActionListener newListener) {
      myJCheckBox.addActionListener(newListener);
   }


   public void addChangeListener(JxCheckBox.ChangeListener listener) {
      myJCheckBox.addChangeListener(listener);
   }

   public JCheckBox getCheckBox() {
      return myJCheckBox;
   }

   public void setKonetxtMenuEnable(boolean b) {
      this.myJCheckBox.setKonetxtMenuEnable(b);
   }


   public void setGeerbtValue(boolean b) {
      myJCheckBox.setGeerbtValue(b);
   }


   /**
    * The check box takes the stored editable flag, not b, so setEnabled(false) leaves an editable
    * check box enabled; only the label and the panel follow b.
    */
   @Override
   public void setEnabled(boolean b) {
      myJCheckBox.setEnabled(editable);
      jlabel.setEnabled(b);
      super.setEnabled(b);
   }

   /**
    * Stores b so that later setEnabled calls keep the check box in this enabled state.
    */
   public void setEditable(boolean b) {
      myJCheckBox.setEnabled(b);
      myJCheckBox.setEditable(b);
      this.editable = b;
   }

   public void setTextForCheckBox(String string) {
      myJCheckBox.setText(string);

   }

   @Override
   public void setReadWriteState(ReadWriteState state) {
      super.setReadWriteState(state);
      jlabel.setReadWriteState(state);
      myJCheckBox.setReadWriteState(state);
   }

}
