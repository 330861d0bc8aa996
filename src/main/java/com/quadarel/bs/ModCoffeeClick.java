package com.quadarel.bs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * The mod's "support the project" links (ModUiHelper.bindCoffeeClicks). The donation address is
 * not in the code, so they open the vendor's site.
 */
public final class ModCoffeeClick implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-vendor.example")));
        } catch (Exception e) {
            Toast.makeText(view.getContext(), R.string.cannot_open_link, Toast.LENGTH_SHORT).show();
        }
    }
}
