/*
 * Result callback for HttpClient.postRequest, which invokes both methods on the main thread.
 */
package network;

public interface QueryCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String message);
}
