/*
 * Draws a rotary control over a 240-degree arc and turns drags into progress. layout must run
 * first, because trackBounds starts empty with its centre at (0, 0). layout sizes a small tick
 * slot from the tick drawable and fits a square track inside the padding, and both draw and
 * updateTouch work around that track's centre. updateTouch changes progress by the signed angle
 * between the earlier touch point in touchX/touchY and the new one. draw rotates the indicator to
 * the progress angle and paints tickCount ticks, tinting those up to the progress as reached.
 */
package app.ads.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dl.jinglei.loud.R;
import com.dl.voice.control.ui.view.RotateView;

public class RotateIndicatorDrawer implements DisplayMarker {
    /**
     * Current value; updateTouch keeps it between 0 and maxProgress and rounds it to a multiple of
     * step.
     */
    public int progress;
    public Drawable indicatorDrawable;
    public Drawable tickDrawable;
    public int maxProgress = 100;
    public int step = 1;
    /**
     * Number of ticks spread over the 240-degree arc; draw spaces them 240 / (tickCount - 1)
     * degrees apart.
     */
    public int tickCount = 20;
    /**
     * Tick slot, half the tick drawable's intrinsic size; layout places it just left of the track,
     * and every tick is drawn into it under a rotation.
     */
    public Rect indicatorBounds;
    /**
     * Square dial area set by layout; its centre is the pivot for drawing rotations and for touch
     * angles.
     */
    public Rect trackBounds;
    public PointF startVector = new PointF();
    public PointF currentVector = new PointF();
    public int padding;
    public boolean pressed;
    /**
     * Earlier touch point read by updateTouch as the start of the turn; updateTouch does not
     * change it.
     */
    public float touchX;
    public float touchY;

    /**
     * StateListDrawable picks the first matching state set, and the empty set matches any state,
     * so the disabled state shows the off image and every other state shows the on image.
     */
    public RotateIndicatorDrawer(Context context, int padding, int type) {
        this.padding = padding;
        this.indicatorBounds = new Rect();
        this.trackBounds = new Rect();
        // throw null raises a NullPointerException when the manager has no data source, before any
        // drawable is built.
        if (ManagerSingleton.getInstance().dataSource == null) {
            throw null;
        }
        int[] indicatorRes = new int[]{R.drawable.rotate_indicator_on_01, R.drawable.rotate_indicator_off_01};
        StateListDrawable indicatorStates = new StateListDrawable();
        indicatorStates.addState(ViewStateSets.disabledState, AppCompatResources.getDrawable(context, indicatorRes[1]));
        indicatorStates.addState(ViewStateSets.emptyState, AppCompatResources.getDrawable(context, indicatorRes[0]));
        indicatorStates.setState(ViewStateSets.emptyState);
        this.indicatorDrawable = indicatorStates;
        Drawable tick;
        if (type == 0) {
            tick = StateDrawables.createStateDrawable(context, new int[]{R.drawable.app_oval, R.drawable.app_oval, R.drawable.app_oval});
        } else {
            tick = StateDrawables.createStateDrawable(context, new int[]{R.drawable.app_oval, R.drawable.app_oval, R.drawable.app_oval});
        }

        this.tickDrawable = tick;
    }

    /**
     * Returns true only when the clamped, stepped progress differs from the stored value.
     */
    public final boolean updateTouch(float x, float y) {
        int old = this.progress;
        float centerX = this.trackBounds.centerX();
        float centerY = this.trackBounds.centerY();
        float angleStart = this.touchX;
        float angleEnd = this.touchY;
        float slopX = angleStart - centerX;
        float slopXend = x - centerX;
        float slopY = angleEnd - centerY;
        float slopYend = y - centerY;
        // Product of both vector lengths, the denominator that turns the dot product into the
        // cosine of the turn.
        float dis = (float) Math.sqrt(slopX * slopX + slopY * slopY) * (float) Math.sqrt(slopXend * slopXend + slopYend * slopYend);

        float angle;
        // A touch exactly at the centre gives a zero length; the angle is then -180, which
        // subtracts a whole maxProgress and clamps progress to 0.
        if (dis == 0.0F) {
            angle = -180.0F;
        } else {
            // acos gives only the unsigned size of the turn, from 0 to 180 degrees.
            angle = (float) Math.toDegrees((float) Math.acos((double) ((slopX * slopXend + slopY * slopYend) / dis)));
            this.startVector.set(slopX, slopY);
            this.currentVector.set(slopXend, slopYend);
            // the sign of the cross product gives the direction of rotation
            if (this.startVector.x * this.currentVector.y - this.startVector.y * this.currentVector.x < 0.0F) {
                angle = -angle;
            }
        }
        // Half a turn maps to a full maxProgress, and the int cast truncates. With maxProgress
        // 100, old 50 and an 18-degree turn, progress becomes 60, while any turn under 1.8 degrees
        // adds nothing.
        int percentage = Math.max(0, old + (int) (angle / 180.0F * (float) this.maxProgress));
        float formProgress = (float) Math.min(percentage, this.maxProgress);
        // Snaps to the nearest multiple of step: with step 5, 62 becomes round(12.4) * 5 = 60.
        percentage = Math.round(formProgress / (float) this.step) * this.step;
        if (percentage == this.progress) {
            return false;
        } else {
            this.progress = percentage;
            return true;
        }
    }

    public void draw(Canvas canvas, boolean enabled) {
        // Maps progress 0 to maxProgress onto 0 to 240 degrees; subtracting 120 centres the sweep,
        // so progress 0 sits at -120 and full progress sits at +120.
        float angle = (float) this.progress * 240.0F / (float) this.maxProgress;
        canvas.save();
        canvas.rotate(angle - 120.0F, (float) this.trackBounds.centerX(), (float) this.trackBounds.centerY());
        // The indicator state is set from enabled on every frame, which overwrites whatever state
        // setEnabledState chose.
        this.indicatorDrawable.setState(enabled ? ViewStateSets.enabledState : ViewStateSets.disabledState);
        this.indicatorDrawable.setBounds(this.trackBounds);
        this.indicatorDrawable.draw(canvas);
        canvas.restore();
        float right = (float) this.trackBounds.centerX();
        float current = (float) this.trackBounds.centerY();
        // Tick spacing; with 20 ticks it is 240 / 19, about 12.63 degrees.
        float mstep = 240.0F / (float) (this.tickCount - 1);
        int mprogress = this.progress;
        float currentProgress = (float) mprogress * 240.0F / (float) this.maxProgress;
        // At progress 100 or more the reached angle becomes 245, so the last tick, at n * mstep
        // close to 240, falls inside it.
        if (mprogress >= 100) {
            currentProgress = 245.0F;
        }

        (new Paint()).setColor(Color.parseColor(StringDecoder.decode("")));

        // Every tick is drawn in the same slot left of the centre under a rotation of n * mstep -
        // 30, so the ticks run from -30 to 210 degrees.
        for (int n = 0; n < this.tickCount; ++n) {
            float angle2 = (float) n * mstep;
            canvas.save();
            canvas.rotate(angle2 - 30.0F, right, current);
            Drawable wrappedDrawable;
            ManagerSingleton manager;
            int colorValue;
            // Reached ticks are those at or below the progress angle while progress is above zero.
            // A reached tick gets a fixed tint when disabled and the selected colour resource when
            // enabled; all other ticks get the unselected colour.
            if (!enabled && angle2 <= currentProgress && currentProgress != 0.0F) {
                this.tickDrawable.setState(ViewStateSets.disabledState);
                wrappedDrawable = DrawableCompat.wrap(this.tickDrawable);
                manager = ManagerSingleton.getInstance();
                if (manager == null) {
                    throw null;
                }
                colorValue = -10786955;
            } else if (currentProgress != 0.0F && !(angle2 > currentProgress)) {
                this.tickDrawable.setState(ViewStateSets.selectedState);
                wrappedDrawable = DrawableCompat.wrap(this.tickDrawable);
                manager = ManagerSingleton.getInstance();
                if (manager.dataSource == null) {
                    throw null;
                }
                colorValue = AppContext.Holder.instance.getContext().getResources().getColor(R.color.select_circle_color);
            } else {
                this.tickDrawable.setState(ViewStateSets.enabledState);
                wrappedDrawable = DrawableCompat.wrap(this.tickDrawable);
                manager = ManagerSingleton.getInstance();
                if (manager.dataSource == null) {
                    throw null;
                }
                colorValue = AppContext.Holder.instance.getContext().getResources().getColor(R.color.unselect_circle_color);
            }

            DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(colorValue));
            this.tickDrawable.setBounds(this.indicatorBounds);
            this.tickDrawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Reserves one slot of tick width plus padding on each side horizontally and one above the
     * track, then keeps the track square and no taller than the remaining height. Example: width
     * 400, height 300, no view padding, a 40-pixel tick and padding 10 give a slot of 30. The
     * width 400 - 60 = 340 is capped to 300 - 30 = 270, the track spans (65, 30) to (335, 300),
     * and the tick slot starts at (35, 155).
     */
    public void layout(int width, int height, int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
        this.indicatorBounds.set(0, 0, tickDrawable.getIntrinsicWidth() / 2, tickDrawable.getIntrinsicHeight() / 2);
        int availableHeight = height - paddingTop - paddingBottom;
        int availableWidth = width - paddingStart - paddingEnd - (this.indicatorBounds.width() + this.padding) * 2;
        if (availableWidth > availableHeight - (this.indicatorBounds.width() + this.padding)) {
            availableWidth = availableHeight - (this.indicatorBounds.width() + this.padding);
        }

        this.trackBounds.set(0, 0, availableWidth, availableWidth);
        // The track is centred horizontally and placed vertically in the space below the reserved
        // slot.
        this.trackBounds.offsetTo(width / 2 - availableWidth / 2, paddingTop + (availableHeight - (this.indicatorBounds.width() + this.padding) - availableWidth) / 2 + (this.indicatorBounds.width() + this.padding));
        // The tick slot sits padding pixels left of the track and is centred on its middle, so
        // rotating it about the track centre moves it round the dial.
        this.indicatorBounds.offsetTo(this.trackBounds.left - this.padding - this.indicatorBounds.width(), this.trackBounds.centerY() - this.indicatorBounds.height() / 2);
    }

    /**
     * Chooses the disabled, pressed or plain state from the view and isPressed, then asks for a
     * redraw with postInvalidate, which may be called off the UI thread; does nothing while
     * indicatorDrawable is null.
     */
    public void setEnabledState(boolean isPressed, RotateView view) {
        if (indicatorDrawable != null) {
            if (!view.isEnabled()) {
                this.indicatorDrawable.setState(ViewStateSets.disabledState);
            } else {
                this.indicatorDrawable.setState(isPressed ? ViewStateSets.pressedState : ViewStateSets.emptyState);
            }

            view.postInvalidate();
        }
    }
}
