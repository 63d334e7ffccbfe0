// Replacement for the YAJSW service wrapper class org.rzo.yajsw.app.WrapperJVMMain (not served by a registry): the wrapper of this JVM. Without the YAJSW service around it, stop ends the JVM and restart starts the same command line again before ending it.
package org.rzo.yajsw.app;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

public class WrapperJVMMain {

	public static WrapperManager WRAPPER_MANAGER = new WrapperManager() {
		@Override
		public void stop() {
			System.exit(0);
		}

		@Override
		public void restart() {
			ProcessHandle.Info info = ProcessHandle.current().info();
			if (info.command().isPresent()) {
				List<String> command = new ArrayList<>();
				command.add(info.command().get());
				info.arguments().ifPresent(args -> command.addAll(List.of(args)));
				try {
					new ProcessBuilder(command).inheritIO().start();
				} catch (IOException e) {
					LoggerFactory.getLogger(WrapperJVMMain.class).error("restart failed", e);
				}
			}
			System.exit(0);
		}
	};
}
