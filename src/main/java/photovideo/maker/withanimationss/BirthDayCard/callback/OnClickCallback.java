/*
 * Generic click callback with five arguments; each adapter picks the type of every slot.
 */
package photovideo.maker.withanimationss.BirthDayCard.callback;

public interface OnClickCallback<T,P,A,V,N> {

    void onClickCallBack(T t, P p, A a, V v, N name);
}
