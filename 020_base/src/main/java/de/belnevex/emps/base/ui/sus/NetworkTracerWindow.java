/*
 * Shows a Swing window that logs the messages a NetworkObjectStore sends and receives, and lets
 * the user add artificial latency to that store. The constructor registers the window as the
 * store's raw message listener. messageSent and messageReceived feed logMessage, which records
 * only after Start has set isStarted and queues the text work onto the event dispatch thread.
 * Every checkbox, slider and button handler, and each logged message, ends in updateState. That
 * method syncs the enabled flags and counter visibility and pushes the current latency, or null,
 * to the store.
 */
package de.belnevex.emps.base.ui.sus;

import de.belnevex.emps.server.base.EMPSMessage;
import de.belnevex.emps.server.base.NetworkObjectStore;
import de.belnevex.emps.server.base.RawMessageListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkTracerWindow extends JFrame implements
		RawMessageListener {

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
	 * Set by Start and cleared by Stop. While it is false, callbacks from the store are dropped
	 * without touching the log.
	 */
	private boolean isStarted;
	private final NetworkObjectStore os;
	private JCheckBox jCheckSlimStyle;
	/**
	 * Copy of the Slim Style checkbox taken in updateState. The queued logMessage tasks read it to
	 * pick the short or full line format.
	 */
	private boolean slimStyle = false;
	private JLabel counterLabel;

	
	public NetworkTracerWindow(NetworkObjectStore os) {
		super();
		this.os = os;
		// isStarted starts false, so messages arriving before the user presses Start are not
		// logged.
		os.addRawMessageListener(this);
		initialize();
	}
	private void initialize() {
		this.setContentPane(getJContentPane());
		this.setTitle("Netzwerk");
		this.pack();
		// pack gives the natural height first; the window is then 800 pixels wide and 250 pixels
		// taller, so a packed height of 300 becomes 800 x 550.
		this.setSize(new Dimension(800,getSize().height+250));
		this.setAlwaysOnTop(true);
		// Sets the initial enabled states and sends the store its first latency value, null
		// because the latency checkbox starts unselected.
		updateState();
	}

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

	private JPanel getJPanelLatency() {
		if (jPanelLatency == null) {
			jPanelLatency = new JPanel();
			jPanelLatency.setLayout(new BorderLayout());
			jPanelLatency.setBorder(BorderFactory.createTitledBorder(null, "Netzwerklatenz", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			JPanel slimPanel = new JPanel(new BorderLayout(20,0));
			slimPanel.add(getJCheckSlimStyle(),BorderLayout.WEST);
			slimPanel.add(getCounterLabel(),BorderLayout.CENTER);
			jPanelLatency.add(slimPanel, BorderLayout.NORTH);
			jPanelLatency.add(getJCheckEnableLatency(), BorderLayout.CENTER);
			jPanelLatency.add(getJPanel(), BorderLayout.SOUTH);
		}
		return jPanelLatency;
	}

	private JLabel getCounterLabel() {
		if(counterLabel == null){
			// The override prefixes every text with "Count: ", so callers pass only the numbers,
			// e.g. "3 / 5" shows as "Count: 3 / 5".
			counterLabel = new JLabel(){
				private static final long serialVersionUID = 1L;

				@Override
				public void setText(String text) {
					super.setText("Count: "+text);
				}
			};
			counterLabel.setToolTipText("Sent / Received");
			// Hidden until Slim Style is selected, because only slim logging updates the sent and
			// received counts.
			counterLabel.setVisible(false);
		}
		return counterLabel;
	}
	private JCheckBox getJCheckSlimStyle() {
		if(jCheckSlimStyle == null){
			jCheckSlimStyle = new JCheckBox();
			jCheckSlimStyle.setToolTipText("<html><ul><li>Keine Received Messages<br></li><li>Keine Timestamps<br></li><li>Einige Typen aufgel\u00f6st</li></ul></html>");
			jCheckSlimStyle.setText("Slim Style");
			// A ChangeListener on a button also fires on press and rollover, so updateState may
			// run several times per click; each run applies the same settings again.
			jCheckSlimStyle.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					updateState();
				}
			});
		}
		return jCheckSlimStyle;
	}
	
	private JCheckBox getJCheckEnableLatency() {
		if (jCheckEnableLatency == null) {
			jCheckEnableLatency = new JCheckBox();
			jCheckEnableLatency.setText("Netzwerklatenz k\u00fcnstlich erh\u00f6hen");
			jCheckEnableLatency.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					updateState();
				}
			});
		}
		return jCheckEnableLatency;
	}

	private JSlider getJSliderLatency() {
		if (jSliderLatency == null) {
			jSliderLatency = new JSlider();
			// The slider range is 0 to 1000 and it starts at 300. The value reaches the store only
			// while the enable checkbox is selected.
			jSliderLatency.setMaximum(1000);
			jSliderLatency.setValue(300);
			jSliderLatency.setPaintTicks(true);
			jSliderLatency.setPaintLabels(true);
			jSliderLatency.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					updateState();
				}
			});
		}
		return jSliderLatency;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJSliderLatency(), BorderLayout.NORTH);
			jPanel.add(getJLabelLatencyMS(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	private JLabel getJLabelLatencyMS() {
		if (jLabelLatencyMS == null) {
			jLabelLatencyMS = new JLabel();
			// Placeholder only: updateState overwrites it with the slider value during initialize.
			jLabelLatencyMS.setText("0 ms");
			jLabelLatencyMS.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return jLabelLatencyMS;
	}

	/**
	 * Derives every control's state from the checkboxes, isStarted and the log contents, then
	 * sends the latency to the store, so it can be called after any change. Reset is enabled only
	 * when the log holds text.
	 */
	private void updateState() {
		getJSliderLatency().setEnabled(getJCheckEnableLatency().isSelected());
		slimStyle  = getJCheckSlimStyle().isSelected();
		if(slimStyle) {
			// Uses the field directly rather than the getter. It is already set because
			// getJContentPane builds the latency panel before initialize calls this method.
			counterLabel.setVisible(true);
		} else {
			counterLabel.setVisible(false);
		}
		
		getJLabelLatencyMS().setText(String.format("%d ms", getJSliderLatency().getValue()));
		getJLabelLatencyMS().setEnabled(getJCheckEnableLatency().isSelected());
		getJButtonStart().setEnabled(!isStarted);
		getJButtonStop().setEnabled(isStarted);
		getJButtonClear().setEnabled(getJTextPaneLog().getText().length() > 0);

		// null means no added latency; otherwise the slider value, e.g. 300, is sent again on
		// every call, including after each logged message.
		if(!getJCheckEnableLatency().isSelected()) {
			os.setNetworkLatency(null);
		} else {
			os.setNetworkLatency(getJSliderLatency().getValue());
		}
	}
	
	private JPanel getJPanelLog() {
		if (jPanelLog == null) {
			jPanelLog = new JPanel();
			jPanelLog.setLayout(new BorderLayout());
			jPanelLog.setBorder(BorderFactory.createTitledBorder(null, "Protokoll", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jPanelLog.add(getJScrollPane(), BorderLayout.CENTER);
			jPanelLog.add(getJPanelControlLog(), BorderLayout.NORTH);

		}
		return jPanelLog;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTextPaneLog());
			jScrollPane.getViewport().setBackground(Color.white);
		}
		return jScrollPane;
	}

	private JPanel getJPanelClose() {
		if (jPanelClose == null) {
			jPanelClose = new JPanel();
			jPanelClose.setLayout(new GridBagLayout());
			jPanelClose.add(getJButtonClose(), new GridBagConstraints());
		}
		return jPanelClose;
	}

	private JButton getJButtonClose() {
		if (jButtonClose == null) {
			jButtonClose = new JButton();
			jButtonClose.setText("Schlie\u00dfen");
			jButtonClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only hides the frame. It stays registered with the store and NetworkTracer
					// reuses it on the next show, so a started trace keeps logging while hidden.
					setVisible(false);
				}
			});
		}
		return jButtonClose;
	}
		
	private int msgCount = 0;
	private JPanel jPanelControlLog = null;
	private JButton jButtonStart = null;
	private JButton jButtonStop = null;
	private JButton jButtonClear = null;

	public void messageReceived(final EMPSMessage msg) {
		logMessage(msg, false);
	}

	public void messageSent(final EMPSMessage msg) {
		logMessage(msg, true);
	}
	
	
	/**
	 * Formats the timestamp prefix of full-style lines as day.month.year
	 * hours:minutes:seconds.milliseconds.
	 */
	private final DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSS");
	
	/**
	 * Created on the first slim-style sent message and added to the log document. black marks the
	 * recognised message types, gray the rest and all received lines.
	 */
	protected Style black;
	protected Style gray;
	/**
	 * Counted only in slim style; Reset zeroes both.
	 */
	protected int sentCount = 0;
	protected int recvdCount = 0;
	
	private void logMessage(final EMPSMessage msg, final boolean sent) {
		if(isStarted) {
			// The time is taken on the calling thread before queuing, so the timestamp reflects
			// when the callback arrived, not when the queued task runs.
			final Date time = Calendar.getInstance().getTime();
			// Das UI im Event-Dispatch-Thread ausführen
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					msgCount ++;
					Integer length = msg.getLength();
					String paketgroesse;
					if(length != null) {
						// Integer division by 1024 rounds down, so a 1500-byte message shows as 1
						// kB and anything under 1024 bytes as 0 kB; a null length shows "?".
						paketgroesse = NumberFormat.getInstance().format(length / 1024) + " kB"; 
					}
					else {
						paketgroesse = "?";
					}
					StyledDocument doc = getJTextPaneLog().getStyledDocument(); 
					try {
						String msgString = null;
						// In slim style every sent message gets a line, but a received one gets a
						// line only for the single type matched below; both directions update the
						// counters.
						if(slimStyle) {
							Object requestObject = msg.getRequestObject();
							if(sent) {
								sentCount ++;
								if(black == null){
									black = doc.addStyle("black", null);
									StyleConstants.setForeground(black, Color.black);
									gray = doc.addStyle("gray", null);
									StyleConstants.setForeground(gray, Color.gray);

								}
								Style styleToUse = black;
								if(msg.getMessageType() == 13) {
									// This branch expects the request object to be a List with at
									// least two entries and shows its second element.
									msgString = "EXECUTE_METHOD "+((List<?>)requestObject).get(1);
								} else if(msg.getMessageType() == 23) {
									msgString = "EVALUATE "+requestObject;									
								} else if(msg.getMessageType() == 18) {
									msgString = "GET_ALL "+requestObject;									
								} else if(msg.getMessageType() == 6) {
									msgString = "GET_DEPENDANTS "+requestObject;									
								} else if(msg.getMessageType() == 5) {
									msgString = "MSG_GET_OBJECT_DATA "+requestObject;									
								} else if(msg.getMessageType() == 18) {
									msgString = "GET_ALL "+requestObject;									
								} else {
									// Unmatched types fall back to the message's toString, shown
									// in gray.
									msgString = ""+msg;
									styleToUse = gray;
								}
								// Math.max(0, length) always appends at the end of the document.
								doc.insertString(Math.max(0, doc.getLength()), "Sent "+paketgroesse+" : " + msgString+"\n", styleToUse);
							}
							else {
								recvdCount ++;
								Style styleToUse = gray;
								if(msg.getMessageType() == 5) {
									msgString = "MSG_GET_OBJECT_DATA "+requestObject;									
								}
								// Received messages of other types are counted but produce no
								// line.
								if(msgString != null) {
									doc.insertString(Math.max(0, doc.getLength()), "Received "+paketgroesse+" : " + msgString+"\n", styleToUse);
								}
							}
							counterLabel.setText(sentCount+" / "+recvdCount);
						} else {
							// Adds a monospaced 12-point style for the full-format line.
							Style mono = doc.addStyle("font", null);
							StyleConstants.setFontFamily(mono, "Monospaced");
							StyleConstants.setFontSize(mono, 12);
							
							msgString = ""+msg;
							// Carriage returns and newlines become spaces, so each message fills
							// exactly one log line behind its timestamp.
							msgString = msgString.replace('\r', ' ');
							msgString = msgString.replace('\n', ' ');
							msgString = df.format(time)+" "+msgString;
							if(sent){
								doc.insertString(Math.max(0, doc.getLength()), "Sent "+paketgroesse+" : " + msgString+"\n", mono);
							}
							else{
								doc.insertString(Math.max(0, doc.getLength()), "Recv "+paketgroesse+" : " + msgString+"\n", mono);
							}
						}
					} catch (BadLocationException e) {
						log.error("Caught Exception", e);
					}
					Rectangle bounds = getJTextPaneLog().getBounds();
					// Scrolls to a one-pixel strip at the bottom of the pane so the newest line
					// stays visible. updateState then enables Reset now that the log has text.
					getJTextPaneLog().scrollRectToVisible(new Rectangle(0, bounds.height-1, 0, 1));
					updateState();
				}
			});
		}
	}



	private JTextPane getJTextPaneLog() {
		if (jTextPaneLog == null) {
			jTextPaneLog = new JTextPane() {
				// Returning false turns off line wrapping, so long messages run sideways and the
				// scroll pane shows a horizontal bar instead.
				public boolean getScrollableTracksViewportWidth() {
					return false;
				}
			};
		}
		return jTextPaneLog;
	}
	private JPanel getJPanelControlLog() {
		if (jPanelControlLog == null) {
		// Start is added first with relative placement; Stop goes to column 1 and Reset to column
		// 2, all in row 0 with 3-pixel insets.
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
	private JButton getJButtonStart() {
		if (jButtonStart == null) {
			jButtonStart = new JButton();
			jButtonStart.setText("Start");
			jButtonStart.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Start and Stop only flip isStarted: messages that arrive while stopped are
					// lost, not buffered.
					isStarted = true;
					updateState();
				}
				});
		}
		return jButtonStart;
	}
	private JButton getJButtonStop() {
		if (jButtonStop == null) {
			jButtonStop = new JButton();
			jButtonStop.setText("Stop");
			jButtonStop.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					isStarted = false;
					updateState();
				}
			});
		}
		return jButtonStop;
	}
	private JButton getJButtonClear() {
		if (jButtonClear == null) {
			jButtonClear = new JButton();
			jButtonClear.setText("Reset");
			jButtonClear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clears the log text and all counters. The label shows "Count: 0" until the
					// next slim message rewrites it.
					getJTextPaneLog().setText("");
					sentCount = 0;
					recvdCount = 0;
					getCounterLabel().setText("0");
					msgCount = 0;
					updateState();
				}
			});
		}
		return jButtonClear;
	}
}
