/*
 * Shows and, for plan versions, edits when a workflow becomes valid, with three views stacked in a
 * CardLayout. setCurrentElement registers this panel as listener on the workflow and calls
 * doUpdate, which picks the view. Plan versions of abstract workflows get a date picker and a time
 * panel. Other abstract workflows show their valid-from and effective valid-to dates. Non-abstract
 * workflows show the start element's activation date. Picking a date or a time runs
 * maybeSetGueltigAb, which checks the choice against the server clock before writing it into the
 * workflow, and attribute-change events call doUpdate again.
 */
package de.belnevex.emps.wfm.wfeditor.panel.workflow;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.JxUhrzeitPanel;
import de.belnevex.emps.base.ui.TimeUtilListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

/**
 * Panel für die Aktivierungszeitpunkte von Workflows.
 */
public class WorkflowGueltigkeitsPanel extends JMABPanel implements EMPSObjectListener {
	
	/**
	 * Card names are used both when init adds the three sub panels and when doUpdate shows one of
	 * them.
	 */
	private static final String PLANVERSION = "planversion";
	private static final String AKTUELLEVERSION = "aktuelleversion";
	private static final String INSTANZ = "instanz";
	
	private final WfEdit wfEdit;
	private final LauncherInterface launcher;
	private final Translator translator;
	private CardLayout cardLayout;
	private JMABPanel aktuelleVersionPanel;
	private JxPanelSingleDate gueltigBisSingleDatePanel;
	private JxTextField gueltigAbTF;
	private JMABPanel planversionPanel;
	private JxPanelSingleDate gueltigAbSingleDatePanel;
	private JxUhrzeitPanel startZeitPanel;
	/**
	 * Read once in the constructor; getPlanversionPanel uses it to decide whether the Jetzt!
	 * button is added, so a later change of developer mode does not affect a panel that is already
	 * built.
	 */
	private final boolean isDevel;
	private JMABButton jetztButton;
	/**
	 * Workflow currently shown; it is null until setCurrentElement is first called, which is why
	 * the Jetzt! handler checks it.
	 */
	private Workflow workflow;
	private JxTextField wfStartTf;
	private JMABPanel instanzPanel;
	private JxTextField gueltigBisTf;
	
	public WorkflowGueltigkeitsPanel(WfEdit parent, LauncherInterface lau) {
		super(lau);
		this.wfEdit = parent;
		this.launcher = lau;
		this.translator = launcher.getTranslator();
		this.isDevel = launcher.getDeveloperMode();
		init();
	}


	/**
	 * All three cards are added here, but only doUpdate decides through the card names which one
	 * is visible.
	 */
	private void init() {
		this.setLayout(getCardLayout());
		add(getPlanversionPanel(), PLANVERSION);
		add(getAktuelleVersionPanel(), AKTUELLEVERSION);
		add(getInstanzPanel(), INSTANZ);
	}


	private JMABPanel getInstanzPanel() {
		if(instanzPanel == null) {
			instanzPanel = new JMABPanel(launcher, new BorderLayout());
			instanzPanel.add(getWfStartTf(), BorderLayout.CENTER);
		}
		return instanzPanel;
	}


	private JMABPanel getAktuelleVersionPanel() {
		if(aktuelleVersionPanel == null) {
			aktuelleVersionPanel = new JMABPanel(launcher, new BorderLayout());
			aktuelleVersionPanel.add(getGueltigAbTF(), BorderLayout.BEFORE_LINE_BEGINS);
			aktuelleVersionPanel.add(getGueltigBisTF(), BorderLayout.AFTER_LINE_ENDS);
		}
		return aktuelleVersionPanel;
	}


	private JxPanelSingleDate getGueltigBisSingleDatePanel() {
		if(gueltigBisSingleDatePanel == null) {
			gueltigBisSingleDatePanel = new JxPanelSingleDate(translator.translate("Gültig bis"), launcher);
		}
		return gueltigBisSingleDatePanel;
	}


	private JxTextField getGueltigAbTF() {
		if(gueltigAbTF == null) {
			gueltigAbTF = new JxTextField(launcher, translator.translate("Gültig ab"), translator, 40, 0);
			gueltigAbTF.setEditable(false);
		}
		return gueltigAbTF;
	}


	private JMABPanel getPlanversionPanel() {
		if(planversionPanel == null) {
			planversionPanel = new JMABPanel(launcher, new BorderLayout());
			planversionPanel.add(getGueltigAbSingleDatePanel(), BorderLayout.BEFORE_LINE_BEGINS);
			// In developer mode the time panel moves to the centre so that the Jetzt! button can
			// take the trailing edge.
			if(isDevel) {
				planversionPanel.add(getStartZeitPanel(), BorderLayout.CENTER);
				planversionPanel.add(getJetztButton(), BorderLayout.AFTER_LINE_ENDS);
			} else {
				planversionPanel.add(getStartZeitPanel(), BorderLayout.AFTER_LINE_ENDS);
			}
		}
		return planversionPanel;
	}


	private JMABButton getJetztButton() {
		if(jetztButton == null) {
			jetztButton = new JMABButton(launcher, "Jetzt!");
			jetztButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if(workflow != null) {
						// Sets the start to the current server time directly, without
						// makeAndValidateDate or the warning dialog.
						workflow.setGueltigVon(launcher.getDataserver().getServerDate());
					}
				}
			});
		}
		return jetztButton;
	}

	/**
	 * A null date leaves the workflow untouched. On the server's current day the time must lie
	 * after the server time; otherwise only the warning is shown and gueltigVon keeps its old
	 * value. Dates on any other day are passed straight on.
	 */
	private void maybeSetGueltigAb(TimeUtil util, Date date) {
		if(date != null) {
			if(isSameDay(date)) {
				if(!validateSelectedTime(util)) {
					showToEarlyWarning();
				} else {
					workflow.setGueltigVon(makeAndValidateDate(date, util));
				}
			} else {
				workflow.setGueltigVon(makeAndValidateDate(date, util));
			}
		}
	}

	private JxUhrzeitPanel getStartZeitPanel() {
		if(startZeitPanel == null) {
			startZeitPanel = new JxUhrzeitPanel(launcher, translator.translate("Uhrzeit der Umschaltung"), translator, null);
            startZeitPanel.addTimeUtilListener(new TimeUtilListener() {
                public void itemTimeUtilSelected(TimeUtil timeutil) {
                	// Combines the newly chosen time with whatever date the date picker currently
                	// holds; while that date is null nothing changes.
                	maybeSetGueltigAb(timeutil, getGueltigAbSingleDatePanel().getDate());
                }
            });
		}
		return startZeitPanel;
	}


	/**
	 * Returns d with its hour and minute replaced by those of t, or null when either input is null
	 * or a same-day time is not later than the server time. Example: with a server time of 10:15
	 * on the chosen day, t = 09:00 shows the warning and returns null, while t = 11:30 returns
	 * that day at 11:30. Seconds and milliseconds are kept from d.
	 */
	private Date makeAndValidateDate(Date d, TimeUtil t) {
		if(d == null) {
			return null;
		}
		if(t == null) {
			return null;
		}
		//date startdate
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		
		boolean isValid = false;
		
		/*
		 * Prüfe Datum
		 */
		Date today = launcher.getDataserver().getServerDate();
		
		// Days before today pass without a time check; doUpdate limits the picker to the server
		// date onwards, but this method does not rely on that.
		if(c.before(today) && !isSameDay(c.getTime())) {
			isValid = true;
		} else {
			if(isSameDay(c.getTime()) && !validateSelectedTime(t)){
				showToEarlyWarning();
				return null;
			}
			isValid = true;
		}
		
		if(isValid) {
			c.set(Calendar.HOUR_OF_DAY, t.getStunden());
			c.set(Calendar.MINUTE, t.getMinuten());
			
			return c.getTime();
		}

 		return null;
	}


	private boolean isSameDay(Date d) {
		if(d == null) {
			return false;
		}
		DateUtil util = new DateUtil(d);
		
		// The server date, not the local clock, is the reference; only a day difference of exactly
		// 0 counts as the same day.
		return util.differenzInTag(launcher.getDataserver().getServerDate()) == 0;
	}
	
    /**
     * Validiert die übergebene Uhrzeit gegen die Serverzeit: Ist die Uhrzeit
     * in der Vergangenheit, so ist die Differenz kleiner 0
     * 
     * @param selectedTime
     *            Die übergebene Uhrzeit
     * @return Falls die übergebene Uhrzeit nach der Serverzeit ist -> true, sonst false
     */
    private boolean validateSelectedTime(TimeUtil selectedTime) {
    	TimeUtil currentTime = new TimeUtil(launcher.getDataserver().getServerDate());
        // A difference of exactly 0 is rejected too, so choosing the same time the server shows
        // counts as too early.
        return TimeUtil.getDifference(currentTime, selectedTime) > 0;

    }
    
    /**
     * Nachricht anzeigen, dass der Aktivierungszeitpunkt in der Vergangenheit
     * liegt.
     */
    private void showToEarlyWarning() {
    	// Date and time are formatted in the default locale's short style, joined by a space and
    	// inserted into the translated message template at %s.
    	String serverDate = DateFormat.getDateInstance(DateFormat.SHORT).format(launcher.getDataserver().getServerDate());
        serverDate += " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(launcher.getDataserver().getServerDate());
    	JOptionPane.showMessageDialog(wfEdit, 
    	        String.format(translator.translate("<html><center>Der gewählte Aktivierungszeitpunkt liegt in der Vergangenheit.<br>Bitte wählen Sie einen späteren Zeitpunkt.<br>Serverzeit ist: %s</center></html>"), serverDate), 
    	        translator.translate("Ungültiger Aktivierungszeitpunkt"), 
    	        JOptionPane.ERROR_MESSAGE);
    }


	private JxPanelSingleDate getGueltigAbSingleDatePanel() {
		if(gueltigAbSingleDatePanel == null) {
			gueltigAbSingleDatePanel = new JxPanelSingleDate(translator.translate("Gültig ab"), launcher);
			gueltigAbSingleDatePanel.setPreferredSize(new Dimension(114, 35));
			gueltigAbSingleDatePanel.addChangeListener(new DateListener() {
				
				// Range selections are ignored; only single-date selections update the workflow.
				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
				}
				
				@Override
				public void itemDateSelected(DateUtil date) {
					TimeUtil util = getStartZeitPanel().getTimeUtil();
					if(util == null) {
						// ohne gewählte Uhrzeit: 23:59 vorbelegen
						util = new TimeUtil(1439);
						// Writing the default back to the time panel keeps the displayed time
						// equal to the one used for gueltigVon.
						getStartZeitPanel().setTimeUtil(util);
					}
					
					maybeSetGueltigAb(util, getGueltigAbSingleDatePanel().getDate());
				}
			});
		}
		return gueltigAbSingleDatePanel;
	}


	private CardLayout getCardLayout() {
		if(cardLayout == null) {
			cardLayout = new CardLayout();
		}
		return cardLayout;
	}


	public void setCurrentElement(Workflow workflow) {
		// Identity check: passing the same workflow again neither re-registers the listener nor
		// refreshes the view. The listener is removed from the previous workflow first, so its
		// events no longer trigger doUpdate.
		if(this.workflow != workflow) {
			if(this.workflow != null) {
				this.workflow.removeEMPSObjectListener(this);
			}
			
			this.workflow = workflow;
			this.workflow.addEMPSObjectListener(this);
			doUpdate();
		}
		
	}


	private void doUpdate() {
		DateUtil gueltigVonDate = workflow.getGueltigVon();
		if(workflow.isAbstractWorkflow()) {
			if(workflow.getIsPlanversion()) {
				DateUtil now = launcher.getDataserver().getServerDate();
				
				gueltigVonDate = workflow.getGueltigVon();
				// The time panel shows the time of day only when a valid-from date exists;
				// otherwise it is cleared, and the next date selection falls back to 23:59.
				TimeUtil gueltigVon = gueltigVonDate != null ? new TimeUtil(gueltigVonDate) : null;
				
				getGueltigAbSingleDatePanel().setDate(gueltigVonDate);
				// Keeps the picker from offering days before the server date.
				getGueltigAbSingleDatePanel().setFirstSelectableDate(now);
				getStartZeitPanel().setTimeUtil(gueltigVon);
				
				getCardLayout().show(this, PLANVERSION);
			} else {
				if(gueltigVonDate != null) {
					getGueltigAbTF().setText(FormatUtils.DATE_FORMAT_DMY.format(gueltigVonDate));
				} else {
					getGueltigAbTF().setText("-");
				}
				
				// The effective end date is shown rather than a stored gueltig_bis; null is shown
				// as the translated text for open.
				Date gueltigBisDate = workflow.getEffectiveGueltigBis();
				if(gueltigBisDate != null) {
					getGueltigBisTF().setText(FormatUtils.DATE_FORMAT_DMY.format(gueltigBisDate));
				} else {
					getGueltigBisTF().setText(translator.translate("offen"));
				}
				
				getCardLayout().show(this, AKTUELLEVERSION);
			}
		} else {
			// Non-abstract workflows take their date from the start element instead of gueltigVon.
			Date aktivierungsDatum = workflow.getStartElement().getAktivierungsDatum();
			if(aktivierungsDatum != null) {
				getWfStartTf().setText(FormatUtils.DATE_FORMAT_DMY.format(aktivierungsDatum));
			} else {
				getWfStartTf().setText("-");
			}
			
			getCardLayout().show(this, INSTANZ);
		}
		
	}


	private JxTextField getGueltigBisTF() {
		if(gueltigBisTf==null){
			gueltigBisTf = new JxTextField(launcher,translator.translate("Gültig bis"), translator, 40, 0);
			gueltigBisTf.setEditable(false);
		}
		return gueltigBisTf;
	}


	private JxTextField getWfStartTf() {
        if (wfStartTf == null) {
			wfStartTf = new JxTextField(launcher, translator.translate("Datum der Aktivierung"), translator, 40, 0);
            wfStartTf.setEditable(false);
        }

        return wfStartTf;
    }

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Because && binds tighter than ||, a gueltig_bis change triggers doUpdate whichever
		// object reports it, while gueltig_von counts only for the current workflow. Attribute
		// names are compared ignoring case.
		if(theObject == workflow && attribute.equalsIgnoreCase("gueltig_von")
				|| attribute.equalsIgnoreCase("gueltig_bis")) {
			doUpdate();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}


	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The id is set on this panel first and then passed on to the sub panels and fields; the
		// getter calls also create any component not yet built.
		super.setEMPSModulAbbildId(id, args);
		
		getAktuelleVersionPanel().setEMPSModulAbbildId(id, args);
		getGueltigAbSingleDatePanel().setEMPSModulAbbildId(id, args);
		getGueltigAbTF().setEMPSModulAbbildId(id, args);
		getGueltigBisSingleDatePanel().setEMPSModulAbbildId(id, args);
		getInstanzPanel().setEMPSModulAbbildId(id, args);
		getPlanversionPanel().setEMPSModulAbbildId(id, args);
		getWfStartTf().setEMPSModulAbbildId(id, args);
	}
	
	
	
}
