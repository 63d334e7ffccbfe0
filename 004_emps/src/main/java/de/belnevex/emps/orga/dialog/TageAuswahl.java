/*
 * Modal dialog that lets the user pick a number of days between -365 and 365 and returns the
 * choice through getTage. The constructor builds the layout, preloads the spinner with the given
 * value and then shows the dialog. Because the dialog is modal, setVisible blocks until OK, Cancel
 * or the window close disposes it, so getTage can be read as soon as construction returns. Only OK
 * stores the spinner value; any other way out leaves the result null.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSpinnerZahlPanel;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class TageAuswahl extends JDialog {
	private Translator dict = null;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;

	public TageAuswahl(ModuleInterface mod, LauncherInterface lau, int tage) {
		super(mod.getFrame(), lau.getTranslator().translate("Benachrichtigung in Tagen (vorher)"), true);
		this.launcher = lau;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		// initialize must run before setValue, since the spinner is only created inside
		// getJPanel1.
		initialize();
		jTUebertrag.setValue(tage);
		pack();
		setLocationRelativeTo(mod.getFrame());
		setResizable(false);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
        // The dialog is modal, so this call returns only after the dialog has been disposed.
        setVisible(true);
	}
	private JPanel jPanel2 = null;
	private JMABButton jBCancel = null;
	private JMABButton jBOk;
	private JPanel jPCenter;
	private JxSpinnerZahlPanel jTUebertrag;
	/**
	 * Result for getTage; stays null unless OK was pressed.
	 */
	private Integer saldo = null;

	private void initialize() {
        this.setLayout(new BorderLayout());
        this.add(getJPSouth(), BorderLayout.SOUTH);
        this.add(getJPanel1(), BorderLayout.CENTER);
		JxImageIcon icon = graphic.getIconsForPerson().getPerson();
		JPanel jPanel  = (graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(250, 70), null, JxHintergrundPanel.PICTURE_GREEN));
		this.add(jPanel, BorderLayout.NORTH);
	}

	private final double minusEins = -1.0f;
	private JPanel getJPanel1(){
		if( jPCenter == null ) {

			jPCenter = new JPanel();
			jTUebertrag = new JxSpinnerZahlPanel(dict.translate("Tage"), launcher);
	        jTUebertrag.setMax(365);
	        jTUebertrag.setMin(-365);
	        // Three columns, with the spinner placed in the middle one by the constraint "1,0"
	        // (column 1, row 0).
	        double size[][] = {{minusEins, minusZwei, minusEins}, {minusZwei}};
			jPCenter.setLayout(new TableLayout(size));
			jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Tage (vorher)")));
			jPCenter.add(jTUebertrag, "1,0");
		}
		return jPCenter;
	}

	private final double minusZwei = -2f;
	private JPanel getJPSouth() {
		if(jPanel2 == null) {

			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100,33));
			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());

			jBOk.setPreferredSize(new Dimension(50,23));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener() {    
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Copies the spinner value before disposing, so getTage sees it once the
					// blocking setVisible returns.
					saldo = jTUebertrag.getInteger();
					setVisible(false);
					dispose();
				}
			});
			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50,23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {    
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Leaves saldo untouched, so a cancelled dialog reports null.
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	public Integer getTage() {
		return saldo;
	}
}
