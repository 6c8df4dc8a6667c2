// Stand-in for Firebase Storage's task success callback.
package storage;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
