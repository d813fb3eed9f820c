package photovideo.maker.withanimationss.CollageMaker.StickerView;

// TODO(#12)
public class DeleteIconEvent implements StickerIconEvent {
}
