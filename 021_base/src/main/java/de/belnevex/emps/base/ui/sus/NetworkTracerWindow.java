/*
 * A Swing window that lets the user add an artificial network latency to the client store and
 * watch the EMPSMessages that pass through it. The constructor registers the window as a raw
 * message listener on the ClientObjectStore, and the widgets are built lazily by their getters.
 * updateState is the one place that copies control values into fields and into the store, and it
 * is called after every control change and every logged message. logMessage records the time on
 * the calling thread and leaves all document and counter updates to a Runnable run on the Swing
 * event thread.
 */
package de.belnevex.emps.base.ui.sus;

import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.RawMessageListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * "Netzwerklatenz" Fenster.
 * Erlaubt es, eine Netzwerklatenz zu simulieren und anzuzeigen, welche
 * Nachrichten über das Netzwerk gesendet/empfangen werden.
 */
public class NetworkTracerWindow extends JFrame implements RawMessageListener {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(NetworkTracerWindow.class);
	
	private JPanel jContentPane = null;
	private JPanel jPanelLatency = null;
	private JCheckBox jCheckEnableLatency = null;
	private JSlider jSliderLatency = null;
	private JPanel jPanel = null;
	private JLabel jLabelLatencyMS = null;
	private JPanel jPanelLog = null;
	private JScrollPane jScrollPane = null;
	private JPanel jPanelClose = null;
	private JButton jButtonClose = null;
	private JTextPane jTextPaneLog = null;
	
	/**
	 * Set by the Start and Stop buttons; while false, logMessage drops every message before
	 * anything is queued.
	 */
	private boolean isStarted;

	private final ClientObjectStore os;

	private JCheckBox jCheckSlimStyle;

	/**
	 * Copy of the Slim Style checkbox made by updateState, read inside the queued log Runnable to
	 * pick the output format.
	 */
	private boolean slimStyle = false;

	/**
	 * Shown only in slim style; its overridden setText adds the "Count: " prefix, so callers pass
	 * just the numbers.
	 */
	private JLabel counterLabel;
	
	/**
	 * The listener is registered before the UI exists, but isStarted starts false, so any message
	 * arriving during initialize is ignored.
	 */
	public NetworkTracerWindow(ClientObjectStore os) {
		this.os = os;
		os.addRawMessageListener(this);
		initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setContentPane(getJContentPane());
        this.setTitle("Netzwerk");
        this.pack();
        // Needs pack first so getSize returns the packed height; the window is then set to 800 px
        // wide and 250 px taller than packed, giving the log area room.
        this.setSize(new java.awt.Dimension(800, getSize().height + 250));
        this.setAlwaysOnTop(true);
        // Runs once with the latency checkbox unticked, so the store starts with latency null and
        // the slider label shows the real slider value instead of "0 ms".
        updateState();
	}
	
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanelLatency(), BorderLayout.NORTH);
			jContentPane.add(getJPanelLog(), BorderLayout.CENTER);
			jContentPane.add(getJPanelClose(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanelLatency	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelLatency() {
		if (jPanelLatency == null) {
			jPanelLatency = new JPanel();
			jPanelLatency.setLayout(new BorderLayout());
			jPanelLatency.setBorder(BorderFactory.createTitledBorder(null, "Netzwerklatenz", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			JPanel slimPanel = new JPanel(new BorderLayout(20,0));
			slimPanel.add(getJCheckSlimStyle(),BorderLayout.WEST);
			slimPanel.add(getCounterLabel(),BorderLayout.CENTER);
			jPanelLatency.add(slimPanel,BorderLayout.NORTH);
			jPanelLatency.add(getJCheckEnableLatency(), BorderLayout.CENTER);
			jPanelLatency.add(getJPanel(), BorderLayout.SOUTH);
		}
		return jPanelLatency;
	}

	private JLabel getCounterLabel() {
		if (counterLabel == null) {
			// For example, setText("3 / 5") displays "Count: 3 / 5".
			counterLabel = new JLabel() {
				private static final long serialVersionUID = 1L;
				public void setText(String text) {
					super.setText("Count: " + text);
				}
			};
			counterLabel.setToolTipText("Sent / Received");
			counterLabel.setVisible(false);
		}
		return counterLabel;
	}

	private JCheckBox getJCheckSlimStyle() {
		if (jCheckSlimStyle == null) {
			jCheckSlimStyle = new JCheckBox();
			jCheckSlimStyle.setToolTipText("<html><ul><li>Keine Received Messages<br></li><li>Keine Timestamps<br></li><li>Einige Typen aufgelöst</li></ul></html>");
			jCheckSlimStyle.setText("Slim Style");
			// A ChangeListener fires on any button model change, such as rollover or press, not
			// just on selection, so updateState runs often; it recomputes everything from the
			// controls and can be called repeatedly.
			jCheckSlimStyle.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					updateState();
				}
			});
		}
		return jCheckSlimStyle;
	}

	/**
	 * This method initializes jCheckEnableLatency	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getJCheckEnableLatency() {
		if (jCheckEnableLatency == null) {
			jCheckEnableLatency = new JCheckBox();
			jCheckEnableLatency.setText("Netzwerklatenz künstlich erhöhen");
			jCheckEnableLatency.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					updateState();
				}
			});
		}
		return jCheckEnableLatency;
	}

	/**
	 * This method initializes jSliderLatency	
	 * 	
	 * @return javax.swing.JSlider	
	 */
	private JSlider getJSliderLatency() {
		if (jSliderLatency == null) {
			jSliderLatency = new JSlider();
			// The minimum stays at the JSlider default of 0, so the range is 0 to 1000 with 300
			// preselected.
			jSliderLatency.setMaximum(1000);
			jSliderLatency.setValue(300);
			jSliderLatency.setPaintTicks(true);
			jSliderLatency.setPaintLabels(true);
			jSliderLatency.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					updateState();
				}
			});
		}
		return jSliderLatency;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJSliderLatency(), BorderLayout.NORTH);
			jPanel.add(getJLabelLatencyMS(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * This method initializes jLabelLatencyMS	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelLatencyMS() {
		if (jLabelLatencyMS == null) {
			jLabelLatencyMS = new JLabel();
			// Placeholder only: updateState overwrites it with the slider value, e.g. "300 ms", as
			// soon as initialize runs.
			jLabelLatencyMS.setText("0 ms");
			jLabelLatencyMS.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabelLatencyMS;
	}

	/**
	 * Rebuilds all derived state from the widgets. It uses the counterLabel field directly, so it
	 * must not run before getCounterLabel has created the label.
	 */
	private void updateState() {
		getJSliderLatency().setEnabled(getJCheckEnableLatency().isSelected());
		slimStyle = getJCheckSlimStyle().isSelected();
		if (slimStyle) {
			counterLabel.setVisible(true);
		}
		else {
			counterLabel.setVisible(false);
		}
		getJLabelLatencyMS().setText(String.format("%d ms", getJSliderLatency().getValue()));
		getJLabelLatencyMS().setEnabled(getJCheckEnableLatency().isSelected());
		
		getJButtonStart().setEnabled(!isStarted);
		getJButtonStop().setEnabled(isStarted);
		// Reset is enabled only while the log pane holds text, which is why each logged message
		// ends with another updateState call.
		getJButtonClear().setEnabled(getJTextPaneLog().getText().length() > 0);
		
		// null switches the store's latency off; otherwise the slider value is passed, for example
		// 300 for "300 ms". The value is sent again on every call, even when unchanged.
		if (!getJCheckEnableLatency().isSelected()) {
			os.setNetworkLatency(null);
		}
		else {
			os.setNetworkLatency(getJSliderLatency().getValue());
		}
	}

	/**
	 * This method initializes jPanelLog	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelLog() {
		if (jPanelLog == null) {
			jPanelLog = new JPanel();
			jPanelLog.setLayout(new BorderLayout());
			jPanelLog.setBorder(BorderFactory.createTitledBorder(null, "Protokoll", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			jPanelLog.add(getJScrollPane(), BorderLayout.CENTER);
			jPanelLog.add(getJPanelControlLog(), BorderLayout.NORTH);
		}
		return jPanelLog;
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTextPaneLog());
			jScrollPane.getViewport().setBackground(Color.white);
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jPanelClose	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelClose() {
		if (jPanelClose == null) {
			jPanelClose = new JPanel();
			jPanelClose.setLayout(new GridBagLayout());
			jPanelClose.add(getJButtonClose(), new GridBagConstraints());
		}
		return jPanelClose;
	}

	/**
	 * This method initializes jButtonClose	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonClose() {
		if (jButtonClose == null) {
			jButtonClose = new JButton();
			jButtonClose.setText("Schließen");
			jButtonClose.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only hides the frame. The window stays registered as a listener and keeps
					// its log and isStarted state for the next time it is shown.
					setVisible(false);
				}
			});
		}
		return jButtonClose;
	}

	/**
	 * Incremented once per queued log Runnable and set back to zero by Reset.
	 */
	private int msgCount = 0;
	
	/**
	 * Objects that are not EMPSMessage instances are ignored; the boolean passed to logMessage
	 * tells received (false) from sent (true).
	 */
	public void messageReceived(Object message) {
		if (message instanceof EMPSMessage) {
			logMessage((EMPSMessage) message,
				false);
		}
	}

	public void messageSent(Object message) {
		if (message instanceof EMPSMessage) {
			logMessage((EMPSMessage) message,
				true);
		}
	}

	/**
	 * SimpleDateFormat holds mutable state, and it is used only inside the Runnable on the event
	 * thread, so no two threads format at once.
	 */
	private final DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");

	/**
	 * black and gray are added to the pane's document on the first slim sent message. Reset only
	 * replaces the text, so the same document and styles remain in use.
	 */
	protected Style black;

	protected Style gray;
	
	/**
	 * Slim-style totals shown as "sent / received"; both are zeroed by Reset.
	 */
	protected int sentCount = 0;
	protected int recvdCount = 0;

	private void logMessage(final EMPSMessage msg, final boolean sent) {
		if (isStarted) {
			// The time is taken here, before invokeLater, so the full-style timestamp reflects
			// when the listener was called rather than when the row was drawn.
			final Date time = Calendar.getInstance().getTime();
            SwingUtilities.invokeLater(new Runnable()
		    {
		        @Override
                public void run()
		        {
		        	msgCount++;
		        	
		        	Integer length = msg.getLength();
		        	String paketgroesse;
		        	if (length != null) {
		        		// Uses integer division, so 5000 becomes 4 and any length under 1024
		        		// becomes 0 before locale formatting adds " kB".
		        		paketgroesse = NumberFormat.getInstance().format(length / 1024) + " kB";
		        	}
		        	else {
		        		paketgroesse = "?";
		        	}
		        	        				
					// The document may already be empty after Reset, so inserts always go at the
					// current end via getLength.
					StyledDocument doc = getJTextPaneLog().getStyledDocument();
					try {
						String msgString = null;
						if (slimStyle) {
							Object requestObject = msg.getRequestObject();
							if (sent) {
								sentCount ++;
								if (black == null) {
									black = doc.addStyle("black", null);
									StyleConstants.setForeground(black, Color.black);
									
									gray = doc.addStyle("gray", null);
									StyleConstants.setForeground(gray, Color.gray);
								}
								Style styleToUse = black;
								// Slim style names a few known message types; every other type is
								// printed in full and grayed out. EXECUTE_METHOD assumes the
								// request object is a List with at least two elements.
								if (msg.getMessageType() == EMPSMessage.MSG_EXECUTE_METHOD) {
									msgString = "EXECUTE_METHOD " + ((List)requestObject).get(1);
								}
								else if (msg.getMessageType() == EMPSMessage.MSG_EVALUATE) {
									msgString = "EVALUATE " + requestObject;
								}
								else if (msg.getMessageType() == EMPSMessage.MSG_GET_ALL) {
									msgString = "GET_ALL " + requestObject;
								}
								else if (msg.getMessageType() == EMPSMessage.MSG_GET_DEPENDANTS) {
									msgString = "GET_DEPENDANTS " + requestObject;
								}
								else if (msg.getMessageType() == EMPSMessage.MSG_GET_OBJECT_DATA) {
									msgString = "MSG_GET_OBJECT_DATA " + requestObject;
								}
								else if (msg.getMessageType() == EMPSMessage.MSG_GET_ALL) {
									msgString = "GET_ALL " + requestObject;
								}
								else {
									msgString = "" + msg;
									styleToUse = gray;
								}
								// Sent rows for a recognised type use black; the fallback branch
								// uses gray with the message's full toString.
								doc.insertString(Math.max(0, doc.getLength()), "Sent " + paketgroesse + " : " + msgString + "\n", styleToUse);
							}
							else {
								recvdCount ++;
								Style styleToUse = gray;
								// In slim style a received message is printed only for
								// MSG_GET_OBJECT_DATA; all other received messages are counted
								// but not shown.
								if (msg.getMessageType() == EMPSMessage.MSG_GET_OBJECT_DATA) {
									msgString = "MSG_GET_OBJECT_DATA " + requestObject;
								}
								if (msgString != null) {
									doc.insertString(Math.max(0, doc.getLength()), "Received " + paketgroesse + " : " + msgString + "\n", styleToUse);
								}
							}
							// Updated for both directions, including received messages that are
							// not printed.
							counterLabel.setText(sentCount + " / " + recvdCount);
						}
						else {
							// A style named "font" is added again for every full-style row, set to
							// 12 pt Monospaced so the columns line up.
							Style mono = doc.addStyle("font", null);
							StyleConstants.setFontFamily(mono, "Monospaced");
							StyleConstants.setFontSize(mono, 12);
							
							msgString = "" + msg;
							// Line breaks inside the message's toString become spaces, so each
							// message takes exactly one log line.
							msgString = msgString.replace('\r', ' ').replace('\n', ' ');
							// The prefix uses the pattern dd.MM.yyyy HH:mm:ss.SSS from df and the
							// time captured before queuing.
							msgString = df.format(time) + " " + msgString;
							if (sent) {
								doc.insertString(Math.max(0, doc.getLength()), "Sent " + paketgroesse + " : " + msgString + "\n", mono);
							}
							else {
								doc.insertString(Math.max(0, doc.getLength()), "Recv " + paketgroesse + " : " + msgString + "\n", mono);
							}
							
						}
					} catch (BadLocationException e) {
						// A failed insert is logged, and only that row is lost; scrolling and
						// updateState below still run.
						log.error("Caught Exception",e);
					}
					
					// scroll to bottom
					Rectangle bounds = getJTextPaneLog().getBounds();
					// A one-pixel rectangle on the pane's last row, so the viewport moves to the
					// newest line.
					getJTextPaneLog().scrollRectToVisible(new Rectangle(0,bounds.height-1,0,1));

					// Refreshes the button states, enabling Reset once the log has text.
					updateState();
		        }});
		}
	}

	/**
	 * This method initializes jTextPaneLog	
	 * 	
	 * @return javax.swing.JTextPane	
	 */
	private JTextPane getJTextPaneLog() {
		if (jTextPaneLog == null) {
			jTextPaneLog = new JTextPane() {
				@Override
				public boolean getScrollableTracksViewportWidth() {
					return false;
				}
			};
		}
		return jTextPaneLog;
	}

	private JPanel jPanelControlLog = null;
	private JButton jButtonStart = null;
	private JButton jButtonStop = null;
	private JButton jButtonClear = null;

	/**
	 * This method initializes jPanelControlLog	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelControlLog() {
		if (jPanelControlLog == null) {
			// Start keeps the default RELATIVE position and is added first, so it takes the first
			// column; Stop and Reset are pinned to columns 1 and 2 of row 0, all with 3 px insets.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = new Insets(3, 3, 3, 3);
			gridBagConstraints.gridy = 0;
			jPanelControlLog = new JPanel();
			jPanelControlLog.setLayout(new GridBagLayout());
			jPanelControlLog.add(getJButtonStart(), gridBagConstraints2);
			jPanelControlLog.add(getJButtonStop(), gridBagConstraints);
			jPanelControlLog.add(getJButtonClear(), gridBagConstraints1);
		}
		return jPanelControlLog;
	}

	/**
	 * This method initializes jButtonStart	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonStart() {
		if (jButtonStart == null) {
			jButtonStart = new JButton();
			jButtonStart.setText("Start");
			jButtonStart.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Only messages reported after this point are logged; nothing sent or received
					// earlier is kept.
					isStarted = true;
					updateState();
				}
			});
		}
		return jButtonStart;
	}

	/**
	 * This method initializes jButtonStop	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonStop() {
		if (jButtonStop == null) {
			jButtonStop = new JButton();
			jButtonStop.setText("Stop");
			jButtonStop.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					isStarted = false;
					updateState();
				}
			});
		}
		return jButtonStop;
	}

	/**
	 * This method initializes jButtonClear	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonClear() {
		if (jButtonClear == null) {
			jButtonClear = new JButton();
			jButtonClear.setText("Reset");
			jButtonClear.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					getJTextPaneLog().setText("");
					// Zeroing the counters here does not affect rows already queued on the event
					// thread, which increment them again when they run.
					sentCount = recvdCount = 0;
					// Through the overridden setText this shows "Count: 0" until the next slim
					// message writes "sent / received".
					getCounterLabel().setText("0");
					msgCount = 0;
					// With the text now empty, this call disables Reset again.
					updateState();
				}
			});
		}
		return jButtonClear;
	}
}
