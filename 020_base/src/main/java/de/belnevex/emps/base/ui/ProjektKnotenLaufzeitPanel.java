/*
 * Shows a project node's run time as a read-only date range, with an "erbt" checkbox and a
 * calendar button beside it, and writes every change back through the node's setLaufzeit.
 * setCurrentElement moves the panel's listener registration from the old node to the new one and
 * calls doUpdate, which fills the text field; attributeChanged calls doUpdate again when an
 * attribute whose name contains "laufzeit" changes. Ticking the checkbox clears the node's own
 * dates so they are inherited, and unticking it copies the currently computed real dates into the
 * node. The calendar button opens a WochenKalender whose selectable range is bounded by the
 * parent's real dates and the node's first and last booking days. The waiting-dialog and ask
 * methods required by TerminGui do nothing or return null or 0.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderAuswahlModel;
import de.belnevex.emps.base.ui.kalender.wochenKalender.WochenKalender;
import de.belnevex.emps.base.util.termine.TerminGui;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel, in dem die Laufzeit eines Projekt- oder Arbeitspaketknotens eingestellt werden kann.
 */
public class ProjektKnotenLaufzeitPanel extends JMABPanel implements EMPSObjectListener, TerminGui
{
	private static final Logger log = LoggerFactory.getLogger(ProjektKnotenLaufzeitPanel.class);

	/**
	 * Shortcuts for the TableLayout size constants used in init.
	 */
	private static final double FILL = TableLayout.FILL;
	private static final double PREFERRED = TableLayout.PREFERRED;

	/**
	 * One static MEDIUM-style formatter, shared by every instance, formats the text field and is
	 * also handed to the calendar.
	 */
	private static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

	private JxTextField laufzeitTF;
	private JMABButton showCalendarButton;
	private JMABCheckBox isErbtCb;

	private final Frame parent;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphic;

	/**
	 * The node being shown; null until setCurrentElement is called, and while it is set this panel
	 * is registered as its listener.
	 */
	private ProjektKnoten currentElement;

	public ProjektKnotenLaufzeitPanel(final LauncherInterface launcherInterface, final Frame dialogParent)
	{
		super(launcherInterface);

		launcher = launcherInterface;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();
		parent = dialogParent;
		init();
	}

	private void init()
	{
		// The text field takes all remaining width, then comes a 5-pixel gap, then the
		// checkbox/button column at its preferred width; there is a single row.
		this.setLayout(new TableLayout(new double[][] { { FILL, 5, PREFERRED }, { PREFERRED } }));
		add(getLaufzeitTF(), "0,0");
		add(getCbButtonPanel(), "2,0");
	}

	private Component getCbButtonPanel()
	{
		JPanel panel = new JPanel();
		// Stacks the checkbox above the calendar button with a 2-pixel rigid gap between them.
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.add(getIsErbtCb());
		panel.add(Box.createRigidArea(new Dimension(2, 2)));
		panel.add(getShowCalendarButton());
		return panel;
	}

	private JMABCheckBox getIsErbtCb()
	{
		if (isErbtCb == null)
		{
			isErbtCb = new JMABCheckBox(launcher, translator.translate("erbt"))
			{
				@Override
				public void paint(final Graphics g)
				{
					final Graphics2D g2 = (Graphics2D) g;
					// Draws the checkbox at 95% scale before normal painting.
					g2.scale(0.95, 0.95);
					super.paint(g2);
				}
            };
            isErbtCb.setPreferredSize(new Dimension(50, 12));
            isErbtCb.addActionListener(new ActionListener()
			{
				@Override
                public void actionPerformed(final ActionEvent e)
				{
					// Without a node the click has no effect.
					if (currentElement != null)
					{
						// Ticking on a node that has a parent clears its own dates, so doUpdate
						// then marks it inherited. A root node never gets cleared, because there
						// is nothing to inherit from.
						if (isErbtCb.isSelected() && (currentElement.getParent() != null))
						{
							currentElement.setLaufzeit(null, null);
						}
                        else
						{
                            // On unticking, or on ticking a root node, the real dates become the
                            // node's own run time. For a node that is neither a ProjektElement nor
                            // an Arbeitspaket, both dates stay null and setLaufzeit(null, null) is
                            // called.
                            Date d1 = null;
                            Date d2 = null;
                            if (currentElement instanceof ProjektElement)
							{
                                final ProjektElement elem = (ProjektElement) currentElement;
                                d1 = elem.getRealDatumStart();
                                d2 = elem.getRealDatumEnde();
                            }
                            else if (currentElement instanceof Arbeitspaket)
							{
                                final Arbeitspaket ap = (Arbeitspaket) currentElement;
                                d1 = ap.getRealDatumStart();
                                d2 = ap.getRealDatumEnde();
                            }
                            currentElement.setLaufzeit(d1, d2);
						}
					}
                }
            });
        }
        return isErbtCb;
    }

    private JxTextField getLaufzeitTF()
	{
		if (laufzeitTF == null)
		{
			laufzeitTF = new JxTextField(launcher, translator.translate("Laufzeit"), translator,
			        JxTextField.MAX_CHARACTER_ENDLESS, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			// Display only; the dates change solely through the checkbox or the calendar.
			laufzeitTF.setEditable(false);
			laufzeitTF.setMinimumSize(new Dimension(140, 25));
		}
		return laufzeitTF;
	}

	private JMABButton getShowCalendarButton()
	{
		if (showCalendarButton == null)
		{
			showCalendarButton = new JMABButton(launcher, graphic.getIconsForNavigation().getCalendar_Week())
			{
				@Override
				public void setReadWriteState(final ReadWriteState rws)
				{
					// Any state that is not writeable hides the button rather than showing it
					// disabled.
					if (rws.isWriteable())
					{
						super.setReadWriteState(ReadWriteState.WRITEABLE);
					}
					else
					{
						super.setReadWriteState(ReadWriteState.HIDDEN);
					}
				}
			};
			showCalendarButton.setToolTipText(translator.translate("Laufzeit ändern ..."));
			showCalendarButton.setPreferredSize(new Dimension(23, 23));
			showCalendarButton.setSize(new Dimension(23, 23));
			showCalendarButton.setMaximumSize(new Dimension(23, 23));

			showCalendarButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(final ActionEvent e)
				{
					// A new calendar is built on every click, using the node's working-day model
					// and the shared date format.
					final WochenKalender kalender = new WochenKalender(translator, graphic,
					        launcher.getColors(), getWdm(), parent, true,
					        translator.translate("Laufzeit"), df);

                    // Preselects the node's current real range; getCurrentStartEndDate puts a new
                    // DateUtil() in place of any missing end.
                    final DateUtil[] currentStartEndDate = getCurrentStartEndDate();
                    kalender.setDate(currentStartEndDate[0], currentStartEndDate[1]);

					final KalenderAuswahlModel kalenderAuswahlModel = kalender.getKalenderAuswahlModel();

                    // Each bound is applied only when it is known. The start may not lie before
                    // the parent's start or after the first booking day, and the end may not lie
                    // before the last booking day or after the parent's end.
                    final DateUtil firstSelectableDate = getFirstSelectableDate();
                    if (firstSelectableDate != null)
					{
                        kalenderAuswahlModel.setFirstSelectableDate(firstSelectableDate);
                    }

                    final DateUtil latestStartDate = getLatestStartDate();
                    if (latestStartDate != null)
					{
                        kalenderAuswahlModel.setLatestStartDate(latestStartDate);
                    }

                    final DateUtil earliestEndDate = getEarliestEndDate();
                    if (earliestEndDate != null)
					{
                        kalenderAuswahlModel.setEarliestEndDate(earliestEndDate);
                    }

                    final DateUtil lastSelectableDate = getLastSelectableDate();
                    if (lastSelectableDate != null)
					{
                        kalenderAuswahlModel.setLastSelectableDate(lastSelectableDate);
                    }

                    // The selection is read after setVisible returns; if either end is null, the
                    // node is left unchanged.
                    kalender.setVisible();

					final Date d1 = kalender.getStartSelection();
					final Date d2 = kalender.getEndSelection();
					if (d1 != null && d2 != null)
					{
						currentElement.setLaufzeit(d1, d2);
					}
				}
			});
		}
		return showCalendarButton;
    }

    private DateUtil getEarliestEndDate()
	{
        // Null when the node has no bookings, so the end gets no lower bound.
        DateUtil earliestEndDate = null;

        if (currentElement.getLastBuchungstag() != null) {
            earliestEndDate = new DateUtil(currentElement.getLastBuchungstag());
        }

        return earliestEndDate;
    }

    /**
     * Das Datum, ab dem der Knoten anfangen darf, darf nicht unter diesem Datum liegen.
     */
    private DateUtil getFirstSelectableDate()
	{
        DateUtil firstSelectableDate = null;

        // Stays null for a root node or a parent of another type, and then no lower limit is set
        // on the calendar.
        final ProjektKnoten parentElement = currentElement.getParent();
        if (parentElement != null)
		{
			if (parentElement instanceof ProjektElement)
			{
                final ProjektElement elem = (ProjektElement) parentElement;
                firstSelectableDate = elem.getRealDatumStart();
            }
            else if (parentElement instanceof Arbeitspaket)
			{
                final Arbeitspaket ap = (Arbeitspaket) parentElement;
                firstSelectableDate = ap.getRealDatumStart();
            }
        }

        return firstSelectableDate;
    }

    /**
     * Das Datum, bis zu dem der Knoten enden darf, darf nicht über diesem Datum liegen.
     */
    private DateUtil getLastSelectableDate()
	{
        DateUtil lastSelectableDate = null;

        // Stays null for a root node or a parent of another type, and then no upper limit is set
        // on the calendar.
        final ProjektKnoten parentElement = currentElement.getParent();
        if (parentElement != null)
		{
			if (parentElement instanceof ProjektElement)
			{
                final ProjektElement elem = (ProjektElement) parentElement;
                lastSelectableDate = elem.getRealDatumEnde();
            }
            else if (parentElement instanceof Arbeitspaket)
			{
                final Arbeitspaket ap = (Arbeitspaket) parentElement;
                lastSelectableDate = ap.getRealDatumEnde();
            }
        }

        return lastSelectableDate;
    }

    private DateUtil getLatestStartDate()
	{
        // The first booking day is the latest allowed start; null when there are no bookings.
        DateUtil latestStartDate = null;

        if (currentElement.getFirstBuchungstag() != null) {
            latestStartDate = new DateUtil(currentElement.getFirstBuchungstag());
        }

        return latestStartDate;
    }

    private WorkingDayModel getWdm()
	{
		// Looked up in order: the ProjektElement's real location, or the location of the
		// Arbeitspaket's ProjektElement; then the logged-in person's model; then the fallback
		// below.
		WorkingDayModel wdm = null;

		if (currentElement instanceof ProjektElement)
		{
            final ProjektElement elem = (ProjektElement) currentElement;
            wdm = elem.getRealLocation();
        } else if (currentElement instanceof Arbeitspaket) {
            final Arbeitspaket ap = (Arbeitspaket) currentElement;
            wdm = ap.getProjektElement().getRealLocation();
        }

        if (wdm == null) {
            wdm = launcher.getLoginPerson().getWorkingDayModel();
		}

		if (wdm == null)
		{
			// Fallback that keeps the calendar's model non-null: every day is a non-working day,
			// day counts are 0, the summary is empty and there is no absence.
			wdm = new WorkingDayModel()
			{

				@Override
                public boolean isWorkingDay(final DateUtil date)
				{
					return false;
                }

				@Override
                public String getHolidayName(final DateUtil date)
				{
					return "blub";
                }

				@Override
                public int getDayType(final DateUtil date)
				{
					return 0;
                }

				@Override
                public double getNumberOfWorkingDays(final DateUtil start, final DateUtil end)
				{
					return 0;
				}

                public int getWochenendTag1(final DateUtil date)
				{
					return 0;
                }

                public int getWochenendTag2(final DateUtil date)
				{
					return 1;
				}

                public List<List> getSummary(final DateUtil dateBegin, final DateUtil dateEnd, final boolean extendedInfo)
				{
					return Collections.EMPTY_LIST;
				}

                public Urlaub getAbwesenheit(final DateUtil curDateUtil)
				{
					return null;
				}
			};
		}
		return wdm;
	}

	public void setCurrentElement(final ProjektKnoten knoten)
	{
		// Passing the node already shown does nothing, so there is neither a second listener
		// registration nor a refresh.
		if (currentElement != knoten)
		{
			if (currentElement != null)
			{
				currentElement.removeEMPSObjectListener(this);
			}
			currentElement = knoten;
			if (currentElement != null)
			{
				currentElement.addEMPSObjectListener(this);
			}
			try
			{
				// Exceptions from doUpdate, such as for a node without dates, are logged here
				// instead of being passed on; the field may then read "??-??".
				doUpdate();
			}
			catch (final Exception e)
			{
				log.error("Caught Exception", e);
			}
		}
	}

	private void doUpdate() throws RuntimeException
	{
		// The node's own dates are used only when both are set. Otherwise the node counts as
		// inherited and shows real dates. For example, with a start set but no end, isErbt becomes
		// true and both values are replaced by getRealDatumStart/getRealDatumEnde.
		Date d1 = null;
		Date d2 = null;
		boolean isErbt = false;

		if (currentElement.getLaufzeitStart() != null)
		{
			d1 = currentElement.getLaufzeitStart();
		}
		if (currentElement.getLaufzeitEnde() != null)
		{
			d2 = currentElement.getLaufzeitEnde();
		}

		if (d1 == null || d2 == null)
		{
			isErbt = true;
			if (currentElement instanceof ProjektElement)
			{
                final ProjektElement elem = (ProjektElement) currentElement;
                d1 = elem.getRealDatumStart();
                d2 = elem.getRealDatumEnde();
            }
            else if (currentElement instanceof Arbeitspaket)
            {
                final Arbeitspaket ap = (Arbeitspaket) currentElement;
                d1 = ap.getRealDatumStart();
                d2 = ap.getRealDatumEnde();
            }
            else if (currentElement instanceof IAbstractBuchbareAPZuordnung)
            {
                final Arbeitspaket ap = ((IAbstractBuchbareAPZuordnung) currentElement).getArbeitspaket();
                d1 = ap.getRealDatumStart();
                d2 = ap.getRealDatumEnde();
            }
        }

        // When neither own nor real dates exist, the field shows "??-??" and the exception is
        // thrown before the checkbox is updated, so the checkbox keeps its previous state.
        if ((d1 == null) || (d2 == null))
        {
			getLaufzeitTF().setText("??-??");
			throw new RuntimeException("found element w/o start- enddate: " + currentElement);
        }
        getLaufzeitTF().setText(df.format(d1) + " - " + df.format(d2));
        getIsErbtCb().setSelected(isErbt);
        // Inheriting only makes sense below a parent, so the checkbox is disabled for root nodes.
        getIsErbtCb().setEnabled((currentElement.getParent() != null));
    }

	@Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj)
	{
		// The name match is case-sensitive; unlike in setCurrentElement, an exception from
		// doUpdate reaches the caller here.
		if (attribute.contains("laufzeit"))
		{
			doUpdate();
		}
    }

    /**
     * Creation and deletion events are ignored.
     */
    public void objectCreated(final IAbstractPersistentEMPSObject theObject)
	{}

    public void objectDeleted(final IAbstractPersistentEMPSObject theObject)
	{}

    private DateUtil[] getCurrentStartEndDate()
    {
    	// Always returns two non-null entries, index 0 being the start and index 1 the end; a new
    	// DateUtil() fills in a missing end, as it does for any other node type.
    	final DateUtil[] ret = new DateUtil[2];

    	DateUtil d1 = null;
        DateUtil d2 = null;

        if (currentElement instanceof ProjektElement) {
            final ProjektElement elem = (ProjektElement) currentElement;
            d1 = elem.getRealDatumStart();
            d2 = elem.getRealDatumEnde();
        } else if (currentElement instanceof Arbeitspaket) {
            final Arbeitspaket ap = (Arbeitspaket) currentElement;
            d1 = ap.getRealDatumStart();
            d2 = ap.getRealDatumEnde();
        }

        ret[0] = d1 != null ? d1 : new DateUtil();
        ret[1] = d2 != null ? d2 : new DateUtil();

        return ret;
    }

    @Override
    public void setEnabled(final boolean isEnabled)
    {
        super.setEnabled(isEnabled);

        // With no node set, hasParent is true, so the checkbox follows isEnabled alone.
        final boolean hasParent = currentElement == null || currentElement.getParent() != null;

        getLaufzeitTF().setEnabled(isEnabled);
        getShowCalendarButton().setEnabled(isEnabled);
        getIsErbtCb().setEnabled(isEnabled && hasParent);
    }

    /** Zeigt nur das Datum an, ohne Bearbeitungsmöglichkeiten */
    public void showPlainDatum()
    {
        // Hides the controls rather than disabling them, so only the formatted range stays
        // visible.
        getLaufzeitTF().setEditable(false);
        getShowCalendarButton().setVisible(false);
        getIsErbtCb().setVisible(false);
    }

	@Override
	public void setEMPSModulAbbildId(final String key_foreign, final ModulabbildArgs... argsArray)
	{
		// The same id and arguments are passed on to all three child components.
		super.setEMPSModulAbbildId(key_foreign, argsArray);
		this.getLaufzeitTF().setEMPSModulAbbildId(key_foreign, argsArray);
		this.getIsErbtCb().setEMPSModulAbbildId(key_foreign, argsArray);
		this.getShowCalendarButton().setEMPSModulAbbildId(key_foreign, argsArray);
	}

	/**
	 * No waiting dialog is shown for this panel.
	 */
	@Override
	public void showWaitingDialog()
	{
	}

	@Override
	public void hideWaitingDialog()
	{
	}

	@Override
	public Translator getTranslator()
	{
		return launcher.getTranslator();
	}

	/**
	 * Returns null without asking the user.
	 */
	@Override
	public Integer askForPufferzeit(final int currentPufferzeit, final int maxPufferzeit)
	{
		return null;
	}

	/**
	 * Returns 0 without asking the user.
	 */
	@Override
	public int askParallelOderWennNoetig(final boolean scrollAllowed)
	{
		return 0;
	}

	/**
	 * Returns 0 without asking the user.
	 */
	@Override
	public int askLaufzeitAnpassen()
	{
		return 0;
	}
}
