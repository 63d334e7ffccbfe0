/*
 * Builds a button that shows the launcher's logo and the text "singus" and opens a FeedbackDialog
 * when pressed. For vertical placement it uses a rotated font. An ancestor listener keeps the
 * enclosing window up to date, so the dialog gets that window as its parent.
 */
package de.belnevex.emps.base.ui.feedback;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;

import javax.swing.JButton;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

@SuppressWarnings("serial")
public class FeedbackButton extends JButton {
	
	/**
	 * Nearest enclosing Window, or null while the button has no such ancestor; recomputed on every
	 * ancestor event.
	 */
	private Component parent;
	
	public FeedbackButton(final ModuleInterface modInterface, final LauncherInterface launcher, boolean horizontal) {
		
		setIcon(launcher.getGraphic().getIconsForAnything()
				.getSingusLogo());
		
		if (!horizontal) {
			AffineTransform at = new AffineTransform(); 	// for rotating.
			Font theFont = getFont();						// get the button's font.
			at.rotate(3 * Math.PI / 2, 25, 20);				// rotate it 90 degrees counter-clockwise about (25,20)
			at.translate(30, 0);							// shift it up by 30 points
			Font theDerivedFont = theFont.deriveFont(at);	// apply this to our font
			setFont(theDerivedFont);						// and set our button to use this font
		}
		
		setText("singus");
		setBackground(Color.lightGray);
		setForeground(Color.green.darker().darker());
		addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorRemoved(AncestorEvent event) {
				checkParent();
			}
			

			@Override
			public void ancestorMoved(AncestorEvent event) {
				checkParent();
			}
		
			@Override
			public void ancestorAdded(AncestorEvent event) {
				checkParent();
			}

		});
		
		addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// parent is either a Window or null here, because checkParent stops only on one of
				// those, so the cast cannot fail; a click before any ancestor event passes null.
				FeedbackDialog feedbackDialog = 
						new FeedbackDialog(modInterface, launcher, (Window) parent);
				feedbackDialog.setVisible(true);
			}
		});
		
	}
	
	/**
	 * Walks up getParent from the button; for a button in a toolbar inside a JFrame's content
	 * pane, the loop ends at the JFrame.
	 */
	private void checkParent() {
		parent = this;
		while(parent != null) {
			parent = parent.getParent();
			if(parent instanceof Window){
				break;
			}
		}
	}

}
