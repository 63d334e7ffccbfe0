/*
 * Shows a dialog where a target-time exception (Sollzeitausnahme) is entered for one person on one
 * date. The constructor stores its collaborators, builds the panel tree through lazy getters,
 * sizes the dialog and shows it. The OK button is the only path that writes data: it checks that a
 * duration was chosen, then passes the date, the duration and the remark to the person's
 * createSollzeitAusnahme. Cancel, Escape and closing the window all dispose the dialog without
 * saving.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class AddSollzeitausnahme extends JDialog implements UIKonstanten
{

	private static final DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private final Translator dict;
	/**
	 * Medium-style date format for the default locale; getJPCenter uses it to put the date in the
	 * centre panel's border title.
	 */
	private static final DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final MeisGraphic graphic;
	private JMABButton jBCancel = null;
	private JMABButton jBOk = null;
	private JxDurationSpinnerPanel durationPanelSollzeit = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private final LauncherInterface launcher;
	private final IPerson person;
	/**
	 * Day the exception applies to. It is shown in the border title and passed unchanged to
	 * createSollzeitAusnahme.
	 */
	private final DateUtil datum;
	
	/**
	 * Created in getJPCenter. Its text goes into the exception as the remark and may be empty.
	 */
	private JxTextField textBemerkung;

	public AddSollzeitausnahme(java.awt.Window parentWindow, LauncherInterface li, IPerson person, DateUtil datum)
	{
		// The default modality type is application-modal, so the other windows of the application
		// are blocked while this dialog is open.
		super(parentWindow, JDialog.DEFAULT_MODALITY_TYPE);
		
		this.launcher = li;
		this.datum = datum;
		this.dict = li.getTranslator();
		this.person = person;
		this.graphic = li.getGraphic();
		
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent evt)
			{
				dispose();
			}
		});

		// ESCAPE
		AbstractAction action = new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		};

		// Escape works wherever focus is in the dialog and closes it without saving, just as
		// Cancel does.
		this.getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		String title = dict.translate("Sollzeitausnahme") + " - " + person.getSurname() + ", " + person.getFirstname();
		this.setTitle(title);
		this.setContentPane(getJPanel());
		// Enter anywhere in the dialog triggers OK, which runs the same duration check as a click.
		this.getRootPane().setDefaultButton(this.getJBOK());
		// Packing happens after the content pane is set so that the window fits the built
		// components.
		this.pack();
		this.setLocationRelativeTo(parentWindow);
		this.setResizable(false);
		
		this.addWindowListener( new WindowAdapter()
		{
			@Override
			public void windowClosing( WindowEvent e )
			{
				e.getWindow().dispose();
			}	
		});
		
		// The dialog is modal, so this call blocks the constructor until the dialog is disposed.
		// The caller resumes only once the exception has been created or discarded.
		this.setVisible(true);
	}

	private JMABButton getJBAbbruch()
	{
		if (jBCancel == null)
		{
			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent evt)
				{
					dispose();
				}
			});
		}

		return jBCancel;
	}

	private JMABButton getJBOK()
	{
		if (jBOk == null)
		{
			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent evt)
				{
					String str = null;

					// The spinner panel is created during construction through getJPanel, so it
					// exists before OK can be pressed. A null duration means no target time was
					// chosen.
					if (durationPanelSollzeit.getDuration() == null)
						str = "Die Sollzeit fehlt";

					if (str != null)
					{
						String title = dict.translate("Fehler");
						JOptionPane.showMessageDialog(AddSollzeitausnahme.this, str, title, JOptionPane.ERROR_MESSAGE);
						// On error the dialog stays open so that the user can correct the input.
						return;
					}
					else
					{
						person.createSollzeitAusnahme(datum, durationPanelSollzeit.getDuration(), textBemerkung.getText());
						
						
						dispose();
					}
				}
			});
		}

		return jBOk;
	}

	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPCenter(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);
			String title = dict.translate("Sollzeitausnahme");
			JxImageIcon icon = graphic.getIconsForPerson().getPerson();
			JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), title, JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jP, java.awt.BorderLayout.NORTH);
		}
		return jPanel;
	}

	private JPanel getJPCenter()
	{
		if (jPanel1 == null)
		{
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(formater.format(datum)));

			durationPanelSollzeit = new JxDurationSpinnerPanel("Sollzeit", launcher, dict, graphic);
			// The chosen target time is limited to the range between Duration(0) and
			// Duration(1439).
			durationPanelSollzeit.setStart(new Duration(0l));
			durationPanelSollzeit.setEnd(new Duration(1439l));
			
			textBemerkung = new JxTextField(launcher, dict.translate("Bemerkung"), dict, JxTextField.MAX_CHARACTER_ENDLESS, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);

			double s = 3.0;
			// One row with two columns: the duration spinner takes its preferred width and the
			// remark field fills the rest.
			double[][] size = {
					{ TableLayout.PREFERRED, TableLayout.FILL },
					{ TableLayout.PREFERRED }, };

			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			jPanel1.setLayout(tableLayout);

			jPanel1.add(durationPanelSollzeit, "0,0");
			jPanel1.add(textBemerkung, "1,0");
		}
		return jPanel1;
	}

	private JPanel getJPSouth()
	{
		if (jPanel2 == null)
		{
			jPanel2 = new JPanel();
			// Fixed height of 33 px, enough for the two 23 px high buttons.
			jPanel2.setPreferredSize(new Dimension(200, 33));
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBAbbruch(), null);
		}
		return jPanel2;
	}

}
