/*
 * A modal dialog enters a holiday period for a state. The user picks a country, which fills the
 * state combo box through makeStates, then a state, a name and a start and end date. On OK the
 * inputs are checked and the new period is tested for overlap against the state's existing
 * holidays. Only when there is no overlap is createHoliday called on the state. The constructor
 * shows the dialog itself, and because the dialog is modal, the constructor returns only after the
 * dialog closes.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelMultiDayDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.State;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CreateHolidayDialog extends JDialog
{
	private JPanel       jContentPane = null;
	private JButton      jBOk;
	private JButton      jBCancel;
	private final Translator dict;
	private JPanel       jPSouth    = null;
	private MeisGraphic  graphic             = null;
	private final LauncherInterface     launcher;
	private JPanel jP2;
	private JxComboBoxPanel<Country> jCBCountry;
	private JxComboBoxPanel<State> jCBState;
	private JxTextField jTName;
	private JPanel jPNewState;
	private JxPanelMultiDayDate jPMultiDate;
	
	public CreateHolidayDialog(JFrame gui, LauncherInterface lau, State s)
	{
		super(gui, lau.getTranslator().translate("Einfügen Ferien"), true);
		dict            = lau.getTranslator();
		graphic         = lau.getGraphic();
		launcher        = lau;
		// The width and height are passed to setSize below, so this dialog uses a fixed 270 by 300
		// size instead of pack().
		final int h = 300;
		final int w = 270;
		initialize();
		
		// With a preset state, both combo boxes are locked to that state's country and the state
		// itself.
		if(s != null)
		{
			jCBCountry.setSelectedItem(s.getCountry());
			jCBCountry.setEnabled(false);
			// The state list must be filled before the state is selected; otherwise the combo box
			// has no item to select.
			makeStates(s.getCountry());
			jCBState.setSelectedItem(s);
			jCBState.setEnabled(false);
		}
		
		setSize(w, h);
		setResizable(false);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				e.getWindow().dispose();
			}
		});
		
		setLocationRelativeTo(gui);
		// This call blocks until the modal dialog is disposed by OK, Cancel or the close button.
		setVisible(true);
	}
	
	private void initialize()
	{
        this.setContentPane(getJContentPane());
	}
	
	private JPanel getJContentPane()
	{
	    if (jContentPane == null) {
	        JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getHoliday(), new Dimension(260, 70), null, JxHintergrundPanel.PICTURE_GREEN);
	        jContentPane = new JPanel();
	        jContentPane.setLayout(new BorderLayout());
	        jContentPane.add(getJPSouth(), java.awt.BorderLayout.SOUTH);
	        jContentPane.add(jpanel , java.awt.BorderLayout.NORTH);
	        jContentPane.add(getJPCenter()  , java.awt.BorderLayout.CENTER);
	    }
	    return jContentPane;
	}
	private JPanel getJPSouth()
	{
		if (jPSouth == null){
			jPSouth = new JPanel();
	        jPSouth.setLayout(new FlowLayout());
	        jPSouth.setPreferredSize(new java.awt.Dimension(100, 33));
	        jPSouth.add(getJBOK(), null);
	        jPSouth.add(getJBAbbruch(), null);
		}
		return jPSouth;
	}
	
	private JButton getJBOK()
	{
	    if (jBOk == null)
	    {
	        jBOk = new JButton(graphic.getIconsForNavigation().getOk());
	        jBOk.setPreferredSize(new java.awt.Dimension(50, 23));
	        	jBOk.setToolTipText(dict.translate("Ok"));
		        jBOk.addActionListener(new java.awt.event.ActionListener() {
		            public void actionPerformed(java.awt.event.ActionEvent evt) {
		            	// Country, state and start date must be set; the end date is not checked
		            	// here.
		            	if(jCBCountry.getSelectedItem() != null && jCBState.getSelectedItem() != null && jPMultiDate.getStartDate() != null)
		            	{
		            		State theState = jCBState.getSelectedItem();
		            		// A true result means the new range overlaps at least one existing
		            		// holiday of this state.
		            		boolean hit = checkValidHoliday(theState);
		            		
		            		if (hit)
		            		{
		            			showMessage(dict.translate("<html>Es besteht eine Überschneidung mit anderen Ferien im System</html>"));
		            		}
		            		else
		            		{
		            			// The holiday is created only after the overlap check passes, and
		            			// the dialog closes only then; on a message the dialog stays open
		            			// for correction.
		            			theState.createHoliday(jTName.getText(), jPMultiDate.getStartDate(), jPMultiDate.getEndDate());
		            			setVisible(false);
								dispose();
		            		}
		            	}
		            	else
		            	{
		            		showMessage(dict.translate("<html>Es wurde nicht alle Daten richtig eingegeben<html>"));
		            	}
		            }
		        });
	    }
	    return jBOk;
	}
	
	/*
	 * Überprüfe ob sich der neue Zeitraum mit bestehenden Ferien überschneidet
	 */
	private boolean checkValidHoliday(State theState) 
	{
		// Starts as false and becomes true on the first overlap; the loop still visits every
		// holiday, and a state with no holidays gives false.
		boolean bool = false;
		
		Collection col = theState.getHolidays();
		Iterator it = col.iterator();
		while(it.hasNext())
		{
			Holiday holiday = (Holiday) it.next();
			DateUtil holidayDateVon = new DateUtil(holiday.getVon());
			DateUtil holidayDateBis = new DateUtil(holiday.getBis());
			
			// The new range is read from the date panel again on each pass; it does not change
			// during the loop.
			DateUtil dateVon = new DateUtil(jPMultiDate.getStartDate());
			DateUtil dateBis = new DateUtil(jPMultiDate.getEndDate());
			
			// Ranges overlap when the existing start is not after the new end and the existing end
			// is not before the new start, with both ends inclusive. Example: an existing holiday
			// on days 1 to 10 and a new one on days 10 to 15 overlap, because they share day 10. A
			// new range of days 11 to 15 does not overlap, because day 10 is before day 11.
			if(!holidayDateVon.after(dateBis) && !holidayDateBis.before(dateVon))
			{
				bool = true;
			}
		}
		
		return bool;
	}

	private void showMessage(String text) 
	{
		String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}
	
	private JButton getJBAbbruch()
	{
	    if (jBCancel == null) {
	        jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
	        jBCancel.setPreferredSize(new java.awt.Dimension(50, 23));
	        jBCancel.setToolTipText(dict.translate("Abbruch"));
	        jBCancel.addActionListener(new java.awt.event.ActionListener() {
	            public void actionPerformed(java.awt.event.ActionEvent evt) {
	                setVisible(false);
	                dispose();
	            }
	        });
	    }
	    return jBCancel;
	}
	
	private JPanel getJPCenter()
	{
		if(jP2 == null)
		{
			jP2 = new JPanel();
			double s = 3.0;
			double f = TableLayout.FILL;
			// Two filling columns with a 3-pixel gap between them; row 0 is 46 pixels high and row
			// 1 takes the remaining height.
			double[][] size = { { f, s, f }, { 46, f } };
			jP2.setLayout(new TableLayout(size));
			jCBCountry = new JxComboBoxPanel<Country>(launcher, "Land", Country.class, null, "name", true, null);
			jCBCountry.addSelectionListener(new SelectionListener()
			{
				@Override
				public void itemGotSelected(Object o)
				{
					// Each country selection refills the state list for that country.
					makeStates((Country)o);
				}
			});
			
			// The states field is still its initial empty list here, so the state box starts empty
			// until a country is chosen.
			jCBState = new JxComboBoxPanel<State>(launcher, "Bundesland", states, null);
			
			jP2.add(jCBCountry, "0,0");
			jP2.add(jCBState, "2,0");
			// "0,1, 2,1" spans the holiday panel from column 0 to column 2 of row 1, across the
			// gap column.
			jP2.add(getJNewState(), "0,1, 2,1");
		}
		
		return jP2;
	}
	
	protected void makeStates(Country country)
	{
		// Clears the old entries first, so switching country never mixes states from two
		// countries; expects a non-null country.
		jCBState.removeAllItems();
		states = country.getStates();		
		jCBState.addAllItems(states);
	}

	/**
	 * Field initializers run before the constructor body, so this list exists before getJPCenter
	 * reads it.
	 */
	private List<State> states = new ArrayList<State>();
	
	private JPanel getJNewState()
	{
		if(jPNewState == null)
		{
			jPNewState = new JPanel();
			
			jPNewState.setBorder(BorderFactory.createTitledBorder(dict.translate("Ferien")));
			double[][] size = { { TableLayout.FILL }, { 46, 46 } };
			jPNewState.setLayout(new TableLayout(size));
			jTName = new JxTextField(launcher, "Name", dict, JxTextField.MAX_CHARACTER_ENDLESS, 0);
			
			// The working-day model comes from the logged-on user's location, or else from the
			// first location the data server returns.
			Location location = launcher.getDataserver().getLoggedOnUser().getGueltigeLocation();
			if(location == null)
			{
				List<Location> list = launcher.getDataserver().getAllLocations();
				if(list.size() > 0)
				{
					location = list.get(0);
				}
			}
			
			// When no location is found at all, the date panel gets a null working-day model.
			WorkingDayModel wdm = null;
			if(location != null)
			{
				wdm = location.getWorkingDayModel();
			}
			
			jPMultiDate = new JxPanelMultiDayDate(this, "von", "bis", graphic, launcher.getColors(), wdm, dict, launcher);
			
			jPNewState.add(jTName, "0,0");
			jPNewState.add(jPMultiDate, "0,1");
		}
		
		return jPNewState;
	}
}
