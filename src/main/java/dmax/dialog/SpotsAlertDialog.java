package dmax.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * An older copy of the library's SpotsDialog: an AlertDialog whose spots run across the progress
 * bar while it shows.
 */
public class SpotsAlertDialog extends AlertDialog {
    public SpotsAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private AnimatorPlayer player;
    private AnimatedSpotView[] spots;
    private CharSequence message;
    private int size;

    private void initMessage() {
        // Leaves the layout's title alone when message is null or empty.
        if (message != null && message.length() > 0) {
            ((TextView) findViewById(R.id.dmax_spots_title)).setText(message);
        }
    }

    private void initProgress() {
        final ProgressLayout progress = (ProgressLayout) findViewById(R.id.dmax_spots_progress);
        this.size = progress.getSpotsCount();
        this.spots = new AnimatedSpotView[size];

        // Get the sizes to assign to spot (from xml resources).
        int spotSize = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        int progressWidth = getContext().getResources().getDimensionPixelSize(R.dimen.progress_width);

        for (int i = 0; i < spots.length; i++) {
            final AnimatedSpotView spot = new AnimatedSpotView(getContext());
            spot.setBackgroundResource(R.drawable.dmax_spots_spot);
            spot.setTarget(progressWidth);
            // -1 places the spot one progress width to the left before animating.
            spot.setXFactor(-1f);
            progress.addView(spot, spotSize, spotSize);
            spots[i] = spot;
        }
    }

    private Animator[] createAnimations() {
        Animator[] animators = new Animator[size];
        for (int i = 0; i < spots.length; i++) {
            final AnimatedSpotView spot = spots[i];
            // "xFactor" must match setXFactor, which the animator calls by name; x moves from 0 to
            // progressWidth.
            Animator animator = ObjectAnimator.ofFloat(spot, "xFactor", 0f, 1f);
            animator.setDuration(1500);
            animator.setInterpolator(new HesitateInterpolator());
            // Staggers the spots by 150 ms each: the fourth spot (i = 3) starts 450 ms late.
            animator.setStartDelay(150 * i);
            animators[i] = animator;
        }
        return animators;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initMessage() and initProgress(), which look up views in this layout.
        setContentView(R.layout.dmax_spots_dialog);
        setCanceledOnTouchOutside(false);
        initMessage();
        initProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // New animators are built on every start from the spots initProgress() created.
        player = new AnimatorPlayer(createAnimations());
        player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.stop();
    }

    @Override
    public void setMessage(CharSequence text) {
        // Kept for initMessage() in onCreate; the title view exists only once the dialog shows.
        message = text;
        if (isShowing()) {
            TextView titleTV = (TextView) findViewById(R.id.dmax_spots_title);
            titleTV.setText(text);
        }
    }
}
