package de.belnevex.emps.server.exec.database;

import de.belnevex.emps.server.base.ObjectStore;

/**
 * Pairs a Runnable with the thread context it needs and whether it is a release task. run installs
 * that context as the current thread's attribute on the object store, runs the task, then sets the
 * attribute back to null. Equality and hashing use only the runnable and the context.
 */
class QueuedTask {
	Runnable r;
	Object threadContext;

	private final ObjectStore objectStore;
	private final boolean releaseTask;

	public QueuedTask(Runnable runnable, Object threadContext, ObjectStore objectStore, boolean releaseTask) {
		this.r = runnable;
		this.threadContext = threadContext;
		this.objectStore = objectStore;
		this.releaseTask = releaseTask;
	}

	public boolean isReleaseTask() {
        return releaseTask;
    }

	public void run() {
		// The context is bound to the running thread, so the task sees the same context it was
		// queued with, even on another thread.
		objectStore.setAttribute(Thread.currentThread(), threadContext);
		getRunnable().run();
		// Clearing the attribute keeps the next task on this thread from inheriting the context.
		objectStore.setAttribute(Thread.currentThread(), null);
	}

	public Runnable getRunnable() {
		return r;
	}

	public Object getThreadContext() {
		return threadContext;
	}

	/**
	 * Uses the same two fields as equals, so equal tasks hash alike in sets and maps.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((r == null) ? 0 : r.hashCode());
		result = prime * result + ((threadContext == null) ? 0 : threadContext.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		QueuedTask other = (QueuedTask) obj;
		if (r == null) {
			if (other.r != null)
				return false;
		} else if (!r.equals(other.r))
			return false;
		if (threadContext == null) {
			if (other.threadContext != null)
				return false;
		} else if (!threadContext.equals(other.threadContext))
			return false;
		return true;
	}
}
