/*
 * Edits the address of one Terminal through a single integer text field in a titled box.
 * setTerminal moves this panel's object listener to the new terminal and loads the address in a
 * SwingWorker's done callback. The text listener writes the address back to the current terminal,
 * and attributeChanged reloads the field when that terminal changes.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zei.Terminal;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabTerminalVerbindung extends JMABScrollPane implements
	EMPSObjectListener, JxPanel, ITerminalTab {

	private static final int GAP = 3;
	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;

	private final Translator dict;

	private JMABPanel mainPanel;
	private JxTextField textAdresse;
	private Terminal thisTerminal;
	private final LauncherInterface launcher;

	public TabTerminalVerbindung(final ModuleInterface moduleInterface,
			final LauncherInterface launcher) {
		super(launcher);

		this.launcher = launcher;
		this.dict = launcher.getTranslator();

		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100, 100));

		setViewportView(getMainPanel());
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject,
			final String attribute, final Object obj) {
		if (theObject instanceof Terminal) {
			final Terminal terminal = (Terminal)theObject;

			if (terminal.equals(thisTerminal)) {
				// Reloads the address after any attribute change of the edited terminal. Reloading
				// also removes the listener and adds it again.
				setTerminal(terminal);
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void close() {
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JMABPanel(launcher);

			final JPanel panelVerbindung = new JPanel();
			panelVerbindung.setLayout(new BoxLayout(panelVerbindung, BoxLayout.X_AXIS));
			panelVerbindung.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Verbindung")));
			textAdresse = new JxTextField(launcher, dict
					.translate("Terminaladresse"), dict, 3,
					3);
			textAdresse.addTextChangedListener(new TextChangedListener() {

				@Override
				public void textChanged(final String text) {
					// Empty or non-numeric text leaves the terminal's stored address unchanged
					// instead of clearing it.
					if (textAdresse.getInteger() != null) {
						thisTerminal.setAdresse(textAdresse.getInteger());
					}
				}
			});
			panelVerbindung.add(textAdresse);

			// The single connection box takes its preferred height, and the second, empty row
			// fills the remaining space so the box stays at the top.
			final double[][] sizeMainPanel = { { FILL },
					{ PREFERRED, FILL } };
			final TableLayout tableLayoutMainPanel = new TableLayout(sizeMainPanel);
			tableLayoutMainPanel.setVGap(GAP);
			tableLayoutMainPanel.setHGap(GAP);

			mainPanel.setLayout(tableLayoutMainPanel);

			mainPanel.add(panelVerbindung, "0,0");
		}
		return mainPanel;
	}

	@Override
	public void setTerminal(final Terminal terminal) {
		if (thisTerminal != null) {
			thisTerminal.removeEMPSObjectListener(this);
		}

		thisTerminal = terminal;

		new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if (thisTerminal != null) {
					thisTerminal.addEMPSObjectListener(TabTerminalVerbindung.this);
					textAdresse.setInteger(thisTerminal.getAdresse());
				}
			}
		}.execute();
	}

	@Override
	public void setEMPSModulAbbildId(final String id,
			final ModulabbildArgs... args) {
		mainPanel.setEMPSModulAbbildId(id, args);
		textAdresse.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}
}
