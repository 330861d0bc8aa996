// Stand-in: com.google.android.gms.tasks.OnFailureListener under the renamed name R1.d_2 (onFailure = d).
package R1;

public interface d_2 {
    void d(Exception e);
}
