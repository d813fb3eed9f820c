package photovideo.maker.withanimationss.BirthDayCard.model;

/**
 * Holds no data; only a no-argument constructor is defined.
 */
public class Sticker {

    public Sticker() {
    }
}
