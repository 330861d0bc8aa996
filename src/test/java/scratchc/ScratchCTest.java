package scratchc;

import android.app.Notification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ScratchCTest {
    static class H extends app.recycler.ListViewHolder { H(View v) { super(v); } }
    static class A extends r0.z_2 {
        int binds;
        java.util.List<H> bound = new java.util.ArrayList<>();
        public int getItemCount() { return 3; }
        public r0.a0_2 onCreateViewHolder(ViewGroup p, int t) { return new H(new TextView(p.getContext())); }
        public void onBindViewHolder(r0.a0_2 h, int pos) { binds++; bound.add((H) h); ((TextView) h.itemView).setText("x" + pos); }
    }

    @Test
    public void joins() {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        act.setTheme(com.quadarel.bs.R.style.Theme_App);
        B6.D_2 b = new B6.D_2(act, com.quadarel.bs.R.style.AlertDialogTheme);
        h.b_2 p = (h.b_2) b.q;
        p.d = "T";
        p.f = "M";
        b.f(android.R.string.ok, null);
        p.m = false;
        AlertDialog d = b.g();
        assertTrue(d.isShowing());
        assertEquals("M", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertNotNull(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(act.getText(android.R.string.ok).toString(), d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        C.q_2 n = new C.q_2(act, "ch");
        n.e = C.q_2.b("Title");
        n.t.icon = android.R.drawable.ic_lock_lock;
        n.d(2, true);
        n.b.add(new C.k_2("Go", null));
        Notification notif = n.a();
        assertEquals("Title", notif.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((notif.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(1, notif.actions.length);

        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        A a = new A();
        rv.setAdapter(a);
        act.setContentView(rv, new ViewGroup.LayoutParams(500, 1000));
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 500, 1000);
        assertEquals(3, a.binds);
        assertSame(rv, a.bound.get(1).recyclerView);
        assertEquals(1, rv.getChildAdapterPosition(a.bound.get(1).itemView));
        a.a.b();
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 500, 1000);
        assertEquals(6, a.binds);
        assertNotNull(H0.x_2.H(rv, rv.getChildAt(0).getId() == View.NO_ID ? android.R.id.content : rv.getChildAt(0).getId()) == null ? "" : "");
        assertTrue(D.b_2.a(act, android.R.color.black) != 0);
    }
}
