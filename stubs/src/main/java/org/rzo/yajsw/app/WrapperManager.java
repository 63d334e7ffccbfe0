// Replacement for the YAJSW service wrapper type org.rzo.yajsw.app.WrapperManager (not served by a registry): stops or restarts the program that the wrapper runs.
package org.rzo.yajsw.app;

public interface WrapperManager {
	void stop();

	void restart();
}
