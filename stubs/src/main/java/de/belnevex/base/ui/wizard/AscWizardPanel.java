// Replacement for the maker's Swing library class de.belnevex.base.ui.wizard.AscWizardPanel (not available): one page of an AscWizard, deciding whether Next, Back and Finish may go on.
package de.belnevex.base.ui.wizard;

import java.awt.Color;
import java.awt.LayoutManager;

import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

public class AscWizardPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	/** Background of fields that must be filled on a wizard page. */
	public static final Color MANDATORY_COLOR = de.belnevex.base.ui.UIKonstanten.MANDATORY_COLOR;

	private String title;
	protected boolean nextButtonEnabled = true;
	protected AscWizard wizard;
	private boolean active = true;
	private boolean backButtonEnabled = true;
	private boolean activating;
	private boolean decidesOnActivate;

	public AscWizardPanel() {
		this(new NullRRMHandler());
	}

	public AscWizardPanel(RRMHandler rrmHandler) {
		this(rrmHandler, (String) null);
	}

	public AscWizardPanel(RRMHandler rrmHandler, String title) {
		super(rrmHandler);
		this.title = title;
	}

	public AscWizardPanel(RRMHandler rrmHandler, LayoutManager layout, String title) {
		super(rrmHandler, layout == null ? new java.awt.FlowLayout() : layout);
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		if (wizard != null) {
			wizard.updateState();
		}
	}

	public AscWizard getWizard() {
		return wizard;
	}

	void setWizard(AscWizard wizard) {
		this.wizard = wizard;
	}

	/** Whether the page is part of the wizard's way; inactive pages are skipped. */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		if (wizard != null) {
			wizard.updateState();
		}
	}

	/** Called each time the page is shown. */
	public void onActivate() {
	}

	/** Shows the page: onActivate, noting whether the page decides Next there. */
	void activate() {
		activating = true;
		try {
			onActivate();
		} finally {
			activating = false;
		}
	}

	/**
	 * Lets the page decide again whether Next may be pressed; called on user input, before getNextButtonEnabled() is
	 * asked. A page that decides Next in onActivate decides there again.
	 */
	protected void checkNextButtonEnabled() {
		if (decidesOnActivate) {
			onActivate();
		}
	}

	void recheckNextButtonEnabled() {
		checkNextButtonEnabled();
		setNextButtonEnabled(getNextButtonEnabled());
	}

	protected boolean getNextButtonEnabled() {
		return nextButtonEnabled;
	}

	protected void setNextButtonEnabled(boolean enabled) {
		decidesOnActivate |= activating;
		this.nextButtonEnabled = enabled;
		if (wizard != null) {
			wizard.updateState();
		}
	}

	public boolean getBackButtonEnabled() {
		return backButtonEnabled;
	}

	/** Whether Back may be pressed on this page. */
	protected void setBackButtonEnabled(boolean enabled) {
		this.backButtonEnabled = enabled;
		if (wizard != null) {
			wizard.updateState();
		}
	}

	/** Next was pressed; false keeps the wizard on this page. */
	public boolean nextButtonTriggered() {
		return true;
	}

	/** Back was pressed; false keeps the wizard on this page. */
	public boolean previousButtonTriggered() {
		return true;
	}

	/** Finish was pressed; false keeps the wizard open. */
	public boolean finishButtonTriggered() {
		return true;
	}
}
