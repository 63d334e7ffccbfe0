// Replacement for the maker's utility library class de.belnevex.base.util.tail.Tail (not available): a window that shows the lines of a TailSource as they come.
package de.belnevex.base.util.tail;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;

import de.belnevex.base.multilingual.Translator;

public final class Tail {
	/** The window keeps at most this many lines. */
	private static final int MAX_LINES = 10000;

	private Tail() {
	}

	/** The window opens the source when shown and closes it when closed; dict is the translator of the caller. */
	public static Frame create(Frame owner, Translator dict, final TailSource source) {
		final JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		if (owner != null) {
			frame.setIconImages(owner.getIconImages());
		}
		final JTextArea text = new JTextArea();
		text.setEditable(false);
		text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		frame.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);

		source.setDocument(line -> SwingUtilities.invokeLater(() -> {
			text.append(line);
			text.append("\n");
			int excess = text.getLineCount() - MAX_LINES;
			if (excess > 0) {
				try {
					text.replaceRange("", 0, text.getLineEndOffset(excess - 1));
				} catch (BadLocationException e) {
					// cannot happen for existing lines
				}
			}
			text.setCaretPosition(text.getDocument().getLength());
		}));
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				source.open();
			}

			@Override
			public void windowClosed(WindowEvent e) {
				source.close();
			}
		});
		return frame;
	}
}
