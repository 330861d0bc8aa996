// Stand-in: com.google.android.gms.tasks.OnCompleteListener under the renamed name R1.g_2 (onComplete = e).
package R1;

public interface g_2 {
    void e(q_2 task);
}
