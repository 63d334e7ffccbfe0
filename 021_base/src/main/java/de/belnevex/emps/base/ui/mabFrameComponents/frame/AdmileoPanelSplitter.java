/*
 * Panel holding a JSplitPane with a navigation component on the left (top when split vertically)
 * and a form component on the right. It also holds a single SplitPaneLimiter, kept attached as
 * component listener to whichever components occupy the two sides. Swapping a side detaches the
 * limiter from the old component, strips any limiter from the new one, keeps the divider where it
 * was and attaches this panel's limiter. Split pane and limiter are created together on first
 * access, and the constructor fills both sides with titled placeholders.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneLimiter;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class AdmileoPanelSplitter extends JMABPanel implements SplitPaneInterface, FormAreaInterface{

	private static final long serialVersionUID = 1L;
	private JSplitPane splitPane;
	/**
	 * Created together with the split pane in getSplitPane, so it stays null until that method has
	 * run.
	 */
	private SplitPaneLimiter splitPaneLimiter;

	public AdmileoPanelSplitter(final RRMHandler rrmHandler) {
		super(rrmHandler);

		// This first call creates the split pane and the limiter, which the setters below rely on.
		setSplitPaneOriantation(JSplitPane.HORIZONTAL_SPLIT);
		setLayout(new BorderLayout());
		add(getSplitPane(), BorderLayout.CENTER);

		JMABPanel navigationPanel = new JMABPanel(rrmHandler);
		navigationPanel.setBorder(BorderFactory.createTitledBorder("Navigationsbereich"));
		setNavigationArea(navigationPanel);

		// Anonymous no-op form used as a placeholder; unlike FormEmpty it needs only the RRM
		// handler, and its border title is not translated.
		AbstractForm formEmpty = new AbstractForm(rrmHandler) {
			private static final long	serialVersionUID	= 1L;

			@Override
			public void setObject(IAbstractPersistentEMPSObject object) {
			}

			@Override
			public void removeAllEMPSObjectListener() {
			}
		};
		formEmpty.setBorder(BorderFactory.createTitledBorder("Informationsbereich"));
		setFormArea(formEmpty);
	}

	public void setSplitPaneOriantation(final int orientation) {
		getSplitPane().setOrientation(orientation);
	}

	public void setNavigationArea(final Component component) {
		Component leftComp = getSplitPane().getLeftComponent();

		if (leftComp != null) {
			leftComp.removeComponentListener(splitPaneLimiter);
		}

		// Removing every SplitPaneLimiter from the incoming component, including one from another
		// splitter, leaves it with only this panel's limiter once that is added below.
		removeAllSplitPaneLimiter(component);

		// The divider location is read before the swap and restored after it, so replacing a
		// component keeps the divider in place; for example, a divider at 250 stays at 250.
		int divLoc = getSplitPane().getDividerLocation();
		getSplitPane().setLeftComponent(component);
		getSplitPane().setDividerLocation(divLoc);

		leftComp = getSplitPane().getLeftComponent();

		if (leftComp != null) {
			leftComp.addComponentListener(splitPaneLimiter);
		}
	}

	@Override
	public void setFormArea(final JComponent abstractForm){
		// Passing the component already shown does nothing, leaving its listeners and the divider
		// untouched.
		if (getSplitPane().getRightComponent() != abstractForm) {
			Component rightComp = getSplitPane().getRightComponent();

			if (rightComp != null) {
				rightComp.removeComponentListener(splitPaneLimiter);
			}

			removeAllSplitPaneLimiter(abstractForm);

			int divLoc = getSplitPane().getDividerLocation();
			getSplitPane().setRightComponent(abstractForm);
			getSplitPane().setDividerLocation(divLoc);

			rightComp = getSplitPane().getRightComponent();

			if (rightComp != null) {
				rightComp.addComponentListener(splitPaneLimiter);
			}
		}
	}

	/**
	 * Entfernt alle SplitPaneLimiter bei dieser Component.
	 *
	 * @param component
	 *            die Komponente bei der wir alle SplitPaneLimiter entfernen wollen
	 */
	private void removeAllSplitPaneLimiter(final Component component) {
		if (component != null) {
			// getComponentListeners returns an array snapshot, so removing listeners inside the
			// loop does not disturb the iteration.
			final ComponentListener[] cl = component.getComponentListeners();
			if (cl.length > 0) {
				for (int i = 0; i < cl.length; i++) {
					if (cl[i] instanceof SplitPaneLimiter) {
						component.removeComponentListener(cl[i]);
					}
				}
			}
		}
	}

	public JSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPaneLimiter = new SplitPaneLimiter(this);
		}

		return splitPane;
	}

	/**
	 * Passes the factor to the limiter shared by both sides; the constructor has already created
	 * it through getSplitPane.
	 */
	public void setMinimumSplitfaktor(final int minimumSplitfaktor) {
		splitPaneLimiter.setMinimumSplitfaktor(minimumSplitfaktor);
	}

}
