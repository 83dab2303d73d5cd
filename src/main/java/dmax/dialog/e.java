package dmax.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class e extends AlertDialog {
    public e(Context context, int themeResId) {
        super(context, themeResId);
    }

    private AnimatorPlayer c_3;
    private a_2[] b_3;
    private CharSequence d_3;
    private int a;

    private void a() {
        // Leaves the layout's title alone when d_3 is null or empty.
        if (d_3 != null && d_3.length() > 0) {
            ((TextView) findViewById(R.id.dmax_spots_title)).setText(d_3);
        }
    }

    private void b() {
        final ProgressLayout progress = (ProgressLayout) findViewById(R.id.dmax_spots_progress);
        this.a = progress.getSpotsCount();
        this.b_3 = new a_2[a];

        // Get the sizes to assign to spot (from xml resources).
        int spotSize = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
        int progressWidth = getContext().getResources().getDimensionPixelSize(R.dimen.progress_width);

        for (int i = 0; i < b_3.length; i++) {
            final a_2 spot = new a_2(getContext());
            spot.setBackgroundResource(R.drawable.dmax_spots_spot);
            spot.a(progressWidth);
            // -1 places the spot one progress width to the left before animating.
            spot.setXFactor(-1f);
            progress.addView(spot, spotSize, spotSize);
            b_3[i] = spot;
        }
    }

    private Animator[] c() {
        Animator[] animators = new Animator[a];
        for (int i = 0; i < b_3.length; i++) {
            final a_2 spot = b_3[i];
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
        // Must come before a() and b(), which look up views in this layout.
        setContentView(R.layout.dmax_spots_dialog);
        setCanceledOnTouchOutside(false);
        a();
        b();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // New animators are built on every start from the spots b() created.
        c_3 = new AnimatorPlayer(c());
        c_3.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        c_3.stop();
    }

    @Override
    public void setMessage(CharSequence text) {
        // Kept for a() in onCreate; the title view exists only once the dialog shows.
        d_3 = text;
        if (isShowing()) {
            TextView titleTV = (TextView) findViewById(R.id.dmax_spots_title);
            titleTV.setText(text);
        }
    }
}
