package com.fendazo.videoconverter.videotoimages.progress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.fendazo.videoconverter.videotoimages.MainActivity;
import com.fendazo.videoconverter.videotoimages.R;

import java.util.HashMap;

public final class ProgressDialogFragment extends DialogFragment implements MainActivity.ProgressListener {

    public AppCompatTextView progressText;

    public AppCompatTextView nameText;

    public Button stopButton;

    private String progress = "";

    /**
     * Static, so every instance shares one name; show() overwrites it, and onCreateDialog reads the current
     * value when it builds the dialog.
     */
    private static String name = "";

    private HashMap cachedViews;

    public ProgressDialogFragment() {
    }

    /**
     * Update ProgressDialog.
     *
     * @param progress (String)
     */
    @Override
    public void updateProgress(String progress) {
        // Kept so onCreateDialog can put the latest text back when the dialog view is rebuilt.
        this.progress = progress;
        // progressText is only assigned in onCreateDialog, so this needs the dialog to have been built first.
        this.progressText.setText(this.progress);
    }

    public void clearCachedViews() {
        // cachedViews may be null; then nothing is cleared.
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    // Builds the progress dialog (onCreateDialog of the support DialogFragment).
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Registers this fragment so MainActivity can deliver progress text and stop requests to
        // it.
        MainActivity.companion.bindProgressListener(this);
        FragmentActivity activity = this.getActivity();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        this.progressText = (AppCompatTextView) view.findViewById(R.id.txt_progress);
        this.nameText = (AppCompatTextView) view.findViewById(R.id.txt_name);
        this.stopButton = (Button) view.findViewById(R.id.stop);
        this.progressText.setText(this.progress);
        this.nameText.setText(name);
        this.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FFmpeg ffmpeg = FFmpeg.getInstance(ProgressDialogFragment.this.getActivity());
                ffmpeg.killRunningProcesses();
                ProgressDialogFragment.this.dismiss();
            }
        });
        // Not cancelable, so back press and outside touches do not dismiss it; it closes through
        // the stop button or onStopRequested.
        AlertDialog dialog = new AlertDialog.Builder(this.getActivity()).setCancelable(false).setView(view).setTitle("Running JVB Commands").create();
        return dialog;
    }

    // Called when the view is destroyed (onDestroyView of the support Fragment).
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    /**
     * This method is invoke when the stop process is requested.
     */
    @Override
    public void onStopRequested() {
        dismiss();
    }

    public static final class ProgressDialogCompanion {
        public final String getTag() {
            return ProgressDialogFragment.TAG;
        }

        public final void show(FragmentManager fragmentManager, String name) {
            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            dialogFragment.show(fragmentManager, this.getTag());
            // The name is set after show(...) is called, not before.
            this.setName(name);
        }

        public final void setName(String name) {
            ProgressDialogFragment.name = name;
        }

        private ProgressDialogCompanion() {
        }

    }

    public static final ProgressDialogFragment.ProgressDialogCompanion companion = new ProgressDialogFragment.ProgressDialogCompanion();
    /**
     * Every dialog shown through the companion uses this one tag.
     */
    private static final String TAG = "javaClass";
}
