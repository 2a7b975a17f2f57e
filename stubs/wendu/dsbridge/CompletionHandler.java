// Stands in for DSBridge-Android 3.0 (wendu.dsbridge, JitPack only): the handler an asynchronous
// bridge method gets, to send progress and its result back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
