package de.belnevex.emps.base.ui.paam;

/**
 * Notified when a new image was chosen in a PaamButtonIcon; null when the image was removed.
 */
public interface PaamButtonIconListener {

	/**
	 * Implementations must accept null, which means the image was removed.
	 */
	void bildChanged(byte[] bild);

}
