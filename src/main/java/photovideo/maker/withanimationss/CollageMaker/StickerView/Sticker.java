package photovideo.maker.withanimationss.CollageMaker.StickerView;

// TODO(#12)
public abstract class Sticker {
}
