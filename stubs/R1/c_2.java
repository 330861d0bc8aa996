// Stand-in: com.google.android.gms.tasks.Continuation under the renamed name R1.c_2 (then = b).
package R1;

public interface c_2 {
    Object b(q_2 task) throws Exception;
}
