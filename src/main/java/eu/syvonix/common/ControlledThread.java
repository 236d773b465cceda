package eu.syvonix.common;

/**
 * The class {@code Thread}, but with support for pausing or terminating the thread.
 */
public class ControlledThread extends Thread {

	private volatile boolean pausing;
	private final Object pauseLock = new Object();
	private volatile boolean running;

	/**
	 * @return true, if pausing.
	 */
	public boolean isPausing() {
		synchronized (pauseLock) {
			return pausing;
		}
	}

	/**
	 * @return true, if running.
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Pause the thread while it is running and not terminating.
	 * Call this during the run();
	 */
	protected void mayPause() {
		// The loop re-checks both flags after every wake-up, so a resume or a terminate ends the
		// wait. An interrupt is swallowed and the loop decides.
		while (isPausing() && running) {
			try {
				synchronized (pauseLock) {
					// Checked again under the lock, so a resume just after the loop's check is not lost.
					if (pausing) {
						pauseLock.wait();
					}
				}
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Pause the thread.
	 */
	public void pauseRun() {
		synchronized (pauseLock) {
			pausing = true;
		}
	}

	/**
	 * Resume a paused thread.
	 */
	public void resumeRun() {
		synchronized (pauseLock) {
			pausing = false;
			// Unblock while paused
			pauseLock.notifyAll();
		}
	}

	/**
	 * Start the thread.
	 */
	@Override
	public void start() {
		// Set before super.start(), so run() never sees running as false at its first check.
		running = true;
		super.start();
	}

	/**
	 * Terminate the running thread.
	 */
	public void terminateRun() {
		// Cleared before interrupting, so a thread woken from wait() in mayPause sees false and
		// leaves the loop.
		running = false;
		// Interrupt while paused
		interrupt();
		// Wait for the thread to finish
		try {
			join();
		} catch (InterruptedException e) {
		}
	}
}
