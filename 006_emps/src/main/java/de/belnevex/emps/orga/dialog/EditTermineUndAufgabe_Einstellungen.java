/*
 * Modal settings dialog that edits a time window as two day counts, one into the past and one into
 * the future, each of which may instead be marked open. The constructor builds all content through
 * initialize, whose lazy getters create the text fields and check boxes, and only then fills them
 * via initValues. The caller shows the dialog and afterwards reads isCancel, getTageVergangenheit
 * and getTageZukunft. A negative count going in and -1 coming out both mean open, so each end
 * round-trips through the same encoding.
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
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EditTermineUndAufgabe_Einstellungen extends JDialog {

	private final Translator dict;

	private JMABButton jBCancel = null;

	private JMABButton jBOk = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JPanel jPanel2 = null;

	private final MeisGraphic graphic;
	private final JFrame gui;
	private final double p = -2.0;
	private final LauncherInterface li;

	/**
	 * von and bis are day counts for the past and the future; any value below zero selects the
	 * open state for that end.
	 */
	public EditTermineUndAufgabe_Einstellungen(ModuleInterface mod, LauncherInterface li, int von, int bis)
	{
		super( mod.getFrame(), true );
		this.li = li;
		dict = li.getTranslator();
		this.gui = mod.getFrame();
		this.graphic = li.getGraphic();
		// initialize must come first, because initValues writes to jTVon, jTBis and both check
		// boxes, which exist only after getJPCenter has run.
		this.initialize();
		initValues(von, bis);
	}

	private void initValues(int von, int bis) {
		// Example: von = 14 puts 14 in the field, keeps it editable and unticks open, while von =
		// -1 clears the field, locks it and ticks open; bis is handled the same way below.
		if(von >-1)
		{
			jTVon.setInteger(von);
			this.jTVon.setEditable(true);
			this.jCBVonOffen.setValue(false);
		}
		else
		{
			this.jTVon.setInteger(null);
			this.jTVon.setEditable(false);
			this.jCBVonOffen.setValue(true);
		}

		if(bis >-1)
		{
			jTBis.setInteger(bis);
			this.jTBis.setEditable(true);
			this.jCBBisOffen.setValue(false);
		}
		else
		{
			this.jTBis.setInteger(null);
			this.jTBis.setEditable(false);
			this.jCBBisOffen.setValue(true);
		}




	}

	/**
	 * Set to true only by the cancel button; the OK button leaves it false.
	 */
	private boolean cancel = false;
	private JxTextField jTVon;
	private JxTextField jTBis;
	private JxCheckBoxPanel jCBVonOffen;
	private JxCheckBoxPanel jCBBisOffen;

	private JMABButton getJBAbbruch()
	{
		if( this.jBCancel == null )
		{
			this.jBCancel = new JMABButton(li, graphic.getIconsForNavigation().getCancel()
					);
			this.jBCancel.setPreferredSize(new Dimension(50, 23));
			this.jBCancel.setToolTipText(dict.translate("Abbruch"));
			this.jBCancel.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					cancel = true;
					setVisible(false);
					dispose();
				}
			});
		}
		return this.jBCancel;
	}

	private JMABButton getJBOK()
	{
		if( this.jBOk == null )
		{
			this.jBOk = new JMABButton(li, graphic.getIconsForNavigation().getOk());
			this.jBOk.setToolTipText(dict.translate("Ok"));

			this.jBOk.setPreferredSize(new Dimension(50, 23));


			this.jBOk.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt){
					setVisible(false);
					dispose();
				}
			});
		}
		return this.jBOk;
	}

	private JPanel getJPanel() {
		if (this.jPanel == null) {
			this.jPanel = new JPanel();
			this.jPanel.setLayout(new BorderLayout());
			this.jPanel.add(getJPCenter(), BorderLayout.CENTER);
			this.jPanel.add(getJPSouth(), BorderLayout.SOUTH);

			JxImageIcon icon = graphic.getIconsForPerson().getPerson();

			JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(300,70), dict.translate("Einstellungen"), JxHintergrundPanel.PICTURE_GREEN);
			this.jPanel.add(jP, BorderLayout.NORTH);
		}
		return this.jPanel;
	}

	private JPanel getJPCenter() {
		if (this.jPanel1 == null) {
			this.jPanel1 = new JPanel();
			this.jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Zeitbereich")));


			// Both day fields are given a range of 0 to 365 below, and whatever initValues sets
			// afterwards replaces their start value.
			jTVon = new JxTextField(li, dict.translate("Vergangenheit (in Tage)"), dict, 3, 3);
			jTVon.setZahl(0);
			jTVon.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {


				}
			});
			jTVon.setMaxValue(365.0);
			jTVon.setMinValue(0.0);


			jTBis = new JxTextField(li, dict.translate("Zukunft (in Tage)"), dict, 3, 3);
			jTBis.setZahl(0);
			jTBis.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(String str) {


				}
			});
			jTBis.setMaxValue(365.0);
			jTBis.setMinValue(0.0);



			jCBVonOffen = new JxCheckBoxPanel(li, dict.translate("offen"), dict, false, false);

			jCBVonOffen.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					// Ticking open empties and locks the field, so the getter reports -1;
					// unticking only unlocks it and leaves it empty, so the getter still reports
					// -1 until a number is typed.
					if(jCBVonOffen.getValue())
					{
						jTVon.setText(null);
						jTVon.setEditable(false);
					}
					else
					{
						jTVon.setEditable(true);
					}

				}
			});

			jCBBisOffen = new JxCheckBoxPanel(li, dict.translate("offen"), dict, false, false);
			jCBBisOffen.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					// Same handling as for the past field, applied to the future end.
					if(jCBBisOffen.getValue())
					{
						jTBis.setText(null);
						jTBis.setEditable(false);
					}
					else
					{
						jTBis.setEditable(true);
					}

				}
			});


			// Three-pixel spacer rows and columns surround two rows of field plus open box, with
			// the past controls in row 1 and the future controls in row 3.
			double s = 3.0;
			double size[][] =
			{
					{ s,p,  s,p, s },
					{ s,p,  s,p, s }
			};

			this.jPanel1.setLayout(new TableLayout(size) );

			this.jPanel1.add(jTVon                                       , "1,1");
			this.jPanel1.add(jTBis                                       , "1,3");

			this.jPanel1.add(this.jCBVonOffen                             , "3,1");
			this.jPanel1.add(this.jCBBisOffen                             , "3,3");
		}
		return this.jPanel1;
	}

	private JPanel getJPSouth() {
		if (this.jPanel2 == null) {
			this.jPanel2 = new JPanel();
			this.jPanel2.setPreferredSize(new Dimension(300, 33));
			this.jPanel2.add(this.getJBOK(), null);
			this.jPanel2.add(this.getJBAbbruch(), null);
		}
		return this.jPanel2;
	}

	private void initialize()
	{
		// Content is built and packed before positioning, so setLocationRelativeTo places the
		// dialog at its final size relative to the module frame.
		this.setContentPane(this.getJPanel());
		this.pack();

		this.setLocationRelativeTo(this.gui);
		this.setResizable(false);
		// Closing through the window frame disposes the dialog directly, without going through
		// either button's listener.
		this.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
				e.getWindow().dispose();
			}
		});

	}

	public boolean isCancel() {
		return cancel;
	}




	/**
	 * Returns -1 when open is ticked or the field holds no number, otherwise the entered count;
	 * for example, unticked with 30 entered gives 30.
	 */
	public int getTageVergangenheit()
	{
		if(jCBVonOffen.getValue())
		{
			return -1;
		}
		else
		{
			if(jTVon.getInteger() == null) {
				return -1;
			}
			else
				return jTVon.getInteger();
		}
	}

	/**
	 * Mirrors getTageVergangenheit for the future end, reading jCBBisOffen and jTBis instead.
	 */
	public int getTageZukunft()
	{
		if(jCBBisOffen.getValue())
		{
			return -1;
		}
		else
		{
			if(jTBis.getInteger() == null) {
				return -1;
			}
			else
				return jTBis.getInteger();
		}
	}
}
