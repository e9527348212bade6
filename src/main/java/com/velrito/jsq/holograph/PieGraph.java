/*
 * Draws PieSlice values as a ring chart in a custom View and lets the user turn the ring so that
 * one slice sits at the 90-degree mark, which in canvas angles is straight below the centre.
 * onDraw lays the slices out clockwise from startAngle, gives each one value/totalValue of 360
 * degrees, and reports indexSelected to the listener. Touch handling turns finger positions into
 * angles with detaDegree and rotates startAngle while the finger drags. On release it calls
 * scrollToCategoryDegree, which sets targetAngle and starts a Timer whose scrollTask steps
 * startAngle toward it. The UI thread and the timer thread share startAngle, targetAngle,
 * indexSelected and timer, and the touch, scroll and task code hold the view's monitor while they
 * change them.
 */
package com.velrito.jsq.holograph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PieGraph extends View {
    private static final String TAG = "PIE";
    /**
     * Degrees that startAngle moves on each 2 ms scrollTask tick, so a 135-degree scroll takes
     * about 135 ticks.
     */
    private static final float SKIP_DEGREE = 1;
    /**
     * Pointer position at ACTION_DOWN; ACTION_UP compares against it exactly to tell a tap from a
     * drag.
     */
    private float down_x;// 按下时的坐标
    private float down_y;
    /**
     * Last ACTION_MOVE position, read only to work out the drag angle.
     */
    private float move_x;// 移动时的坐标
    private float move_y;
    // 创建一个计时器对象
    private Timer timer;
    // 正在移动的角度
    private float deta_degree;
    // 当前角度
    private float current_degree = 0;
    // 点击事件
    private OnSliceClickedListener listener;
    // 画弧形工具
    private Paint paint;
    // 画出弧形的路径
    private Path path;
    // 列表
    private ArrayList<PieSlice> slices;
    // 起始角度
    private float startAngle = 0;
    // 当前目标角度（从该角度开始）
    private float targetAngle = 0;
    // 总数值
    private float totalValue = 0;
    // 选中的是哪一个
    private int indexSelected = 0;
    // 遮罩厚度
    private int thickness = 100;
    //遮罩厚度比例(遮罩厚度/总宽度)，默认为4
    private int thicknessRate = 4;
    //点选
    private GestureDetector mGestureDetector;
    //使用半径，(宽高取较小值)/2
    float radius;
    //内圆半径,半径-遮罩厚度
    float innerRadius;
    //中点X
    float midX;
    //中点Y
    float midY;

    /**
     * Divisor for ring thickness: onDraw sets thickness to getWidth()/thicknessRate with integer
     * division, so a 400-pixel-wide view at rate 4 gets a 100-pixel ring, and a rate of zero makes
     * onDraw throw ArithmeticException.
     */
    public void setThicknessRate(int thicknessRate) {
        this.thicknessRate = thicknessRate;
    }

    /**
     * Creates the slice list, paint and path; the gesture detector is only created in
     * onFinishInflate, so a view built in code has none.
     */
    public PieGraph(Context context) {
        super(context);
        // 初始化所有变量
        this.slices = new ArrayList<PieSlice>();
        this.paint = new Paint();
        this.path = new Path();
    }

    /**
     * Layout-inflation constructor; onFinishInflate adds the gesture detector once inflation ends.
     */
    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化所有变量
        this.slices = new ArrayList<PieSlice>();
        this.paint = new Paint();
        this.path = new Path();
    }

    @Override
    protected void onFinishInflate() {
        mGestureDetector = new GestureDetector(getContext(), new MyGestureListener());
        super.onFinishInflate();
    }

    /**
     * Recomputes all geometry from the current size on every pass, overwriting any value given to
     * setThickness, then builds each slice as a closed band path from an outer arc drawn forward
     * and an inner arc drawn back.
     */
    @Override
    public void onDraw(Canvas canvas) {
        //遮罩厚度为宽度/厚度比例
        thickness = getWidth()/thicknessRate;
        // 中点X，最大半径
        midX = getWidth() / 2;
        // 中点Y
        midY = getHeight() / 2;
        // Radius is the smaller half-dimension: a 400x300 view gives midX 200, midY 150, radius
        // 150, and at rate 4 a thickness of 100 and innerRadius 50.
        if(midX<midY){
            radius = midX;
        } else{
            radius = midY;
        }
        //内圆半径,半径-遮罩厚度
        innerRadius = radius-thickness;
        // 边次级画布空白
        canvas.drawColor(Color.TRANSPARENT);
        // 重置画笔
        paint.reset();
        // 应用抗锯齿
        paint.setAntiAlias(true);
        // 重置路径，准备绘制饼的
        path.reset();
        // 从指定角度开始
        float currentAngle = startAngle;
        // A lone slice worth about zero is drawn as a full ring in its colour starting at angle 0,
        // without using value/totalValue, so an empty chart still shows its outline.
        if (slices.size() == 1 && slices.get(0).getValue() < 0.00001) {
            //仅一个值且为0，，只是空壳
            Path tmpPath = new Path();
            paint.setColor(slices.get(0).getColor());
            //从0度开始
            currentAngle = 0;
            float currentSweep = 360;
            Log.v(TAG, "currentAngle:" + currentAngle + " currentSweep:" + currentSweep);
            //画圆弧to path，先画359度
            float currentSweep1 = 359;
            // Outer arc forward, then inner arc backward from the end angle, so closing the path
            // encloses only the band between the two circles.
            tmpPath.arcTo(
                new RectF(midX - radius, midY - radius, midX + radius, midY + radius), currentAngle, currentSweep1);
            tmpPath.arcTo(new RectF(midX - innerRadius,
                                    midY - innerRadius,
                                    midX + innerRadius,
                                    midY + innerRadius),
                          currentAngle + currentSweep1, -currentSweep1);
            // 应当封闭
            tmpPath.close();
            //画扇形
            canvas.drawPath(tmpPath, paint);

            // The second piece starts 5 degrees before the first ends and sweeps 1 + 10 = 11
            // degrees: from 0 the first covers 0..359 and the second 354..365, overlapping 5
            // degrees at each seam so no gap shows.
            currentAngle += currentSweep1;
            currentAngle -= 5;
            currentSweep -= currentSweep1;
            currentSweep += 10;
            // In this branch the stored path is this 11-degree piece, and the region is the
            // bounding square of the outer circle.
            tmpPath = new Path();
            //画圆弧to path，补上剩余部分，两边各重叠5度
            tmpPath.arcTo(
                new RectF(midX - radius, midY - radius, midX + radius, midY + radius), currentAngle, currentSweep);
            tmpPath.arcTo(new RectF(midX - innerRadius,
                                    midY - innerRadius,
                                    midX + innerRadius,
                                    midY + innerRadius),
                          currentAngle + currentSweep, -currentSweep);
            // 应当封闭
            tmpPath.close();
            //画扇形
            canvas.drawPath(tmpPath, paint);
            // 设置路径
            slices.get(0).setPath(tmpPath);
            //设置区域
            slices.get(0).setRegion(new Region((int) (midX - radius), (int) (midY - radius), (int) (midX + radius),
                                               (int) (midY + radius)));
        } else {
            //RectF内存，后续可优化
            int count = 0;
            // count is the slice's position in the list, used to match indexSelected; every slice
            // gets the same square region around the outer circle rather than a region of its own
            // sector.
            for (PieSlice item : slices) {
                //每一个一条路径，后续可优化
                Path tmpPath = new Path();
                paint.setColor(item.getColor());
                //该片所占角度
                float currentSweep = (item.getValue() / totalValue) * 360;
                // The sweep is the slice's share of 360: values 1 and 3 give 90 and 270 degrees.
                Log.v(TAG, "currentAngle:" + currentAngle + " currentSweep:" + currentSweep);
                //画圆弧to path
                if (currentSweep >= 359.99F) {
                    //整圆分两段画，先画359度
                    float currentSweep1 = 359;
                    // A slice holding practically the whole total is split like the empty ring,
                    // but here the stored path is the 359-degree piece and the overlapping piece
                    // is only painted.
                    tmpPath.arcTo(
                        new RectF(midX - radius, midY - radius, midX + radius, midY + radius), currentAngle,
                        currentSweep1);
                    tmpPath.arcTo(new RectF(midX - innerRadius,
                                            midY - innerRadius,
                                            midX + innerRadius,
                                            midY + innerRadius),
                                  currentAngle + currentSweep1, -currentSweep1);
                    // 应当封闭
                    tmpPath.close();
                    //画扇形
                    canvas.drawPath(tmpPath, paint);
                    // 设置路径
                    item.setPath(tmpPath);
                    //设置区域
                    item.setRegion(new Region((int) (midX - radius), (int) (midY - radius), (int) (midX + radius),
                                              (int) (midY + radius)));
                    // Same overlap arithmetic as the empty-ring case: start 5 degrees before the
                    // first piece ends and sweep the remainder plus 10.
                    currentAngle += currentSweep1;
                    currentAngle -= 5;
                    float currentSweep2 = currentSweep - currentSweep1 + 10;
                    tmpPath = new Path();
                    //画圆弧to path，补上剩余部分，两边各重叠5度
                    tmpPath.arcTo(
                        new RectF(midX - radius, midY - radius, midX + radius, midY + radius), currentAngle,
                        currentSweep2);
                    tmpPath.arcTo(new RectF(midX - innerRadius,
                                            midY - innerRadius,
                                            midX + innerRadius,
                                            midY + innerRadius),
                                  currentAngle + currentSweep2, -currentSweep2);
                    // 应当封闭
                    tmpPath.close();
                    //画扇形
                    canvas.drawPath(tmpPath, paint);
                } else {
                    // Ordinary slice: one band path from currentAngle across currentSweep, which
                    // is also stored on the slice.
                    tmpPath.arcTo(new RectF(midX - radius,
                                            midY - radius,
                                            midX + radius,
                                            midY + radius),
                                  currentAngle, currentSweep);
                    tmpPath.arcTo(new RectF(midX - innerRadius,
                                            midY - innerRadius,
                                            midX + innerRadius,
                                            midY + innerRadius),
                                  currentAngle + currentSweep, -currentSweep);
                    // 应当封闭
                    tmpPath.close();
                    // 设置路径
                    item.setPath(tmpPath);
                    //指定区域
                    item.setRegion(new Region((int) (midX - radius), (int) (midY - radius), (int) (midX + radius),
                                              (int) (midY + radius)));
                    canvas.drawPath(tmpPath, paint);
                }
                //通知选中的片
                if (indexSelected == count && listener != null) {
                    // Fires on every draw for the selected index, not only when the selection
                    // changes; the lone empty-ring branch does not call it.
                    listener.onSelectedSliceChanged(indexSelected);
                }
                // The running angle is not wrapped, so later slices can start past 360, which
                // names the same direction on the circle.
                currentAngle += currentSweep;
                count++;
            }
        }
    }

    /**
     * Handles raw touch events itself and returns true for every event so MOVE and UP keep
     * arriving; being synchronized keeps a drag from changing startAngle in the middle of a
     * scrollTask step.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down_x = event.getX();
                down_y = event.getY();
                Log.v(TAG, "ACTION_DOWN down_x:" + down_x + " down_y:" + down_y);
                // The finger's angle here is the reference for the first MOVE delta.
                current_degree = detaDegree(down_x, down_y);
                break;
            case MotionEvent.ACTION_UP:
                Log.v(TAG, "ACTION_UP down_x:" + event.getX() + " down_y:" + event.getY());
                //按下与抬起位置相同，视为点击
                if (event.getX() == down_x && event.getY() == down_y) {
                    // Exact float equality means any movement between down and up counts as a
                    // drag; a tap scrolls the tapped slice to 90.
                    float degree = detaDegree(event.getX(), event.getY());
                    Log.v(TAG, "onSingleTapUp x:" + event.getX() + " y:" + event.getY() + " indexSelected:" + indexSelected);
                    scrollToCategoryDegree(degree);
                } else {
                    // After a drag, 90 is passed so the slice now under the 90-degree mark is
                    // centred on it.
                    scrollToCategoryDegree(90);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                move_x = event.getX();
                move_y = event.getY();
                float degree = detaDegree(move_x, move_y);
                // The change in finger angle turns the chart; crossing detaDegree's 0/360 seam
                // gives, for example, 1 - 359 = -358, and the wrap below turns startAngle 100 into
                // -258 + 360 = 102, the same 2-degree turn.
                float dete = degree - current_degree;
                //先平移图片
                startAngle += dete;
                // Keeps startAngle in [0, 360) after a single wrap.
                if (startAngle >= 360) {
                    startAngle -= 360;
                } else if (startAngle < 0) {
                    startAngle += 360;
                }
                //指向新的角度
                current_degree = degree;

                //设置current区域
                float categoryStartAngle = startAngle;
                // Same search as scrollToCategoryDegree with the degree fixed at 90, so
                // indexSelected follows the drag live.
                for (int i = 0; i < slices.size(); i++) {
                    // 终点角度
                    float categoryEndAngle = categoryStartAngle + slices.get(i).getValue() * 360 / totalValue;
                    //如果start没过0度
                    if (categoryStartAngle <= 90) {
                        if (90 <= categoryEndAngle) {
                            //就在这中间
                            indexSelected = i;
                            break;
                        }
                    } else {
                        // A slice starting after 90 can still cover it if it runs past 360.
                        if (categoryEndAngle - 360 >= 90) {
                            //就在这中间
                            indexSelected = i;
                            break;
                        }
                    }
                    // 增加角度
                    categoryStartAngle += slices.get(i).getValue() * 360 / totalValue;
                    if (categoryStartAngle >= 360) {
                        categoryStartAngle -= 360;
                    }
                }
                // Redraws so onDraw lays the slices out from the new startAngle.
                postInvalidate();
                break;
        }
        return true;
    }

    /**
     * Finds the slice covering degree and aims its midpoint at 90. Example: startAngle 0, values 1
     * and 3, degree 180: slice 0 spans 0..90 and misses; slice 1 spans 90..360 and matches; its
     * midpoint is 225, so dertAngle is -135. The target wraps to 225 and is then moved to -135 as
     * the shorter way. scrollTask steps down 135 degrees, leaving slice 1 at -45..225 around 90.
     */
    private synchronized void scrollToCategoryDegree(float degree) {
        // 没有片时无可滚动
        if (slices.isEmpty() || totalValue <= 0) {
            // With no slices or a non-positive total, the ratios below would divide by zero and
            // slices.get(indexSelected) could fail on an empty list.
            return;
        }
        //检测到选中的是哪一条，设置为IndexSelected
        float categoryStartAngle = startAngle;
        for (int i = 0; i < slices.size(); i++) {
            // 终点角度
            float categoryEndAngle = categoryStartAngle + slices.get(i).getValue() * 360 / totalValue;
            //如果start没过0度
            if (categoryStartAngle <= degree) {
                if (degree <= categoryEndAngle) {
                    //就在这中间
                    indexSelected = i;
                    break;
                }
            } else {
                // A slice that starts after degree still contains it when it wraps past 360: start
                // 300, end 390 and degree 20 match because 390 - 360 = 30 >= 20.
                if (categoryEndAngle - 360 >= degree) {
                    //就在这中间
                    indexSelected = i;
                    break;
                }
            }
            // 增加角度
            categoryStartAngle += slices.get(i).getValue() * 360 / totalValue;
            if (categoryStartAngle >= 360) {
                categoryStartAngle -= 360;
            }
        }

        //判断所在区间位置 90度应该在哪里呢？
        float categoryEndAngle = categoryStartAngle + slices.get(indexSelected).getValue() * 360 / totalValue;
        //所在区间的中值
        float midAngle = categoryEndAngle - (categoryEndAngle - categoryStartAngle) / 2;
        // Because the loop breaks before advancing, categoryStartAngle still holds the matched
        // slice's start here; the midpoint is (start + end) / 2, e.g. 90 and 360 give 225.
        if (midAngle > 360) {
            midAngle -= 360;
        }
        //距90度差距
        float dertAngle = 90 - midAngle;
        //判断移动方向
        //假定移动increase度
        targetAngle = startAngle + dertAngle;
        // targetAngle is startAngle shifted by the distance from the midpoint to 90, wrapped into
        // [0, 360).
        Log.v(TAG, "dertAngle:" + dertAngle);
        if (targetAngle >= 360) {
            targetAngle -= 360;
        } else if (targetAngle < 0) {
            targetAngle += 360;
        }
        // startAngle is normalised because a finished scroll can leave it negative after the 360
        // shift below; if the two angles already agree within 0.01 degrees, no timer starts.
        Log.v(TAG, "dertAngle:" + dertAngle);
        //开始滚动
        if (startAngle >= 360) {
            startAngle -= 360;
        } else if (startAngle < 0) {
            startAngle += 360;
        }
        //已经无限接近于0
        if (Math.abs(targetAngle - startAngle) < 0.01) {
            return;
        }
        //重怎样移动，看哪边近近，
        if (targetAngle - startAngle > 180) {
            // Picks the shorter rotation by lowering one end by 360: start 0 and target 225 become
            // target -135, turning 135 degrees back instead of 225 forward; scrollTask compares
            // the raw values, so this shift sets its direction.
            targetAngle -= 360;
        } else if (startAngle - targetAngle > 180) {
            startAngle -= 360;
        }
        // A running timer is reused and reads the new targetAngle on its next tick; Timer(true)
        // runs on a daemon thread, first after 2 ms and then every 2 ms.
        if (timer == null) {
            timer = new Timer(true);
            timer.schedule(new scrollTask(), 2, 2);
        }
    }

    //点为原点，X轴向右，Y轴向下的系统角度
    private float detaDegree(float target_x, float target_y) {
        float detaX = target_x - midX;
        float detaY = target_y - midY;
        double tempA = 0;
        if (detaX != 0) {
            tempA = Math.abs(detaY / detaX);
        } else {
            if (detaY > 0) {
                return (float) ((Math.PI / 2) * 180 / Math.PI);
            } else {
                return (float) ((-Math.PI / 2) * 180 / Math.PI);
            }
        }


        // tempA holds the reference angle atan(|dy/dx|), and the signs of dx and dy choose the
        // quadrant it is folded into.
        if (detaX > 0) {
            if (detaY >= 0) {
                tempA = Math.atan(tempA);
            } else {
                tempA = 2 * Math.PI - Math.atan(tempA);
            }
        } else {
            if (detaY >= 0) {
                tempA = Math.PI - Math.atan(tempA);
            } else {
                tempA = Math.PI + Math.atan(tempA);
            }
        }
        return (float) (tempA * 180 / Math.PI);
    }

    /**
     * Sum of slice values as kept by setSlices, addSlice and removeSlices.
     */
    public float getTotal() {
        return this.totalValue;
    }

    /**
     * Returns the live list, so adding or removing through it leaves totalValue unchanged.
     */
    public ArrayList<PieSlice> getSlices() {
        return this.slices;
    }

    /**
     * Keeps the caller's list as its own and recomputes totalValue; startAngle and indexSelected
     * keep their old values.
     */
    public void setSlices(ArrayList<PieSlice> slices) {
        this.slices = slices;
        this.totalValue = 0;
        for (PieSlice slice : slices) {
            this.totalValue += slice.getValue();
        }
        this.postInvalidate();
    }

    public PieSlice getSlice(int index) {
        // 返回该片
        return this.slices.get(index);
    }

    /**
     * 增加一片
     */
    public void addSlice(PieSlice slice) {
        // 增加片
        slices.add(slice);
        // 设置总数
        totalValue += slice.getValue();
        // Re-centres on each add so the first slice's midpoint sits at 90: a first value of 1 with
        // total 4 gives 90 - 45 = 45, so slice 0 spans 45..135, and indexSelected is reset to 0 to
        // match.
        startAngle = 90 - (slices.get(0).getValue() * 360 / totalValue / 2);
        indexSelected = 0;
        // 重绘
        this.postInvalidate();
    }

    public void setOnSliceClickedListener(OnSliceClickedListener listener) {
        this.listener = listener;
    }

    public int getThickness() {
        return thickness;
    }

    /**
     * onDraw sets thickness from the width and thicknessRate before drawing, so this value is
     * replaced on the next draw.
     */
    public void setThickness(int thickness) {
        this.thickness = thickness;
        // 重绘
        this.postInvalidate();
    }

    /**
     * Empties the current list in place, which can be a list the caller passed to setSlices, and
     * zeroes the total; startAngle is left as it was.
     */
    public void removeSlices() {
        // 删除片列表
        for (int i = slices.size() - 1; i >= 0; i--) {
            slices.remove(i);
        }
        this.totalValue = 0;
        // 重绘
        this.postInvalidate();
    }

    /**
     * onSelectedSliceChanged is called from onDraw with the slice at the 90-degree mark.
     */
    public interface OnSliceClickedListener {
        /**
         * 绘制完成选中的索引
         */
        void onSelectedSliceChanged(int index);

        /**
         * 点击
         */
        void onClick(int index);
    }

    /**
     * Gestures from mGestureDetector: a single tap scrolls the tapped slice to 90 as a tap in
     * onTouchEvent does, and a fling is only logged and reported as handled.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float degree = detaDegree(e.getX(), e.getY());
            Log.v(TAG, "onSingleTapUp x:" + e.getX() + " y:" + e.getY() + " indexSelected:" + indexSelected);
            //点击
            scrollToCategoryDegree(degree);
            Log.v(TAG, "onSingleTapUp x:" + e.getX() + " y:" + e.getY() + " indexSelected:" + indexSelected);
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.v(TAG, "e1 x:" + e1.getX() + " e1 y:" + e1.getY() + " e2 x:" + e2.getX() + " e2 y:" + e2.getY());
            Log.v(TAG, "velocityX:" + velocityX + " velocityY:" + velocityY);
            return true;
        }
    }

    /**
     * Each tick moves startAngle one SKIP_DEGREE toward targetAngle under the view's lock. When
     * the next step would reach or pass the target, the task snaps to it, then cancels and clears
     * the timer so scrollToCategoryDegree can start a new one. Redraws go through postInvalidate
     * because the task runs off the UI thread.
     */
    class scrollTask extends TimerTask {
        @Override
        public void run() {
            synchronized (PieGraph.this) {
                //朝正方向移动
                if (targetAngle > startAngle) {
                    if (startAngle + SKIP_DEGREE >= targetAngle) {
                        //取消
                        timer.cancel();
                        timer = null;
                        startAngle = targetAngle;
                        //刷新界面
                        postInvalidate();
                    } else {
                        startAngle += SKIP_DEGREE;
                        //刷新界面
                        postInvalidate();
                    }
                } else {
                    if (startAngle - SKIP_DEGREE <= targetAngle) {
                        //取消
                        timer.cancel();
                        timer = null;
                        startAngle = targetAngle;
                        //刷新界面
                        postInvalidate();
                    } else {
                        startAngle -= SKIP_DEGREE;
                        //刷新界面
                        postInvalidate();
                    }
                }
            }
        }
    }
}
