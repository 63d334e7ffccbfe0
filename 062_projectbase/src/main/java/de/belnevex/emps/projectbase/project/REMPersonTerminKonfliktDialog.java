/*
 * A non-modal dialog listing the persons whose schedules conflict with a project's run time. It
 * offers one button per key of the given map. Construction stores the map, builds the layout and
 * makes the dialog visible at once, so callers need only instantiate it. Pressing a person's
 * button launches the REM module with that person and a calendar tab parameter.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class REMPersonTerminKonfliktDialog extends ProjektDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Its keys decide which persons get a button; it must be assigned before initLayout, since
	 * building the main panel reads it.
	 */
	private final HashMap<Person, List<PersistentEMPSObject>> auslastungsMap;

	private JMABPanel mainPanel;

	public REMPersonTerminKonfliktDialog(ModuleInterface modInterface, LauncherInterface launcher, Window parent,
			HashMap<Person, List<PersistentEMPSObject>> auslastungsMap)
	{
		// The title is translated here, and the dialog starts at 300 by 300.
		super(modInterface, launcher, parent, launcher.getTranslator().translate("Terminkonflikt"), new Dimension(300, 300), false, true);
		this.auslastungsMap = auslastungsMap;
		initLayout();
		setVisible(true);
	}

	@Override
	protected Component getMainPanel()
	{
		// Built lazily once; later calls return the same panel, so changes to the map after
		// construction are not reflected.
		if (mainPanel == null)
		{
			mainPanel = new JMABPanel(launcher);
			mainPanel.setLayout(new TableLayout(new double[][] {
					{ 10.0, TableLayout.FILL, 10.0 },
					{ 10.0, TableLayout.PREFERRED, 5.0, TableLayout.PREFERRED, 10.0 } }));

			String txt = tr("<html>Bei den untenstehenden Personen treten bei dieser <br>Projektlaufzeit Terminkonflikte auf. <br><br>Klicken Sie auf einen Namen, um den %1$s mit<br> dieser Person aufzurufen.<html>");
			// The %1$s slot in the translated text receives the module's display name for REM.
			txt = String.format(txt, launcher.translateModul("REM"));

			mainPanel.add(new JLabel(txt), "1,1");

			JPanel bp = new JPanel();
			bp.setLayout(new BoxLayout(bp, BoxLayout.Y_AXIS));

			// Buttons follow HashMap key order, which is not defined, so the listing order can
			// vary; an empty map yields only the explanatory label.
			for (Person person : auslastungsMap.keySet())
			{
				// A blank label before each button serves as vertical spacing in the box layout.
				bp.add(new JLabel(" "));
				bp.add(new JPersonREMButton(person));
			}
			mainPanel.add(bp, "1,3");
		}
		return mainPanel;
	}

	/**
	 * Inner class, so each button reaches the dialog's launcher to open REM for its person.
	 */
	class JPersonREMButton extends JButton
	{
		private static final long serialVersionUID = 1L;

		public JPersonREMButton(Person person)
		{
			setText(person.getName());
			addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The OBJECT and JUMP_TO_TAB keys carry the person and the view to open in REM;
					// the receiving module reads them by these keys.
					HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
					paramMap.put(ModuleInterface.OBJECT, person);
					paramMap.put(ModuleInterface.JUMP_TO_TAB, "CAL");
					launcher.launchModule("REM", paramMap);
				}
			});
		}

		@Override
		public Dimension getPreferredSize()
		{
			// Preferred, minimum and maximum sizes are all 250 by 23, so the vertical box layout
			// neither stretches nor shrinks the buttons.
			return new Dimension(250, 23);
		}

		@Override
		public Dimension getMinimumSize()
		{
			return new Dimension(250, 23);
		}

		@Override
		public Dimension getMaximumSize()
		{
			return new Dimension(250, 23);
		}

		public Dimension getSizeSize()
		{
			return new Dimension(250, 23);
		}
	}
}
