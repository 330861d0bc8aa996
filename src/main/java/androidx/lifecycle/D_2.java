package androidx.lifecycle;

/**
 * The app's name for {@link MutableLiveData}: d() is getValue and f(value) is setValue. Kotlin
 * observes the same objects through the inherited observe/value.
 */
public class D_2<T> extends MutableLiveData<T> {
    public D_2() {
        super();
    }

    public D_2(T value) {
        super(value);
    }

    public final T d() {
        return getValue();
    }

    public final void f(T value) {
        setValue(value);
    }
}
