/*
 * Shows an optional translated label above a spinner whose date model steps whole years between
 * 1900 and 2200. The spinner starts at the data server's current year and is displayed in the
 * given date format. A key listener on the editor's text field lets in only up to four digits.
 * Every other typed character is dropped; apart from backspace, delete and newline, it also sets
 * off a beep and a short red border flash on a separate thread. The panel serves a context menu
 * whose objects are the spinner's current date.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABSpinner;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.border.Border;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxSpinnerDatumPanel extends JMABPanel implements HasKontextMenue<Date>
{

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(JxSpinnerDatumPanel.class);
	String labelText;
	JMABLabel label;
	Icon iAbsent;
	Icon iExistent;
	Translator translator;
	/**
	 * Defaults to the label when none is given, and setFocusCatcher also falls back to the label
	 * for null.
	 */
	Component focusCatcher;
	private AbstractKontextMenueEMPS menue;
	private JMABSpinner spinner;
    private final String datumsFormatierung;

    private final LauncherInterface lau;

    /**
     * Holds the data server date from construction; init uses only its year as the spinner's
     * starting value.
     */
    private final Calendar cal;
    private JFormattedTextField textfield;

    /**
     * Saved before any flash, so showErrorMessage can restore the editor's normal border.
     */
    private Border oldBorder;

    @Override
    public void setToolTipText(String text) {
        super.setToolTipText(text);
    }

    public JxSpinnerDatumPanel(String labelText, LauncherInterface lau, Component focusCatcher, String datumsFormatierung)
    {
    	super(lau);
        this.labelText = labelText;
        this.lau = lau;
        this.datumsFormatierung=datumsFormatierung;
        translator = lau.getTranslator();
        this.focusCatcher = focusCatcher;
        cal = new GregorianCalendar();
        cal.setTime(lau.getDataserver().getServerDate());
        init();

    }

    public JxSpinnerDatumPanel(String labelText, LauncherInterface lau, String datumsFormatierung)
    {
        this(labelText, lau, null, datumsFormatierung);
    }

    public void setFocusComponent(Component focusCatcher)
    {
        this.focusCatcher = focusCatcher;
    }

    private void init()
    {
        if(labelText != null)
        {
            if(translator != null)
            {
                label = new JMABLabel(lau, translator.translate(labelText));
            } else
            {
                label = new JMABLabel(lau, labelText);
            }
        }
        if(focusCatcher == null && label != null)
            focusCatcher = label;

        spinner=new JMABSpinner(lau);
        // The last argument is the model's calendar field; 1 equals Calendar.YEAR, so the arrows
        // step one year at a time.
        spinner.setModel(getSpinnerYearModel(cal.get(Calendar.YEAR), 1900, 2200, 1));

		JSpinner.DateEditor dateEditor = new JSpinner.DateEditor(spinner,
				datumsFormatierung);
		spinner.setEditor(dateEditor);

		this.textfield = dateEditor.getTextField();

		this.oldBorder = this.textfield.getBorder();

		// keyWaechter has a field initializer, which runs after super(lau) and before the
		// constructor body, so it is already set when init runs.
		this.textfield.addKeyListener(this.keyWaechter);

		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));
        if(label != null)
            add(label, "0,0");

        add(spinner, "0,1");
    }

    @Override
    public void setEnabled(boolean b) {
    	// Only the spinner is switched; the label and the panel's own enabled state are left
    	// unchanged.
    	spinner.setEnabled(b);
    }

    public void setEditable(boolean b) {
    	spinner.setEnabled(b);
    }

    protected void setFocusCatcher(Component focusCatcher)
    {
        if(focusCatcher == null)
            this.focusCatcher = label;
        else
            this.focusCatcher = focusCatcher;
    }

    public void enableInfoIcon(Icon iAbsent, Icon iExistent)
    {
        this.iAbsent = iAbsent;
        this.iExistent = iExistent;
    }

    public void disableInfoIcon()
    {
        if(label != null)
            label.setIcon(null);
    }



    @Override
    public void setEMPSModulAbbildId(String s, ModulabbildArgs... args)
    {
        super.setEMPSModulAbbildId(s, args);
        if(label != null)
            label.setEMPSModulAbbildId(s, args);

        spinner.setEMPSModulAbbildId(s, args);

    }

	@Override
	public JComponent getComponent() {
		return spinner;
	}

	@Override
	public Date getObject(Point p) {
		return getDate();
	}

	@Override
	public List<Date> getSelectedObjects() {
		List<Date> l = new ArrayList<Date>();
		// Always exactly one element, which is null when the spinner holds no Date.
		l.add(getDate());
		return l;
	}

	public void setKontextmenue(AbstractKontextMenueEMPS menue) {
		this.menue = menue;
		this.menue.setParent(this);
	}

    public void setDate(Date date) {
    	// A null date is ignored, so the previous value stays.
    	if(date != null) spinner.setValue(date);
	}

    public JMABSpinner getJxSpinner() {
    	return spinner;
    }

    // Erlaubt nur Ziffern, höchstens vier Zeichen
    private class KeyWaechter extends KeyAdapter
	{

    	@Override
			public void keyTyped(KeyEvent e)
			{
				int ck=e.getKeyChar();
				// With fewer than four characters, only a single digit passes. At four or more,
				// every typed key is consumed, so a full field takes no further typed input, not
				// even a digit.
				if(textfield.getText().length()<4){
				if(! Pattern.matches("[0-9]", ""+e.getKeyChar())) {
					e.consume();
					showErrorMessage(ck);
				}}else{
					e.consume();
					showErrorMessage(ck);
				}

		}
	}

    private Color paintColor = new Color(255, 0, 0);

    private void showErrorMessage(final int ck) {
		// 8, 127 and 10 are the backspace, delete and newline characters. They are still consumed
		// by the key listener but cause no beep or flash.
		if (ck != 8 && ck != 127 && ck != 10) {
			 Toolkit.getDefaultToolkit().beep();

		      // Each rejected key starts its own thread. Quick repeated keys therefore run flashes
		      // side by side, and each one ends by restoring oldBorder.
		      Thread flashThread = new Thread(new Runnable(){

				@Override
				public void run() {
					final int i = 40;
					for(int j = 0;j< i; j++) {

						// Steps 0 to 20 are pure red. From 21 to 39, green and blue rise as
						// j*8-80, from 88 up to 232, fading toward white. At 10 ms per step the
						// whole flash takes about 400 ms.
						if(j>(i/2)) {
							paintColor =new Color(255,j*8-80,j*8-80);
						}else {
							paintColor =new Color(255,0,0);
						}
						textfield.setBorder(BorderFactory.createLineBorder(paintColor, 1));

						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							log.error("Caught Exception", e);
						}
					}
					textfield.setBorder(oldBorder);
				}

		      });

		      flashThread.start();
		}
    }

    /**
     * Starts from the current date and time and changes only the year, so all three bounds share
     * the current day and time of day, placed in initYear, 1900 and 2200.
     */
    private SpinnerModel getSpinnerYearModel(int initYear, int earliestYear, int latestYear, int step) {
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.YEAR, initYear);

      Date initDate = calendar.getTime();

      calendar.set(Calendar.YEAR, earliestYear);
      Date earliestDate = calendar.getTime();

      calendar.set(Calendar.YEAR, latestYear);
      Date latestDate = calendar.getTime();

      return new SpinnerDateModel(initDate, earliestDate,
          latestDate, step);
    }


	private final KeyListener keyWaechter = new KeyWaechter();

	/**
	 * Returns null when the spinner value is null or is not a Date.
	 */
	public Date getDate() {
		if(this.spinner.getValue() == null) {
			return null;
		}else {
			if(this.spinner.getValue() instanceof Date) {
				return (Date)this.spinner.getValue();
			}else {
				return null;
			}
		}
	}
}
