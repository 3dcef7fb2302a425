// Stand-in for the Bukkit API: the base of the events the stand-in server fires; a listener may cancel one,
// and the server checks that where the game would.
package org.bukkit.event;

/**
 * Every event here can be cancelled; in Bukkit only events that implement Cancellable can.
 */
public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
