/*
 * Combines a date field, a time spinner and an optional "offen" check box into one panel that
 * reports a single point in time. Edits in either field are merged by makeTermin into one DateUtil
 * and passed to every registered SingleTerminPanelListener. When one field is edited and the other
 * is empty, the empty one is filled. Ticking "offen" clears and disables both fields and reports
 * the open state instead of a time. All inner components are built in the constructor, so the
 * other methods assume they exist. setTermin loads a value from outside without letting the check
 * box handler run.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxSingleTerminPanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = -109742333357218557L;
	private static final Logger log = LoggerFactory.getLogger(JxSingleTerminPanel.class);


	private final LauncherInterface launcherInterface;
	private final Translator tranlator;
	private final boolean isOffenCheckerVisible;
	/**
	 * Set by setSystemStartZeit; while true, the data server's system start time is used as the
	 * first selectable date.
	 */
	private boolean systemStartZeit;

	private JxPanelSingleDate datumPanel;
	private JxDurationSpinnerPanel timePanel;
	private JMABCheckBox offenChecker;

	/**
	 * Notified in registration order. A LinkedList keeps duplicates, so a listener added twice is
	 * called twice, and remove drops only one entry.
	 */
	private final LinkedList<SingleTerminPanelListener> singleTerminPanelListenerList;

	public JxSingleTerminPanel( LauncherInterface launcherInterface, String dateLabel, String timeLabel, boolean isOffenCheckerVisible ) {
		super( launcherInterface );
		this.launcherInterface = launcherInterface;
		this.isOffenCheckerVisible = isOffenCheckerVisible;
		this.tranlator = this.launcherInterface.getTranslator();


		singleTerminPanelListenerList = new LinkedList<SingleTerminPanelListener>();

		// One filling column and one preferred row that holds the inner date and time panel.
		TableLayout tableLayout = new TableLayout( new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED} } );
		tableLayout.setVGap( 3 );
		tableLayout.setHGap( 3 );
		setLayout( tableLayout );
		add( getTerminPanel( dateLabel, timeLabel ), "0,0" );
	}


	private JPanel getTerminPanel( String dateLabel, String timeLabel ) {
		JMABPanel dateTimePanel = new JMABPanel(launcherInterface);
		// The date column takes the spare width; the time and check box columns keep their
		// preferred size.
		TableLayout tableLayout = new TableLayout( new double[][] { {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED}, {TableLayout.PREFERRED} } );
		tableLayout.setVGap( 3 );
		tableLayout.setHGap( 3 );
		dateTimePanel.setLayout( tableLayout );

		datumPanel = new JxPanelSingleDate( dateLabel, launcherInterface );
		timePanel = new JxDurationSpinnerPanel( timeLabel, launcherInterface, tranlator, null );
		// Created even when hidden, so setTermin, setEnabled and the other methods can call it
		// without null checks.
		offenChecker = new JMABCheckBox(launcherInterface, tranlator.translate( "offen" ) );

		datumPanel.addChangeListener( new DateListener() {

			@Override
			public void itemDateSelected( DateUtil date ) {
				for( SingleTerminPanelListener listener : singleTerminPanelListenerList ) {
					// A date without a time is reported as midnight, because makeTermin turns a
					// missing duration into 0. A null date with a null time is reported as null.
					listener.terminChanged( makeTermin( date, timePanel.getDuration() ) );
					// Datum bekommt eine Uhrzeit, wenn keine übergeben wird
					if( date != null && timePanel.getDuration() == null ) {
						timePanel.setDuration( date );
					}
				}
			}

			@Override
			public void itemDateSelected( DateUtil date1, DateUtil date2 ) {}
		} );

		timePanel.addDurationListener( new DurationListener() {

			@Override
			public void itemGotSelected( Duration duration ) {
				for( SingleTerminPanelListener listener : singleTerminPanelListenerList ) {
					listener.terminChanged( makeTermin( datumPanel.getDate(), duration ) );
					// When a time is picked before any date, the date field gets a fresh DateUtil
					// joined with that time. This is the same default makeTermin uses for a
					// missing date.
					if( duration != null && datumPanel.getDate() == null ) {
						datumPanel.setDate( makeTermin( new DateUtil(), duration ) );
					}
				}
			}
		} );

		// Bounds the time spinner from 0 to 1439, which is one below 24*60.
		timePanel.setStart( new Duration( 0L ) );
		timePanel.setEnd( new Duration( (24 * 60) - 1L ) );

		if( isOffenCheckerVisible ) {
			offenChecker.setVerticalAlignment( SwingConstants.BOTTOM );
			offenChecker.setPreferredSize( new Dimension( 75, 30 ) );
			offenChecker.addItemListener( new ItemListener() {

				@Override
				public void itemStateChanged( ItemEvent e ) {
					// Unticking only re-enables the fields; the date and time cleared on ticking
					// are not restored.
					boolean isSelected = false;
					if( e.getStateChange() == ItemEvent.SELECTED ) {
						isSelected = true;
						// Wenn "offen" gewählt wurde, werden Datum und Uhrzeit zurückgesetzt
						datumPanel.setDate( (DateUtil) null );
						timePanel.setDuration( (Duration) null );
					}
					datumPanel.setEnabled( !isSelected );
					timePanel.setEnabled( !isSelected );

					// Fires on both tick and untick, including ticks made through
					// setOffenCheckerSelected. setTermin detaches this handler so its own changes
					// do not reach it.
					for( SingleTerminPanelListener listener : singleTerminPanelListenerList ) {
						listener.terminOffenChanged( isSelected );
					}
				}
			} );
		}

		dateTimePanel.add( datumPanel, "0,0" );
		dateTimePanel.add( timePanel, "1,0" );
		if( isOffenCheckerVisible ) {
			dateTimePanel.add( offenChecker, "2,0" );
		}

		return dateTimePanel;
	}


	public boolean getSystemStartZeit() {
		return systemStartZeit;
	}


	public void setSystemStartZeit( boolean activate ) {
		this.systemStartZeit = activate;
		if( activate ) {
			// Asked from the data server on each activation. If it returns null, the previous
			// first selectable date stays in place.
			DateUtil systemStartZeit = launcherInterface.getDataserver().getSystemStartZeit();

			if( datumPanel != null && systemStartZeit != null ) {
				datumPanel.setFirstSelectableDate( systemStartZeit );
			}
		} else {
			if( datumPanel != null ) {
				// Passing null removes the lower bound set earlier.
				datumPanel.setFirstSelectableDate( null );
			}
		}
	}


	/**
	 * Merges a date and a time into one DateUtil. Null with null gives null; a missing date
	 * becomes a new DateUtil and a missing time becomes 0. Example: day 40 of a year with 7 hours
	 * 15 minutes yields that day at 07:15:00.
	 */
	private DateUtil makeTermin( DateUtil date, Duration duration ) {
		if( date == null && duration == null ) {
			return null;
		}

		if( date == null ) {
			date = new DateUtil();
		}

		if( duration == null ) {
			duration = new Duration( 0L );
		}

		Calendar c = Calendar.getInstance();
		// clear() empties every field, so milliseconds and anything not set below are zero instead
		// of being taken from the current instant.
		c.clear();
		c.set( Calendar.YEAR, date.getYear() );
		// Year plus day of year fix the calendar day without needing the month.
		c.set( Calendar.DAY_OF_YEAR, date.getDayOfYear() );
		c.set( Calendar.HOUR_OF_DAY, duration.getStunden() );
		c.set( Calendar.MINUTE, duration.getMinuten() );
		c.set( Calendar.SECOND, 0 );

		return new DateUtil( c.getTime() );
	}


	public DateUtil getTermin() {
		return makeTermin( datumPanel.getDate(), timePanel.getDuration() );
	}


	/**
	 * True only when both fields are empty. Unlike hasValue, which needs both values, a date alone
	 * already makes this false.
	 */
	public boolean isTerminNull() {
		return datumPanel.getDate() == null && timePanel.getDuration() == null;
	}


	public void setTermin( DateUtil date ) {
		// Copies and detaches the check box's item listeners, so the setSelected calls below
		// neither clear the fields nor fire terminOffenChanged. They are re-added from the copy at
		// the end.
		List<ItemListener> list = new ArrayList<ItemListener>( Arrays.asList( offenChecker.getListeners( ItemListener.class ) ) );
		for( ItemListener listener : list ) {
			offenChecker.removeItemListener( listener );
		}

		// A null date means open: the box is ticked and both fields are disabled. With the box
		// hidden, null simply empties both fields.
		if( isOffenCheckerVisible ) {
			if( date == null ) {
				offenChecker.setSelected( true );
				datumPanel.setEnabled( false );
				timePanel.setEnabled( false );
			} else {
				offenChecker.setSelected( false );
				datumPanel.setEnabled( true );
				timePanel.setEnabled( true );
			}
		}
		datumPanel.setDate( date );
		// The same DateUtil feeds the time spinner, so date and time are taken from one value.
		timePanel.setDuration( date );
		for( ItemListener listener : list ) {
			offenChecker.addItemListener( listener );
		}
	}


	public boolean isOffenCheckerSelected() {
		// A hidden box reports false whatever its internal state.
		if( !isOffenCheckerVisible ) {
			return false;
		}
		return offenChecker.isSelected();
	}


	public void setOffenCheckerSelected( boolean isSelected ) {
		// Runs the item listener, so ticking clears the fields and notifies the panel listeners.
		if( isOffenCheckerVisible ) {
			offenChecker.setSelected( isSelected );
		}
	}


	public void setFirstSelectableDate( DateUtil date ) {
		datumPanel.setFirstSelectableDate( date );
	}


	public void setLastSelectableDate( DateUtil date ) {
		datumPanel.setLastSelectableDate( date );
	}


	public void addSingleTerminPanelListener( SingleTerminPanelListener listener ) {
		singleTerminPanelListenerList.add( listener );
	}


	public void removeSingleTerminPanelListener( SingleTerminPanelListener listener ) {
		singleTerminPanelListenerList.remove( listener );
	}


	/**
	 * Date and time stay disabled while "offen" is ticked, even when b is true; the check box
	 * itself always follows b.
	 */
	@Override
	public void setEnabled( boolean b ) {
		offenChecker.setEnabled( b );
		if( !offenChecker.isSelected() && b ) {
			datumPanel.setEnabled( true );
			timePanel.setEnabled( true );
		} else {
			datumPanel.setEnabled( false );
			timePanel.setEnabled( false );
		}
		super.setEnabled( b );
	}


	public void setIsPflichtFeld( boolean isPflichtFeld ) {
		datumPanel.setIsPflichtFeld( isPflichtFeld );
		timePanel.setIsPflichtFeld( isPflichtFeld );
	}


	@Override
	public boolean getIsPflichtFeld() {
		// Reads only the date field; setIsPflichtFeld keeps both fields in step.
		return datumPanel.getIsPflichtFeld();
	}


	@Override
	public boolean hasValue() {
		// True only if both the date field and the time field hold a value.
		return datumPanel.hasValue() && timePanel.hasValue();
	}


	/**
	 * Registers the same listener on both fields, so it fires for text edits in either one.
	 */
	public void addDocumentListener( DocumentListener documentListener ) {
		addDocumentListenerToDatePanel( documentListener );
		addDocumentListenerToTimePanel( documentListener );
	}


	public void addDocumentListenerToDatePanel( DocumentListener documentListener ) {
		datumPanel.addDocumentListerner( documentListener );
	}


	public void addDocumentListenerToTimePanel( DocumentListener documentListener ) {
		timePanel.addDocumentListener( documentListener );
	}


	public void removeDocumentListener( DocumentListener documentListener ) {
		removeDocumentListenerToDatePanel( documentListener );
		removeDocumentListenerToTimePanel( documentListener );
	}


	public void removeDocumentListenerToDatePanel( DocumentListener documentListener ) {
		datumPanel.removeDocumentListerner( documentListener );
	}


	public void removeDocumentListenerToTimePanel( DocumentListener documentListener ) {
		timePanel.removeDocumentListener( documentListener );
	}


	/**
	 * Demo window: a required panel with the check box shown and a label below it. After every
	 * text edit, the label shows getTermin, or "No valid value" when that is null.
	 */
	public static void main( String[] args ) {
		final TestLauncherInterface launcherInterface = new TestLauncherInterface();

		final JxSingleTerminPanel singleTerminPanel = new JxSingleTerminPanel( launcherInterface, "Datum", "Uhrzeit", true );
		singleTerminPanel.setIsPflichtFeld( true );

		final JLabel label = new JLabel( "No valid value" );
		singleTerminPanel.addDocumentListener( new DocumentListener() {

			@Override
			public void removeUpdate( DocumentEvent e ) {
				updateLabel();
			}


			@Override
			public void insertUpdate( DocumentEvent e ) {
				updateLabel();
			}


			@Override
			public void changedUpdate( DocumentEvent e ) {
				updateLabel();
			}


			private void updateLabel() {
				log.info( "Eingabe hat sich geändert..." );
				DateUtil termin = singleTerminPanel.getTermin();
				if( termin != null ) {
					label.setText( termin.toString() );
				} else {
					label.setText( "No valid value" );
				}
			}
		} );

		JMABPanel panel = new JMABPanel(launcherInterface);
		TableLayout tableLayout = new TableLayout( new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED} } );

		panel.setLayout( tableLayout );
		panel.add( singleTerminPanel, "0,0" );
		panel.add( label, "0,1" );

		JMABFrame frame = new JMABFrame( "Demo: JxSingTerminPanel" );
		frame.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );
		frame.setSize( new Dimension( 500, 300 ) );
		frame.getContentPane().add( panel );
		frame.setVisible( true );
	}
}
