package photovideo.maker.withanimationss.BirthDayCard.callback;

public interface OnClickCallback<T,P,A,V,String> {

    void onClickCallBack(T t, P p, A a, V v, String name);
}
