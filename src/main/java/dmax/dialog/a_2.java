package dmax.dialog;

import android.content.Context;
import android.view.View;

class a_2 extends View {
    private int a;

    public a_2(Context context) {
        super(context);
    }

    /**
     * Сеттер, который будет вызван анимацией
     */
    public void setXFactor(float xFactor) {
        // x is the factor times the stored width, e.g. 0.5 × 200 px gives x = 100.
        setX(a * xFactor);
    }

    public void a(int progressWidth) {
        this.a = progressWidth;
    }
}
