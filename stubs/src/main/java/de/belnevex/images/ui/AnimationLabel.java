// Replacement for the maker's image library class de.belnevex.images.ui.AnimationLabel (not available): a label that shows an animation.
package de.belnevex.images.ui;

import javax.swing.JLabel;

public class AnimationLabel extends JLabel {
	private static final long serialVersionUID = 1L;
}
