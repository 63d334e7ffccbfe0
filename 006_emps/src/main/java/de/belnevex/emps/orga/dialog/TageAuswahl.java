/*
 * Modal dialog that asks for a number of days. The constructor builds the layout, preloads the
 * spinner with the given value and then shows itself. Because the dialog is modal, setVisible
 * blocks until it closes, so the caller reads getTage after the constructor returns. OK stores the
 * spinner value in saldo. Cancel and the window close button leave saldo null, which is how a
 * caller tells an abort from a choice.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSpinnerZahlPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Modaler Dialog zur Auswahl der Anzahl Tage, die vorher benachrichtigt werden soll
 *
 */
public class TageAuswahl extends JDialog {
	private Translator dict = null;
	private final MeisGraphic graphic ;
	private final LauncherInterface launcher;

	public TageAuswahl(ModuleInterface mod, LauncherInterface lau,int tage){
		super(mod.getFrame(),lau.getTranslator().translate("Benachrichtigung in Tagen (vorher)"), true);
		launcher = lau;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		// Field initializers such as f and p have already run before this body, so initialize can
		// use them even though p is declared further down.
		initialize();

		// This has to follow initialize, which creates the spinner.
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
		// Execution blocks here until OK, Cancel or closing the window disposes the dialog.
		setVisible(true);
	}
	private JPanel jPanel2 = null;
	private JMABButton jBCancel = null;
	private JMABButton jBOk ;
	private JPanel jPCenter ;
	private JxSpinnerZahlPanel jTUebertrag ;
	/**
	 * Stays null unless OK is pressed.
	 */
	private Integer saldo =null;
	



	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getJPSouth(),BorderLayout.SOUTH);
		this.add(getJPanel1(),BorderLayout.CENTER);

		JxImageIcon icon = graphic.getIconsForPerson().getPerson();
		JPanel jPanel = graphic.getGraphicsDialog().getDialogPicture(icon,
				new Dimension(250, 70), null, JxHintergrundPanel.PICTURE_GREEN);
		this.add(jPanel, BorderLayout.NORTH);
	}

	private final double f = TableLayout.FILL;
	private JPanel getJPanel1(){
		if(jPCenter == null){

			jPCenter = new JPanel();
			jTUebertrag = new JxSpinnerZahlPanel(dict.translate("Tage"), launcher);
			// The spinner range is -365 to 365 days.
			jTUebertrag.setMax(365);
			jTUebertrag.setMin(-365);
			// The spinner sits in the middle column at its preferred size, and the two fill
			// columns on either side center it horizontally.
			double [][] size ={{f, p, f},{p}};
			jPCenter.setLayout(new TableLayout(size));
			jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Tage (vorher)")));

			jPCenter.add(jTUebertrag,"1,0");

		}
		return jPCenter;
	}
	private final double p = TableLayout.PREFERRED;
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(100,33));
			jBOk = new JMABButton(launcher,graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new Dimension(50,23));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk .addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					// The value is stored before disposing, so getTage returns it once the
					// blocking setVisible in the constructor returns.
					saldo = jTUebertrag.getInteger();
					setVisible(false);
					dispose();
				}		
			});
			jBCancel = new JMABButton(launcher,graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50,23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					setVisible(false);
					dispose();
				}
			});
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}
	/**
	 * Returns null after Cancel or after the window is closed; otherwise returns the days chosen
	 * on OK.
	 */
	public Integer getTage(){
		return saldo;
	}
}
