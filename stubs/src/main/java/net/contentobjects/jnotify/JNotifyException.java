// Replacement for the JNotify library class net.contentobjects.jnotify.JNotifyException (not served by a registry): a watch could not be set or removed.
package net.contentobjects.jnotify;

import java.io.IOException;

public class JNotifyException extends IOException {
	private static final long serialVersionUID = 1L;

	public JNotifyException(String message, Throwable cause) {
		super(message, cause);
	}
}
