// Stand-in: library SuccessContinuations of FirebaseRemoteConfig (setDefaultsAsync, kind 5, and fetch,
// kind 6) that drop the result: each answers Tasks.forResult(null).
package adapter;

public final class DiscardResultContinuation implements R1.a_2 {
    public final int kind;

    public DiscardResultContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public R1.q_2 a(Object result) {
        return E1.h_2.C(null);
    }
}
