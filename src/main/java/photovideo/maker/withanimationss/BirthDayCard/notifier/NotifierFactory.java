package photovideo.maker.withanimationss.BirthDayCard.notifier;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** Keeps one {@link EventNotifier} per event category. */
public class NotifierFactory {

    private static NotifierFactory instance;
    private final SparseArray<EventNotifier> notifiers = new SparseArray<>();

    private NotifierFactory() {
    }

    public static synchronized NotifierFactory getInstance() {
        if (instance == null) {
            instance = new NotifierFactory();
        }
        return instance;
    }

    public synchronized EventNotifier getNotifier(int category) {
        EventNotifier notifier = notifiers.get(category);
        if (notifier == null) {
            notifier = new EventNotifier();
            notifiers.put(category, notifier);
        }
        return notifier;
    }

    /**
     * Passes events to its listeners, highest priority first. Listeners are held weakly, so a
     * screen that registered itself does not outlive its destruction.
     */
    public static class EventNotifier {
        private final ArrayList<Entry> entries = new ArrayList<>();

        public synchronized void registerListener(IEventListener listener, int priority) {
            int index = 0;
            while (index < entries.size() && entries.get(index).priority >= priority) {
                index++;
            }
            entries.add(index, new Entry(listener, priority));
        }

        public void eventNotify(int eventType, Object obj) {
            ArrayList<Entry> current;
            synchronized (this) {
                current = new ArrayList<>(entries);
            }
            for (Entry entry : current) {
                IEventListener listener = entry.listener.get();
                if (listener == null) {
                    synchronized (this) {
                        entries.remove(entry);
                    }
                } else {
                    listener.eventNotify(eventType, obj);
                }
            }
        }
    }

    private static class Entry {
        final WeakReference<IEventListener> listener;
        final int priority;

        Entry(IEventListener listener, int priority) {
            this.listener = new WeakReference<>(listener);
            this.priority = priority;
        }
    }
}
