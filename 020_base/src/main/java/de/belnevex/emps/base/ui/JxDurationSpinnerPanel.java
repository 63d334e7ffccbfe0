/*
 * Builds a labelled duration input: a JxDurationSpinner sits in a TableLayout with an optional
 * translated label above it and an optional toggle button to its right that switches the spinner
 * between decimal and colon display. Almost every public method forwards to the spinner, so the
 * spinner holds the value, limits, listeners and validation state, while the panel owns only the
 * layout, the label, the button and its icons. Showing or hiding the button rebuilds the layout
 * and re-adds the children. The class also serves as the context-menu source for its current
 * Duration, and a main method opens a test frame with six configured panels.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.ui.durationSpinner.DurationSpinnerConstant;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxDurationSpinnerPanel
    extends JMABPanel
    implements HasKontextMenue<Duration>, IPflichtFeld {

    private static final long serialVersionUID = 1L;
    private static final Logger log = LoggerFactory.getLogger(JxDurationSpinnerPanel.class);
    /**
     * Used to translate the label text and, unconditionally, the tooltip texts set on the
     * separator button's action.
     */
    private final Translator translator;

    private JMABLabel label;
    /**
     * Stored here and handed to the spinner; setFocusCatcher falls back to the label when given
     * null.
     */
    private Component focusCatcher;
    private AbstractKontextMenueEMPS menue;

    private final JxDurationSpinner spinner;
    private final JMABButton separatorButton;
    private final Icon kommaIcon;
    private final Icon doppelpunktIcon;
    /**
     * Mirrors only the last call to setSeparatorButtonVisible; it starts false because the
     * constructor lays out without the button.
     */
    private boolean isSeparatorButtonVisible;

    /**
     * The meisGraphic argument is accepted but not stored or used. Order matters: the spinner must
     * exist before initWithoutSeparatorButton adds it, and the button's action must be set before
     * setKommaDarstellung writes icon and tooltip into that action.
     */
    public JxDurationSpinnerPanel(final String labelText,
            final RRMHandler rrmHandler, final Translator translator,
            final MeisGraphic meisGraphic, final Component focusCatcher,
            final Component parentComponent, final boolean durationValidCheck,
            final boolean isKommaDarstellung) {
        super(rrmHandler);

        this.focusCatcher = focusCatcher;
        this.translator = translator;
        this.isSeparatorButtonVisible = false;
        // Each icon shows the format the button switches to, not the current one: in decimal mode
        // the button carries the colon icon.
        this.kommaIcon = new MyImageIcon("-" + DurationSpinnerConstant.DECIMAL_SEPARATOR + "--");
        this.doppelpunktIcon = new MyImageIcon("-:--");

        // Without label text no label is created, so the label row of the layout stays empty at
        // its preferred height, and setFocusCatcher(null) would fall back to a null label.
        if (labelText != null) {
            if (translator != null) {
                this.label = new JMABLabel(rrmHandler, translator.translate(labelText));
            } else {
                this.label = new JMABLabel(rrmHandler, labelText);
            }
        }

        this.spinner = new JxDurationSpinner(rrmHandler, translator);
        this.spinner.setFocusCatcher(this.focusCatcher);
        this.spinner.setParentComponent(parentComponent);
        this.spinner.setDurationValidCheck(durationValidCheck);
        this.spinner.setKommaDarstellung(isKommaDarstellung);

        // The button does not exist yet at this point, so the first layout holds only the label
        // and the spinner.
        initWithoutSeparatorButton();

        this.separatorButton = new JMABButton(rrmHandler);
        this.separatorButton.setAction(new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                // Reads the current mode back from the spinner, so a button click and a direct
                // setKommaDarstellung call always agree on the state being toggled.
                setKommaDarstellung(!isKommaDarstellung());
            }
        });
        // Puts the initial icon and tooltip on the button's action; without this call the button
        // would stay blank until its first click.
        setKommaDarstellung(isKommaDarstellung);
    }

    /**
     * The shorter constructors fill in defaults: decimal display off, validity check on unless
     * given, and no parent or focus component unless given.
     */
    public JxDurationSpinnerPanel(final String labelText, final RRMHandler rrmHandler,
            final Translator translator, final MeisGraphic meisGraphic,
            final Component focusCatcher, final Component parentComponent,
            final boolean durationValidCheck) {
        this(labelText, rrmHandler, translator, meisGraphic, focusCatcher,
                parentComponent, durationValidCheck, false);
    }

    public JxDurationSpinnerPanel(final String labelText, final RRMHandler rrmHandler,
            final Translator translator, final MeisGraphic meisGraphic,
            final Component focusCatcher, final Component parentComponent) {
        this(labelText, rrmHandler, translator, meisGraphic, focusCatcher,
                parentComponent, true, false);
    }

    public JxDurationSpinnerPanel(final String labelText, final RRMHandler rrmHandler,
            final Translator translator, final MeisGraphic meisGraphic,
            final Component focusCatcher) {
        this(labelText, rrmHandler, translator, meisGraphic, focusCatcher, null,
                true, false);
    }

    public JxDurationSpinnerPanel(final String labelText, final RRMHandler rrmHandler,
            final Translator translator, final MeisGraphic meisGraphic) {
        this(labelText, rrmHandler, translator, meisGraphic, null, null, true,
                false);
    }



    /**
     * Focus requests go straight to the spinner, because the panel itself has nothing to edit.
     */
    @Override
	public boolean requestFocusInWindow() {
    	return spinner.requestFocusInWindow();
    }


    /**
     * The spinner field is final and set in the constructor, so the null branch is only reached if
     * a subclass or the super constructor calls this before construction finishes.
     */
    public Component getParentComponent() {
        if (spinner != null) {
            return spinner.getParentComponent();
        }
        return null;
    }

    public void setParentComponent(final Component parent) {
        if (spinner != null) {
            spinner.setParentComponent(parent);
        }
    }

    /**
     * Alias of getDurationValidCheck, so both bean-style names are available.
     */
    public boolean isDurationValidCheck() {
        return getDurationValidCheck();
    }

    public boolean getDurationValidCheck() {
        if (this.spinner != null) {
            return spinner.getDurationValidCheck();
        }
        return false;
    }


    public void setDurationValidCheck(final boolean durationValidCheck) {
        if (spinner != null) {
            spinner.setDurationValidCheck(durationValidCheck);
        }
    }

    /**
     * Unlike setFocusCatcher, this only stores the component and does not pass it on to the
     * spinner.
     */
    public void setFocusComponent(final Component focusCatcher) {
        this.focusCatcher = focusCatcher;
    }

    /**
     * One FILL column with two rows: the label at its preferred height and the spinner fixed at 23
     * pixels. Constraints read as "column,row".
     */
    private void initWithoutSeparatorButton() {
        // Re-adding a child that is already in the panel moves it into the new layout with the new
        // constraint, which is how toggling the button repositions the label and spinner.
        setLayout(null);
        setLayout(new TableLayout(new double[][] {
                { TableLayout.FILL },
                { TableLayout.PREFERRED, 23 } }));

        if (label != null) {
            add(label, "0,0");
        }

        add(spinner, "0,1");
    }

    /**
     * Three columns: the spinner fills the width, then a 3-pixel gap, then a 23-pixel square cell
     * for the button, which matches the 23-pixel spinner row.
     */
    private void initWithSeparatorButton() {
        setLayout(null);
        setLayout(new TableLayout(new double[][] {
                { TableLayout.FILL, 3, 23 },
                { TableLayout.PREFERRED, 23 } }));

        if (label != null) {
            // "0,0,2,0" spans the label across all three columns of row 0, so it stays as wide as
            // the spinner plus the button.
            add(label, "0,0,2,0");
        }

        add(spinner, "0,1");
        add(separatorButton, "2,1");
    }

    public boolean isSeparatorButtonVisible() {
        return isSeparatorButtonVisible;
    }

    /**
     * The button stays a child of the panel when hidden, but invisible; the one-column layout has
     * no cell for it, and the constraint "2,1" it keeps does not fit that layout.
     */
    public void setSeparatorButtonVisible(final boolean visible) {
        this.isSeparatorButtonVisible = visible;
        separatorButton.setVisible(visible);
        if (visible) {
            initWithSeparatorButton();
        } else {
            initWithoutSeparatorButton();
        }
    }

    /**
     * Only the spinner is enabled or disabled; super is not called, so the panel's own enabled
     * flag and the separator button keep their state.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        spinner.setEnabled(enabled);
    }

    /**
     * Editability is expressed by enabling the spinner, so this has the same effect as setEnabled.
     */
    public void setEditable(final boolean editable) {
        spinner.setEnabled(editable);
    }

    /**
     * A null argument makes the label the focus target, and the chosen component is pushed to the
     * spinner so both keep the same one.
     */
    protected void setFocusCatcher(final Component focusCatcher) {
        if (focusCatcher == null) {
            this.focusCatcher = label;
        } else {
            this.focusCatcher = focusCatcher;
        }
        spinner.setFocusCatcher(this.focusCatcher);
    }

    /**
     * Alignment applies to the spinner's text field, which is where the value text is drawn.
     */
    public void setHorizontalAlignment(final int alignment) {
        spinner.getTextField().setHorizontalAlignment(alignment);
    }

    public int getHorizontalAlignment() {
        return spinner.getTextField().getHorizontalAlignment();
    }

    /**
     * Gives the panel, the label, the spinner and the separator button the same module image id,
     * so rights handling treats them as one unit.
     */
    @Override
    public void setEMPSModulAbbildId(final String modulAbbildId, final ModulabbildArgs ...args) {
        super.setEMPSModulAbbildId(modulAbbildId, args);
        if (label != null) {
            label.setEMPSModulAbbildId(modulAbbildId, args);
        }
        spinner.setEMPSModulAbbildId(modulAbbildId, args);

        separatorButton.setEMPSModulAbbildId(modulAbbildId, args);
    }

    /**
     * The button is only offered when the state is writeable; for any other state it is set to
     * HIDDEN rather than to read-only, since toggling the display has no use on a locked field.
     */
    @Override
    public void setReadWriteState(final ReadWriteState state) {
        super.setReadWriteState(state);

        if (state.isWriteable()) {
            separatorButton.setReadWriteState(ReadWriteState.WRITEABLE);
        } else {
            separatorButton.setReadWriteState(ReadWriteState.HIDDEN);
        }
    }

    @Override
    public String getToolTipText() {
        return spinner.getToolTipText();
    }

    @Override
    public void setToolTipText(final String text) {
        spinner.setToolTipText(text);
    }

    /**
     * Context menus act on the spinner, so it is the component they attach to.
     */
    @Override
    public JComponent getComponent() {
        return getSpinner();
    }

    public JxDurationSpinner getSpinner() {
        return spinner;
    }

    /**
     * The point is ignored: the panel has a single value, so every position maps to the current
     * duration.
     */
    @Override
    public Duration getObject(final Point p) {
        return getDuration();
    }
    /**
     * Always returns a list with exactly one element, the current duration.
     */
    @Override
    public List<Duration> getSelectedObjects() {
        final List<Duration> l = new ArrayList<Duration>();
        l.add(getDuration());
        return l;
    }

    /**
     * The menu must not be null, because it is told at once that this panel is its parent.
     */
    public void setKontextmenue(final AbstractKontextMenueEMPS menue) {
        this.menue = menue;
        this.menue.setParent(this);
    }

    public Duration getDuration() {
        return spinner.getDuration();
    }

    public void setDuration(final Duration d) {
        spinner.setDuration(d);
    }

    public void setDuration(final Date date) {
        spinner.setDuration(date);
    }

    public void setStart(final Duration start) {
        spinner.setStart(start);
    }

    public void setEnd(final Duration end) {
        spinner.setEnd(end);
    }

    public String getNullText() {
        return spinner.getNullText();
    }

    public void setNullText(final String nullText) {
        spinner.setNullText(nullText);
    }

    public void setNegativAllowed(final boolean negativErlaubt) {
        spinner.setNegativErlaubt(negativErlaubt);
    }

    public void addDurationListener(final DurationListener durationListener) {
        spinner.addDurationListener(durationListener);
    }

    public void removeDurationListener(final DurationListener durationListener) {
        spinner.removeDurationListener(durationListener);
    }

    /**
     * The spinner switches its display first; then the button's action gets the icon and tooltip
     * for the opposite mode, so a click offers the other format.
     */
    public void setKommaDarstellung(final boolean isKommaDarstellung) {
        spinner.setKommaDarstellung(isKommaDarstellung);
        if (isKommaDarstellung) {
            separatorButton.getAction().putValue(Action.SMALL_ICON, doppelpunktIcon);
            separatorButton.getAction().putValue(Action.SHORT_DESCRIPTION, translator.translate("Als Doppelpunkt getrennte Zeit darstellen."));
        } else {
            separatorButton.getAction().putValue(Action.SMALL_ICON, kommaIcon);
            separatorButton.getAction().putValue(Action.SHORT_DESCRIPTION, translator.translate("Als Dezimalzahl darstellen."));
        }
    }

    public boolean isKommaDarstellung() {
        return spinner.isKommaDarstellung();
    }

    public void setIsPflichtFeld(final boolean isPflichtfeld) {
        getSpinner().setIsPflichtFeld(isPflichtfeld);
    }

    public void addDocumentListener(final DocumentListener listener) {
        spinner.addDocumentListener(listener);
    }

    public void removeDocumentListener(final DocumentListener listener) {
        spinner.removeDocumentListener(listener);
    }

    public void commitValue(final Duration duration) {
        spinner.commitValue(duration);
    }

    public void setErrorDialogOffset(final Duration offset) {
        spinner.setErrorDialogOffset(offset);
    }

    public void setTip(final String tip) {
        spinner.setTip(tip);
    }

    public void addUebernehmenKeyListener() {
        spinner.addUebernehmenKeyListener();
    }

    public void removeUebernehmenKeyListener() {
        spinner.removeUebernehmenKeyListener();
    }

    /**
     * Test harness: opens a frame with six panels that cover the constructor variants, range
     * limits and the separator button.
     */
    public static void main(final String[] args) throws ParseException, IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        // Only "ger" and "eng" change the default locale; any other first argument, or none, keeps
        // the system locale.
        if (args != null && args.length > 0) {
            final String language = args[0];
            if (language.equals("ger")) {
                Locale.setDefault(Locale.GERMAN);
            } else if (language.equals("eng")) {
                Locale.setDefault(Locale.US);
            }
        }

        final JFrame frame = new JFrame("Durationspinner Test");

        // A translator created with a null argument serves all six demo panels.
        final Translator translator = TranslatorFactory.createTranslator(null);

        // Panels A and B use decimal display off; B is additionally limited to the range 00:00 to
        // 23:59.
        final JxDurationSpinnerPanel durationSpinnerPanel = new JxDurationSpinnerPanel("Durationspinner A", new NullRRMHandler(), translator, null, null);
        final JxDurationSpinnerPanel durationSpinnerPanel1 = new JxDurationSpinnerPanel("Durationspinner B", new NullRRMHandler(), translator, null, null);
        durationSpinnerPanel1.setStart(new Duration("00:00"));
        durationSpinnerPanel1.setEnd(new Duration("23:59"));

        // From C on, decimal display is on and the frame is the parent component; D repeats C with
        // the 00:00 to 23:59 range.
        final JxDurationSpinnerPanel durationSpinnerPanel2 = new JxDurationSpinnerPanel("Durationspinner C", new NullRRMHandler(), translator, null, null, frame, true, true);
        final JxDurationSpinnerPanel durationSpinnerPanel3 = new JxDurationSpinnerPanel("Durationspinner D", new NullRRMHandler(), translator, null, null, frame, true, true);
        durationSpinnerPanel3.setStart(new Duration("00:00"));
        durationSpinnerPanel3.setEnd(new Duration("23:59"));

        final JxDurationSpinnerPanel durationSpinnerPanel4 = new JxDurationSpinnerPanel("Durationspinner E", new NullRRMHandler(), translator, null, null, frame, true, true);
        // E shows the toggle button and logs each selected duration with its absolute
        // milliseconds; F combines the button with the 00:00 to 23:59 range.
        durationSpinnerPanel4.setSeparatorButtonVisible(true);
        durationSpinnerPanel4.addDurationListener(new DurationListener() {
            @Override
            public void itemGotSelected(final Duration duration) {
            	log.info("Duration: {}", duration);
            	log.info("MilliSekundenAbsolut: {}", duration.getMilliSekundenAbsolut());
            }
        });

        final JxDurationSpinnerPanel durationSpinnerPanel5 = new JxDurationSpinnerPanel("Durationspinner F", new NullRRMHandler(), translator, null, null, frame, true, true);
        durationSpinnerPanel5.setStart(new Duration("00:00"));
        durationSpinnerPanel5.setEnd(new Duration("23:59"));
        durationSpinnerPanel5.setSeparatorButtonVisible(true);

        // Rows alternate a 3-pixel gap with a 40-pixel panel row, so the six panels go into odd
        // rows 1 to 11 of the middle FILL column.
        final JPanel panel = new JPanel(new TableLayout(new double[][] {
                { 3, TableLayout.FILL, 3 },
                { 3, 40, 3, 40, 3, 40, 3, 40, 3, 40, 3, 40, 3 } }));
        panel.add(durationSpinnerPanel, "1,1");
        panel.add(durationSpinnerPanel1, "1,3");
        panel.add(durationSpinnerPanel2, "1,5");
        panel.add(durationSpinnerPanel3, "1,7");
        panel.add(durationSpinnerPanel4, "1,9");
        panel.add(durationSpinnerPanel5, "1,11");

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
    }



	/**
	 * Whether the field is mandatory is kept by the spinner, which setIsPflichtFeld also writes
	 * to.
	 */
	@Override
	public boolean getIsPflichtFeld() {
		return getSpinner().getIsPflichtFeld();
	}



	/**
	 * Whether a value is present is decided by the spinner, since it holds the duration.
	 */
	@Override
	public boolean hasValue() {
		return getSpinner().hasValue();
	}
}
