/*
 * Callback contract: listeners receive an event type and payload, returning an int.
 */
package photovideo.maker.withanimationss.BirthDayCard.notifier;

public interface IEventListener {
    int eventNotify(int eventType, Object obj);
}
