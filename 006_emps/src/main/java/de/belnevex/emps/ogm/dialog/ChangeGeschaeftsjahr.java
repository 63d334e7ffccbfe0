/*
 * A modal dialog lets the user change the end date of one Geschaeftsjahr. The constructor builds
 * the content through lazy getters, packs, centres on the module frame and shows itself, so it
 * needs no further calls from the caller. Only the OK button writes to the passed Geschaeftsjahr.
 * Escape, the window close button and Abbrechen all just dispose. The date picker accepts ends
 * from one day after the begin up to one day short of a full year after it.
 */
package de.belnevex.emps.ogm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * Der Dialog zum Bearbeiten des Geschäftsjahrs
 *
 */
public class ChangeGeschaeftsjahr extends ParentModalDialog implements UIKonstanten
{
	private static final double F = TableLayout.FILL;
	private static final double P = TableLayout.PREFERRED;
	private static final int S = 3;

	private final Geschaeftsjahr geschaeftsjahr;

	private JButton buttonOK = null;
	private JButton buttonAbbrechen = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	/**
	 * Created in getJPanel1; the OK handler reads it, which works because the constructor builds
	 * the content before the dialog becomes visible.
	 */
	private JxPanelSingleDate panelSingleDate = null;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	/**
	 * Der Konstruktor
	 * @param moduleInterface Das Modul, dessen Fenster das Elternfenster ist
	 * @param launcher Der Launcher
	 * @param geschaeftsjahr Das Geschäftsjahr, das geändert werden soll
	 */
	public ChangeGeschaeftsjahr(final ModuleInterface moduleInterface, final LauncherInterface launcher, final Geschaeftsjahr geschaeftsjahr) {
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.geschaeftsjahr = geschaeftsjahr;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				dispose();
			}
		});

		AbstractAction action = new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		};

		// Escape anywhere in the focused window closes the dialog without writing the date.
		this.getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// The content is set before pack so pack can size it, and the location is set after pack
		// so centring uses the final size.
		setContentPane(getJPanel());
		setTitle(dict.translate("Ändere Geschäftsjahr"));
		pack();
		setResizable(false);

		setLocationRelativeTo(moduleInterface.getFrame());
		// Shown last, once layout and position are final.
		setVisible(true);
	}

	/**
	 * Built once on first call and reused afterwards, like the other lazy getters here.
	 */
	private JButton getJBAbbruch() {
		if (buttonAbbrechen == null) {
			buttonAbbrechen = new JButton();
			buttonAbbrechen.setText("Abbrechen");
			buttonAbbrechen.setPreferredSize(new Dimension(100, 21));
			buttonAbbrechen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
		}
		return buttonAbbrechen;
	}

	private JButton getJBOK() {
		if (buttonOK == null) {
			buttonOK = new JButton();
			buttonOK.setPreferredSize(new Dimension(100, 21));
			buttonOK.setText(dict.translate("OK"));
			buttonOK.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The chosen date goes straight onto the passed Geschaeftsjahr object; no
					// check is made here beyond the picker's own limits.
					geschaeftsjahr.setEnde(panelSingleDate.getDate());
					dispose();
				}
			});
		}
		return buttonOK;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			// Header banner of 310 by 70 pixels that carries the translated title.
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForPerson().getCompany(),
					new Dimension(310, 70), dict.translate("Ändere Geschäftsjahr"),
					JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jpanel, BorderLayout.NORTH);
			jPanel.add(getJPanel1(), BorderLayout.CENTER);
			jPanel.add(getJPanel2(), BorderLayout.SOUTH);
		}
		return jPanel;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			double s = S;
			// A single cell that fills the panel; the constraint "0,0, c,c" centres the date panel
			// in it.
			double[][] size = { { F }, { F } };

			jPanel1.setLayout(new TableLayout(size));
			jPanel1.setBorder(BorderFactory.createTitledBorder(null, dict.translate("Geschäftsjahr"), TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, null, null));

				panelSingleDate = new JxPanelSingleDate(dict.translate("Ende"), launcher);
				// Starts from the current end, so pressing OK without touching the picker writes
				// the same end back.
				panelSingleDate.setDate(geschaeftsjahr.getEnde());
				// The earliest end is begin plus one day, so a year can never end on its own first
				// day.
				panelSingleDate.setFirstSelectableDate(new DateUtil(geschaeftsjahr.getBeginn()).addDay(1));
				// The latest end is begin plus one year minus one day; for a year starting on the
				// first of a month, that is the last day of the preceding month one year later.
				panelSingleDate.setLastSelectableDate(new DateUtil(geschaeftsjahr.getBeginn()).addYear(1).addDay(-1));
				jPanel1.add(panelSingleDate, "0,0, c,c");

		}
		return jPanel1;
	}

	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			// OK is added before Abbrechen, so it appears first in the FlowLayout row.
			jPanel2.add(getJBOK(), null);
			jPanel2.add(getJBAbbruch(), null);
		}
		return jPanel2;
	}

	@SuppressWarnings("unused")
	private void showMessage(final String content){
		final String title = dict.translate("Eingabefehler");
		JOptionPane.showMessageDialog(null, content, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
