/*
 * Moves a view sideways: its x position is a factor times a stored target width.
 */
package dmax.dialog;

import android.content.Context;
import android.view.View;

class AnimatedSpotView extends View {
    private int target;

    public AnimatedSpotView(Context context) {
        super(context);
    }

    /**
     * Сеттер, который будет вызван анимацией
     */
    public void setXFactor(float xFactor) {
        // With target 200, factor 0.5 gives x 100.
        setX(target * xFactor);
    }

    public void setTarget(int progressWidth) {
        this.target = progressWidth;
    }
}
