/*
 * Stands in for rubikstudio.library.LuckyWheelView of the LuckyWheel library, which no registry
 * serves. Written from its one caller (SpinnerGameActivity): a wheel of one sector per LuckyItem
 * that spins to a chosen sector.
 */
package rubikstudio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

/**
 * Draws sector i centred at i sectors clockwise from the top, so at rotation 0 sector 0 is at the
 * top. startLuckyWheelWithTargetIndex turns the view clockwise and stops with the target at the
 * top; getRotation() then tells where it stopped.
 */
public class LuckyWheelView extends View {
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    /** Full turns made before stopping. */
    public void setRound(int round) {
        this.round = round;
    }

    /** Does nothing: this stand-in never spins by touch. */
    public void setTouchEnabled(boolean touchEnabled) {
    }

    /**
     * Turns round full turns clockwise and stops with sector i's centre at the top.
     */
    public void startLuckyWheelWithTargetIndex(int i) {
        float sweep = 360f / items.size();
        setRotation(getRotation() % 360);
        animate().rotation(round * 360f + (360f - i * sweep) % 360f)
                .setDuration(3000).setInterpolator(new DecelerateInterpolator()).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / items.size();
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(Color.parseColor(items.get(i).color));
            canvas.drawArc(oval, -90 - sweep / 2 + i * sweep, sweep, true, paint);
            double a = Math.toRadians(-90 + i * sweep);
            paint.setColor(Color.WHITE);
            canvas.drawText(items.get(i).topText, cx + (float) (0.7 * r * Math.cos(a)),
                    cy + (float) (0.7 * r * Math.sin(a)) + paint.getTextSize() / 3, paint);
        }
    }
}
