// Stand-in for BGA-QRCode (cn.bingoogolapple.qrcode, not served by Maven Central): the overlay of the scanner: a
// square scan box in the middle with corner marks, the area around it dimmed, and a tip text below it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect boxRect = new Rect();
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The box here is always 65% of the shorter side, raised by a tenth of the height.
        // BGA-QRCode sizes and places it from attributes such as qrcv_rectWidth and
        // qrcv_topOffset.
        int size = (int) (Math.min(w, h) * 0.65f);
        int left = (w - size) / 2;
        int top = Math.max(0, (h - size) / 2 - h / 10);
        boxRect.set(left, top, left + size, top + size);
    }

    /**
     * No scan line is drawn or animated in this stub, unlike BGA-QRCode, whose box shows a moving
     * scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x33000000);
        canvas.drawRect(0, 0, w, boxRect.top, paint);
        canvas.drawRect(0, boxRect.top, boxRect.left, boxRect.bottom, paint);
        canvas.drawRect(boxRect.right, boxRect.top, w, boxRect.bottom, paint);
        canvas.drawRect(0, boxRect.bottom, w, h, paint);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0x99FFFFFF);
        canvas.drawRect(boxRect, paint);
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.WHITE);
        float corner = 20 * density;
        Rect r = boxRect;
        canvas.drawLine(r.left, r.top, r.left + corner, r.top, paint);
        canvas.drawLine(r.left, r.top, r.left, r.top + corner, paint);
        canvas.drawLine(r.right, r.top, r.right - corner, r.top, paint);
        canvas.drawLine(r.right, r.top, r.right, r.top + corner, paint);
        canvas.drawLine(r.left, r.bottom, r.left + corner, r.bottom, paint);
        canvas.drawLine(r.left, r.bottom, r.left, r.bottom - corner, paint);
        canvas.drawLine(r.right, r.bottom, r.right - corner, r.bottom, paint);
        canvas.drawLine(r.right, r.bottom, r.right, r.bottom - corner, paint);
        if (!tipText.isEmpty() && w > 0) {
            StaticLayout layout = StaticLayout.Builder.obtain(tipText, 0, tipText.length(), tipPaint, w)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(0, boxRect.bottom + 16 * density);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
