/*
 * Shows a modal dialog that links evaluation templates to a job posting. The centre panel lists
 * only those templates from the data server that the posting does not have yet. A checkbox
 * switches between linking the one selected template and linking every listed one. Ok passes the
 * chosen templates to the posting's createAndGetXBewertungsVorlage and closes, while Cancel or
 * closing the window closes without linking. Because the dialog is modal, the constructor returns
 * only after the dialog has been hidden.
 */
package de.belnevex.emps.bwm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ListUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageStellenausschreibung;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class AddBewertungsVorlage extends JDialog implements UIKonstanten {

	private JButton jBCancel = null;
	private JButton jBOk = null;
	private JPanel jPanel2;
	private JPanel jPCenter;
	private JxComboBoxPanel<BewertungsVorlage> jCBBewertungsVorlagen;
	private final LauncherInterface launcher;
	private JxCheckBox jCBAlle;
	private final Stellenausschreibung stellenausschreibung;
	private final Translator dict;
	/**
	 * Size codes for the TableLayout column and rows built in getJPCenter.
	 */
	private final double f = -1.0;
	private final double p = -2.0;

	
	public AddBewertungsVorlage(final ModuleInterface mod, LauncherInterface lau, Stellenausschreibung ste) {
		super(mod.getFrame(), lau.getTranslator().translate("Bewertungsvorlage(n) hinzufügen"), true);
		launcher = lau;
		stellenausschreibung = ste;
		dict = lau.getTranslator();
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		// initialize has to run before pack, so the packed size covers both panels.
		initialize();
		pack();
		this.setLocationRelativeTo(mod.getFrame());
		this.setResizable(false);
		this.setVisible(true);
	}

	private JPanel getJPCenter()
	{
		// The panel is built once, on the first call; later calls return the same panel and leave
		// the combo box and checkbox fields as they are.
		if (jPCenter == null) {
			jPCenter = new JPanel();
			double[][] size = {
					{
							f
					},
					{
							p, p

					}
			};
			// One column and two rows: the template combo box above the checkbox for all.
			jPCenter.setLayout(new TableLayout(size));
			
			//Zeige alle Bewertungsvorlagen, die nicht schon der Stellenausschreibung zugewiesen wurden.
			List<BewertungsVorlage> list =new ArrayList<BewertungsVorlage>();
			List<BewertungsVorlage> all =launcher.getDataserver().getAllBewertungsVorlagen();
			// Collects the templates already linked to the posting, one for each link record; a
			// posting without links leaves this list empty.
			for(XBewertungsVorlageStellenausschreibung vorlage: stellenausschreibung.getXBewertungsVorlageStellenausschreibung()){

				list.add(vorlage.getBewertungsVorlage());
			}
			list=ListUtils.AohneB(all, list);
			
			jCBBewertungsVorlagen = new JxComboBoxPanel<BewertungsVorlage>(launcher, "Bewertungsvorlagen", list,null);
			jCBAlle=new JxCheckBox(launcher, dict);
			jCBAlle.setText(dict.translate("alle"));
			jPCenter.add(jCBBewertungsVorlagen, "0,0");
			jPCenter.add(jCBAlle,"0,1");
		}
		return jPCenter;
	}

	private void showMessage(String text) {
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title,
				JOptionPane.INFORMATION_MESSAGE);
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jBCancel = new JButton();
			jBCancel.setPreferredSize(new Dimension(100, 23));
			jBCancel.setText("Abbrechen");
			jBCancel.addActionListener(new ActionListener() { 

						public void actionPerformed(ActionEvent evt) {

							// Closes without touching the posting, so no link is created.
							setVisible(false);
							dispose();
						}
					});
			jBOk = new JButton();
			jBOk.setText("Ok");
			jBOk.setPreferredSize(new Dimension(100, 23));
			jBOk.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					// With the checkbox ticked, every item in the combo box is linked whatever is
					// selected; if the list is empty, the loop does nothing and the dialog still
					// closes.
					if(jCBAlle.getValue()){
						for(BewertungsVorlage bewertungsvorlage: jCBBewertungsVorlagen.getAllItems()){
							stellenausschreibung.createAndGetXBewertungsVorlage(bewertungsvorlage);
						}
						setVisible(false);
						dispose();
					} 
					else{
						// Without the checkbox, a selected template is required; if none is
						// selected, a message is shown and the dialog stays open for another try.
						BewertungsVorlage bewv = jCBBewertungsVorlagen.getSelectedItem();
						if (bewv == null)
							showMessage(dict.translate("Es wurde keine Bewertungsvorlage ausgewählt"));
						else {
							stellenausschreibung.createAndGetXBewertungsVorlage(bewv);
							setVisible(false);
							dispose();
						}
					}
				}
			});

			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	private void initialize() {

		// getJPCenter runs first and creates the combo box and checkbox that the Ok listener reads
		// when it is clicked.
		this.setLayout(new BorderLayout());
		this.add(getJPCenter(), java.awt.BorderLayout.CENTER);
		this.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
	}

}
