/*
 * Shows a document-modal wait dialog for a FutureWithProgress and keeps it open until the future
 * finishes. The constructor builds the layout and starts a SwingWorker that polls the future every
 * 250 ms and republishes its progress. It then calls setVisible(true), which for a modal dialog
 * blocks the caller until the worker's done() disposes the window. After the constructor returns,
 * the caller reads the outcome through get(). With allowInterrupt, the cancel button and the
 * window-close handler both call cancel(true) on the future, which lets the polling loop end and
 * so closes the dialog.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modaler Dialog, der auf das Ergebnis eines {@link FutureWithProgress} wartet und dessen Fortschritt anzeigt.
 * <p>
 * Ein {@link SwingWorker} fragt das {@link FutureWithProgress} alle 250 ms nach seinem Fortschritt und setzt
 * {@link SwingWorker#setProgress(int)}. Ist das {@link FutureWithProgress} fertig oder abgebrochen, schließt sich der Dialog von allein.
 * </p><p>
 * Ist {@code allowInterrupt} gesetzt, wird ein "Abbrechen"-Button angezeigt, und das Schließen des Fensters bricht das
 * {@link FutureWithProgress} ab. Das Ergebnis liefert {@link #get()}.
 * </p>
 *
 * @param <T> Der Typ des Rückgabewertes des Threads
 */
public class FutureWaitingDialog<T> extends JDialog {

	private static final Logger log = LoggerFactory.getLogger(FutureWaitingDialog.class);

	/**
	 * Created lazily by getWindowAdapter, so the same instance that the constructor registers can
	 * be removed again in dispose.
	 */
	private WindowAdapter windowAdapter;
	private final boolean allowInterrupt;
    private JProgressBar progressBar;
    private final FutureWithProgress<T> fwp;
    private JMABPanel mainPanel;
    private WaitingLabel aniLabel;
    private OkAbbrButtonPanel okAbbrButtonPanel;

	private final LauncherInterface launcher;

	public FutureWaitingDialog(final String moduleToken, final LauncherInterface launcher, final Window parent, final FutureWithProgress<T> fwp, final String title, final boolean allowInterrupt) {

		// Document modality blocks input only to the windows of the parent's document, not to
		// unrelated top-level windows.
		super(parent,title, Dialog.ModalityType.DOCUMENT_MODAL);

		this.launcher = launcher;
		this.allowInterrupt = allowInterrupt;
        this.fwp = fwp;
		this.addWindowListener(getWindowAdapter()); // cancels the future on window closing if interrupting is allowed

        setLayout(new TableLayout(new double[][]{
                {TableLayout.FILL} ,
                { TableLayout.FILL, TableLayout.PREFERRED }
        }));

        add(getMainPanel(), "0,0");
        // The interruptible layout is 44 px taller (280 against 236) to make room for the button
        // row in table row 1, where only the cancel button is kept.
        if(allowInterrupt) {
            setSize(new Dimension(215, 280));
            getBottomPanel().removeOkButton();
            add(getBottomPanel(), "0,1");
        }
        else
        {
            setSize(new Dimension(215, 236));
            // Without interruption the close box does nothing, so the dialog can only go away
            // through the worker's done().
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        }

        // The listener is registered in both cases, but the button is only on screen when
        // allowInterrupt added the bottom panel.
        getBottomPanel().addAbbrechenButtonListener(e -> fwp.cancel(true));

        final SwingWorker<T, Object> sw = new SwingWorker<T, Object>() {
			@Override
			protected T doInBackground() throws Exception {
				// The loop ends once the future reports done; whatever fwp.get() then returns or
				// throws, done() still runs and closes the dialog.
				while (!fwp.isDone()) {
					Integer progress = fwp.getProgress();
					FutureWaitingDialog.this.getProgressBar().setIndeterminate(progress == null);
					// A null progress switches the bar to indeterminate mode and publishes 0;
					// SwingWorker.setProgress accepts only 0 to 100, so values outside that range
					// would throw here.
					this.setProgress(progress != null ? progress : 0);
					Thread.sleep(250);
				}
				return fwp.get();
			}

			@Override
			protected void done() {
				// Runs on the event dispatch thread whether doInBackground returned or threw, so
				// the dialog closes once polling stops.
				FutureWaitingDialog.this.dispose();
			}
		};
		// Example: progress 42 sets the bar value to 42 with the text "42 %", while progress 0
		// turns the painted string off so an unstarted bar shows no "0 %".
		sw.addPropertyChangeListener(evt -> {
		    if ("progress".equals(evt.getPropertyName())) {
		        Integer newValue = (Integer) evt.getNewValue();
                getProgressBar().setStringPainted(newValue !=0);
		        getProgressBar().setValue(newValue);
                getProgressBar().setString(evt.getNewValue() + " %");
		    }
		});
		// The worker must start before setVisible, because the modal setVisible call does not
		// return until the dialog is disposed.
		sw.execute();
		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}

    private Component getMainPanel()
    {

        mainPanel = new JMABPanel(launcher,
                new TableLayout(new double[][]{
                        {3, TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL, 3} ,
                        {TableLayout.FILL, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3}
                }));
        mainPanel.setBackground(Color.WHITE);

        aniLabel = new WaitingLabel();

        mainPanel.add(aniLabel, "2,1");
        mainPanel.add(getProgressBar(), "1,3, 3,3");
        return mainPanel;
    }

    private JProgressBar getProgressBar()
    {
        if (progressBar == null)
        {
            progressBar = new JProgressBar();
        }
        return progressBar;
    }
    private OkAbbrButtonPanel getBottomPanel()
    {
        if (okAbbrButtonPanel == null)
        {
            okAbbrButtonPanel = new OkAbbrButtonPanel(true, true);
        }
        return okAbbrButtonPanel;
    }

    private WindowAdapter getWindowAdapter() {
        if (windowAdapter == null) {
            windowAdapter = new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent e) {
                    if (allowInterrupt) {
                        fwp.cancel(true);
                    }

                }
            };
        }
        return windowAdapter;
    }


	@Override
	public void setVisible(final boolean b) {
		super.setVisible(b);
		super.toFront();
	}

	@Override
	public void dispose() {
		// getWindowAdapter returns the cached instance, so this removes exactly the listener added
		// in the constructor.
		removeWindowListener(getWindowAdapter());
		super.dispose();
	}

    /**
     * Blocks until the future is done; a cancelled future, a CancellationException, an
     * interruption or a failed computation all yield null, the last two after logging, so null
     * cannot be told apart from a real null result.
     */
    public T get(){
        try {
            T result = fwp.get();
            if(fwp.isCancelled()){
                return null;
            }
            else {
                return result;
            }
        } catch (CancellationException e) {
            return null;
        } catch (InterruptedException|ExecutionException e) {
            log.error("Caught Exception"  ,e);
        }
        return null;
    }
}
