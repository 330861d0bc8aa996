// Stand-in: com.google.firebase.abt.AbtException under the renamed name C2.a_2.
package C2;

public final class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
