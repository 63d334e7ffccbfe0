/*
 * Shows a modal dialog with two combo boxes, one for a region and one for a single country, and
 * collects the chosen countries into a list for the caller. Because the constructor calls
 * setVisible(true) on a modal dialog, it returns only after the dialog closes, so the caller reads
 * getCountries right after construction. OK adds every country of the selected region plus the
 * selected country, and skips either selection when it is empty. Cancel replaces the list with an
 * empty one.
 */
package de.belnevex.emps.psm.region.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.CountryRegion;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class AddRegionCountry extends JDialog implements UIKonstanten
{
	private final LauncherInterface launcher;

	public AddRegionCountry(final LauncherInterface launcher, final ModuleInterface mi)
	{
		// The dialog is modal and owned by the module's frame.
		super(mi.getFrame(), true);

		this.launcher = launcher;
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();

		initialize();
		setTitle(dict.translate("Regionen-/Länderauswahl"));

		// gui is always null, so Swing centres the dialog on the screen instead of next to a
		// component.
		setLocationRelativeTo(gui);
		setVisible(true);
	}

	private JPanel								jContentPane		= null;
	private JButton								jBCancel			= null;
	private final Translator		dict;
	private final JFrame gui					= null;
	private JPanel								jPSouth				= null;
	private MeisGraphic graphic					= null;
	private JPanel jP2;
	private JButton jBOk;

	private void initialize()
	{
		setContentPane(getJContentPane());
		this.setResizable(false);

		this.addWindowListener(new java.awt.event.WindowAdapter()
		{
			@Override
			public void windowClosing(final WindowEvent e)
			{
				// Closing the window leaves list as it is, which is still the empty ArrayList
				// created by the field initializer.
				e.getWindow().dispose();
			}
		});

		pack();
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getCountry(),

			new Dimension(310, 70), null, JxHintergrundPanel.PICTURE_GREY);

			jContentPane = new JPanel();

			jContentPane.setLayout(new BorderLayout());

			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
			jContentPane.add(jpanel, BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);

		}
		return jContentPane;
	}

	private JPanel getJPSouth()
	{
		if (jPSouth == null)
		{
			jPSouth = new JPanel();

			jPSouth.setLayout(new java.awt.FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));
			jPSouth.add(getJBOk(), null);
			jPSouth.add(getJBAbbruch(), null);
		}
		return jPSouth;
	}

	private JButton getJBAbbruch()
	{
		if (jBCancel == null)
		{
			jBCancel = new JButton(graphic.getIconsForNavigation().getDelete());

			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(final ActionEvent evt)
				{
					// After cancelling, getCountries returns an empty list.
					list = Collections.emptyList();
					setVisible(false);
					dispose();
				}
			});
		}
		return jBCancel;
	}

	private JButton getJBOk()
	{
		if (jBOk == null)
		{
			jBOk = new JButton(graphic.getIconsForNavigation().getAdd());
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(final ActionEvent evt)
				{
					// Both selections may be empty because the combos start with no selection.
					// Region countries are added before the single country, so the single country
					// comes last in the list.
					CountryRegion countryRegion = jCBCOuntry.getSelectedItem();
					if(countryRegion != null)
					{
						list.addAll(countryRegion.getAllCountries());
					}
					
					Country country = jCBLand.getSelectedItem();
					if(country != null)
					{
						list.add(country);
					}

					setVisible(false);
					dispose();

				}
			});
		}
		return jBOk;
	}
	
	/**
	 * Initialised by the field initializer before the constructor body runs, so the OK handler can
	 * always add to it.
	 */
	private List<Country> list = new ArrayList<>();
	private JxComboBoxPanel<CountryRegion> jCBCOuntry;
	private JxComboBoxPanel<Country> jCBLand;
	private JPanel getJPCenter() {
		if (jP2 == null) {
			jP2 = new JPanel();
			// fill
			double f = -1.0;
			// preferred
			double p = -2.0;
			// Columns are a 3-pixel margin, a fill column and another 3-pixel margin. Rows are two
			// preferred-height rows that hold the region combo at "1,0" and the country combo at
			// "1,1".
			double[][] size = {{3,   f, 3}, {p, p}};
			jP2.setLayout(new TableLayout(size));
		
			jCBCOuntry = new JxComboBoxPanel<CountryRegion>(launcher, "Region", CountryRegion.class, null, true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(),false));
			// Both combos start with no selection, so pressing OK without choosing anything
			// returns an empty list.
			jCBCOuntry.setSelectedItem(null);
			jCBLand = new JxComboBoxPanel<Country>(launcher, "Land", Country.class, null, true, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(),false));
			jCBLand.setSelectedItem(null);
			jP2.add(jCBCOuntry, "1,0");
			jP2.add(jCBLand, "1,1");
			
		}
		return jP2;
	}
	
	public List<Country> getCountries()
	{
		return list;
	}
}
