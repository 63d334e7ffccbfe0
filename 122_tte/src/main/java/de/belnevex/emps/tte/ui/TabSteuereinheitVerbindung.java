/*
 * Shows and edits how one Steuereinheit is reached: network or COM interface, host and port, COM
 * number, and user name and password. It follows the same lifecycle as the general tab. The
 * constructor builds the panel once. setSteuereinheit moves this tab's object listener to the new
 * object and refills the controls in a SwingWorker's done step. That step also enables network and
 * serial controls from the terminal type's flags. Edits are written to the current object by the
 * controls' listeners, and attributeChanged refills the tab when that same object changes.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Gets its object through setSteuereinheit from ISteuereinheitTab and listens to that object as an
 * EMPSObjectListener.
 */
public class TabSteuereinheitVerbindung extends JMABScrollPane implements EMPSObjectListener, JxPanel, ISteuereinheitTab{

	private static final int GAP = 3;
	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;

	private final Translator dict;

	/**
	 * A JMABPanel here, so setEMPSModulAbbildId can forward the id to it.
	 */
	private JMABPanel mainPanel;

	/**
	 * The object currently shown, or null until setSteuereinheit is called; listeners write only
	 * while it is set.
	 */
	private Steuereinheit thisSteuereinheit;

	private JMABPanel groupNetzwerk;
	private JxTextField textIp;
	private JxTextField textPort;

	private JMABPanel groupZugriffsschutz;
	private JxTextField textBenutzername;
	private JxTextField textPasswort;

	private JMABPanel groupCom;
	private JMABRadioButton radioNetzwerk;
	private JMABRadioButton radioCom;
	private JxTextField textCom;

	private final LauncherInterface launcher;

	/**
	 * Builds the panel tree at once, so all controls exist before setSteuereinheit or
	 * setEMPSModulAbbildId touch them.
	 */
	public TabSteuereinheitVerbindung(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);

		this.launcher = launcher;

		this.dict = launcher.getTranslator();

		this.setMinimumSize(new Dimension(100, 100));
		this.setPreferredSize(new Dimension(100, 100));
		this.setViewportView(getMainPanel());
	}


	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if(theObject instanceof Steuereinheit) {
			Steuereinheit steuereinheit = (Steuereinheit) theObject;
			if (steuereinheit.equals(thisSteuereinheit)) {
				setSteuereinheit(steuereinheit);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void close() {}

	/**
	 * Built lazily and only once; later calls return the same panel.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JMABPanel(launcher);

			// ab hier Verbindung
			{
				// Kept only as a local, so unlike the groups it is not passed to
				// setEMPSModulAbbildId.
				JMABPanel panelVerbindung = new JMABPanel(launcher);
				panelVerbindung.setLayout(new BoxLayout(panelVerbindung, BoxLayout.X_AXIS));
				panelVerbindung.setBorder(BorderFactory.createTitledBorder(dict.translate("Verbindung")));

				// The ButtonGroup keeps the two radios exclusive. Clicking COM selects radioCom
				// and deselects radioNetzwerk, and both listeners then write setUseIp(false), so
				// the values agree.
				ButtonGroup buttonsVerbindung = new ButtonGroup();

				radioNetzwerk = new JMABRadioButton(launcher, dict.translate("Netzwerk"));
				// A ChangeListener fires on every button model change, including press and
				// rollover, so setUseIp can be called several times with the same value.
				radioNetzwerk.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent event) {
						// Radio changes are ignored while no Steuereinheit is set, and so is
						// text input below.
						if (thisSteuereinheit != null) {
							thisSteuereinheit.setUseIp(radioNetzwerk.isSelected());
						}
					}
				});
				panelVerbindung.add(radioNetzwerk);
				buttonsVerbindung.add(radioNetzwerk);

				radioCom = new JMABRadioButton(launcher, dict.translate("COM-Schnittstelle"));
				radioCom.addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent event) {
						if (thisSteuereinheit != null) {
							thisSteuereinheit.setUseIp(!radioCom.isSelected());
						}
					}
				});
				panelVerbindung.add(radioCom);
				buttonsVerbindung.add(radioCom);


				// ab hier Netzwerk
				{
					groupNetzwerk = new JMABPanel(launcher);
					groupNetzwerk.setBorder(BorderFactory.createTitledBorder(dict.translate("Netzwerkeinstellungen")));
					groupNetzwerk.setLayout(new BoxLayout(groupNetzwerk, BoxLayout.Y_AXIS));

					// Netzwerk IP
					{
						textIp = new JxTextField(launcher, dict.translate("IP-Adresse oder Hostname"), dict, -1, 0);
						textIp.addTextChangedListener(new TextChangedListener() {
							@Override
							public void textChanged(String text) {
								if (thisSteuereinheit != null) {
									thisSteuereinheit.setIpAddress(text);
								}
							}
						});
						groupNetzwerk.add(textIp);
					}

					// Netzwerk Port
					{
						textPort = new JxTextField(launcher, dict.translate("Port"), dict, 5, 3);
						textPort.addTextChangedListener(new TextChangedListener() {
							@Override
							public void textChanged(String text) {
								if (thisSteuereinheit != null) {
									// For text "8080" the port becomes 8080; empty or non-digit
									// text makes Integer.parseInt throw NumberFormatException
									// before setIpPort is reached.
									thisSteuereinheit.setIpPort(Integer.parseInt(text));
								}
							}
						});
						groupNetzwerk.add(textPort);
					}

				}

				// ab hier COM
				{
					groupCom = new JMABPanel(launcher);
					groupCom.setBorder(BorderFactory.createTitledBorder(dict.translate("COM-Schnittstelle")));
					groupCom.setLayout(new BoxLayout(groupCom, BoxLayout.Y_AXIS));

					// Com Port
					{
						textCom = new JxTextField(launcher, dict.translate("Com-Schnittstellennummer"), dict, 2, 0);
						textCom.addTextChangedListener(new TextChangedListener() {
							@SuppressWarnings("deprecation")
							@Override
							public void textChanged(String text) {
								if (thisSteuereinheit != null) {
									// The value is read through textCom.getInteger() rather than
									// from the text argument; the SuppressWarnings covers a
									// deprecated API used here.
									thisSteuereinheit.setComPort(textCom.getInteger());
								}
							}
						});
						groupCom.add(textCom);
					}
				}


				// ab hier Zugriffsschutz
				{
					groupZugriffsschutz = new JMABPanel(launcher);
					groupZugriffsschutz.setBorder(BorderFactory.createTitledBorder(dict.translate("Zugriffsschutz")));
					groupZugriffsschutz.setLayout(new BoxLayout(groupZugriffsschutz, BoxLayout.Y_AXIS));

					// Protokoll Benutzername
					{
						textBenutzername = new JxTextField(launcher, dict.translate("Benutzername"), dict, 3, 0);
						textBenutzername.addTextChangedListener(new TextChangedListener() {
							@Override
							public void textChanged(String text) {
								if (thisSteuereinheit != null) {
									thisSteuereinheit.setBenutzername(text);
								}
							}
						});
						groupZugriffsschutz.add(textBenutzername);
					}

					// Protokoll Passwort
					{
						textPasswort = new JxTextField(launcher, dict.translate("Passwort"), dict, -1, 3);
						textPasswort.addTextChangedListener(new TextChangedListener() {
							@Override
							public void textChanged(String text) {
								if (thisSteuereinheit != null) {
									thisSteuereinheit.setPasswort(text);
								}
							}
						});
						groupZugriffsschutz.add(textPasswort);
					}

				}

				// One full-width column and five rows; the last FILL row stays empty and takes the
				// leftover height, so the four groups stay at preferred height at the top.
				double[][] sizeMainPanel = new double[][] { { FILL }, { PREFERRED, PREFERRED, PREFERRED, PREFERRED, FILL } };
				TableLayout tableLayoutMainPanel = new TableLayout(sizeMainPanel);
				tableLayoutMainPanel.setVGap(GAP);
				tableLayoutMainPanel.setHGap(GAP);

				mainPanel.setLayout(tableLayoutMainPanel);

				mainPanel.add(panelVerbindung, "0,0");
				mainPanel.add(groupNetzwerk, "0,1");
				mainPanel.add(groupCom, "0,2");
				mainPanel.add(groupZugriffsschutz, "0,3");
			}
		}
		return mainPanel;
	}


	@Override
	public void setSteuereinheit(Steuereinheit steuereinheit) {
		if (thisSteuereinheit != null) {
			thisSteuereinheit.removeEMPSObjectListener(this);
		}

		thisSteuereinheit = steuereinheit;

		// The empty background step only defers the refill to done on the event dispatch thread;
		// done reads the field when it runs, so it uses the latest object.
		new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {

				if (thisSteuereinheit != null) {
					thisSteuereinheit.addEMPSObjectListener(TabSteuereinheitVerbindung.this);

					// ab hier Netzwerk
					{
						// getTerminalTyp is dereferenced here, so a shown unit needs a type.
						// Enabled state follows the type's flags, while selection follows
						// getUseIp. Example: a network-only type with useIp false leaves radioCom
						// selected but disabled.
						radioNetzwerk.setEnabled(thisSteuereinheit.getTerminalTyp().getHasNetwork());
						// Selecting a radio can fire its change listener, which writes setUseIp
						// back to the new object with the value just read.
						radioNetzwerk.setSelected(thisSteuereinheit.getUseIp());
						radioCom.setEnabled(thisSteuereinheit.getTerminalTyp().getHasSerial());
						radioCom.setSelected(!thisSteuereinheit.getUseIp());
						textIp.setEnabled(thisSteuereinheit.getTerminalTyp().getHasNetwork());
						textIp.setText(thisSteuereinheit.getIpAddress());
						textPort.setEnabled(thisSteuereinheit.getTerminalTyp().getHasNetwork());
						textPort.setInteger(thisSteuereinheit.getIpPort());
						textCom.setEnabled(thisSteuereinheit.getTerminalTyp().getHasSerial());
						textCom.setInteger(thisSteuereinheit.getComPort());
					}

					// ab hier Zugriffsschutz
					{
						textBenutzername.setText(thisSteuereinheit.getBenutzername());
						textPasswort.setText(thisSteuereinheit.getPasswort());
					}
				}
			}
		}.execute();
	}


	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... moduleAttr) {
		mainPanel.setEMPSModulAbbildId(id, moduleAttr);
		radioNetzwerk.setEMPSModulAbbildId(id, moduleAttr);
		radioCom.setEMPSModulAbbildId(id, moduleAttr);
		groupNetzwerk.setEMPSModulAbbildId(id, moduleAttr);
		textIp.setEMPSModulAbbildId(id, moduleAttr);
		textPort.setEMPSModulAbbildId(id, moduleAttr);
		groupCom.setEMPSModulAbbildId(id, moduleAttr);
		textCom.setEMPSModulAbbildId(id, moduleAttr);
		groupZugriffsschutz.setEMPSModulAbbildId(id, moduleAttr);
		textBenutzername.setEMPSModulAbbildId(id, moduleAttr);
		textPasswort.setEMPSModulAbbildId(id, moduleAttr);
		super.setEMPSModulAbbildId(id, moduleAttr);
	}
}
