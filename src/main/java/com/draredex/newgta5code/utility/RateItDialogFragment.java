/*
 * Rating prompt: show counts its calls in the rate preferences and shows the dialog from the third
 * call on until done is set. Rate now and Never set done. Later leaves it unset, so the next call
 * shows the dialog again.
 */
package com.draredex.newgta5code.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.draredex.newgta5code.R;

public class RateItDialogFragment extends DialogFragment {

    public static void show(Context context, FragmentManager fragmentManager) {
        SharedPreferences prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
        // Counted and saved on every call, even after done is set; calls 1 and 2 show nothing.
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putInt("launches", launches).apply();
        if (launches >= 3 && !prefs.getBoolean("done", false)) {
            new RateItDialogFragment().show(fragmentManager, "rate");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Prepared here but applied only by the positive or negative button, so Later or a
        // dismissal keeps done false.
        SharedPreferences.Editor done = getActivity().getSharedPreferences("rate", Context.MODE_PRIVATE).edit().putBoolean("done", true);
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.rate_title)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> {
                    done.apply();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                })
                .setNeutralButton(R.string.rate_later, null)
                .setNegativeButton(R.string.rate_never, (dialog, which) -> done.apply())
                .create();
    }
}
