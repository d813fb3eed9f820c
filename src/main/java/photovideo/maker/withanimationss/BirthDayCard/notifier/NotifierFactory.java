package photovideo.maker.withanimationss.BirthDayCard.notifier;

/** Event notifiers by category. Nothing in the app sends events, so a registered listener is not kept. */
public class NotifierFactory {

    private static final NotifierFactory INSTANCE = new NotifierFactory();

    public static NotifierFactory getInstance() {
        return INSTANCE;
    }

    public NotifierFactory getNotifier(int category) {
        return this;
    }

    public void registerListener(IEventListener listener, int priority) {
    }
}
