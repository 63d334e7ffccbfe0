/*
 * Panel that shows an element's own validity end date as a checkbox and a single-date field, kept
 * in step with the persistent object passed to setCurrentElement(). That method moves an
 * EMPSObjectListener from the previous object to the new one, so every attribute change re-runs
 * doUpdateAp() or doUpdatePe() to refresh the controls. User edits are written back only for an
 * Arbeitspaket: picking a date sets its end date and unticking the box clears it. For any other
 * ProjektElement the date field is disabled.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GueltigkeitsTerminPanel extends JMABPanel {

	/**
	 * TableLayout size codes, where -1 fills the remaining space and -2 uses the preferred size.
	 */
	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;

	private final JxCheckBox checkBoxLabel;
	private final JxPanelSingleDate panelSingleDate;
	private final Translator translator;

	private Arbeitspaket ap;
	private ProjektElement elem;
	private PersistentEMPSObject object;
	/**
	 * Decides whether the date and checkbox listeners write to ap, and is set on each
	 * setCurrentElement call that matches one of the two types.
	 */
	private boolean isAP;

	public GueltigkeitsTerminPanel(LauncherInterface launcherInterface, WorkingDayModel wdModel) {
		super(launcherInterface);

		this.translator = launcherInterface.getTranslator();

		checkBoxLabel = new JxCheckBox(launcherInterface, "eigener Gültigkeitstermin", translator);
		panelSingleDate = new JxPanelSingleDate(null, launcherInterface);

		init();
	}

	private void init() {
		setLayout(new TableLayout(new double[][] {
				{ FILL },
				{ PREFERRED, PREFERRED }
		}));

		// The listener fields are declared below, but instance field initializers run before the
		// constructor body, so they are already set here.
		checkBoxLabel.addActionListener(checkBoxListener);
		checkBoxLabel.setPreferredSize(new Dimension(250, 15));
		panelSingleDate.addChangeListener(datePanelListener);

		add(checkBoxLabel, "0,0 ,l,c");
		add(panelSingleDate, "0,1");
	}

	@Override
	public void setEnabled(boolean enabled) {

		checkBoxLabel.setEnabled(enabled);
		panelSingleDate.setEnabled(enabled);
		// Forwards the state to both children, but a later doUpdateAp or doUpdatePe may change the
		// checkbox's enabled state again from the object's data.
		super.setEnabled(enabled);
	}

	public void setCurrentElement(PersistentEMPSObject o) {

		// Detaches from the previous object so only the current one triggers refreshes, and o must
		// not be null because the listener is added to it unconditionally.
		if(object != null) {
			object.removeEMPSObjectListener(gueltigkeitsTerminPanelListerner);
		}

		object = o;
		object.addEMPSObjectListener(gueltigkeitsTerminPanelListerner);
		// Arbeitspaket is tested first, so an object of both types is handled as an Arbeitspaket.
		if(object instanceof Arbeitspaket) {
			ap = (Arbeitspaket)object;
			isAP = true;
			doUpdateAp();
		}
		else if(object instanceof ProjektElement) {
			panelSingleDate.setEnabled(false);
			elem = (ProjektElement)object;
			isAP = false;
			doUpdatePe();
		}
	}

	private void doUpdatePe() {
		panelSingleDate.setDate(elem.getRealDatumEnde());
		// The root element always counts as having its own date, so its box is ticked and locked;
		// for other elements the box is enabled and ticked only when an end date is set.
		if(elem.getRootElement() == elem) {
			checkBoxLabel.setSelected(true);
			checkBoxLabel.setEnabled(false);
		} else {
			checkBoxLabel.setEnabled(elem.getLaufzeitEnde() != null);
			checkBoxLabel.setSelected(elem.getLaufzeitEnde() != null);
		}
	}

	private void doUpdateAp() {
		panelSingleDate.setDate(ap.getRealLaufzeitEnde());
		checkBoxLabel.setSelected(ap.getIstEigeneLaufzeit());
		checkBoxLabel.setEnabled(ap.getIstEigeneLaufzeit());
	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildName, ModulabbildArgs... moduleAbbildArgs) {
		super.setEMPSModulAbbildId(empsModulAbbildName, moduleAbbildArgs);
		panelSingleDate.setEMPSModulAbbildId(empsModulAbbildName, moduleAbbildArgs);
		checkBoxLabel.setEMPSModulAbbildId(empsModulAbbildName, moduleAbbildArgs);
	}

	private final DateListener datePanelListener = new DateListener() {
		@Override
		public void itemDateSelected(DateUtil date) {
			if(isAP) {
				// Only Arbeitspaket dates are written here, since for a ProjektElement the date
				// panel is disabled in setCurrentElement.
				ap.setLaufzeitEnde(date);
			}
		}

		@Override
		public void itemDateSelected(DateUtil start, DateUtil end) {
		}
	};

	private final ActionListener checkBoxListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			if(isAP) {
				// Unticking clears the own end date by setting it to null, while ticking writes
				// nothing until a date is picked.
				if(!checkBoxLabel.isSelected()) {
					ap.setLaufzeitEnde(null);
				}
			}
		}
	};

	private final EMPSObjectListener gueltigkeitsTerminPanelListerner = new EMPSObjectListener() {

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value) {
			// Refreshes from the stored ap or elem field, whichever attribute changed.
			if(theObject instanceof Arbeitspaket) {
				GueltigkeitsTerminPanel.this.doUpdateAp();
			}
			else if(theObject instanceof ProjektElement) {
				GueltigkeitsTerminPanel.this.doUpdatePe();
			}
		}

		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

		public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	};
}
