// Stand-in: com.google.android.gms.tasks.SuccessContinuation under the renamed name R1.a_2 (then = a).
package R1;

public interface a_2 {
    q_2 a(Object result) throws Exception;
}
