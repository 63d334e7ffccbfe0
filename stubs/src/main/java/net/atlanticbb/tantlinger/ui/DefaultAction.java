// Replacement for the SHEF editor library class net.atlanticbb.tantlinger.ui.DefaultAction (not served by a registry): a Swing action whose work is done in execute; failures are reported to the log.
package net.atlanticbb.tantlinger.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.LoggerFactory;

public abstract class DefaultAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public DefaultAction() {
		super();
	}

	public DefaultAction(String name) {
		super(name);
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			execute(e);
		} catch (Exception ex) {
			LoggerFactory.getLogger(getClass()).error("action failed", ex);
		}
	}

	protected abstract void execute(ActionEvent e) throws Exception;
}
