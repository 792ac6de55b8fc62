// Stand-in for the Bukkit API's org.bukkit.event.Event; the stand-in server fires every event on its console thread.
package org.bukkit.event;

public abstract class Event {
    public Event() {
    }

    /**
     * Ignores isAsync; Bukkit keeps it for isAsynchronous().
     */
    public Event(boolean isAsync) {
    }

    public abstract HandlerList getHandlers();
}
