/*
 * Interface for reacting to an operation that either succeeds or fails.
 */
package photovideo.maker.withanimationss.CollageMaker;

public interface Callback {

    void onSuccess();

    void onFailed();

}
