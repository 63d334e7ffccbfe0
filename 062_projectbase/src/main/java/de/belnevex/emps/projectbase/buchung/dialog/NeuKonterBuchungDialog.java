/*
 * Shows a dialog that explains the reversal of an existing booking and previews its negated amount
 * and new title. On a confirmed OK it asks the booking to create its storno booking for the
 * logged-in person. The constructor stores the booking, lays out the text panel and wires the OK
 * listener, and the panel reads the booking's title and invoice amount.
 */
package de.belnevex.emps.projectbase.buchung.dialog;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class NeuKonterBuchungDialog extends ProjektDialog
{
  private final KostenBuchung buchung;
  private JMABPanel mainPanel;

  public NeuKonterBuchungDialog(final ModuleInterface modInterface, final LauncherInterface launcher, final Frame parent, final KostenBuchung buchung)
  {
    super(modInterface, launcher, parent, launcher.getTranslator().translate("Konterbuchung durchführen"), new Dimension(350, 375), true, true);
    this.buchung = buchung;
    initLayout();
    addOKButtonListener(new OKButtonListener());
    setVisible(true);
  }

  @Override
  protected JPanel getMainPanel()
  {
    // Built once and cached, so the preview shows the booking's values at the time the panel is
    // first built.
    if (mainPanel == null)
    {
      mainPanel = new JMABPanel(launcher);
      mainPanel.setLayout(new TableLayout(new double[][] { {5, TableLayout.FILL, 5}, {5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, 5 } }));

      mainPanel.setBorder(BorderFactory.createTitledBorder(null, tr("")));

      final String buchungsBezeichnung = buchung.getBezeichnung();
      // Previews the amount after reversal: 150 is shown as -150, formatted with DECIMAL_MIT_NKS.
      final String rechnungsBetrag = FormatUtils.DECIMAL_MIT_NKS.format(buchung.getBetragRechnung().doubleValue() * -1);
      // %1s and %2s insert the title and the negated amount; the widths 1 and 2 only pad shorter
      // values.
      final String message = String.format(tr("<html>Es wird eine Konterbuchung durchgeführt<br>"
                                            + "Der Wert der Originalbuchung wird negiert<br>"
                                            + "und der Bezeichnung das Wort 'Konterbuchung'<br>"
                                            + "vorangestellt.<br><br>"
                                            + "Die Buchung hat dann die folgenden<br>"
                                            + "geänderten Attribute:<br><br>"
                                            + "<b>Bezeichnung: Konterbuchung von %1s <br></b>"
                                            + "<b>Rechnungsbetrag: %2s</b><br><br>"
                                            + "Alle anderen Attribute bleiben unverändert.<br><br>"
                                            + "Weiter?<br>"
                                            + "</html>"), buchungsBezeichnung, rechnungsBetrag);
      final JLabel label = new JLabel(message);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      mainPanel.add(label, "1,1");
    }
    return mainPanel;
  }

  class OKButtonListener implements ActionListener
  {
    @Override
    public void actionPerformed(final ActionEvent e)
    {
      // A second confirmation, because the reversal is booked in the current period and both
      // bookings can no longer be edited afterwards.
      final int userAntwort = JOptionPane.showConfirmDialog(NeuKonterBuchungDialog.this, tr("<html>Die Konterbuchung wird mit der aktuellen<br>"
                                                                                          + "Buchungsperiode gebucht. Nach der Durchführung<br>"
                                                                                          + "der Buchung sind Konterbuchung und die<br>"
                                                                                          + "stornierte Buchung nicht mehr editierbar.</html>"),
                                                                                          tr("Bitte bestätigen"),
                                                                                          JOptionPane.OK_CANCEL_OPTION,
                                                                                          JOptionPane.QUESTION_MESSAGE);

      // With OK_CANCEL_OPTION the OK button returns OK_OPTION, which has the same value 0 as
      // YES_OPTION. Cancel or closing the prompt leaves this dialog open and books nothing.
      if(userAntwort == JOptionPane.YES_OPTION)
      {
        buchung.createStornoBuchung((Person) launcher.getLoginPerson());
        dispose();
      }
    }
  }
}
