package photovideo.maker.withanimationss.BirthDayCard.callback;

public interface GetSnapListener {
    void onSnapFilter(int i, int i2, String str, String str2);
}
