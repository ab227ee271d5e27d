package androidx.lifecycle;

/** MutableLiveData under a minified name: i = postValue, k = setValue. */
public class b0_2<T> extends MutableLiveData<T> {
    public void i(T value) {
        postValue(value);
    }

    public void k(T value) {
        setValue(value);
    }
}
